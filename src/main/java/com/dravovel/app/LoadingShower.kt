package com.dravovel.app

import android.view.View
import com.wang.avi.AVLoadingIndicatorView

/**
 * Passed to LoadingOverlay.initialize. The view has to come from LoadingViewFactory, or the cast
 * fails.
 */
internal object LoadingShower : (View) -> Unit {
    override operator fun invoke(view: View) = showLoadingView(view)

    private fun showLoadingView(view: View) {
        val loadingView = view as AVLoadingIndicatorView
        // Skipping views that are already visible avoids restarting the show animation.
        if (!loadingView.isShown) {
            loadingView.smoothToShow()
        }
    }
}
