/*
 * Empty subclass of Glide's AppGlideModule that adds no options of its own.
 */
package com.obnonor.videolibrary.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
