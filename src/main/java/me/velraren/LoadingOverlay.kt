/*
 * Shows and hides one lazily created loading view per activity, centered in the activity's content
 * FrameLayout. initialize must be called first to supply the view factory and the show and hide
 * callbacks, or show throws because the lateinit properties are unset. Views are held weakly,
 * keyed by the activity's toString(), so a later call with the same key reuses the view until it
 * is collected.
 */
package me.velraren

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference

class LoadingOverlay {

    companion object OverlayController {

        private lateinit var view: (Context) -> View
        private lateinit var show: (View) -> Unit
        private lateinit var hide: (View) -> Unit

        // Overlay views keyed by the activity's toString()
        private val viewsByActivity: MutableMap<String, WeakReference<View>> = mutableMapOf()

        private fun findView(activity: Activity): View? = viewsByActivity[activity.toString()]?.get()
        private fun putView(activity: Activity, view: View) {
            viewsByActivity[activity.toString()] = WeakReference(view)
        }

        fun initialize(view: (Context) -> View, show: (View) -> Unit, hide: (View) -> Unit) {
            LoadingOverlay.view = view
            LoadingOverlay.show = show
            LoadingOverlay.hide = hide
        }

        fun show(activity: Activity?) {
            activity ?: return
            val layout = activity.findViewById<View>(android.R.id.content) as FrameLayout
            // On a miss, builds the view, adds it as a WRAP_CONTENT child and caches it; later
            // calls only run the show callback on it.
            val view: View = findView(activity) ?: run {
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                val view = LoadingOverlay.view.invoke(activity)
                layout.addView(view, layoutParams)
                putView(activity, view)
                view
            }
            show.invoke(view)
        }

        fun hide(activity: Activity?) {
            activity ?: return
            // Does nothing when show never created a view for this activity.
            val view: View = findView(activity) ?: return
            hide.invoke(view)
        }
    }
}
