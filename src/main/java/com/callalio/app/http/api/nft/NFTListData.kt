/*
 * Gson model for a paged NFT list response, where the list array maps to ListDTO items and the
 * page object maps to PageDTO. Both nested classes implement Serializable and can be written with
 * Java serialization, while the outer wrapper does not.
 */
package com.callalio.app.http.api.nft

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NFTListData {
    /**
     * This is null, not empty, when the response has no list key, so check it before iterating.
     */
    @SerializedName("list")
    var list: List<ListDTO>? = null

    @SerializedName("page")
    var page: PageDTO? = null

    /**
     * No serialVersionUID is declared, so renaming or retyping a field changes the computed one,
     * and previously serialized copies no longer read back.
     */
    class ListDTO : Serializable{
        @SerializedName("belong_creator")
        var belongCreator: Int? = null

        @SerializedName("chain_logo_url")
        var chainLogoUrl: String? = null

        @SerializedName("chain_name")
        var chainName: String? = null

        @SerializedName("chain_url")
        var chainUrl: String? = null

        @SerializedName("expire_timestamp")
        var expireTimestamp: Int? = null

        @SerializedName("fee_currency")
        var feeCurrency: String? = null

        @SerializedName("fee_withdraw")
        var feeWithdraw: String? = null

        @SerializedName("is_blind")
        var isBlind: Int? = null

        @SerializedName("latest_price")
        var latestPrice: String? = null

        @SerializedName("latest_price_currency")
        var latestPriceCurrency: String? = null

        /**
         * Ids and status codes here are Int? while prices stay String?, so prices need parsing
         * before any arithmetic.
         */
        @SerializedName("latest_price_currency_id")
        var latestPriceCurrencyId: Int? = null

        @SerializedName("latest_sell_currency")
        var latestSellCurrency: String? = null

        @SerializedName("latest_sell_currency_id")
        var latestSellCurrencyId: Int? = null

        @SerializedName("latest_sell_price")
        var latestSellPrice: String? = null

        @SerializedName("nft_desc")
        var nftDesc: String? = null

        @SerializedName("nft_id")
        var nftId: Int? = null

        @SerializedName("nft_name")
        var nftName: String? = null

        @SerializedName("nft_url")
        var nftUrl: String? = null

        @SerializedName("primary_status")
        var primaryStatus: Int? = null

        @SerializedName("primary_type")
        var primaryType: Int? = null

        @SerializedName("status")
        var status: Int? = null
    }

    /**
     * Carries the same paging keys as Page, but with nullable values and no navigation logic.
     */
    class PageDTO : Serializable{
        @SerializedName("count")
        var count: Int? = null

        @SerializedName("cur_page")
        var curPage: Int? = null

        @SerializedName("page_size")
        var pageSize: Int? = null

        @SerializedName("total_page")
        var totalPage: Int? = null
    }
}
