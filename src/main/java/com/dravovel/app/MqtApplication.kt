/*
 * Sets up the app-wide SDKs and shared state when the process starts. attachBaseContext installs
 * Tinker first; onCreate then stores the instance in the companion, initializes Bugly, X5, Alibc,
 * the SmartRefresh defaults and a clipboard watcher, loads config.json into the companion's
 * config, and registers the loading-overlay hooks. The companion exposes this state statically and
 * builds the Alibc parameter objects lazily on first read.
 */
package com.dravovel.app

import android.content.ClipboardManager
import android.content.Context
import android.support.multidex.MultiDexApplication
import android.widget.Toast
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.google.gson.Gson
import com.dravovel.app.ui.SimilarProductDialogActivity
import com.dravovel.app.webservice.yinian.App
import com.dravovel.app.webservice.yinian.Config
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shechipin.release.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import me.velraren.LoadingOverlay
import me.velraren.support.AppExt.showToast
import java.io.InputStreamReader

@Suppress("MemberVisibilityCanBePrivate")
class MqtApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()

        // This must come before initConfig, which opens the asset through this field; reading the
        // lateinit before this assignment throws UninitializedPropertyAccessException.
        MqtApplication.context = this

        // 初始化各种 SDK
        initBugly()
        initX5()
        initAlibc()
        initSmartRefresh()
        initClipboard()

        initConfig()
        initLoading()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // attachBaseContext runs before onCreate, so Tinker is installed ahead of all the SDK
        // setup there.
        Beta.installTinker()
    }

    private fun initLoading() {
        LoadingOverlay.initialize(
            LoadingViewFactory,
            LoadingShower,
            LoadingHider)
    }

    /**
     * 初始化阿里百川
     */
    private fun initAlibc() {
        // Init is asynchronous, so the callbacks run later; Bugly is already initialized by then,
        // and onSuccess is where taokeParams is first read and built.
        AlibcTradeSDK.asyncInit(
            this,
            object : AlibcTradeInitCallback {
                override fun onSuccess() {
                    showToast(this@MqtApplication, "初始化成功")

                    AlibcTradeSDK.setSyncForTaoke(true)
                    // 设置淘客参数
                    AlibcTradeSDK.setTaokeParams(taokeParams)
                }

                override fun onFailure(code: Int, msg: String) {
                    val text = "初始化失败,错误码=" + code + " / 错误消息=" + msg
                    val toast = Toast.makeText(this@MqtApplication, text, Toast.LENGTH_SHORT)
                    toast.show()
                    // Only the message is wrapped, so the error code reaches the toast but not the
                    // reported exception.
                    CrashReport.postCatchedException(RuntimeException(msg))
                }
            })
    }

    private fun initBugly() {
        Beta.largeIconId = R.mipmap.ic_launcher
        Beta.enableNotification = true
        Beta.autoDownloadOnWifi = true
        Beta.canShowApkInfo = false
        // 初始化Bugly服务
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initX5() {
        val cb = object : QbSdk.PreInitCallback {
            // Only a failed X5 load is surfaced, as a toast; success and core completion need no
            // action.
            override fun onViewInitFinished(arg0: Boolean) {
                // x5內核初始化完成的回调，true 表示x5内核加载成功，否则表示x5内核加载失败
                if (!arg0) {
                    showToast(this@MqtApplication, "X5 内核加载失败")
                }
            }

            override fun onCoreInitFinished() {}
        }
        // x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, cb)
    }

    private fun initSmartRefresh() {
        // These are process-wide defaults, used when a layout has no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator)
    }

    private fun initClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Fires on every primary clip change, including copies made inside this app; only the
        // first item's text is used, and items without text are skipped.
        clipboard.addPrimaryClipChangedListener {
            if (clipboard.hasPrimaryClip()) {
                val clip = clipboard.primaryClip
                if (clip.itemCount != 0) {
                    val item = clip.getItemAt(0)
                    // Here this is the application, so the activity is opened from a non-activity
                    // context.
                    item?.text?.let { text -> SimilarProductDialogActivity.Companion.open(this, text) }
                }
            }
        }
    }

    private fun initConfig() {
        // A missing asset throws IOException and aborts onCreate; until this line runs, config
        // holds a default Config.
        val inputStream = context.assets.open("config.json")
        val json = InputStreamReader(inputStream, Charsets.UTF_8).buffered().use { it.readText() }
        config = Gson().fromJson(json, Config::class.java)
    }

    companion object {
        lateinit var context: MqtApplication
        var config: Config = Config()
        /**
         * Captured when the MqtApplication class is initialized, not when onCreate runs.
         */
        var startTime = System.currentTimeMillis()

        /**
         * The default lazy mode is synchronized, so the provider runs once even if several threads
         * read this at the same moment.
         */
        val taokeParams: AlibcTaokeParams by lazy(TaokeParamsProvider)

        val showParams: AlibcShowParams by lazy(ShowParamsProvider)

        /**
         * Compares quanVersion with the literal using String.compareTo, character by character.
         */
        val isQuanVersionAtLeast130: Boolean
            get() = config.app.quanVersion >= "1.3.0"

        val app: App
            get() = config.app
    }
}
