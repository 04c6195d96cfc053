/*
 * Shows the submitted grid options, one row each through MosaicListItemBinding, and hands the
 * tapped row's option to onClick. When a new list arrives, DIFF compares options by data-class
 * equality.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The list of mosaic grids; a tap on a row hands its option to [onClick]. */
class MosaicAdapter(private val onClick: (MosaicOption) -> Unit) :
    ListAdapter<MosaicOption, MosaicAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: MosaicListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MosaicListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = getItem(position)
        holder.binding.setOption(option)
        /**
         * Binds now rather than on the next frame, so a recycled row never shows its old grid.
         */
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { onClick(option) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MosaicOption>() {
            // Identity and contents both use equals, so MosaicOption(3, 3) matches only another 3
            // x 3.
            override fun areItemsTheSame(oldItem: MosaicOption, newItem: MosaicOption) = oldItem == newItem
            override fun areContentsTheSame(oldItem: MosaicOption, newItem: MosaicOption) = oldItem == newItem
        }
    }
}
