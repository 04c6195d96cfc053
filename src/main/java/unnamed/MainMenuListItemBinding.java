/*
 * Binds one menu row to a MenuAction. The constructor maps the inflated row into three view slots
 * and marks a full rebind. setMenuAction records the action and sets its dirty bit. The
 * data-binding runtime later calls executeBindings, which copies the action's icon and enum name
 * onto the row. mDirtyFlags is the state these steps share, and it is read and written only under
 * the binding's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnonor.videocompress.BR;
import com.obnonor.videocompress.R;

/**
 * Binding for one action of the video menu: its icon and its name.
 */
public class MainMenuListItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, the icon and the label take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 2);
    }

    // views
    public final LinearLayout rootLayout;
    public final ImageView icon;
    public final TextView label;
    // variables
    public MenuAction menuAction;
    // dirty flags: 0x1 menuAction, 0x2 full rebind
    public long mDirtyFlags = -1L;

    public MainMenuListItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of three views, placing each id listed in sViewsWithIds at
        // its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MainMenuListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.label = (TextView) bindings[2];
        // Stores this binding on the root view, where the data-binding runtime looks it up from
        // the view.
        setRootTag(root);
        // Replaces the starting -1 with the full-rebind bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    public static MainMenuListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching, because inflating with attach true would return the parent
        // rather than the row; the row is added by hand instead.
        View view = inflater.inflate(R.layout.main_menu_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static MainMenuListItemBinding bind(View view) {
        return new MainMenuListItemBinding(null, view);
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
        if (BR.menuAction == variableId) {
            // A value of another type fails this cast with ClassCastException.
            setMenuAction((MenuAction) variable);
            return true;
        }
        return false;
    }

    public void setMenuAction(MenuAction menuAction) {
        this.menuAction = menuAction;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuAction);
        requestRebind();
    }

    public MenuAction getMenuAction() {
        return menuAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared in one locked step, so a setMenuAction arriving during the
        // pass sets a fresh bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuAction action = this.menuAction;
        // 0x3 covers both a new action and a full rebind; with a null action the row keeps what it
        // last showed. The label is the enum constant's name, so FastForward shows "FastForward".
        if ((dirtyFlags & 0x3L) != 0 && action != null) {
            this.icon.setImageResource(action.getIcon());
            TextViewBindingAdapter.setText(this.label, action.name());
        }
    }
}
