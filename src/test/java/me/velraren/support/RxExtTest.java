/*
 * Checks RxExt.fetchWithCache through Robolectric in three cases. On a miss it emits the fetched
 * value and stores it under the key, and on a fresh hit it emits the cached value without
 * subscribing to the source. An entry older than its days is not served when the source fails, so
 * the error reaches the subscriber. The config test needs the config source to answer with six
 * brands once AppHost.startServers has run.
 */
package me.velraren.support;

import android.content.Context;

import com.dravovel.app.AppHost;
import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.yinian.Config;
import com.dravovel.app.webservice.yinian.Yinian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import me.velraren.CacheStore;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RxExtTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void missFetchesTheConfigStoresAndEmitsIt() throws Exception {
        AppHost.startServers();
        AtomicReference<Config> got = new AtomicReference<>();
        RxExt.fetchWithCache(Yinian.Companion.getYinianSrv().getConfig("com.shechipin.release"), ctx, "config2",
                Config.class, 3).subscribe(got::set);
        // Six brands are expected both from the emission and from the cache entry read back with
        // the same three days.
        assertEquals(6, AppHost.waitFor(got::get).getBrands().size());
        Config cached = CacheStore.Companion.loadObservable(ctx, "config2", Config.class, 3).blockingSingle();
        assertEquals(6, cached.getBrands().size());
    }

    @Test
    public void hitEmitsTheCachedValueOverTheSource() throws Exception {
        Product cached = new Product(), fresh = new Product();
        cached.setTitle("Cached");
        fresh.setTitle("Fresh");
        CacheStore.Companion.save(ctx, "k", cached);
        AtomicReference<Product> got = new AtomicReference<>();
        AtomicBoolean fetched = new AtomicBoolean();
        RxExt.fetchWithCache(Observable.just(fresh).doOnSubscribe(d -> fetched.set(true)), ctx, "k", Product.class, 1)
                .subscribe(got::set);
        assertEquals("Cached", AppHost.waitFor(got::get).getTitle());
        // Gives a late subscription to the source time to set the flag before it is checked.
        Thread.sleep(200);
        assertFalse(fetched.get());
    }

    @Test
    public void staleEntryIsNotServedWhenTheFetchFails() throws Exception {
        CacheStore.Companion.save(ctx, "k", new Product());
        // Two days old against a one-day limit, so the entry is stale.
        new File(ctx.getCacheDir(), "k").setLastModified(System.currentTimeMillis() - 2 * 86_400_000L);
        AtomicReference<Object> got = new AtomicReference<>();
        RxExt.fetchWithCache(Observable.<Product>error(new IOException("down")), ctx, "k", Product.class, 1)
                .subscribe(got::set, got::set);
        assertEquals("down", ((IOException) AppHost.waitFor(got::get)).getMessage());
    }
}
