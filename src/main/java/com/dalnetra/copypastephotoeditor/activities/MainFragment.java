/*
 * Home-screen fragment that routes taps to the cut, paste, blend, settings, creations and
 * more-apps flows, shows a Facebook native ad when online, and fills a more-apps grid from a
 * cached server JSON. onCreateView calls checkSplashTimeout, which either parses the cached JSON
 * from GcmManager or, when the cache is six or more hours old and a network exists, starts
 * SplashLoadRunnable; its SplashLoadCallback stores the response and time and calls
 * checkSplashTimeout again, which then parses. Parsing refills the shared AppConfig lists read by
 * AppStoreAdapter and MoreAppsClickListener. For cut and paste, onClick sets the mode fields,
 * openTabsWithPermission opens MainActivityTab for request 200, possibly after a storage
 * permission request with code 5, and onActivityResult forwards the chosen path to CutActivity or
 * StickerActivity.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.Cactivities.CutActivity;
import com.dalnetra.copypastephotoeditor.Cactivities.EditGalleryActivity;
import com.dalnetra.copypastephotoeditor.Cactivities.MainActivityTab;
import com.dalnetra.copypastephotoeditor.Cactivities.SettingScreen;
import com.dalnetra.copypastephotoeditor.Cactivities.StartScreen;
import com.dalnetra.copypastephotoeditor.Cactivities.StickerActivity;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.config.ApiClient;
import com.dalnetra.copypastephotoeditor.config.AppConfig;
import com.dalnetra.copypastephotoeditor.gcm_notification.GcmManager;
import com.dalnetra.copypastephotoeditor.ui.AppStoreAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener, InterstitialAdListener {

    /**
     * Display size in pixels, overwritten on every onCreateView; static, so other classes read the
     * last values without a fragment reference.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Inflated layout; bindViews and NativeAdListener look views up in it, so it is set first in
     * onCreateView.
     */
    View rootView;
    public static boolean isAdDisplayed = false;
    /**
     * Temp photo location picked in onCreateView: the external storage root when it is mounted,
     * otherwise the app's private files directory.
     */
    private File tempPhotoFile;
    LinearLayout startLayout;
    LinearLayout pasteLayout;
    LinearLayout blendLayout, moreLayout, myCreationLayout, settingLayout;
    TextView firstTextView, secondTextView;
    private ImageView myCreationImage;
    /**
     * Recreated on every start tap; InterstitialCloseListener shows it once loaded.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Recreated on every paste or blend tap, with this fragment as listener so onAdLoaded shows
     * it.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private boolean isFirstChecked;
    /**
     * Holds the cached splash JSON under splash1_json and its fetch time under
     * time_of_get_app_splash; SplashLoadCallback writes both through this field.
     */
    GcmManager settingsStore;
    LinearLayout nativeAdContainer;
    LinearLayout nativeAdView;
    private boolean isAdLoading = false;
    /**
     * Path returned by MainActivityTab under the path extra for request 200.
     */
    String selectedPath;
    /**
     * Sent to MainActivityTab as isCutSelected; true after a start tap, false after a paste tap.
     */
    private boolean isCutSelected;
    /**
     * isCutMode picks CutActivity (true, start tap) or StickerActivity (false, paste tap) for the
     * returned path; isCollage is set false on both paths and forwarded as iscollage.
     */
    private boolean isCutMode = false, isCollage;
    /**
     * Text of the cut_title or paste_title string, set by onClick and sent to MainActivityTab as
     * titleKey.
     */
    private String titleKey;
    /**
     * Only overwritten when a result carries a non-null licence extra, so a later result without
     * one forwards the previous value.
     */
    private String licence;
    /**
     * elapsedMillis and elapsedHours hold the time since the last stored splash fetch; hours use
     * integer division, so 5 hours 59 minutes counts as 5.
     */
    private long elapsedMillis = 0;
    private int elapsedHours = 0;
    /**
     * Package-visible so AppListUpdateRunnable can set its adapter; looked up in onCreateView
     * before checkSplashTimeout, which sets its click listener.
     */
    GridView moreAppsGrid;
    /**
     * The native ad whose metadata NativeAdListener reads when loading completes.
     */
    NativeAd nativeAd;
    /**
     * Set by SplashLoadCallback when any fetch response arrives; once true, an empty data array no
     * longer triggers another fetch.
     */
    boolean splashLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main, container, false);
        bindViews();
        settingsStore = GcmManager.getInstance(getActivity());
        // FirstChecked defaults to true, so this branch runs only until it is saved as false; that
        // first run also resets fileCount to 0.
        isFirstChecked = PreferenceUtil.getBoolean(getActivity().getApplicationContext(), "FirstChecked",
                true);
        if (isFirstChecked) {
            PreferenceUtil.saveBoolean(getActivity().getApplicationContext(), "FirstChecked", false);
            PreferenceUtil.saveInt(getActivity().getApplicationContext(), "fileCount", 0);
        }
        AdSettings.addTestDevice(getString(R.string.device_id));
        bindViews();
        AdSettings.addTestDevice(getString(R.string.device_id));

        // Each view creation stores the display size at that moment in the static fields.
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // The grid must be bound before checkSplashTimeout, because parseSplashJson may run
        // synchronously and set its item click listener.
        moreAppsGrid = (GridView) rootView.findViewById(R.id.grid_More_Apps);
        checkSplashTimeout();
        // create temporary file
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getActivity().getFilesDir(), "temp_photo.jpg");
        }
        // Offline, the two text views are hidden and no native ad is requested; online,
        // loadNativeAd starts a load that NativeAdListener renders into rootView.
        if (!isNetworkAvailable()) {
            firstTextView.setVisibility(View.GONE);
            secondTextView.setVisibility(View.GONE);
        }
        else {
            loadNativeAd();
            firstTextView.setVisibility(View.VISIBLE);
            secondTextView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Chooses between the cached splash JSON and a fresh fetch from the hours since
     * time_of_get_app_splash. A gap of 7,200,000 ms gives 2 hours and parses the cache; 21,600,000
     * ms gives 6 hours and fetches when online, else parses the cache.
     */
    final void checkSplashTimeout() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // The current time is formatted and parsed back in the same pattern as saveSplashTime, so
        // both dates are compared at whole-second precision.
        String currentTime = sdf.format(cal.getTime());
        String previousTime = settingsStore.getValue("time_of_get_app_splash");
        Date currentDate;
        Date previousDate;

        // A missing or malformed stored time makes parsing throw, which sets elapsedHours to 0 and
        // so takes the cache path; parseSplashJson then fetches if the cache is empty.
        try {
            currentDate = sdf.parse(currentTime);
            previousDate = sdf.parse(previousTime);

            elapsedMillis = currentDate.getTime() - previousDate.getTime();
            elapsedHours = (int) (elapsedMillis / (1000 * 60 * 60));
        }
        catch (Exception e) {
            e.printStackTrace();
            elapsedHours = 0;
        }
        // A negative gap, from a stored time later than now, falls outside 0 to 5 and is treated
        // like an expired cache.
        if(elapsedHours >= 0 && elapsedHours < 6)
        {
            parseSplashJson();
        }
        else {
            if(isNetworkAvailable())
                fetchSplashJson();
            else
                parseSplashJson();
        }
    }

    /**
     * Each call starts a new thread; the response reaches SplashLoadCallback, which stores it and
     * reenters checkSplashTimeout.
     */
    private void fetchSplashJson() {

        new Thread(new SplashLoadRunnable(this)).start();
    }

    private void loadGoogleInterstitial() {

        // A new ad object is built per call, so an earlier unshown one is dropped; the unit id
        // comes from string resources.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new InterstitialCloseListener(this));
    }

    /**
     * Called from InterstitialCloseListener when loading finishes; the isLoaded check makes a call
     * before then a no-op.
     */
    final void showGoogleInterstitial() {

        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Builds the native ad for the placement in string resources; NativeAdListener fills the
     * on-screen ad unit once it loads.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(getActivity(), getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener(this));

        // Load the Native Ad
        nativeAd.loadAd();
    }

    /**
     * Reads splash1_json from settingsStore, applies its links and rebuilds the more-apps lists
     * and grid adapter; with nothing stored it starts a fetch instead.
     */
    private void parseSplashJson() {
        String strJson = settingsStore.getValue("splash1_json");

        if (!TextUtils.isEmpty(strJson)) {

            try {

                JSONObject mainObject = new JSONObject(strJson);

                // optString returns an empty string for a missing key, so a response without
                // ac_link or privacy_link leaves the earlier AppConfig values unchanged.
                if (!(mainObject.optString("ac_link") == null || TextUtils
                    .isEmpty(mainObject.optString("ac_link")))) {
                    AppConfig.moreAppsLink = mainObject.optString("ac_link");
                }
                if (!(mainObject.optString("privacy_link") == null || TextUtils
                    .isEmpty(mainObject.optString("privacy_link")))) {
                    AppConfig.privacyLink = mainObject.optString("privacy_link");
                }
                // A missing data key throws JSONException, caught below, leaving the AppConfig
                // lists and adapter as they were.
                JSONArray mJsonArray = mainObject.getJSONArray("data");

                // An empty data array refetches only while splashLoaded is false, so after one
                // fetch in this fragment an empty answer is accepted.
                if (mJsonArray.length() == 0) {

                    if(!splashLoaded)
                        fetchSplashJson();
                }
                else {
                    // The three lists are cleared before refilling, so parsing the same JSON twice
                    // does not duplicate entries.
                    hasSplashData = true;
                    AppConfig.iconUrlList.clear();
                    AppConfig.appNameList.clear();
                    AppConfig.linkList.clear();

                    for (int i = 0; i < mJsonArray.length(); i++) {

                        JSONObject jSonObject = mJsonArray.getJSONObject(i);
                        final String app_name = jSonObject.getString("application_name");
                        final String app_link = jSonObject.getString("application_link");
                        final String photo_icon = jSonObject.getString("icon");
                        // Icon names are joined to the server base URL, e.g. icon a.png becomes
                        // ApiClient.baseUrl + images/a.png.
                        final String photo_url = ApiClient.baseUrl + "images/" + photo_icon;
                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + photo_url);
                        // The adapter and MoreAppsClickListener read the three lists at one index.
                        AppConfig.iconUrlList.add(photo_url);
                        AppConfig.appNameList.add(app_name);
                        AppConfig.linkList.add(app_link);
                    }

                    // The adapter is given the AppConfig lists themselves; it is set through
                    // runOnUiThread because this method can run from the callback of a request
                    // started on a worker thread.
                    final AppStoreAdapter appAdapter = new AppStoreAdapter(getActivity(), AppConfig.linkList, AppConfig.iconUrlList, AppConfig.appNameList);
                    getActivity().runOnUiThread(new AppListUpdateRunnable(this, appAdapter));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {

            // Unlike the empty-array case, an empty or absent cache fetches without checking
            // splashLoaded.
            fetchSplashJson();
        }
        // Set on every call, including after a JSON error, so grid taps resolve links from
        // AppConfig.linkList.
        moreAppsGrid.setOnItemClickListener(new MoreAppsClickListener(this));
    }

    /**
     * Looks up the six tappable layouts, routes their clicks to onClick, and binds the image and
     * two text views; rootView must be inflated first.
     */
    private void bindViews() {

        startLayout = (LinearLayout) rootView.findViewById(R.id.ll_start);
        startLayout.setOnClickListener(this);
        blendLayout = (LinearLayout) rootView.findViewById(R.id.ll_Blend);
        blendLayout.setOnClickListener(this);
        pasteLayout = (LinearLayout) rootView.findViewById(R.id.ll_paste);
        pasteLayout.setOnClickListener(this);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_setting);
        settingLayout.setOnClickListener(this);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);
        myCreationLayout = (LinearLayout) rootView.findViewById(R.id.ll_mycreation);
        myCreationLayout.setOnClickListener(this);
        myCreationImage = (ImageView) rootView.findViewById(R.id.iv_mycreation);
        firstTextView = (TextView) rootView.findViewById(R.id.tv1);
        secondTextView = (TextView) rootView.findViewById(R.id.tv2);
    }

    /**
     * The fragment itself is the listener, so onAdLoaded below shows the ad as soon as it loads.
     */
    private void loadFbInterstitial() {

        fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), getString(R.string.fb_interstitial));
        fbInterstitialAd.setAdListener(this);
        fbInterstitialAd.loadAd();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_start:
                // The Google interstitial loads while the picker opens; the mode fields must be
                // set before openTabsWithPermission reads them.
                loadGoogleInterstitial();
                isCutMode = true;
                isCollage = false;
                isCutSelected = true;
                titleKey = getString(R.string.cut_title);
                openTabsWithPermission();
                break;

            case R.id.ll_paste:
                loadFbInterstitial();
                File file =new File(AppConstants.cutFolder);
                // With no cut images saved yet, paste sends the user to StartScreen instead of the
                // picker, also when listFiles() returns null for a folder that cannot be read.
                if(!(file.exists() && file.listFiles() != null && file.listFiles().length > 0)) {
                    startActivity(new Intent(getActivity(),StartScreen.class));
                }
                else {
                    // Paste mode: isCutMode false sends the picked path to StickerActivity.
                    isCutMode = false;
                    isCollage = false;
                    isCutSelected = false;
                    titleKey = getString(R.string.paste_title);
                    openTabsWithPermission();
                }
                break;

            case R.id.ll_Blend:
                loadFbInterstitial();
                // Blend opens EditGalleryActivity with isBlend only when the cut folder exists and
                // holds files; an empty folder does nothing. On Android 6.0 and later, missing
                // read permission is requested with code 115 and the check repeats in
                // onRequestPermissionsResult.
                File myFile = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        myFile = new File(AppConstants.cutFolder);
                        if (myFile.exists() && myFile.listFiles().length > 0)
                        {
                            Intent collageIntent = new Intent();
                            collageIntent.putExtra("isBlend", true);
                            collageIntent.setClass(getActivity(), EditGalleryActivity.class);
                            startActivity(collageIntent);
                        }
                    }
                    else {
                        if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 115);
                        }
                    }
                }
                else {
                    // Below Android 6.0 storage permission is granted at install time, so the
                    // folder check runs directly.
                    myFile = new File(AppConstants.cutFolder);
                    if (myFile.exists() && myFile.listFiles().length > 0) {
                        Intent collageIntent = new Intent();
                        collageIntent.putExtra("isBlend", true);
                        collageIntent.setClass(getActivity(), EditGalleryActivity.class);
                        startActivity(collageIntent);
                    }
                }
                break;
            case R.id.ll_setting:
            {
                Intent intent = new Intent(getActivity(), SettingScreen.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_mycreation:
            {
                Intent intent = new Intent(getActivity(), MyCreationActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_more:
            {
                // Opens the configured link only when a network is present and moreAppsLink is
                // non-empty; otherwise a network error toast is shown.
                if(!(!isNetworkAvailable() || AppConfig.moreAppsLink.equals(""))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url = AppConfig.moreAppsLink;
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                else {

                    Toast.makeText(getActivity(), "Network Connection Failed...", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Set to true once a non-empty data array has been parsed.
     */
    private boolean hasSplashData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; canceled picks change nothing.
        if (resultCode == Activity.RESULT_OK)
        {
            Log.e("Result","Ok");
            switch (requestCode)
            {
                // Request 20 carrying ToHome true passes RESULT_OK on to the host activity's own
                // result.
                case 20:
                    final Bundle extras = data.getExtras();
                    if (extras.getBoolean("ToHome"))
                    {
                        final Intent res = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, res);
                    }
                    break;

                // Request 200 is MainActivityTab's pick. The path goes to CutActivity after a
                // start tap (isCutMode true) or StickerActivity after a paste tap, with the mode
                // flags and licence as extras.
                case 200:
                    if (data != null) {
                        selectedPath = data.getStringExtra("path");
                        if(data.getStringExtra("licence")!=null) {
                            licence = data.getStringExtra("licence");
                        }
                        Intent   intent = new Intent();
                        if(isCutMode) {
                            intent.setClass(getActivity(), CutActivity.class);
                        }
                        else {
                            intent.setClass(getActivity(), StickerActivity.class);
                        }
                        intent.putExtra("url", selectedPath);
                        intent.putExtra("iscut", isCutMode);
                        intent.putExtra("licence", licence);
                        intent.putExtra("iscollage", isCollage);
                        startActivity(intent);
                    }
                    else {
                        // A result without data marks the host activity's result as canceled.
                        getActivity().setResult(Activity.RESULT_CANCELED);
                    }
                    break;
            }
        }
    }

    private String logTag = "Main";

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions,
            int[] grantResults) {

        Log.d(logTag, "Permission callback called-------");

        switch (permsRequestCode) {
            // Code 5 comes from openTabsWithPermission; a grant opens MainActivityTab with the
            // mode fields set before the request.
            case 5:

                // An interrupted request delivers an empty array, which counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), MainActivityTab.class);
                    intent.putExtra("isCutSelected", isCutSelected);
                    intent.putExtra("titleKey", titleKey);
                    startActivityForResult(intent, 200);
                }
                else {
                    // On denial, the request is made again while the permission is still missing
                    // and the system would still show the prompt, not after "don't ask again".
                    if (getActivity().checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestPermissions(new String[] { Manifest.permission
                                    .READ_EXTERNAL_STORAGE }, 5);

                    }
                }
                break;
                // Code 115 comes from the blend tap; a grant repeats its cut-folder check and
                // opens EditGalleryActivity in blend mode.
                case 115:
                    File myFile = null;
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        myFile = new File(AppConstants.cutFolder);
                        if (myFile.exists() && myFile.listFiles().length > 0) {
                            Intent collageIntent = new Intent();
                            collageIntent.putExtra("isBlend", true);
                            collageIntent.setClass(getActivity(), EditGalleryActivity.class);
                            startActivity(collageIntent);
                        }
                    } else {
                        if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED
                                && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 115);
                        }
                    }

                break;
        }
    }

    /**
     * Opens MainActivityTab for request 200 with isCutSelected and titleKey, which the caller must
     * set first. On Android 6.0 and later, without read storage permission, it requests it with
     * code 5 and the grant path in onRequestPermissionsResult opens the picker.
     */
    public void openTabsWithPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(getActivity(), MainActivityTab.class);
                intent.putExtra("isCutSelected", isCutSelected);
                intent.putExtra("titleKey", titleKey);
                startActivityForResult(intent, 200);
            } else if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
        else {
            // Below Android 6.0 the permission comes with installation, so the picker opens
            // directly.
            Intent intent = new Intent(getActivity(), MainActivityTab.class);
            intent.putExtra("isCutSelected", isCutSelected);
            intent.putExtra("titleKey", titleKey);
            startActivityForResult(intent, 200);

        }
    }

    /**
     * Stores the current time in the same dd-MM-yyyy HH:mm:ss pattern checkSplashTimeout parses; a
     * pattern changed in only one place can make that parse fail, which counts as 0 hours.
     */
    void saveSplashTime() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdf.format(cal.getTime());
        settingsStore.setValue("time_of_get_app_splash", currentTime);
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // show the Facebook interstitial as soon as it is ready
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    /**
     * Facebook interstitial errors are ignored: no retry and nothing is shown.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * True for a connected or still-connecting active network; no active network gives null and so
     * false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
