/*
 * Stand-in for io.objectbox.Box (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.query.QueryBuilder;

/** The objects of one entity class, by id, with the property values their cursor wrote. */
public class Box<T> {
    private static final AtomicLong CURSOR_HANDLES = new AtomicLong();

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Id for a row being completed: the key given (self-assigned ids), else the next free one. */
    synchronized long assignId(long key) {
        if (key != 0) {
            lastId = Math.max(lastId, key);
            return key;
        }
        return ++lastId;
    }

    public synchronized long put(T entity) {
        Cursor<T> cursor = entityInfo.getCursorFactory()
                .createCursor(new Transaction(store), CURSOR_HANDLES.incrementAndGet(), store);
        try {
            long id = cursor.put(entity);
            objects.put(id, entity);
            rows.put(id, cursor.takeRow());
            return id;
        } finally {
            cursor.close();
        }
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized T get(long id) {
        return objects.get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(objects.values());
    }

    public synchronized boolean remove(long id) {
        rows.remove(id);
        return objects.remove(id) != null;
    }

    public synchronized void remove(T entity) {
        remove(entityInfo.getIdGetter().getId(entity));
    }

    public synchronized void removeAll() {
        objects.clear();
        rows.clear();
    }

    public synchronized long count() {
        return objects.size();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Nothing is held per thread here. */
    public void closeThreadResources() {
    }

    /** Id and property values of every row, in id order (used by the query classes). */
    public synchronized List<Map.Entry<Long, Map<Integer, Object>>> rowsSnapshot() {
        return new ArrayList<>(new TreeMap<>(rows).entrySet());
    }
}
