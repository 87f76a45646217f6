/*
 * Backs the trader result screen with a single back command that closes the page through the base
 * view model's finish. It holds no other state.
 */
package com.callalio.bz_futures.copy.viewmodel;

import android.app.Application;

import com.callalio.app.ui.vm.MyBaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.jetbrains.annotations.NotNull;

public final class TraderResultViewModel extends MyBaseViewModel {
    @NotNull
    private final BindingCommand<?> backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TraderResultViewModel.this.finish();
        }
    });

    public TraderResultViewModel(@NotNull Application application) {
        super(application);
    }

    @NotNull
    public final BindingCommand<?> getBackCommand() {
        return this.backCommand;
    }
}
