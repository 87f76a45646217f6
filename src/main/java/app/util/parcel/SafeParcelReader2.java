/*
 * Rebuilds a SafeParcelable from raw parcel bytes through its Creator, either from a byte array or
 * from a byte-array extra of an Intent.
 */
package app.util.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.Preconditions;

public final class SafeParcelReader2 {
    @NonNull
    public static <T extends SafeParcelable> T fromByteArray(@NonNull byte[] bytes, @NonNull Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        // unmarshall leaves the position at the end of the data, so it must be rewound to 0 before
        // the Creator reads; the pooled Parcel is recycled afterwards.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    public static <T extends SafeParcelable> T fromIntentExtra(@NonNull Intent intent, @NonNull String key, @NonNull Parcelable.Creator<T> creator) {
        final byte[] byteArrayExtra = intent.getByteArrayExtra(key);
        // A missing extra gives null rather than an exception.
        if (byteArrayExtra == null) {
            return null;
        }
        return SafeParcelReader2.fromByteArray(byteArrayExtra, creator);
    }
}
