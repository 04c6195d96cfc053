/*
 * Looks up the preview, the speed seek bar and the export button of fast_forward_fragment by id,
 * and keeps a FastForwardViewModel reference. Nothing is bound. The model is only stored,
 * setVariable accepts no id and hasPendingBindings always answers false, so executePendingBindings
 * does no work.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.obnonor.videocompress.R;
import com.obnonor.videolibrary.ui.widgets.SmallButton;
import com.warkiz.widget.IndicatorSeekBar;

/** Binding of fast_forward_fragment: the preview, the speed seek bar and the export button. */
public class FragmentFastForwardBinding extends ViewDataBinding {
    public final VideoView videoView;
    public final IndicatorSeekBar speedSeekBar;
    public final SmallButton exportButton;
    protected FastForwardViewModel mViewModel;

    public FragmentFastForwardBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById gives null when the layout lacks the id, so a missing view leaves its final
        // field null instead of failing here.
        this.videoView = root.findViewById(R.id.videoView);
        this.speedSeekBar = root.findViewById(R.id.speedSeekBar);
        this.exportButton = root.findViewById(R.id.exportButton);
        setRootTag(root);
    }

    public static FragmentFastForwardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fast_forward_fragment, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // Built straight from the inflated view with no binding component.
        return new FragmentFastForwardBinding(null, view);
    }

    public FastForwardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Requests no rebind; callers read the model back through getViewModel.
     */
    public void setViewModel(FastForwardViewModel viewModel) {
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
