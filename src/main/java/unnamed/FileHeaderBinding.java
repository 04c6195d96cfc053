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
 * Binding for the file header: the title of the video and a line with its duration, size and
 * resolution.
 */
public class FileHeaderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the title and slot 2 the details line.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_title, 1);
        sViewsWithIds.put(R.id.header_details, 2);
    }

    // views
    public final LinearLayout rootLayout;
    public final TextView headerTitle;
    public final TextView headerDetails;
    // variables
    public PageState pageState;
    // dirty flags: 0x1 pageState, 0x2 full rebind
    public long mDirtyFlags = -1L;

    public FileHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FileHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerTitle = (TextView) bindings[1];
        this.headerDetails = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static FileHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.file_header, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FileHeaderBinding bind(View view) {
        return new FileHeaderBinding((DataBindingComponent) null, view);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState state = this.pageState;
        String titleText = null;
        String detailsText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (state != null) {
                titleText = state.getTitle();
                // A crop sets the resolution; otherwise it is the probed width and height.
                String resolution = state.getResolution() != null ? state.getResolution().getResolution()
                        : state.getWidth() + "x" + state.getHeight();
                detailsText = state.getDurationLabel() + "  " + state.getSizeLabel() + "  " + resolution;
            }
            TextViewBindingAdapter.setText(this.headerTitle, titleText);
            TextViewBindingAdapter.setText(this.headerDetails, detailsText);
        }
    }
}
