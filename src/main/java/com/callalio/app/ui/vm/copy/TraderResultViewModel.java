/*
 * Exposes one command to the bound view, and that command closes the screen; the class holds no
 * other state.
 */
package com.callalio.app.ui.vm.copy;

import android.app.Application;

import com.callalio.app.ui.vm.MyBaseViewModel;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class TraderResultViewModel extends MyBaseViewModel {
    @NotNull
    private final BindingCommand<?> refreshCommand = new BindingCommand<>((BindingAction) () -> {
        finish();
    });

    @NotNull
    public final BindingCommand<?> getRefreshCommand() {
        return this.refreshCommand;
    }

    public TraderResultViewModel(Application application) {
        super(application);
    }
}
