/*
 * Hosts the main screen: a bottom bar with five tabs switches between a category ViewPager with
 * its TabLayout and a shared container for single fragments, while the search tab opens a separate
 * web view activity. onCreate builds the bar first, then registers the listener, then starts
 * CategoryLoader, which reads categories from a bundled JSON asset and hands them to showCategory
 * to fill the pager. The listener writes unselectTabPos, and onResume reads it to leave the search
 * tab after the user returns.
 */
package com.dravovel.app.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Toast
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravovel.app.MqtApplication
import com.dravovel.app.entity.Category
import com.dravovel.app.ui.BaseActivity
import com.dravovel.app.ui.main.catalog.CategoryPagerAdapter
import com.dravovel.app.ui.webview.X5WebViewActivity
import com.dravovel.app.webservice.lanlanlife.HttpResult
import com.shechipin.release.R
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import me.velraren.support.AppExt.showToast
import me.velraren.support.RxExt.ioToMain
import me.velraren.support.showFragment
import java.io.BufferedReader
import java.io.InputStreamReader

class MainActivity : BaseActivity() {

    private val categoryLoader = CategoryLoader()
    /**
     * Passed unchanged to every showFragment call, so all bottom tabs share this one set.
     */
    private val fragments = mutableSetOf<Fragment>()
    /**
     * -1 means no tab has been left yet, and onResume acts only once this is zero or more.
     */
    private var unselectTabPos: Int = -1
    /**
     * These lookups run on first access, so they must not be read before setContentView in
     * onCreate, and the !! throws if the layout lacks the id.
     */
    private val bottomNav by lazy { findViewById<BottomNavigationBar>(R.id.bottomNav)!! }
    private val viewPager by lazy { findViewById<ViewPager>(R.id.viewPager)!! }
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout)!! }
    private val fragmentContainer by lazy { findViewById<View>(R.id.fragmentContainer)!! }

    companion object {
        /**
         * Starts this screen from any context with a plain explicit intent and no extra flags.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupNavItems()
        setupNavListener()
        categoryLoader.load()
    }

    private fun setupNavItems() {
        bottomNav
                .addItem(BottomNavigationItem(R.drawable.ic_nav_home, R.string.nav_main))
                .addItem(BottomNavigationItem(R.drawable.ic_nav_brand, R.string.nav_brand))
                .addItem(BottomNavigationItem(R.drawable.ic_nav_search, R.string.nav_search))
                .addItem(BottomNavigationItem(R.drawable.ic_nav_cheap, R.string.nav_cheap))
                .addItem(BottomNavigationItem(R.drawable.ic_nav_hot, R.string.nav_hot))
                .initialise()

        // This runs before setupNavListener registers the listener, so this first selection
        // triggers none of its handlers, and the initial pager visibility comes from the layout.
        bottomNav.selectTab(0)
    }

    private fun setupNavListener() {
        bottomNav.setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {

            override fun onTabSelected(position: Int) {
                when (position) {
                    0 -> setPagerVisible(true)
                    1 -> {
                        showFragment(R.id.fragmentContainer, BrandFragment::class.java, fragments)
                        setPagerVisible(false)
                    }
                    // The search tab opens a separate activity instead of showing content here, so
                    // the tab stays selected until onResume moves it back. The cast makes Kotlin read
                    // the static Companion field rather than the nested class of the same name.
                    2 -> (X5WebViewActivity.Companion as X5WebViewActivity.Companion).launch(this@MainActivity, "http://www.coupon-portal.example/link/search")
                    3 -> {
                        setPagerVisible(false)
                        showFragment(R.id.fragmentContainer, CheapFragment::class.java, fragments)
                    }
                    4 -> {
                        setPagerVisible(false)
                        showFragment(R.id.fragmentContainer, HotProductFragment::class.java, fragments)
                    }
                    else -> showToast(this@MainActivity, "未处理 Menu")
                }
            }

            override fun onTabUnselected(position: Int) {
                unselectTabPos = position
            }

            override fun onTabReselected(position: Int) {
                if (position == 0) {
                    // Reselecting home jumps back to the first page, which showCategory fills with
                    // the extra leading category.
                    viewPager.currentItem = 0
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The search tab opens a separate screen; on return, go back to the previously selected tab
        if (unselectTabPos >= 0) {
            // Example: on tab 3, tapping search stores 3 through onTabUnselected while tab 2 stays
            // selected. Back in onResume, selectTab(3) shows the cheap fragment again. If another
            // tab is selected by then, nothing changes.
            if (bottomNav.currentSelectedPosition == 2) {
                bottomNav.selectTab(unselectTabPos)
            }
        }
    }

    /**
     * Exactly one area is shown: either the tab strip with the pager, or the fragment container.
     */
    private fun setPagerVisible(visible: Boolean) {
        if (visible) {
            fragmentContainer.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
        } else {
            fragmentContainer.visibility = View.VISIBLE
            tabLayout.visibility = View.GONE
            viewPager.visibility = View.GONE
        }
    }

    fun showCategory(categoryList: List<Category>) {
        // Copies the input so that inserting the extra entry leaves the caller's list untouched. A
        // list of 4 categories gives 5 pages, with the new entry at index 0.
        val list = categoryList.toMutableList()
        list.add(0, Category().apply {
            name = "全部"
        })
        // The adapter is created once and then reused, so later calls only replace its categories.
        // The cast assumes no other adapter type is ever set on the pager.
        val adapter = if (viewPager.adapter == null) {
            val adapter = CategoryPagerAdapter(supportFragmentManager)
            viewPager.adapter = adapter
            adapter
        } else {
            viewPager.adapter as CategoryPagerAdapter
        }
        adapter.setCategories(list)
        // Rebuilds the tab strip from the adapter's current pages after each update.
        tabLayout.setupWithViewPager(viewPager)
    }

    // Loads the category list from the bundled asset file
    private inner class CategoryLoader {

        fun load() {
            Observable
                    .create<List<Category>> {
                        // Any exception in this block, whether from a missing asset, malformed
                        // JSON or a null result at the !!, is routed by Observable.create to the
                        // error handler, which shows the failure toast.
                        val json = MqtApplication.context.assets.open("category.json")
                        val reader = BufferedReader(InputStreamReader(json))
                        val type = object : TypeToken<HttpResult<List<Category>>>() {}
                        // use closes the reader even if parsing throws. The JSON must wrap the
                        // list in the result field of HttpResult.
                        val httpResult = reader.use { Gson().fromJson<Any>(reader, type.type) } as HttpResult<List<Category>>
                        val result = httpResult.result!!
                        it.onNext(result)
                        it.onComplete()
                    }
                    .let { ioToMain(it) }
                    .bindToLifecycle(this@MainActivity)
                    .subscribe({
                                showCategory(it)
                            },
                            {
                                Toast.makeText(this@MainActivity, "加载失败", Toast.LENGTH_SHORT).show()
                            })
        }
    }
}
