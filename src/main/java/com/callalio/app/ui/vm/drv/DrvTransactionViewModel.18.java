/*
 * Holds the state of a derivatives trading screen: observable fields bound to the UI, period codes
 * turned into labels, and amount helpers. Every period change or reload goes through loadKline,
 * with either the stored periodIndex or a newly chosen code. RefreshTask holds the view model only
 * weakly and calls reloadAccount and loadData(true) only when the view model is active, more than
 * 3000 ms have passed since lastRefreshTime, and AppUtils allows it. Amount helpers scale
 * getAvailableBalance and format the result with amountPrecision.
 */
package com.callalio.app.ui.vm.drv;

import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.trade.HyAccountUpdateData;
import app.storage.SpUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import event.EventMessage;
import me.goldze.mvvmhabit.utils.KLog;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * Period codes as stored in periodIndex. Most equal their length in minutes, but PERIOD_1D is
     * 24 and PERIOD_1W is 7, so the label methods map each code explicitly instead of printing it.
     */
    private static final int PERIOD_1M = 1;
    private static final int PERIOD_2M = 2;
    private static final int PERIOD_3M = 3;
    private static final int PERIOD_5M = 5;
    private static final int PERIOD_10M = 10;
    private static final int PERIOD_15M = 15;
    private static final int PERIOD_30M = 30;
    private static final int PERIOD_1H = 60;
    private static final int PERIOD_2H = 120;
    private static final int PERIOD_3H = 180;
    private static final int PERIOD_4H = 240;
    private static final int PERIOD_1D = 24;
    private static final int PERIOD_5D = 7200;
    private static final int PERIOD_1W = 7;

    public String historyTabLabel;
    public String errorMessage;
    public String marketBestPriceTitle;
    public MarketBean currentMarket;
    public String depositButtonLabel;
    public String depositLabel;
    public String leverageText;
    private io.reactivex.disposables.Disposable leverageDisposable;
    public String shortLeverageText;
    private io.reactivex.disposables.Disposable fundingDisposable;
    public String periodLabel;
    public boolean active;
    public ObservableField<String> priceText;
    public ObservableField<String> amountLabel;
    public BindingCommand cancelCommand;
    public BindingCommand confirmCommand;
    public ObservableBoolean errorFlag;
    public ObservableBoolean isVisible;
    public BindingCommand periodSelectCommand;
    public BindingCommand seekChangeCommand;
    public BindingCommand formatCommand;
    public BindingCommand percentSelectCommand;
    public ObservableBoolean isEnabled;
    public ObservableBoolean closeAllFlag;
    public ObservableField<String> countInput;
    public ObservableBoolean isFlagStored;
    public int pricePrecision;
    public int amountPrecision;
    /**
     * Read through getCachedAmount.
     */
    private double cachedAmount;
    public String currencyUnit;
    public ObservableInt periodIndex;
    /**
     * RefreshTask compares this with the current time in milliseconds; run does not update it
     * itself.
     */
    public long lastRefreshTime;
    public ObservableField<String> amountText;
    public ObservableBoolean expanded;

    public enum ConditionType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }

    /**
     * Precision and currencyUnit are applied first, so trailing zeros are stripped from the
     * already rounded string.
     */
    private String formatValue(String value) { // 格式化价格显示
        String formatted = NumberFormatUtils.applyPrecision(value, currencyUnit, pricePrecision);
        return NumberFormatUtils.stripTrailingZeros(formatted);
    }

    private static void postEvent(EventMessage event) throws Exception { // 发送事件
        RxBus.getDefault().post(event);
    }

    private void logError(Throwable error) throws Exception { // 记录日志
        KLog.d(TAG, error);
    }

    /**
     * Reads and writes the field once; ObservableBoolean.set notifies bound views when the value
     * changes.
     */
    private void toggleExpanded() {
        ObservableBoolean expanded = this.expanded;
        expanded.set(!expanded.get());
    }

    /**
     * The SeekBar argument is ignored; only countInput is cleared.
     */
    private void resetSliderText(SeekBar seekBar) {
        countInput.set("");
    }

    /**
     * Delegates to calcAvailableBalance with its flag fixed to true.
     */
    public double calculateBeanValue(HyAccountUpdateData.DataBean bean) {
        return calcAvailableBalance(bean, true);
    }

    /**
     * Code 0 falls through to "1m" like code 1, and any unlisted code yields an empty string. For
     * example, 120 gives "2h" and 7200 gives "5d".
     */
    public String getShortPeriodLabel() {
        int period = periodIndex.get();
        switch (period) {
            case 0:
            case PERIOD_1M:
                return "1m";
            case PERIOD_2M:
                return "2m";
            case PERIOD_3M:
                return "3m";
            case PERIOD_5M:
                return "5m";
            case PERIOD_1W:
                return "1w";
            case PERIOD_10M:
                return "10m";
            case PERIOD_15M:
                return "15m";
            case PERIOD_1D:
                return "1d";
            case PERIOD_30M:
                return "30m";
            case PERIOD_1H:
                return "1h";
            case PERIOD_2H:
                return "2h";
            case PERIOD_3H:
                return "3h";
            case PERIOD_4H:
                return "4h";
            case PERIOD_5D:
                return "5d";
            default:
                return "";
        }
    }

    /**
     * Unlike getShortPeriodLabel, every label is in minutes. For example, 60 gives "60m", 24 gives
     * "1440m" (24 × 60), and 7 gives "10080m" (7 × 1440).
     */
    public String getPeriodLabel() {
        int period = periodIndex.get();
        switch (period) {
            case 0:
            case PERIOD_1M:
                return "1m";
            case PERIOD_2M:
                return "2m";
            case PERIOD_3M:
                return "3m";
            case PERIOD_5M:
                return "5m";
            case PERIOD_10M:
                return "10m";
            case PERIOD_15M:
                return "15m";
            case PERIOD_30M:
                return "30m";
            case PERIOD_1H:
                return "60m";
            case PERIOD_2H:
                return "120m";
            case PERIOD_3H:
                return "180m";
            case PERIOD_4H:
                return "240m";
            case PERIOD_1D:
                return "1440m";
            case PERIOD_5D:
                return "7200m";
            case PERIOD_1W:
                return "10080m";
            default:
                return "";
        }
    }

    /**
     * Returns true when the key has never been stored.
     */
    public boolean getSavedFlag(String key) {
        return SpUtils.getDefault().getBooleanOr(key, true);
    }

    /**
     * Needs currentMarket to be set; only the exact string "1" counts as inverse.
     */
    public boolean isInverse() {
        return "1".equals(currentMarket.getIsInverse());
    }

    // --- 数据刷新 ---
    @NBSInstrumented
    static class RefreshTask implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Lets the view model be garbage collected while a task is still pending; get() then
         * returns null, which run checks.
         */
        WeakReference<DrvTransactionViewModel> mFragReference;

        RefreshTask(DrvTransactionViewModel cont) {
            mFragReference = new WeakReference<>(cont);
        }

        @Override
        public void run() {
            // Instrumentation hooks wrap the body; the catch below lets any exception through the
            // body still reach the closing hook.
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                DrvTransactionViewModel vm = mFragReference.get();
                if (vm != null && vm.active) {
                    // Throttles refreshes. With lastRefreshTime at 10000, a run at 12500 does
                    // nothing, while a run at 13001 refreshes.
                    if (System.currentTimeMillis() - vm.lastRefreshTime > 3000L) {
                        if (AppUtils.isRefreshAllowed()) {
                            vm.reloadAccount();
                            vm.loadData(true);
                        }
                    }

                }
            } catch (Exception e) {

            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * These three entry points differ only in the arguments passed to loadKline: the stored or a
     * new period code, the first flag, and the third flag, which is fixed to true or passed
     * through as force.
     */
    public void reloadCurrentPeriod() {
        loadKline(periodIndex.get(), false, true);
    }

    public void selectPeriod(int period) {
        loadKline(period, true, true);
    }

    public void reloadPeriod(boolean force) {
        loadKline(periodIndex.get(), false, force);
    }

    /**
     * Fixes the fourth argument of buildPeriodText to false.
     */
    public String formatPeriodText(int period, boolean selected, boolean compact) {
        return buildPeriodText(period, selected, compact, false);
    }

    /**
     * Passes false, whereas RefreshTask passes true.
     */
    public void refreshData() {
        loadData(false);
    }

    /**
     * The multiplication is done in double, so nothing is truncated. For example, a balance of 200
     * at 25 percent gives 50.0, which is then formatted to amountPrecision digits.
     */
    public void setAmountByPercent(int percent) {
        double amount = getAvailableBalance() * percent / 100.0;
        amountText.set(AppUtils.formatAmount(amount, amountPrecision));
    }

    public double getCachedAmount() {
        return cachedAmount;
    }
}
