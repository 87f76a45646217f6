package com.callalio.app.http.api.financeadv

import java.io.Serializable

/**
 * Serializable so a holding can be passed whole between screens; every amount stays a String,
 * unparsed.
 */
data class Hold(
    val annualization: String,//	年化收益率
    val currency_id: Int,//	币种ID
    val currency_logo: String,//币种LOGO
    val currency_mark: String,//币种名称
    val hold: String,//	昨日产币持有
    val last_profit: String,//	昨日域持收益量
    val stage_list: List<Stage>,//	最后一笔质押到期时间列表

    val total_interest: String,//	域持总收益量
    val trans_out_wait: String,//	当前可用等待转出量
    val trans_out_today: String,//	今日已转出量
    val trans_out_limit: String,//	今日最大可等待转出量

    val is_clear: String,//是否平仓币
) :Serializable
