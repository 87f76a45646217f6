/*
 * Binds each coin row: a circular logo, the English name with the currency code, the balance text,
 * and an estimate formatted by NumberFormatUtils. Only iv_transfer is registered for child clicks,
 * so the adapter's child-click listener hears taps from that view alone.
 */
package com.callalio.app.ui.adapter.nft

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.nft.CoinsListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class CoinsListAdapter(layoutResId: Int, data: MutableList<CoinsListData?>?) : BaseQuickAdapter<CoinsListData?, MyBaseViewHolder>(layoutResId, data) {
    init {
        addChildClickViewIds(R.id.iv_transfer)
    }

    override fun convert(holder: MyBaseViewHolder, data: CoinsListData?) {
        // A null item returns early, leaving whatever a recycled row showed before.
        if (data == null) {
            return
        }
        ImageLoadUtils.loadCircleImage(data.currencyLogo, holder.getView<ImageView>(R.id.iv_logo))
        holder.setText(R.id.tv_name, data.currencyEnglish)
                .setText(R.id.tv_name_flag, data.currency)
                .setText(R.id.tv_amount, data.balance)
                .setText(R.id.tv_amount_flag, NumberFormatUtils.formatEstimate(data.balanceEstimate, false))
    }
}
