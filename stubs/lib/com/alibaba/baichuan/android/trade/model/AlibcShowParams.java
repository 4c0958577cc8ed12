// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: how a trade page is shown.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType openType;
    private final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
