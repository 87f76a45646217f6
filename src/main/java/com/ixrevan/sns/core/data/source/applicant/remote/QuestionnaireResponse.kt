/*
 * Holds a questionnaire response parsed from JSON, keeping the `_id` key as internalId alongside
 * the separate `id` key. The `modifiable` and `createdAt` fields stay as the raw strings received.
 * In the parcel, the seven strings come first in declared order, then `sections` as a presence
 * flag, a count, and each Section's own fields inline through Section.CREATOR. The constructor
 * must read exactly what writeToParcel writes, in the same order, or every later field is misread.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable

data class QuestionnaireResponse(
    @field:com.google.gson.annotations.SerializedName("_id") val internalId: String?,
    @field:com.google.gson.annotations.SerializedName("id") val id: String?,
    @field:com.google.gson.annotations.SerializedName("clientId") val clientId: String?,
    @field:com.google.gson.annotations.SerializedName("modifiable") val modifiable: String?,
    @field:com.google.gson.annotations.SerializedName("createdAt") val createdAt: String?,
    @field:com.google.gson.annotations.SerializedName("title") val title: String?,
    @field:com.google.gson.annotations.SerializedName("desc") val desc: String?,
    @field:com.google.gson.annotations.SerializedName("sections") val sections: List<Section>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The count follows a flag of 1 only. A null list is written as a lone 0, and an empty
            // list as 1, 0.
            val size = parcel.readInt()
            ArrayList<Section>(size).apply {
                repeat(size) {
                    // Sections are read back to back through Section.CREATOR, matching the direct
                    // writeToParcel calls below. No per-element class name is stored.
                    add(Section.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    /**
     * The seven strings must keep this order, since the constructor reads them positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(internalId)
        parcel.writeString(id)
        parcel.writeString(clientId)
        parcel.writeString(modifiable)
        parcel.writeString(createdAt)
        parcel.writeString(title)
        parcel.writeString(desc)
        // The copy to a local gives one read for both the null check and the iteration.
        val sections = this.sections
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many Section.CREATOR
            // calls to make.
            parcel.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionnaireResponse> {
        override fun createFromParcel(parcel: Parcel): QuestionnaireResponse {
            return QuestionnaireResponse(parcel)
        }

        override fun newArray(size: Int): Array<QuestionnaireResponse?> {
            return arrayOfNulls(size)
        }
    }
}
