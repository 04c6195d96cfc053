/*
 * Shows a banner ad inside this fragment's layout and, on request, a full-screen ad, but only when
 * AppUtils does not report the app as ad-free. onCreateView builds the banner and adds it to the
 * inflated layout, and onActivityCreated then loads it, so the banner must exist before loading
 * starts. When the banner loads, the activity's page content gets a 50 dp bottom margin. The
 * banner's pause, resume and destroy follow the fragment's lifecycle. Ad unit ids come from the
 * application object, which must be an AbstractApplication.
 */
package com.obnonor.videolibrary.ads;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.obnonor.videolibrary.application.AbstractApplication;

import unnamed.AdEventListener;
import unnamed.AdRequestParams;
import unnamed.AdSizes;
import unnamed.AppUtils;
import unnamed.FullScreenAd;
import unnamed.R;

public class AdFragment extends Fragment {

    /**
     * Null when the app is ad-free, so every lifecycle and visibility method checks it before use.
     */
    private AdView adView;
    /**
     * Replaced on every loadInterstitial call that passes the ad-free check.
     */
    private FullScreenAd interstitial;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is the same ad-free check onCreateView makes, so adView already exists whenever
        // this branch runs. The request registers the emulator and a fixed list of device ids as
        // test devices.
        if (AppUtils.isAdFree(getActivity().getApplicationContext())== false) {
            AdRequestParams adRequest = new AdRequestParams.Builder()
                    .addTestDevice(AdRequestParams.EMULATOR_DEVICE_ID)
                    .addTestDevice("77E6ACA214F9ED73CFCD44035B36B57F")
                    .addTestDevice("1F75B2918FF431655562C07A3DB9540D")
                    .addTestDevice("3C749DFAF81BE0A5AB99817C1AD841D3")
                    .addTestDevice("06CF52B86F258059ECB4EF1D3CCFAA06")
                    .addTestDevice("4DBB1B599ED5D4EC292D7A758EA046E8")
                    .build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ads_fragment, container, false);

        if (AppUtils.isAdFree(getActivity().getApplicationContext()) == false) {
            this.adView = new AdView(getActivity());
            adView.setAdSize(AdSizes.BANNER);
            // The cast requires the app's Application class to extend AbstractApplication; any
            // other class makes this throw ClassCastException.
            adView.setAdUnitId(((AbstractApplication)getActivity().getApplicationContext()).getBannerAdUnitId());
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // The page content is shifted only after a successful load; a failed load
                    // leaves the activity layout unchanged.
                    adjustLayoutForAd();
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(layoutParams);
            layout.addView(adView);
        }

        return layout;
    }

    /**
     * The view is looked up in the whole activity, not in this fragment, so the activity layout
     * must contain pageContentView. Its layout params are replaced with full-size params that keep
     * a 50 dp gap at the bottom.
     */
    private void adjustLayoutForAd() {
        showAds();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, AppUtils.dpToPx(getActivity().getApplicationContext(), 50));
        LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.pageContentView);
        layout.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        // The banner is paused before the fragment pauses and resumed after it resumes.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the fragment is torn down; no ad is shown after this.
        if (adView != null) adView.destroy();

        super.onDestroy();
    }

    public void showAds() {
        if (adView != null) adView.setVisibility(View.VISIBLE);
    }

    public void hideAds() {
        // GONE removes the banner's space, but the bottom margin set by adjustLayoutForAd stays in
        // place.
        if (adView != null) adView.setVisibility(View.GONE);
    }

    public void loadInterstitial() {
        Activity activity = getActivity();
        // Returns quietly when the fragment is not attached to an activity.
        if (activity == null) {
            return;
        }
        if (AppUtils.isAdFree(activity.getApplicationContext()) == false) {
            interstitial = new FullScreenAd(activity);
            interstitial.setAdUnitId(((AbstractApplication)activity.getApplicationContext()).getInterstitialAdUnitId());
            interstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it finishes loading, so one call both loads and
                    // displays it. Nothing is done on close or on a failed load.
                    interstitial.show();
                }
                @Override
                public void onAdClosed() {
                }
            });
            AdRequestParams adRequest = new AdRequestParams.Builder()
                    .addTestDevice(AdRequestParams.EMULATOR_DEVICE_ID)
                    .addTestDevice("77E6ACA214F9ED73CFCD44035B36B57F")
                    .addTestDevice("1F75B2918FF431655562C07A3DB9540D")
                    .addTestDevice("3C749DFAF81BE0A5AB99817C1AD841D3")
                    .addTestDevice("06CF52B86F258059ECB4EF1D3CCFAA06")
                    .addTestDevice("4DBB1B599ED5D4EC292D7A758EA046E8")
                    .build();
            interstitial.loadAd(adRequest);
        }
    }
}
