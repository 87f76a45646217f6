/*
 * Holds an id and a map of sections with untyped values, as Gson parses them. In the parcel the
 * map is a presence flag, an entry count, then key/value pairs. Each value goes through
 * writeValue, which tags it with its type, so the map may hold only types that Parcel.writeValue
 * can marshal; anything else makes the write throw.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable

data class Questionnaire(
    @field:com.google.gson.annotations.SerializedName("id") val id: String?,
    @field:com.google.gson.annotations.SerializedName("sections") var sections: Map<String, Any?>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written. A key is never null
            // here, because the writer takes keys from a `Map<String, ...>`.
            LinkedHashMap<String, Any?>(size).apply {
                // Questionnaire's class loader is passed so that Parcelable values nested in the
                // map can be rebuilt.
                repeat(size) { put(parcel.readString()!!, parcel.readValue(Questionnaire::class.java.classLoader)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // `sections` is a var, so it is copied to a local to get a stable, smart-castable value
        // for the null check.
        val sections = this.sections
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            sections.entries.forEach {
                parcel.writeString(it.key)
                // The value is written with its type tag, which readValue uses above to restore
                // the same kind of object.
                parcel.writeValue(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Questionnaire> {
        override fun createFromParcel(parcel: Parcel): Questionnaire {
            return Questionnaire(parcel)
        }

        override fun newArray(size: Int): Array<Questionnaire?> {
            return arrayOfNulls(size)
        }
    }
}
