/*
 * Holds eight boolean flags that preValidateMethod returns, one for each kind of check the server
 * reports. It implements Parcelable so the result can be passed on through a Bundle. Each flag
 * goes into the Parcel as one byte in the order the fields are declared, and the Parcel
 * constructor reads the bytes back in the same order. A new flag therefore has to be added to both
 * methods at the same place, or every flag after it would be read from the wrong byte.
 */
package com.callalio.bz_account.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PasskeyValidateData implements Parcelable {

    private boolean old_email;
    private boolean new_email;
    private boolean old_phone;
    private boolean new_phone;
    private boolean google;
    private boolean old_both;
    private boolean passkey;
    private boolean risky;

    /**
     * Needed by converters that build the object with no arguments. All flags start false.
     */
    public PasskeyValidateData() {
    }

    public boolean isGoogle() {
        return google;
    }

    public boolean isNew_email() {
        return new_email;
    }

    public boolean isNew_phone() {
        return new_phone;
    }

    public boolean isOld_both() {
        return old_both;
    }

    public boolean isOld_email() {
        return old_email;
    }

    public boolean isOld_phone() {
        return old_phone;
    }

    public boolean isPasskey() {
        return passkey;
    }

    public boolean isRisky() {
        return risky;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }

    public void setNew_email(boolean new_email) {
        this.new_email = new_email;
    }

    public void setNew_phone(boolean new_phone) {
        this.new_phone = new_phone;
    }

    public void setOld_both(boolean old_both) {
        this.old_both = old_both;
    }

    public void setOld_email(boolean old_email) {
        this.old_email = old_email;
    }

    public void setOld_phone(boolean old_phone) {
        this.old_phone = old_phone;
    }

    public void setPasskey(boolean passkey) {
        this.passkey = passkey;
    }

    public void setRisky(boolean risky) {
        this.risky = risky;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 for true and 0 for false. For example, when only old_email and
        // passkey are true, the bytes written are 1,0,0,0,0,0,1,0.
        dest.writeByte(this.old_email ? (byte) 1 : (byte) 0);
        dest.writeByte(this.new_email ? (byte) 1 : (byte) 0);
        dest.writeByte(this.old_phone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.new_phone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.google ? (byte) 1 : (byte) 0);
        dest.writeByte(this.old_both ? (byte) 1 : (byte) 0);
        dest.writeByte(this.passkey ? (byte) 1 : (byte) 0);
        dest.writeByte(this.risky ? (byte) 1 : (byte) 0);
    }

    protected PasskeyValidateData(Parcel in) {
        // Any byte other than 0 reads as true, which gives back exactly the values that
        // writeToParcel wrote.
        this.old_email = in.readByte() != 0;
        this.new_email = in.readByte() != 0;
        this.old_phone = in.readByte() != 0;
        this.new_phone = in.readByte() != 0;
        this.google = in.readByte() != 0;
        this.old_both = in.readByte() != 0;
        this.passkey = in.readByte() != 0;
        this.risky = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PasskeyValidateData> CREATOR = new Creator<PasskeyValidateData>() {
        @Override
        public PasskeyValidateData createFromParcel(Parcel source) {
            return new PasskeyValidateData(source);
        }

        @Override
        public PasskeyValidateData[] newArray(int size) {
            return new PasskeyValidateData[size];
        }
    };
}
