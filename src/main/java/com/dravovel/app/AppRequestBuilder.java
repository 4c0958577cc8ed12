/*
 * Subclasses Glide's RequestBuilder so chained calls keep returning AppRequestBuilder, and makes
 * the options it edits AppRequestOptions. centerCrop and dontTransition read the mutable options,
 * copy plain RequestOptions into a new AppRequestOptions when needed, apply one option and store
 * the result back in requestOptions. The other methods only narrow the superclass return types.
 */
package com.dravovel.app;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder that keeps its options as {@link AppRequestOptions}.
 */
public class AppRequestBuilder<TranscodeType>
  extends RequestBuilder<TranscodeType> implements Cloneable
{

  /**
   * Package-private, so only code in this package, such as AppRequestManager.as, creates these
   * builders.
   */
  AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
    @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);

  }

  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> centerCrop() {
    if (getMutableOptions() instanceof AppRequestOptions) {
      requestOptions = ((AppRequestOptions) getMutableOptions()).centerCrop();
    } else {
      // Here apply copies the current plain options into a fresh AppRequestOptions, so the stored
      // value has the app type afterwards and later calls take the first branch.
      requestOptions = new AppRequestOptions().apply(requestOptions).centerCrop();
    }
    return this;
  }

  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> dontTransition() {
    // Same conversion as centerCrop, applying a different option.
    if (getMutableOptions() instanceof AppRequestOptions) {
      // The option actually applied is dontAnimate, whatever the method name suggests.
      requestOptions = ((AppRequestOptions) getMutableOptions()).dontAnimate();
    } else {
      requestOptions = new AppRequestOptions().apply(requestOptions).dontAnimate();
    }
    return this;
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
    // Each of these casts succeeds only if the superclass returns an AppRequestBuilder, normally
    // this same builder; any other type throws ClassCastException.
    return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable Object o) {
    return (AppRequestBuilder<TranscodeType>) super.load(o);
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult @Override public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }


}
