/*
 * Wraps the single name field of video ident options and parcels it as one string.
 * VideoIdentApplyResponse embeds it inline, so its write and its read must each stay one string.
 */
package com.ixrevan.sns.core.data.source.applicant.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoIdentOptions @JvmOverloads constructor(
    @SerializedName("name") private val name: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used both by the Parcelable framework and directly by VideoIdentApplyResponse when it reads
     * its options.
     */
    companion object CREATOR : Parcelable.Creator<VideoIdentOptions> {
        override fun createFromParcel(parcel: Parcel): VideoIdentOptions {
            return VideoIdentOptions(parcel)
        }

        override fun newArray(size: Int): Array<VideoIdentOptions?> {
            return arrayOfNulls(size)
        }
    }
}
