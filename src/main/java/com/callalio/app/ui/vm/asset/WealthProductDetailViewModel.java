/*
 * Backs a detail screen for one wealth-product holding. bindProduct reads a product type name and
 * a serialized holding from a Bundle, casts the holding to the class that matches the type, and
 * copies its values into observable groups (header, buttons, details) for data binding. Flexi
 * holdings fill only the header and the interest button, while stable and advanced holdings also
 * fill the details group. The click commands read the same state: the bill command needs the flexi
 * holding kept by bindProduct, and the expand command toggles only when the bound data is a Hold.
 * After registerRxBus, any RefreshEvent posted on the bus closes the screen until removeRxBus
 * drops the subscription.
 */
package com.callalio.app.ui.vm.asset;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.financeadv.Hold;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceFlexiBillListFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import io.reactivex.disposables.Disposable;
import resource.ResourceUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import java.io.Serializable;
import com.callalio.app.Utils.DateUtils;

public class WealthProductDetailViewModel extends MyBaseViewModel {

    /**
     * Carries no data; posting an instance on RxBus finishes every instance of this view model
     * whose bus subscription is registered.
     */
    public static class RefreshEvent {
    }

    /**
     * Constant names must equal the string stored under bundle_product_type, because bindProduct
     * resolves it with valueOf; an unknown name throws IllegalArgumentException and a missing key
     * throws NullPointerException.
     */
    public enum ProductType {
        flexi,
        stable,
        advanced
    }

    private ProductType productType;
    /**
     * Raw bundle object whose runtime class must match productType (Hold for flexi,
     * HoldAssetData.AssetListBean for stable, FundAssetData.ListBean for advanced), or the casts
     * in bindProduct throw ClassCastException.
     */
    public Serializable productData;
    private Disposable rxSubscription;


    public class HeaderFields {
        public ObservableBoolean visible = new ObservableBoolean(false);
        public ObservableBoolean selected = new ObservableBoolean(false);
        /**
         * These initial texts are resolved once, when the view model builds its header group, and
         * are not read again afterwards.
         */
        public ObservableField<String> titleText = new ObservableField(getString3(R.string.Web_1028_D2));
        public ObservableField<String> currencyLogo = new ObservableField<>();
        public ObservableField<String> currencyMark = new ObservableField<>();
        public ObservableField<String> fundName = new ObservableField<>();
        public ObservableField<String> typeLabel = new ObservableField<>();
        public ObservableField<String> holdAmount = new ObservableField<>();
        public ObservableField<String> subscribeMoreText = new ObservableField<>(translate("Subscribe more"));
        public ObservableField<String> actionText = new ObservableField<>(getString3(R.string.App_1108_C47));


    }

    /**
     * bindProduct sets showFlexi and showAdvanced as a pair, so at most one is true after binding
     * a product; stable products clear both.
     */
    public class ButtonState {
        public ObservableBoolean showFlexi = new ObservableBoolean(true);
        public ObservableBoolean showAdvanced = new ObservableBoolean(false);
        public ObservableField<String> totalInterest = new ObservableField<>();
    }

    public class DetailFields {
        public ObservableField<String> status = new ObservableField<>();
        public ObservableField<String> period = new ObservableField<>();
        public ObservableField<String> profitRate = new ObservableField<>();
        public ObservableField<String> holdAmount = new ObservableField<>();
        public ObservableField<String> profit = new ObservableField<>();
        public ObservableField<String> returnRate = new ObservableField<>();
        public ObservableField<String> runPeriod = new ObservableField<>();
        public ObservableField<String> endTime = new ObservableField<>();//到期日期
    }

