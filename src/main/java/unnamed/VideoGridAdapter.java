/*
 * Shows a caller-owned ArrayList of PageState as a grid of header rows and video cells. The list
 * reference is kept as given, so the adapter sees the caller's later changes once it is notified.
 * Each ViewHolder looks up its title, duration and thumbnail views once, when it is created.
 * onBindViewHolder sets the title for both row kinds. Video cells also get a formatted duration, a
 * centre-cropped Glide thumbnail and a click that hands the item to the listener.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnonor.videolibrary.R;

import java.util.ArrayList;

/**
 * The old video grid: date headers and video cells (thumbnail, title, duration); a tap on a cell
 * goes to the host.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<PageState> items;
    private final OnSelectGalleryVideoListener listener;

    public VideoGridAdapter(Activity activity, ArrayList<PageState> items, OnSelectGalleryVideoListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView duration;
        final ImageView thumbnail;

        /**
         * Header rows only ever read title, so duration and thumbnail matter only in the item
         * layout.
         */
        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            duration = view.findViewById(R.id.duration);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is used for any view type other than TYPE_HEADER.
        int layout = viewType == PageState.TYPE_HEADER ? R.layout.video_grid_section : R.layout.video_grid_item;
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PageState item = items.get(position);
        holder.title.setText(item.getTitle());
        // Headers stop after the title, so they get no duration, no thumbnail and no click
        // listener.
        if (item.getViewType() == PageState.TYPE_HEADER) {
            return;
        }
        holder.duration.setText(DateLabelFormatter.formatDuration(item.getDuration()));
        Glide.with(activity).load(item.getPath()).centerCrop().into(holder.thumbnail);
        // The listener captures this position's item, and it is replaced whenever the holder is
        // rebound.
        holder.itemView.setOnClickListener(v -> listener.onVideoSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
