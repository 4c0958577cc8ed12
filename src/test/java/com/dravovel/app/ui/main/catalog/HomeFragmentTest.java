/*
 * Checks the home page of the main screen, built from a config set in code: a two-page banner, a
 * brand grid that shows only with more than two brands, the first product page, and links that
 * open in the web screen. Each test gets a fresh config and screen through home(), and opened()
 * reads the url handed to the next started web screen. The last test puts the brand grid through
 * measure, layout and draw at changing widths to check its bottom padding.
 */
package com.dravovel.app.ui.main.catalog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.app.AppHost;
import com.dravovel.app.MqtApplication;
import com.dravovel.app.ui.main.MainActivity;
import com.dravovel.app.ui.webview.X5WebViewActivity;
import com.dravovel.app.webservice.yinian.Config;
import com.google.gson.Gson;
import com.shechipin.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String SITE = "http://www.coupon-portal.example/";
    private Activity main;

    /** The home page of a started main screen, with a config of two banners and the given number of brands. */
    private View home(int brands) throws Exception {
        AppHost.startServers();
        // For brands = 1 this builds
        // {appConfig:{mainProductStyle:1},bannerList:[{imageUrl:'…b1.png',link:'…b1'},{…b2…}],brandList:[{name:'n1',logo:'…l.png',link:'…brand1'}]};
        // entries after the first get a leading comma.
        StringBuilder json = new StringBuilder("{appConfig:{mainProductStyle:1},bannerList:[");
        for (int i = 1; i <= 2; i++) json.append(String.format("%s{imageUrl:'%sb%d.png',link:'%sb%d'}", i > 1 ? "," : "", SITE, i, SITE, i));
        json.append("],brandList:[");
        for (int i = 1; i <= brands; i++) json.append(String.format("%s{name:'n%d',logo:'%sl.png',link:'%sbrand%d'}", i > 1 ? "," : "", i, SITE, SITE, i));
        MqtApplication.Companion.setConfig(new Gson().fromJson(json + "]}", Config.class));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for the HomeFragment and returns its view once that view is created.
        return AppHost.waitFor(() -> {
            for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) return f.getView();
            }
            return null;
        });
    }

    /**
     * Fails unless the next started screen is X5WebViewActivity, and returns its url extra.
     */
    private String opened() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("extra.url");
    }

    @Test
    public void showsBannersBrandsAndProductsOfAllCategories() throws Exception {
        View home = home(3);
        RecyclerView products = home.findViewById(R.id.contentRv);
        AppHost.waitFor(() -> products.getAdapter().getItemCount() > 0);
        assertEquals(15, products.getAdapter().getItemCount()); // page 1 of all 26, those with coupons left

        ViewGroup banner = home.findViewById(R.id.banner);
        assertEquals(2, banner.getChildCount());
        // The banner may already have moved on, so the test clicks whichever page is visible and
        // expects that page's link, b1 or b2.
        int page = banner.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1;
        banner.getChildAt(page).performClick();
        assertEquals(SITE + "b" + (page + 1), opened());

        RecyclerView brands = home.findViewById(R.id.columnRv);
        assertEquals(View.VISIBLE, brands.getVisibility());
        // Brand links are numbered from 1, so the item at position 1 opens brand2.
        AppHost.waitFor(() -> brands.getChildCount() == 3);
        brands.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SITE + "brand2", opened());
    }

    @Test
    public void twoBrandsHideTheBrandGrid() throws Exception {
        assertEquals(View.GONE, home(2).findViewById(R.id.columnRv).getVisibility());
    }

    @Test
    public void brandIndicatorPaddingIsAddedOnceWhileBrandsOverflowAndRemovedOnceWhenAllFit() throws Exception {
        RecyclerView grid = home(12).findViewById(R.id.columnRv); // 2 rows of 6 columns, a fifth of the screen wide
        // At 1000 px all brands fit; at 200 px they overflow.
        int fits = paddingAfterDraw(grid, 1000);
        int overflows = paddingAfterDraw(grid, 200);
        assertTrue(overflows > fits);
        // Drawing again at the same width must leave the padding as it is, so the padding is added
        // only once. The two draws at 1000 px show that it is also removed only once.
        assertEquals(overflows, paddingAfterDraw(grid, 200));
        assertEquals(fits, paddingAfterDraw(grid, 1000));
        assertEquals(fits, paddingAfterDraw(grid, 1000));
    }

    /**
     * Measures and lays out the grid at exactly width × 300, draws it into a bitmap of that size
     * so that draw-time code runs, and returns the bottom padding.
     */
    private static int paddingAfterDraw(RecyclerView grid, int width) {
        grid.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(300, EXACTLY));
        grid.layout(0, 0, width, 300);
        grid.draw(new Canvas(Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888)));
        return grid.getPaddingBottom();
    }
}
