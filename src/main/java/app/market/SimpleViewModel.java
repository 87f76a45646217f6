/*
 * Adds nothing to its base view model; only the Application is passed up.
 */
package app.market;

import android.app.Application;

import com.callalio.app.ui.vm.AppBaseViewModel;

public class SimpleViewModel extends AppBaseViewModel {
    public SimpleViewModel(Application application) {
        super(application);
    }
}
