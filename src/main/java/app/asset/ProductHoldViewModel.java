/*
 * Builds the bound display state for one held-product screen from a Bundle. loadProduct reads a
 * product type and a serialized product object, casts the object to the model for that type and
 * copies its fields into headerState, buttonState and detailState. Flexible holdings fill only the
 * header and the button; the stable and advanced branches hide the button and also fill the detail
 * fields. The commands read the productType, hold and productData fields later, so openListCommand
 * and toggleExpandCommand do nothing useful until loadProduct has run with a bundle. registerRxBus
 * ties the screen to RefreshEvent, and removeRxBus drops that subscription again.
 */
package app.asset;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.financeadv.Hold;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceFlexiBillListFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import app.resource.LangManager;

import java.io.Serializable;

public class ProductHoldViewModel extends BaseViewModel {
    /**
     * loadProduct matches these constant names exactly against the bundle_product_type string
     * through valueOf, so renaming a constant changes which bundles load.
     */
    public enum ProductType {
        flexi,
        stable,
        advanced
    }

    /**
     * Holds whichever model the bundle carried: a Hold, a stable asset bean or an advanced asset
     * bean. toggleExpandCommand checks its runtime class.
     */
    public Serializable productData;
    /**
     * Set only in the flexi branch, so it stays null for the other types and openListCommand then
     * does nothing.
     */
    private Hold hold;
    /**
     * Stays null until loadProduct runs with a non-null bundle.
     */
    private ProductType productType;
    public HeaderState headerState = new HeaderState();
    public ButtonState buttonState = new ButtonState();
    public DetailState detailState = new DetailState();

    /**
     * loadProduct never writes title, hintText or actionLabel, so they keep the texts given here;
     * checkable and selected keep false in this class.
     */
    public class HeaderState {
        public ObservableBoolean checkable = new ObservableBoolean(false);
        public ObservableBoolean selected = new ObservableBoolean(false);
        /**
         * Resolved from resources when the view model is constructed, because inner-class field
         * initializers run as the outer field is created.
         */
        public androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>(getString(R.string.Web_1028_D2));
        public androidx.databinding.ObservableField<String> logoUrl = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> currencyMark = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> fundName = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> balanceLabel = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> amount = new androidx.databinding.ObservableField<>();

        public androidx.databinding.ObservableField<String> hintText = new androidx.databinding.ObservableField<>(getTranslation("Subscribe more"));
        public androidx.databinding.ObservableField<String> actionLabel = new androidx.databinding.ObservableField<>(getString(R.string.App_1108_C47));
    }

    /**
     * Flexi sets visible true and active false and puts the total interest in buttonText. Stable
     * sets both flags false. Advanced hides the button but sets active true. buttonText is written
     * only for flexi.
     */
    public class ButtonState {
        public ObservableBoolean visible = new ObservableBoolean(true);
        public ObservableBoolean active = new ObservableBoolean(false);
        public androidx.databinding.ObservableField<String> buttonText = new androidx.databinding.ObservableField<>();
    }

    /**
     * Only the stable and advanced branches write these fields, and only advanced writes
     * holdAmount, so for a flexi holding every field stays null.
     */
    public class DetailState {
        public androidx.databinding.ObservableField<String> status = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> limit = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> profitRate = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> holdAmount = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> profitValue = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> returnRate = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> runPeriod = new androidx.databinding.ObservableField<>();
        public androidx.databinding.ObservableField<String> endTime = new androidx.databinding.ObservableField<>();
    }

    public CommandHolder commands = new CommandHolder();

