package com.obnonor.videocompress.ui.compress.fragment;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import unnamed.BaseFragment;
import unnamed.FragmentViewModelLazyKt;
import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.Preconditions;
import unnamed.ViewModelStoreOwner;

/**
 * Prefers the owner's default factory, then falls back to the fragment's own.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0<ViewModelProvider.Factory> {
    public final BaseFragment $this_viewModels;
    public final Lazy $ownerLazy$delegate;

    public ViewModelFactoryProvider(BaseFragment baseFragment, Lazy lazy) {
        super(0);
        this.$this_viewModels = baseFragment;
        this.$ownerLazy$delegate = lazy;
    }

    @Override // unnamed.Function0
    public final ViewModelProvider.Factory invoke() {
        HasDefaultViewModelProviderFactory factoryOwner;
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.getOwner(this.$ownerLazy$delegate);
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }
        ViewModelProvider.Factory factory;
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
            // A null factory from the owner also falls back to the fragment.
            if (factory != null) {
                return factory;
            }
        }
        factory = this.$this_viewModels.getDefaultViewModelProviderFactory();
        Preconditions.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
