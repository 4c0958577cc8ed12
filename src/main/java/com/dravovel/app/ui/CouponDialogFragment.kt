/*
 * Shows a product coupon dialog for either an item id or a short link that is first resolved to
 * one. Arguments set by the factory are read in onActivityCreated. If only a short link is
 * present, it is followed hop by hop until an item id can be parsed, and that id is then passed to
 * the product fetcher. The fetcher's result either fills the views or closes the dialog. Dismissal
 * is forwarded to a listener supplied by the host through setOnDismissListener2.
 */
package com.dravovel.app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravovel.app.AppGlide
import com.dravovel.app.entity.Product
import com.dravovel.app.ProductTradeLauncher
import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient
import com.dravovel.app.webservice.lanlanlife.HttpResult
import com.shechipin.release.R
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import me.velraren.support.AppExt.logDebug
import me.velraren.support.RxExt.ioToMain
import me.velraren.support.ViewExt.setPressFeedback
import me.velraren.support.formatPrice
import me.velraren.support.isValid
import me.velraren.support.parseItemId

class CouponDialogFragment : DialogFragment() {
    companion object Factory {
        /**
         * Either argument may be null; onActivityCreated tries the item id first and falls back to
         * the short link.
         */
        fun newInstance(itemId: String?, shortUrl: String?): CouponDialogFragment {
            return CouponDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme)
                val bundle = Bundle()
                bundle.putString("extra.itemId", itemId)
                bundle.putString("extra.shortUrl", shortUrl)
                arguments = bundle
            }
        }
    }

    /**
     * Runs on every start, so the width is recomputed from the current display, for example 1080
     * px wide gives a 702 px dialog.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val size = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(size)
            val width = size.widthPixels
            dialog.window.setLayout((width * 0.65).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The transparent window background lets the layout's own background define the visible
        // shape.
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.fragment_check_coupon, container, false)
    }

    /**
     * Read at dismiss time by the wrapper set in onActivityCreated, so it may be set before or
     * after that call.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Wrapping instead of passing the listener directly lets showProduct detach forwarding by
        // clearing the dialog's listener.
        dialog.setOnDismissListener { dialog ->
            dismissListener?.onDismiss(dialog)
        }
        val itemId = arguments?.getString("extra.itemId")
        if (itemId.isValid()) {
            couponFetcher.fetchProduct(itemId!!)
        } else {
            val shortUrl = arguments?.getString("extra.shortUrl")
            // With neither an item id nor a short link there is nothing to load, so the dialog
            // closes at once.
            if (shortUrl.isNullOrEmpty()) {
                dismiss()
                // The dialog is not shown yet, so dismissing it sends no dismiss event of its own.
                dismissListener?.onDismiss(dialog)
            } else {
                // Follows redirects manually so each hop's URL can be checked for an item id
                // before the next request.
                fun getItemIdUrl(shortUrl: String) =
                        Observable.create<String> {
                            var url = shortUrl.replace("http:", "https:")
                            var targetUrl: String? = null
                            val itemIdPattern = Regex("var url = '(http.*)';")
                            while (targetUrl == null) {
                                val conn = URL(url).openConnection() as HttpURLConnection
                                // Automatic following is off so the Location header of each hop
                                // stays readable here.
                                conn.instanceFollowRedirects = false
                                logDebug(context!!, "resp code ${conn.responseCode}")
                                // A redirect's next hop is its Location header, read against this URL.
                                val location = conn.getHeaderField("Location")
                                // A relative Location such as "/item" is resolved against the
                                // current URL's host. With no Location, the current URL is parsed
                                // itself.
                                url = if (location != null) URL(conn.url, location).toString() else conn.url.toString()
                                targetUrl = url.parseItemId()
                                if (targetUrl == null) {
                                    // take the next url from the page's script
                                    val rd = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8))
                                    // The page may redirect through a script assignment instead of
                                    // an HTTP status, so the next URL is read from the page body. With
                                    // neither, there is no next hop and the search ends in an error.
                                    itemIdPattern.find(rd.readLines().joinToString())?.let { matches ->
                                        url = matches.groupValues[1]
                                        // A matched script URL becomes the next hop even if it
                                        // holds no item id, so the loop requests it next.
                                        targetUrl = url.parseItemId()
                                    } ?: location ?: throw IOException("no next hop at $url")
                                }
                                // Each hop opens a fresh connection and releases it here before
                                // the next one.
                                conn.disconnect()
                            }
                            // The loop only exits once targetUrl is non-null, so the non-null
                            // assertion holds.
                            it.onNext(targetUrl!!)
                            it.onComplete()
                        }

                // Any network or parse error closes the dialog. Disposed when the fragment is destroyed.
                ioToMain(getItemIdUrl(shortUrl as String)).bindToLifecycle<String>(this).subscribe({
                    couponFetcher.fetchProduct(it)
                }, {
                    dismiss()
                })
            }

        }
    }

    /**
     * Created with the fragment, so it is ready before onActivityCreated calls it.
     */
    private val couponFetcher = ProductFetcher()

    private inner class ProductFetcher {
        fun fetchProduct(itemId: String) {
            // A failed request is treated the same as an empty result, and both lead to
            // showProduct(null) and a dismissal.
            ioToMain(LanlanlifeClient.companion.productSrv.getItemInfo(itemId))
                    .bindToLifecycle<HttpResult<Product>>(this@CouponDialogFragment)
                    .subscribe({
                        showProduct(it.result)
                    }, {
                        showProduct(null)
                    })
        }
    }

    /**
     * A null product closes the dialog. Otherwise the loading indicator is swapped for the filled
     * content.
     */
    private fun showProduct(product: Product?) {
        if (product == null) {
            dismiss()
            return
        }
        view!!.findViewById<AVLoadingIndicatorView>(R.id.loading).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.contentLl).visibility = View.VISIBLE
        AppGlide.withContext(context!!).load(product.coverImage)
                .centerCrop().into(view!!.findViewById<ImageView>(R.id.coverIv))
        view!!.findViewById<TextView>(R.id.titleTv).text = product.shortTitle
        view!!.findViewById<Button>(R.id.buyBtn).apply {
            setPressFeedback(this)
            // The label embeds the coupon amount as formatted by formatPrice.
            view!!.findViewById<Button>(R.id.buyBtn).text = "领${product.couponMoney.formatPrice()}元券购买"
            setOnClickListener {
                activity?.let {
                    ProductTradeLauncher.openProductDetail(it, product)
                }
                // Clearing the dialog's listener first means the dismissal caused by finishing the
                // activity is not forwarded to dismissListener.
                dialog.setOnDismissListener(null)
                activity?.finish()
            }
        }
    }

    fun setOnDismissListener2(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
