/*
 * Immutable value pairing a Boolean is_able flag with a String total.
 */
package com.callalio.app.http.api.accountdelete

data class AccountDeleteAbleItem(val is_able: Boolean, val total: String)
