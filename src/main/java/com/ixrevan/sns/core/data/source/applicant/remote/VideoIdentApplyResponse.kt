/*
 * Holds the token and the optional VideoIdentOptions from a video ident reply and parcels them.
 * The token string is written first, then a presence flag, then the options' own fields inline.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoIdentApplyResponse @JvmOverloads constructor(
    @SerializedName("token") private val token: String?,
    @SerializedName("options") private val options: VideoIdentOptions?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else VideoIdentOptions.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The options are written inline without a class name, so the reader has to call the
            // creator directly.
            options.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoIdentApplyResponse> {
        override fun createFromParcel(parcel: Parcel): VideoIdentApplyResponse {
            return VideoIdentApplyResponse(parcel)
        }

        override fun newArray(size: Int): Array<VideoIdentApplyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
