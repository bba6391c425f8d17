/*
 * Holds app-wide settings as public static fields that any code in the process can read and
 * overwrite. These are two link strings, a version string, the key name used for a device id,
 * several string lists and one untyped item list. All the lists start empty and nothing here fills
 * them.
 */
package com.dalnetra.copypastephotoeditor.config;

import java.util.ArrayList;

public class AppConfig
{
    public static String moreAppsLink = "";
    public static String privacyLink = "";

    public static String versionCode = "59";
    public static ArrayList<String> pathList = new ArrayList<>();
    public static ArrayList<String> iconUrlList = new ArrayList<>();
    public static ArrayList<String> appNameList = new ArrayList<>();
    public static ArrayList<String> linkList = new ArrayList<>();
    public static ArrayList<String> idList = new ArrayList<>();

    public static ArrayList<String> thumbList = new ArrayList<>();
    public static ArrayList itemList = new ArrayList<>();

    public static String deviceIdKey = "DEVICE_ID";
}
