/*
 * RecyclerView adapter for albums that replaces the whole list on each submitList and redraws
 * every row. Each row binds its album through the data-binding item layout, then fills three
 * preview slots with Glide from the album's first three videos.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Rows of the album list: name, metadata and up to three preview videos. A tap passes the row
 * view and its album to onClick.
 */
class AlbumAdapter(private val onClick: (View, Album) -> Unit) : RecyclerView.Adapter<AlbumAdapter.ViewHolder>() {

    var items: List<Album> = emptyList()
        private set

    class ViewHolder(val binding: AlbumGalleryListItemBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Album>?) {
        /**
         * A null list shows no rows.
         */
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AlbumGalleryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val album = items[position]
        holder.binding.album = album
        // Bindings run now rather than on the next frame, so the row shows the album's values at
        // once.
        holder.binding.executePendingBindings()
        val previews = listOf(holder.binding.preview1, holder.binding.preview2, holder.binding.preview3)
        previews.forEachIndexed { i, view ->
            val video = album.videos.getOrNull(i)
            // Missing previews are INVISIBLE, not GONE, so the other slots keep their places.
            view.visibility = if (video == null) View.INVISIBLE else View.VISIBLE
            if (video != null) Glide.with(view).load(Uri.parse(video.path)).into(view)
        }
        // Set on every bind, so the listener captures this position's album.
        holder.itemView.setOnClickListener { onClick(it, album) }
    }
}
