// Stand-in for the Tencent X5 browser engine (com.tencent.smtt): writes the web views' cookies to storage through
// android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() must be called first");
        }
        return instance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
