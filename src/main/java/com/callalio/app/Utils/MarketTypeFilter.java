package com.callalio.app.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * The market types that get the trend chart in the index market list (0 and 3 by default).
 */
public class MarketTypeFilter {

    private final Set<Integer> types = new HashSet<>();

    public MarketTypeFilter(int... types) {
        if (types.length == 0) {
            types = new int[]{0, 3};
        }
        for (int type : types) {
            this.types.add(type);
        }
    }

    public boolean contains(int type) {
        return types.contains(type);
    }
}
