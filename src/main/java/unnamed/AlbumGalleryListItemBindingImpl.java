/*
 * Fills the album item's name and info text from the bound Album. setAlbum and invalidateAll set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings later reads and
 * clears the flags in one locked step, then rewrites both text views if either bit was set. The
 * preview image fields are exposed but not set here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.obnonor.videolibrary.R;

/**
 * album_gallery_list_item: slot 0 is the root, slots 1 to 5 the name, the info line and the
 * three previews. The info line reads "type · mime type · WxH · duration".
 */
public class AlbumGalleryListItemBindingImpl extends AlbumGalleryListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.albumName, 1);
        sViewsWithIds.put(R.id.albumInfo, 2);
        sViewsWithIds.put(R.id.preview1, 3);
        sViewsWithIds.put(R.id.preview2, 4);
        sViewsWithIds.put(R.id.preview3, 5);
    }

    /**
     * Bit 0x1: album changed; bit 0x2: invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public AlbumGalleryListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AlbumGalleryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x2 and requests the first rebind, which clears both
        // texts until an album is set.
        invalidateAll();
    }

    @Override
    public void setAlbum(Album album) {
        this.mAlbum = album;
        // The same lock guards the read-and-clear in executeBindings, so a bit set during a rebind
        // is either taken by that rebind or kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits set after this read wait for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits, so either a new album or an invalidateAll, including the one from
        // the constructor, rewrites both views the same way.
        if ((dirtyFlags & 0x3L) != 0) {
            Album album = mAlbum;
            // A null album clears both texts.
            albumName.setText(album != null ? album.getName() : null);
            // Example: type T, mime type M, width 1920 and height 1080 give "T · M · 1920x1080 ·
            // D", where D is DateLabelFormatter.formatDuration of the duration; a width of 0 or
            // less drops the size part, leaving "T · M · D".
            albumInfo.setText(album != null ? album.getType() + " · " + album.getMimeType()
                    + (album.getWidth() > 0 ? " · " + album.getWidth() + "x" + album.getHeight() : "")
                    + " · " + DateLabelFormatter.formatDuration(album.getDuration()) : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1; executeBindings treats both bits
            // alike, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the album can be set only through setAlbum.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
