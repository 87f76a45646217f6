/*
 * Stand-in for com.sensetime.senseid.sdk.ocr.id.IdCardInfo (SenseID ID-card OCR SDK), written for this build: the SDK
 * is proprietary, not served, and its engine is native code. A scanned card's fields; only the engine fills one, and it\n * cannot run here (see IdCardApi).
 */
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class IdCardInfo {
    /** Where a card image came from. */
    public enum ImageType {
        SCAN,
        PHOTO
    }

    private int side;
    private String name;
    private String gender;
    private String nation;
    private String birthdayYear;
    private String birthdayMonth;
    private String birthdayDay;
    private String address;
    private String number;
    private String authority;
    private String timeLimit;
    private Bitmap frontImage;
    private Bitmap backImage;
    private ImageType frontImageType;
    private ImageType backImageType;
    private Rect nameRect;
    private Rect numberRect;
    private Rect photoRect;

    IdCardInfo() {
    }

    /** 0 both sides, 1 front, 2 back. */
    public int getSide() {
        return side;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthdayYear() {
        return birthdayYear;
    }

    public String getBirthdayMonth() {
        return birthdayMonth;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public ImageType getFrontImageType() {
        return frontImageType;
    }

    public ImageType getBackImageType() {
        return backImageType;
    }

    public Rect getNameRect() {
        return nameRect;
    }

    public Rect getNumberRect() {
        return numberRect;
    }

    public Rect getPhotoRect() {
        return photoRect;
    }
}
