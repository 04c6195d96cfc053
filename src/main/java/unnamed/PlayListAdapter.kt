/*
 * Holds the list it was last given and shows each entry's title through PlayListItemBinding,
 * calling onItemSelected with the tapped entry.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the videos or audio files of the play list and reports the one the user taps.
 */
class PlayListAdapter(private val onItemSelected: (PageState) -> Unit) : RecyclerView.Adapter<PlayListAdapter.ViewHolder>() {

    private var items: List<PageState> = emptyList()

    class ViewHolder(val binding: PlayListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<PageState>) {
        // The caller's list is kept as is, and every row is redrawn after each call, since no diff
        // is computed.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PlayListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setPageState(item)
        // Binds at once so a recycled row never shows its previous title.
        holder.binding.executePendingBindings()
        // The listener captures this bind's item, so a recycled row reports its new entry.
        holder.binding.root.setOnClickListener { onItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
