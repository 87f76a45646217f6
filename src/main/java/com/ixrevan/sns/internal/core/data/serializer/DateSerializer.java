package com.ixrevan.sns.internal.core.data.serializer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlinx.serialization.descriptors.e_2;
import kotlinx.serialization.descriptors.f_2;
import kotlinx.serialization.descriptors.i_2;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and writes dates as strings in the millisecond pattern with a literal trailing Z.
 */
public final class DateSerializer implements kotlinx.serialization.c_2<Date> {
    @NotNull
    public static final f_2 descriptor;
    @NotNull
    public static final DateSerializer INSTANCE = new DateSerializer();
    @NotNull
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        f_2 serialDescriptor;
        serialDescriptor = i_2.a("DateSerializer", e_2.i_2.a);
        descriptor = serialDescriptor;
    }

    @Override
    @NotNull
    public Date deserialize(@NotNull ln.e_2 decoder) {
        String value = decoder.z();
        Date date;
        // Unparseable values fall back to the current time
        try {
            date = dateFormat.parse(value);
            if (date == null) {
                date = new Date();
            }
        } catch (Throwable e) {
            date = new Date();
        }
        return date;
    }

    @Override
    @NotNull
    public f_2 getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(@NotNull ln.f_2 encoder, @NotNull Date value) {
        encoder.G(dateFormat.format(value));
    }
}
