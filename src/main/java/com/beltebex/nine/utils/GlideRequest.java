package com.beltebex.nine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * 链式调用时保持返回 GlideRequest 类型
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package can create one, as GlideRequests.i does.
     */
    GlideRequest(@NonNull com.bumptech.glide.c glide, @NonNull com.bumptech.glide.k_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override below only narrows the return type so chained calls keep GlideRequest: it
     * calls the same parent method and casts the result. The cast throws ClassCastException if the
     * parent returns anything that is not a GlideRequest.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> p0(@Nullable com.bumptech.glide.r.f_2<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.p0(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.r.a<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> e() {
        return (GlideRequest<TranscodeType>) super.e();
    }

    /**
     * Copies made by super.clone() come back typed as GlideRequest, so they still chain with these
     * overrides.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> g(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.g(decodeClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i(@NonNull com.bumptech.glide.load.engine.j_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.i(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> j(@NonNull com.bumptech.glide.load.resource.bitmap.l downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.j(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> C0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.C0(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> D0(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.D0(file);
    }

    /**
     * resourceId may be a drawable or raw resource id, or null, per its annotations.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> E0(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.E0(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> F0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.F0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> G0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.G0(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> T() {
        super.T();
        return (GlideRequest<TranscodeType>) this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> V() {
        return (GlideRequest<TranscodeType>) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> W() {
        return (GlideRequest<TranscodeType>) super.W();
    }

    /**
     * Width and height are passed on unchanged; no range check is made here.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Z(int width, int height) {
        return (GlideRequest<TranscodeType>) super.Z(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a0(@Nullable Drawable placeholder) {
        return (GlideRequest<TranscodeType>) super.a0(placeholder);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> b0(@NonNull com.bumptech.glide.h_2 priority) {
        return (GlideRequest<TranscodeType>) super.b0(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> g0(@NonNull com.bumptech.glide.load.g_2<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.g0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h0(@NonNull com.bumptech.glide.load.f_2 key) {
        return (GlideRequest<TranscodeType>) super.h0(key);
    }

    /**
     * The 0.0 to 1.0 range is only a lint hint; nothing here enforces it.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.i0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> j0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.j0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> k0(@NonNull com.bumptech.glide.load.l<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.k0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> o0(boolean isTransitionEnabled) {
        return (GlideRequest<TranscodeType>) super.o0(isTransitionEnabled);
    }
}
