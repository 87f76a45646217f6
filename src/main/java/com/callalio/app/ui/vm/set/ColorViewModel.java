/*
 * Lets the user pick between two color preferences on a settings screen. Each select command acts
 * only when the choice differs from isGreenUp. It then writes the new boolean under the "sp_color"
 * preference key and posts a CurrencyChangeEvent and a RefreshEvent4 on the shared RxBus so other
 * screens can redraw. Last, it closes the screen.
 */
package com.callalio.app.ui.vm.set;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.CurrencyChangeEvent;
import event.RefreshEvent4;

public class ColorViewModel extends MyBaseViewModel {

    /**
     * Resolved once, when the view model is built, through getString3 from the base class.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_Setting_Color));
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public Drawable iconDrawable;

    public ColorViewModel(Application application) {
        super(application);
    }

    /**
     * Only closes the screen; the instrumentation calls bracket the action.
     */
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Starts false, so until something sets it only selectRedUpCommand takes effect.
     */
    public ObservableBoolean isGreenUp  = new ObservableBoolean();
    public ObservableField<String> redUpGreenDownText = new ObservableField<>(getString3(R.string.App_ColorPreference_RedUpGreenDown));
    public ObservableField<String> greenUpRedDownText = new ObservableField<>(getString3(R.string.App_ColorPreference_GreenUpRedDown));

    public BindingCommand selectRedUpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Picking the option that already matches isGreenUp does nothing, not even closing the
            // screen; otherwise true is stored and the screen closes after both events are posted.
            if (!isGreenUp.get()) {
                 SpHelper.getInstance().putBoolean("sp_color", true);

                 RxBus.getDefault().post(new CurrencyChangeEvent());
                 RxBus.getDefault().post(new RefreshEvent4());
                 finish();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand selectGreenUpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Mirror of the other command: it acts only when isGreenUp is true, and it stores
            // false.
            if (isGreenUp.get()) {
                SpHelper.getInstance().putBoolean("sp_color", false);

                RxBus.getDefault().post(new CurrencyChangeEvent());
                RxBus.getDefault().post(new RefreshEvent4());
                finish();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
}
