/*
 * Binds hash rate products for MiningHashRateMarketFragment and sets up three taps per row: two
 * info dialogs, and a row tap that opens the product detail screen for a result.
 */
package com.callalio.app.ui.fragment.mining

import adapter.BaseBindingAdapter
import android.content.Intent
import com.callalio.app.R
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.app.AppStrings
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.ui.activity.mining.MiningProductDetailActivity
import databinding.ItemMiningHashRateProductBinding

class HashRateProductAdapter(val fragment: MiningHashRateMarketFragment) :
    BaseBindingAdapter<MiningProductInfo, ItemMiningHashRateProductBinding>() {

    override fun getItemLayoutId(item: Int) = R.layout.item_mining_hash_rate_product

    override fun convert(m: ItemMiningHashRateProductBinding?, item: MiningProductInfo, p: Int) {
        m?.let {
            it.lifecycleOwner = fragment
            it.model = item
            it.currencyMark.setOnClickListener {
                // The currency mark tip string is used as a format pattern, and the item's
                // currency mark fills its placeholder.
                DialogUtils.showOkDialog(
                    fragment.context,
                    String.format(CommonUtils.getString(AppStrings.CURRENCY_MARK_TIP), item.currencyMark)
                )

            }
            it.productRental.setOnClickListener {
                DialogUtils.showOkDialog(
                    fragment.context,
                    CommonUtils.getString(AppStrings.PRODUCT_RENTAL_TIP)
                )
            }
            it.root.setOnClickListener {
                // Only products whose status is 2 open the detail screen. Taps on rows in any
                // other status do nothing.
                if (item.status == 2) {
                    Intent(
                        fragment.requireContext(),
                        MiningProductDetailActivity::class.java
                    ).let {
                        it.putExtra("productInfo", item)
                        // Started from the fragment, so the result returns to
                        // MiningHashRateMarketFragment.onActivityResult. That method checks this
                        // same request code, so the two numbers must stay equal.
                        fragment.startActivityForResult(it,220822)
                    }
                }
            }
        }
    }
}
