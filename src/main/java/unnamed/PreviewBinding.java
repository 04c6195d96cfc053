/*
 * Binds the preview screen. The constructor maps the root, the player and the root of the included
 * play list, wraps that last view in its own PlayListBinding, and registers it as contained.
 * Having no variables of its own, it passes each binding call on to that child: invalidate,
 * pending check, lifecycle owner and execution. The pair therefore acts as one binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videolibrary.R;

/**
 * Binding for the preview: the player and, below it, the included play list.
 */
public class PreviewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the player and the root of the included play list take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.playList, 2);
    }

    // views
    public final LinearLayout rootLayout;
    public final VideoView videoView;
    // included layouts
    public final PlayListBinding playList;
    // dirty flags: 0x1 full rebind
    public long mDirtyFlags = -1L;

    public PreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoView = (VideoView) bindings[1];
        // Builds the child binding on the view in slot 2; the child maps its own root, the
        // recycler view.
        this.playList = new PlayListBinding(bindingComponent, (View) bindings[2]);
        // Marks playList as contained in this binding, so the data-binding runtime routes its
        // rebind requests through this binding.
        setContainedBinding(this.playList);
        setRootTag(root);
        invalidateAll();
    }

    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.preview, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static PreviewBinding bind(View view) {
        return new PreviewBinding(null, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind here also owes a pass there.
        playList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when either this binding's flag or the child's is set; the child is checked
        // outside the lock.
        return playList.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both follow one lifecycle.
        playList.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings in the same pass; this binding itself draws nothing.
        ViewDataBinding.executeBindingsOn(playList);
    }
}
