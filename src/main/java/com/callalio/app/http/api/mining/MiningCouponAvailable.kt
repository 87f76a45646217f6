package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds the coupon groups as parsed from JSON; each list stays null when its key is absent.
 */
open class MiningCouponAvailable() : Parcelable {

    @SerializedName("common_coupon")
    var commonCoupon: List<MiningCouponItem>? = null

    @SerializedName("beginner_coupon")
    var beginnerCoupon: List<MiningCouponItem>? = null

    @SerializedName("system_coupon")
    var systemCoupon: List<MiningCouponItem>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a marker int is written, so the three coupon lists never survive parcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<MiningCouponAvailable> {
        /**
         * Reads back the single marker int and returns an empty instance; every list is null after
         * unparcelling.
         */
        override fun createFromParcel(parcel: Parcel): MiningCouponAvailable {
            parcel.readInt();
            return MiningCouponAvailable()

        }

        override fun newArray(size: Int): Array<MiningCouponAvailable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiningCouponAvailable> = Creator()
    }


}
