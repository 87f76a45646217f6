/*
 * Holds the chart indicator choice for data binding. Fourteen selection commands each call a
 * static helper that writes one IndicatorType value into selectedIndicator and then flips
 * indicatorVisible. A fifteenth command, refresh, only calls the inherited startLoginStep. The
 * localised display names are read once in the constructor and returned by plain getters. A view
 * reads selectedIndicator to learn which indicator is chosen and watches indicatorVisible only for
 * the moment it changes.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * K 线图表指标选择 ViewModel。
 * <p>
 * 管理技术指标的选中状态，并提供各指标的显示名称。
 * </p>
 */
public final class IndicatorViewModel extends MyBaseViewModel {

    /** 当前选中的指标类型值 */
    @NotNull
    private ObservableInt selectedIndicator;

    /** 每次选择指标时翻转，用于通知界面刷新 */
    @NotNull
    private ObservableBoolean indicatorVisible;

    /** 触发 {@link #refreshIndicators} 的指令 */
    @NotNull
    private final BindingCommand<?> refreshCommand;

    /**
     * 切换到移动平均线指令
     */
    @NotNull
    private final BindingCommand<?> maCommand;

    /**
     * 切换到布林带指令
     */
    @NotNull
    private final BindingCommand<?> bollCommand;

    /**
     * 切换到指数移动平均线指令
     */
    @NotNull
    private final BindingCommand<?> emaCommand;

    /**
     * 切换到抛物线指标指令
     */
    @NotNull
    private final BindingCommand<?> sarCommand;

    /**
     * 切换到包络线指令
     */
    @NotNull
    private final BindingCommand<?> eneCommand;

    /**
     * 切换到成交量指令
     */
    @NotNull
    private final BindingCommand<?> volCommand;

    /** 切换到 MACD 指令 */
    @NotNull
    private final BindingCommand<?> macdCommand;

    /**
     * 切换到 KDJ 指令
     */
    @NotNull
    private final BindingCommand<?> kdjCommand;

    /**
     * 切换到 ARBR 指标指令
     */
    @NotNull
    private final BindingCommand<?> arbrCommand;

    /**
     * 切换到 CR 指标指令
     */
    @NotNull
    private final BindingCommand<?> crCommand;

    /**
     * 切换到 DMA 指标指令
     */
    @NotNull
    private final BindingCommand<?> dmaCommand;

    /** 切换到 EMV 指标指令 */
    @NotNull
    private final BindingCommand<?> emvCommand;

    /** 切换到 RSI 指标指令 */
    @NotNull
    private final BindingCommand<?> rsiCommand;

    /** 切换到 StochRSI 指标指令 */
    @NotNull
    private final BindingCommand<?> stochRsiCommand;

    // ──── 技术指标显示名称 ────
    private String titleClose;
    /**
     * The display names are filled once in the constructor from string resources and never
     * reassigned, so they keep the text that was current when the model was built.
     */
    private String titleCandle;
    private String titleMa;
    private String titleBoll;
    private String titleVol;
    private String titleMacd;
    private String titleKdj;
    private String titleRsi;
    private String titleSar;
    private String titleStochRsi;
    private String titleArbr;
    private String titleDma;
    private String titleEma;
    private String titleEmv;
    private String titleCr;
    private String titleEne;
    private String titleEneShort;
    private String titleBuy;
    private String titleSell;

    /**
     * 各技术指标的类型枚举。
     */
    public enum IndicatorType {
        /**
         * The values come in two groups, 1 to 5 and 11 to 19, and no constant uses 0. The
         * selectedIndicator field stores these ints, not the enum, so a binding must compare
         * against getValue().
         */
        MA(1), BOLL(2), EMA(3), SAR(4), ENE(5),
        VOL(11), MACD(12), KDJ(13), ARBR(14), DMA(15),
        RSI(16), EMV(17), CR(18), STOCHRSI(19);

        private final int value;

        /**
         * Each constant's value is fixed here, and getValue() is the only way the rest of the
         * class turns a constant into the int that selectedIndicator stores.
         */
        IndicatorType(int value) {
            this.value = value;
        }

