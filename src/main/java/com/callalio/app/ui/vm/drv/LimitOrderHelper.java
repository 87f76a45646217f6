package com.callalio.app.ui.vm.drv;

import android.content.Context;

import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

import app.network.GsonHolder;

/**
 * Take-profit/stop-loss state behind the plan popup of the futures detail chart. The chart's
 * positions come as app.http.api.drv beans; the shared view model works on the futures copy of
 * the bean, which carries the same JSON fields.
 */
public class LimitOrderHelper extends DrvPositionTpslViewModel {

    private DrvPositionBean sourcePosition;
    private com.callalio.bz_futures.contract.data.model.DrvPositionBean convertedPosition;

    /**
     * The bean is copied through JSON once per position object, so passing the same position again
     * (as every drag step does) keeps the inputs and only refills the quantity, as the parent does.
     */
    public void setPosition(Context context, DrvPositionBean bean, String positionMode) {
        if (bean != null && bean != sourcePosition) {
            sourcePosition = bean;
            convertedPosition = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(bean),
                    com.callalio.bz_futures.contract.data.model.DrvPositionBean.class);
        }
        setPosition(context, bean == null ? null : convertedPosition, positionMode);
    }
}
