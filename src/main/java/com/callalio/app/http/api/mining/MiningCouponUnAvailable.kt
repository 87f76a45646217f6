/*
 * Groups coupons that cannot be used into an expired set and an unavailable set, each a
 * MiningCouponAvailable with its three lists. Parcelling nests: writeToParcel writes a marker int
 * and then hands each group to writeParcelable. Creator reads them back in the same order, using
 * MiningCouponAvailable's class loader.
 */
package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class MiningCouponUnAvailable() : Parcelable {

    @SerializedName("expire_coupon")
    var expireCoupon: MiningCouponAvailable? = null

    @SerializedName("unavailable_coupon")
    var unavailableCoupon: MiningCouponAvailable? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A marker int is written, followed by both nested groups through their own Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        // writeParcelable also records the class name, which readParcelable uses to locate
        // MiningCouponAvailable.CREATOR. A null group is written as a null marker and comes back
        // as null.
        dest.writeParcelable(expireCoupon, flags)
        dest.writeParcelable(unavailableCoupon, flags)
    }

    class Creator : Parcelable.Creator<MiningCouponUnAvailable> {
        /**
         * Returns an instance with both groups restored from what was parcelled.
         */
        override fun createFromParcel(parcel: Parcel): MiningCouponUnAvailable {
            parcel.readInt();
            val result = MiningCouponUnAvailable()
            result.expireCoupon = parcel.readParcelable(MiningCouponAvailable::class.java.classLoader)
            result.unavailableCoupon = parcel.readParcelable(MiningCouponAvailable::class.java.classLoader)
            return result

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
