package app.holder;

import com.callalio.bz_trade.data.model.KLineSet;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class KLineSetChangedEvent {
    public KLineSet KLineSet;

    public KLineSetChangedEvent(KLineSet KLineSet) {
        this.KLineSet = KLineSet;
    }

    public KLineSet getKLineSet() {
        return KLineSet;
    }

}
