/*
 * Works on SegmentPool's static fields directly. Recycling fills the pool up to MAX_SIZE and no
 * further, and take hands segments back last in, first out with their positions and link cleared.
 * Shared segments are quietly left out of the pool, and linked ones are refused. Each test starts
 * from an empty pool.
 */
package buffer;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class SegmentPoolTest {
    @Before
    public void emptyPool() {
        // The pool's state is static and outlives a test, so it is reset here; otherwise leftover
        // segments would change the next test's byte counts.
        SegmentPool.head = null;
        SegmentPool.byteCount = 0;
    }

    @Test
    public void poolHoldsEightSegmentsAndHandsThemOutEmpty() {
        Segment[] s = new Segment[9];
        for (int i = 0; i < 9; i++) {
            s[i] = new Segment();
            s[i].pos = 3;
            s[i].limit = 100;
            SegmentPool.recycle(s[i]);
        }
        // Only eight of the nine recycled segments fit; the ninth is dropped, so byteCount stops
        // at MAX_SIZE.
        assertEquals(SegmentPool.MAX_SIZE, SegmentPool.byteCount);
        // The pool is a stack, so s[7] comes out first and s[0] last.
        for (int i = 7; i >= 0; i--) {
            Segment t = SegmentPool.take();
            assertSame(s[i], t);
            assertEquals(0, t.pos);
            assertEquals(0, t.limit);
            assertNull(t.next);
        }
        assertEquals(0, SegmentPool.byteCount);
        // With the pool empty, take builds a new segment rather than the dropped ninth one, and
        // byteCount stays 0.
        Segment fresh = SegmentPool.take();
        assertNotSame(s[8], fresh);
        assertEquals(0, SegmentPool.byteCount);
    }

    @Test
    public void sharedSegmentIsNotPooledAndLinkedOneIsRefused() {
        Segment shared = new Segment();
        shared.shared = true;
        // A shared segment is skipped without an error, as the empty head and zero count below
        // show.
        SegmentPool.recycle(shared);
        Segment a = new Segment(), b = new Segment();
        a.next = b;
        b.prev = a;
        assertThrows(IllegalArgumentException.class, () -> SegmentPool.recycle(a));
        assertThrows(IllegalArgumentException.class, () -> SegmentPool.recycle(b));
        assertNull(SegmentPool.head);
        assertEquals(0, SegmentPool.byteCount);
    }
}
