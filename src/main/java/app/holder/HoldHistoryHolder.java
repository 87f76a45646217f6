/*
 * Wraps one option hold history entry, set once in the constructor and only read afterwards
 * through getData, so it travels as a single object.
 */
package app.holder;

import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;

public class HoldHistoryHolder {

    private OptionHoldHistoryBean.DataDTO data;

    public HoldHistoryHolder(OptionHoldHistoryBean.DataDTO optionHoldPositionBean) {
        data = optionHoldPositionBean;
    }

    public OptionHoldHistoryBean.DataDTO getData() {
        return data;
    }

}
