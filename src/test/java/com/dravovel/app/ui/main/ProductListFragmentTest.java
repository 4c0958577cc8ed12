/*
 * Exercises the product list fragments behind the main screen's bottom tabs against local servers.
 * It covers the first page loading under a full-screen loading indicator, new pages appended on an
 * upward pull, a refresh on a downward pull, paging that ends at an empty page, a page that
 * arrives before resume, and an error toast on a network failure. Helpers find the indicator among
 * the content view's children, switch tabs by forcing a selection and flushing fragment
 * transactions, and play touch drags. The last test calls the coupon filter and the result
 * unwrappers directly.
 */
package com.dravovel.app.ui.main;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dravovel.app.AppHost;
import com.dravovel.app.MqtApplication;
import com.dravovel.app.entity.Product;
import com.dravovel.app.ui.main.catalog.HomeFragment;
import com.dravovel.app.webservice.lanlanlife.HttpResult;
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.shechipin.release.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentTest {
    @BeforeClass
    public static void servers() {
        AppHost.startServers();
    }

    /** MainActivity once its home list has loaded (the loading overlay hidden again). */
    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup the overlay may not be attached yet, so null counts as still loading;
        // only a gone overlay means the home list is in.
        AppHost.waitFor(() -> overlay(main) != null && overlay(main).getVisibility() == View.GONE);
        return main;
    }

    /**
     * Returns the first AVLoadingIndicatorView directly under the content frame, or null when none
     * has been added.
     */
    private static View overlay(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AVLoadingIndicatorView) return content.getChildAt(i);
        }
        return null;
    }

    /**
     * Forces the bottom tab, runs pending fragment transactions so the tab's fragment exists, and
     * returns the first fragment of the requested class; if there is none it fails with that class
     * in the message.
     */
    private static <T extends Fragment> T tab(MainActivity main, int tab, Class<T> type) {
        ((BottomNavigationBar) main.findViewById(R.id.bottomNav)).selectTab(tab);
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag on the refresh layout from y to y. */
    private static void pull(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share one timestamp and x = 50, and only down sits at from, so move
            // and up both land at to and make one jump. For example, 400 to 100 is an upward drag
            // of 300 px that loads more, and 100 to 400 is a downward drag that refreshes.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
    }

    @Test
    public void brandTabShowsItsFirstPageUnderTheLoadingOverlay() throws Exception {
        MainActivity main = main();
        // The style is set before the tab's fragment is created, so the fragment picks up style 3,
        // which is expected to give a staggered grid.
        MqtApplication.Companion.getApp().setTab2ProductStyle(3);
        BrandFragment brand = tab(main, 1, BrandFragment.class);
        View overlay = overlay(main);
        // Right after the switch, the overlay is up again for the brand page's first load.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        AppHost.waitFor(() -> overlay.getVisibility() == View.GONE);

        RecyclerView rv = brand.getView().findViewById(R.id.contentRv);
        assertEquals("品牌", text(brand.getView(), R.id.titleTv));
        assertTrue(rv.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // column 1 holds 8 products; the first, 法式复古连衣裙, has no coupons left and is dropped
        assertEquals(7, rv.getAdapter().getItemCount());
        View first = AppHost.waitFor(() -> rv.getChildAt(0));
        assertEquals("     纯棉衬衫裙", text(first, R.id.titleTv));
        assertEquals("聚划算", text(first, R.id.activityTv));
        assertEquals("40\r\n元券", text(first, R.id.couponTv));
    }

    @Test
    public void hotListAppendsPagesRefreshesOnAPullAndStopsAtAnEmptyPage() throws Exception {
        MainActivity main = main();
        // Style 10 is expected to give a plain vertical list.
        MqtApplication.Companion.getApp().setTab5ProductStyle(10);
        HotProductFragment hot = tab(main, 4, HotProductFragment.class);
        RecyclerView rv = hot.getView().findViewById(R.id.contentRv);
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.refreshLayout);
        // column 2: 22 products; page 1 holds 20, 4 of them without coupons left; page 2 holds 2
        AppHost.waitFor(() -> rv.getAdapter().getItemCount() == 16);
        assertTrue(rv.getLayoutManager() instanceof LinearLayoutManager);

        // Loading more starts only from the bottom, so the list is scrolled to its last item and
        // the test waits until it cannot scroll further down.
        rv.scrollToPosition(15);
        AppHost.waitFor(() -> !rv.canScrollVertically(1));
        pull(refresh, 400, 100);
        // The state is checked straight after the drag, before the request comes back.
        assertEquals(RefreshState.Loading, refresh.getState());
        // 16 + 2 = 18 once page 2 is appended and the footer has settled.
        AppHost.waitFor(() -> rv.getAdapter().getItemCount() == 18 && refresh.getState() == RefreshState.None);
        rv.scrollToPosition(17);
        AppHost.waitFor(() -> !rv.canScrollVertically(1));
        pull(refresh, 400, 100); // page 3 is empty
        AppHost.waitFor(() -> refresh.getState() == RefreshState.None);
        pull(refresh, 400, 100); // no more loading after the empty page
        // After the empty page a further pull must not enter Loading again, and the count stays at
        // 18.
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(18, rv.getAdapter().getItemCount());

        // A refresh pull only works from the top, so the list is scrolled back and the test waits
        // until it cannot scroll further up.
        rv.scrollToPosition(0);
        AppHost.waitFor(() -> !rv.canScrollVertically(-1));
        pull(refresh, 100, 400);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        AppHost.waitFor(() -> refresh.getState() == RefreshState.None);
        // The refresh replaces the list with page 1 again, so the count goes back from 18 to 16.
        assertEquals(16, rv.getAdapter().getItemCount());
    }

    @Test
    public void firstPageArrivingBeforeTheScreenIsResumedIsShown() throws Exception {
        // started but not resumed, as while paused, until the first page is in
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().visible();
        // The overlay hides once the first page is in, even though the screen has not been resumed
        // yet.
        AppHost.waitFor(() -> overlay(screen.get()).getVisibility() == View.GONE);
        screen.resume();
        HomeFragment home = tab(screen.get(), 0, HomeFragment.class);
        // The page delivered before resume must still be in the list, and pulling must be enabled
        // again.
        assertTrue(((RecyclerView) home.getView().findViewById(R.id.contentRv)).getAdapter().getItemCount() > 0);
        assertTrue(home.getView().findViewById(R.id.refreshLayout).isEnabled());
    }

    @Test
    public void aFailedLoadShowsAnErrorToast() throws Exception {
        MainActivity main = main();
        // The same closed-port trick as in the splash test, this time on the HTTP proxy.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
        }
        try {
            // the product service's own client keeps its connection to the stand-in in its pool
            Object handler = Proxy.getInvocationHandler(LanlanlifeClient.companion.getProductSrv());
            // The service proxy's handler is an inner object whose synthetic this$0 field holds
            // the Retrofit that created it. Emptying that client's pool makes the next request go
            // through the unreachable proxy.
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).connectionPool().evictAll();
            // Opening the cheap tab starts a fresh load, and that load must fail.
            CheapFragment cheap = tab(main, 3, CheapFragment.class);
            // String.valueOf turns "no toast yet" (null) into "null", so the wait keeps polling
            // instead of throwing.
            AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加载失败. 原因: "));
            // After the failure the overlay is hidden and pulling stays possible.
            assertEquals(View.GONE, overlay(main).getVisibility());
            assertTrue(cheap.getView().findViewById(R.id.refreshLayout).isEnabled());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void couponFilterAndResultUnwrappers() throws Exception {
        // One product with no count set, one with 5 and one with -1; the filter keeps only the one
        // with 5.
        Product none = new Product(), some = new Product(), negative = new Product();
        some.setCouponRemainCount(5);
        negative.setCouponRemainCount(-1);
        List<Product> mixed = Arrays.asList(none, some, negative), noCoupons = Arrays.asList(none, negative);
        assertEquals(Collections.singletonList(some), CouponProductFilter.INSTANCE.filterCouponProducts(mixed));
        // When no product has coupons left, apply returns a list equal to its input, while
        // filterCouponProducts on mixed input drops such products.
        assertEquals(noCoupons, CouponProductFilter.INSTANCE.apply(noCoupons));

        // Each unwrapper throws NullPointerException when the result holds no list, and otherwise
        // returns that same list object.
        for (Function unwrap : new Function[] {BrandResultMapper.INSTANCE, CheapResultMapper.INSTANCE, ResultUnwrapper.INSTANCE}) {
            HttpResult<List<Product>> result = new HttpResult<>();
            assertThrows(NullPointerException.class, () -> unwrap.apply(result));
            result.setResult(mixed);
            assertSame(mixed, unwrap.apply(result));
        }
    }
}
