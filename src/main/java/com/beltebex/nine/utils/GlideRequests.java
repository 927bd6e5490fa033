/*
 * Subclasses Glide's RequestManager so the builders it hands out are GlideRequest instances. as
 * builds them directly. The asBitmap, asDrawable, asGif and load overrides cast what the
 * superclass returns, which holds only while those calls are built through as. setRequestOptions
 * stores each options object it receives as an AppRequestOptions, passing one through unchanged if
 * it is already that type.
 */
package com.beltebex.nine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * 返回 GlideRequest 的请求管理器
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {


    /**
     * Public, unlike the GlideRequest constructor, so code outside this package can create the
     * manager; every argument goes unchanged to RequestManager.
     */
    public GlideRequests(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds a GlideRequest directly so this generic builder hands out the app subtype; glide
        // and context are passed on as inherited.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The base asBitmap builds through as with Bitmap.class and then applies options, so the
        // object returned is the GlideRequest created in as.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        // Each load override returns a Drawable request, built by way of asDrawable and therefore
        // by as, which is what makes the cast valid.
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        // 统一包装成应用自己的请求选项类型
        if (options instanceof AppRequestOptions) {
            // Options already of the app type are stored as given.
            super.setRequestOptions(options);
        } else {
            // Any other options are copied onto a fresh AppRequestOptions by apply, so the
            // caller's object is not the one stored.
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
