/*
 * Hides the AVLoadingIndicatorView that LoadingViewFactory builds, fading it out only while it is
 * shown, so repeated calls are harmless.
 */
package com.dravovel.app

import android.view.View
import com.wang.avi.AVLoadingIndicatorView

internal object LoadingHider : (View) -> Unit {
    override operator fun invoke(view: View) = hideLoadingView(view)

    private fun hideLoadingView(view: View) {
        val loadingView = view as AVLoadingIndicatorView
        if (loadingView.isShown) {
            loadingView.smoothToHide()
        }
    }
}
