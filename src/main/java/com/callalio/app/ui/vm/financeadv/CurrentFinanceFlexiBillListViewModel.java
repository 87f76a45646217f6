/*
 * Holds a filter string and a refresh command for a bill list screen. Running the refresh command
 * does not reload any data; it closes the screen through finish() from the base view model. The
 * filter text starts empty and changes only through its setter.
 */
package com.callalio.app.ui.vm.financeadv;

import android.app.Application;

import com.callalio.app.ui.vm.MyBaseViewModel;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class CurrentFinanceFlexiBillListViewModel extends MyBaseViewModel {
    @NotNull
    private BindingCommand<?> refreshCommand;

    @NotNull
    private String filterText = "";

    public CurrentFinanceFlexiBillListViewModel(Application application) {
        super(application);
        this.refreshCommand = new BindingCommand<>(() -> onRefreshCommand(this));
    }

    /**
     * Static so that the lambda built in the constructor passes the view model in explicitly. The
     * only effect is closing the current screen.
     */
    private static final void onRefreshCommand(CurrentFinanceFlexiBillListViewModel model) {
        model.finish();
    }

    @NotNull
    public final BindingCommand<?> getRefreshCommand() {
        return this.refreshCommand;
    }

    @NotNull
    public final String getFilterText() {
        return this.filterText;
    }

    public final void setFilterText(@NotNull String filterText) {
        this.filterText = filterText;
    }
}
