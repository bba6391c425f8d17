/*
 * Facebook native ad listener that, once MainFragment's native ad loads, inflates the ad_unit
 * layout into the fragment's native ad container, fills it from the ad's metadata, adds an
 * AdChoices view and registers the title and call-to-action as click targets. It writes the
 * fragment's nativeAdContainer and nativeAdView fields and reads its rootView and nativeAd. Errors
 * and clicks are ignored.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dalnetra.copypastephotoeditor.R;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements AdListener {

    private final MainFragment mainFragment;

    NativeAdListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Create native UI using the ad metadata.
        mainFragment.nativeAdContainer = (LinearLayout) mainFragment.rootView.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(mainFragment.getActivity());
        // Add the Native Ad View to your ad container.
        mainFragment.nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit, mainFragment.nativeAdContainer, false);
        mainFragment.nativeAdContainer.addView(mainFragment.nativeAdView);
        // Set the Text.
        ImageView adIcon = (ImageView) mainFragment.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) mainFragment.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) mainFragment.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) mainFragment.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) mainFragment.nativeAdView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) mainFragment.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Text comes from mainFragment.nativeAd rather than the ad argument; loadNativeAd sets
        // that field before loading.
        nativeAdTitle.setText(mainFragment.nativeAd.getAdTitle());
        nativeAdSocialContext.setText(mainFragment.nativeAd.getAdSocialContext());
        nativeAdBody.setText(mainFragment.nativeAd.getAdBody());
        nativeAdCallToAction.setText(mainFragment.nativeAd.getAdCallToAction());
        // Downloading and setting the ad icon.
        NativeAd.downloadAndDisplayImage(mainFragment.nativeAd.getAdIcon(), adIcon);
        // Download and setting the cover image.
        nativeAdMedia.setNativeAd(mainFragment.nativeAd);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) mainFragment.rootView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes into a separate ad_choices_container taken from rootView, not
        // from the inflated ad unit.
        AdChoicesView adChoicesView = new AdChoicesView(mainFragment.getActivity(), mainFragment.nativeAd, true);
        adChoicesContainer.addView(adChoicesView);
        // Register the title and the call to action to the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action are passed as clickable, so taps elsewhere in the
        // container do not open the ad.
        mainFragment.nativeAd.registerViewForInteraction(mainFragment.nativeAdContainer, clickableViews);
    }

    /**
     * A load error leaves the container unchanged.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
