// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer that draws three balls while loading
// and says in words how the load ended.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class BallPulseFooter extends TextView implements RefreshFooter {
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        ballPaint.setColor(Color.GRAY);
    }

    /** The colour of the balls. */
    public BallPulseFooter setAnimatingColor(int color) {
        ballPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        if (state == RefreshState.ReleaseToLoad || state == RefreshState.Loading || state == RefreshState.None) {
            setText("");
        }
    }

    @Override
    public void onFinish(boolean success, boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : success ? "加载完成" : "加载失败");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getText().length() > 0) {
            return;
        }
        // Three balls in a row, the middle one the largest.
        float radius = Math.min(getHeight() / 6f, 6 * getResources().getDisplayMetrics().density);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float gap = radius * 3;
        canvas.drawCircle(cx - gap, cy, radius * 0.7f, ballPaint);
        canvas.drawCircle(cx, cy, radius, ballPaint);
        canvas.drawCircle(cx + gap, cy, radius * 0.7f, ballPaint);
    }
}
