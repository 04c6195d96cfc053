/*
 * Lists MenuAction rows with one binding per row, and calls the callback with the action a row was
 * bound to.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the video menu's actions and reports the one the user taps.
 */
class MainMenuAdapter(private val onActionSelected: (MenuAction) -> Unit) : RecyclerView.Adapter<MainMenuAdapter.ViewHolder>() {

    private var items: List<MenuAction> = emptyList()

    class ViewHolder(val binding: MainMenuListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<MenuAction>) {
        this.items = items
        // Replacing the list rebinds every row, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MainMenuListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val action = items[position]
        holder.binding.setMenuAction(action)
        // Applies the action at once, so a recycled row never shows the previous action on screen
        // before the next frame.
        holder.binding.executePendingBindings()
        // The listener captures this position's action, so a later setItems reaches the row only
        // when it is bound again.
        holder.binding.root.setOnClickListener { onActionSelected(action) }
    }

    override fun getItemCount(): Int = items.size
}
