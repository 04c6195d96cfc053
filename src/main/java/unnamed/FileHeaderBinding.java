/*
 * Declares the title and info views and the pageState variable of the file_header layout;
 * FileHeaderBindingImpl writes the texts from the page state. inflate builds the view unattached,
 * adds it to root only when asked, and returns that implementation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videolibrary.R;

/**
 * Binding for file_header: a video's title with its duration and size, or the day of a gallery
 * date header. Variable pageState.
 */
public abstract class FileHeaderBinding extends ViewDataBinding {

    public final TextView headerTitle;
    public final TextView headerInfo;

    /**
     * Written by the subclass's setPageState; getPageState returns it.
     */
    protected PageState mPageState;

    protected FileHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView headerTitle, TextView headerInfo) {
        super(bindingComponent, root, localFieldCount);
        this.headerTitle = headerTitle;
        this.headerInfo = headerInfo;
    }

    public abstract void setPageState(PageState pageState);

    public PageState getPageState() {
        return mPageState;
    }

    public static FileHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.file_header, root, false);
        // root must be non-null when attachToRoot is true, or addView throws.
        if (attachToRoot) {
            root.addView(view);
        }
        return new FileHeaderBindingImpl(null, view);
    }
}
