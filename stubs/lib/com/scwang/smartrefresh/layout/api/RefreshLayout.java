// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout as header/footer creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Sets the footer's height in dp. */
    RefreshLayout setFooterHeight(float heightDp);
}
