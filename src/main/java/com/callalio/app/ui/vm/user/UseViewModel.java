/*
 * Holds the state for a usage-history list screen: localized column titles, a list of entries, an
 * empty-state flag and a title field, plus a refresh command that closes the screen.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.user.UseData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;

public class UseViewModel extends MyBaseViewModel {
    public ObservableField<String> historyTitle = new ObservableField<>(getString3(R.string.use_history));

    public ObservableField<String> timeTitle = new ObservableField<>(getString3(R.string.App_PairDetailRecentTradeTab_Time));
    public ObservableField<String> pairsTitle = new ObservableField<>(getString3(R.string.App_Exchange_TradingPairs));
    public ObservableField<String> feeCoinTitle = new ObservableField<>(getString3(R.string.fee_coin));
    public ObservableField<String> backDataTitle = new ObservableField<>(getString3(R.string.back_data));

    public ArrayList<UseData> useList = new ArrayList<>();
    public ObservableField<String> titleText =new ObservableField<>();
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);

    public UseViewModel(Application application) {
        super(application);
        // Seeds six default UseData entries so the list has rows before any data arrives; field
        // initializers, including refreshCommand declared below, have already run by this point.
        for(int i=0;i<6;i++){
            useList.add(new UseData());
        }
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Refresh closes the screen rather than reloading useList.
            finish();
        }
    });
}
