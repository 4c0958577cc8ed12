// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: told how SDK start-up ended.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
