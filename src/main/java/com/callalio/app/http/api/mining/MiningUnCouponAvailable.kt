package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A marker int is written, followed by both coupon fields as JSON strings, so an instance rebuilt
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
        dest.writeString(Gson().toJson(expireCoupon))
        dest.writeString(Gson().toJson(unavailableCoupon))
    }

    companion object CREATOR : Parcelable.Creator<MiningUnCouponAvailable> {
        override fun createFromParcel(parcel: Parcel): MiningUnCouponAvailable {
            // The marker is consumed so the parcel position stays aligned with what writeToParcel
            // wrote.
            parcel.readInt()
            return MiningUnCouponAvailable().apply {
                expireCoupon = Gson().fromJson(parcel.readString(), MiningCouponAvailable::class.java)
                unavailableCoupon = Gson().fromJson(parcel.readString(), MiningCouponAvailable::class.java)
            }
        }

        override fun newArray(size: Int): Array<MiningUnCouponAvailable?> {
            return arrayOfNulls(size)
        }
    }
}
