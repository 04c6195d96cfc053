package com.obnonor.videocompress.ui.compress.fragment;

import unnamed.FragmentViewModelLazyKt;
import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.ViewModelStore;

/**
 * Looks the owner up through the lazy on every call rather than caching the store.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    public final Lazy $ownerLazy$delegate;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.$ownerLazy$delegate = lazy;
    }

    @Override // unnamed.Function0
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.getOwner(this.$ownerLazy$delegate).getViewModelStore();
    }
}
