/*
 * Sends every link a WebView tries to open through TradeUrlOpener, and stops any page load whose
 * TLS certificate check fails.
 */
package com.dravovel.app.ui.webview;

import android.app.Activity;
import android.net.http.SslError;
import android.support.v7.app.AppCompatActivity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class UrlWebViewClient extends WebViewClient {
    /**
     * Kept as an AppCompatActivity, but passed to the opener as a plain Activity for each URL.
     */
    private final AppCompatActivity activity;

    public UrlWebViewClient(AppCompatActivity appCompatActivity) {
        Intrinsics.checkParameterIsNotNull(appCompatActivity, "activity");
        this.activity = appCompatActivity;
    }

    /**
     * The WebView skips loading the URL itself whenever openUrl returns true. A null url throws
     * before openUrl is ever reached.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return TradeUrlOpener.Companion.openUrl((Activity) this.activity, url);
    }

    /**
     * Every SSL error cancels the load, so the page never continues past a certificate failure. A
     * null handler is skipped without error.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        if (handler != null) {
            handler.cancel();
        }
    }
}
