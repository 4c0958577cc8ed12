/*
 * Builds the loading view passed to LoadingOverlay by inflating R.layout.loading with no parent;
 * the layout's root must be an AVLoadingIndicatorView, or the cast throws.
 */
package com.dravovel.app

import android.content.Context
import android.view.View
import com.shechipin.release.R
import com.wang.avi.AVLoadingIndicatorView

internal object LoadingViewFactory : (Context) -> AVLoadingIndicatorView {
    override operator fun invoke(context: Context): AVLoadingIndicatorView = createLoadingView(context)

    private fun createLoadingView(context: Context): AVLoadingIndicatorView {
        return View.inflate(context, R.layout.loading, null) as AVLoadingIndicatorView
    }
}
