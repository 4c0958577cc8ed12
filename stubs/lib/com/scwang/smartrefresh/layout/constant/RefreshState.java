// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    ReleaseToRefresh(false),
    Refreshing(true),
    RefreshFinish(false),
    ReleaseToLoad(false),
    Loading(true),
    LoadFinish(false);

    /** True while a refresh or a load-more is running. */
    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
