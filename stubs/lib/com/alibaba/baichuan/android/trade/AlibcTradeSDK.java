// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: SDK start-up.
// asyncInit keeps the application for KernelContext and reports success; the taoke settings are kept.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    private static volatile boolean syncForTaoke;
    private static volatile AlibcTaokeParams taokeParams;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        KernelContext.setApplicationContext(application);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
