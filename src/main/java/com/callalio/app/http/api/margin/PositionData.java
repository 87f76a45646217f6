/*
 * Wraps a single PositionsBean so it can be set and read as one holder object; it is null until
 * set.
 */
package com.callalio.app.http.api.margin;

import com.callalio.bz_trade.data.model.PositionsBean;

public class PositionData {

    private PositionsBean positions;

    public PositionsBean getPositions() {
        return positions;
    }

    public void setPositions(PositionsBean positions) {
        this.positions = positions;
    }
}
