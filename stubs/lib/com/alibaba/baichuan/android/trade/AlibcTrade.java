// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: opening trade pages.
// show() opens the page's web address with an ACTION_VIEW intent and returns; it never reports a completed trade.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /** Returns 0 when the page was opened, -1 (after telling the callback) when nothing could open it. */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        String url = page.getUrl();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailure(-1, "no app can open " + url);
            }
            return -1;
        }
    }
}
