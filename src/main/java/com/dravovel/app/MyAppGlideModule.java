/*
 * Empty AppGlideModule subclass; it adds no configuration of its own.
 */
package com.dravovel.app;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
