/*
 * Holds the lock figures for a my-lock screen. A caller assigns trInfo and calls updateLockTexts,
 * which copies its locked, unlocking and balance values into bound text fields with a DFT suffix.
 */
package com.callalio.app.ui.vm.lock;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MyLockViewModel extends MyBaseViewModel {

    /**
     * Must be set before updateLockTexts has any effect, and nothing in this class fills it.
     */
    public TrInfoData trInfo;

    public ObservableField<String> myLockTitle = new ObservableField<>(getString(R.string.App_DftRewards_MyLock));
    public ObservableField<String> currentLockTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_CurrentLock));
    public ObservableField<String> unlockingTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Unlocking));
    public ObservableField<String> availableBalanceTitle = new ObservableField<>(getString(R.string.App_SellDfc_AvailableBalance));

    public MyLockViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Null until updateLockTexts runs with a non-null trInfo.
     */
    public ObservableField<String> lockedNumText = new ObservableField<>();
    public ObservableField<String> unlockedNumText = new ObservableField<>();
    public ObservableField<String> balanceText = new ObservableField<>();

    public void updateLockTexts(){
        if(trInfo != null){
            // Values are concatenated as returned, with no number formatting, unlike in
            // MiningViewModel, so a returned "12.5" shows as "12.5DFT".
            lockedNumText.set(trInfo.getLocked_num()+"DFT");
            unlockedNumText.set(trInfo.getUnlocked_process_num()+"DFT");
            balanceText.set(trInfo.getBalance()+"DFT");
        }
    }
}
