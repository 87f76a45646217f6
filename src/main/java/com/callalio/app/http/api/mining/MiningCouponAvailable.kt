/*
 * Groups usable mining coupons into three Gson-mapped lists and makes the group Parcelable by
 * carrying each list as JSON text. writeToParcel writes an int and then three JSON strings in a
 * fixed order. Creator.createFromParcel must read them back in that same order. CREATOR is exposed
 * as a static field so the platform can find it.
 */
package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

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
     * Writes a marker int followed by the three coupon lists as JSON strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this int and drops it, so removing it on one side only would
        // shift every string by one slot.
        dest.writeInt(1)
        val gson = Gson()
        dest.writeString(gson.toJson(commonCoupon))
        dest.writeString(gson.toJson(beginnerCoupon))
        dest.writeString(gson.toJson(systemCoupon))
    }

    class Creator : Parcelable.Creator<MiningCouponAvailable> {
        /**
         * Reads back the marker int and the three coupon lists; a list that was null stays null after
         * unparcelling.
         */
        override fun createFromParcel(parcel: Parcel): MiningCouponAvailable {
            parcel.readInt();
            val gson = Gson()
            // The TypeToken keeps the generic element type, so Gson builds MiningCouponItem
            // objects rather than untyped maps.
            val listType = object : TypeToken<List<MiningCouponItem>>() {}.type
            return MiningCouponAvailable().apply {
                commonCoupon = gson.fromJson(parcel.readString(), listType)
                beginnerCoupon = gson.fromJson(parcel.readString(), listType)
                systemCoupon = gson.fromJson(parcel.readString(), listType)
            }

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
