package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Groups expired and otherwise unusable coupons; each group reuses the three-list layout of
 * MiningCouponAvailable.
 */
open class MiningCouponUnAvailable() : Parcelable {

    @SerializedName("expire_coupon")
    var expireCoupon: MiningCouponAvailable? = null

    @SerializedName("unavailable_coupon")
    var unavailableCoupon: MiningCouponAvailable? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a marker int is written, so both nested groups are dropped when parcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<MiningCouponUnAvailable> {
        /**
         * Returns an empty instance with both groups null, whatever was parcelled.
         */
        override fun createFromParcel(parcel: Parcel): MiningCouponUnAvailable {
            parcel.readInt();
            return MiningCouponUnAvailable()

        }

        override fun newArray(size: Int): Array<MiningCouponUnAvailable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiningCouponUnAvailable> = Creator()
    }


}
