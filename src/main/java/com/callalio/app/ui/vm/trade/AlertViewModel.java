/*
 * View model with no state or behaviour beyond its base class.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;

import com.callalio.app.ui.vm.MyBaseViewModel;

public class AlertViewModel extends MyBaseViewModel {

    public AlertViewModel(Application application) {
        super(application);
    }
}
