/*
 * Backs an asset menu screen with resource-loaded labels, a login flag and one binding command per
 * menu entry, each opening a container page. loggedIn starts from the stored login flag and then
 * follows TokenData events from the RxBus. That subscription is added to RxSubscriptions in
 * registerRxBus and removed in removeRxBus. Apart from the bundles they build, the commands hold
 * no state.
 */
package app.asset;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.AssetDetailFragment;
import com.callalio.app.ui.fragment.BonusFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.bonus.RewardFragment;
import com.callalio.app.ui.fragment.draw.DrawListFragment;
import com.callalio.app.ui.fragment.oppo.OppoAssetDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.storage.SpUtils;

public class AssetMenuViewModel extends AppBaseViewModel {
    /**
     * The TokenData subscription, set in registerRxBus and used by removeRxBus; null before
     * registration.
     */
    private Disposable disposable;
    public ObservableField<String> totalLabel = new ObservableField<>(getString(R.string.App_BalanceIndex_MyTotalAsset));
    public ObservableField<String> withdrawLabel = new ObservableField<>(getString(R.string.App_BalanceDetail_Withdraw));
    public ObservableField<String> depositLabel = new ObservableField<>(getString(R.string.App_BalanceDetail_Deosit));
    public ObservableField<String> detailLabel = new ObservableField<>(getString(R.string.App_BalanceDetail_BalanceDetail));
    public ObservableField<String> miningLabel = new ObservableField<>(getString(R.string.dft_mining_str));
    public ObservableField<String> rewardsLabel = new ObservableField<>(getString(R.string.App_My_DftRewards));
    public ObservableField<String> financialLogLabel = new ObservableField<>(getString(R.string.App_BalanceDetail_FinancialLog));
    public ObservableField<String> loginHintLabel = new ObservableField<>(getString(R.string.App_BalanceIndexNoLogin_LoginFirst));
    public ObservableField<String> favouriteLoginLabel = new ObservableField<>(getString(R.string.App_FavouriteListNoLogin_LoginNow));

    /**
     * Read once from the default preferences at construction; after that it changes only through
     * TokenData events.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(SpUtils.getDefault().getBoolean("sp_login"));

    /**
     * Starts the login flow through the base view model's openLoginStep.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openLoginStep();
        }
    });

    /**
     * Starts as the empty approximate placeholder; assetDetailCommand passes its current text as
     * bundle_asset.
     */
    public ObservableField<String> assetKey = new ObservableField<>(DigitalAmountFormatter.formatEmptyApproxPlaceholder());

    /**
     * Opens DrawListFragment with an empty argument bundle.
     */
    public BindingCommand drawCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle data = new Bundle();
            openContainerBarWithArgs(DrawListFragment.class.getCanonicalName(), data);
        }
    });

    /**
     * Passes bundle_flag true to CoinFragment, while bonusCommand passes false to BonusFragment.
     */
    public BindingCommand rechargeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle data = new Bundle();
            data.putBoolean("bundle_flag", true);
            openContainerBarWithArgs(CoinFragment.class.getCanonicalName(), data);
        }
    });

    public BindingCommand assetDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle data = new Bundle();
            data.putString("bundle_asset", assetKey.get());

            // Chooses between two detail pages by comparing Build.MANUFACTURER with a fixed
            // string, ignoring case; both receive the same bundle.
            if (Build.MANUFACTURER.equalsIgnoreCase("1OPPO1"))
                openContainerBarWithArgs(OppoAssetDetailFragment.class.getCanonicalName(), data);
            else
                openContainerBarWithArgs(AssetDetailFragment.class.getCanonicalName(), data);
        }
    });

    public BindingCommand logCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(LogFragment.class.getCanonicalName());
        }
    });

    public BindingCommand rewardCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(RewardFragment.class.getCanonicalName());
        }
    });

    public BindingCommand bonusCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle data = new Bundle();
            data.putBoolean("bundle_flag", false);
            openContainerBarWithArgs(BonusFragment.class.getCanonicalName(), data);
        }
    });

    public AssetMenuViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each TokenData posted on the default bus copies its loginFlag into loggedIn; errors from
        // the stream are ignored.
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                                                        @Override
                                                        public void accept(TokenData tokenData) {
                                                            loggedIn.set(tokenData.loginFlag);
                                                        }
                                                    },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // The subscription is registered globally, so it must be removed in removeRxBus, or
        // the view model keeps receiving events after teardown.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Needs registerRxBus to have run first so that disposable refers to the subscription
        // being removed.
        RxSubscriptions.remove(disposable);
    }
}
