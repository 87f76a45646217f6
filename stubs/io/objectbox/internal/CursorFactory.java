/*
 * Stand-in for io.objectbox.internal.CursorFactory (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
