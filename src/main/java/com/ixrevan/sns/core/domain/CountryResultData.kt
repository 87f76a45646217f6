/*
 * A parcelable pair: a nullable string-to-string country map and a nullable current key.
 */
package com.ixrevan.sns.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryResultData(
    val countriesMap: Map<String, String>?,
    val currentCountryKey: String?
) : Parcelable
