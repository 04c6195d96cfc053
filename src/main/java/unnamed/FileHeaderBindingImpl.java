/*
 * Fills a header's title and info line from the bound PageState. setPageState and invalidateAll
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings reads and
 * clears the flags in one locked step and rewrites both texts if any bit was set. Only item rows
 * get an info line; every other view type shows the title alone.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.obnonor.videolibrary.R;

/**
 * file_header: slot 0 is the root, slots 1 and 2 the title and the info line.
 */
public class FileHeaderBindingImpl extends FileHeaderBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerTitle, 1);
        sViewsWithIds.put(R.id.headerInfo, 2);
    }

    /**
     * Bit 0x1: pageState changed; bit 0x2: invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public FileHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x2 and requests the first rebind, which clears both
        // texts until a page state is set.
        invalidateAll();
    }

    @Override
    public void setPageState(PageState pageState) {
        this.mPageState = pageState;
        // The same lock guards the read-and-clear in executeBindings, so this bit is either taken
        // by a rebind already running or kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 tests both bits, so a new page state or an invalidateAll rewrites both texts.
        if ((dirtyFlags & 0x3L) != 0) {
            PageState pageState = mPageState;
            // A null page state clears both texts.
            headerTitle.setText(pageState != null ? pageState.getTitle() : null);
            // Example: an item with duration label "1:05" and size label "12 MB" shows "1:05  12
            // MB", joined by two spaces; any other view type gets null.
            headerInfo.setText(pageState != null && pageState.getViewType() == PageState.TYPE_ITEM
                    ? pageState.getDurationLabel() + "  " + pageState.getSizeLabel() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than ORing, dropping a pending 0x1; executeBindings treats both
            // bits alike, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so the page state is set only through setPageState.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
