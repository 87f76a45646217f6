/*
 * Holds bindable state for a fund info screen: a product id and name, five text labels, four
 * boolean flags, a loading flag and an expanded flag. None of these are filled in this class, so
 * whoever owns the view model must set them. Two commands act on it: refresh closes the screen and
 * toggle flips the expanded flag.
 */
package app.viewmodel2;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FundInfoViewModel extends AppBaseViewModel {

    public String productId;

    public FundInfoViewModel(Application application) {
        super(application);
    }

    public ObservableBoolean loading = new ObservableBoolean(false);

    public ObservableField<String> labelOne = new ObservableField<>();
    public ObservableField<String> labelTwo = new ObservableField<>();
    public ObservableField<String> labelThree = new ObservableField<>();
    public ObservableField<String> labelFour = new ObservableField<>();
    public ObservableField<String> labelFive = new ObservableField<>();

    public ObservableBoolean flagOne = new ObservableBoolean(false);
    public ObservableBoolean flagTwo = new ObservableBoolean(false);
    public ObservableBoolean flagThree = new ObservableBoolean(false);
    public ObservableBoolean flagFour = new ObservableBoolean(false);

    public String productName;
    public String empty;

    /**
     * The bound action only calls finish() from the base view model, so triggering it ends the
     * screen instead of reloading anything.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * Each call inverts expanded, which starts false, so consecutive taps alternate collapsed,
     * expanded, collapsed.
     */
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });

}
