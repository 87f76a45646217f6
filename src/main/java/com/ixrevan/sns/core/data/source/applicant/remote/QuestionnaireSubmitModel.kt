/*
 * Bundles an id with a list of questionnaires. It can be built with no arguments, giving a null id
 * and an empty list. In the parcel, `id` comes first, then a presence flag, a count, and each
 * Questionnaire's fields inline, including its section map. Reading goes through
 * Questionnaire.CREATOR in the same order, so both classes' layouts must stay in step.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults allow an empty model to be created and then passed on. A null list still
 * round-trips as null through the flag.
 */
data class QuestionnaireSubmitModel(
    @field:com.google.gson.annotations.SerializedName("id") val id: String? = null,
    @field:com.google.gson.annotations.SerializedName("questionnaires") val questionnaires: List<Questionnaire>? = mutableListOf()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // Two questionnaires, for example, appear as 1, 2, followed by each Questionnaire's
            // own id and map encoding.
            val size = parcel.readInt()
            ArrayList<Questionnaire>(size).apply {
                repeat(size) {
                    // Calling Questionnaire.CREATOR directly depends on the writer storing no
                    // class name before each element.
                    add(Questionnaire.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        val questionnaires = this.questionnaires
        if (questionnaires == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(questionnaires.size)
            // Each Questionnaire writes itself inline, which keeps the layout the reader loop
            // above expects.
            questionnaires.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionnaireSubmitModel> {
        override fun createFromParcel(parcel: Parcel): QuestionnaireSubmitModel {
            return QuestionnaireSubmitModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionnaireSubmitModel?> {
            return arrayOfNulls(size)
        }
    }

}
