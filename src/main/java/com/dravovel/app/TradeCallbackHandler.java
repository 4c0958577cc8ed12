/*
 * Trade SDK callback: onTradeSuccess only writes a debug log, while onFailure shows a toast and
 * writes a debug log with the same message.
 */
package com.dravovel.app;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import me.velraren.support.AppExt;

/**
 * 三方商品交易回调（阿里百川）
 */
public final class TradeCallbackHandler implements AlibcTradeCallback {
    
    @Override
    public void onTradeSuccess(AlibcTradeResult result) {
        AppExt.logDebug(MqtApplication.Companion.getContext(), "on trade success");
    }
    
    @Override
    public void onFailure(int code, String msg) {
        // The text appends code and msg after fixed labels; toast and log both receive it along
        // with the application context from MqtApplication.
        AppExt.showToast(MqtApplication.Companion.getContext(),
                "\u7535\u5546SDK\u51fa\u9519,\u9519\u8bef\u7801=" + code + " / \u9519\u8bef\u6d88\u606f=" + msg);
        AppExt.logDebug(MqtApplication.Companion.getContext(),
                "\u7535\u5546SDK\u51fa\u9519,\u9519\u8bef\u7801=" + code + " / \u9519\u8bef\u6d88\u606f=" + msg);
    }
    
    public TradeCallbackHandler() {
        super();
    }
}
