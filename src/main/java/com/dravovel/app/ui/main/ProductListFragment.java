/*
 * Base class for tabbed product lists: it inflates a recycler view inside a pull-to-refresh layout
 * and picks a linear or two-column layout from the subclass's tab style. Paging runs through an
 * inner PageLoader that the subclass supplies. The loader fetches a page and filters it for
 * coupons. On the main thread it then either replaces the adapter contents (page 1) or appends to
 * them, and advances its page counter. Failures show a toast and close the refresh gestures.
 * Pull-to-refresh reloads from page 1 and load-more fetches the current counter page, but
 * pull-to-refresh stays disabled until the first result or error arrives.
 */
package com.dravovel.app.ui.main;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dravovel.app.ProductTradeLauncher;
import com.dravovel.app.entity.Product;
import com.dravovel.app.ui.ProductAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shechipin.release.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import me.velraren.LoadingOverlay;
import me.velraren.base.BaseFragment;
import me.velraren.support.RxExt;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public abstract class ProductListFragment extends BaseFragment
{
    private HashMap findViewCache;

    private final Lazy adapterDelegate;
    
    public ProductListFragment()
    {
        // The adapter is created on first use, once the fragment has a context.
        this.adapterDelegate = LazyKt.lazy(new Function0<ProductAdapter>() {
            @Override
            public ProductAdapter invoke() {
                final Context context = ProductListFragment.this.getContext();
                // Using the adapter before the fragment is attached throws a NullPointerException
                // here, which is why hasItems checks the context first.
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                return new ProductAdapter(context);
            }
        });
    }
    
    private final ProductAdapter getAdapter()
    {
        return (ProductAdapter)this.adapterDelegate.getValue();
    }
    
    protected abstract int getTabStyle();
    
    protected abstract PageLoader getLoader();
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Styles 1, 4, 6, 7 and 10 use a vertical single-column list, and styles 2, 3, 5, 8, 9 and
        // 11 use a two-column staggered grid. Any other value falls back to the vertical list.
        switch (this.getTabStyle()) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 10: {
                ((RecyclerView)this.findCachedViewById(com.dravovel.R.id.contentRv)).setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
                break;
            }
            case 2:
            case 3:
            case 5:
            case 8:
            case 9:
            case 11: {
                ((RecyclerView)this.findCachedViewById(com.dravovel.R.id.contentRv)).setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                break;
            }
            default: {
                ((RecyclerView)this.findCachedViewById(com.dravovel.R.id.contentRv)).setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
                break;
            }
        }
        this.getAdapter().setLayoutStyle(this.getTabStyle());
        final RecyclerView contentRv = (RecyclerView)this.findCachedViewById(com.dravovel.R.id.contentRv);
        contentRv.setAdapter(this.getAdapter());
        this.getAdapter().setOnItemClickListener(new Function2<View, Product, Unit>() {
            @Override
            public Unit invoke(final View view, final Product product) {
                // Clicks that arrive after the fragment is detached are ignored; otherwise the
                // product detail is opened from the host activity.
                if (ProductListFragment.this.getContext() == null) {
                    return Unit.INSTANCE;
                }
                final FragmentActivity activity = ProductListFragment.this.getActivity();
                if (activity != null) {
                    ProductTradeLauncher.openProductDetail(activity, product);
                }
                return Unit.INSTANCE;
            }
        });
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout);
        // Stays disabled until showProducts or showError enables it, so the user cannot pull to
        // refresh while the first page is still loading.
        refreshLayout.setEnabled(false);
        ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(final RefreshLayout it) {
                // A pull restarts from page 1, so its result replaces the whole list.
                ProductListFragment.this.getLoader().reload();
            }
        });
        ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(final RefreshLayout it) {
                // Load-more fetches whatever page the loader's counter holds, which the previous
                // successful result already advanced.
                ProductListFragment.this.getLoader().loadPage();
            }
        });
    }
    
    protected final void loadFirstPage() {
        this.getLoader().reload();
        // The overlay is hidden again by showProducts or showError.
        LoadingOverlay.OverlayController.show(this.getActivity());
    }
    
    protected final boolean hasItems() {
        return this.getContext() != null && this.getAdapter().getItemCount() > 0;
    }
    
    protected final void showProducts(final List<Product> productPageList) {
        // Results that arrive after the fragment's view is gone are dropped.
        if (this.getView() == null) {
            return;
        }
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout);
        // If the user pulled to refresh, that gesture is closed here. Otherwise the result came
        // from a non-pull load such as loadFirstPage, and pull-to-refresh is switched on.
        if (refreshLayout.getState().isOpening) {
            ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).finishRefresh();
        }
        else {
            final SmartRefreshLayout refreshLayout2 = (SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout);
            refreshLayout2.setEnabled(true);
        }
        // Replaces rather than appends, so pages loaded before the reload disappear.
        this.getAdapter().replaceProducts(productPageList);
        LoadingOverlay.OverlayController.hide(this.getActivity());
    }
    
    protected final void appendProducts(final List<Product> productList) {
        // An empty page tells the refresh layout there is no more data, which ends load-more.
        // Coupon filtering never turns a non-empty page into an empty list, so this happens only
        // when the server returned an empty page.
        if (productList.isEmpty()) {
            ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).finishLoadMoreWithNoMoreData();
        }
        else {
            ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).finishLoadMore(true);
            this.getAdapter().appendProducts(productList);
        }
    }
    
    protected final void showError(final String error) {
        // Re-enables pull-to-refresh so the user can retry after a failed first load; both the
        // refresh and load-more gestures are then closed as failed.
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout);
        refreshLayout.setEnabled(true);
        LoadingOverlay.OverlayController.hide(this.getActivity());
        final Context context = this.getContext();
        if (context != null) {
            final Toast show = Toast.makeText(context, (CharSequence)("\u52a0\u8f7d\u5931\u8d25. \u539f\u56e0: " + error), Toast.LENGTH_SHORT);
            show.show();
        }
        ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).finishRefresh(false);
        ((SmartRefreshLayout)this.findCachedViewById(com.dravovel.R.id.refreshLayout)).finishLoadMore(false);
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) this.findViewCache.clear();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps cached lookups from pointing into the old
        // view hierarchy when the view is recreated.
        this.clearFindViewByIdCache();
    }
    @Override
    public View findCachedViewById(final int n) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view;
        // A cached null counts as a miss, so an id that was not found is looked up again next
        // time. Without a root view, null is returned and nothing is cached.
        if ((view = (View)this.findViewCache.get(n)) == null) {
            final View view1;
            if ((view1 = this.getView()) == null) {
                return null;
            }
            final View view2 = view1.findViewById(n);
            this.findViewCache.put(n, view2);
            view = view2;
        }
        return view;
    }

    /**
     * Loads product pages one after another; page 1 replaces the list, later pages are appended.
     */
    public abstract class PageLoader
    {
        /**
         * Used as the lifecycle owner that each request is bound to.
         */
        final ProductListFragment owner = ProductListFragment.this;

        private final ProductListFragment fragment = ProductListFragment.this;
        
        protected final ProductListFragment getFragment() {
            return this.fragment;
        }
        
        /**
         * Next page to fetch: it starts at 1, is reset by reload, and is advanced by each
         * successful result.
         */
        private int page = 1;
        
        protected final int getPage() {
            return this.page;
        }
        
        protected final void setPage(final int n) {
            this.page = n;
        }
        
        public final void reload() {
            // Resetting before loading makes the result go through showProducts, which replaces
            // the list.
            this.page = 1;
            this.loadPage();
        }
        
        public final void loadPage() {
            // The fetched page is moved onto the io scheduler before coupon filtering, so the
            // filter loop does not run on the main thread.
            final Observable request = RxExt.ioToMain(this.fetchPage(this.page)).observeOn(io.reactivex.schedulers.Schedulers.io()).map((Function)CouponProductFilter.INSTANCE);
            // The subscription is bound to the fragment's lifecycle, and results are delivered on
            // the main thread because the consumers touch views.
            com.trello.rxlifecycle2.android.lifecycle.kotlin.RxlifecycleKt.bindToLifecycle(request, (LifecycleOwner)this.owner).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Product>>() {
                @Override
                public final void accept(final List<Product> it) {
                    // The counter is read when the result arrives. After reload it is 1, so the
                    // list is replaced and the counter becomes 2. A load-more then fetches page 2,
                    // appends it, and leaves the counter at 3.
                    if (PageLoader.this.getPage() >= 2) {
                        final ProductListFragment fragment = PageLoader.this.getFragment();
                        fragment.appendProducts(it);
                    }
                    else {
                        final ProductListFragment fragment = PageLoader.this.getFragment();
                        fragment.showProducts(it);
                    }
                    final PageLoader loader = PageLoader.this;
                    loader.setPage(loader.getPage() + 1);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(final Throwable e) {
                    final ProductListFragment fragment = PageLoader.this.getFragment();
                    String s;
                    // Falls back to the exception's string form when it has no message, so the
                    // toast never shows the text "null".
                    if ((s = e.getMessage()) == null) {
                        s = e.toString();
                    }
                    // The counter is not advanced on failure, so the next load-more or retry
                    // requests the same page again.
                    fragment.showError(s);
                    CrashReport.postCatchedException(e);
                }
            });
        }
        
        /**
         * Subclasses supply the request for a given page number, counted from 1.
         */
        public abstract Observable<List<Product>> fetchPage(final int page);
    }
}
