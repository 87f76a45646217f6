/*
 * Stand-in for io.objectbox.query.Query (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {
    private final Box<T> box;
    private final List<QueryBuilder.Condition> conditions;
    private final List<Property<T>> orders;

    Query(Box<T> box, List<QueryBuilder.Condition> conditions, List<Property<T>> orders) {
        this.box = box;
        this.conditions = conditions;
        this.orders = orders;
    }

    /** Matching rows (id and values), sorted by the orders given, else by id. */
    List<Map.Entry<Long, Map<Integer, Object>>> matchingRows() {
        List<Map.Entry<Long, Map<Integer, Object>>> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : box.rowsSnapshot()) {
            boolean all = true;
            for (QueryBuilder.Condition c : conditions) {
                if (!c.matches(row.getValue())) {
                    all = false;
                    break;
                }
            }
            if (all) {
                result.add(row);
            }
        }
        if (!orders.isEmpty()) {
            result.sort((a, b) -> {
                for (Property<T> p : orders) {
                    int c = QueryBuilder.compareValues(a.getValue().get(p.id), b.getValue().get(p.id));
                    if (c != 0) {
                        return c;
                    }
                }
                return Long.compare(a.getKey(), b.getKey());
            });
        }
        return result;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : matchingRows()) {
            T entity = box.get(row.getKey());
            if (entity != null) {
                result.add(entity);
            }
        }
        return result;
    }

    public T findFirst() {
        for (Map.Entry<Long, Map<Integer, Object>> row : matchingRows()) {
            T entity = box.get(row.getKey());
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    /** Removes every matching object; returns how many were removed. */
    public long remove() {
        long count = 0;
        for (Map.Entry<Long, Map<Integer, Object>> row : matchingRows()) {
            if (box.remove(row.getKey())) {
                count++;
            }
        }
        return count;
    }

    public PropertyQuery property(Property<T> property) {
        List<Object> values = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : matchingRows()) {
            values.add(row.getValue().get(property.id));
        }
        return new PropertyQuery(values);
    }

    /** The real query frees its native handle here; this one holds nothing outside the Java heap. */
    public synchronized void close() {
    }
}
