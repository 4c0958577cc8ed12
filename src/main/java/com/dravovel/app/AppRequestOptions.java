/*
 * Subclass of Glide's RequestOptions whose overrides only narrow the return type to
 * AppRequestOptions, so a chain such as new AppRequestOptions().centerCrop().dontAnimate() never
 * drops back to the base type. Each override delegates to the superclass and casts the result.
 * AppRequestBuilder and AppRequestManager rely on apply to turn plain options into this type.
 */
package com.dravovel.app;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends RequestOptions
  implements Cloneable {
/**
 * The builder and manager start from this empty instance before copying other options in with
 * apply.
 */
public AppRequestOptions(){
super();
}

  @CheckResult @NonNull @Override
  public AppRequestOptions fitCenter() {
    // Every cast in this class works only while the superclass returns an AppRequestOptions,
    // either this object or a copy of it; any other type throws ClassCastException.
    return (AppRequestOptions) super.fitCenter();
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions centerCrop() {
    // AppRequestBuilder.centerCrop calls this on its mutable options and stores the result as the
    // builder's options.
    return (AppRequestOptions) super.centerCrop();
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions format(@NonNull DecodeFormat value) {
    return (AppRequestOptions) super.format(value);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions dontAnimate() {
    // Reached from AppRequestBuilder.dontTransition.
    return (AppRequestOptions) super.dontAnimate();
  }

  /**
   * Sets the disk cache strategy to use for this load.
   */
  @CheckResult @NonNull @Override
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * Sets the downsampling strategy to use for this load.
   */
  @CheckResult @NonNull @Override
  public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions skipMemoryCache(boolean enabled) {
    return (AppRequestOptions) super.skipMemoryCache(enabled);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // The annotation marks 0 to 1 inclusive as the allowed range; this override passes the value
    // through without checking it.
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions onlyRetrieveFromCache(boolean enabled) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(enabled);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * Sets the target width/height to use for this request if the View the request is associated with
   * has not yet been measured.
   */
  @CheckResult @NonNull @Override
  public AppRequestOptions override(int width, int height) {
    // Both dimensions go to the superclass unchanged; no range check happens here.
    return (AppRequestOptions) super.override(width, height);
  }

  /**
   * Copies these options.
   */
  @SuppressWarnings("CheckResult")
  @CheckResult @Override
  public AppRequestOptions clone() {
    // Narrowing the type lets callers copy options without a cast; the cast requires the
    // superclass copy to keep the runtime class.
    return (AppRequestOptions) super.clone();
  }

  /**
   * Sets a custom key and value that will be used in cache keys.
   */
  @CheckResult @NonNull @Override
  public <T> AppRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
    // The type parameter ties value to the option, so an Option<Integer> only accepts an Integer.
    return (AppRequestOptions) super.set(option, value);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  /**
   * Apply app request options.
   */
  @CheckResult @NonNull @Override
  public AppRequestOptions apply(@NonNull RequestOptions other) {
    // Merges other into these options; the builder and manager call it on a fresh instance to
    // convert plain RequestOptions into this type.
    return (AppRequestOptions) super.apply(other);
  }

  @NonNull @Override
  public AppRequestOptions lock() {
    // Returned as AppRequestOptions so lock can sit at the end of a typed chain.
    return (AppRequestOptions) super.lock();
  }

  @NonNull @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }
}
