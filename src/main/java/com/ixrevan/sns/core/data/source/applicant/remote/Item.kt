/*
 * Holds one form field's description as Gson reads it from JSON, and moves it between Android
 * components through a Parcel. The Parcel constructor and writeToParcel must visit the fields in
 * the same order: four strings, `required`, three more strings, then `options`. The nullable
 * Boolean and the nullable list each get a leading 0/1 flag, so null survives the round trip as
 * null and is not read back as false or as an empty list.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable

data class Item(
    @field:com.google.gson.annotations.SerializedName("id") val id: String?,
    @field:com.google.gson.annotations.SerializedName("title") val title: String?,
    @field:com.google.gson.annotations.SerializedName("desc") val desc: String?,
    @field:com.google.gson.annotations.SerializedName("type") val type: String?,
    @field:com.google.gson.annotations.SerializedName("required") val required: Boolean?,
    @field:com.google.gson.annotations.SerializedName("format") val format: String?,
    @field:com.google.gson.annotations.SerializedName("placeholder") val placeholder: String?,
    @field:com.google.gson.annotations.SerializedName("condition") val condition: String?,
    @field:com.google.gson.annotations.SerializedName("options") val options: List<Option>? = emptyList()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag, then the value
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag, size, then the options without per-item markers
        if (parcel.readInt() == 0) null else {
            // The count is read only after a flag of 1. For example, two options are laid out as
            // 1, 2, then the value and title of the first, then the value and title of the second.
            val size = parcel.readInt()
            ArrayList<Option>(size).apply {
                repeat(size) {
                    // Each element is read through Option.CREATOR directly, with no class name or
                    // marker per element, so this must stay paired with the direct writeToParcel
                    // call in the loop below.
                    add(Option.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(type)
        // Copying to a local lets the null check and the Boolean use below work on a single read.
        val required = this.required
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The layouts are null = 0; false = 1, 0; true = 1, 1.
            parcel.writeInt(if (required) 1 else 0)
        }
        parcel.writeString(format)
        parcel.writeString(placeholder)
        parcel.writeString(condition)
        val options = this.options
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Item the static CREATOR field that Android's Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }

}
