/*
 * Request callback for ShareSplashLoadRunnable: parses the response's data array, appends each
 * app's name, link and icon URL to the AppConfig lists, then asks ShareActivity to show the app
 * list.
 */
package com.dalnetra.copypastephotoeditor.activities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalnetra.copypastephotoeditor.config.ActionListener;
import com.dalnetra.copypastephotoeditor.config.ApiClient;
import com.dalnetra.copypastephotoeditor.config.AppConfig;

class ShareSplashLoadCallback implements ActionListener {

    private final ShareSplashLoadRunnable loadRunnable;

    ShareSplashLoadCallback(ShareSplashLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void onItemAction(int action, String dataObj) {

        // The action code is only logged; the body is parsed whatever its value.
        System.out.println("Response-" + dataObj);
        System.out.println("Code-" + action);

        try {

            JSONObject mainObject = new JSONObject(dataObj);
            // A body that is not JSON or lacks data throws JSONException, which is caught and
            // skips showAppList.
            JSONArray mJsonArray = mainObject.getJSONArray("data");

            for (int i = 0; i < mJsonArray.length(); i++) {

                JSONObject jSonObject = mJsonArray.getJSONObject(i);
                final String app_name = jSonObject.getString("application_name");
                final String app_link = jSonObject.getString("application_link");
                final String photo_icon = jSonObject.getString("icon");
                // Icon names become URLs under the server's images folder, e.g. icon a.png gives
                // ApiClient.baseUrl + images/a.png.
                final String photo_url = ApiClient.baseUrl + "images/" +
                        photo_icon;
                System.out.println("photo_url -" + app_name);
                System.out.println("photo_url -" + app_link);
                System.out.println("photo_url -" + photo_url);
                // The lists are not cleared first, so each response adds to entries already
                // present.
                AppConfig.iconUrlList.add(photo_url);
                AppConfig.appNameList.add(app_name);
                AppConfig.linkList.add(app_link);
            }

            // Runs only after every entry parsed; a bad entry midway leaves earlier entries added
            // but showAppList uncalled.
            loadRunnable.shareActivity.showAppList();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Item selection is not used by this request.
     */
    @Override
    public void onItemSelected(int itemIndex, String contextName) {}
}
