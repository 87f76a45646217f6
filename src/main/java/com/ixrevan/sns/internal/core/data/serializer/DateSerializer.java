/*
 * Converts Date values to and from strings with millisecond precision in UTC, ending in a literal
 * Z, for kotlinx.serialization. One static SimpleDateFormat is shared by both directions. Every
 * use is synchronized on it because that class is not thread-safe.
 */
package com.ixrevan.sns.internal.core.data.serializer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import org.jetbrains.annotations.NotNull;

public final class DateSerializer implements kotlinx.serialization.KSerializer<Date> {
    @NotNull
    public static final SerialDescriptor descriptor;
    @NotNull
    public static final DateSerializer INSTANCE = new DateSerializer();
    /**
     * The Z is quoted text, not a zone pattern, so the zone comes only from setTimeZone; an input
     * ending in an offset such as +01:00 fails to parse.
     */
    @NotNull
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING.INSTANCE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    @NotNull
    public Date deserialize(@NotNull kotlinx.serialization.encoding.Decoder decoder) {
        // A value without the milliseconds, such as one ending in :30Z, does not match the literal
        // dot in the pattern and also yields the current time.
        String value = decoder.decodeString();
        Date date;
        // Unparseable values fall back to the current time
        try {
            synchronized (dateFormat) {
                date = dateFormat.parse(value);
            }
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
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(@NotNull kotlinx.serialization.encoding.Encoder encoder, @NotNull Date value) {
        String formatted;
        synchronized (dateFormat) {
            formatted = dateFormat.format(value);
        }
        encoder.encodeString(formatted);
    }
}
