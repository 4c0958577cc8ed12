/*
 * Tests how a product is opened. Tapping a card in the second tab starts the web screen with a
 * coupon page URL that carries the item id. Three cases open the plain item detail URL through
 * ACTION_VIEW instead: a coupon version below 1.3.0, an empty coupon URL, or the package
 * com.taobao.taobao being installed. setUp sets the version to 1.3.0 and builds MainActivity
 * against the server.
 */
package com.dravovel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dravovel.app.entity.Product;
import com.dravovel.app.ui.main.BrandFragment;
import com.dravovel.app.ui.main.MainActivity;
import com.dravovel.app.ui.webview.X5WebViewActivity;
import com.shechipin.release.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTradeLauncherTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.startServers();
        // The coupon version is app-wide state that tests change, so each test starts from 1.3.0.
        MqtApplication.Companion.getApp().setQuanVersion("1.3.0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tappingAProductOpensItsCouponPageInTheWebScreen() throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottomNav)).selectTab(1);
        // Selecting a tab commits its fragment later; running pending transactions now lets the
        // fragment be found by its tag.
        main.getSupportFragmentManager().executePendingTransactions();
        // The tag is the activity's canonical name, a dot, then the fragment's canonical name.
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getCanonicalName()
                + "." + BrandFragment.class.getCanonicalName()).getView().findViewById(R.id.contentRv);
        // Waits for the list's first card to load, then clicks it.
        AppHost.waitFor(() -> rv.getChildAt(0)).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://uland.taobao.com/coupon/edetail?activityId=a0004&itemId=600100000004",
                next.getStringExtra("extra.url"));
    }

    @Test
    public void olderCouponVersionsNoCouponUrlOrTheTaobaoAppOpenTheTradeDetailPage() {
        Product product = new Product();
        product.setItemId("600100000004");
        product.setCouponUrl("https://uland.taobao.com/coupon/edetail?activityId=a0004");
        String detail = "https://item.taobao.com/item.htm?id=600100000004";

        // 1.2.9 is below 1.3.0, so the detail page opens even though a coupon URL is set.
        MqtApplication.Companion.getApp().setQuanVersion("1.2.9");
        assertEquals(detail, open(main, product));

        MqtApplication.Companion.getApp().setQuanVersion("1.3.0");
        // An empty coupon URL counts as no coupon.
        product.setCouponUrl("");
        assertEquals(detail, open(main, product));

        // The coupon URL is restored so that only the installed package decides this last case.
        product.setCouponUrl("https://uland.taobao.com/coupon/edetail?activityId=a0004");
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(main.getPackageManager()).installPackage(taobao);
        assertEquals(detail, open(main, product));
    }

    /**
     * Returns the data URI of the intent started for the product, after checking that it is a VIEW
     * intent; getNextStartedActivity also removes it, so each call sees only the next start.
     */
    private static String open(Activity activity, Product product) {
        ProductTradeLauncher.openProductDetail(activity, product);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }
}
