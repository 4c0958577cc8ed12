package buffer;

/**
 * A piece of a buffer, linked to the segments before and after it. SegmentPool keeps unused ones
 * in a singly linked list through {@code next}.
 */
final class Segment {
    /** The bytes this segment holds; every segment has 8192 of them. */
    final byte[] data;

    /** The next byte to read. */
    int pos;

    /** The first byte free to write. */
    int limit;

    /** True when other segments or byte strings use the same data array. */
    boolean shared;

    /** The next segment in the list, or null. */
    Segment next;

    /** The previous segment in the list, or null. */
    Segment prev;

    /**
     * A new segment starts empty: pos and limit are both 0, and its 8192 bytes are not marked
     * shared.
     */
    Segment() {
        this.data = new byte[8192];
    }
}
