// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), a trade service not rebuilt here: the result of a completed trade.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
