/*
 * Shows a list of PageState items as a grid with two row kinds, and each item's viewType picks the
 * binding used for its row. submitList swaps in a whole new list and redraws every row.
 * onCreateViewHolder inflates a header or a video binding for the view type, and onBindViewHolder
 * fills that binding. For video rows it also loads the thumbnail from the item's path with Glide,
 * and it sends taps on any row to the constructor's onClick.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The gallery grid: date headers (file_header) and videos (gallery_list_item). A tap on any item
 * passes it to onClick.
 */
class VideoAdapter(private val onClick: (PageState) -> Unit) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    /**
     * Only submitList changes this, so the count, the view types and the bound items all read the
     * same list.
     */
    var items: List<PageState> = emptyList()
        private set

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<PageState>?) {
        /**
         * A null list shows as an empty grid and does not fail.
         */
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any view type other than TYPE_HEADER inflates a video cell.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == PageState.TYPE_HEADER) FileHeaderBinding.inflate(inflater, parent, false)
            else GalleryListItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (val binding = holder.binding) {
            is FileHeaderBinding -> binding.pageState = item
            is GalleryListItemBinding -> {
                binding.video = item
                Glide.with(binding.thumbnail).load(Uri.parse(item.path)).into(binding.thumbnail)
            }
        }
        // Runs the pending bindings now, so the row holds this item's values before it is drawn or
        // recycled.
        holder.binding.executePendingBindings()
        // The lambda captures the item bound here, and each rebind of a recycled holder replaces
        // it.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
