/*
 * Carries three non-null strings, parsed by Gson under their own names and parceled in declared
 * order. The properties are non-null, so the Parcel constructor asserts each string read.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable

data class RequestCode(
    @field:com.google.gson.annotations.SerializedName("targetType") val targetType: String,
    @field:com.google.gson.annotations.SerializedName("identifierType") val identifierType: String,
    @field:com.google.gson.annotations.SerializedName("identifier") val identifier: String
) : Parcelable {

    /**
     * A null read here throws NullPointerException instead of building a RequestCode with a
     * missing field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Writing in the same order the constructor reads keeps the three fields from swapping places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetType)
        parcel.writeString(identifierType)
        parcel.writeString(identifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestCode> {
        override fun createFromParcel(parcel: Parcel): RequestCode {
            return RequestCode(parcel)
        }

        override fun newArray(size: Int): Array<RequestCode?> {
            return arrayOfNulls(size)
        }
    }
}
