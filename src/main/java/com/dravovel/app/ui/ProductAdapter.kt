/*
 * Shows a list of Product rows in a RecyclerView, using one of twelve item layouts picked by an
 * integer style. replaceProducts and appendProducts fill the adapter's own list and notify the
 * view. createHolder inflates the layout for the current style and makes the adapter the row's
 * click listener. bindHolder first fills the fields most layouts share, then calls a binder for
 * the style, which may overwrite them. onClick maps a tapped row back to its product through the
 * view tag. The style should be set before rows are inflated, because the same value chooses both
 * the layout and the binder.
 */
package com.dravovel.app.ui

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravovel.app.AppGlide
import com.dravovel.app.MqtApplication
import com.dravovel.app.entity.Product
import com.shechipin.release.R
import me.velraren.support.formatPrice
import org.jetbrains.anko.dip

class ProductAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * The adapter's own list. Only replaceProducts and appendProducts change it, while
     * getItemCount, bindHolder and onClick all index into it.
     */
    private val products: MutableList<Product> = ArrayList()
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private var itemClickListener: ((View, Product) -> Unit)? = null
    /**
     * Read by createHolder when inflating and by bindHolder on every bind. Values outside 1 to 12
     * fall back to style 1 in both places.
     */
    private var layoutStyle: Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder is the only source of holders here, and it always
        // returns a ProductViewHolder.
        bindHolder(holder as ProductViewHolder, position)
    }

    /**
     * Each size is converted from dp on first use and then cached for the adapter's lifetime. Only
     * bindImageLayout reads them.
     */
    private val dp20 by lazy { context.dip(20) }
    private val dp16 by lazy { context.dip(16) }
    private val dp8 by lazy { context.dip(8) }
    private val dp7 by lazy { context.dip(7) }
    /**
     * Resolved once and reused by bindPlatformBanner for every platform label.
     */
    private val colorTmall by lazy { context.resources.getColor(R.color.tmall) }
    private val colorTaobao by lazy { context.resources.getColor(R.color.taobao) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * Changes the layout only for holders inflated after the call. bindHolder reads the value on
     * every bind, so rows bound later use the new binder.
     */
    fun setLayoutStyle(style: Int) {
        layoutStyle = style
    }

    /**
     * A null list simply leaves the adapter empty. Every row is redrawn because no finer change is
     * reported.
     */
    fun replaceProducts(newProductList: List<Product>?) {
        products.clear()
        if (newProductList != null) {
            products.addAll(newProductList)
        }
        notifyDataSetChanged()
    }

    fun appendProducts(moreProductList: List<Product>?) {
        if (moreProductList != null) {
            products.addAll(moreProductList)
            // The start index is the old size. With 10 rows and 5 new ones, the list grows to 15
            // and rows 10 to 14 are reported as inserted. A null list changes nothing and sends no
            // notification.
            notifyItemRangeInserted(products.size - moreProductList.size, moreProductList.size)
        }
    }

    fun setOnItemClickListener(listener: (View, Product) -> Unit) {
        itemClickListener = listener
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // The layout comes from layoutStyle alone and viewType is not read, so all rows share one
        // layout. An unmatched style keeps item_product_1.
        var layoutId = R.layout.item_product_1
        when (layoutStyle) {
            1 -> layoutId = R.layout.item_product_1
            2 -> layoutId = R.layout.item_product_2
            3 -> layoutId = R.layout.item_product_3
            4 -> layoutId = R.layout.item_product_4
            5 -> layoutId = R.layout.item_product_5
            6 -> layoutId = R.layout.item_product_6
            7 -> layoutId = R.layout.item_product_7
            8 -> layoutId = R.layout.item_product_8
            9 -> layoutId = R.layout.item_product_9
            10 -> layoutId = R.layout.item_product_10
            11 -> layoutId = R.layout.item_product_11
            12 -> layoutId = R.layout.item_product_12
        }
        // Passing false lets the view take the parent's layout params while RecyclerView does the
        // attaching itself.
        val holder = LayoutInflater.from(context).inflate(layoutId, parent, false)
        holder.setOnClickListener(this)
        return ProductViewHolder(holder)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun bindHolder(holder: ProductViewHolder, position: Int) {
        // the position is read back in onClick
        holder.itemView.tag = position
        val product = products[position]
        // Every style loads the cover the same way, center-cropped into coverImage.
        AppGlide.withContext(context)
            .load(product.coverImage)
            .centerCrop()
            .into(holder.coverImage)

        // These fields come first so that the style binders can overwrite them. For example,
        // styles 6 and 7 rewrite priceView with a currency sign, and several styles pad titleView
        // with leading spaces.
        holder.titleView.text = product.shortTitle
        holder.salesView?.text = "月销" + product.monthSales + "件"
        holder.priceView.text = product.nowPrice.formatPrice()
        // When the flag is false, the coupon views are hidden with GONE here. bindPlatformCoupon
        // later sets the same views to INVISIBLE, and since it runs after this block, its value is
        // the one left in place.
        if (!MqtApplication.isQuanVersionAtLeast130) {
            holder.priceSymbolView?.text = "￥"
            holder.couponView?.visibility = View.GONE
            holder.couponDivider?.visibility = View.GONE
            holder.couponTipsView?.visibility = View.GONE
        }
        when (layoutStyle) {
            1 -> bindDefault(holder, product)
            2 -> bindCouponOnly(holder, product)
            3 -> bindActivityBadge(holder, product)
            4 -> bindPriceStrike(holder, product)
            5 -> bindActivityPrice(holder, product)
            6 -> bindImageLayout(holder, product)
            7 -> bindPostFree(holder, product)
            8 -> bindPlatformBanner(holder, product)
            9 -> bindActivityAndPrice(holder, product)
            10 -> bindPlatformCoupon(holder, product)
            11 -> bindOriginPrice(holder, product)
            12 -> bindRecommend(holder, product)
            else -> bindDefault(holder, product)
        }
    }

    private fun bindRecommend(holder: ProductViewHolder, product: Product) {
        holder.recommendView?.text = product.recommend
    }

    private fun bindOriginPrice(holder: ProductViewHolder, product: Product) {
        holder.originPriceView?.text = "￥" + product.price.formatPrice()
        // OR adds the strike-through bit and keeps the view's other paint flags, so setting it
        // again on a recycled view changes nothing.
        holder.originPriceView?.paintFlags = holder.originPriceView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
        holder.salesView?.text = "${product.monthSales}件已售"
    }

    private fun bindPlatformCoupon(holder: ProductViewHolder, product: Product) {
        // titleView still holds the unpadded shortTitle from bindHolder. A title of 17 characters
        // gives the recommendation 2 lines, and one of 16 gives it 3.
        if (holder.titleView.text.length >= 17) {
            holder.recommendView?.maxLines = 2
        } else {
            holder.recommendView?.maxLines = 3
        }
         holder.recommendView?.text = product.recommend
        holder.salesView?.text = "${product.monthSales}人已买  |  "
        val platformTv = holder.platformView
        // Any shopType other than exactly "tmall" gets the second label.
        if (product.shopType == "tmall") {
            platformTv?.text = "天猫"
        } else {
            platformTv?.text = "淘宝"
        }
        val couponTv = holder.couponView!!
        // Html.fromHtml turns the b tags into a bold span around the formatted coupon amount.
        couponTv.text = Html.fromHtml("减<b>" + product.couponMoney.formatPrice() + "</b>")

        if (!MqtApplication.isQuanVersionAtLeast130) {
            couponTv.visibility = View.INVISIBLE
            holder.couponDivider?.visibility = View.INVISIBLE
            holder.couponTipsView?.visibility = View.INVISIBLE
        }
    }

    private fun bindActivityAndPrice(holder: ProductViewHolder, product: Product) {
        // The title padding adds up: 4 or 5 spaces for a tmall product, plus 4 more when the
        // activity badge shows. A tmall title without the bracket and with activityType 2 gets 9
        // spaces. A non-tmall product with activityType 1 gets none.
        var space = ""
        val platformTv = holder.platformView
        val originPriceTv = holder.originPriceView
        if (product.shopType == "tmall") {
            platformTv?.visibility = View.VISIBLE
            space = if (product.shortTitle.contains("【")) {
                "    "
            } else {
                "     "
            }
            originPriceTv?.text =
                    "天猫价 " + product.price.formatPrice() + "元"
        } else {
            platformTv?.visibility = View.GONE
            originPriceTv?.text = "淘宝价 " + product.price.formatPrice() + "元"
        }

        val activityTv = holder.activityView
        // Any activityType other than 1 makes the badge visible, but only 2 and 3 set its text and
        // background.
        if (product.activityType != 1) {
            space += "    "
            activityTv?.visibility = View.VISIBLE
            if (product.activityType == 2) {
                activityTv?.text = "抢"
                activityTv?.setBackgroundResource(R.color.taoqianggou)
            } else if (product.activityType == 3) {
                activityTv?.text = "聚"
                activityTv?.setBackgroundResource(R.color.juhuasuan)
            }

        } else {
            activityTv?.visibility = View.GONE
        }
        holder.titleView.text = space + product.shortTitle
        holder.salesView?.text = Html.fromHtml(
            "<font color='#ff3c29'>" + product.monthSales + "</font>" + " 人已购"
        )

        val couponTv = holder.couponView!!
        couponTv.text = Html.fromHtml("<b>" + product.couponMoney.formatPrice() + "</b>" + "元 券")
    }

    private fun bindPlatformBanner(holder: ProductViewHolder, product: Product) {
        val platformTv = holder.platformView
        // Both branches set the text, text color and background, so a recycled row keeps none of
        // the previous product's platform look.
        if (product.shopType == "tmall") {
            platformTv?.text = "天猫"
            platformTv?.setTextColor(
                colorTmall
            )
            platformTv?.setBackgroundResource(R.drawable.bg_rect_tmall)
        } else {
            platformTv?.text = "淘宝"
            platformTv?.setTextColor(
                colorTaobao
            )
            platformTv?.setBackgroundResource(R.drawable.bg_rect_taobao)
        }
        // This fixed eight-space prefix is used for every shopType.
        holder.titleView.text = "        " + product.shortTitle
        holder.salesView?.text = Html.fromHtml(
            "售" +
                    "<font color='#ff3c29'>" + product.monthSales + "</font>" + "件"
        )

        val couponTv = holder.couponView!!
        couponTv.text = Html.fromHtml("<b>" + product.couponMoney.formatPrice() + "</b>" + "元券")
    }

    private fun bindPostFree(holder: ProductViewHolder, product: Product) {
        val platformTv = holder.platformView
        if (product.shopType == "tmall") {
            // Only the background depends on the platform; no text is set on this view.
            platformTv?.setBackgroundResource(R.drawable.ic_tmall_post_free)
        } else {
            platformTv?.setBackgroundResource(R.drawable.ic_taobao_post_free)
        }
        holder.originPriceView?.text = "￥" + product.price.formatPrice()
        holder.salesView?.text = Html.fromHtml(
            "销量" + "<font color='#ff3c29'>"
                    + product.monthSales + "</font>" + "笔"
        )
        holder.priceView.text = "￥" + product.nowPrice.formatPrice()

        val couponTv = holder.couponView!!
        couponTv.text = Html.fromHtml("<b>" + product.couponMoney.formatPrice() + "</b>元券")

        // bindHolder has already put a symbol in priceSymbolView. Hiding that view leaves only the
        // sign prefixed to priceView above.
        if (!MqtApplication.isQuanVersionAtLeast130) {
            holder.priceSymbolView?.visibility = View.GONE
        }
    }

    private fun bindDefault(holder: ProductViewHolder, product: Product) {
        // This is the same 17-character rule as in bindPlatformCoupon. It has to run before
        // titleView is rewritten below, because it measures the unpadded title from bindHolder.
        if (holder.titleView.text.length >= 17) {
            holder.recommendView?.maxLines = 2
        } else {
            holder.recommendView?.maxLines = 3
        }
         holder.recommendView?.text = product.recommend
        val platformTv = holder.platformView
        val originPriceTv = holder.originPriceView
        // A tmall title is padded with 4 spaces when it contains the bracket and 5 otherwise.
        // Other shops get the plain title and a hidden platform view.
        if (product.shopType == "tmall") {
            platformTv?.visibility = View.VISIBLE
            if (product.shortTitle.contains("【")) {
                holder.titleView.text = "    " + product.shortTitle
            } else {
                holder.titleView.text = "     " + product.shortTitle
            }
            originPriceTv?.text =
                    "天猫价 " + product.price.formatPrice() + "元"
        } else {
            platformTv?.visibility = View.GONE
            holder.titleView.text = product.shortTitle
            originPriceTv?.text = "淘宝价 " + product.price.formatPrice() + "元"
        }
        val couponTv = holder.couponView!!
        couponTv.text = product.couponMoney.formatPrice() + "元券"
    }

    private fun bindCouponOnly(holder: ProductViewHolder, product: Product) {
        val platformTv = holder.platformView
        if (product.shopType == "tmall") {
            platformTv?.text = "天猫"
        } else {
            // Other shops clear the label, so a recycled row shows no leftover platform text.
            platformTv?.text = ""
        }

        val couponTv = holder.couponView!!
        couponTv.text = "减 " + product.couponMoney.formatPrice()
    }

    private fun bindActivityBadge(holder: ProductViewHolder, product: Product) {
        val activityTv = holder.activityView

        // Types 2 and 3 each show a badge with their own text and background. Every other value,
        // including 1, hides it.
        when (product.activityType) {
            2 -> {
                activityTv?.visibility = View.VISIBLE
                activityTv?.text = "淘抢购"
                activityTv?.setBackgroundResource(R.drawable.bg_snap_up)
            }
            3 -> {
                activityTv?.visibility = View.VISIBLE
                activityTv?.text = "聚划算"
                activityTv?.setBackgroundResource(R.drawable.bg_good_deal)
            }
            else -> activityTv?.visibility = View.GONE
        }

        val couponTv = holder.couponView!!
        // The CR LF pair puts the coupon amount and its unit on separate lines.
        couponTv.text = product.couponMoney.formatPrice() + "\r\n元券"

        val platformTv = holder.platformView
        if (product.shopType == "tmall") {
            platformTv?.visibility = View.VISIBLE
            if (product.shortTitle.contains("【")) {
                holder.titleView.text = "    " + product.shortTitle
            } else {
                holder.titleView.text = "     " + product.shortTitle
            }
        } else {
            platformTv?.visibility = View.GONE
            holder.titleView.text = product.shortTitle
        }
        holder.salesView?.text = Html.fromHtml(
            "<font color='#FDB1BF'>" + product.monthSales + "</font>" + "人已买"
        )
    }

    private fun bindPriceStrike(holder: ProductViewHolder, product: Product) {
        val platformTv = holder.platformView
        if (product.shopType == "tmall") {
            platformTv?.visibility = View.VISIBLE
            if (product.shortTitle.contains("【")) {
                holder.titleView.text = "    " + product.shortTitle
            } else {
                holder.titleView.text = "     " + product.shortTitle
            }
        } else {
            platformTv?.visibility = View.GONE
            holder.titleView.text = product.shortTitle
        }

        holder.salesView?.text = Html.fromHtml("月销: " + product.monthSales)
        holder.originPriceView?.paintFlags =
            holder.originPriceView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG

        // This price has no currency sign; the sign is put on couponView below instead.
        holder.originPriceView?.text = "" +product.price.formatPrice()

        val couponTv = holder.couponView!!
        couponTv.text = "￥" + product.couponMoney.formatPrice()
    }

    /**
     * Uses the same badge and title rules as bindActivityBadge. It adds a struck-through original
     * price and a coupon label instead of the sales text.
     */
    private fun bindActivityPrice(holder: ProductViewHolder, product: Product) {
        val activityTv = holder.activityView
        when (product.activityType) {
            2 -> {
                activityTv?.visibility = View.VISIBLE
                activityTv?.text = "淘抢购"
                activityTv?.setBackgroundResource(R.drawable.bg_snap_up)
            }
            3 -> {
                activityTv?.visibility = View.VISIBLE
                activityTv?.text = "聚划算"
                activityTv?.setBackgroundResource(R.drawable.bg_good_deal)
            }
            else -> activityTv?.visibility = View.GONE
        }
        holder.originPriceView?.paintFlags = holder.originPriceView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
        holder.originPriceView?.text = "" + product.price.formatPrice()
        val couponTv = holder.couponView!!
        couponTv.text = "领" + product.couponMoney.formatPrice() + "元券"
        val platformTv = holder.platformView
        if (product.shopType == "tmall") {
            platformTv?.visibility = View.VISIBLE
            if (product.shortTitle.contains("【")) {
                holder.titleView.text = "    " + product.shortTitle
            } else {
                holder.titleView.text = "     " + product.shortTitle
            }
        } else {
            platformTv?.visibility = View.GONE
            holder.titleView.text = product.shortTitle
        }
    }

    /**
     * Sizes the platform icon by shop: 20dp square with an 8dp top margin for tmall, or 16dp with
     * 7dp otherwise.
     */
    private fun bindImageLayout(holder: ProductViewHolder, product: Product) {
        holder.originPriceView?.text = "￥" + product.price.formatPrice()
        val platformTv = holder.platformView
        if (platformTv != null) {
            // The cast requires platformTv's parent in this layout to be a RelativeLayout. Both
            // branches set height, width and top margin, so a recycled row never keeps the other
            // shop's size.
            val layoutParams = platformTv.layoutParams as RelativeLayout.LayoutParams
            if (product.shopType == "tmall") {
                layoutParams.height = dp20
                layoutParams.width = dp20
                layoutParams.topMargin = dp8
                platformTv.setBackgroundResource(R.drawable.ic_tmall_text)
            } else {
                layoutParams.height = dp16
                layoutParams.width = dp16
                layoutParams.topMargin = dp7
                platformTv.setBackgroundResource(R.drawable.ic_taobao_text)
            }
            // Assigning the params back makes the view request a new layout with the changed size.
            platformTv.layoutParams = layoutParams
        }
        // This style pads with 6 or 7 spaces, two more than the other styles use.
        if (product.shortTitle.contains("【")) {
            holder.titleView.text = "      " + product.shortTitle
        } else {
            holder.titleView.text = "       " + product.shortTitle
        }
        val couponTv = holder.couponView!!
        couponTv.text = "立减" + product.couponMoney.formatPrice() + "元"
        holder.priceView.text = "￥" + product.nowPrice.formatPrice()

        if (!MqtApplication.isQuanVersionAtLeast130) {
            holder.priceSymbolView?.visibility = View.GONE
        }
    }

    /**
     * findViewById returns null for an ID missing from the inflated layout, so views that some
     * layouts lack are nullable and used with safe calls. coverImage, titleView and priceView are
     * non-null, so each of the twelve layouts has to contain them.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.coverIv)
        val activityView: TextView? = itemView.findViewById(R.id.activityTv)
        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val platformView: TextView? = itemView.findViewById(R.id.platformTv)
        val recommendView: TextView? = itemView.findViewById(R.id.recommendTv)
        val originPriceView: TextView? = itemView.findViewById(R.id.originPriceTv)
        val salesView: TextView? = itemView.findViewById(R.id.amountOfBuyerTv)
        val priceView: TextView = itemView.findViewById(R.id.priceTv)
        val priceSymbolView: TextView? = itemView.findViewById(R.id.priceSymbolTv)
        val couponView: TextView? = itemView.findViewById(R.id.couponTv)
        val couponDivider: View? = itemView.findViewById(R.id.couponDivider)
        val couponTipsView: TextView? = itemView.findViewById(R.id.couponTipsTv)
    }

    override fun onClick(view: View) {
        // The index comes from the tag that bindHolder stored, so it is the row's position at its
        // last bind.
        itemClickListener?.apply {
            val position = view.tag as Int
            val product = products[position]
            this(view, product)
        }
    }

}
