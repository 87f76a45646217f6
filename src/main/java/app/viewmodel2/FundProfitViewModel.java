/*
 * Backs a profit summary screen showing one total and four per-product profits (regular,
 * financing, manager, double) from an AssetStatisData passed in the arguments Bundle.
 * initFromBundle must run first. It resolves theme colors and unit labels, picks the
 * current-holding or cumulative view from "bundle_position", stores the data, and calls
 * refreshProfitValues. That method formats each value with a sign and colors it through
 * applyProfitColor. The binding commands open detail fragments and pass the view mode on as
 * position 1 or 0, and the toggle flips whether balances are hidden.
 */
package app.viewmodel2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.manager.AssetStatisData;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.dual.DualProfitDetailFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.fragment.open.TorteVoProfitDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FundProfitViewModel extends AppBaseViewModel {
    /**
     * True when the incoming bundle_position is 0. It makes refreshProfitValues use the
     * hold-profit getters instead of the history ones, and it decides the position that the detail
     * commands send.
     */
    public ObservableBoolean isCurrentTab = new ObservableBoolean(false);
    public ObservableField<String> profitTitle = new ObservableField<>();
    public ObservableField<String> totalProfit = new ObservableField<>();
    public ObservableField<String> regularProfit = new ObservableField<>();
    public ObservableField<String> financingTitle = new ObservableField<>();
    public ObservableField<String> financingProfit = new ObservableField<>();
    public ObservableField<String> managerProfit = new ObservableField<>();
    public ObservableField<String> doubleProfit = new ObservableField<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);

    /**
     * Resolved only in initFromBundle; each stays 0 until then.
     */
    public int normalTextColor;
    public int orangeColor;
    public int titleColor;
    public int redColor;
    public int greenColor;
    public String regularTitle;
    public String regularLabel;
    public String financingLabel;
    public String managerLabel;
    public String doubleLabel;
    public String totalLabel;
    public String holdLabel;
    public String logLabel;

    /**
     * Set by applyProfitColor on each refreshProfitValues call from the sign of the matching raw
     * profit string.
     */
    public ObservableInt regularColor = new ObservableInt();
    public ObservableInt financingTitleColor = new ObservableInt();
    public ObservableInt financingColor = new ObservableInt();
    public ObservableInt managerColor = new ObservableInt();
    public ObservableInt doubleColor = new ObservableInt();

    public ObservableBoolean showRegular = new ObservableBoolean(false);
    public ObservableBoolean showFinancing = new ObservableBoolean(false);
    public ObservableBoolean showManager = new ObservableBoolean(false);

    /**
     * Read from the arguments in initFromBundle. refreshProfitValues dereferences it directly,
     * while torteVoDetailCommand does nothing when it is null.
     */
    private AssetStatisData assetStatis;

    public ObservableBoolean isBalanceHidden = new ObservableBoolean(false);
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand toggleBalanceCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isBalanceHidden.set(!isBalanceHidden.get());
        }
    });


    public BindingCommand openRecentProfitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The only command that sends bundle_flag true; openTotalProfitCommand opens the same
            // fragment with false.
            bundle.putBoolean("bundle_flag", true);
            // Sends 1 while the current-holding view is shown and 0 otherwise, the reverse of the
            // value initFromBundle reads: an incoming position of 0 sets isCurrentTab, so 1 is
            // sent here.
            bundle.putInt("bundle_position", isCurrentTab.get() ? 1 : 0);
            startContainerActivity(TorteVoProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand openTotalProfitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putInt("bundle_position", isCurrentTab.get() ? 1 : 0);
            startContainerActivity(TorteVoProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand openLogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Fixed arguments that do not depend on the view mode or on assetStatis.
            bundle.putInt("bundle_position", 4);
            bundle.putInt("bundle_value", 37);
            openContainerBarWithArgs(LogFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand torteVoDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (assetStatis != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                HoldAssetData holdAssetData = new HoldAssetData();
                // Built only from the manager fields. Both history_profit and total_profit take
                // the manager history profit, and total_asset takes manager_usdt.
                holdAssetData.setTotal_asset(assetStatis.getManager_usdt());
                holdAssetData.setHistory_profit(assetStatis.getManager_history_profit_usdt());
                holdAssetData.setHold_profit(assetStatis.getManager_hold_profit_usdt());
                holdAssetData.setTotal_profit(assetStatis.getManager_history_profit_usdt());
                bundle.putParcelable("bundle_value", holdAssetData);
                startContainerActivity(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand openDualDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putInt("bundle_position", isCurrentTab.get() ? 1 : 0);
            startContainerActivity(DualProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    public FundProfitViewModel(Application application) {
        super(application);
    }

    // Zero uses the title color, gains red, losses green
    private void applyProfitColor(ObservableInt color, String text) {
        // The sign comes from DigitalAmountFormatter.parseDecimal on the raw text. For example,
        // "-0.5" selects greenColor and "12" selects redColor, and text that parses to exactly 0
        // keeps titleColor.
        double value = DigitalAmountFormatter.parseDecimal(text);
        if (value == 0) {
            color.set(titleColor);
        } else if (value > 0) {
            color.set(redColor);
        } else {
            color.set(greenColor);
        }
    }

    public void initFromBundle(Context context, Bundle arguments) {
        // Colors must be resolved before refreshProfitValues runs, because applyProfitColor copies
        // whatever value these fields hold at that moment.
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        redColor = ThemeUtils.getColor(R.color.m_red_1);
        greenColor = ThemeUtils.getColor(R.color.m_green_1);

        regularTitle = getString(R.string.App_0925_B16);

        // Every label gets the same suffix, the configured rate symbol in parentheses; for
        // example, a symbol of "USD" gives the regular label followed by "(USD)".
        String unit = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        regularLabel = getString(R.string.Web_0713_B8) + unit;
        financingLabel = getString(R.string.Web_0713_B9) + unit;
        managerLabel = getString(R.string.Web_1228_C1) + unit;
        doubleLabel = getString(R.string.Web_1228_C2) + unit;
        totalLabel = getString(R.string.Web_1228_C3) + unit;
        holdLabel = getString(R.string.App_0925_B1) + unit;
        logLabel = getString(R.string.App_0311_D1) + unit;

        // A missing bundle_position defaults to 0, which selects the current-holding view.
        int position = arguments.getInt("bundle_position", 0);
        isCurrentTab.set(position == 0);
        // Bundle.getSerializable returns null for a missing key, which leaves assetStatis null.
        assetStatis = (AssetStatisData) arguments.getSerializable("bundle_value");

        refreshProfitValues();
    }

    public void refreshProfitValues() {
        // The current view uses All_hold_profit and the hold-profit getters. The other view uses
        // All_cumulative_profit, the history getters and, for financing, the yesterday profit.
        // Colors are worked out from the raw strings, while the shown text goes through
        // signedFiatAmount with true.
        if (isCurrentTab.get()) {
            totalProfit.set(NumberUtils.signedFiatAmount(assetStatis.getAll_hold_profit(), true));
            applyProfitColor(regularColor, assetStatis.getRegular_hold_profit_usdt());
            applyProfitColor(financingColor, assetStatis.getCur_financing_profit_usdt());
            applyProfitColor(managerColor, assetStatis.getManager_hold_profit_usdt());
            applyProfitColor(doubleColor, assetStatis.getDouble_hold_profit_usdt());
            regularProfit.set(NumberUtils.signedFiatAmount(assetStatis.getRegular_hold_profit_usdt(), true));
            financingProfit.set(NumberUtils.signedFiatAmount(assetStatis.getCur_financing_profit_usdt(), true));
            managerProfit.set(NumberUtils.signedFiatAmount(assetStatis.getManager_hold_profit_usdt(), true));
            doubleProfit.set(NumberUtils.signedFiatAmount(assetStatis.getDouble_hold_profit_usdt(), true));
        } else {
            totalProfit.set(NumberUtils.signedFiatAmount(assetStatis.getAll_cumulative_profit(), true));
            applyProfitColor(regularColor, assetStatis.getRegular_history_profit_usdt());
            applyProfitColor(financingColor, assetStatis.getCur_financing_yestoday_profit_usdt());
            applyProfitColor(managerColor, assetStatis.getManager_history_profit_usdt());
            applyProfitColor(doubleColor, assetStatis.getDouble_history_profit_usdt());
            regularProfit.set(NumberUtils.signedFiatAmount(assetStatis.getRegular_history_profit_usdt(), true));
            financingProfit.set(NumberUtils.signedFiatAmount(assetStatis.getCur_financing_yestoday_profit_usdt(), true));
            managerProfit.set(NumberUtils.signedFiatAmount(assetStatis.getManager_history_profit_usdt(), true));
            doubleProfit.set(NumberUtils.signedFiatAmount(assetStatis.getDouble_history_profit_usdt(), true));
        }
    }
}
