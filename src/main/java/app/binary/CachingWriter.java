/*
 * Writes tagged binary values to a DataWriter, prefixing each value with the current context's tag
 * as a varint. Strings are encoded once per key and kept in two per-thread maps, one for the
 * Charsets encoding and one for the AltCharsets encoding. A miss either encodes the key or, in the
 * From variants, copies bytes from a ValueSource and registers them with StringCodec. Every writer
 * created on a thread shares that thread's maps. close finishes the stream and then empties both
 * maps for the whole thread.
 */
package app.binary;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.StringCodec;
import app.charset.AltCharsets;
import app.charset.Charsets;

final class CachingWriter extends ValueWriter {
    // Encoded strings are cached per thread and shared by all writers on that thread.
    private static final ThreadLocal<Map<String, byte[]>> threadCache = new ThreadLocal<>();
    /**
     * Kept apart from the primary map because the same key encodes to different bytes under
     * Charsets and AltCharsets.
     */
    private static final ThreadLocal<Map<String, byte[]>> secondaryThreadCache = new ThreadLocal<>();
    private final DataWriter out;
    /**
     * Captured at construction, so a writer later used on another thread still reads and fills the
     * creating thread's map.
     */
    private final Map<String, byte[]> cache;
    private final Map<String, byte[]> secondaryCache;

    CachingWriter(final OutputStream os) {
        out = DataWriter.of(os);
        cache = currentCache(threadCache);
        secondaryCache = currentCache(secondaryThreadCache);
    }

    /**
     * Creates and installs the map on a thread's first call; later calls on that thread return the
     * same instance.
     */
    private static Map<String, byte[]> currentCache(final ThreadLocal<Map<String, byte[]>> local) {
        Map<String, byte[]> m = local.get();
        if (m == null) {
            m = new HashMap<>();
            local.set(m);
        }
        return m;
    }

    private static byte[] primaryBytes(final String value) {
        return StringCodec.encode(value, Charsets.get());
    }

    private static byte[] secondaryBytes(final String value) {
        return StringCodec.encode(value, AltCharsets.get());
    }

    @Override
    public <T> void writeList(
            final WriteContext context,
            final List<? extends T> elements,
            final ElementWriter<T> elementWriter,
            final ValueSource elementValues
    ) throws IOException {
        // elementValues must supply one key per element, since each element is preceded by a key
        // taken from nextKey(); endElement does nothing here.
        for (int i = 0; i < elements.size(); ++i) {
            final T element = elements.get(i);
            writeKey(context, elementValues.nextKey());
            elementWriter.write(this, element, elementValues);
            endElement();
        }
    }

    @Override
    public void writeLong(final WriteContext context, final long value) throws IOException {
        out.writeVarInt(context.tag());
        out.writeLong(value);
    }

    @Override
    public void writeRaw(final byte[] buf, final String key) throws IOException {
        out.writeRaw(buf);
    }

    @Override
    protected void writePrimaryString(
            final WriteContext context,
            final String key
    ) throws IOException {
        // Encodes only on the first write of a key on this thread; later writes reuse the cached
        // bytes until close clears the map.
        final byte[] data = cache.computeIfAbsent(key, CachingWriter::primaryBytes);
        writeBytes(context, data);
    }

    @Override
    protected void endElement() {
    }

    @Override
    protected void writePrimaryStringFrom(
            final WriteContext context,
            final String key,
            final ValueSource valueSource
    ) throws IOException {
        // On a hit nothing is read from valueSource, so its position does not move; on a miss its
        // bytes are registered with StringCodec for the current charset before being cached.
        byte[] data = cache.get(key);
        if (data == null) {
            data = valueSource.readPrimaryBytes();
            StringCodec.register(key, Charsets.get(), data);
            cache.put(key, data);
        }
        writeBytes(context, data);
    }

    @Override
    protected void endObject() {
    }

    @Override
    protected void endList() {
        // endList and endElement are both no-ops in this writer, so list ends add no bytes.
        endElement();
    }

    @Override
    protected void writeKey(final WriteContext context, final int key) throws IOException {
        // Tag then key, both as varints; writeNestedKey and writeIndex emit exactly the same
        // bytes.
        out.writeVarInt(context.tag());
        out.writeVarInt(key);
    }

    @Override
    public void writeItems(final WriteContext context, final List<? extends Item> list) throws IOException {
        for (final Item item : list) {
            writeItem(context, item);
        }
    }

    @Override
    protected void writeNestedKey(final WriteContext context, final int key) throws IOException {
        writeKey(context, key);
    }

    @Override
    protected void beginObject(final WriteContext context) {
    }

    @Override
    public void writeSequence(final WriteContext context, final String name, final int type, final ValueSource sequence) throws IOException {
        // Header is the tag and then the type, after which SequenceWriter writes the body to the
        // same stream.
        out.writeVarInt(context.tag());
        out.writeVarInt(type);
        SequenceWriter.write(out, name, type, sequence);
    }

    public void writeBytes(final WriteContext context, final byte[] data) throws IOException {
        out.writeVarInt(context.tag());
        out.writeBytes(data);
    }

    @Override
    public void writeUtf8(final WriteContext context, final byte[] utf8Stringview) throws IOException {
        writeBytes(context, utf8Stringview);
    }

    @Override
    protected void writeReference(final WriteContext context, final Reference ref) throws IOException {
        out.writeVarInt(context.tag());
        out.writeValue(ref.value());
    }

    @Override
    protected void writeInt(final WriteContext context, final int value) throws IOException {
        out.writeVarInt(context.tag());
        out.writeInt(value);
    }

    @Override
    protected void writeSecondaryString(final WriteContext context, final String key) throws IOException {
        final byte[] data = secondaryCache.computeIfAbsent(key, CachingWriter::secondaryBytes);
        writeBytes(context, data);
    }

    @Override
    public void close() throws IOException {
        try {
            out.finish();
            // The maps are cleared only after finish succeeds. Clearing empties them for every
            // writer on this thread, not just this one.
            cache.clear();
            secondaryCache.clear();
        } catch (final IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    protected void writeSecondaryStringFrom(
            final WriteContext context,
            final String key,
            final ValueSource valueSource
    ) throws IOException {
        byte[] data = secondaryCache.get(key);
        if (data == null) {
            // Mirrors the primary path: bytes come from valueSource and are registered with
            // StringCodec under AltCharsets.
            data = valueSource.readSecondaryBytes();
            StringCodec.register(key, AltCharsets.get(), data);
            secondaryCache.put(key, data);
        }
        writeBytes(context, data);
    }

    @Override
    protected void writeVarLong(final WriteContext context, final long value) throws IOException {
        out.writeVarInt(context.tag());
        out.writeVarLong(value);
    }

    @Override
    public void writeBoolean(final WriteContext context, final boolean value) throws IOException {
        out.writeVarInt(context.tag());
        out.writeBoolean(value);
    }

    @Override
    protected void writeIndex(final WriteContext context, final int key) throws IOException {
        out.writeVarInt(context.tag());
        out.writeVarInt(key);
    }

    @Override
    public void writeDouble(final WriteContext context, final double value) throws IOException {
        out.writeVarInt(context.tag());
        out.writeDouble(value);
    }

    @Override
    public void writeItemArray(final WriteContext context, final Item[] items) throws IOException {
        for (final Item item : items) {
            writeItem(context, item);
        }
    }
}
