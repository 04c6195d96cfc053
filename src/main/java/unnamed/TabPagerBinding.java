/*
 * Binds a view model's three LiveData values (page state, remove-audio flag and grayscale flag) to
 * two included header layouts placed above a tab pager. A change to one of those LiveData, a new
 * view model or a full invalidation sets a bit in mDirtyFlags, and requestRebind leads to
 * executeBindings. That method reads and clears the bits, then re-reads only the sources whose
 * bits are set. The two flags are two-way: the inverse listeners copy values edited in the options
 * header back into the view model. The included bindings are invalidated, given the lifecycle
 * owner and executed together with this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obnonor.videocompress.BR;
import com.obnonor.videocompress.R;

public class TabPagerBinding extends BaseTabPagerBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sparseViewIds;

    static {
        // Six binding slots: 0 is the root, 1 is the LinearLayout holding both includes (slots 2
        // and 3), 4 is the tab layout and 5 is the pager. The indices cast in the constructor must
        // match these numbers.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[] {"file_header", "options_header"}, new int[] {2, 3}, new int[] {R.layout.file_header, R.layout.options_header});
        sparseViewIds = new SparseIntArray();
        // These views have no expressions, but they still get slots so that mapBindings collects
        // them for the base class.
        sparseViewIds.put(R.id.tab_layout, 4);
        sparseViewIds.put(R.id.pager, 5);
    }
    
    // views
    public final RelativeLayout mboundView0;
    public final LinearLayout mboundView1;
    // last registered inverse listeners
    public InverseBindingListener secondBoundObserver;
    public InverseBindingListener firstBoundObserver;
    // dirty flags
    public long mDirtyFlags;
    // Inverse Binding Event Handlers
    public PropertyChangedInverseListener firstFlagObserver = new PropertyChangedInverseListener(BR.firstOption) {
        @Override
        public void onChange() {
            Boolean firstFlagValue = TabPagerBinding.getOptionsHeaderBinding(TabPagerBinding.this).getFirstOption();
            FlagViewModel model = viewModel;
            if (model != null) {
                MutableLiveData<Boolean> flag = model.getRemoveAudio();
                if (flag != null) {
                    flag.setValue(firstFlagValue);
                }
            }
        }
    };
    /**
     * Works like the listener above, but copies secondOption into the grayscale LiveData.
     */
    public PropertyChangedInverseListener secondFlagObserver = new PropertyChangedInverseListener(BR.secondOption) {
        @Override
        public void onChange() {
            Boolean secondFlagValue = TabPagerBinding.getOptionsHeaderBinding(TabPagerBinding.this).getSecondOption();
            FlagViewModel model = viewModel;
            if (model != null) {
                MutableLiveData<Boolean> flag = model.getGrayscale();
                if (flag != null) {
                    flag.setValue(secondFlagValue);
                }
            }
        }
    };
    
    // included layouts
    public final FileHeaderBinding fileHeaderBinding;
    public final OptionsHeaderBinding optionsHeaderBinding;
    
    public TabPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sparseViewIds));
    }
    
    public TabPagerBinding(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        // The 3 is the number of observed LiveData fields, local ids 0 to 2 in executeBindings.
        // Slots 5 and 4 go to the base class as the pager and the tab layout.
        super(bindingComponent, root, 3, (ViewPager2) bindings[5], (TabLayout) bindings[4]);
        // -1 marks every bit dirty until invalidateAll below sets the flags to 0x10, which still
        // selects every branch of executeBindings.
        mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.fileHeaderBinding = (FileHeaderBinding) bindings[2];
        this.setContainedBinding(fileHeaderBinding);
        this.optionsHeaderBinding = (OptionsHeaderBinding) bindings[3];
        this.setContainedBinding(optionsHeaderBinding);
        this.setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        long dirtyLocalCopy;
        // The flags are copied and cleared under the lock, so a change arriving during binding
        // sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyLocalCopy = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<?> pageState = null;
        LiveData<?> firstFlag = null;
        LiveData<?> secondFlag = null;
        PageState fileHeaderState = null;
        Boolean optionsFirst = null;
        Boolean optionsSecond = null;
        FlagViewModel model = this.viewModel;
        
        // Bits: 0x1 page state, 0x2 remove-audio, 0x4 grayscale, 0x8 view model, 0x10 full
        // invalidation; 0x1f matches any of them.
        if ((0x1fL & dirtyLocalCopy) != 0) {
            // 0x19 is 0x10|0x8|0x1, so page state is re-read when it changed, when the model
            // changed, or when everything is invalid.
            if ((0x19L & dirtyLocalCopy) != 0) {
                if (model != null) {
                    pageState = model.getPageState();
                }
                // Slot 0 must match case 0 in onFieldChange. Re-registering moves the observer to
                // the new model's LiveData, and passing null drops it.
                this.updateLiveDataRegistration(0, pageState);
                if (pageState != null) {
                    fileHeaderState = (PageState) pageState.getValue();
                }
            }
            if ((0x1aL & dirtyLocalCopy) != 0) {
                if (model != null) {
                    firstFlag = model.getRemoveAudio();
                }
                this.updateLiveDataRegistration(1, firstFlag);
                if (firstFlag != null) {
                    optionsFirst = (Boolean) firstFlag.getValue();
                }
            }
            if ((0x1cL & dirtyLocalCopy) != 0) {
                if (model != null) {
                    secondFlag = model.getGrayscale();
                }
                this.updateLiveDataRegistration(2, secondFlag);
                if (secondFlag != null) {
                    optionsSecond = (Boolean) secondFlag.getValue();
                }
            }
        }
        // Example: a page-state change alone leaves only 0x1 set, so only this setter runs and
        // both option setters are skipped.
        if ((0x19L & dirtyLocalCopy) != 0) {
            this.fileHeaderBinding.setPageState(fileHeaderState);
        }
        if ((0x1aL & dirtyLocalCopy) != 0) {
            this.optionsHeaderBinding.setFirstOption(optionsFirst);
        }
        if ((0x10L & dirtyLocalCopy) != 0) {
            // The inverse listeners are attached only on a full invalidation. The helper removes
            // the stored old listener before adding the new one, and does nothing when the two are
            // the same.
            ViewDataBinding.setBindingInverseListener(this.optionsHeaderBinding, firstBoundObserver, firstFlagObserver);
            ViewDataBinding.setBindingInverseListener(this.optionsHeaderBinding, secondBoundObserver, secondFlagObserver);
        }
        if ((0x1cL & dirtyLocalCopy) != 0) {
            this.optionsHeaderBinding.setSecondOption(optionsSecond);
        }
        if ((0x10L & dirtyLocalCopy) != 0) {
            // These are stored so the next full invalidation removes exactly these listeners
            // before attaching again.
            firstBoundObserver = firstFlagObserver;
            secondBoundObserver = secondFlagObserver;
        }
        // The included bindings apply their pending work now, in the same pass, instead of waiting
        // for their own rebind.
        ViewDataBinding.executeBindingsOn(this.fileHeaderBinding);
        ViewDataBinding.executeBindingsOn(this.optionsHeaderBinding);
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR; 0x10 alone is enough because every mask tested in
            // executeBindings contains it.
            mDirtyFlags = 0x10L;
        }
        fileHeaderBinding.invalidateAll();
        optionsHeaderBinding.invalidateAll();
        super.requestRebind();
    }

    /**
     * fieldId 0 means the LiveData's value changed. Any other id returns false, so no rebind
     * follows.
     */
    public final boolean onFirstFlagChanged(MutableLiveData<?> firstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    public final boolean onSecondFlagChanged(MutableLiveData<?> secondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    public final boolean onPageStateChanged(MutableLiveData<?> pageState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, since executeBindings runs their bindings
        // too.
        if (fileHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (optionsHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 page state, 1
        // remove-audio, 2 grayscale. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onPageStateChanged((MutableLiveData<?>) object, fieldId);
            case 1 :
                return onFirstFlagChanged((MutableLiveData<?>) object, fieldId);
            case 2 :
                return onSecondFlagChanged((MutableLiveData<?>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Observing LiveData needs a lifecycle owner, so the includes get the same owner to
        // observe their own LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        this.fileHeaderBinding.setLifecycleOwner(lifecycleOwner);
        this.optionsHeaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model is a variable; any other id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((FlagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(FlagViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in all three masks, so the next pass fetches every LiveData again from the
            // new model and re-registers its observers. With a null model, it clears them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The anonymous inverse listeners use this static accessor to reach the options header.
     */
    public static OptionsHeaderBinding getOptionsHeaderBinding(TabPagerBinding binding) {
        return binding.optionsHeaderBinding;
    }


}
