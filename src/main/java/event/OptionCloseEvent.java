package event;

import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OptionCloseEvent {
    public OptionHoldHistoryBean.DataDTO datas;

    public OptionCloseEvent(OptionHoldHistoryBean.DataDTO datas) {
        this.datas = datas;
    }

    public OptionHoldHistoryBean.DataDTO getData() {
        return datas;
    }

}
