package com.dravovel.app.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view that activity_x5webview.xml holds and X5WebViewActivity drives.
 */
public final class X5WebView extends WebView {
	/**
	 * Layout inflation calls this two-argument constructor for the view declared in XML.
	 */
	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
