package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A marker int is written, followed by both coupon fields through their own Parcelable, so an instance rebuilt
 * from a parcel keeps the coupon data it held before.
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
        dest.writeParcelable(expireCoupon, flags)
        dest.writeParcelable(unavailableCoupon, flags)
    }

    companion object CREATOR : Parcelable.Creator<MiningUnCouponAvailable> {
        override fun createFromParcel(parcel: Parcel): MiningUnCouponAvailable {
            // The marker is consumed so the parcel position stays aligned with what writeToParcel
            // wrote.
            parcel.readInt()
            return MiningUnCouponAvailable().apply {
                expireCoupon = parcel.readParcelable(MiningCouponAvailable::class.java.classLoader)
                unavailableCoupon = parcel.readParcelable(MiningCouponAvailable::class.java.classLoader)
            }
        }

        override fun newArray(size: Int): Array<MiningUnCouponAvailable?> {
            return arrayOfNulls(size)
        }
    }
}
