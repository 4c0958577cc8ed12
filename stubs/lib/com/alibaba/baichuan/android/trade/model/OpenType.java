// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: how a trade page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5, Auto, Native
}
