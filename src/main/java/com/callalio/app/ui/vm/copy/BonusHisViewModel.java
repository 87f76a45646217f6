/*
 * Holds display state for a bonus history screen: a title and two section titles chosen from
 * string resources by a follower-or-trader flag, an expand toggle, and a command that closes the
 * screen. initTitles must run with a context and the screen's arguments before the titles are
 * read, because they start empty.
 */
package com.callalio.app.ui.vm.copy;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.follow.Bean;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class BonusHisViewModel extends MyBaseViewModel {
    /**
     * Closes the screen; it does no reloading.
     */
    @NotNull
    private final BindingCommand<?> refreshCommand = new BindingCommand<>((BindingAction) () -> {
        finish();
    });

    @NotNull
    public final BindingCommand<?> getRefreshCommand() {
        return this.refreshCommand;
    }

    @NotNull
    private ObservableField<String> title = new ObservableField<>("");

    @NotNull
    public final ObservableField<String> getTitle() {
        return this.title;
    }

    /**
     * Starts true, so the section shows expanded until toggleCommand inverts it.
     */
    @NotNull
    private ObservableBoolean expanded = new ObservableBoolean(true);

    @NotNull
    public final BindingCommand<?> getToggleCommand() {
        return this.toggleCommand;
    }

    @NotNull
    private final BindingCommand<?> toggleCommand = new BindingCommand<>((BindingAction) () -> {
        this.expanded.set(!this.expanded.get());
    });

    @NotNull
    public final ObservableBoolean getExpanded() {
        return this.expanded;
    }

    /**
     * Plain strings, not observable fields, so the view has to read them after initTitles; a later
     * change is not pushed to bindings.
     */
    @NotNull
    private String receivingHistoryTitle = "";

    @NotNull
    public final String getReceivingHistoryTitle() {
        return this.receivingHistoryTitle;
    }

    @NotNull
    private String consumptionHistoryTitle = "";

    @NotNull
    public final String getConsumptionHistoryTitle() {
        return this.consumptionHistoryTitle;
    }

    @NotNull
    private ObservableBoolean loading = new ObservableBoolean(false);

    @NotNull
    private ObservableBoolean hasMore = new ObservableBoolean(false);

    @NotNull
    private ObservableBoolean showEmpty = new ObservableBoolean(false);

    @NotNull
    private ObservableBoolean showError = new ObservableBoolean(false);

    @NotNull
    private ArrayList<Bean> bonusList = new ArrayList<>();

    /**
     * Defaults to true and is replaced from the bundle in initTitles.
     */
    private boolean isFollower = true;

    public final void initTitles(@NotNull Context context, @NotNull Bundle bundle) {
        // A bundle without bundle_flag yields true, which selects the follower strings; false
        // selects the trader strings for all three titles.
        this.isFollower = bundle.getBoolean("bundle_flag", true);
        this.title.set(context.getString(this.isFollower ? R.string.digi_app_exchange_copytrade_followerHome_bonusHistory : R.string.digi_app_exchange_copytrade_traderHome_bonusHistory));
        this.receivingHistoryTitle = context.getString(this.isFollower ? R.string.digi_app_exchange_copytrade_followerHome_bonusHistory_receivingHistory : R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_receivingHistory);
        this.consumptionHistoryTitle = context.getString(this.isFollower ? R.string.digi_app_exchange_copytrade_followerHome_bonusHistory_consumptionHistory : R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_consumptionHistory);
    }

    public BonusHisViewModel(Application application) {
        super(application);
    }
}
