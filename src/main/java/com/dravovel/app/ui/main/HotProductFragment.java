/*
 * Shows the hot-products tab inside the shared paged product list. It supplies a loader that
 * fetches column pages from the web service and picks its layout from the application's tab-5
 * style setting. Loading starts as soon as the activity is created. The fragment keeps its own
 * view-lookup cache, which is cleared whenever the view is destroyed.
 */
package com.dravovel.app.ui.main;

import android.os.Bundle;
import android.view.View;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;
import com.shechipin.release.R;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class HotProductFragment extends ProductListFragment {

    private HashMap findViewCache;

    private final HotPageLoader loader = new HotPageLoader();

    /**
     * Read once when the fragment is constructed, so a later change to the application setting
     * only affects fragments created afterwards.
     */
    private final int tabProductStyle = MqtApplication.Companion.getApp().getTab5ProductStyle();

    @Override
    public PageLoader getLoader() {
        return getHotPageLoader();
    }

    protected HotPageLoader getHotPageLoader() {
        return this.loader;
    }

    @Override
    protected int getTabStyle() {
        return this.tabProductStyle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.nav_hot);
        // Must run after super, because super installs the layout manager, adapter and refresh
        // listeners that the first page's result is delivered to.
        loadFirstPage();
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }
        // Lookups are keyed by view id; when there is no root view, null is returned and nothing
        // is cached.
        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                this.findViewCache.put(id, view);
            }
        }
        return view;
    }

    protected final class HotPageLoader extends PageLoader {

        public HotPageLoader() {
            super();
        }

        @Override
        public Observable<List<Product>> fetchPage(int page) {
            // Each page's HTTP result is unwrapped to its product list before the base loader
            // applies coupon filtering.
            Observable request = LanlanlifeClient.companion.getProductSrv().getColumn(2, page, 1)
                    .map((Function) ResultUnwrapper.INSTANCE);
            return request;
        }
    }
}
