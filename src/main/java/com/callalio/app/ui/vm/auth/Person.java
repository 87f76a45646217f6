package com.callalio.app.ui.vm.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The overseas user's identity details, filled in on the foreign-identity screen and handed to the
 * upload screen under "bundle_value": gender (1 or 2), country code, names, and the id document's
 * type ("passport", "idcard", "licence") and number.
 */
public class Person implements Parcelable {
    public int gender;
    public String country;
    public String givenName;
    public String familyName;
    public String idType;
    public String idNumber;

    public Person() {
    }

    protected Person(Parcel in) {
        gender = in.readInt();
        country = in.readString();
        givenName = in.readString();
        familyName = in.readString();
        idType = in.readString();
        idNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gender);
        dest.writeString(country);
        dest.writeString(givenName);
        dest.writeString(familyName);
        dest.writeString(idType);
        dest.writeString(idNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
