/*
 * Supplies the rows of an album ListView. getView reuses a recycled row or inflates
 * album_gallery_row, then writes the album's thumbnail, name and size text into it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonor.videolibrary.R;

import java.util.ArrayList;

/** Rows of the old album list: preview, name with the video count, and total size. */
public class AlbumListAdapter extends ArrayAdapter<Album> {

    public AlbumListAdapter(Activity activity, ArrayList<Album> albums) {
        super(activity, R.layout.album_gallery_row, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView skips inflation; all three fields are rewritten, so no value from
        // the row's previous album stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.album_gallery_row, parent, false);
        // Views are looked up by id on every call; no view holder is kept.
        Album album = getItem(position);
        ((ImageView) row.findViewById(R.id.thumbnail)).setImageBitmap(album.getThumbnail());
        ((TextView) row.findViewById(R.id.title)).setText(album.getName());
        ((TextView) row.findViewById(R.id.size)).setText(album.getSizeText());
        return row;
    }
}
