/*
 * Supplies SmartRefreshLayout's default footer. Each call sets the requesting layout's footer
 * height to 48 and returns a new BallPulseFooter animated in colorPrimaryDark.
 */
package com.dravovel.app

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.shechipin.release.R

internal object RefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter = createBallPulseFooter(context, layout)

    private fun createBallPulseFooter(context: Context, layout: RefreshLayout): BallPulseFooter {
        // The height is set on the layout that asks for the footer, so every layout that uses this
        // default gets the same value.
        layout.setFooterHeight(48F)
        return BallPulseFooter(context).apply {
            setAnimatingColor(context.resources.getColor(R.color.colorPrimaryDark))
        }
    }
}
