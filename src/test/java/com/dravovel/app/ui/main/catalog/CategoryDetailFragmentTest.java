/*
 * Checks the category pages in the main screen's pager. A page loads its products only once it
 * becomes current, shows a sub-category grid when its category has sub-categories, and reloads its
 * list for a tapped sub-category. Before each test the servers are started and a config with
 * category style 2 is set before the main screen is built, and the test waits for the pager's four
 * pages.
 */
package com.dravovel.app.ui.main.catalog;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.app.AppHost;
import com.dravovel.app.MqtApplication;
import com.dravovel.app.ui.main.MainActivity;
import com.dravovel.app.webservice.yinian.Config;
import com.google.gson.Gson;
import com.shechipin.release.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailFragmentTest {
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void startMain() throws Exception {
        AppHost.startServers();
        // Gson parses the unquoted keys leniently; the config is set before the screen is built so
        // that the screen uses these styles.
        MqtApplication.Companion.setConfig(new Gson().fromJson("{appConfig:{mainProductStyle:1,categoryProductStyle:2}}", Config.class));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewPager);
        AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
    }

    /** The page's view once the pager has built its fragment (FragmentPagerAdapter's tag). */
    private View page(int position) throws Exception {
        return AppHost.waitFor(() -> {
            // Returning null keeps waitFor polling until the fragment exists and has created its
            // view.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            return f == null ? null : f.getView();
        });
    }

    /**
     * Waits until the page's list is non-empty and returns its size.
     */
    private static int shownAfterLoad(View page) throws Exception {
        RecyclerView products = page.findViewById(R.id.contentRv);
        AppHost.waitFor(() -> products.getAdapter().getItemCount() > 0);
        return products.getAdapter().getItemCount();
    }

    @Test
    public void loadsWhenShownAndReloadsForTheClickedSubCategory() throws Exception {
        View women = page(1);
        shownAfterLoad(page(0)); // home's list, fetched while the category page beside it was built
        RecyclerView products = women.findViewById(R.id.contentRv);
        // The pager has already built the page next to home, but that page's list stays empty
        // until it is shown.
        assertEquals(0, products.getAdapter().getItemCount()); // the page beside home waits until it is shown

        pager.setCurrentItem(1);
        assertEquals(7, shownAfterLoad(women)); // 女装 (cid 1): 10 products, 7 with coupons left
        RecyclerView subs = women.findViewById(R.id.categoryRv);
        assertEquals(View.VISIBLE, subs.getVisibility());
        // 女装 has two sub-categories, so the grid waits for two item views.
        AppHost.waitFor(() -> subs.getChildCount() == 2);
        ImageView dressIcon = subs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.categoryIv);
        AppHost.waitFor(dressIcon::getDrawable); // 连衣裙's icon, from the app's own image host
        TextView tShirt = subs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.categoryNameTv);
        assertEquals("T恤", tShirt.getText().toString());

        // Tapping the second sub-category reloads the product list for that sub-category.
        subs.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.waitFor(() -> products.getAdapter().getItemCount() == 3); // T恤 (cid 102): 3 with coupons left
        TextView selected = subs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.categoryNameTv);
        // The tapped name switches to the dark primary colour to mark the selection.
        assertEquals(main.getResources().getColor(R.color.font_primary_dark), selected.getCurrentTextColor());
    }

    @Test
    public void categoryWithoutSubCategoriesHidesTheGrid() throws Exception {
        pager.setCurrentItem(3);
        View food = page(3);
        assertEquals(View.GONE, food.findViewById(R.id.categoryRv).getVisibility());
        assertEquals(5, shownAfterLoad(food)); // 食品 (cid 3): 6 products, 5 with coupons left
    }
}
