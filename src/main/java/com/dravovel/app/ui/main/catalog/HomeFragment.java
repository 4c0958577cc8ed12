/*
 * Builds the home tab on top of ProductListFragment: it inflates its own layout, then in
 * onActivityCreated sets up a banner carousel and a brand grid from the application's Config and
 * loads the first product page through ProductLoader, which calls getItemList and unwraps each
 * HttpResult with ProductResultMapper. Banner and brand clicks both open the item's link in
 * X5WebViewActivity, and only while the fragment has a context. Config must be loaded before this
 * runs, because initBanner dereferences it and throws when it is null. Autoplay follows onResume
 * and onPause, and every view access goes through findCachedViewById, whose cache onDestroyView
 * clears.
 */
package com.dravovel.app.ui.main.catalog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.entity.Product;
import com.dravovel.app.ui.GridPageIndicatorDecoration;
import com.dravovel.app.ui.main.ProductListFragment;
import com.dravovel.app.ui.webview.X5WebViewActivity;
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;
import com.dravovel.app.webservice.yinian.Banner;
import com.dravovel.app.webservice.yinian.Brand;
import com.dravovel.app.webservice.yinian.Config;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.functions.Function;

/**
 * Home tab: a banner carousel, an optional brand grid and a product list fetched through
 * getItemList.
 */
public final class HomeFragment extends ProductListFragment {
   /**
    * One loader per fragment, returned by getLoader for every page.
    */
   private final HomeFragment.ProductLoader productLoader = new HomeFragment.ProductLoader();
   private final int productStyle;
   /**
    * View id to View cache; see findCachedViewById.
    */
   private HashMap viewCache;

   @Override
   public ProductListFragment.PageLoader getLoader() {
      return this.getProductLoader();
   }

   protected HomeFragment.ProductLoader getProductLoader() {
      return this.productLoader;
   }

   @Override
   protected int getTabStyle() {
      return this.productStyle;
   }

