/*
 * Splash screen that loads the remote app configuration, stores it in MqtApplication, and then
 * opens MainActivity no sooner than two seconds after the recorded start time. The start time
 * lives in MqtApplication, where a negative value means unset; onCreate sets it when unset, and
 * navigateAfterDelay resets it to -1. A failed config load still navigates, and shows a toast with
 * the error message.
 */
package com.dravovel.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.ui.main.MainActivity;
import com.dravovel.app.webservice.yinian.Config;
import com.dravovel.app.webservice.yinian.Yinian;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import me.velraren.support.AppExt;
import me.velraren.support.RxExt;

public final class SplashActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler();
    private HashMap viewCache;

    /**
     * Static entry point that runs loadConfig on the given activity.
     */
    public static final void access$loadConfig(SplashActivity activity) {
        activity.loadConfig();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A start time already recorded elsewhere is kept, so the two-second minimum counts from
        // that earlier moment.
        if (MqtApplication.Companion.getStartTime() < 0) {
            MqtApplication.Companion.setStartTime(System.currentTimeMillis());
        }
        loadConfig();
    }

    private final void loadConfig() {
        // The config request goes through RxExt.fetchWithCache under the key config2, with the
        // Config class.
        Disposable subscribe = RxExt.fetchWithCache(Yinian.Companion.getYinianSrv().getConfig("com.shechipin.release"), this, "config2", Config.class, 3).subscribe(new Consumer<Config>() {
            @Override
            public final void accept(Config config) {
                MqtApplication.Companion companion = MqtApplication.Companion;
                Intrinsics.checkExpressionValueIsNotNull(config, "it");
                companion.setConfig(config);
                navigateAfterDelay();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                navigateAfterDelay();
                AppExt.showToast(SplashActivity.this, "加载配置失败. " + th.getMessage());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Yinian.yinianSrv.getConf…age}\")\n                })");
        RxExt.addTo(subscribe, this.disposables);
    }

    private final void navigateAfterDelay() {
        long currentTimeMillis = System.currentTimeMillis();
        MqtApplication.Companion companion = MqtApplication.Companion;
        // Worked example: a start 500 ms ago leaves 1500 ms to wait, while a start 2600 ms ago
        // gives -600, so MainActivity opens at once.
        long remainingDelay = 2000 - (currentTimeMillis - companion.getStartTime());
        // Resetting to -1 makes the next splash record a fresh start time.
        companion.setStartTime(-1);
        if (remainingDelay > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    openMainActivity();
                }
            }, remainingDelay);
        } else {
            openMainActivity();
        }
    }

    /**
     * Finishing removes the splash, so Back from MainActivity does not return to it.
     */
    private final void openMainActivity() {
        MainActivity.Companion.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so neither a late config result nor the pending delay can
        // navigate from a destroyed activity.
        this.disposables.clear();
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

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
}
