/*
 * Holds a back command that closes the screen and two bound texts: a fixed localized OK label and
 * a value text.
 */
package app.evrerix;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class WarnViewModel extends BaseViewModel {

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            WarnViewModel.this.finish();
        }
    });
    /**
     * Starts as an empty string, so a bound view shows nothing until it is set.
     */
    public ObservableField<String> valueText = new ObservableField<>("");
    public ObservableField<String> okText = new ObservableField<>(getString(R.string.App_WithdrawDetail_Ok));

    public WarnViewModel(Application application) {
        super(application);
    }
}