    public class CommandHolder {
        public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        public me.goldze.mvvmhabit.binding.command.BindingCommand openListCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                // Acts only after a flexi load, because hold is set nowhere else.
                if (productType == ProductHoldViewModel.ProductType.flexi && hold != null) {
                    Bundle bundle = new Bundle();
                    // The currency id goes through String.valueOf, so the bill list fragment
                    // receives both arguments as strings.
                    bundle.putString("currencyId", String.valueOf(hold.getCurrency_id()));
                    bundle.putString("currencyMark", hold.getCurrency_mark());
                    openContainerBarWithArgs(CurrentFinanceFlexiBillListFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        public me.goldze.mvvmhabit.binding.command.BindingCommand openManagerCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                // Uses a fixed in-app jump link with the application context, so the target does
                // not depend on the loaded product.
                UrlJumpUtils.jump(getApplication().getApplicationContext(), "exchange://jump/splash?action=manager.ManagerFragment");
            }
        });
        public me.goldze.mvvmhabit.binding.command.BindingCommand toggleExpandCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                // Only a flexi holding, whose data is a Hold, can toggle. The command flips
                // expandState.visible, not expanded. expandState is initialized after this holder,
                // which works because it is only read when the command runs.
                if (productData != null && productData instanceof Hold) {
                    expandState.visible.set(!expandState.visible.get());
                }
            }
        });
    }

    /**
     * loadProduct sets expanded to true on every call. visible starts false and changes only
     * through toggleExpandCommand.
     */
    public class ExpandState {
        public ObservableBoolean expanded = new ObservableBoolean(false);
        public ObservableBoolean visible = new ObservableBoolean(false);
    }

    public ProductHoldViewModel.ExpandState expandState = new ExpandState();

    /**
     * Set by registerRxBus so that removeRxBus can remove the same subscription.
     */
    private io.reactivex.disposables.Disposable disposable;

    public ProductHoldViewModel(Application application) {
        super(application);
    }

    /**
     * Appends the localized day unit string directly after the number, with no space. For example,
     * 30 becomes "30" followed by that unit text.
     */
    public String formatDayUnit(int num) {
        return String.valueOf(num) + LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
    }

    public void loadProduct(Bundle bundle, Context context) {
        if (null != bundle) {
            // The type string must name a constant exactly. A missing key passes null to valueOf
            // and throws NullPointerException; an unknown name throws IllegalArgumentException.
            productType = ProductType.valueOf(bundle.getString("bundle_product_type"));
            productData = bundle.getSerializable("bundle_product_data");
            if (productType == ProductType.flexi) {
                // The serialized object must be a Hold for the flexi type, or this cast throws
                // ClassCastException. The other branches have the same requirement for their bean
                // classes.
                hold = (Hold) productData;
                headerState.currencyMark.set(hold.getCurrency_mark());
                headerState.logoUrl.set(hold.getCurrency_logo());
                headerState.balanceLabel.set(context.getString(R.string.Balance_Flexible));
                headerState.amount.set(hold.getHold());

                buttonState.visible.set(true);
                buttonState.active.set(false);
                // For flexi holdings, the button text carries the accumulated interest, not a
                // label.
                buttonState.buttonText.set(hold.getTotal_interest());
            } else if (productType == ProductType.stable) {
                HoldAssetData.AssetListBean stableAsset = (HoldAssetData.AssetListBean) productData;
                // The logo comes from the shared currency map keyed by collect mark. If the map
                // has no entry, logoUrl keeps its previous value, which is null on a first load.
                if (CommUtils.currencyInfoMap.get(stableAsset.getCollect_currency_mark()) != null) {
                    headerState.logoUrl.set(CommUtils.currencyInfoMap.get(stableAsset.getCollect_currency_mark()).getCurrency_logo());
                }
                headerState.currencyMark.set(stableAsset.getCollect_currency_mark());
                headerState.fundName.set(stableAsset.getFund_name());
                headerState.balanceLabel.set(context.getString(R.string.Web_1123_B0));
                headerState.amount.set(stableAsset.getPurchase_price());

                buttonState.visible.set(false);
                buttonState.active.set(false);

                // getStatusDes maps the numeric status to a string resource id, which is resolved
                // here through the passed context.
                detailState.status.set(context.getString(FundListData.ListBean.getStatusDes(stableAsset.getStatus())));
                detailState.limit.set(formatDayUnit(stableAsset.getProduct_limit()));
                detailState.profitRate.set(stableAsset.getProfit_rate());
                // Converts the profit with convertToUsdt and appends a space and the currency
                // mark. For example, a converted "12.5" with mark "X" shows "12.5 X".
                detailState.profitValue.set(NumberFormatUtils.convertToUsdt(stableAsset.getProfit_price()) + " " + stableAsset.getCollect_currency_mark());
                detailState.returnRate.set(DigitalAmountFormatter.formatPercentNoSign(stableAsset.getReturn_rate()));
                // Both ends are second-based timestamps formatted as dot dates and joined by " ~
                // ". endTime repeats the formatted end value on its own.
                detailState.runPeriod.set(DateUtils.formatSecondsAsDotDate(stableAsset.getRun_begin_time()) + " ~ " + DateUtils.formatSecondsAsDotDate(stableAsset.getRun_end_time()));
                detailState.endTime.set(DateUtils.formatSecondsAsDotDate(stableAsset.getRun_end_time()));
            } else if (productType == ProductType.advanced) {
                FundAssetData.ListBean advancedAsset = (FundAssetData.ListBean) productData;
                if (CommUtils.currencyInfoMap.get(advancedAsset.getColl_mark()) != null) {
                    headerState.logoUrl.set(CommUtils.currencyInfoMap.get(advancedAsset.getColl_mark()).getCurrency_logo());
                }
                headerState.currencyMark.set(advancedAsset.getColl_mark());
                headerState.fundName.set(advancedAsset.getFund_name());
                headerState.balanceLabel.set(context.getString(R.string.Web_1123_B1));
                headerState.amount.set(advancedAsset.getUser_hold_value());

                buttonState.visible.set(false);
                buttonState.active.set(true);

                detailState.status.set(context.getString(FundListData.ListBean.getStatusDes(advancedAsset.getStatus())));
                detailState.limit.set(formatDayUnit(advancedAsset.getProduct_limit()));
                detailState.profitRate.set(advancedAsset.getProfit_rate());
                // Shown as the raw amount plus a space and the mark. For example, 100 with mark
                // "X" gives "100 X".
                detailState.holdAmount.set(advancedAsset.getUser_hold_amount() + " " + advancedAsset.getColl_mark());
                // Unlike the stable branch, the advanced profit value is shown as received, with
                // no conversion and no currency mark.
                detailState.profitValue.set(advancedAsset.getProfit_value());
                detailState.returnRate.set(DigitalAmountFormatter.formatPercentNoSign(advancedAsset.getReturn_rate()));
                detailState.runPeriod.set(DateUtils.formatSecondsAsDotDate(advancedAsset.getRun_begin_time()) + " ~ " + DateUtils.formatSecondsAsDotDate(advancedAsset.getRun_end_time()));
                detailState.endTime.set(DateUtils.formatSecondsAsDotDate(advancedAsset.getRun_end_time()));
            }
        }
        // Runs even when the bundle is null. Every load sets expanded to the same fixed value.
        expandState.expanded.set(true);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any RefreshEvent on the bus closes this screen. Errors are swallowed, and the
        // subscription is registered so removeRxBus can drop it.
        disposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(ProductHoldViewModel.RefreshEvent.class).subscribe(new io.reactivex.functions.Consumer<ProductHoldViewModel.RefreshEvent>() {
            @Override
            public void accept(ProductHoldViewModel.RefreshEvent event) {
                finish();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same disposable that registerRxBus stored, so a later RefreshEvent no longer
        // closes this screen.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(disposable);
    }

    /**
     * An empty marker type: posting any instance on the default RxBus finishes every registered
     * instance of this screen.
     */
    public static class RefreshEvent {
    }
}
