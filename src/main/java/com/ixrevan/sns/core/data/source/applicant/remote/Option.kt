/*
 * Holds a value/title pair for one choice, parsed by Gson and parceled as two strings in a fixed
 * order. Item writes and reads Options inline through these two methods, so any field added here
 * must go into both methods at the same position.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable

data class Option(
    @field:com.google.gson.annotations.SerializedName("value") val value: String?,
    @field:com.google.gson.annotations.SerializedName("title") val title: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Replaces the data-class toString, so anything that renders an Option through toString, or
     * logs it, shows only its title, with null shown as an empty string.
     */
    override fun toString(): String {
        return title.orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }

}
