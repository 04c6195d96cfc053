/*
 * Mutable record of one layout pass for a LayoutOwner: its bounds, measured size, scroll offset
 * and start, with an item list and optional cached sizes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutState {
    public LayoutOwner owner;
    public int width;
    public int height;
    public int bottom;
    public int top;
    public int left;
    public int right;
    public boolean measured;
    public int offset = 0;
    public int start = 0;
    /**
     * Stays null until a caller fills it.
     */
    public int[] cachedSizes = null;
    public final List items = new ArrayList();
    public int lastIndex = -1;

    public int getHeight() {
        return this.height;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getStart() {
        return this.start;
    }

    public int getWidth() {
        return this.width;
    }
}
