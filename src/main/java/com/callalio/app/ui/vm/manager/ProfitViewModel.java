/*
 * Shows a profit summary for one AssetStatisData snapshot read from the launching Bundle, as
 * either a holding-profit view or a history-profit view. initData loads theme colours and labels
 * with the currency symbol added. It then picks the view from bundle_position, stores the snapshot
 * and calls updateProfitData. updateProfitData fills the row texts and their red, green or title
 * colours from the getters that match the view. The BindingCommands close the page, toggle whether
 * amounts are shown, or open detail screens; most of those detail routes pass the current view on
 * as bundle_position.
 */
package com.callalio.app.ui.vm.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.manager.AssetStatisData;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.dual.DualProfitDetailFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.fragment.open.TorteVoProfitDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import theme.ThemeUtils;

/**
 * 收益总览页 ViewModel
 * 数据来源: 通过 Bundle 传入的 AssetStatisData
 */
public class ProfitViewModel extends MyBaseViewModel {

    /** true=显示持仓收益, false=显示历史收益 */
    public ObservableBoolean isRegular = new ObservableBoolean(false);

    // 文本数据
    public ObservableField<String> allAmountText = new ObservableField<>();
    /**
     * updateProfitData fills this with the formatted all-hold or all-cumulative profit, depending
     * on isRegular; the row texts below follow the same switch.
     */
    public ObservableField<String> allProfitText = new ObservableField<>();       // 总收益
    public ObservableField<String> regularProfitText = new ObservableField<>();
    public ObservableField<String> financingAmountText = new ObservableField<>();
    public ObservableField<String> financingProfitText = new ObservableField<>();
    public ObservableField<String> managerProfitText = new ObservableField<>();
    public ObservableField<String> doubleProfitText = new ObservableField<>();

    // 可见模块控制
    public ObservableBoolean showAmount = new ObservableBoolean(false);
    public ObservableBoolean showFinancing = new ObservableBoolean(false);
    public ObservableBoolean showDouble = new ObservableBoolean(false);
    public ObservableBoolean showManager = new ObservableBoolean(false);

    // 收益颜色（正红负绿，零为标题色）
    public ObservableInt regularProfitColor = new ObservableInt();
    public ObservableInt financingAmountColor = new ObservableInt();
    /**
     * updateProfitData sets this colour from the same getter that fills financingProfitText, so
     * the colour and the number in that row always agree.
     */
    public ObservableInt financingProfitColor = new ObservableInt();
    public ObservableInt managerProfitColor = new ObservableInt();
    public ObservableInt doubleProfitColor = new ObservableInt();

    // 静态文本
    public String title;
    /**
     * Each label is a localised string followed by the currency symbol from
     * AppUtils.getRateConfig() in parentheses. All of them are built once in initData.
     */
    public String allProfitLabel;
    public String todayProfitLabel;
    public String regularProfitLabel;
    public String financingProfitLabel;
    public String managerProfitLabel;
    public String doubleProfitLabel;
    public String totalAssetLabel;

    // 颜色
    public int normalColor;
    public int orangeColor;
    public int titleColor;
    /**
     * Positive values get redColor and negative values get greenColor; both come from fixed colour
     * resources, while titleColor and the other colours follow theme attributes.
     */
    public int redColor;
    public int greenColor;

    /** 原始数据引用 */
    private AssetStatisData statisData;

    public ProfitViewModel(Application application) {
        super(application);
    }

    private void setProfitColor(ObservableInt color, String value) {
        double v = NumberUtils.toDouble(value);
        if (v == 0) {
            color.set(titleColor);
        } else if (v > 0) {
            color.set(redColor);
        } else {
            color.set(greenColor);
        }
    }

    /**
     * Must run before updateProfitData or any command that reads statisData, because it loads the
     * colours that setProfitColor uses and stores the snapshot. The bundle must carry an
     * AssetStatisData under bundle_value, since updateProfitData dereferences it without a null
     * check.
     */
    public void initData(Context context, Bundle bundle) {
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        redColor = ThemeUtils.getColor(R.color.m_red_1);
        greenColor = ThemeUtils.getColor(R.color.m_green_1);

        title = getString3(R.string.App_0925_B16);
        // The symbol is read only here, so the labels keep the symbol the rate config had when the
        // page opened.
        String symbol = "(" + AppUtils.getRateConfig().getSymbol() + ")";
        allProfitLabel = getString3(R.string.Web_0713_B8) + symbol;
        todayProfitLabel = getString3(R.string.Web_0713_B9) + symbol;
        regularProfitLabel = getString3(R.string.Web_1228_C1) + symbol;
        financingProfitLabel = getString3(R.string.Web_1228_C2) + symbol;
        managerProfitLabel = getString3(R.string.Web_1228_C3) + symbol;
        doubleProfitLabel = getString3(R.string.App_0925_B1) + symbol;
        totalAssetLabel = getString3(R.string.App_0311_D1) + symbol;

        // A bundle_position of 0, which is also the default when the key is absent, selects the
        // holding-profit view; any other value selects the history view.
        int customIndex = bundle.getInt("bundle_position", 0);
        isRegular.set(customIndex == 0);
        statisData = (AssetStatisData) bundle.getSerializable("bundle_value");
        updateProfitData();
    }

