// Stand-in for the Alibaba login kernel (com.ali.auth.third), a sign-in service not rebuilt here: keeps the
// application context that AlibcTradeSDK.asyncInit hands it.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    private static volatile Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
