/*
 * Writes a PageState's title, and its duration and size, into the item's text views. setVideo and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings copies and clears
 * those bits under the lock, and then sets both texts from mVideo. The thumbnail is never set
 * here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.obnonor.videolibrary.R;

/**
 * gallery_list_item: slot 0 is the root, slots 1 to 3 the thumbnail, title and info line.
 */
public class GalleryListItemBindingImpl extends GalleryListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.videoTitle, 2);
        sViewsWithIds.put(R.id.videoInfo, 3);
    }

    /**
     * Bit 0x1: video changed; bit 0x2: invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public GalleryListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then the thumbnail, title and info line at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private GalleryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The flags, -1 until now, become 0x2, so the first binding pass fills or clears the
        // texts.
        invalidateAll();
    }

    @Override
    public void setVideo(PageState video) {
        this.mVideo = video;
        synchronized (this) {
            // OR keeps a pending invalidateAll bit; both bits lead to the same update.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 takes either bit: 0x1 after setVideo, 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            PageState video = mVideo;
            videoTitle.setText(video != null ? video.getTitle() : null);
            // The two labels are joined by two spaces, for example "1:05" and "3 MB" become "1:05
            // 3 MB". A null video gives null text in both views.
            videoInfo.setText(video != null ? video.getDurationLabel() + "  " + video.getSizeLabel() : null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id, so the video can only be set through setVideo.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
