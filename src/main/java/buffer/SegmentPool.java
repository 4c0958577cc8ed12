package buffer;

import javax.annotation.Nullable;

/**
 * A thread-safe pool of unused segments.
 */
final class SegmentPool {

    /** The maximum number of bytes to pool. 最大存储上限 */
    static final long MAX_SIZE = 64 * 1024;

    @Nullable
    static Segment head;

    /** Total bytes in this pool.  byte 实际存储总大小 */
    static long byteCount;

    private SegmentPool() {
    }

    /** Takes a pooled segment, or creates a new one when the pool is empty. */
    static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                // Each pooled segment counts as 8192 bytes, so byteCount stays a multiple of 8192.
                byteCount -= 8192L;
                return result;
            }
        }
        // When the pool is empty, allocation happens outside the lock.
        return new Segment();
    }

    /** Returns a segment to the pool unless it is shared or the pool is full. */
    static void recycle(Segment segment) {
        // Only detached segments may be recycled. One still linked into a list throws.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return;
        synchronized (SegmentPool.class) {
            // With MAX_SIZE 65536, at most 8 segments are pooled. Extra ones are dropped.
            if (byteCount + 8192L > MAX_SIZE) return;
            byteCount += 8192L;
            segment.next = head;
            // Resetting pos and limit makes a taken segment start empty.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }
}
