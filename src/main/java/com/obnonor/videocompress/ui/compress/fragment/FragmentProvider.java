package com.obnonor.videocompress.ui.compress.fragment;

import unnamed.BaseFragment;
import unnamed.Function0;
import unnamed.Lambda;

/**
 * Returns the fragment that owns the view model store.
 */
public final class FragmentProvider extends Lambda implements Function0<BaseFragment> {
    public final BaseFragment $this_viewModels;

    @Override // unnamed.Function0
    public final BaseFragment invoke() {
        return this.$this_viewModels;
    }

    public FragmentProvider(BaseFragment baseFragment) {
        super(0);
        this.$this_viewModels = baseFragment;
    }
}
