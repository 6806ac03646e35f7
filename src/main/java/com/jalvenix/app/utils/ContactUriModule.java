/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide keeps its default
 * configuration.
 */
package com.jalvenix.app.utils;

import com.bumptech.glide.module.AppGlideModule;

public class ContactUriModule extends AppGlideModule {
}
