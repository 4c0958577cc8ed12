/*
 * Binds one product into ProductAdapter under each of twelve layout styles and checks text and
 * visibility from the EXPECTED table, first for TMALL and then for TAOBAO. It also checks that
 * three styles strike through the original price and that coupon version 1.2.0 hides the coupon
 * views. For example, in style 2 the price string 129.50 shows as 129.5 and the platform tab reads
 * 天猫, then empty for TAOBAO.
 */
package com.dravovel.app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.entity.Product;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.shechipin.release.R.id.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductAdapterTest {
    /**
     * Short names so the table can hold visibility values next to texts.
     */
    private static final int GONE = View.GONE, INVISIBLE = View.INVISIBLE;

    /**
     * Prices and the coupon amount are written as two-decimal strings, so the table shows how each
     * style formats them: 129.50 becomes 129.5, and 159.00 and 30.00 become 159 and 30.
     */
    private static Product product(String shop, int activity, String title) {
        return new Gson().fromJson("{shortTitle:'" + title + "',shopType:'" + shop + "',activityType:" + activity
                + ",price:'159.00',nowPrice:'129.50',couponMoney:'30.00',monthSales:'3521',recommend:'好物'}", Product.class);
    }

    /**
     * activityType 2 shows as 淘抢购 or 抢 and 3 as 聚划算 or 聚, depending on the style.
     */
    private static final Product TMALL = product("tmall", 2, "碎花裙"), TAOBAO = product("taobao", 3, "【包邮】小黑裙");

    /** Per style: the view ids with their text (a String) or visibility (an Integer), for TMALL then after TAOBAO. */
    private static final Object[][] EXPECTED = {
        {1, titleTv, "     碎花裙", originPriceTv, "天猫价 159元", couponTv, "30元券", priceTv, "129.5", recommendTv, "好物",
            TAOBAO, titleTv, "【包邮】小黑裙", originPriceTv, "淘宝价 159元", platformTv, GONE},
        {2, platformTv, "天猫", couponTv, "减 30", priceTv, "129.5", TAOBAO, platformTv, ""},
        {3, activityTv, "淘抢购", couponTv, "30\r\n元券", titleTv, "     碎花裙", amountOfBuyerTv, "3521人已买",
            TAOBAO, activityTv, "聚划算", titleTv, "【包邮】小黑裙", platformTv, GONE},
        {4, titleTv, "     碎花裙", originPriceTv, "159", couponTv, "￥30", amountOfBuyerTv, "月销: 3521"},
        {5, activityTv, "淘抢购", originPriceTv, "159", couponTv, "领30元券", TAOBAO, titleTv, "【包邮】小黑裙"},
        {6, titleTv, "       碎花裙", originPriceTv, "￥159", couponTv, "立减30元", priceTv, "￥129.5",
            TAOBAO, titleTv, "      【包邮】小黑裙"},
        {7, originPriceTv, "￥159", amountOfBuyerTv, "销量3521笔", priceTv, "￥129.5", couponTv, "30元券"},
        {8, platformTv, "天猫", titleTv, "        碎花裙", amountOfBuyerTv, "售3521件", couponTv, "30元券",
            TAOBAO, platformTv, "淘宝"},
        {9, titleTv, "         碎花裙", activityTv, "抢", originPriceTv, "天猫价 159元", amountOfBuyerTv, "3521 人已购",
            couponTv, "30元 券", TAOBAO, titleTv, "    【包邮】小黑裙", activityTv, "聚", originPriceTv, "淘宝价 159元"},
        {10, recommendTv, "好物", amountOfBuyerTv, "3521人已买  |  ", platformTv, "天猫", couponTv, "减30",
            TAOBAO, platformTv, "淘宝"},
        {11, originPriceTv, "￥159", amountOfBuyerTv, "3521件已售", priceTv, "129.5"},
        {12, recommendTv, "好物", titleTv, "碎花裙", priceTv, "129.5"},
    };

    /**
     * A fresh adapter for each bind, holding only this product at position 0, so no state carries
     * over between checks; the holder uses view type 0 and a throwaway FrameLayout parent.
     */
    private static View bind(int style, Product product) {
        Context context = RuntimeEnvironment.getApplication();
        ProductAdapter adapter = new ProductAdapter(context);
        adapter.setLayoutStyle(style);
        adapter.replaceProducts(Collections.singletonList(product));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static void check(View row, int id, Object expected, String where) {
        View view = row.findViewById(id);
        // A String expected value is compared with the TextView's text; anything else is compared
        // with the view's visibility, which is why GONE and INVISIBLE are stored as Integers.
        Object actual = expected instanceof String ? ((TextView) view).getText().toString() : view.getVisibility();
        assertEquals(where, expected, actual);
    }

    @Test
    public void eachStyleInflatesItsLayoutAndBindsItsTexts() {
        // Version 1.3.0 keeps the coupon views filled; the next test shows that 1.2.0 hides them.
        MqtApplication.Companion.getApp().setQuanVersion("1.3.0");
        for (Object[] expected : EXPECTED) {
            int style = (Integer) expected[0];
            View row = bind(style, TMALL);
            // i steps through id and value pairs. When it meets the TAOBAO marker, the row is
            // rebound with that product and i skips the marker, so every later pair in the same
            // table row checks the TAOBAO binding.
            for (int i = 1; i < expected.length; i += 2) {
                if (expected[i] == TAOBAO) {
                    row = bind(style, TAOBAO);
                    i++;
                }
                // The message names the style and entry index, so a failure points to its place in
                // the table.
                check(row, (Integer) expected[i], expected[i + 1], "style " + style + " entry " + i);
            }
            // Only these three styles strike through the original price; the mask leaves the other
            // paint flags out of the comparison.
            if (style == 4 || style == 5 || style == 11) {
                TextView origin = bind(style, TMALL).findViewById(originPriceTv);
                assertEquals("style " + style, Paint.STRIKE_THRU_TEXT_FLAG, origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Test
    public void couponVersionsBelow130HideTheCoupon() {
        MqtApplication.Companion.getApp().setQuanVersion("1.2.0");
        // With the coupon hidden, style 1 uses GONE but style 10 uses INVISIBLE for its coupon,
        // divider and tips views, and style 6 also hides its price symbol.
        check(bind(1, TMALL), couponTv, GONE, "style 1");
        View row = bind(10, TMALL);
        for (int id : new int[] {couponTv, couponDivider, couponTipsTv}) check(row, id, INVISIBLE, "style 10");
        check(bind(6, TMALL), priceSymbolTv, GONE, "style 6");
    }
}
