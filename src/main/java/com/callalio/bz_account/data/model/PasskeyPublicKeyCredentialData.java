/*
 * Carries one passkey credential response together with its session key and a display name. It
 * implements Parcelable so the object can travel through a Bundle or Intent. writeToParcel writes
 * the three strings in a fixed order, and the protected Parcel constructor reads them back in that
 * same order.
 */
package com.callalio.bz_account.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PasskeyPublicKeyCredentialData implements Parcelable {

    private String credentialResponse;
    private String sessionKey;
    private String name;

    public PasskeyPublicKeyCredentialData() {
    }

    public String getCredentialResponse() {
        return credentialResponse;
    }

    public String getName() {
        return name;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setCredentialResponse(String credentialResponse) {
        this.credentialResponse = credentialResponse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor, and a swap would silently
        // exchange the values. Parcel string writes also accept null.
        dest.writeString(this.credentialResponse);
        dest.writeString(this.sessionKey);
        dest.writeString(this.name);
    }

    /**
     * Protected, and reached through CREATOR when a Parcel is read.
     */
    protected PasskeyPublicKeyCredentialData(Parcel in) {
        this.credentialResponse = in.readString();
        this.sessionKey = in.readString();
        this.name = in.readString();
    }

    public static final Creator<PasskeyPublicKeyCredentialData> CREATOR = new Creator<PasskeyPublicKeyCredentialData>() {
        @Override
        public PasskeyPublicKeyCredentialData createFromParcel(Parcel source) {
            return new PasskeyPublicKeyCredentialData(source);
        }

        @Override
        public PasskeyPublicKeyCredentialData[] newArray(int size) {
            return new PasskeyPublicKeyCredentialData[size];
        }
    };
}
