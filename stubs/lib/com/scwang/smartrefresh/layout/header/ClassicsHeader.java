// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a header that says in words what the refresh is doing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Shows words only, unlike the library's ClassicsHeader, which also shows an arrow, a progress
 * icon and the last update time.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉可以刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                setText("释放立即刷新");
                break;
            case Refreshing:
                setText("正在刷新...");
                break;
            case None:
                setText("下拉可以刷新");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
    }
}
