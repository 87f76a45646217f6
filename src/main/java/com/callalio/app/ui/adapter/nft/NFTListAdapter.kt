/*
 * Binds NFT cards. It loads the image through Glide from ImageLoadUtils.resolveUrl, decoding it as
 * an animated GIF when the URL ends in ".gif", then sets the name, a localized price label and a
 * price string. The price is formatted to 2 decimals and followed by a space and its currency.
 */
package com.callalio.app.ui.adapter.nft

import android.widget.ImageView
import app.resource.LangManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.http.api.nft.NFTListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.bumptech.glide.Glide
import com.callalio.app.Utils.NumberUtils

class NFTListAdapter(layoutResId: Int, data: MutableList<NFTListData.ListDTO?>?) : BaseQuickAdapter<NFTListData.ListDTO?, MyBaseViewHolder>(layoutResId, data) {
    override fun convert(holder: MyBaseViewHolder, dto: NFTListData.ListDTO?) {
        if (dto == null) {
            return
        }
        val iv = holder.getView<ImageView>(R.id.iv_nft_img)
        // Disk caching is off, so images are fetched again whenever Glide's memory cache misses.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        // The check is case-sensitive, so "a.GIF" takes the static path below.
        if (dto.nftUrl != null && dto.nftUrl?.endsWith(".gif") == true) {
            Glide.with(iv.context).asGif().load(ImageLoadUtils.resolveUrl(dto.nftUrl)).apply(requestOptions).into(iv)
        }else{
            Glide.with(iv.context).load(ImageLoadUtils.resolveUrl(dto.nftUrl)).apply(requestOptions).into(iv)
        }

        holder.setText(R.id.tv_title, dto.nftName)
                .setText(R.id.tv_title_price, LangManager.getString2(R.string.OTCnew_0716_Z26))
        // Status 2 or 3 shows the latest sell price and sell currency; null or any other status
        // shows latestPrice and latestPriceCurrency.
        if (dto.status != null && dto.status == 2||dto.status != null && dto.status == 3) {
            holder.setText(R.id.tv_price, NumberUtils.formatDecimal(dto.latestSellPrice, 2) + " " + dto.latestSellCurrency)
        } else {
            holder.setText(R.id.tv_price, NumberUtils.formatDecimal(dto.latestPrice, 2) + " " + dto.latestPriceCurrency)
        }
    }
}