    /**
     * Rewrites every row text and colour from statisData, using the holding getters when isRegular
     * is true and the history getters otherwise, so calling it again after changing isRegular
     * switches the whole page. For each row, the same string goes to setProfitColor and to
     * NumberUtils.formatAmount.
     */
    public void updateProfitData() {
        if (isRegular.get()) {
            // 持仓收益
            allProfitText.set(NumberUtils.formatAmount(statisData.getAll_hold_profit(), true));
            setProfitColor(regularProfitColor, statisData.getRegular_hold_profit_usdt());
            setProfitColor(financingProfitColor, statisData.getCur_financing_profit_usdt());
            setProfitColor(managerProfitColor, statisData.getManager_hold_profit_usdt());
            setProfitColor(doubleProfitColor, statisData.getDouble_hold_profit_usdt());
            regularProfitText.set(NumberUtils.formatAmount(statisData.getRegular_hold_profit_usdt(), true));
            financingProfitText.set(NumberUtils.formatAmount(statisData.getCur_financing_profit_usdt(), true));
            managerProfitText.set(NumberUtils.formatAmount(statisData.getManager_hold_profit_usdt(), true));
            doubleProfitText.set(NumberUtils.formatAmount(statisData.getDouble_hold_profit_usdt(), true));
        } else {
            // 历史收益
            allProfitText.set(NumberUtils.formatAmount(statisData.getAll_cumulative_profit(), true));
            setProfitColor(regularProfitColor, statisData.getRegular_history_profit_usdt());
            // In the history view the financing row shows the cur_financing_yestoday_profit_usdt
            // value, not a history field like the other rows.
            setProfitColor(financingProfitColor, statisData.getCur_financing_yestoday_profit_usdt());
            setProfitColor(managerProfitColor, statisData.getManager_history_profit_usdt());
            setProfitColor(doubleProfitColor, statisData.getDouble_history_profit_usdt());
            regularProfitText.set(NumberUtils.formatAmount(statisData.getRegular_history_profit_usdt(), true));
            financingProfitText.set(NumberUtils.formatAmount(statisData.getCur_financing_yestoday_profit_usdt(), true));
            managerProfitText.set(NumberUtils.formatAmount(statisData.getManager_history_profit_usdt(), true));
            doubleProfitText.set(NumberUtils.formatAmount(statisData.getDouble_history_profit_usdt(), true));
        }
    }

    /** 刷新 */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Ends the page through the base ViewModel's finish().
            finish();
        }
    });

    // ========== 收益可见性（默认隐藏） ==========

    /** 收益数字是否可见 */
    public ObservableBoolean isAmountVisible = new ObservableBoolean(false);

    /** 切换收益可见性 */
    public BindingCommand toggleVisibilityCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // Flips between shown and hidden; the field starts false, so the first tap shows the
            // amounts.
            isAmountVisible.set(!isAmountVisible.get());
        }
    });

    // ========== 路由跳转 ==========

    /** 开放基金收益详情 */
    public BindingCommand openTorteVoDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            // Passes 1 while the holding view is shown and 0 for history, which is the opposite
            // numbering to the bundle_position this page reads in initData.
            bundle.putInt("bundle_position", isRegular.get() ? 1 : 0);
            startFundThemeContainer(TorteVoProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    /** 开放基金收益详情（bundle_flag 为 false） */
    public BindingCommand openTorteVoHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Opens the same fragment with the same position value as openTorteVoDetailCommand;
            // only bundle_flag differs, set to false here.
            bundle.putBoolean("bundle_flag", false);
            bundle.putInt("bundle_position", isRegular.get() ? 1 : 0);
            startFundThemeContainer(TorteVoProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    /** 日志页 */
    public BindingCommand openLogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Fixed values passed to LogFragment; they depend neither on the current view nor on
            // the snapshot.
            bundle.putInt("bundle_position", 4);
            bundle.putInt("bundle_value", 37);
            startContainerBar(LogFragment.class.getCanonicalName(), bundle);
        }
    });

    /** 基金收益详情 */
    public BindingCommand torteVoDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Returns without navigating when no snapshot has been stored.
            if (statisData == null) return;
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            // Repackages the manager figures as a HoldAssetData: total asset from getManager_usdt,
            // hold profit from the manager holding value, and both history profit and total profit
            // from the manager history value.
            HoldAssetData holdData = new HoldAssetData();
            holdData.setTotal_asset(statisData.getManager_usdt());
            holdData.setHistory_profit(statisData.getManager_history_profit_usdt());
            holdData.setHold_profit(statisData.getManager_hold_profit_usdt());
            holdData.setTotal_profit(statisData.getManager_history_profit_usdt());
            bundle.putParcelable("bundle_value", holdData);
            startFundThemeContainer(FundProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    /** 双币收益详情 */
    public BindingCommand openDualDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            // Uses the same numbering as the other detail routes: 1 for the holding view, 0 for
            // history.
            bundle.putInt("bundle_position", isRegular.get() ? 1 : 0);
            startFundThemeContainer(DualProfitDetailFragment.class.getCanonicalName(), bundle);
        }
    });
}
