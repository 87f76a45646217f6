/*
 * Backs a transfer status screen whose title comes from a string resource. Its reload command
 * closes the screen and then posts a WealthProductDetailViewModel.RefreshEvent on the default
 * RxBus, so any subscriber to that event can refresh once the user leaves.
 */
package com.callalio.app.ui.vm.financeadv;

import android.app.Application;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.asset.WealthProductDetailViewModel;

import org.jetbrains.annotations.NotNull;

import resource.ResourceUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;

public final class CurrentFinanceTransterStatusViewModel extends MyBaseViewModel {
    private String statusTitle = ResourceUtils.getString(R.string.Flexi_1219_D0);

    @NotNull
    private BindingCommand<?> reloadCommand;

    public CurrentFinanceTransterStatusViewModel(Application application) {
        super(application);
        this.reloadCommand = new BindingCommand<>(() -> onReloadCommand(this));
    }

    /**
     * finish() runs before the event is posted, so the screen is already closing when subscribers
     * react to the RefreshEvent.
     */
    private static final void onReloadCommand(CurrentFinanceTransterStatusViewModel model) {
        model.finish();
        RxBus.getDefault().post(new WealthProductDetailViewModel.RefreshEvent());
    }

    @NotNull
    public final BindingCommand<?> getReloadCommand() {
        return this.reloadCommand;
    }
}
