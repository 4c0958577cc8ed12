// Stand-in for the Tencent X5 browser engine (com.tencent.smtt): the settings of an X5 WebView, handed on to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String path) {
        settings.setDatabasePath(path);
    }

    @SuppressWarnings("deprecation")
    public void setAppCachePath(String path) {
        settings.setAppCachePath(path);
    }
}
