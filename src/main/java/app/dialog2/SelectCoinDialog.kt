/*
 * Searchable coin picker that opens from the bottom and fills the screen, with the dialog bound as
 * the layout's view model. Typing in the search field either restores the full list or runs
 * CoinFilter with an uppercased query. The filter's results replace the contents of coins, which
 * the adapter displays, and the adapter is then told to refresh. Tapping a row hands the coin at
 * that position in coins to the listener and closes the dialog, and an optional currencyId marks
 * the current coin as selected in the adapter.
 */
package app.dialog2

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Filter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import app.databinding.SearchListBinding2
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.ui.adapter.draw.SelectCoinAdapter
import java.util.Locale
import util.StringUtils

/**
 * Full-screen searchable coin picker. coins is the displayed list, allCoins the untouched source,
 * and each filter pass builds its own result list.
 */
class SelectCoinDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    coinList: List<AssetData.Coin>,
    currencyId: Int?,
    mListener: SelectCoinListener
) {
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dismiss()
    })
    private val dialog: Dialog
    private val coinFilter: CoinFilter = CoinFilter()
    // 显示的币种列表
    val coins: MutableList<AssetData.Coin> = mutableListOf()
    val allCoins: List<AssetData.Coin> // 完整数据源
    /**
     * The text watcher reads this field rather than the Editable it receives, so the query is
     * whatever this field holds when the watcher runs.
     */
    val searchText = ObservableField<String>()
    var adapter: SelectCoinAdapter? = null
        private set

    interface SelectCoinListener {
        fun onCoinSelected(data: AssetData.Coin)
    }

    init {
        allCoins = coinList
        coins.addAll(coinList)
        val inflater = LayoutInflater.from(context)
        val inflate = DataBindingUtil.inflate<SearchListBinding2>(
            inflater, R.layout.dialog_select_coin, null, false
        )
        inflate.setLifecycleOwner(lifecycleOwner)

        inflate.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty query skips the filter and refills coins from the original list at
                // once, on the calling thread.
                if (StringUtils.isEmpty(searchText.get())) {
                    coins.clear()
                    coins.addAll(coinList)
                    adapter?.notifyDataSetChanged()
                } else {
                    // The query is uppercased but currency_mark is not, so matching is
                    // case-sensitive. For example, typing "us" searches for "US", which matches
                    // "USDT" but not "usdt".
                    coinFilter.filter(searchText.get()?.uppercase(Locale.getDefault()))
                }
            }
        })
        // The adapter shares the displayed list, so filtering updates it in place
        adapter = SelectCoinAdapter(coins as ArrayList<AssetData.Coin>)
        if (currencyId != null) {
            adapter?.setSelectedCurrencyId(currencyId)
        }
        inflate.resultList.adapter = adapter
        inflate.setViewModel(this)
        // 设置点击监听
        adapter?.setOnItemClickListener { _, _, position ->
            mListener.onCoinSelected(coins[position])
            dismiss()
        }

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(inflate.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val lp = window.attributes
            lp.width = dm.widthPixels
            // The height is also set, to the full display height.
            lp.height = dm.heightPixels
        }
    }

    inner class CoinFilter : Filter() {
        /**
         * Filter runs this on a background thread and builds a fresh list on each pass, so
         * overlapping filters do not share one.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filterResults = FilterResults()
            val matches = ArrayList<AssetData.Coin>()
            if (!StringUtils.isEmpty(charSequence)) {
                for (coin in allCoins) {
                    // A substring match anywhere in the mark: the query "DT" matches "USDT".
                    if (coin.currency_mark.contains(charSequence)) {
                        matches.add(coin)
                    }
                }
                filterResults.values = matches
            } else {
                // An empty constraint returns the full source list itself, not a copy.
                filterResults.values = allCoins
            }
            return filterResults
        }

        /**
         * Filter calls this on the main thread. It copies the results into coins, so coins never
         * becomes the same list object as allCoins or as a result list.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            coins.clear()
            coins.addAll(results.values as Collection<AssetData.Coin>)
            adapter?.notifyDataSetChanged()
        }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }
}
