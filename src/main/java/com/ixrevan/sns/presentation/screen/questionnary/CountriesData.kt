/*
 * Bundles an app config and a country result into one Parcelable, so that both travel through a
 * Parcel together and are read back in the order they were written.
 */
package com.ixrevan.sns.presentation.screen.questionnary

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.domain.CountryResultData

internal data class CountriesData(
    val appConfig: AppConfig,
    val countriesData: CountryResultData
) : Parcelable
{

    companion object CREATOR : Parcelable.Creator<CountriesData> {

        /**
         * Reads the two fields in the same order writeToParcel writes them, config first; each !!
         * throws if that read returns null.
         */
        override fun createFromParcel(parcel: Parcel): CountriesData {
            return CountriesData(
                parcel.readParcelable(CountriesData::class.java.classLoader)!!,
                parcel.readParcelable(CountriesData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CountriesData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(appConfig, flags)
        parcel.writeParcelable(countriesData, flags)
    }
}
