/*
 * Glide RequestManager whose as method builds AppRequestBuilder, so the typed asBitmap, asDrawable
 * and load overrides can narrow the superclass results by cast. AppGlide.withContext casts
 * Glide.with to this type. setRequestOptions makes sure the options it passes on are
 * AppRequestOptions.
 */
package com.dravovel.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link AppRequestBuilder} instances.
 */
public class AppRequestManager extends RequestManager
{
  /**
   * 构造函数
   */
  public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }



  @CheckResult @NonNull @Override
  public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Hands this manager, with its glide and context, to the package-private builder constructor,
    // using the requested class as the transcode type.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    // These casts hold only if the superclass creates its builders through the overridden as;
    // otherwise they throw ClassCastException.
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<Drawable> load(@Nullable String imgName) {
    return (AppRequestBuilder<Drawable>)super.load(imgName);
  }

  @CheckResult @NonNull @Override
  public AppRequestBuilder<Drawable> load(@Nullable Object o) {
    return (AppRequestBuilder<Drawable>)super.load(o);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    if (requestOptions instanceof AppRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      // A plain RequestOptions is copied into a new AppRequestOptions, so the value handed to the
      // superclass is always the app type.
      super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
    }
  }
}
