/*
 * Wraps a single JSON "value" string and parcels it as one string, so the constructor and the
 * writer each handle only that field.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The empty-string default together with JvmOverloads also gives Java callers a no-argument
 * constructor.
 */
internal data class ValueItem @JvmOverloads constructor(
    @SerializedName("value") private var value: String? = ""
    ) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValueItem> {
        override fun createFromParcel(parcel: Parcel): ValueItem {
            return ValueItem(parcel)
        }

        override fun newArray(size: Int): Array<ValueItem?> {
            return arrayOfNulls(size)
        }
    }
}
