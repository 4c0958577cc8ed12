/*
 * Shows the products of one category as a paged list, with an optional four-column grid of its
 * sub-categories above it. The category passed to newInstance is read back from the fragment
 * arguments in onActivityCreated, and the grid is hidden when that category has no sub-categories.
 * ProductLoader turns the current category's cid and a page number into a product request, and
 * ProductResultUnwrapper unwraps the results. The first page loads once the fragment is both set
 * up and visible, from whichever of onActivityCreated or setUserVisibleHint runs second, and again
 * each time a sub-category is picked.
 */
package com.dravovel.app.ui.main.catalog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.entity.Category;
import com.dravovel.app.entity.Product;
import com.dravovel.app.ui.main.ProductListFragment;
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;
import com.dravovel.app.webservice.lanlanlife.ProductService;
import com.shechipin.release.R;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailFragment extends ProductListFragment {
	public static final Companion Companion = new Companion(null);
	/**
	 * Set in onActivityCreated and replaced on each sub-category click; reading it through
	 * getCategory before it is set throws.
	 */
	private Category category;
	/**
	 * Maps view ids to looked-up views for findCachedViewById; emptied in onDestroyView so views
	 * of a destroyed layout are not handed out again.
	 */
	private HashMap viewCache;
	private final ProductLoader productLoader = new ProductLoader();
	/**
	 * Read from the application once, when the fragment is constructed, and returned by
	 * getTabStyle.
	 */
	private final int productStyle = MqtApplication.Companion.getApp().getCategoryProductStyle();

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Stores the category under the "extra.category" key that onActivityCreated reads back.
		 */
		public final CategoryDetailFragment newInstance(Category category) {
			Intrinsics.checkParameterIsNotNull(category, "category");
			CategoryDetailFragment fragment = new CategoryDetailFragment();
			Bundle args = new Bundle();
			args.putParcelable("extra.category", category);
			fragment.setArguments(args);
			return fragment;
		}
	}

	protected final class ProductLoader extends ProductListFragment.PageLoader {
		public ProductLoader() {
			super();
		}

		/**
		 * Builds the request from the category current at call time, so after a sub-category click
		 * later pages come from the new one. The cid goes through Integer.parseInt, so a
		 * non-numeric cid throws NumberFormatException. The map step turns each response into its
		 * product list and fails the stream when that list is missing.
		 */
		@Override
		public Observable<List<Product>> fetchPage(int page) {
			Observable<List<Product>> observable = ProductService.DefaultImpls.getItemList$default(LanlanlifeClient.companion.getProductSrv(), Integer.parseInt(CategoryDetailFragment.getCategory(CategoryDetailFragment.this).getCid()), page, 0, 4, null).map((Function) ProductResultUnwrapper.INSTANCE);
			Intrinsics.checkExpressionValueIsNotNull(observable, "LanLanLife.productSrv.ge\u2026page).map { it.result!! }");
			return observable;
		}
	}

	@Override
	public void clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		return inflater.inflate(R.layout.fragment_category_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Category category;
		// Without arguments an empty Category is used.
		if (getArguments() == null) {
			category = new Category();
		} else {
			Bundle arguments = getArguments();
			if (arguments == null) {
				Intrinsics.throwNpe();
			}
			Parcelable parcelable = arguments.getParcelable("extra.category");
			// The check throws when the arguments hold no category under the key.
			Intrinsics.checkExpressionValueIsNotNull(parcelable, "arguments!!.getParcelable(EXTRA_CATEGORY)");
			category = (Category) parcelable;
		}
		this.category = category;
		if (this.category == null) {
			Intrinsics.throwUninitializedPropertyAccessException("category");
		}
		// With no sub-categories the grid is hidden and only the product list shows.
		if (category.getList().isEmpty()) {
			RecyclerView findCachedViewById = (RecyclerView) findCachedViewById(com.dravovel.R.id.categoryRv);
			Intrinsics.checkExpressionValueIsNotNull(findCachedViewById, "categoryRv");
			findCachedViewById.setVisibility(View.GONE);
		} else {
			Context context = getContext();
			if (context == null) {
				Intrinsics.throwNpe();
			}
			Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
			category = this.category;
			if (category == null) {
				Intrinsics.throwUninitializedPropertyAccessException("category");
			}
			List list = category.getList();
			CategoryAdapter adapter = new CategoryAdapter(context, list);
			// Selecting a sub-category switches the list to it and reloads from the first page
			adapter.setItemClickListener(new Function2<View, Category, Unit>() {
				@Override
				public Unit invoke(View view, Category category) {
					Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
					Intrinsics.checkParameterIsNotNull(category, "category");
					CategoryDetailFragment.setCategory(CategoryDetailFragment.this, category);
					CategoryDetailFragment.refreshList(CategoryDetailFragment.this);
					return Unit.INSTANCE;
				}
			});
			RecyclerView findCachedViewById = (RecyclerView) findCachedViewById(com.dravovel.R.id.categoryRv);
			Intrinsics.checkExpressionValueIsNotNull(findCachedViewById, "categoryRv");
			// Sub-categories are laid out four per row, scrolling vertically.
			findCachedViewById.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
			findCachedViewById = (RecyclerView) findCachedViewById(com.dravovel.R.id.categoryRv);
			Intrinsics.checkExpressionValueIsNotNull(findCachedViewById, "categoryRv");
			findCachedViewById.setAdapter(adapter);
		}
		// The base class is set up after the grid. Loading starts here only if the fragment is
		// already visible; otherwise setUserVisibleHint starts it later.
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			loadFirstPage();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the page becomes visible while resumed and nothing has been loaded yet,
		// so returning to an already filled page does not reload it.
		if (isVisibleToUser && isResumed() && !hasItems()) {
			loadFirstPage();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearFindViewByIdCache();
	}

	/**
	 * Looks the id up in viewCache first, then in the fragment's root view, and stores what it
	 * finds. Before onCreateView, or after the view is gone, it returns null and caches nothing.
	 */
	@Override
	public View findCachedViewById(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view == null) {
			View view2 = getView();
			if (view2 == null) {
				view = null;
			} else {
				view = view2.findViewById(i);
				this.viewCache.put(Integer.valueOf(i), view);
			}
		}
		return view;
	}

	// Bridge for the covariant loader type
	@Override
	public com.dravovel.app.ui.main.ProductListFragment.PageLoader getLoader() {
		return getProductLoader();
	}

	protected ProductLoader getProductLoader() {
		return this.productLoader;
	}

	@Override
	protected int getTabStyle() {
		return this.productStyle;
	}

	/**
	 * Throws when called before onActivityCreated has set the category; fetchPage reads the
	 * category through here.
	 */
	public static final Category getCategory(CategoryDetailFragment fragment) {
		Category category = fragment.category;
		if (category == null) {
			Intrinsics.throwUninitializedPropertyAccessException("category");
		}
		return category;
	}

	public static final void setCategory(CategoryDetailFragment fragment, Category category) {
		fragment.category = category;
	}

	/**
	 * Restarts from the first page; the sub-category click listener uses this.
	 */
	public static final void refreshList(CategoryDetailFragment fragment) {
		fragment.loadFirstPage();
	}
}
