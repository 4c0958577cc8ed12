/*
 * A TextView that always claims focus, so behaviour that TextView runs only while focused, such as
 * marquee scrolling, runs at all times.
 */
package me.velraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Unlike the one-argument form, these constructors reject a null attrs.
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    /*
     * 重写此方法，目的是无论不管TextView是否获得焦点，都会使其看上去处于选中状态
     */
    @Override
    public boolean isFocused() {
        // Returns true unconditionally; this override is the only change from a plain TextView.
        return true;
    }
}
