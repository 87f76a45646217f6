/*
 * Writes tagged fields into a Parcel, each opened by an int header whose low 16 bits hold the
 * field id and whose high 16 bits hold the payload size. Fixed-size values put their size straight
 * into the header; variable ones put 0xFFFF there, follow it with an int length placeholder, write
 * the payload, then have writeSectionSize fill in the real length. Callers open an object with
 * beginObjectHeader, write their fields, then pass the returned position to finishObjectHeader.
 * Writers of nullable values skip a null field unless writeNull is set, in which case they write a
 * header of size 0.
 */
package app.util.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class SafeParcelWriter {
    /**
     * start is the position just past the length placeholder, so the length goes 4 bytes before
     * it; with start 8 and the data ending at 20, the value 12 is written at position 4 and the
     * position returns to 20.
     */
    private static void writeSectionSize(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    private static void writeTagHeader(Parcel parcel, int id, int size) {
        // The id must fit in 16 bits to stay apart from the size; id 3 with size 4 gives
        // 0x00040003.
        parcel.writeInt(id | (size << 16));
    }

    private static void writeParcelableEntry(Parcel parcel, Parcelable parcelable, int flags) {
        // The first int only reserves room; it is then overwritten with the byte length of the
        // content, so each entry is that length followed by the parcelable's bytes.
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int contentStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int contentEnd = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(contentEnd - contentStart);
        parcel.setDataPosition(contentEnd);
    }

    // Writes a header with a placeholder length that writeSectionSize fills in later
    private static int writeHeaderStart(Parcel parcel, int id) {
        // The 0xFFFF high half marks that the length lives in the next int; the returned position
        // is what writeSectionSize needs.
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(@NonNull Parcel parcel) {
        // The tag 20293 frames the whole object, and finishObjectHeader later records the combined
        // length of every field written in between.
        return writeHeaderStart(parcel, 20293);
    }

    public static void finishObjectHeader(@NonNull Parcel parcel, int start) {
        writeSectionSize(parcel, start);
    }

    public static void writeBoolean(@NonNull Parcel parcel, int id, boolean value) {
        // Stored as a full int, 1 or 0, with size 4.
        writeTagHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBooleanObject(@NonNull Parcel parcel, int id, @NonNull Boolean bool, boolean writeNull) {
        // The null check still runs despite @NonNull, since that annotation is not enforced at
        // runtime.
        if (bool == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        writeTagHeader(parcel, id, 4);
        parcel.writeInt(bool ? 1 : 0);
    }

    public static void writeBundle(@NonNull Parcel parcel, int id, @NonNull Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        // Bundle, byte array, binder, string and similar payloads have no fixed size, so they go
        // in a section whose length is filled in afterwards.
        parcel.writeBundle(bundle);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeByteArray(@NonNull Parcel parcel, int id, @NonNull byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        parcel.writeByteArray(bytes);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeByteArrayArray(@NonNull Parcel parcel, int id, @NonNull byte[][] byteArrays, boolean writeNull) {
        if (byteArrays == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        int length = byteArrays.length;
        // Writes the count, then each array through Parcel.writeByteArray, which adds its own
        // length prefix.
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            parcel.writeByteArray(byteArrays[index]);
        }
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeDoubleObject(@NonNull Parcel parcel, int id, @NonNull Double value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        // Doubles and longs take 8 bytes, so the size field is 8.
        writeTagHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloat(@NonNull Parcel parcel, int id, float value) {
        writeTagHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeFloatObject(@NonNull Parcel parcel, int id, @NonNull Float value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        writeTagHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeStrongBinder(@NonNull Parcel parcel, int id, @NonNull IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        parcel.writeStrongBinder(binder);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeInt(@NonNull Parcel parcel, int id, int value) {
        writeTagHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(@NonNull Parcel parcel, int id, @NonNull int[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        parcel.writeIntArray(values);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeIntegerList(@NonNull Parcel parcel, int id, @NonNull List<Integer> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            parcel.writeInt(list.get(index));
        }
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeIntegerObject(@NonNull Parcel parcel, int id, @NonNull Integer value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        writeTagHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(@NonNull Parcel parcel, int id, long value) {
        writeTagHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(@NonNull Parcel parcel, int id, @NonNull Long value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        writeTagHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeParcel(@NonNull Parcel parcel, int id, @NonNull Parcel source, boolean writeNull) {
        if (source == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        // Copies every byte of the source, from 0 up to its dataSize.
        parcel.appendFrom(source, 0, source.dataSize());
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeParcelable(@NonNull Parcel parcel, int id, @NonNull Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        // The parcelable writes straight into the section with no length of its own, unlike the
        // entries written for arrays and lists.
        parcelable.writeToParcel(parcel, flags);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeShort(@NonNull Parcel parcel, int id, short value) {
        // The short is widened to an int, so it fills 4 bytes like an int field.
        writeTagHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeString(@NonNull Parcel parcel, int id, @NonNull String str, boolean writeNull) {
        if (str == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        parcel.writeString(str);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeStringArray(@NonNull Parcel parcel, int id, @NonNull String[] strings, boolean writeNull) {
        if (strings == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        parcel.writeStringArray(strings);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static void writeStringList(@NonNull Parcel parcel, int id, @NonNull List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        parcel.writeStringList(list);
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static <T extends Parcelable> void writeParcelableArray(@NonNull Parcel parcel, int id, @NonNull T[] items, int flags, boolean writeNull) {
        if (items == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        int length = items.length;
        // Writes the count, then for each slot either a lone 0 for null or a length-prefixed entry
        // written with the given flags.
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            T item = items[index];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableEntry(parcel, item, flags);
            }
        }
        writeSectionSize(parcel, writeHeaderStart);
    }

    public static <T extends Parcelable> void writeParcelableList(@NonNull Parcel parcel, int id, @NonNull List<T> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeTagHeader(parcel, id, 0);
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            T item = list.get(index);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                // List entries are always written with flags 0, unlike the array variant, which
                // passes its flags through.
                writeParcelableEntry(parcel, item, 0);
            }
        }
        writeSectionSize(parcel, writeHeaderStart);
    }
}
