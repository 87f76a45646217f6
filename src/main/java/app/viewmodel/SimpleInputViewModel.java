/*
 * Holds a single text field that starts empty and a close command that finishes the screen;
 * nothing here reads or changes the text after that.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.ui.vm.AppBaseViewModel;

public class SimpleInputViewModel extends AppBaseViewModel {

    public BindingCommand closeCommand;
    public ObservableField<String> inputText;

    public SimpleInputViewModel(Application application) {
        super(application);
        this.closeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        // Starts as an empty string rather than null, so bound views read an empty value before
        // any input.
        this.inputText = new ObservableField<>("");
    }
}
