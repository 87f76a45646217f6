/*
 * Holds the titles and three amount texts for a lock summary screen; a caller assigns trInfo and
 * then calls updateTexts to copy its locked, unlocking and balance values into the bound fields
 * with a DFT suffix.
 */
package app.lock;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LockInfoViewModel extends BaseViewModel {
    public ObservableField<String> myLockTitle = new ObservableField<>(getString(R.string.App_DftRewards_MyLock));
    public ObservableField<String> currentLockTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_CurrentLock));
    public ObservableField<String> unlockingTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Unlocking));
    public ObservableField<String> availableBalanceLabel = new ObservableField<>(getString(R.string.App_SellDfc_AvailableBalance));
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> lockedText = new ObservableField<>();
    public ObservableField<String> unlockedText = new ObservableField<>();
    public ObservableField<String> balanceText = new ObservableField<>();
    public TrInfoData trInfo;
    public LockInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Does nothing while trInfo is null, so the three texts keep their previous values (null at
     * first). The values are joined to the suffix as they are; a locked number of 100 shows as
     * "100DFT".
     */
    public void updateTexts() {
        if (trInfo != null) {
            lockedText.set(trInfo.getLocked_num() + "DFT");
            unlockedText.set(trInfo.getUnlocked_process_num() + "DFT");
            balanceText.set(trInfo.getBalance() + "DFT");
        }

    }
}
