// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a header shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshState state);

    /** The refresh ended, with or without success. */
    void onFinish(boolean success);
}
