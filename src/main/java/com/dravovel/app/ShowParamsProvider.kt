/*
 * Builds the AlibcShowParams behind MqtApplication.showParams with OpenType.Auto, and lazy runs it
 * only once.
 */
package com.dravovel.app

import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType

internal object ShowParamsProvider : () -> AlibcShowParams {
    override operator fun invoke(): AlibcShowParams = createShowParams()

    private fun createShowParams() = AlibcShowParams(OpenType.Auto, false)
}
