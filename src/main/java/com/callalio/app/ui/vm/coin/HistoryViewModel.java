/*
 * Holds the state of a deposit history screen: translated titles, a loading flag and the coin that
 * is shown. One command closes the screen, and the other opens AccelerateFragment for the coin and
 * logs the event.
 */
package com.callalio.app.ui.vm.coin;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.AnalyticsUtils2;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.fragment.coin.AccelerateFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 充值记录
 */
public class HistoryViewModel extends MyBaseViewModel{

    public ObservableField<String> historyTitle = new ObservableField<>(translate("App_Deposit_History"));
    public ObservableField<String> notArriveTitle = new ObservableField<>(translate("App_DepositHistory_DepositNotArrive"));
    /**
     * Not set here; its value is put into the bundle under "bundle_value", so it must be assigned
     * before depositNotArriveCommand runs.
     */
    public AssetData.Coin coin;
    public ObservableBoolean loading = new ObservableBoolean(false);

    public HistoryViewModel(Application application) {
        super(application);
    }

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Calls finish(), not a reload, when the refresh binding fires.
            finish();
        }
    });

    public BindingCommand depositNotArriveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle  =new Bundle();
            bundle.putSerializable("bundle_value",coin);
            // The target fragment is named by its canonical class name and gets the bundle that
            // holds the coin.
            startContainerActivity(AccelerateFragment.class.getCanonicalName(), bundle);
            AnalyticsUtils2.logEvent("Deposit_not_success", new Bundle());
        }
    });


}
