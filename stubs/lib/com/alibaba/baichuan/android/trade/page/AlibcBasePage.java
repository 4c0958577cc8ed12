// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: a trade page, known by its web address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /** The web address of the page. */
    public abstract String getUrl();
}
