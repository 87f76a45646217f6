/*
 * Backs a fund notice screen: initData reads an optional Bundle to choose the title and name text,
 * confirmCommand posts a TabSwitchEvent carrying the bundle's type code over the RxBus before
 * closing, and backCommand only closes.
 */
package app.fund;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.TabSwitchEvent;

public class FundTipViewModel extends AppBaseViewModel {
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posted before finish(), so subscribers receive the tab switch with index 0 and the
            // stored typeCode.
            RxBus.getDefault().post(new TabSwitchEvent(0,typeCode));
            finish();
        }
    });
    public String title;
    public ObservableField<String> nameText = new ObservableField<>();
    /**
     * Defaults kept when initData gets no bundle or the keys are absent: flag true, type 0.
     */
    private boolean flagEnabled = true;
    private int typeCode = 0;

    public FundTipViewModel(Application application) {
        super(application);
    }

    public void initData(Context context, Bundle bundle) {
        if (bundle != null) {
            flagEnabled = bundle.getBoolean("bundle_flag", true);
            typeCode = bundle.getInt("bundle_type", 0);
        }

        // flagEnabled picks between two title strings; a null bundle keeps the default title and
        // leaves nameText null.
        title = getString(flagEnabled ? R.string.App_0716_B35 : R.string.App_0925_B55);
        nameText.set(bundle != null ? bundle.getString("bundle_name") : null);
    }
}
