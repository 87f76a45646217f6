/*
 * Stand-in for io.objectbox.BoxStore (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entityInfos;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private boolean closed;

    BoxStore(Map<Class<?>, EntityInfo<?>> entityInfos) {
        this.entityInfos = entityInfos;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public synchronized void close() {
        closed = true;
        boxes.clear();
    }
}
