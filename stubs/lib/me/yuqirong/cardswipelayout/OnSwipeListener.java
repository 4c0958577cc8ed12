// Stand-in for CardSwipeLayout (me.yuqirong.cardswipelayout): told about a card being swiped, swiped away, and the stack running out.
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {
    /** ratio runs from -1 (fully left) to 1 (fully right); direction is ItemTouchHelper.LEFT or RIGHT, 0 at rest. */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The card left the stack; direction is ItemTouchHelper.LEFT or RIGHT. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    /** The last card left the stack. */
    void onSwipedClear();
}
