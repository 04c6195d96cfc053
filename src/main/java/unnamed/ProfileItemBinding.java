/*
 * Data binding for a profile item layout. The bindings array has six slots: slots 2 to 5 are found
 * through the id table below, and the base class keeps the label, box, email, image and name
 * views. The dirty flag starts fully set and invalidateAll sets bit 0x1 and requests a rebind.
 * executeBindings then reads and resets the flags under the lock and writes a fixed version string
 * into the label. No variables or observed fields are used, so nothing else marks the binding
 * dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnonor.videocompress.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileItemBinding extends ProfileItemBindingBase{

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This table gives the bindings-array slot for each layout id. Slots 0 and 1, the root layout
     * and the version label, are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.profile_box, 2);
        sViewsWithIds.put(R.id.profile_image, 3);
        sViewsWithIds.put(R.id.profile_name, 4);
        sViewsWithIds.put(R.id.profile_email, 5);

    }

    // views
    public final LinearLayout rootLayout;

    /**
     * Starts at -1, so every bit counts as dirty before the first invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ProfileItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the size of the bindings array, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is passed as the count of observed local fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            ,(TextView) bindings[1]
            ,(LinearLayout) bindings[2]
            ,(TextView) bindings[5]
            ,(CircleImageView) bindings[3]
            ,(TextView) bindings[4]
        );

        this.versionLabel.setTag(null);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // Invalidating in the constructor makes the first executeBindings write the label text.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock. An invalidation that arrives
            // after this point is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is the only flag tested, and invalidateAll sets it, so the label text is written
        // after each full invalidation.
        if((dirtyFlags & 0x1L) != 0) {

                TextViewBindingAdapter.setText(this.versionLabel, "7.4.0");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is accepted and its value is ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever asks for a rebind.
        return false;
    }

}
