/*
 * Finds the four turned-preview image views of the rotation layout by id and keeps a
 * RotateViewModel reference. The layout and ids come from the video library's R class. The binding
 * methods are all empty or return false, so the model is only stored and the views are handled by
 * their callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;

import com.obnonor.videolibrary.R;

/** Binding of rotation: the four turned previews. */
public class FragmentRotateBinding extends ViewDataBinding {
    public final AppCompatImageView clockwise;
    public final AppCompatImageView clockwiseVerticalFlip;
    public final AppCompatImageView counterClockwise;
    public final AppCompatImageView counterClockwiseVerticalFlip;
    protected RotateViewModel mViewModel;

    public FragmentRotateBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the layout lacks, so each field may end up null
        // without any error here.
        this.clockwise = root.findViewById(R.id.clockwise);
        this.clockwiseVerticalFlip = root.findViewById(R.id.clockwiseVerticalFlip);
        this.counterClockwise = root.findViewById(R.id.counterClockwise);
        this.counterClockwiseVerticalFlip = root.findViewById(R.id.counterClockwiseVerticalFlip);
        setRootTag(root);
    }

    public static FragmentRotateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching so the parent supplies layout params only; attaching is done
        // by hand below.
        View view = inflater.inflate(R.layout.rotation, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new FragmentRotateBinding(null, view);
    }

    public RotateViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(RotateViewModel viewModel) {
        // Stores the model only: no rebind and no change notification follow.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
