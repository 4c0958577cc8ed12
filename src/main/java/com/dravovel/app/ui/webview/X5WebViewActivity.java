/*
 * Activity that shows a URL in an X5WebView, started through Companion.launch. onCreate closes at
 * once without a URL. Otherwise it sets up the window and layout, calls initWebView, then loads
 * the URL and gives the view focus. initWebView routes every navigation request through
 * TradeUrlOpener, cancels pages with SSL errors, and shows a loading overlay while a page loads.
 * It also places the web databases and application cache in private app directories. Back walks
 * the page history, and onDestroy hides and tears down the view when it exists.
 */
package com.dravovel.app.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.shechipin.release.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import me.velraren.LoadingOverlay;

public final class X5WebViewActivity extends Activity {
	public static final Companion Companion = new Companion(null);
	private HashMap viewCache;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Stores the URL under the same "extra.url" key that onCreate reads, so callers need not
		 * know the key.
		 */
		public final void launch(Context context, String url) {
			Intrinsics.checkParameterIsNotNull(context, "context");
			Intrinsics.checkParameterIsNotNull(url, "url");
			Intent intent = new Intent(context, X5WebViewActivity.class);
			intent.putExtra("extra.url", url);
			context.startActivity(intent);
		}
	}

	public void _$_clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	public View _$_findCachedViewById(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view == null) {
			view = findViewById(i);
			this.viewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A null intent is treated like a missing URL.
		String url = intent == null ? null : intent.getStringExtra("extra.url");
		boolean noUrl = url == null || url.length() == 0;
		if (noUrl) {
			finish();
			return;
		}
		// The translucent format and hardware acceleration are set on the window before the layout is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_x5webview);
		// initWebView runs before loadUrl so the client, overlay and storage paths are in place
		// for the first page.
		initWebView();
		((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)).loadUrl(url);
		((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)).requestFocus();
	}

	private final void initWebView() {
		X5WebView x5WebView = (X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView);
		Intrinsics.checkExpressionValueIsNotNull(x5WebView, "webView");
		x5WebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intrinsics.checkParameterIsNotNull(url, "url");
				return TradeUrlOpener.Companion.openUrl(X5WebViewActivity.this, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				if (handler != null) {
					handler.cancel();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The overlay shown here is hidden again in onPageFinished; both calls refer to
				// this activity.
				LoadingOverlay.OverlayController.show(X5WebViewActivity.this);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LoadingOverlay.OverlayController.hide(X5WebViewActivity.this);
				super.onPageFinished(view, url);
			}
		});
		x5WebView = (X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView);
		Intrinsics.checkExpressionValueIsNotNull(x5WebView, "webView");
		x5WebView.setWebChromeClient(new WebChromeClient());
		x5WebView = (X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView);
		Intrinsics.checkExpressionValueIsNotNull(x5WebView, "webView");
		WebSettings webSetting = x5WebView.getSettings();
		Intrinsics.checkExpressionValueIsNotNull(webSetting, "webSetting");
		// Private mode creates or opens app-only directories named "databases" and "appcache",
		// whose paths become the web storage locations.
		File localFile = getDir("databases", Context.MODE_PRIVATE);
		Intrinsics.checkExpressionValueIsNotNull(localFile, "this.getDir(\"databases\", 0)");
		String str = localFile.getPath();
		webSetting.setDatabasePath(str);
		localFile = getDir("appcache", Context.MODE_PRIVATE);
		Intrinsics.checkExpressionValueIsNotNull(localFile, "this.getDir(\"appcache\", 0)");
		str = localFile.getPath();
		webSetting.setAppCachePath(str);
		// createInstance comes first so that getInstance has an instance to return; sync then
		// writes the cookies out.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onBackPressed() {
		X5WebView x5WebView = (X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView);
		// The null check covers an activity that finished early for a missing URL, where no layout
		// was set.
		if (x5WebView == null || !x5WebView.canGoBack()) {
			super.onBackPressed();
		} else {
			((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)).goBack();
		}
	}

	@Override
	protected void onDestroy() {
		// The view is hidden and emptied of child views before stopLoading and destroy; all of
		// this is skipped when the layout was never set.
		if (((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)) != null) {
			X5WebView x5WebView = (X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView);
			Intrinsics.checkExpressionValueIsNotNull(x5WebView, "webView");
			x5WebView.setVisibility(View.GONE);
			((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)).removeAllViews();
			((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)).stopLoading();
			((X5WebView) _$_findCachedViewById(com.dravovel.R.id.webView)).destroy();
		}
		super.onDestroy();
	}
}
