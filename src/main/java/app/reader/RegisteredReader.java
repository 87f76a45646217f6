/*
 * Pairs a ValueReader with its ReadContext and stamps each instance with a serial from a shared
 * counter. Equality and hashing use only that serial, so two wrappers of the same reader and
 * context are never equal.
 */
package app.reader;

import java.util.concurrent.atomic.AtomicInteger;

import app.value.ValueReader;

import app.context.ReadContext;

public class RegisteredReader {
    private static final AtomicInteger idSequence = new AtomicInteger(1);
    /**
     * incrementAndGet on a counter starting at 1 gives the first instance serial 2. Serials stay
     * distinct until the int counter wraps.
     */
    private final int serial = idSequence.incrementAndGet();
    private final ValueReader reader;
    private final ReadContext context;
    /**
     * volatile so a timestamp set on one thread is visible to readers on others.
     */
    private volatile long timestamp;

    private RegisteredReader(final ValueReader reader, final ReadContext context) {
        this.reader = reader;
        this.context = context;
    }

    public static RegisteredReader of(final ValueReader reader, final ReadContext context) {
        return new RegisteredReader(reader, context);
    }

    public ValueReader getReader() {
        return reader;
    }

    public ReadContext getContext() {
        return context;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisteredReader)) {
            return false;
        }
        // Compares serials only; reader, context and timestamp play no part.
        return this.serial == ((RegisteredReader) o).serial;
    }

    @Override
    public int hashCode() {
        return serial;
    }

    @Override
    public String toString() {
        return "RegisteredReader{" +
               serial +
               '}';
    }
}
