/*
 * Captures the generic type List<HyPosUpdateData.HoldingBean> as a Gson TypeToken so
 * PositionChannel can deserialize a position data array into that list type.
 */
package app.network;

import com.callalio.bz_futures.contract.data.model.HyPosUpdateData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HoldingListType extends TypeToken<List<HyPosUpdateData.HoldingBean>> {
    final PositionChannel outer;

    HoldingListType(PositionChannel positionChannel) {
        this.outer = positionChannel;
    }
}
