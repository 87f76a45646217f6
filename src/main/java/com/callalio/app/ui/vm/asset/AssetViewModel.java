/*
 * Backs the asset home screen: its labels are resolved from resources when the object is built,
 * and its commands each open a screen in the container, some passing a Bundle flag. isLoggedIn
 * starts from the "sp_login" preference and is then kept in step with the loginFlag of sticky
 * TokenData events. The token subscription is created in registerRxBus and removed in removeRxBus
 * through the same field.
 */
package com.callalio.app.ui.vm.asset;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.AssetDetailFragment;
import com.callalio.app.ui.fragment.BonusFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.bonus.RewardFragment;
import com.callalio.app.ui.fragment.draw.DrawListFragment;
import com.callalio.app.ui.fragment.oppo.OppoAssetDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class AssetViewModel extends MyBaseViewModel {

    /**
     * Held so removeRxBus can remove the subscription that registerRxBus added. It is null before
     * registration.
     */
    private Disposable tokenSubscription;

    /**
     * Each label is resolved once, at construction, through getString3. Nothing in this class sets
     * them again.
     */
    public ObservableField<String> totalAssetLabel = new ObservableField<>(getString3(R.string.App_BalanceIndex_MyTotalAsset));
    public ObservableField<String> withdrawLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_Withdraw));
    public ObservableField<String> depositLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_Deosit));
    public ObservableField<String> balanceDetailLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_BalanceDetail));
    public ObservableField<String> miningLabel = new ObservableField<>(getString3(R.string.dft_mining_str));
    public ObservableField<String> rewardsLabel = new ObservableField<>(getString3(R.string.App_My_DftRewards));
    public ObservableField<String> financialLogLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_FinancialLog));
    public ObservableField<String> loginFirstLabel = new ObservableField<>(getString3(R.string.App_BalanceIndexNoLogin_LoginFirst));
    public ObservableField<String> loginNowLabel = new ObservableField<>(getString3(R.string.App_FavouriteListNoLogin_LoginNow));
    /**
     * Starts from the stored "sp_login" value and is then replaced by the loginFlag of each
     * TokenData event.
     */
    public ObservableBoolean isLoggedIn = new ObservableBoolean(SpHelper.getInstance().getBoolean("sp_login"));
    /**
     * Reloads nothing itself: it calls startLoginStep from the base class.
     */
    public BindingCommand refreshCommand10 = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startLoginStep();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Holds NumberUtils.getDefaultText(). detailCommand passes it as "bundle_asset", and nothing
     * in this class changes it.
     */
    public ObservableField<String> defaultCurrency = new ObservableField<>(NumberUtils.getDefaultText());

    public BindingCommand drawCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            // The Bundle passed here is empty.
            startContainerBar(DrawListFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand coinCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            // coinCommand passes "bundle_flag" as true, while bonusCommand passes false for the
            // same key.
            bundle.putBoolean("bundle_flag", true);
            startContainerBar(CoinFragment.class.getCanonicalName(),bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand detailCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_asset", defaultCurrency.get());
            // OppoAssetDetailFragment opens only when Build.MANUFACTURER equals this literal,
            // ignoring case. Every other device gets AssetDetailFragment.
            if(Build.MANUFACTURER.equalsIgnoreCase("1OPPO1"))
                startContainerBar(OppoAssetDetailFragment.class.getCanonicalName(), bundle);
            else
                startContainerBar(AssetDetailFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand logCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startContainerBar(LogFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand rewardCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startContainerBar(RewardFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand bonusCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            startContainerBar(BonusFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public AssetViewModel(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The sticky subscription replays the last posted TokenData at subscribe time, so a login
        // state posted before registration is applied at once.
        tokenSubscription = RxBus.getDefault().toObservableSticky(TokenData.class).subscribe(new Consumer<TokenData>() {
            public void accept(TokenData tokenData) {
                isLoggedIn.set(tokenData.loginFlag);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(tokenSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the single subscription added in registerRxBus.
        RxSubscriptions.remove(tokenSubscription);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
