/*
 * Configures Glide for the app. By default every image decodes as RGB_565 without hardware
 * bitmaps, and every String model is loaded through a custom loader that adds a fixed User-Agent
 * header. registerComponents places UserAgentModelLoader.Factory ahead of the built-in String
 * loaders. The factory wraps Glide's GlideUrl-to-stream loader, and the wrapper passes each string
 * through unchanged as the URL while attaching the shared headers.
 */
package com.beltebex.nine.utils

import android.content.Context
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream

open class UtilGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for opaque images.
        // Disallowing the hardware config keeps decoded bitmaps usable by software drawing and
        // pixel access.
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend makes this loader win over Glide's default String loaders, and because handles
        // accepts every string, it takes every String model.
        registry.prepend(
            String::class.java, InputStream::class.java,
            UserAgentModelLoader.Factory()
        )
    }

    /**
     * Glide then skips scanning the manifest for legacy module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    // Loads string URLs with a fixed User-Agent header
    class UserAgentModelLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>) :
        BaseGlideUrlLoader<String>(concreteLoader) {

        /**
         * Built once per loader instance, so the device model and OS release are read at
         * construction.
         */
        private val headers: Headers = LazyHeaders.Builder()
            .addHeader("User-Agent", ("Android" + "/Package:"
                    + "com.beltebex.nine" + " - Version Name:" + "10.2.9"
                    + " - Phone Info:" + Build.MODEL + "(Android Version:" + Build.VERSION.RELEASE + ")"))
            .build()

        override fun handles(model: String): Boolean {
            return true
        }

        override fun getUrl(model: String, width: Int, height: Int, options: Options): String {
            return model
        }

        override fun getHeaders(model: String?, width: Int, height: Int, options: Options?): Headers {
            return headers
        }

        class Factory : ModelLoaderFactory<String, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
                return UserAgentModelLoader(
                    multiFactory.build(
                        GlideUrl::class.java,
                        InputStream::class.java
                    )
                )
            }

            override fun teardown() {}
        }
    }
}
