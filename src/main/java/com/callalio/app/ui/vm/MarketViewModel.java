/*
 * Declares a view model that hands the application to its base class and exposes one bindable
 * command.
 */
package com.callalio.app.ui.vm;

import android.app.Application;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 市场界面 ViewModel。
 */
public class MarketViewModel extends MyBaseViewModel {
    public MarketViewModel(Application application) {
        super(application);
    }

    /**
     * Running this command calls an empty action, so a view bound to it gets no effect.
     */
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
}
