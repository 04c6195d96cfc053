/*
 * Binds main_menu_list: the title and info texts come from the video LiveData of a MenuViewModel,
 * above the action list. mDirtyFlags has three bits: 0x1 for a new video value, 0x2 for a new
 * model and 0x4 for a full rebind. Setting the model or invalidating asks for a binding pass. That
 * pass registers slot 0 on the model's LiveData, so later values reach onFieldChange, which sets
 * 0x1 and triggers another pass. The flags are always read and cleared under the binding's lock.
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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videocompress.BR;
import com.obnonor.videocompress.R;

/**
 * Binding for the video menu: the video's title and information above the list of actions.
 */
public class MainMenuCompressBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The indexes here must match the casts in the constructor, for example menuRecyclerView at 3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; title, information and the action list take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoTitle, 1);
        sViewsWithIds.put(R.id.videoInfo, 2);
        sViewsWithIds.put(R.id.menuRecyclerView, 3);
    }

    // views
    public final LinearLayout rootLayout;
    public final TextView videoTitle;
    public final TextView videoInfo;
    public final RecyclerView menuRecyclerView;
    // variables
    public MenuViewModel viewModel;
    // dirty flags: 0x1 viewModel.video, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = -1L;

    public MainMenuCompressBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots hold the root and the three views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MainMenuCompressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the view model's video at 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoTitle = (TextView) bindings[1];
        this.videoInfo = (TextView) bindings[2];
        this.menuRecyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Flags go from -1 to 0x4, so the first pass registers the LiveData and writes both texts.
        invalidateAll();
    }

    public static MainMenuCompressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.main_menu_list, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static MainMenuCompressBinding bind(View view) {
        return new MainMenuCompressBinding(null, view);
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
        if (BR.viewModel == variableId) {
            // The cast throws for a value that is not a MenuViewModel.
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(MenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass read getVideo again, which moves the registration to the
            // new model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    public MenuViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the whole value of the video (fieldId 0) marks it dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the binding schedule a pass, which rereads the value.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuViewModel model = this.viewModel;
        MutableLiveData<PageState> videoLiveData = null;
        PageState video = null;
        String titleText = null;
        String infoText = null;
        // 0x7 covers all three bits, so any one change rewrites both texts.
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // With no lifecycle owner set on the binding, LiveData changes are not delivered,
                // and the texts update only on these explicit passes.
                videoLiveData = model.getVideo();
            }
            // Runs even for a null value, so a replaced view model stops being observed.
            updateLiveDataRegistration(0, videoLiveData);
            if (videoLiveData != null) {
                video = videoLiveData.getValue();
            }
            // An empty LiveData or a null model leaves both texts null, which clears the views.
            if (video != null) {
                titleText = video.getTitle();
                // The parts run as width "x" height, then codec, frame rate with " fps" and
                // bitrate with " kb/s", each group separated by two spaces.
                infoText = video.getWidth() + "x" + video.getHeight() + "  " + video.getCodec() + "  " + video.getFrameRate() + " fps  " + video.getBitrate() + " kb/s";
            }
            TextViewBindingAdapter.setText(this.videoTitle, titleText);
            TextViewBindingAdapter.setText(this.videoInfo, infoText);
        }
    }
}
