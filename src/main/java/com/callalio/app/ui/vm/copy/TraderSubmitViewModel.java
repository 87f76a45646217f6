/*
 * Keeps bound state for a submit screen: a loading flag driven by the show and hide commands, a
 * visibility toggle, a submit-enabled flag and two theme text colours. loadColors must run with a
 * themed context before the colour getters return anything other than 0.
 */
package com.callalio.app.ui.vm.copy;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class TraderSubmitViewModel extends MyBaseViewModel {
    @NotNull
    private final BindingCommand<?> showCommand = new BindingCommand<>((BindingAction) () -> {
        this.loading.set(true);
    });
    /**
     * Both stay 0 until loadColors resolves them from the current theme.
     */
    private int textColorSecondary;
    private int textColorPrimary;
    /**
     * Starts true, so loading stays on until hideCommand clears it; showCommand sets it again.
     */
    @NotNull
    private ObservableBoolean loading = new ObservableBoolean(true);

    @NotNull
    public final BindingCommand<?> getShowCommand() {
        return this.showCommand;
    }

    /**
     * Starts false, and each toggleCommand call inverts it.
     */
    @NotNull
    private ObservableBoolean visibleToggle = new ObservableBoolean(false);

    @NotNull
    public final BindingCommand<?> getHideCommand() {
        return this.hideCommand;
    }

    @NotNull
    private final BindingCommand<?> hideCommand = new BindingCommand<>((BindingAction) () -> {
        this.loading.set(false);
    });
    /**
     * A plain boolean with no change notification, so the view sees a new value only when it calls
     * getSubmitEnabled again.
     */
    private boolean submitEnabled = true;

    @NotNull
    public final BindingCommand<?> getToggleCommand() {
        return this.toggleCommand;
    }

    @NotNull
    private BindingCommand<?> toggleCommand = new BindingCommand<>((BindingAction) () -> {
        this.visibleToggle.set(!this.visibleToggle.get());
    });
    public final void loadColors(@NotNull Context context) {
        this.textColorPrimary = AppUtils.getThemeColor(context, R.attr.color_text_0);
        this.textColorSecondary = AppUtils.getThemeColor(context, R.attr.color_text_2);
    }

    public final int getTextColorSecondary() {
        return this.textColorSecondary;
    }

    public final int getTextColorPrimary() {
        return this.textColorPrimary;
    }

    @NotNull
    public final ObservableBoolean getLoading() {
        return this.loading;
    }

    @NotNull
    public final ObservableBoolean getVisibleToggle() {
        return this.visibleToggle;
    }

    public final boolean getSubmitEnabled() {
        return this.submitEnabled;
    }

    public final void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
    }

    public TraderSubmitViewModel(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
    }
}
