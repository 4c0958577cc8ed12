/*
 * Finds products similar to a piece of text and shows them as a swipeable card stack in a
 * full-screen activity with a transparent window. Launcher.open pulls a keyword and short URL from
 * the text and searches products; if that search comes back empty, it asks the NLP service for a
 * shorter keyword and searches again. A non-empty result is serialized to JSON into the launching
 * Intent, and onCreate parses it back into one mutable list that the adapter and the swipe
 * callback share. Swiping every card away finishes the activity, and tapping a card's buy button
 * opens that product's detail and finishes it too.
 */
package com.dravovel.app.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravovel.app.AppGlide;
import com.dravovel.app.ProductTradeLauncher;
import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;
import com.dravovel.app.webservice.ner.NlpServiceProvider;
import com.shechipin.release.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import me.velraren.support.RxExt;
import me.velraren.support.TextHelper;
import me.velraren.support.ViewExt;
import me.velraren.widget.MarqueeTextView;
import me.yuqirong.cardswipelayout.CardItemTouchHelperCallback;
import me.yuqirong.cardswipelayout.CardLayoutManager;
import me.yuqirong.cardswipelayout.OnSwipeListener;

import org.jetbrains.anko.DimensionsKt;

public final class SimilarProductDialogActivity extends BaseActivity {
    /**
     * Shared Launcher instance; outside callers start the flow with Companion.open, and the
     * callback classes reach its private request methods through the static forwarders.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Lazily created cache from view id to view, filled by _$_findCachedViewById.
     */
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss; a null lookup is
     * stored too, but because get then returns null again, the next call searches afresh.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Public constructor taking a marker argument that only delegates to the private one;
         * Companion is built through it with null.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Entry points for the callback classes, which cannot reach the private methods below.
        public static final void forwardStartActivity(Launcher launcher, Context context, CharSequence content, String keyword, List list, String shortUrl) {
            launcher.startActivity(context, content, keyword, list, shortUrl);
        }

        public static final void forwardRequestKeyword(Launcher launcher, String keyword, Function1 onKeyword) {
            launcher.requestKeyword(keyword, onKeyword);
        }

        public static final void forwardRequestProducts(Launcher launcher, String keyword, Function1 onSuccess, Function0 onEmpty) {
            launcher.requestProducts(keyword, onSuccess, onEmpty);
        }

