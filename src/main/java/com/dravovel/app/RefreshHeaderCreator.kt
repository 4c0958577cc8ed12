/*
 * Supplies SmartRefreshLayout's default header as a plain ClassicsHeader with the library's own
 * styling. The layout argument is not used.
 */
package com.dravovel.app

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

internal object RefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return createClassicsHeader(context, layout)
    }

    /**
     * The layout is left untouched, so the header height stays whatever that layout already has.
     */
    fun createClassicsHeader(context: Context, layout: RefreshLayout): ClassicsHeader {
        return ClassicsHeader(context)
    }
}