    public class ClickCommands {
        public BindingCommand closeClick = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        public BindingCommand billClick = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Opens the bill list only for flexi products; flexiHold is set only by the flexi
                // branch of bindProduct, so before binding or for other types the click does
                // nothing.
                if (productType == ProductType.flexi && flexiHold != null) {
                    Bundle bundle = new Bundle();
                    // The numeric currency id travels as a string, e.g. id 3 becomes "3", so the
                    // receiving fragment has to read it with getString.
                    bundle.putString("currencyId", String.valueOf(flexiHold.getCurrency_id()));
                    bundle.putString("currencyMark", flexiHold.getCurrency_mark());
                    startContainerBar(CurrentFinanceFlexiBillListFragment.class.getCanonicalName(), bundle);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        public BindingCommand managerClick = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                UrlJumpUtils.jump(getApplication().getApplicationContext(),
                        "exampleapp://jump/splash?action=manager.ManagerFragment");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        // only flexible holdings can be expanded
        public BindingCommand expandClick = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The instanceof test also rejects null, so the toggle happens only when the bound
                // data is a Hold.
                if (productData != null && productData instanceof Hold) {
                    visibility.expanded.set(!visibility.expanded.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    // values are toggled to notify the view
    public class VisibilityState {
        /**
         * ObservableBoolean notifies only on an actual change, so flipping guarantees one
         * notification per bindProduct call; observers must react to any change rather than to a
         * true value.
         */
        public ObservableBoolean loaded = new ObservableBoolean(false);
        public ObservableBoolean expanded = new ObservableBoolean(false);
    }

    public HeaderFields header = new HeaderFields();
    public ButtonState buttons = new ButtonState();
    public DetailFields details = new DetailFields();
    public ClickCommands commands = new ClickCommands();
    public VisibilityState visibility = new VisibilityState();
    /**
     * Set only by the flexi branch of bindProduct and read by billClick.
     */
    private Hold flexiHold;

    public WealthProductDetailViewModel(Application application) {
        super(application);

    }

    /**
     * Appends the localized day unit to the count, e.g. 30 gives "30" followed by that unit
     * string; the count is not checked, so 0 or negative values are shown as given.
     */
    public String formatDayUnit(int days	) {
        return String.valueOf(days) + ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit);
    }

    /**
     * Must run before the click commands that depend on flexiHold or productData; fields the
     * chosen branch does not write keep their earlier values.
     */
    public void bindProduct(Bundle data, Context context) {


        // With no bundle, nothing changes except the loaded flag at the end.
        if (data != null) {
            this.productType =
                    ProductType.valueOf(data.getString("bundle_product_type"));

            productData = data.getSerializable("bundle_product_data");
            if (productType == ProductType.flexi) {

                flexiHold = (Hold) productData;
                header.currencyMark.set(flexiHold.getCurrency_mark());
                header.currencyLogo.set(flexiHold.getCurrency_logo());
                header.typeLabel.set(context.getString(R.string.Balance_Flexible));
                header.holdAmount.set(flexiHold.getHold());
                buttons.showFlexi.set(true);
                buttons.showAdvanced.set(false);
                buttons.totalInterest.set(flexiHold.getTotal_interest());

            } else if (productType == ProductType.stable) {
                HoldAssetData.AssetListBean item =
                        (HoldAssetData.AssetListBean) productData;
                // The logo is looked up by currency mark in the shared currencyMap; for an unknown
                // mark currencyLogo keeps its earlier value instead of being cleared.
                if (CommonUtils.currencyMap.get(item.getCollect_currency_mark()) != null) {
                    header.currencyLogo.set(CommonUtils.currencyMap.get(item.getCollect_currency_mark()).getCurrency_logo());
                }
                header.currencyMark.set(item.getCollect_currency_mark());
                header.fundName.set(item.getFund_name());
                header.typeLabel.set(context.getString(R.string.Web_1123_B0));
                // Stable products show the purchase price as the header amount and leave
                // details.holdAmount unset.
                header.holdAmount.set(item.getPurchase_price());
                buttons.showFlexi.set(false);
                buttons.showAdvanced.set(false);

                // getStatusDes maps the numeric status to a string resource id, which the context
                // then resolves to text.
                details.status.set(context.getString(FundListData.ListBean.getStatusDes(item.getStatus())));
                details.period.set(formatDayUnit(item.getProduct_limit()));
                details.profitRate.set(item.getProfit_rate());
                // Profit gets DecimalUtils formatting plus a space and the currency mark here,
                // whereas the advanced branch shows the raw profit value without a mark.
                details.profit.set(DecimalUtils.formatAmount(item.getProfit_price()) + " " + item.getCollect_currency_mark());
                details.returnRate.set(NumberUtils.formatRate(item.getReturn_rate()));
                // runPeriod reads as "start ~ end", and endTime repeats the end date on its own.
                details.runPeriod.set(DateUtils.formatDate(item.getRun_begin_time()) + " ~ "
                        + DateUtils.formatDate(item.getRun_end_time()));
                details.endTime.set(DateUtils.formatDate(item.getRun_end_time()));
            } else if (productType == ProductType.advanced) {
                FundAssetData.ListBean item =
                        (FundAssetData.ListBean) productData;

                if (CommonUtils.currencyMap.get(item.getColl_mark()) != null) {
                    header.currencyLogo.set(CommonUtils.currencyMap.get(item.getColl_mark()).getCurrency_logo());
                }


                header.currencyMark.set(item.getColl_mark());
                header.fundName.set(item.getFund_name());
                header.typeLabel.set(context.getString(R.string.Web_1123_B1));
                // Advanced products show the user hold value in the header and the user hold
                // amount with its currency mark in the details.
                header.holdAmount.set(item.getUser_hold_value());
                buttons.showFlexi.set(false);
                buttons.showAdvanced.set(true);

                details.status.set(context.getString(FundListData.ListBean.getStatusDes(item.getStatus())));
                details.period.set(formatDayUnit(item.getProduct_limit()));

                details.profitRate.set(item.getProfit_rate());
                details.holdAmount.set(item.getUser_hold_amount() + " " + item.getColl_mark());
                details.profit.set(item.getProfit_value());
                details.returnRate.set(NumberUtils.formatRate(item.getReturn_rate()));
                details.runPeriod.set(DateUtils.formatDate(item.getRun_begin_time()) + " ~ " +
                        DateUtils.formatDate(item.getRun_end_time()));
                details.endTime.set(DateUtils.formatDate(item.getRun_end_time()));

            }
        }
        // Runs even when data is null, so the view is notified after every call.
        visibility.loaded.set(!visibility.loaded.get());
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any RefreshEvent posted while registered finishes this screen; the Disposable is kept so
        // removeRxBus can remove the same subscription.
        rxSubscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            // Supplying an error consumer keeps bus errors away from RxJava's default onError
            // handling; they are ignored here.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Relies on registerRxBus having stored rxSubscription, since this removes that exact
        // Disposable.
        RxSubscriptions.remove(rxSubscription);
    }




}
