/*
 * Backs a ViewPager with one page per Category: setCategories replaces the held list and notifies
 * the pager, getCount follows the list size, and getPageTitle reads each category's name.
 */
package com.dravovel.app.ui.main.catalog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravovel.app.entity.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryPagerAdapter extends FragmentPagerAdapter {
   private final List<Category> categories;

   @Override
   public CharSequence getPageTitle(int position) {
      return (CharSequence)this.getCategoryName(position);
   }

   public final void setCategories(List<Category> categoryList) {
      Intrinsics.checkParameterIsNotNull(categoryList, "categoryList");
      this.categories.clear();
      this.categories.addAll((Collection)categoryList);
      this.notifyDataSetChanged();
   }

   /**
    * Throws IndexOutOfBoundsException for a position outside the current list.
    */
   public String getCategoryName(int position) {
      return ((Category)this.categories.get(position)).getName();
   }

   @Override
   public Fragment getItem(int position) {
      Object fragment;
      // Position 0 is always the home page whichever category sits first, though that category
      // still supplies the tab title; every other page is built from the category at the same
      // position.
      if(position == 0) {
         fragment = (Fragment)(new HomeFragment());
      } else {
         fragment = (Fragment)CategoryDetailFragment.Companion.newInstance((Category)this.categories.get(position));
      }

      return (Fragment)fragment;
   }

   @Override
   public int getCount() {
      return this.categories.size();
   }

   public CategoryPagerAdapter(FragmentManager fm) {
      super(fm);
      Intrinsics.checkParameterIsNotNull(fm, "fm");
      // Starts empty, so the pager shows no pages until setCategories is called.
      this.categories = (List)new ArrayList();
   }
}
