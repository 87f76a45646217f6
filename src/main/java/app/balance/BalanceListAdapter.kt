/*
 * Binds balance summaries into list rows, each showing a localized name and icon chosen by the
 * item's numeric type, an amount, and a profit-and-loss line. The caller owns the items list and
 * sets two display flags: setAmountVisible masks the figures and setShowMenuIcon swaps the
 * trailing icon. Both flags are read only while a row is being bound. A row tap is first reported
 * to the click tracker and then passed to the OnItemClickListener2 set through
 * setItemClickListener.
 */
package app.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.resource.LangManager
import theme.ThemeUtils

import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.http.api.balance.BalanceMainListItemData
import com.ft.sdk.FTAutoTrack

import java.util.ArrayList

/**
 * items is public and read directly by getItemCount and onBindViewHolder, so changes to it appear
 * only after the owner notifies the adapter.
 */
class BalanceListAdapter(
    private val context: Context,
    val items: ArrayList<BalanceMainListItemData>,
    amountVisible: Boolean
): RecyclerView.Adapter<BalanceListAdapter.BalanceViewHolder>() {
    /**
     * Starts from the constructor argument; while false, every row bound shows masked text instead
     * of figures.
     */
    private var amountVisible: Boolean = amountVisible
    /**
     * Both price colours are resolved once, when the adapter is built: gainColor is used for
     * non-negative PnL and lossColor for negative PnL.
     */
    private val gainColor = CommUtils.getPriceColor(context, true, 1)
    private val lossColor = CommUtils.getPriceColor(context, false, 1)
    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * receives clicks.
     */
    private var itemClickListener: OnItemClickListener2? = null
    private var longClickListener: View.OnLongClickListener? = null
    /**
     * When true, rows bound afterwards show the menu icon in place of the arrow.
     */
    private var showMenuIcon: Boolean = false
    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        // Reset first because holders are recycled, and one last used for a type 1 row would
        // otherwise keep its PnL line visible. Only type 1 turns the line back on, so other types
        // still get PnL text that stays hidden.
        holder.pnlView.visibility = View.GONE
        val item = items[position] ?: return

        when (item.type) {
            1 -> {
                holder.pnlView.visibility = View.VISIBLE
                holder.nameView.text = LangManager.getString2(R.string.App_BalanceSpot_Spot)
                holder.topStartIcon.setBackgroundResource(R.drawable.ico_balance_spot)
            }
            2 -> {
                holder.nameView.text = LangManager.getString2(R.string.App_0925_B1)
                holder.topStartIcon.setBackgroundResource(R.drawable.ico_balance_wealth)
            }
            3 -> {
                holder.nameView.text = LangManager.getString2(R.string.Futures)
                holder.topStartIcon.setBackgroundResource(R.drawable.ico_balance_futures)
            }

            4 -> {
                holder.nameView.text = LangManager.getString2(R.string.App_0618_B0)
                holder.topStartIcon.setBackgroundResource(R.drawable.ico_balance_margin)
            }
            5 -> {
                holder.nameView.text = LangManager.getString2(R.string.App_BalanceSpot_Otc)
                holder.topStartIcon.setBackgroundResource(R.drawable.icon_p2p_bg)
            }

        }
        // The lambda captures this bind's item, so a tap reports whatever item was bound to the
        // row most recently.
        holder.itemView.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            itemClickListener?.onItemClick(item)
        }
        if (amountVisible) {
            holder.amountView.text = item.amount
            holder.pnlView.text = "${item.getPnlStr()}(${item.getPnlRatioStr()})"
            // Example: a pnl that parses to 2.5 gets gainColor and -0.3 gets lossColor. A pnl of
            // exactly 0 first gets gainColor, and the check below then replaces it with the
            // neutral text colour.
            if (DigitalAmountFormatter.parseDecimal(item.pnl) >= 0) {
                holder.pnlView.setTextColor(gainColor)
            } else {
                holder.pnlView.setTextColor(lossColor)
            }

            if (DigitalAmountFormatter.parseDecimal(item.pnl) == 0.0) {
                holder.pnlView.setTextColor(ThemeUtils.getAttrColor(context, com.callalio.app.R.attr.color_text_0))
            }
        } else {
            // amounts are masked while hidden
            holder.amountView.text = "******"
            holder.pnlView.text =  "******"
            holder.pnlView.setTextColor(ThemeUtils.getAttrColor(context, com.callalio.app.R.attr.color_text_0))
        }
        // Set back to the default arrow on every bind, since a recycled holder may still carry the
        // menu icon from an earlier bind.
        holder.arrowView.setBackgroundResource(R.drawable.ico_arrow_color_text_0)
        if (showMenuIcon) {
            holder.arrowView.setBackgroundResource(R.drawable.ico_balance_menu)
        }
    }

    /**
     * The parent supplies layout params, but the view is not attached to it, because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_balance_main_list, parent, false)
        return BalanceViewHolder(itemView)
    }

    /**
     * Only stores the flag. Rows already on screen keep their text until they are rebound, so the
     * caller must notify the adapter for the change to show.
     */
    fun setAmountVisible(amountVisible: Boolean) {
        this.amountVisible = amountVisible
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnLongClickListener(listener: View.OnLongClickListener?) {
        longClickListener = listener
    }

    /**
     * Like setAmountVisible, this affects only rows bound after the call.
     */
    fun setShowMenuIcon(showMenuIcon: Boolean) {
        this.showMenuIcon = showMenuIcon
    }

    fun getItemClickListener(): OnItemClickListener2? = itemClickListener

    fun setItemClickListener(listener: OnItemClickListener2?) {
        itemClickListener = listener
    }

    interface OnItemClickListener2 {
        fun onItemClick(data: BalanceMainListItemData)
    }

    /**
     * Looks up the row's child views once per holder, so binding does not repeat findViewById. The
     * tracking call in init runs before these lookups.
     */
    class BalanceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        init {
            FTAutoTrack.trackViewOnClick(BalanceViewHolder::class.java, itemView)
        }

        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val amountView = itemView.findViewById<TextView>(R.id.tv_amount)
        val arrowView = itemView.findViewById<ImageView>(R.id.iv_arrow)
        val topStartIcon = itemView.findViewById<ImageView>(R.id.iv_top_start)
        val pnlView = itemView.findViewById<TextView>(R.id.tv_pnl)
    }
}
