package cn.garlelix.wallpp.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp in this package from it.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    // Only the generated API is wanted; no manifest modules are parsed.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
