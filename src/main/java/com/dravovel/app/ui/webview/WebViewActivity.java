/*
 * Activity that shows the URL from its "extra.url" extra in an MqtWebView, and closes at once when
 * that extra is missing or empty. Navigation inside the page goes through UrlWebViewClient. The
 * back key walks the page history before leaving, and the up button closes the activity. Activity
 * results go to the login library's CallbackContext, and onDestroy stops, clears and destroys the
 * web view.
 */
package com.dravovel.app.ui.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ali.auth.third.ui.context.CallbackContext;
import com.dravovel.app.ui.BaseActivity;
import com.shechipin.release.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends BaseActivity {
	public static final Companion Companion = new Companion(null);
	/**
	 * Maps view ids to views found by _$_findCachedViewById; only _$_clearFindViewByIdCache
	 * empties it.
	 */
	private HashMap viewCache;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public void _$_clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	@Override
	@SuppressLint({"SetJavaScriptEnabled"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("extra.url");
		boolean noUrl = url == null || url.length() == 0;
		// Finishing before setContentView means later lookups of the web view return null, which
		// onDestroy checks for.
		if (noUrl) {
			finish();
			return;
		}
		setContentView(R.layout.activity_webview);
		setTitle(getString(com.wang.avi.R.string.app_name));
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}
		supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayShowHomeEnabled(true);
		}
		MqtWebView mqtWebView = (MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView);
		Intrinsics.checkExpressionValueIsNotNull(mqtWebView, "webView");
		// The client is set before loadUrl so the first page load already goes through it.
		mqtWebView.setWebViewClient((WebViewClient) new UrlWebViewClient((AppCompatActivity) this));
		mqtWebView = (MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView);
		Intrinsics.checkExpressionValueIsNotNull(mqtWebView, "webView");
		mqtWebView.setWebChromeClient(new WebChromeClient());
		((MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView)).loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intrinsics.checkParameterIsNotNull(item, "item");
		// Only the up button closes the activity here; other items go to the base class.
		boolean res = item.getItemId() == android.R.id.home;
		if (res) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results, with or without a data intent, are forwarded so the login library can finish its own flows.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and closes the activity only when no history
		// is left.
		if (((MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView)).canGoBack()) {
			((MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView)).goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate finished early for a missing URL, before the layout was set.
		if (_$_findCachedViewById(com.dravovel.R.id.webView) != null) {
			((MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView)).stopLoading();
			((MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView)).clearHistory();
			((MqtWebView) _$_findCachedViewById(com.dravovel.R.id.webView)).destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns the cached view for the id, or else calls the activity's findViewById and stores the
	 * answer. A null answer is stored too, but because it is null the next call looks the view up
	 * again.
	 */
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
}
