/*
 * Hosts a three-tab pager for compression: high quality, low quality and custom. A lazily created
 * FlagViewModel is wired through the provider classes in this package, with this fragment as its
 * store owner. onCreateView inflates the binding and gives it the view model. onViewCreated then
 * copies the fragment arguments, including any cut or crop overrides, into the view model before
 * attaching the pager and its tab titles. The binding is held only while the view exists.
 */
package com.obnonor.videocompress.ui.compress.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obnonor.videocompress.CustomCompressActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.DateLabelFormatter;
import unnamed.FlagViewModel;
import unnamed.MediaShareHelper;
import unnamed.PageState;
import unnamed.QualityCompressionFragment;
import unnamed.TabPagerBinding;
import unnamed.VideoSize;

public final class CompressionTabFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. Outside that window, getBinding throws.
     */
    public TabPagerBinding binding;
    /**
     * The FlagViewModel is created on the first getViewModel call, not in the constructor.
     */
    public final Lazy viewModel;

    public static final class TabPagerAdapter extends FragmentStateAdapter {
        @Override
        public int getItemCount() {
            // Three pages, matching the three titles in configureTab.
            return 3;
        }

        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 is high quality and position 1 is low quality. Any other position, in
            // practice 2, is the custom page, which is why the branches test 0, then "not 1".
            if (position == 0) {
                Fragment highQualityFragment = new QualityCompressionFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("highQuality", true);
                highQualityFragment.setArguments(bundle);
                return highQualityFragment;
            } else if (position != 1) {
                Fragment customFragment = new CustomCompressActivity();
                customFragment.setArguments(new Bundle());
                return customFragment;
            } else {
                Fragment lowQualityFragment = new QualityCompressionFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("highQuality", false);
                lowQualityFragment.setArguments(bundle);
                return lowQualityFragment;
            }
        }
    }

    /**
     * FragmentProvider returns this fragment and OwnerProvider wraps it, so this fragment is the
     * ViewModelStoreOwner. LazyThreadSafetyMode.NONE skips synchronization, so it expects access
     * from one thread. No extras producer is passed, so CreationExtrasProvider falls back to the
     * owner's defaults.
     */
    public CompressionTabFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(fragmentProvider));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FlagViewModel.class),
                new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy),
                new ViewModelFactoryProvider(this, ownerLazy));
    }

    public final FlagViewModel getViewModel() {
        return (FlagViewModel) this.viewModel.getValue();
    }

    public final TabPagerBinding getBinding() {
        TabPagerBinding tabPagerBinding = this.binding;
        // Throws when called before onCreateView or after onDestroyView.
        Intrinsics.checkNotNull(tabPagerBinding);
        return tabPagerBinding;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The arguments reach the view model before the pager and its pages are set up.
        applyArguments();
        setupViewPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        TabPagerBinding inflated = TabPagerBinding.inflate(inflater, container, false);
        inflated.setViewModel(getViewModel());
        // With the view's lifecycle owner, the binding's LiveData observers stop when the view is
        // destroyed, not when the fragment is.
        inflated.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = inflated;
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    public final void setupViewPager() {
        getBinding().viewPager.setAdapter(new TabPagerAdapter(this));
        // attach() links the tabs to the pager and calls configureTab once per page to set its
        // title.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager,
                (tab, position) -> configureTab(this, tab, position)).attach();
    }

    public static final void configureTab(CompressionTabFragment fragment, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        if (position == 0) {
            tab.setText(fragment.getString(com.obnonor.videocompress.R.string.high_quality));
        } else if (position != 1) {
            tab.setText(fragment.getString(com.obnonor.videocompress.R.string.Custom));
        } else {
            tab.setText(fragment.getString(com.obnonor.videocompress.R.string.low_quality));
        }
    }

    public final void applyArguments() {
        Bundle arguments = requireArguments();
        Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments(...)");
        PageState savedState = MediaShareHelper.INSTANCE.getVideoFromBundle(arguments);
        PageState pageState;
        // Work on a copy of the saved state; without one no state is passed on
        if (savedState != null && (pageState = savedState.clone()) != null) {
            // In cut mode, the duration becomes CutDuration and the label is reformatted from it.
            if (requireArguments().getBoolean("CutMode")) {
                pageState.setDuration(requireArguments().getLong("CutDuration"));
                pageState.setDurationLabel(DateLabelFormatter.INSTANCE.formatDuration(pageState.getDuration()));
            }
            if (requireArguments().getBoolean("CropMode")) {
                // In crop mode, the resolution is rebuilt from the crop size. Example: CropWidth
                // 1280 and CropHeight 720 give the label "1280x720".
                pageState.setResolution(new VideoSize(requireArguments().getLong("CropWidth") + "x" + requireArguments().getLong("CropHeight"),
                        requireArguments().getLong("CropWidth"), requireArguments().getLong("CropHeight")));
            }
        } else {
            pageState = null;
        }
        FlagViewModel flagViewModel = getViewModel();
        // A null state is also set, which clears any earlier value. The raw argument values
        // follow; Bundle getters give false, 0 or null for keys that are absent.
        flagViewModel.getPageState().setValue(pageState);
        flagViewModel.setCutMode(requireArguments().getBoolean("CutMode"));
        flagViewModel.setCutSeek(requireArguments().getString("CutSeek"));
        flagViewModel.setCutStart(requireArguments().getString("CutStart"));
        flagViewModel.setCutEnd(requireArguments().getString("CutEnd"));
        flagViewModel.setCutDuration(requireArguments().getLong("CutDuration"));
        flagViewModel.setCropMode(requireArguments().getBoolean("CropMode"));
        flagViewModel.setCropWidth(requireArguments().getLong("CropWidth"));
        flagViewModel.setCropHeight(requireArguments().getLong("CropHeight"));
        flagViewModel.setCropX(requireArguments().getInt("CropX"));
        flagViewModel.setCropY(requireArguments().getInt("CropY"));
    }
}
