package com.callalio.app.ui.vm.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identity verification carried from the upload screen to the live-check result screen under
 * "bundle_object": the captured image paths and the user's name and id card, then the ids and
 * token of the verification the server started.
 */
public class Verify implements Parcelable {
    public String headPath;
    public String frontPath;
    public String backPath;
    public String handPath;
    public String realName;
    public String idCard;
    public String idNumber;
    public String verifyId;
    public String bizId;
    public String bizToken;

    public Verify() {
    }

    protected Verify(Parcel in) {
        headPath = in.readString();
        frontPath = in.readString();
        backPath = in.readString();
        handPath = in.readString();
        realName = in.readString();
        idCard = in.readString();
        idNumber = in.readString();
        verifyId = in.readString();
        bizId = in.readString();
        bizToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headPath);
        dest.writeString(frontPath);
        dest.writeString(backPath);
        dest.writeString(handPath);
        dest.writeString(realName);
        dest.writeString(idCard);
        dest.writeString(idNumber);
        dest.writeString(verifyId);
        dest.writeString(bizId);
        dest.writeString(bizToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Verify> CREATOR = new Creator<Verify>() {
        @Override
        public Verify createFromParcel(Parcel in) {
            return new Verify(in);
        }

        @Override
        public Verify[] newArray(int size) {
            return new Verify[size];
        }
    };
}
