package com.dravovel.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point that returns {@link AppRequestManager} instances.
 */
public final class AppGlide {

  /**
   * With context app request manager.
   *
   * @param context the context
   * @return the request manager
   */
  @NonNull
  public static AppRequestManager withContext(@NonNull Context context) {
    // The cast succeeds only when Glide is set up to create AppRequestManager instances, and
    // throws ClassCastException otherwise.
    return (AppRequestManager) Glide.with(context);
  }

}
