// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshState state);

    /** The load ended, with or without success; noMoreData when the data has run out. */
    void onFinish(boolean success, boolean noMoreData);
}
