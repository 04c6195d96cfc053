package com.obnonor.videolibrary.glide;

import unnamed.BaseGlideModule;

/**
 * Empty module; all setup comes from the base class.
 */
public final class MyAppGlideModule extends BaseGlideModule {
}