        /**
         * 返回指标类型对应的整数值。
         *
         * @return 指标类型整数值
         */
        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Field initialisation happens only here. The strings are loaded first, then the two
     * observables, and the commands last, so every field a command touches already exists when a
     * command can first be invoked.
     */
    public IndicatorViewModel(@NotNull Application application) {
        super(application);

        // 初始化各技术指标名称（按当前语言取本地化文本）
        this.titleClose = getString3(R.string.App_0301_D8);
        // The resource keys do not follow field order. KDJ takes D10 while MA takes D11, so
        // reordering these lines by key would swap the names.
        this.titleCandle = getString3(R.string.App_0301_D9);
        this.titleMa = getString3(R.string.App_0301_D11);
        this.titleBoll = getString3(R.string.App_0301_D12);
        this.titleVol = getString3(R.string.App_0301_D13);
        this.titleMacd = getString3(R.string.App_0301_D14);
        this.titleKdj = getString3(R.string.App_0301_D10);
        this.titleRsi = getString3(R.string.App_0301_D15);
        this.titleSar = getString3(R.string.App_0301_D16);
        this.titleStochRsi = getString3(R.string.App_0301_D17);
        this.titleArbr = getString3(R.string.App_0301_D18);
        this.titleDma = getString3(R.string.App_0301_D19);
        this.titleEma = getString3(R.string.App_0301_D20);
        this.titleEmv = getString3(R.string.App_0301_D21);
        this.titleCr = getString3(R.string.App_0301_D22);
        this.titleEne = getString3(R.string.App_0301_D23);
        this.titleEneShort = getString3(R.string.App_0301_D24);
        // Sell reads D26 and Buy reads D25, the reverse of the order the two lines are written in.
        this.titleSell = getString3(R.string.App_0301_D26);
        this.titleBuy = getString3(R.string.App_0301_D25);

        // The start value 0 matches no IndicatorType constant, so until a command runs no
        // indicator compares equal to the selection.
        this.selectedIndicator = new ObservableInt(0);
        // The value false has no meaning of its own. Observers should react to the change, because
        // every selection inverts it.
        this.indicatorVisible = new ObservableBoolean(false);

        // Each lambda passes this to a static helper. The command therefore always acts on the
        // model that created it.
        this.refreshCommand = new BindingCommand<>(() -> refreshIndicators(this));
        this.maCommand = new BindingCommand<>(() -> selectMa(this));
        this.bollCommand = new BindingCommand<>(() -> selectBoll(this));
        this.emaCommand = new BindingCommand<>(() -> selectEma(this));
        this.sarCommand = new BindingCommand<>(() -> selectSar(this));
        this.eneCommand = new BindingCommand<>(() -> selectEne(this));
        this.volCommand = new BindingCommand<>(() -> selectVol(this));
        this.macdCommand = new BindingCommand<>(() -> selectMacd(this));
        this.kdjCommand = new BindingCommand<>(() -> selectKdj(this));
        this.arbrCommand = new BindingCommand<>(() -> selectArbr(this));
        this.crCommand = new BindingCommand<>(() -> selectCr(this));
        this.dmaCommand = new BindingCommand<>(() -> selectDma(this));
        this.emvCommand = new BindingCommand<>(() -> selectEmv(this));
        this.rsiCommand = new BindingCommand<>(() -> selectRsi(this));
        this.stochRsiCommand = new BindingCommand<>(() -> selectStochRsi(this));
    }

    // 以下各方法：记录选中的指标，并翻转 indicatorVisible 以通知界面
    private static final void selectKdj(IndicatorViewModel model) {
        // An ObservableInt only notifies when the new value differs, so choosing KDJ twice leaves
        // 13 in place with no second notice. The flip below still fires on both calls: false
        // becomes true, then true becomes false.
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.KDJ.getValue());
        // A local alias, so the read and the write act on the same ObservableBoolean.
        ObservableBoolean visible = model.indicatorVisible;
        visible.set(!visible.get());
    }

