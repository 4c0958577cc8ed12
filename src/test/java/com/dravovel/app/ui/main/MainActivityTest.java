/*
 * Checks the main screen's bottom navigation. Tab 0 shows the category pager with its four titled
 * tabs, and tabs 1, 3 and 4 replace the pager with a single fragment in a container. Tab 2 opens
 * search in the web screen and does not keep the selection. Taps go through the bar's real item
 * views, so the bar reports selection changes as it would for a user.
 */
package com.dravovel.app.ui.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dravovel.app.AppHost;
import com.dravovel.app.ui.webview.X5WebViewActivity;
import com.shechipin.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomTabsSwitchBetweenPagerFragmentsAndSearch() throws Exception {
        AppHost.startServers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationBar nav = main.findViewById(R.id.bottomNav);
        ViewPager pager = main.findViewById(R.id.viewPager);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        View container = main.findViewById(R.id.fragmentContainer);
        // The category tabs are filled asynchronously from the servers, so the test polls until
        // all four exist.
        AppHost.waitFor(() -> tabs.getTabCount() == 4);
        String titles = "";
        for (int i = 0; i < 4; i++) titles += tabs.getTabAt(i).getText() + " ";
        assertEquals("全部 女装 数码 食品 ", titles);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, container.getVisibility());

        // Indexed by bottom tab; null marks tabs 0 and 2, which put no fragment in the container.
        Class<?>[] shown = {null, BrandFragment.class, null, CheapFragment.class, HotProductFragment.class};
        for (int tab : new int[] {1, 3, 4}) {
            tap(nav, tab);
            shadowOf(main.getMainLooper()).idle();
            int visible = 0;
            // After each tap exactly one container fragment may be visible, so fragments of
            // earlier tabs must be hidden and not left showing.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragmentContainer && f.isVisible()) {
                    assertEquals(shown[tab], f.getClass());
                    visible++;
                }
            }
            assertEquals(1, visible);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(View.GONE, pager.getVisibility());
            assertEquals(View.GONE, tabs.getVisibility());
        }

        tap(nav, 2);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://www.coupon-portal.example/link/search", search.getStringExtra("extra.url"));
        // When the screen comes back after search was opened, the bar must still show tab 4, the
        // last content tab, and not search.
        controller.pause().stop().restart().start().resume();
        assertEquals(4, nav.getCurrentSelectedPosition());

        tap(nav, 0);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        // Tapping tab 0 while it is already selected sends the pager back to its first page, here
        // from item 2 to item 0.
        pager.setCurrentItem(2);
        tap(nav, 0);
        assertEquals(0, pager.getCurrentItem());
    }

    /** A user's tap on a bottom tab (selectTab(int) is a forced selection that reports no unselected tab). */
    private static void tap(BottomNavigationBar nav, int tab) {
        // The bar's item views sit in this container in tab order, so child number tab is that
        // tab's item.
        ViewGroup items = nav.findViewById(R.id.bottom_navigation_bar_item_container);
        items.getChildAt(tab).performClick();
    }
}
