/*
 * Checks through Robolectric that a saved object comes back from its file in the app's cache
 * directory while the file's last-modified time is within the given days. Once it is older, the
 * load emits nothing and deletes the file.
 */
package me.velraren;

import android.content.Context;

import com.dravovel.app.entity.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {
    static final long DAY = 86_400_000L;

    @Test
    public void entryIsReadBackWithinItsDaysAndDroppedAfter() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Product p = new Product();
        p.setTitle("Dress");
        CacheStore.Companion.save(ctx, "p", p);
        File file = new File(ctx.getCacheDir(), "p");

        // One minute inside the two-day limit, so the entry still counts as fresh.
        file.setLastModified(System.currentTimeMillis() - 2 * DAY + 60_000);
        Product back = CacheStore.Companion.loadObservable(ctx, "p", Product.class, 2).blockingSingle();
        assertEquals("Dress", back.getTitle());

        // One minute past the limit: the load completes empty, the file is gone, and so a second
        // load is empty too.
        file.setLastModified(System.currentTimeMillis() - 2 * DAY - 60_000);
        assertTrue(CacheStore.Companion.loadObservable(ctx, "p", Product.class, 2).toList().blockingGet().isEmpty());
        assertFalse(file.exists());
        assertTrue(CacheStore.Companion.loadObservable(ctx, "p", Product.class, 2).toList().blockingGet().isEmpty());
    }
}
