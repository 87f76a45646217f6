/*
 * Holds the screen state for a bonus history page shared by two roles, with the role chosen from a
 * boolean in the screen's argument bundle. The view must call initTitles with a context and the
 * arguments before it reads the titles. Until then the receiving and consumption titles stay empty
 * strings, and the page title stays an empty observable. The back command finishes the page
 * through the base view model. The toggle command flips the expanded flag, which the view can bind
 * to show or hide content.
 */
package com.callalio.bz_futures.copy.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.copy.data.model.Bean;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BonusHisViewModel extends MyBaseViewModel {
    @NotNull
    private final BindingCommand<?> backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            BonusHisViewModel.this.finish();
        }
    });
    @NotNull
    private ObservableField<String> title = new ObservableField<>("");
    @NotNull
    private ObservableBoolean expanded = new ObservableBoolean(true);
    @NotNull
    private final BindingCommand<?> toggleCommand;
    @NotNull
    private String receivingTitle;
    @NotNull
    private String consumptionTitle;
    @NotNull
    private ObservableBoolean isLoading;
    @NotNull
    private ObservableBoolean isRefreshing;
    @NotNull
    private ObservableBoolean hasError;
    @NotNull
    private ObservableBoolean isEmpty;
    @NotNull
    private ArrayList<Bean> bonusList;
    private boolean isFollower;

    public BonusHisViewModel(@NotNull Application application) {
        super(application);

        // Each run inverts the flag, so the first trigger collapses the content (true to false)
        // and the second expands it again.
        this.toggleCommand = new BindingCommand<>(() -> {
            this.expanded.set(!this.expanded.get());
        });
        this.receivingTitle = "";
        this.consumptionTitle = "";
        this.isLoading = new ObservableBoolean(false);
        this.isRefreshing = new ObservableBoolean(false);
        this.hasError = new ObservableBoolean(false);
        this.isEmpty = new ObservableBoolean(false);
        this.bonusList = new ArrayList<>();
        // Defaults to follower, matching the default that initTitles passes to getBoolean.
        this.isFollower = true;
    }

    public final void initTitles(@NotNull Context context, @NotNull Bundle args){
        // A missing key reads as true, so follower strings are used unless the bundle sets the
        // flag to false.
        isFollower = args.getBoolean("bundle_flag",true);
        title.set(isFollower ? context.getString(R.string.digi_app_exchange_copytrade_followerHome_bonusHistory)
                : context.getString(R.string.digi_app_exchange_copytrade_traderHome_bonusHistory));

        // Plain strings rather than observables, so a binding that read them before initTitles
        // keeps the empty value.
        receivingTitle = isFollower ? context.getString(R.string.digi_app_exchange_copytrade_followerHome_bonusHistory_receivingHistory)
                : context.getString(R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_receivingHistory);
        consumptionTitle = isFollower ? context.getString(R.string.digi_app_exchange_copytrade_followerHome_bonusHistory_consumptionHistory)
                : context.getString(R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_consumptionHistory);
    }

    @NotNull
    public final BindingCommand<?> getBackCommand() {
        return this.backCommand;
    }

    @NotNull
    public final BindingCommand<?> getToggleCommand() {
        return this.toggleCommand;
    }

    @NotNull
    public final ObservableBoolean getExpanded() {
        return this.expanded;
    }

    @NotNull
    public final String getConsumptionTitle() {
        return consumptionTitle;
    }

    @NotNull
    public final String getReceivingTitle() {
        return receivingTitle;
    }

    @NotNull
    public final ObservableField<String> getTitle() {
        return title;
    }
}