    /**
     * Writes 1, the lowest IndicatorType value, before the same visibility flip that every
     * selection helper performs.
     */
    private static final void selectMa(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.MA.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectMacd(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.MACD.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectRsi(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.RSI.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectSar(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.SAR.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    /**
     * Writes 19, the highest IndicatorType value.
     */
    private static final void selectStochRsi(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.STOCHRSI.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectVol(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.VOL.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectArbr(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.ARBR.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectBoll(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.BOLL.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectCr(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.CR.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectDma(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.DMA.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectEma(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.EMA.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectEmv(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.EMV.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    private static final void selectEne(IndicatorViewModel model) {
        model.selectedIndicator.set(IndicatorViewModel.IndicatorType.ENE.getValue());
        model.indicatorVisible.set(!model.indicatorVisible.get());
    }

    /**
     * Changes neither selectedIndicator nor indicatorVisible. All of its effect comes from the
     * inherited startLoginStep.
     */
    private static final void refreshIndicators(IndicatorViewModel model) {
        model.startLoginStep();
    }

    /** 空实现 */
    public final void onAttachContext(Context context) {
    }

    /**
     * Every command getter returns a final field, so a binding gets the same command instance on
     * each call.
     */
    @NotNull
    public final BindingCommand<?> getRefreshCommand() {
        return this.refreshCommand;
    }

    @NotNull
    public final BindingCommand<?> getMaCommand() {
        return this.maCommand;
    }

    @NotNull
    public final BindingCommand<?> getBollCommand() {
        return this.bollCommand;
    }

    @NotNull
    public final BindingCommand<?> getEmaCommand() {
        return this.emaCommand;
    }

    @NotNull
    public final BindingCommand<?> getSarCommand() {
        return this.sarCommand;
    }

    @NotNull
    public final BindingCommand<?> getEneCommand() {
        return this.eneCommand;
    }

    @NotNull
    public final BindingCommand<?> getVolCommand() {
        return this.volCommand;
    }

    @NotNull
    public final BindingCommand<?> getMacdCommand() {
        return this.macdCommand;
    }

    @NotNull
    public final BindingCommand<?> getKdjCommand() {
        return this.kdjCommand;
    }

    @NotNull
    public final BindingCommand<?> getArbrCommand() {
        return this.arbrCommand;
    }

    @NotNull
    public final BindingCommand<?> getCrCommand() {
        return this.crCommand;
    }

    @NotNull
    public final BindingCommand<?> getDmaCommand() {
        return this.dmaCommand;
    }

    @NotNull
    public final BindingCommand<?> getEmvCommand() {
        return this.emvCommand;
    }

    @NotNull
    public final BindingCommand<?> getRsiCommand() {
        return this.rsiCommand;
    }

    @NotNull
    public final BindingCommand<?> getStochRsiCommand() {
        return this.stochRsiCommand;
    }

    /**
     * A binding should treat a change in this value as "a selection was made", not read true or
     * false as shown or hidden.
     */
    @NotNull
    public final ObservableBoolean getIndicatorVisible() {
        return this.indicatorVisible;
    }

    /**
     * Holds 0 before any selection, and after one it holds the int of the IndicatorType last
     * chosen.
     */
    @NotNull
    public final ObservableInt getSelectedIndicator() {
        return this.selectedIndicator;
    }

    /**
     * The title getters return what the constructor stored and may return null only if getString3
     * returned null there.
     */
    public final String getTitleMa() {
        return this.titleMa;
    }

    public final String getTitleBoll() {
        return this.titleBoll;
    }

    public final String getTitleEma() {
        return this.titleEma;
    }

    public final String getTitleEmv() {
        return this.titleEmv;
    }

    public final String getTitleCr() {
        return this.titleCr;
    }

    public final String getTitleEne() {
        return this.titleEne;
    }

    public final String getTitleVol() {
        return this.titleVol;
    }

    public final String getTitleMacd() {
        return this.titleMacd;
    }

    public final String getTitleKdj() {
        return this.titleKdj;
    }

    public final String getTitleRsi() {
        return this.titleRsi;
    }

    public final String getTitleSar() {
        return this.titleSar;
    }

    public final String getTitleStochRsi() {
        return this.titleStochRsi;
    }

    public final String getTitleArbr() {
        return this.titleArbr;
    }

    public final String getTitleBuy() {
        return this.titleBuy;
    }

    public final String getTitleCandle() {
        return this.titleCandle;
    }

    public final String getTitleEneShort() {
        return this.titleEneShort;
    }

    public final String getTitleClose() {
        return this.titleClose;
    }

    public final String getTitleDma() {
        return this.titleDma;
    }

    public final String getTitleSell() {
        return this.titleSell;
    }
}
