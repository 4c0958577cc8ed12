// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one content view that
// refreshes on a pull down at the top, loads more on a pull up at the end, and shows the finish states in its
// header and footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How long a finish word stays on screen before the header or footer hides. */
    private static final long FINISH_SHOW_MS = 500;
    private static final int HEADER_HEIGHT_DP = 60;
    private static final int FOOTER_HEIGHT_DP = 60;

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float density;
    private int headerHeight;
    private int footerHeight;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean noMoreData;

    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;
    private float downX;
    private float downY;

    private final Runnable resetAfterFinish = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
            moveSpinner(0);
        }
    };

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        headerHeight = Math.round(HEADER_HEIGHT_DP * density);
        footerHeight = Math.round(FOOTER_HEIGHT_DP * density);
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new BallPulseFooter(context);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        moveSpinner(0);
    }

    @Override
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeight = Math.round(heightDp * density);
        if (footer != null) {
            View view = footer.getView();
            view.getLayoutParams().height = footerHeight;
            view.requestLayout();
            moveSpinner(state == RefreshState.Loading || state == RefreshState.LoadFinish ? -footerHeight : 0);
        }
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public RefreshState getState() {
        return state;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        header.onFinish(success);
        handler.postDelayed(resetAfterFinish, FINISH_SHOW_MS);
    }

    public void finishLoadMore(boolean success) {
        if (state != RefreshState.Loading) {
            return;
        }
        setState(RefreshState.LoadFinish);
        footer.onFinish(success, false);
        handler.postDelayed(resetAfterFinish, FINISH_SHOW_MS);
    }

    /** Ends the running load and stops load-more until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        if (state != RefreshState.Loading) {
            return;
        }
        setState(RefreshState.LoadFinish);
        footer.onFinish(true, true);
        handler.postDelayed(resetAfterFinish, FINISH_SHOW_MS);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handlePull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handlePull(ev);
            // Keep the gesture when the content did not take it, so a pull can still be seen.
            return isEnabled() && state == RefreshState.None;
        }
        return handlePull(ev) || dragDirection != 0;
    }

    /** Follows one gesture; returns true once it is a pull this layout handles. */
    private boolean handlePull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    dragDirection = pullDirection(ev.getX() - downX, dy);
                    if (dragDirection == 0) {
                        return false;
                    }
                    // Goes straight to the release state, unlike the library, which first shows
                    // PullDownToRefresh or PullUpToLoad until the pull reaches the header or
                    // footer height.
                    setState(dragDirection > 0 ? RefreshState.ReleaseToRefresh : RefreshState.ReleaseToLoad);
                }
                // Follow the finger at half its distance, never across the start and at most three bars far.
                int limit = 3 * (dragDirection > 0 ? headerHeight : footerHeight);
                float spinner = dragDirection > 0 ? Math.max(0, Math.min(dy / 2, limit)) : Math.min(0, Math.max(dy / 2, -limit));
                moveSpinner(Math.round(spinner));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragDirection == 0) {
                    return false;
                }
                int direction = dragDirection;
                dragDirection = 0;
                float dy = ev.getY() - downY;
                // Any release past the touch slop starts the refresh or load here, unlike the
                // library, which needs the pull to reach the header or footer height first.
                boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP && dy * direction > touchSlop;
                if (!pulled) {
                    setState(RefreshState.None);
                    moveSpinner(0);
                } else if (direction > 0) {
                    startRefresh();
                } else {
                    startLoadMore();
                }
                return true;
            }
            default:
                return dragDirection != 0;
        }
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 for anything else. */
    private int pullDirection(float dx, float dy) {
        if (!isEnabled() || state != RefreshState.None || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        View content = getContent();
        if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && !noMoreData && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void startRefresh() {
        noMoreData = false;
        setState(RefreshState.Refreshing);
        moveSpinner(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveSpinner(-footerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---- views ----

    private void setState(RefreshState newState) {
        state = newState;
        header.onStateChanged(newState);
        footer.onStateChanged(newState);
    }

    /** The content is the child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    /** Shifts the content by spinner pixels (down for the header, up for the footer) and shows what it uncovers. */
    private void moveSpinner(int spinner) {
        // Jumps to the new offset in one step, unlike the library, which animates the spinner
        // there.
        View content = getContent();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        View headerView = header.getView();
        headerView.setTranslationY(spinner - headerHeight);
        headerView.setVisibility(spinner > 0 ? VISIBLE : GONE);
        View footerView = footer.getView();
        footerView.setTranslationY(spinner + footerHeight);
        footerView.setVisibility(spinner < 0 ? VISIBLE : GONE);
    }
}
