package com.dravovel.app;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.dravovel.app.entity.Product;
import com.dravovel.app.ui.webview.X5WebViewActivity;

import java.util.HashMap;

import me.velraren.support.AppExt;

public final class ProductTradeLauncher {
    
    /**
     * Opens the product: older coupon versions use the H5 detail page; with a coupon URL and no
     * Taobao app installed the coupon page opens in the web view; otherwise the detail page opens.
     */
    public static final void openProductDetail(Activity activity, Product product) {
        // This is a string comparison, not a numeric one: "1.10.0" sorts before "1.3.0", so
        // multi-digit version parts take the H5 branch.
        if (MqtApplication.Companion.getConfig().getApp().getQuanVersion().compareTo("1.3.0") < 0) {
            AlibcTrade.show(activity, new AlibcDetailPage(product.getItemId()),
                    new AlibcShowParams(OpenType.H5, false), MqtApplication.Companion.getTaokeParams(),
                    new HashMap<String, String>(), new TradeCallbackHandler());
        } else if (product.getCouponUrl().length() > 0
                && !AppExt.isPackageInstalled(activity, "com.taobao.taobao")) {
            // This is reached only on newer versions with a non-empty coupon URL and no
            // com.taobao.taobao package installed. An empty coupon URL falls through to the detail
            // page.
            X5WebViewActivity.Companion.launch(activity, product.getCouponUrl());
        } else {
            // Unlike the older-version branch, the show parameters come from the application
            // rather than a fixed H5 setting.
            AlibcTrade.show(activity, new AlibcDetailPage(product.getItemId()),
                    MqtApplication.Companion.getShowParams(), MqtApplication.Companion.getTaokeParams(),
                    new HashMap<String, String>(), new TradeCallbackHandler());
        }
    }
}
