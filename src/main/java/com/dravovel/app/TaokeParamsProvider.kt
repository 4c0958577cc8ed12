/*
 * Builds the Taoke parameters that MqtApplication.taokeParams holds and sets on AlibcTradeSDK
 * after a successful init.
 */
package com.dravovel.app

import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams

internal object TaokeParamsProvider : () -> AlibcTaokeParams {
    override operator fun invoke(): AlibcTaokeParams = createTaokeParams()

    private fun createTaokeParams(): AlibcTaokeParams =
        AlibcTaokeParams().apply {
            pid = "mm_000000000_00000000_000000000"
            subPid = "mm_000000000_00000000_000000000"
            // 推广位 ID 取自 pid 的第四段
            adzoneid = pid.split("_")[3]
            extraParams = hashMapOf<String, String>().apply {
                put("taokeAppkey", "YOUR_TAOKE_APP_KEY")
            }
        }
}
