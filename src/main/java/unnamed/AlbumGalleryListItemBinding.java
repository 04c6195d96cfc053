/*
 * Declares the views and the album variable of the album_gallery_list_item layout;
 * AlbumGalleryListItemBindingImpl fills the two text views from the album. inflate builds the view
 * without attaching it, adds it to root only when asked, and wraps it in that implementation.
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
 * Binding for album_gallery_list_item: an album's name, metadata and three preview images.
 * Variable album.
 */
public abstract class AlbumGalleryListItemBinding extends ViewDataBinding {

    public final TextView albumName;
    public final TextView albumInfo;
    public final ImageView preview1;
    public final ImageView preview2;
    public final ImageView preview3;

    /**
     * Written by the subclass's setAlbum and read when it rebinds; getAlbum returns it.
     */
    protected Album mAlbum;

    protected AlbumGalleryListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView albumName, TextView albumInfo, ImageView preview1, ImageView preview2, ImageView preview3) {
        super(bindingComponent, root, localFieldCount);
        this.albumName = albumName;
        this.albumInfo = albumInfo;
        this.preview1 = preview1;
        this.preview2 = preview2;
        this.preview3 = preview3;
    }

    public abstract void setAlbum(Album album);

    public Album getAlbum() {
        return mAlbum;
    }

    public static AlbumGalleryListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false, so the binding wraps the layout's own root; when
        // attachToRoot is true, root must be non-null or addView throws.
        View view = inflater.inflate(R.layout.album_gallery_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // No DataBindingComponent is passed to the implementation.
        return new AlbumGalleryListItemBindingImpl(null, view);
    }
}
