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
public class GlideRequests extends com.bumptech.glide.k_2 {


    /**
     * Same arguments as the parent; nothing is added or checked here.
     */
    public GlideRequests(@NonNull com.bumptech.glide.c glide, @NonNull com.bumptech.glide.o.l lifecycle, @NonNull com.bumptech.glide.o.q treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        // Builds a GlideRequest directly so this generic builder hands out the app subtype; a and
        // b are passed on as inherited.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    /**
     * These casts throw ClassCastException unless the parent builds its requests as GlideRequest.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> j() {
        return (GlideRequest<Bitmap>) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<com.bumptech.glide.load.n.g.c> l() {
        return (GlideRequest<com.bumptech.glide.load.n.g.c>) super.l();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> q(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.q(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> r(@Nullable File file) {
        return (GlideRequest<Drawable>) super.r(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> s(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.s(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> t(@Nullable String string) {
        return (GlideRequest<Drawable>) super.t(string);
    }

    @Override
    protected void y(@NonNull com.bumptech.glide.r.g_2 options) {
        // 统一包装成应用自己的请求选项类型
        if (options instanceof AppRequestOptions) {
            super.y(options);
        } else {
            // Options already of the app type skip this branch, so they are never wrapped twice.
            super.y(new AppRequestOptions().a(options));
        }
    }
}
