package com.callalio.app.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * View model of the empty / not-logged-in / no-network state shown under the lists. It is the
 * list state model of {@link LoginStatusViewModel}: bind it with bindFragment, release it with
 * onDestroy.
 */
public class EmptyViewModel extends LoginStatusViewModel {

    public EmptyViewModel(@NonNull Application application) {
        super(application);
    }
}
