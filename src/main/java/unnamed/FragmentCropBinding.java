/*
 * Holds the three views of crop_fragment and a CropViewModel variable, and tracks pending work in
 * mDirtyFlags under the binding's own lock. Construction maps the inflated tree into a four-slot
 * array and then marks a full rebind. setViewModel and setVariable add the model bit and ask for a
 * rebind. executeBindings only clears the bits, so hasPendingBindings is true just from a change
 * until the next binding pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videocompress.BR;
import com.obnonor.videocompress.R;
import com.obnonor.videolibrary.ui.widgets.SmallButton;
import com.video.trimmer.view.VideoCropper;

/**
 * Binding for the crop screen: the videoCropper view and the compress and save buttons; its variable is
 * the view model, which no view reads.
 */
public class FragmentCropBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes the constructor reads from the mapped array, so
        // changing one here without the matching cast there puts the wrong view in a field.
        sViewsWithIds.put(R.id.video_cropper, 1);
        sViewsWithIds.put(R.id.compress_button, 2);
        sViewsWithIds.put(R.id.save_button, 3);
    }

    // views
    public final LinearLayout rootLayout;
    public final VideoCropper videoCropper;
    public final SmallButton compressButton;
    public final SmallButton saveButton;
    // variables
    public CropViewModel viewModel;
    // dirty flags: 0x1 view model, 0x2 full rebind
    public long mDirtyFlags = -1L;

    public FragmentCropBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 sizes the array as the root plus three views; a smaller count would leave
        // bindings[3] out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoCropper = (VideoCropper) bindings[1];
        this.compressButton = (SmallButton) bindings[2];
        this.saveButton = (SmallButton) bindings[3];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // This call comes last because it schedules executeBindings; it replaces the initial -1
        // flags with 0x2.
        invalidateAll();
    }

    public static FragmentCropBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false lets the parent supply layout params only; the view is
        // added by hand below, which throws if attachToRoot is true and root is null.
        View view = inflater.inflate(R.layout.crop_fragment, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FragmentCropBinding bind(View view) {
        return new FragmentCropBinding(null, view);
    }

    public void setViewModel(CropViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The lock is the one hasPendingBindings and executeBindings take, so a flag set here
            // cannot be lost when a pass clears them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    public CropViewModel getViewModel() {
        return viewModel;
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
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here instead of returning false.
            setViewModel((CropViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
