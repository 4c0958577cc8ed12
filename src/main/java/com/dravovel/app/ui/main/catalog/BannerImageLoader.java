/*
 * Adapts Glide to the banner library's image loader interface: the banner gets one plain ImageView
 * per page from createImageView and then passes it, with an image source, to displayImage, which
 * loads that source center-cropped into it.
 */
package com.dravovel.app.ui.main.catalog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravovel.app.AppGlide;
import com.youth.banner.loader.ImageLoaderInterface;

import kotlin.jvm.internal.Intrinsics;

public final class BannerImageLoader implements ImageLoaderInterface {

   public void displayImage(Context context, Object path, ImageView imageView) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(imageView, "imageView");
      AppGlide.withContext(context).load(path).centerCrop().into(imageView);
   }

   public ImageView newImageView(Context context) {
      return new ImageView(context);
   }

   @Override
   public View createImageView(Context context) {
      return (View)this.newImageView(context);
   }

   @Override
   public void displayImage(Context context, Object path, View view) {
      // The cast assumes the view came from createImageView; any other View type throws
      // ClassCastException.
      this.displayImage(context, path, (ImageView)view);
   }

   BannerImageLoader() {
   }
}
