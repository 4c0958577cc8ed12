/*
 * Touch listener that tints a view's image while it is pressed, or its background if it has no
 * image, and clears the tint on release or cancel. A single shared instance serves every view
 * because it keeps no per-view state.
 */
package me.velraren.support;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

final class TouchFeedbackListener implements View.OnTouchListener {
    public static final TouchFeedbackListener INSTANCE;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // An ImageView without a drawable falls back to its background below.
        Drawable drawable = (Drawable) null;
        if (v instanceof ImageView) {
            drawable = ((ImageView) v).getDrawable();
        }
        if (drawable == null) {
            Intrinsics.checkExpressionValueIsNotNull(v, "v");
            drawable = v.getBackground();
        }

        if (drawable != null) {
            // Mutated first, so views sharing the drawable's resource keep their own tint.
            drawable = drawable.mutate();
            Intrinsics.checkExpressionValueIsNotNull(event, "event");
            // getAction() includes the pointer index, so secondary-pointer events, like moves,
            // match no case and change nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // darken the drawable while pressed
                    drawable.setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // restore the drawable on release or cancel
                    drawable.clearColorFilter();
            }
        }

        // Returning false lets the view's own onTouchEvent run, which still produces the click and
        // pressed state.
        return false;
    }

    static {
        INSTANCE = new TouchFeedbackListener();
    }
}
