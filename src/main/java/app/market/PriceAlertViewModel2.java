/*
 * Backs a price alert screen for one trading pair. loadMarket fills in the pair, coin and current
 * price from the screen's arguments, and registerRxBus keeps the current price live by listening
 * for trade updates on the shared event bus. Toggle commands flip the cap, floor and repeat
 * switches. The save command checks the entered cap and floor against the live current price and
 * shows the first failed rule as a toast. Titles and labels are read once from string resources
 * when the instance is built.
 */
package app.market;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.ui.fragment.trade.AlertFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeData;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PriceAlertViewModel2 extends BaseViewModel {
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> priceAlertTitle = new ObservableField<>(getString(R.string.App_PriceAlert_PriceAlert));
    public ObservableField<String> myAlertsTitle = new ObservableField<>(getString(R.string.App_PriceAlert_MyAlerts));
    /**
     * Opens the list of existing alerts in a container screen, which is identified by the
     * fragment's canonical class name.
     */
    public BindingCommand openAlertsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(AlertFragment.class.getCanonicalName());
        }
    });
    public ObservableField<String> activateAlertTitle = new ObservableField<>(getString(R.string.App_PriceAlert_ActivateAlert));
    public ObservableField<String> pairTradeName = new ObservableField<>("");
    public ObservableField<String> currentPrice = new ObservableField<>("");
    public ObservableField<String> priceCapLabel = new ObservableField<>(getString(R.string.App_PriceAlert_PriceCap));
    public ObservableBoolean priceCapChecked = new ObservableBoolean(false);
    /**
     * Each toggle inverts its flag, and the bound switch shows the new value through data binding.
     */
    public BindingCommand togglePriceCapCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            priceCapChecked.set(!priceCapChecked.get());
        }
    });
    public ObservableField<String> enterPriceHint = new ObservableField<>(getString(R.string.App_PriceAlert_EnterPrice));
    public ObservableField<String> priceCap = new ObservableField<>("");
    public ObservableField<String> tradeCoin = new ObservableField<>("");

    public ObservableField<String> priceFloorLabel = new ObservableField<>(getString(R.string.App_PriceAlert_PriceFloor));
    public ObservableBoolean priceFloorChecked = new ObservableBoolean(false);
    public BindingCommand togglePriceFloorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            priceFloorChecked.set(!priceFloorChecked.get());
        }
    });
    public ObservableField<String> priceFloor = new ObservableField<>("");

    public ObservableField<String> repeatedAlertsLabel = new ObservableField<>(getString(R.string.App_PriceAlert_RepeatedAlerts));
    public ObservableBoolean repeatedAlertsChecked = new ObservableBoolean(false);
    public BindingCommand toggleRepeatedAlertsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            repeatedAlertsChecked.set(!repeatedAlertsChecked.get());
        }
    });

    public ObservableBoolean activateEnabled = new ObservableBoolean(true);
    public ObservableField<String> saveButtonLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayQrCode_SaveButton));
    public BindingCommand saveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // All three values are read once, so every check below compares against the same
            // snapshot of the live price.
            String cap = priceCap.get();
            String floor = priceFloor.get();
            String curPrice = currentPrice.get();

            // Rules are tried in order and stop at the first failure. An enabled cap must be
            // filled in and strictly above the current price; then an enabled floor must be filled
            // in and strictly below it. With a current price of 100, a cap of 100 or a floor of
            // 100 is rejected, while a cap of 101 and a floor of 99 pass. A switch that is off
            // skips its checks, whatever text is in its field.
            if (priceCapChecked.get() && TextUtils.isEmpty(cap)) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_NoPriceCapToast));
            } else if (priceCapChecked.get() && NumberUtils.parseDecimal(cap) <= NumberUtils.parseDecimal(curPrice)) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_PriceCapToast));
            } else if (priceFloorChecked.get() && TextUtils.isEmpty(floor)) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_NoPriceFloorToast));
            } else if (priceFloorChecked.get() && NumberUtils.parseDecimal(floor) >= NumberUtils.parseDecimal(curPrice)) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_PriceFloorToast));
            }
        }
    });

    private String activatedToast = getString(R.string.App_PriceAlert_ActivatedToast);
    private String deactivatedToast = getString(R.string.App_PriceAlert_DeactivatedToast);

    /**
     * Names the pair whose trade updates are applied; it stays empty until loadMarket runs.
     */
    String pairId = "";
    private Disposable subscription;
    /**
     * Defaults to 8 until loadMarket replaces it with the entity's precision.
     */
    private int pricePrecision = 8;

    public PriceAlertViewModel2(Application application) {
        super(application);
    }

    /**
     * The bus carries updates for every pair, so only updates whose pariTrade equals pairId
     * overwrite the displayed price.
     */
    private void updatePrice(TradeData data) {
        if (pairId.equals(data.pariTrade)) {
            currentPrice.set(data.getCurrent_currency().getNew_price());
        }
    }

    public void loadMarket(Bundle bundle) {
        // Expects a MarketEntity stored as a Serializable under "bundle_value". If the key is
        // absent, the cast yields null and the next line throws.
        MarketEntity entity = (MarketEntity) bundle.getSerializable("bundle_value");

        pairTradeName.set(entity.getPairTrade());
        tradeCoin.set(entity.getTrade());
        currentPrice.set(entity.getPrice());
        pairId = entity.getPairId();
        pricePrecision = entity.getPrice_precision();
    }

    @Override
    public void registerRxBus() {

        // Subscribes to every TradeData posted on the default bus. The no-op error consumer ends
        // the subscription quietly on a stream error, instead of sending the error to RxJava's
        // global error handler.
        subscription = RxBus.getDefault().toObservable(TradeData.class).subscribe(new Consumer<TradeData>() {
            @Override
            public void accept(TradeData tradeData) {
                updatePrice(tradeData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // errors are ignored
            }
        });

        // Registered here so that removeRxBus can remove it through the same registry.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        // This only undoes registerRxBus if that ran first; otherwise subscription is still null.
        RxSubscriptions.remove(subscription);
    }
}
