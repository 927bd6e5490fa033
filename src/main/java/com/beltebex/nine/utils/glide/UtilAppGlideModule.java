package com.beltebex.nine.utils.glide;

import com.beltebex.nine.utils.UtilGlideModule;
import com.bumptech.glide.annotation.GlideModule;

/**
 * Registers UtilGlideModule with Glide. Glide finds an app module through the code its annotation
 * processor writes, and that processor reads Java only.
 */
@GlideModule
public final class UtilAppGlideModule extends UtilGlideModule {
}
