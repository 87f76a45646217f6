package drvevents;

import com.callalio.bz_trade.data.model.KLineSet;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class KlineSetEvent {
    public KLineSet klineSet;

    public KLineSet getKlineSet() {
        return klineSet;
    }

}