   /**
    * attachToRoot is false because the fragment manager adds the returned view itself; the
    * container only supplies layout parameters.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(com.shechipin.release.R.layout.fragment_main, container, false);
   }

   /**
    * The brand grid is first hidden by bindBrands(null) and shown again only if Config is present
    * and carries more than two brands.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.setTitle(com.wang.avi.R.string.app_name);
      this.initBanner();
      this.loadFirstPage();
      this.bindBrands((List)null);
      Config config = MqtApplication.Companion.getConfig();
      if(config != null) {
         this.bindBrands(config.getBrands());
      }

   }

   /**
    * Builds two lists from the Config banners in the same order, image URLs then links, so a click
    * at position n opens the link of the banner whose image is at n. collectionSizeOrDefault sizes
    * each list from the banner count, or 10 when the source is not a Collection.
    */
   private final void initBanner() {
      Config config = MqtApplication.Companion.getConfig();
      if(config == null) {
         Intrinsics.throwNpe();
      }

      Iterable banners = (Iterable)config.getBanners();
      Collection collection = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(banners, 10)));
      Iterator iterator = banners.iterator();

      while(iterator.hasNext()) {
         collection.add(((Banner)iterator.next()).getImageUrl());
      }

      List imageUrls = (List)collection;
      config = MqtApplication.Companion.getConfig();
      if(config == null) {
         Intrinsics.throwNpe();
      }

      banners = (Iterable)config.getBanners();
      collection = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(banners, 10)));
      iterator = banners.iterator();

      while(iterator.hasNext()) {
         collection.add(((Banner)iterator.next()).getLink());
      }

      // Every setting is applied before the final start() call, which begins the carousel with
      // them; setImages receives a copy of the URL list, and pages change every 5000 ms.
      final List links = (List)collection;
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).setImages(CollectionsKt.toList((Iterable)imageUrls));
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).setImageLoader((ImageLoaderInterface)(new BannerImageLoader()));
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).setDelayTime(5000);
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).setIndicatorGravity(7);
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).setBannerStyle(1);
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).isAutoPlay(true);
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).setOnBannerListener((OnBannerListener)(new OnBannerListener() {
         // The context check skips the click once the fragment is detached; links is indexed by
         // the page position, so it must stay parallel to the image list.
         @Override
         public final void OnBannerClick(int position) {
            if(HomeFragment.this.getContext() != null) {
               X5WebViewActivity.Companion companion = X5WebViewActivity.Companion;
               Context context = HomeFragment.this.getContext();
               if(context == null) {
                  Intrinsics.throwNpe();
               }

               Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
               companion.launch(context, (String)links.get(position));
            }

         }
      }));
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).start();
   }

   /**
    * Chooses the grid from the brand count: null, empty or at most two brands hide columnRv. With
    * more than ten, a horizontal grid of two rows is used, e.g. 12 brands fill six columns; with
    * three to ten, a vertical grid of five columns, e.g. 6 brands fill two rows.
    */
   private final void bindBrands(List<Brand> brands) {
      if(brands != null && !brands.isEmpty()) {
         if(brands.size() <= 2) {
            RecyclerView hiddenRv = (RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv);
            Intrinsics.checkExpressionValueIsNotNull(hiddenRv, "columnRv");
            hiddenRv.setVisibility(View.GONE);
         } else {
            int spanCount = brands.size() > 10?2:5;
            int orientation = brands.size() > 10?GridLayoutManager.HORIZONTAL:GridLayoutManager.VERTICAL;
            Context context = this.getContext();
            if(context == null) {
               Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            // Opens the clicked brand's link; the view argument is unused, and the click does
            // nothing once the fragment has no context.
            final class BrandClickHandler extends Lambda implements Function2 {
               @Override
               public Object invoke(Object view, Object brand) {
                  this.invoke((View)view, (Brand)brand);
                  return Unit.INSTANCE;
               }

               public final void invoke(View view, Brand brand) {
                  Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
                  Intrinsics.checkParameterIsNotNull(brand, "brand");
                  if(HomeFragment.this.getContext() != null) {
                     X5WebViewActivity.Companion companion = X5WebViewActivity.Companion;
                     Context clickContext = HomeFragment.this.getContext();
                     if(clickContext == null) {
                        Intrinsics.throwNpe();
                     }

                     Intrinsics.checkExpressionValueIsNotNull(clickContext, "context!!");
                     companion.launch(clickContext, brand.getLink());
                  }

               }

               BrandClickHandler() {
                  super(2);
               }
            }

            // The fifth argument is singleSelect's default, false.
            ColumnAdapter adapter = new ColumnAdapter(context, brands, (Function1)BrandLogoSelector.INSTANCE, (Function1)BrandNameSelector.INSTANCE, false);
            adapter.setItemClickListener((Function2)(new BrandClickHandler()));
            // Layout manager, adapter and visibility are set before the decoration and snap helper
            // are attached.
            RecyclerView columnRv = (RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv);
            Intrinsics.checkExpressionValueIsNotNull(columnRv, "columnRv");
            Context gridContext = this.getContext();
            columnRv.setLayoutManager(new GridLayoutManager(gridContext, spanCount, orientation, false));
            columnRv = (RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv);
            Intrinsics.checkExpressionValueIsNotNull(columnRv, "columnRv");
            columnRv.setAdapter(adapter);
            columnRv = (RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv);
            Intrinsics.checkExpressionValueIsNotNull(columnRv, "columnRv");
            // Each run of this branch adds another decoration and attaches a new LinearSnapHelper,
            // and attachToRecyclerView throws IllegalStateException when the RecyclerView already
            // has a fling listener, so the branch must run at most once per view, as
            // onActivityCreated does.
            columnRv.setVisibility(View.VISIBLE);
            ((RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv)).addItemDecoration(new GridPageIndicatorDecoration());
            (new LinearSnapHelper()).attachToRecyclerView((RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv));
         }
      } else {
         RecyclerView hiddenRv = (RecyclerView)this.findCachedViewById(com.dravovel.R.id.columnRv);
         Intrinsics.checkExpressionValueIsNotNull(hiddenRv, "columnRv");
         hiddenRv.setVisibility(View.GONE);
      }

   }

   /**
    * Starts autoplay whenever the fragment resumes, paired with the stop in onPause so the
    * carousel does not advance while the fragment is paused.
    */
   @Override
   public void onResume() {
      super.onResume();
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).startAutoPlay();
   }

   /**
    * The banner view still exists here, since onPause always runs before onDestroyView.
    */
   @Override
   public void onPause() {
      super.onPause();
      ((com.youth.banner.Banner)this.findCachedViewById(com.dravovel.R.id.banner)).stopAutoPlay();
   }

   @Override
   public void clearFindViewByIdCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cache is emptied after the view is gone, so a recreated view is searched again instead
      // of reusing old entries.
      this.clearFindViewByIdCache();
   }

   /**
    * Returns null before onCreateView or after the view is destroyed; a null lookup result is
    * stored but counts as a miss, so it is retried.
    */
   @Override
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   public HomeFragment() {
      // The main product style is read once at construction, so the application instance must be
      // reachable when the fragment is created.
      this.productStyle = MqtApplication.Companion.getApp().getMainProductStyle();
   }

   protected final class ProductLoader extends ProductListFragment.PageLoader {
      @Override
      public io.reactivex.Observable<List<Product>> fetchPage(int page) {
         // map applies ProductResultMapper to each response; a null result there becomes an error
         // signal on this Observable.
         io.reactivex.Observable observable = LanlanlifeClient.companion.getProductSrv().getItemList(0, page, 1).map((Function)ProductResultMapper.INSTANCE);
         Intrinsics.checkExpressionValueIsNotNull(observable, "LanLanLife.productSrv.ge…e, 1).map { it.result!! }");
         return observable;
      }

      public ProductLoader() {
         super();
      }
   }
}
