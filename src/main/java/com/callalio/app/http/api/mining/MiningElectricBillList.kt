package com.callalio.app.http.api.mining

import java.util.ArrayList

/**
 *
 * Describe:电力费详情列表
 */
data class MiningElectricBillList(
    val list: ArrayList<MiningElectricBill>,
    val page: Page
)
