/*
 * loadTitle puts the localized fee-schedule title into the inherited messageEvent with setValue.
 */
package com.callalio.app.ui.vm.coin;

import android.app.Application;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

public class FeeScheduleViewModel extends AppBaseViewModel {
    public FeeScheduleViewModel(Application application) {
        super(application);
    }

    /**
     * 加载标题
     */
    public void loadTitle() {
        messageEvent.setValue(getString(R.string.Fee_Schedule));
    }
}
