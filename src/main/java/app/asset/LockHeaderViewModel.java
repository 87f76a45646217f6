/*
 * Backs a small header view: refreshCommand, when fired from a binding, calls finish() to close
 * the page, and subtitle is a bindable text field that starts as an empty string.
 */
package app.asset;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LockHeaderViewModel extends AppBaseViewModel {

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> subtitle = new ObservableField("");

    public LockHeaderViewModel(@NonNull Application application) {
        super(application);
    }
}
