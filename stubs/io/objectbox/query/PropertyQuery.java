/*
 * Stand-in for io.objectbox.query.PropertyQuery (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox.query;

import java.util.List;

/** The values of one property over the rows a query matched. */
public class PropertyQuery {
    private final List<Object> values;

    PropertyQuery(List<Object> values) {
        this.values = values;
    }

    /** Largest whole value; Long.MIN_VALUE when no row has one. */
    public long max() {
        long max = Long.MIN_VALUE;
        for (Object v : values) {
            if (v instanceof Number) {
                max = Math.max(max, ((Number) v).longValue());
            }
        }
        return max;
    }
}
