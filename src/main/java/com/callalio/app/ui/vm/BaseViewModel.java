package com.callalio.app.ui.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Base of the app's view models: the container navigation and in-app language strings of
 * {@link AppBaseViewModel} (on MVVMHabit's BaseViewModel) plus the loading and start helpers its
 * screens call.
 */
public class BaseViewModel extends AppBaseViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** In-app language text of a string resource. */
    public String getResString(int resId) {
        return getString(resId);
    }

    public void showLoading() {
        showDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void startActivityWithBundle(Class<?> clz, Bundle bundle) {
        startActivity(clz, bundle);
    }
}
