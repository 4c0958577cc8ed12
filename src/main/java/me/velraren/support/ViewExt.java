/*
 * Installs the shared touch-feedback listener on a view.
 */
package me.velraren.support;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExt {
    public static final void setPressFeedback(View $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // This only warns; a non-clickable view may never get its UP event, leaving the tint on.
        if (!$receiver.isClickable()) {
            Log.w("ViewExt", $receiver +  " 必须为 clickable，否则点击效果异常");
        }
        $receiver.setOnTouchListener((View.OnTouchListener) TouchFeedbackListener.INSTANCE);
    }
}
