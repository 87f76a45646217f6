/*
 * Stand-in for io.objectbox.query.QueryBuilder (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

/** Collects conditions (all must hold) and sort orders over the property values of a box's rows. */
public class QueryBuilder<T> {

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    interface Condition {
        boolean matches(Map<Integer, Object> row);
    }

    private final Box<T> box;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Property<T>> orders = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        final boolean caseSensitive = order == StringOrder.CASE_SENSITIVE;
        conditions.add(row -> {
            Object v = row.get(property.id);
            return v instanceof String && value != null
                    && (caseSensitive ? v.equals(value) : ((String) v).equalsIgnoreCase(value));
        });
        return this;
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        final boolean ignoreCase = order != StringOrder.CASE_SENSITIVE;
        conditions.add(row -> {
            Object v = row.get(property.id);
            return v instanceof String && value != null
                    && ((String) v).regionMatches(ignoreCase, 0, value, 0, value.length());
        });
        return this;
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        conditions.add(row -> {
            Object v = row.get(property.id);
            return v instanceof Number && compareValues(v, value) < 0;
        });
        return this;
    }

    /** Ascending by the property; rows without a value come first. */
    public QueryBuilder<T> order(Property<T> property) {
        orders.add(property);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), new ArrayList<>(orders));
    }

    /** Numbers compare as longs when both are whole, else as doubles; strings by text. */
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isWhole(a) && isWhole(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static boolean isWhole(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
