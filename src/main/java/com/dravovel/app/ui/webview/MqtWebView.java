/*
 * WebView configured entirely in its constructor for showing web pages. It turns on JavaScript and
 * automatic window opening, allows file access, DOM storage and databases, and loads images
 * automatically. It skips the HTTP cache, keeps an application cache in the app's cache directory,
 * and blocks mixed content where the platform supports that. The second constructor lets callers
 * omit the attribute set.
 */
package com.dravovel.app.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ali.auth.third.core.context.KernelContext;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"SetJavaScriptEnabled"})
public final class MqtWebView extends WebView {
	public MqtWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkParameterIsNotNull(context, "context");
		WebSettings webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setJavaScriptEnabled(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setAllowFileAccess(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		// LOAD_NO_CACHE makes every load go to the network and ignore the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setAllowFileAccess(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setLoadsImagesAutomatically(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setDomStorageEnabled(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setDatabaseEnabled(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		webSettings.setUseWideViewPort(true);
		webSettings = getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
		// Wide viewport with overview mode lays pages out at their declared width and starts them
		// zoomed out to fit the screen.
		webSettings.setLoadWithOverviewMode(true);
		getSettings().setAppCacheEnabled(true);
		// The app cache path comes from the application context held by KernelContext; if that
		// context is null the not-null check throws, so it must be available before this view is
		// created.
		Context applicationContext = KernelContext.getApplicationContext();
		Intrinsics.checkExpressionValueIsNotNull(applicationContext, "getApplicationContext()");
		File cacheDir = applicationContext.getCacheDir();
		Intrinsics.checkExpressionValueIsNotNull(cacheDir, "getApplicationContext().cacheDir");
		String cacheDirPath = cacheDir.getAbsolutePath();
		getSettings().setAppCachePath(cacheDirPath);
		// Mixed-content mode exists only from API 21; never-allow mode lets secure pages load no
		// insecure subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings = getSettings();
			Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
	}

	// Default-argument constructor: bit 2 of the mask means no attributes were passed
	public MqtWebView(Context context, AttributeSet attributeSet, int defaultsMask, DefaultConstructorMarker marker) {
		// For example, a mask of 2 passes null as the attributes, while a mask of 0 keeps the
		// given ones.
		this(context, (defaultsMask & 2) != 0 ? null : attributeSet);
	}
}
