package com.obnonor.videocompress.ui.compress.fragment;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment that owns the view model store.
 */
public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment $this_viewModels;

    @Override // kotlin.jvm.functions.Function0
    public final Fragment invoke() {
        return this.$this_viewModels;
    }

    public FragmentProvider(Fragment baseFragment) {
        super(0);
        this.$this_viewModels = baseFragment;
    }
}
