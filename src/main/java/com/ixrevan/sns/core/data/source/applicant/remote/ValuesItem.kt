/*
 * Wraps the JSON "values" string array, held under the property name value, and parcels it as a
 * single string list.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class ValuesItem @JvmOverloads constructor(
    @SerializedName("values") private var value: List<String>? = emptyList()
    ) : Parcelable {

    /**
     * createStringArrayList reads what writeStringList wrote, so a null list comes back as null
     * and an empty list comes back empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValuesItem> {
        override fun createFromParcel(parcel: Parcel): ValuesItem {
            return ValuesItem(parcel)
        }

        override fun newArray(size: Int): Array<ValuesItem?> {
            return arrayOfNulls(size)
        }
    }
}
