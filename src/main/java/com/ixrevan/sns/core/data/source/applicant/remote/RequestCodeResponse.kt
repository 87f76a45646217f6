/*
 * Carries the JSON reply to a code request, with each field mapped through its Gson SerializedName
 * key, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in step: first the seven strings in declaration order, then the two
 * nullable numbers, each written as a presence flag followed by its value.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestCodeResponse(
    @SerializedName("id") internal val id: String?,
    @SerializedName("createdAt") internal val createdAt: String?,
    @SerializedName("identifier") internal val identifier: String?,
    @SerializedName("identifierType") internal val identifierType: String?,
    @SerializedName("targetType") internal val targetType: String?,
    @SerializedName("status") internal val status: String?,
    @SerializedName("targetId") internal val targetId: String?,
    @SerializedName("verificationCodeLength") internal val verificationCodeLength: Int?,
    @SerializedName("timeToResendInSec") internal val timeToResendInSec: Long?
) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so each read takes the next value in the
     * order writeToParcel wrote it. Reordering one line would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(createdAt)
        writeString(identifier)
        writeString(identifierType)
        writeString(targetType)
        writeString(status)
        writeString(targetId)
        // Nullable numbers are written as a presence flag followed by the value
        if (verificationCodeLength == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(verificationCodeLength)
        }
        if (timeToResendInSec == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(timeToResendInSec)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestCodeResponse> {
        override fun createFromParcel(parcel: Parcel): RequestCodeResponse {
            return RequestCodeResponse(parcel)
        }

        override fun newArray(size: Int): Array<RequestCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
