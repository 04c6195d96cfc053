/*
 * Binds one play-list row to a PageState. The constructor maps the root and the title view and
 * marks a full rebind. setPageState stores the entry, sets bit 0x1, notifies the property and
 * schedules a pass. executeBindings then writes the entry's title into the row. The flags are read
 * and written only under the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnonor.videolibrary.BR;
import com.obnonor.videolibrary.R;

/**
 * Binding for one entry of the play list: the title of the video or audio file.
 */
public class PlayListItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
    }

    // views
    public final LinearLayout rootLayout;
    public final TextView title;
    // variables
    public PageState pageState;
    // dirty flags: 0x1 pageState, 0x2 full rebind
    public long mDirtyFlags = -1L;

    public PlayListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public PlayListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // Overwrites the starting -1 with bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching and added by hand, since inflating with attach true would
        // return the parent instead of the row.
        View view = inflater.inflate(R.layout.play_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static PlayListItemBinding bind(View view) {
        return new PlayListItemBinding(null, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.pageState == variableId) {
            // A value that is not a PageState fails the cast with ClassCastException.
            setPageState((PageState) variable);
            return true;
        }
        return false;
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageState);
        requestRebind();
    }

    public PageState getPageState() {
        return pageState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared in one locked step, so a setPageState during the pass leaves a
            // fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState state = this.pageState;
        String titleText = null;
        // 0x3 is a new entry or a full rebind. A null entry is written too, so the title is
        // cleared to null rather than kept.
        if ((dirtyFlags & 0x3L) != 0) {
            if (state != null) {
                // A PageState whose title is null also clears the text.
                titleText = state.getTitle();
            }
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }
}
