/*
 * Gives the trader order screen a view model that keeps no state of its own: the constructor only
 * passes the application to the base class, and attachContext ignores the context it receives.
 */
package com.callalio.bz_futures.copy.viewmodel;

import android.app.Application;
import android.content.Context;

import com.callalio.app.ui.vm.MyBaseViewModel;

import org.jetbrains.annotations.NotNull;

public final class TraderOrderViewModel extends MyBaseViewModel {

    public TraderOrderViewModel(@NotNull Application application) {
        super(application);

    }

    public final void attachContext(@NotNull Context context){

    }


}
