package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Only a marker int is written, so an instance rebuilt from a parcel has both coupon fields null
 * whatever they held before.
 */
class MiningUnCouponAvailable() : Parcelable {
    @SerializedName("expire_coupon")
    var expireCoupon: MiningCouponAvailable? = null
        private set

    @SerializedName("unavailable_coupon")
    var unavailableCoupon: MiningCouponAvailable? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<MiningUnCouponAvailable> {
        override fun createFromParcel(parcel: Parcel): MiningUnCouponAvailable {
            // The marker is consumed so the parcel position stays aligned with what writeToParcel
            // wrote.
            parcel.readInt()
            return MiningUnCouponAvailable()
        }

        override fun newArray(size: Int): Array<MiningUnCouponAvailable?> {
            return arrayOfNulls(size)
        }
    }
}
