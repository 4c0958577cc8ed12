/*
 * Forwards Glide's setup callbacks (options, component registration, manifest parsing) to one
 * MyAppGlideModule built in the constructor. It excludes no module classes and gives Glide a
 * factory that builds the app's own request manager. Glide calls these methods itself while it
 * initializes; this class only passes each call through.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dravovel.app.AppRequestManager;
import com.dravovel.app.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name when it is first used. It hands Glide the app's
 * {@link MyAppGlideModule} and makes every request manager an {@link AppRequestManager}, which
 * AppGlide.withContext casts to.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The single app module that every forwarded callback goes to, so options and registrations land
   * on the same instance.
   */
  private final MyAppGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no module class is left out.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @Override
      @NonNull
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Each call to build makes a new AppRequestManager from exactly the four arguments Glide
        // passes to the factory.
        return new AppRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
