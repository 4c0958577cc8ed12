// Stand-in for the Tencent X5 browser engine (com.tencent.smtt): engine start-up. The stand-in's engine is the system
// android.webkit.WebView, which is always there, so start-up reports success at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true when the engine's views can be used. */
        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Reports true at once on every call, unlike X5, which can report false when its core fails to
     * load.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}
