/*
 * Linked node for one span of positions, from start to end, that may hold an allocation and a link
 * to the following node. getNext hides a successor whose allocation has been cleared.
 */
package unnamed;

import java.util.Objects;

public final class ChunkNode implements ChunkLink {

    public long start;
    public long end;

    public Allocation allocation;
    public ChunkNode next;

    public ChunkNode(long offset, int type) {
        initialize(offset, 65536);
    }

    /**
     * Returns the distance from this node's start, cast to int; a position inside the 65536-wide
     * span always fits.
     */
    public final int offsetOf(long availablePosition) {
        long offset = availablePosition - start;
        int allocationOffset = allocation.offset;
        return (int) offset;
    }

    /**
     * Clearing both the allocation and the link leaves this node empty, and the caller can walk on
     * from the returned node.
     */
    public final ChunkNode detachNext() {
        allocation = null;
        ChunkNode oldNext = next;
        next = null;
        return oldNext;
    }

    @Override
    public final Allocation getAllocation() {
        return Objects.requireNonNull(allocation);
    }

    @Override
    public final ChunkLink getNext() {
        ChunkNode next = this.next;
        return next == null || next.allocation == null ? null : next;
    }

    public final void initialize(long availablePosition, int size) {
        // Reinitializing requires the allocation to be cleared first, as detachNext does; end is
        // then start plus 65536.
        Assertions.checkState(allocation == null);
        this.start = availablePosition;
        this.end = availablePosition + 65536;
    }
}
