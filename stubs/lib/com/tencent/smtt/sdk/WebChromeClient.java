// Stand-in for the Tencent X5 browser engine (com.tencent.smtt): the browser-chrome client of an X5 WebView; setting
// one installs a plain android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
