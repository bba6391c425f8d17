package com.dalnetra.copypastephotoeditor.ui;

/**
 * One app of the catalogue, as the share screen lists it: name, icon address and store link.
 */
public class AppInfo
{
    /**
     * Fields stay null until set; showAppList sets all three for each app.
     */
    private String name;
    private String logo;
    private String link;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Address of the app's icon.
     */
    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    /**
     * The app's store link, opened by a tap (ShareItemClickListener).
     */
    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }
}
