/*
 * Shows one MosaicOption as "columns x rows" text on a row whose root is the TextView itself.
 * setOption stores the option and sets dirty bit 0x1, and executeBindings later writes the text
 * and clears the flags.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obnonor.videocompress.R;

/** Binding of mosaic_list_item: one grid option, shown as "columns x rows". */
public class MosaicListItemBinding extends ViewDataBinding {
    public final TextView title;
    protected MosaicOption mOption;
    private long mDirtyFlags = -1L;

    public MosaicListItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // No view mapping is done: the root view is cast straight to the title.
        this.title = (TextView) root;
        setRootTag(root);
    }

    public static MosaicListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.mosaic_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new MosaicListItemBinding(null, view);
    }

    public void setOption(MosaicOption option) {
        this.mOption = option;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // No property change is notified, and setVariable returns false for every id, so this
        // setter is the only way to supply an option.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // MosaicOption(4, 4) gives "4 x 4"; a null option leaves the old text in place.
        if ((dirtyFlags & 0x1L) != 0 && mOption != null) {
            title.setText(mOption.getWidth() + " x " + mOption.getHeight());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind reuses bit 0x1, so it takes the same path as a new option.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
