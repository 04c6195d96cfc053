/*
 * Hosts one banner AdView inside the binding's root FrameLayout and ties it to a MainViewModel
 * scoped to the activity. Once the view exists, the fragment watches adsInitialized. A true value
 * creates and loads the ad if no purchase is recorded and the banner flag is on, then resets the
 * flag to false. Load and close events report back through adShown. The AdView's resume, pause and
 * destroy calls follow the fragment's lifecycle.
 */
package com.obnonor.videolibrary.ads;

import android.graphics.Insets;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.obnonor.videolibrary.application.MyApp;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AdLoader;
import unnamed.AdsBinding;
import unnamed.MainViewModel;
import unnamed.NoAdsStatus;

public final class AdsFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; getBinding asserts it is non-null, so
     * calling getBinding outside that window throws.
     */
    public AdsBinding binding;

    public MainViewModel mainViewModel;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        binding = AdsBinding.inflate(inflater, container, false);

        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Scoping to the activity gives this fragment the same MainViewModel instance as anything
        // else in that activity that asks for it.
        mainViewModel = new ViewModelProvider(activity).get(MainViewModel.class);

        FrameLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the binding does not outlive its views; adView is kept and is destroyed in
        // onDestroy.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        observeMainViewModel();
    }

    private void observeMainViewModel() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // this callback does not reach getBinding after the view is gone.
        mainViewModel.getAdsInitialized().observe(getViewLifecycleOwner(), new ObserverWrapper(shouldShow -> {
            if ((Boolean) shouldShow && canShowAds()) {
                loadAd();
                // postValue delivers later, after this callback returns. The observer then sees
                // false and does nothing, so each true signal leads to one load.
                mainViewModel.getAdsInitialized().postValue(false);
            }
            return Unit.INSTANCE;
        }));
    }

    /**
     * Banner width in dp is the window width minus system-bar insets, divided by density. Example:
     * 1080 px bounds, 0 px insets and density 2.625 give 411 dp.
     */
    public AdSize getAdSize() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowMetrics metrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
                Intrinsics.checkNotNullExpressionValue(metrics, "getCurrentWindowMetrics(...)");
                Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsetsIgnoringVisibility(...)");
                int paddingHorizontal = insets.left + insets.right;
                int adWidth = (int) ((metrics.getBounds().width() - paddingHorizontal) / getResources().getDisplayMetrics().density);

                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // Before API 30 the container's own width is used first. It is 0 before layout,
                // and in that case the full display width is used.
                float adWidthPixels = getBinding().adContainer.getWidth();
                if (adWidthPixels == 0) adWidthPixels = displayMetrics.widthPixels;
                int adWidth = (int) (adWidthPixels / density);

                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
            }
        } catch (Exception e) {
            // Any exception, for example from requireActivity when the fragment is detached, falls
            // back to the fixed standard banner size.
            return AdSize.BANNER;
        }
    }

    public AdsBinding getBinding() {
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public void hideAdView() {
        if (adView != null) adView.setVisibility(View.GONE);
        // Also posts false to adShown so the shared state matches the hidden view.
        mainViewModel.getAdShown().postValue(false);
    }

    public boolean canShowAds() {
        // Loading is blocked if NoAdsStatus reports a purchase or if the banner flag is off;
        // loadAd checks this again after attaching its view.
        return !NoAdsStatus.isPurchased(requireContext()) && AdLoader.isRodapeBannerEnabled();
    }

    public void loadAd() {
        adView = new AdView(requireContext());
        getBinding().getRoot().addView(adView);
        if (adView == null || !canShowAds()) return;

        // Without an ad unit id the view is left unconfigured and no request is sent.
        String adUnitId = MyApp.Companion.getMyAppInfo().getAdUnitId();
        if (adUnitId == null) return;

        // The size is set before loadAd and is computed from the window metrics at the moment of
        // loading.
        if (adView != null) adView.setAdSize(getAdSize());
        if (adView != null) adView.setAdUnitId(adUnitId);

        if (adView != null) {
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                }

                @Override
                public void onAdClosed() {
                    mainViewModel.getAdShown().postValue(false);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdLoaded() {
                    // Only a stored false is switched to true. A null value that was never set is
                    // left alone, so adShown becomes true only after hideAdView or onAdClosed has
                    // posted false.
                    if (Intrinsics.areEqual(mainViewModel.getAdShown().getValue(), false)) {
                        mainViewModel.getAdShown().postValue(true);
                    }

                    // The view is made visible on every successful load, whatever adShown held.
                    showAdView();
                }
            });
        }

        if (adView != null) adView.loadAd(new AdRequest.Builder().build());
    }

    public void showAdView() {
        if (adView != null) adView.setVisibility(View.VISIBLE);
    }

}
