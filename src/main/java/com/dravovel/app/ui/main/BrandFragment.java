/*
 * Supplies ProductListFragment with a brand tab: getLoader hands out one BrandProductLoader, whose
 * fetchPage turns a page number into an Observable of products by calling getColumn and unwrapping
 * each HttpResult through BrandResultMapper. onActivityCreated sets the title and then calls
 * loadFirstPage, by which time the loader field already exists. Views are looked up through
 * findCachedViewById, whose cache lasts until onDestroyView clears it.
 */
package com.dravovel.app.ui.main;

import android.os.Bundle;
import android.view.View;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Product list tab whose pages come from getColumn with first argument 1; the item style is read
 * from the tab 2 setting when the fragment is constructed.
 */
public final class BrandFragment extends ProductListFragment {
   /**
    * Created with the fragment and reused for every page request.
    */
   private final BrandFragment.BrandProductLoader productLoader = new BrandFragment.BrandProductLoader();
   private final int productStyle;
   /**
    * Maps Integer view ids to views; created lazily by findCachedViewById and emptied in
    * onDestroyView.
    */
   private HashMap viewCache;

   @Override
   public ProductListFragment.PageLoader getLoader() {
      return this.getProductLoader();
   }

   protected BrandFragment.BrandProductLoader getProductLoader() {
      return this.productLoader;
   }

   @Override
   protected int getTabStyle() {
      return this.productStyle;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.setTitle(com.shechipin.release.R.string.nav_brand);
      this.loadFirstPage();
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
      // Clearing after the view is destroyed keeps a recreated view from being served entries from
      // the old hierarchy.
      this.clearFindViewByIdCache();
   }

   /**
    * Returns null while the fragment has no view. A lookup that finds nothing is stored as null,
    * which reads as a miss, so it is retried on the next call.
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

   /**
    * The style is read once here, so a later change to the tab 2 setting does not reach this
    * instance, and the application object must already be available when the fragment is
    * constructed.
    */
   public BrandFragment() {
      this.productStyle = MqtApplication.Companion.getApp().getTab2ProductStyle();
   }

   protected final class BrandProductLoader extends ProductListFragment.PageLoader {
      @Override
      public io.reactivex.Observable<List<Product>> fetchPage(int page) {
         // RxJava's map turns the exception BrandResultMapper throws on a missing result into an
         // onError on the returned Observable.
         io.reactivex.Observable observable = LanlanlifeClient.companion.getProductSrv().getColumn(1, page, 1).map((Function)BrandResultMapper.INSTANCE);
         Intrinsics.checkExpressionValueIsNotNull(observable, "LanLanLife.productSrv.ge…e, 1).map { it.result!! }");
         return observable;
      }

      public BrandProductLoader() {
         super();
      }
   }
}