        /**
         * Does nothing when TextHelper.extractKeyword finds no keyword in the text. The same
         * ProductListLauncher serves as the success callback both for the first search and for the
         * retry that KeywordResolver runs when the first search is empty.
         */
        public final void open(Context context, CharSequence charSequence) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(charSequence, "content");
            String extractKeyword = TextHelper.extractKeyword(charSequence);
            if (extractKeyword != null) {
                String extractShortUrl = TextHelper.extractShortUrl(charSequence);
                // A missing short URL becomes an empty string, so the Intent extra is never null.
                if (extractShortUrl == null) {
                    extractShortUrl = "";
                }
                ProductListLauncher productListLauncher = new ProductListLauncher(context, charSequence, extractKeyword, extractShortUrl);
                requestProducts(extractKeyword, productListLauncher, new KeywordResolver(extractKeyword, productListLauncher));
            }
        }

        /**
         * Sends the keyword as a one-element list to the NLP analyze call; errors are dropped by
         * KeywordErrorIgnorer, so a failed analysis leaves the flow with no dialog.
         */
        private final void requestKeyword(String keyword, Function1<? super String, Unit> onKeyword) {
            RxExt.ioToMain(NlpServiceProvider.NlpHelper.getNlpSrv().analyze(CollectionsKt.listOf(keyword))).subscribe(new ShortKeywordCallback(onKeyword), KeywordErrorIgnorer.INSTANCE);
        }

        /**
         * Searches products for the keyword; ProductListCallback routes the result to onSuccess or
         * onEmpty, and errors are dropped by ErrorIgnorer.
         */
        private final void requestProducts(String keyword, Function1<? super List<Product>, Unit> onSuccess, Function0<Unit> onEmpty) {
            RxExt.ioToMain(LanlanlifeClient.companion.getProductSrv().searchProducts(keyword)).subscribe(new ProductListCallback(onEmpty, onSuccess), ErrorIgnorer.INSTANCE);
        }

        private final void startActivity(Context context, CharSequence content, String keyword, List<Product> products, String shortUrl) {
            Intent intent = new Intent(context, SimilarProductDialogActivity.class);
            intent.putExtra("extra.keyWord", keyword);
            // The product list travels as a JSON string and is parsed back with JSON.parseArray in
            // onCreate.
            intent.putExtra("extra.productJson", JSON.toJSONString(products));
            intent.putExtra("extra.shortUrl", shortUrl);
            // Starting an activity from an Application context, which is not an Activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_similar_product);
        // MATCH_PARENT both ways, so the dialog window covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background lets the screen behind show around the cards.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String productJson = getIntent().getStringExtra("extra.productJson");
        // Without a product list there is nothing to show, so the activity closes before any view
        // beyond the layout is set up.
        if (productJson == null || productJson.length() == 0) {
            finish();
            return;
        }
        String keyWord = getIntent().getStringExtra("extra.keyWord");
        MarqueeTextView marqueeTextView = (MarqueeTextView) _$_findCachedViewById(com.dravovel.R.id.searchTv);
        Intrinsics.checkExpressionValueIsNotNull(marqueeTextView, "searchTv");
        marqueeTextView.setText(keyWord);
        List<Product> parseArray = JSON.parseArray(productJson, Product.class);
        Intrinsics.checkExpressionValueIsNotNull(parseArray, "JSON.parseArray(productJson, Product::class.java)");
        // One mutable list is shared by the adapter and the card callback, and the swipe listener
        // reads its size for the count label.
        List<Product> mutable = CollectionsKt.toMutableList(parseArray);
        // With zero or one product, the count view becomes a fixed text label that shows a short
        // toast when tapped. Otherwise it shows the product count, for example 5 for five
        // products, at 10sp converted to pixels.
        if (mutable.size() <= 1) {
            TextView textView = (TextView) _$_findCachedViewById(com.dravovel.R.id.numTv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "numTv");
            textView.setText("更多");
            TextView textView2 = (TextView) _$_findCachedViewById(com.dravovel.R.id.numTv);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "numTv");
            ViewExt.setPressFeedback(textView2);
            ((TextView) _$_findCachedViewById(com.dravovel.R.id.numTv)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    Toast makeText = Toast.makeText(SimilarProductDialogActivity.this, "即将支持", Toast.LENGTH_SHORT);
                    makeText.show();
                    Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(…         show()\n        }");
                }
            });
        } else {
            TextView textView3 = (TextView) _$_findCachedViewById(com.dravovel.R.id.numTv);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "numTv");
            textView3.setText(String.valueOf(mutable.size()));
            TextView textView4 = (TextView) _$_findCachedViewById(com.dravovel.R.id.numTv);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "numTv");
            // DimensionsKt.sp returns pixels, hence the COMPLEX_UNIT_PX unit here.
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionsKt.sp(this, 10));
        }
        final ProductAdapter productAdapter = new ProductAdapter();
        final CardItemTouchHelperCallback<Product> cardCallback = new CardItemTouchHelperCallback<>(productAdapter, mutable);
        // Swipe events keep the count label in step with the card stack.
        cardCallback.setOnSwipedListener(new OnSwipeListener<Product>() {
            @Override
            public void onSwipedClear() {
                SimilarProductDialogActivity.this.finish();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Product product, int i) {
                TextView textView5 = (TextView) SimilarProductDialogActivity.this._$_findCachedViewById(com.dravovel.R.id.numTv);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "numTv");
                textView5.setTextSize((float) DimensionsKt.sp(SimilarProductDialogActivity.this, 10));
                TextView textView6 = (TextView) SimilarProductDialogActivity.this._$_findCachedViewById(com.dravovel.R.id.numTv);
                Intrinsics.checkExpressionValueIsNotNull(textView6, "numTv");
                textView6.setText(String.valueOf(mutable.size()));
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float f, int i) {
                TextView textView5 = (TextView) SimilarProductDialogActivity.this._$_findCachedViewById(com.dravovel.R.id.numTv);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "numTv");
                textView5.setTextSize((float) DimensionsKt.dip(SimilarProductDialogActivity.this, 10.0f * (1.0f - (Math.abs(f) * 0.2f))));
            }
        });
        // The touch helper and the card layout manager are built around the same callback and
        // RecyclerView. The manager is set before the helper is attached, and the adapter is set
        // last, after it already holds the product list.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cardCallback);
        final CardLayoutManager cardLayoutManager = new CardLayoutManager((RecyclerView) _$_findCachedViewById(com.dravovel.R.id.productRv), itemTouchHelper);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(com.dravovel.R.id.productRv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "productRv");
        recyclerView.setLayoutManager(cardLayoutManager);
        itemTouchHelper.attachToRecyclerView((RecyclerView) _$_findCachedViewById(com.dravovel.R.id.productRv));
        productAdapter.setProducts(mutable);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(com.dravovel.R.id.productRv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "productRv");
        recyclerView2.setAdapter(productAdapter);
    }

    /**
     * Adapter over the product list given by setProducts; each item is a card built by
     * createCardHolder and filled by bindCardHolder.
     */
    private final class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        private List<Product> products = new ArrayList();

        public ProductAdapter() {
        }

        @Override
        public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {
            bindCardHolder(productViewHolder, i);
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createCardHolder(viewGroup, i);
        }

        /**
         * Keeps the caller's list reference itself, so getItemCount follows any change made to the
         * shared list.
         */
        public final void setProducts(List<Product> list) {
            Intrinsics.checkNotNullParameter(list, "productList");
            this.products = list;
            notifyDataSetChanged();
        }

        public ProductViewHolder createCardHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflating with the parent but without attaching gives the view layout params from
            // the parent, which the width change below relies on.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_similar_product, viewGroup, false);
            Resources resources = SimilarProductDialogActivity.this.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            int widthPixels = resources.getDisplayMetrics().widthPixels;
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            // Each card is 60% of the screen width, for example 648 px on a 1080 px wide display.
            layoutParams.width = (int) (((double) widthPixels) * 0.6d);
            inflate.setLayoutParams(layoutParams);
            return new ProductViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return this.products.size();
        }

        public void bindCardHolder(ProductViewHolder productViewHolder, int i) {
            Intrinsics.checkNotNullParameter(productViewHolder, "holder");
            // The product is held in a final local, so the click listener opens the product bound
            // at this position.
            final Product product = this.products.get(i);
            // The cover image is loaded center-cropped into the card's image view.
            AppGlide.withContext(productViewHolder.getCoverView().getContext()).load(product.getCoverImage()).centerCrop().into(productViewHolder.getCoverView());
            productViewHolder.getTitleView().setText(product.getShortTitle());
            ViewExt.setPressFeedback(productViewHolder.getBuyButton());
            // The button label wraps the coupon amount formatted by TextHelper.formatPrice in
            // fixed text.
            productViewHolder.getBuyButton().setText("领" + TextHelper.formatPrice(product.getCouponMoney()) + "元券购买");
            productViewHolder.getBuyButton().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Opening a product's detail also closes the dialog.
                    ProductTradeLauncher.openProductDetail(SimilarProductDialogActivity.this, product);
                    SimilarProductDialogActivity.this.finish();
                }
            });
        }
    }

    /**
     * Holds the three views of a card, looked up once when the holder is built.
     */
    private static final class ProductViewHolder extends RecyclerView.ViewHolder {
        private final Button buyButton;
        private final ImageView coverView;
        private final TextView titleView;

        public ProductViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View coverIv = view.findViewById(R.id.coverIv);
            // Each of coverIv, titleTv and buyBtn must exist in the item layout, or construction
            // throws a NullPointerException.
            if (coverIv == null) {
                Intrinsics.throwNpe();
            }
            this.coverView = (ImageView) coverIv;
            View titleTv = view.findViewById(R.id.titleTv);
            if (titleTv == null) {
                Intrinsics.throwNpe();
            }
            this.titleView = (TextView) titleTv;
            View buyBtn = view.findViewById(R.id.buyBtn);
            if (buyBtn == null) {
                Intrinsics.throwNpe();
            }
            this.buyButton = (Button) buyBtn;
        }

        public final ImageView getCoverView() {
            return this.coverView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final Button getBuyButton() {
            return this.buyButton;
        }
    }
}
