/*
 * Declares the gallery_list_item binding: thumbnail, title and info views, plus a PageState
 * variable named video. Subclasses decide how setVideo updates the views. inflate builds
 * GalleryListItemBindingImpl.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnonor.videolibrary.R;

/**
 * Binding for gallery_list_item: a video's thumbnail, title, duration and size. Variable video.
 */
public abstract class GalleryListItemBinding extends ViewDataBinding {

    public final ImageView thumbnail;
    public final TextView videoTitle;
    public final TextView videoInfo;

    protected PageState mVideo;

    /**
     * The subclass passes the three views from its mapped array and an observed-field count of 0.
     */
    protected GalleryListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView thumbnail, TextView videoTitle, TextView videoInfo) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.videoTitle = videoTitle;
        this.videoInfo = videoInfo;
    }

    /**
     * Implementations decide whether a new video is shown right away or on the next binding pass.
     */
    public abstract void setVideo(PageState video);

    public PageState getVideo() {
        return mVideo;
    }

    public static GalleryListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.gallery_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // Uses a null binding component, and the caller gets the subclass typed as this class.
        return new GalleryListItemBindingImpl(null, view);
    }
}
