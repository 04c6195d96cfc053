/*
 * Keeps two Boolean variables and two switches in step in both directions. A setter call or a
 * user's toggle stores the value, sets its dirty bit, notifies the property and schedules a
 * rebind. executeBindings then pushes the stored values into the switches. The equality check in
 * each setter ends the round trip between a switch listener and the binding pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videocompress.BR;
import com.obnonor.videocompress.R;

import java.util.Objects;

/**
 * Binding for the options header: two switches bound two-way to the variables firstOption and
 * secondOption. A switch the user turns sets its variable and notifies its property, which the
 * including binding listens to.
 */
public class OptionsHeaderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 and 2 the switches.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_option, 1);
        sViewsWithIds.put(R.id.second_option, 2);
    }

    // views
    public final LinearLayout rootLayout;
    public final CompoundButton firstOptionSwitch;
    public final CompoundButton secondOptionSwitch;
    // variables
    public Boolean firstOption;
    public Boolean secondOption;
    // dirty flags: 0x1 firstOption, 0x2 secondOption, 0x4 full rebind
    public long mDirtyFlags = -1L;

    public OptionsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public OptionsHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstOptionSwitch = (CompoundButton) bindings[1];
        this.secondOptionSwitch = (CompoundButton) bindings[2];
        // The inverse bindings: a switch writes its variable back.
        this.firstOptionSwitch.setOnCheckedChangeListener((button, checked) -> setFirstOption(checked));
        // Listeners are attached before invalidateAll, so if the first pass changes a switch, its
        // listener writes the shown value back into the variable.
        this.secondOptionSwitch.setOnCheckedChangeListener((button, checked) -> setSecondOption(checked));
        setRootTag(root);
        invalidateAll();
    }

    public static OptionsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.options_header, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static OptionsHeaderBinding bind(View view) {
        return new OptionsHeaderBinding(null, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.firstOption == variableId) {
            // A non-Boolean value fails the cast with ClassCastException; a null is accepted and
            // later shown as unchecked.
            setFirstOption((Boolean) variable);
            return true;
        }
        if (BR.secondOption == variableId) {
            setSecondOption((Boolean) variable);
            return true;
        }
        return false;
    }

    /** An unchanged value is not notified again, so a value coming back from the listener ends there. */
    public void setFirstOption(Boolean firstOption) {
        // Trace: code sets true while the switch is off, the pass calls setChecked(true), the
        // switch's listener calls this again with true, and the equal value returns here instead
        // of notifying a second time.
        if (Objects.equals(this.firstOption, firstOption)) {
            return;
        }
        this.firstOption = firstOption;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.firstOption);
        requestRebind();
    }

    public Boolean getFirstOption() {
        return firstOption;
    }

    public void setSecondOption(Boolean secondOption) {
        // Same rule as setFirstOption, on bit 0x2.
        if (Objects.equals(this.secondOption, secondOption)) {
            return;
        }
        this.secondOption = secondOption;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.secondOption);
        requestRebind();
    }

    public Boolean getSecondOption() {
        return secondOption;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and cleared together under the lock, so a toggle during the pass sets a fresh bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the first option's bit 0x1 plus the full-rebind bit 0x4, so a change to the
        // second option alone leaves the first switch untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null variable into false, so an unset option shows unchecked.
            this.firstOptionSwitch.setChecked(ViewDataBinding.safeUnbox(this.firstOption));
        }
        // 0x6 likewise is bit 0x2 plus bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            this.secondOptionSwitch.setChecked(ViewDataBinding.safeUnbox(this.secondOption));
        }
    }
}
