/*
 * Shows a list of shimmering placeholder rows, one per VeilParams entry, each wrapping the layout
 * resource given to the constructor. updateParams replaces the whole list and rebinds every row.
 * Row size comes from wrapWidth and wrapHeight. A holder takes its settings from its params only
 * on its first bind.
 */
package app.veil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.VeilItemBinding

import com.facebook.shimmer.Shimmer
import com.ft.sdk.FTAutoTrack

class VeilAdapter(
    private val layout: Int,
    onItemClickListener: VeilItemClickListener? = null,
    private val wrapWidth: Boolean = false,
    private val wrapHeight: Boolean = true,
) : RecyclerView.Adapter<VeilAdapter.VeilViewHolder>() {

    /**
     * Owned by the adapter and filled only through updateParams.
     */
    private val items = mutableListOf<VeilParams>()

    class VeilViewHolder(
        val binding: VeilItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VeilViewHolder {
        val binding = VeilItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = VeilViewHolder(binding)
        // Attached once per holder; the handler works out the holder's position at click time
        // rather than capturing it here.
        binding.root.setOnClickListener { onItemClicked(viewHolder, this, it) }
        return viewHolder
    }

    override fun onBindViewHolder(holder: VeilViewHolder, position: Int) {
        val item = getItem(position)
        val veilLayout = holder.binding.veilLayout
        // Reapplied on every bind. With the defaults, a row is full width and only as tall as its
        // content.
        veilLayout.layoutParams = ViewGroup.LayoutParams(
            layoutSize(wrapWidth),
            layoutSize(wrapHeight),
        )
        // A layout of -1 marks a holder that has not been configured yet. Once it is set, later
        // binds skip this block, so a recycled holder keeps its first bind's settings even after
        // updateParams supplies different values.
        if (veilLayout.layout == -1) {
            veilLayout.layout = layout
            val shimmer = item.shimmer
            // An explicit shimmer takes precedence. The colour, alpha and dropoff fields are used
            // only to build one when it is null.
            if (shimmer != null) {
                veilLayout.shimmer = shimmer
            } else {
                val shimmer =
                    Shimmer.ColorHighlightBuilder()
                        .apply {
                            setBaseColor(item.baseColor)
                            setBaseAlpha(item.baseAlpha)
                            setHighlightColor(item.highlightColor)
                            setHighlightAlpha(item.highlightAlpha)
                            setDropoff(item.dropOff)
                        }
                        .build()
                veilLayout.shimmer = shimmer
            }
            veilLayout.radius = item.radius
            veilLayout.drawable = item.drawable
            veilLayout.shimmerEnable = item.shimmerEnable
            veilLayout.defaultChildVisible = item.defaultChildVisible
        } else {
            veilLayout.g()
        }
        veilLayout.j()
    }

    override fun getItemCount(): Int = items.size

    private fun layoutSize(isWrapContent: Boolean) =
        if (isWrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT

    private fun getItem(position: Int): VeilParams = items[position]

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen. notifyDataSetChanged then rebinds every row.
     */
    fun updateParams(params: List<VeilParams>) {
        items.clear()
        items.addAll(params)
        notifyDataSetChanged()
    }

    private fun onItemClicked(
        holder: VeilViewHolder,
        adapter: VeilAdapter,
        view: View,
    ) {
        FTAutoTrack.trackViewOnClick(view)
        // The position is NO_POSITION when the holder no longer maps to an item, and such clicks
        // stop here.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
    }
}
