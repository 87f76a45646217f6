/*
 * Response wrapper that holds a single TransferList under list.
 */
package com.callalio.app.http.api.financeadv

data class FinanceTransferInData(
    val list: TransferList
)
