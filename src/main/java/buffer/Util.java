/*
 * Holds static helpers for bounds checks, byte-order swaps, unchecked rethrow and byte-range
 * comparison.
 */
package buffer;

import java.nio.charset.Charset;

final class Util {
    public Util() {
    }

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either one is; comparing size - offset avoids
        // overflowing offset + byteCount, so size=10, offset=4, byteCount=7 fails because 6 < 7.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s",
                    size, offset, byteCount));
        }
    }

    public static short reverseBytesShort(short s) {
        // Masking drops sign extension, so 0x1234 becomes 0x3412.
        int i = s & 0xffff;
        int reversed = (i & 0xff00) >>> 8
                | (i & 0x00ff) << 8;
        return (short) reversed;
    }

    public static int reverseBytesInt(int i) {
        // The unsigned shift keeps the top byte from sign-extending when moved down.
        return (i & 0xff000000) >>> 24
                | (i & 0x00ff0000) >>> 8
                | (i & 0x0000ff00) << 8
                | (i & 0x000000ff) << 24;
    }

    /**
     * Throws {@code t} without declaring it, even if it is a checked exception.
     */
    public static void sneakyRethrow(Throwable t) {
        // Binding T to Error lets the caller skip a throws clause; the erased cast rethrows t
        // unchanged.
        Util.<Error>throwUnchecked(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable t)
            throws T {
        throw (T) t;
    }

    public static boolean arrayRangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // Indexes are not checked first, and a byteCount of zero returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }

}
