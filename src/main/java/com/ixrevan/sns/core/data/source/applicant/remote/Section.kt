/*
 * Describes one section of applicant data, including nested Item entries, as parsed from JSON and
 * passed through a Parcel. The Parcel constructor reads five strings and then a flagged delimiter
 * and flagged items, in exactly the order writeToParcel writes them. Each element of items is read
 * and written by Item's own creator and writer.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class Section(
    @SerializedName("id") internal val id: String?,
    @SerializedName("createdAt") internal val createdAt: String?,
    @SerializedName("title") internal val title: String?,
    @SerializedName("desc") internal val desc: String?,
    @SerializedName("condition") internal val condition: String?,
    @SerializedName("delimiter") internal val delimiter: Boolean?,
    @SerializedName("items") internal val items: List<Item>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.let {
            // A zero flag means delimiter was null. Otherwise the next int holds the Boolean, so
            // false is written as 1 then 0 and is read back as false rather than null.
            val notNull = parcel.readInt()
            when (notNull) {
                0 -> null
                else -> parcel.readInt() != 0
            }
        },
        parcel.let {
            val notNull = parcel.readInt()
            when (notNull) {
                0 -> null
                else -> {
                    // The list length comes before the elements. An empty list writes flag 1 and
                    // size 0, and it is read back as an empty list, not null.
                    val size = parcel.readInt()
                    var index = 0
                    ArrayList<Item>(size).apply {
                        while (index != size) {
                            // Each element reads its own fields from the shared parcel position,
                            // matching the element writes in writeToParcel.
                            add(Item.CREATOR.createFromParcel(parcel))
                            index++
                        }
                    }
                }
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(createdAt)
        writeString(title)
        writeString(desc)
        writeString(condition)
        writeInt(when (delimiter) {
            null -> 0
            else -> 1
        })
        when (delimiter) {
            null -> {
            }
            else -> writeInt(if (delimiter) 1 else 0)
        }
        writeInt(when (items) {
            null -> 0
            else -> 1
        })
        when (items) {
            null -> {
            }
            else -> {
                writeInt(items.size)
                items.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
