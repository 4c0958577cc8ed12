/*
 * Drives the splash screen under Robolectric against local servers that AppHost starts once for
 * the class, and checks where the screen goes next and which config it keeps. The first test
 * checks that a cached config younger than three days is used as is. It also checks that an older
 * one is fetched, written back to the cache, and leads to the main screen only after two seconds
 * from the recorded start time. The other tests check that backing out during that wait starts
 * nothing, and that a failed fetch still opens the main screen with a toast and style 1.
 */
package com.dravovel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravovel.app.AppHost;
import com.dravovel.app.MqtApplication;
import com.dravovel.app.ui.main.MainActivity;
import com.dravovel.app.webservice.yinian.Yinian;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * One hour in milliseconds; the cache ages below are set to 71 and 73 hours so they fall on
     * either side of a 72-hour limit.
     */
    private static final long HOUR = 3_600_000L;

    @BeforeClass
    public static void servers() {
        AppHost.startServers();
    }

    private static File cache() {
        // The cached config file in the app's cache dir; the tests write, age, read or delete it
        // to choose between the cache and a fetch.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "config2");
    }

    /**
     * Builds a splash screen up to resumed, waits for the activity it starts next and returns that
     * activity's class name; it also asserts that the splash finished itself on the way.
     */
    private static String openMain() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppHost.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    private static int mainStyle() {
        return MqtApplication.Companion.getApp().getMainProductStyle();
    }

    @Test
    public void startsFromTheCacheForThreeDaysElseFetchesStoresAndOpensMainAfterTwoSeconds() throws Exception {
        Files.writeString(cache().toPath(), "{\"appConfig\":{\"mainProductStyle\":7}}");
        // 71 hours old is inside the 72-hour window, so the cached style 7 must be used without a
        // fetch.
        cache().setLastModified(System.currentTimeMillis() - 71 * HOUR);
        assertEquals(MainActivity.class.getName(), openMain());
        assertEquals(7, mainStyle());

        // 73 hours old is past the window, so this second run has to fetch.
        cache().setLastModified(System.currentTimeMillis() - 73 * HOUR);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        // The two-second wait is counted from this start time, so it is set just before the screen
        // is built.
        MqtApplication.Companion.setStartTime(start);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (System.currentTimeMillis() - start < 2000) {
            main.idle(); // the looper clock stands still: only a config coming after 2 s may open at once
            // Peeking first and then checking the elapsed time lets a launch that happens after
            // 2000 ms pass, but fails any launch seen sooner.
            assertTrue(shadowOf(splash).peekNextStartedActivity() == null || System.currentTimeMillis() - start >= 2000);
            Thread.sleep(20);
        }
        Intent next = AppHost.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, mainStyle()); // the stand-in's config, not assets/config.json's 1
        // The fetched config must also overwrite the cached file.
        assertTrue(Files.readString(cache().toPath()).contains("\"mainProductStyle\":2"));
    }

    @Test
    public void backingOutBeforeTheTwoSecondsOpensNothing() throws Exception {
        // A freshly written cache is inside the window, so no fetch happens and only the
        // two-second wait is left to cancel.
        Files.writeString(cache().toPath(), "{\"appConfig\":{\"mainProductStyle\":7}}");
        MqtApplication.Companion.setStartTime(System.currentTimeMillis());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.waitFor(() -> MqtApplication.Companion.getStartTime() < 0); // config read, the rest of the wait posted
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Moving the looper clock forward the full two seconds runs any posted launch that the
        // back press and destroy left in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void failedFetchShowsToastAndStillOpensMain() throws Exception {
        // Without a cache file the screen has to fetch.
        cache().delete();
        String port = System.getProperty("https.proxyPort");
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
        // so HTTPS requests through the proxy cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Pooled connections from earlier tests would skip the new proxy, so they are dropped
            // before the run and again after the port is restored.
            evictConnections();
            assertEquals(MainActivity.class.getName(), openMain());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载配置失败"));
            assertEquals(1, mainStyle());
            // A failed fetch must leave no cache file behind.
            assertFalse(cache().exists());
        } finally {
            System.setProperty("https.proxyPort", port);
            evictConnections();
        }
    }

    /**
     * Reaches the private getRetrofit accessor of the Yinian companion by reflection, casts its
     * call factory to OkHttpClient and evicts the connections in that client's pool.
     */
    private static void evictConnections() throws Exception {
        Method retrofit = Yinian.Companion.class.getDeclaredMethod("getRetrofit");
        retrofit.setAccessible(true);
        ((OkHttpClient) ((Retrofit) retrofit.invoke(Yinian.Companion)).callFactory()).connectionPool().evictAll();
    }
}
