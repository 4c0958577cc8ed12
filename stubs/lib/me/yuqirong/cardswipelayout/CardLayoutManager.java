// Stand-in for CardSwipeLayout (me.yuqirong.cardswipelayout): lays a list out as a stack of cards, the first item on
// top and a few more under it, each smaller and lower; a touch on the top card starts its swipe.
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    /** Cards laid out at once: the top one and those peeking out under it. */
    private static final int MAX_SHOW_COUNT = 3;
    private static final float SCALE_GAP = 0.05f;
    private static final int TRANS_Y_GAP_DP = 12;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int shown = Math.min(getItemCount(), MAX_SHOW_COUNT);
        float transYGap = TRANS_Y_GAP_DP * recyclerView.getResources().getDisplayMetrics().density;
        // Bottom card first, so the first item is added last and drawn on top.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            view.setScaleX(1f - SCALE_GAP * position);
            view.setScaleY(1f - SCALE_GAP * position);
            view.setTranslationY(transYGap * position);
            view.setOnTouchListener(position == 0 ? new TopCardTouch() : null);
        }
    }

    /** Hands a touch on the top card to the ItemTouchHelper as the start of a swipe. */
    private final class TopCardTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() == recyclerView) {
                itemTouchHelper.startSwipe(recyclerView.getChildViewHolder(v));
            }
            return false;
        }
    }
}
