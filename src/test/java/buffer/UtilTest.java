/*
 * Checks Util's offset and count bounds test, byte order reversal, byte range comparison and
 * checked-exception rethrow against hand-picked values.
 */
package buffer;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.*;

public class UtilTest {
    @Test
    public void checkOffsetAndCountBounds() {
        // Ranges that end exactly at the size pass, including an empty one at offset 10.
        Util.checkOffsetAndCount(10, 4, 6);
        Util.checkOffsetAndCount(10, 10, 0);
        // Each row is size, offset and count; in the last row offset plus count overflows a long
        // and must still be rejected.
        long[][] bad = {{10, -1, 1}, {10, 1, -1}, {10, 11, 0}, {10, 4, 7}, {10, 1, Long.MAX_VALUE}};
        for (long[] c : bad) {
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> Util.checkOffsetAndCount(c[0], c[1], c[2]));
        }
    }

    @Test
    public void reverseBytes() {
        assertEquals((short) 0x3412, Util.reverseBytesShort((short) 0x1234));
        // 0xff80 becomes 0x80ff, so the high bit moves without sign extension filling the result.
        assertEquals((short) 0x80ff, Util.reverseBytesShort((short) 0xff80));
        assertEquals(0x78563412, Util.reverseBytesInt(0x12345678));
        assertEquals(0x010080ff, Util.reverseBytesInt(0xff800001));
    }

    @Test
    public void arrayRangeEquals() {
        byte[] a = {1, 2, 3, 4}, b = {9, 9, 2, 3, 5};
        assertTrue(Util.arrayRangeEquals(a, 1, b, 2, 2));
        // a[1..3] is 2,3,4 and b[2..4] is 2,3,5, so only the third byte differs.
        assertFalse(Util.arrayRangeEquals(a, 1, b, 2, 3));
        assertFalse(Util.arrayRangeEquals(a, 0, b, 0, 1));
    }

    @Test
    public void sneakyRethrowThrowsTheCheckedExceptionItself() {
        IOException e = new IOException("checked");
        try {
            Util.sneakyRethrow(e);
            fail();
        } catch (Throwable t) {
            // The very same IOException object reaches the catch, not a wrapper around it.
            assertSame(e, t);
        }
    }
}
