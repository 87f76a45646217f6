/*
 * Holds the display state for a contract's order settings panel and its slippage setting:
 * localized labels, instrument details, a 0..1000 seek bar mapped onto a slippage percentage
 * range, and the confirm, login and error prompts around saving. loadStrings fills the labels and
 * must run before bindInstrument, whose minimum-amount text appends minAmountUnit. setSlippageData
 * supplies the range and current value, the seek bar listeners turn positions into percentText,
 * and saveCommand sends that percentage through submitSlippage. Several flags are toggled on each
 * trigger rather than set, so each trigger notifies observers whatever the flag's previous value.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.contract.api.ContractApi;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.SlippageData;

import app.resource.LangManager;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.SpUtils;

import androidx.databinding.adapters.SeekBarBindingAdapter;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvViewModel {
    public ObservableField<String> leverageText = new ObservableField<>("");
    public ObservableField<String> rangeText = new ObservableField<>("");

    public ObservableField<String> priceCurrency = new ObservableField<>("");
    public ObservableField<String> clearCurrency = new ObservableField<>("");

    public String titleText;
    public String priceLabel;
    public String leverageLabel;
    public String marginLabel;
    public String volumeLabel;
    public String sizeLabel;
    public String feeLabel;
    public String typeLabel;
    public String unitLabel;

    public String hintText;
    public String tipText;
    public String noteText;

    /**
     * Kept after the first setSlippageData call and updated in place afterwards; updateSlippage
     * writes its current value into it.
     */
    private SlippageData slippageData;

    public ObservableField<String> precisionText = new ObservableField<>("");
    public ObservableField<String> minAmountText = new ObservableField<>("");

    public String minAmountUnit;

    public ObservableField<String> slippageText = new ObservableField<>("");
    public ObservableField<String> slippageMinText = new ObservableField<>("");
    public ObservableField<String> slippageMaxText = new ObservableField<>("");
    /**
     * Text beside the seek bar, built by setSliderProgress and parsed back into a fraction by
     * submitSlippage.
     */
    public ObservableField<String> percentText = new ObservableField<>("0%");
    private String symbol = "";

    /**
     * Digits passed to formatDownMaxDigits for the slider label: 1 for symbols containing MOVE,
     * otherwise 3; set by bindInstrument.
     */
    private int digits = 3;


    /**
     * Resolves the label texts once; most come from the context's resources, the three hint texts
     * from LangManager.
     */
    public void loadStrings(Context context, DrvTransactionViewModel viewModel1) {
        titleText = context.getString(R.string.Web_0911_B34);
        priceLabel = context.getString(R.string.Web_0911_B25);
        leverageLabel = context.getString(R.string.Web_0115_C1);
        marginLabel = context.getString(R.string.Web_0713_B5);
        volumeLabel = context.getString(R.string.Web_0115_C9);
        sizeLabel = context.getString(R.string.Web_0115_C2);
        feeLabel = context.getString(R.string.Web_0115_C10);
        typeLabel = context.getString(R.string.Web_0911_B15);
        unitLabel = context.getString(R.string.Web_0115_C3);

        hintText = LangManager.getString2(R.string.Future_0309_D1);
        tipText = LangManager.getString2(R.string.Future_0309_D3);
        noteText = LangManager.getString2(R.string.Future_0309_D4);

        // bindInstrument appends this to the minimum order amount, so if it has not been loaded
        // yet the text ends in "null".
        minAmountUnit = context.getString(R.string.App_0817_B16);

    }


    public ObservableBoolean settingsVisible = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            settingsVisible.set(!settingsVisible.get());
        }
    });


    /**
     * Closes any open confirm dialog, records the symbol that submitSlippage sends, and fills the
     * instrument texts from AppGlobals.instrumentMap; an unknown symbol leaves the earlier texts
     * in place.
     */
    public void bindInstrument(String symbol, MemberInstrumentInfoData memberInstrumentInfoData) {
        this.confirmVisible.set(false);
        this.symbol = symbol;

        InstrumentListData.ItemBean it = AppGlobals.instrumentMap.get(symbol);
        if (symbol.contains("MOVE")) {
            this.digits = 1;
        } else {
            this.digits = 3;
        }
        if (it != null) {
            // Inverse contracts state the contract size in the price currency, others in the base
            // currency, e.g. volume multiple 0.01 with base BTC gives "0.01 BTC".
            if (it.getIs_inverse() == 1) {
                leverageText.set(it.getVolume_multiple() + " " + it.getPrice_currency());
            } else {
                leverageText.set(it.getVolume_multiple() + " " + it.getBase_currency());
            }
            // The range text is fixed and not read from the instrument.
            rangeText.set("1-100");
            priceCurrency.set(it.getPrice_currency());
            clearCurrency.set(it.getClear_currency());
            precisionText.set(NumberUtils.minPrecisionString(it.getPrice_precision()));
            minAmountText.set(it.getMin_order_amount() + " " + minAmountUnit);
        }
    }

    public ObservableBoolean confirmVisible = new ObservableBoolean(false);
    public ObservableBoolean loginVisible = new ObservableBoolean(false);
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A logged-in user gets the confirm dialog; otherwise loginVisible is toggled so its
            // observer can ask for a login.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                confirmVisible.set(true);
            } else {
                loginVisible.set(!loginVisible.get());
            }
        }
    });
    public BindingCommand dismissConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmVisible.set(false);
        }
    });
    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitSlippage();
        }
    });


    /**
     * Converts the slider label back to a fraction and posts it for the current symbol. On success
     * it closes the confirm dialog, copies the label into slippageText, toggles the settings panel
     * and shows a toast; a failed response or a network error sets errorMessage and toggles
     * errorVisible.
     */
    @SuppressLint("CheckResult")
    public void submitSlippage() {
        // Trimming removes the padding setSliderProgress adds around the label; e.g. " 1.5% "
        // becomes 1.5, divided by 100 gives 0.015, then formatted with at most 7 digits, rounding
        // down.
        String slippage = NumberUtils.formatDownMaxDigits(NumberUtils.parseDecimal(percentText.get().trim().replace("%", "")) / 100.0, 7);
        RetrofitClient.getInstance().createService(ContractApi.class)
                .setSlippage(symbol, slippage)
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> it) {
                        if (it.isSuccess()) {
                            confirmVisible.set(false);
                            slippageText.set(percentText.get().trim());
                            settingsVisible.set(!settingsVisible.get());
                            ToastUtils.showInfo(LangManager.getString2(R.string.Future_0309_D2));
                        } else {
                            // errorMessage is assigned before errorVisible flips, so an observer
                            // reading it on the flip sees the new text.
                            errorMessage = ErrorMessages.buildErrorMessage(it);
                            errorVisible.set(!errorVisible.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        errorMessage = LangManager.getString2(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
                        errorVisible.set(!errorVisible.get());
                        AppUtils.handleLoginError(it);
                    }
                });
    }

    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    public CharSequence errorMessage = "";

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });


    /**
     * The first call keeps the given object; later calls copy only default, min and max into it,
     * so the current slippage stays the one from the first data or from updateSlippage.
     */
    public void setSlippageData(SlippageData data) {
        if (this.slippageData != null) {
            slippageData.setSlippage_default(data.getSlippage_default());
            slippageData.setSlippage_min(data.getSlippage_min());
            slippageData.setSlippage_max(data.getSlippage_max());

        } else {
            slippageData = data;

        }
        slippageMinText.set(NumberUtils.formatPercent(slippageData.getSlippage_min(), 5));
        slippageMaxText.set(NumberUtils.formatPercent(slippageData.getSlippage_max(), 5));

        // Slippage values arrive as fractions; times 100 they share the percent scale used by the
        // slider arithmetic.
        maxSlippage = NumberUtils.parseDecimal(slippageData.getSlippage_max()) * 100.0;
        minSlippage = NumberUtils.parseDecimal(slippageData.getSlippage_min()) * 100.0;

        // Worked example: min 0.001, max 0.05 and slippage 0.01 give 0.1, 5 and 1, so the bar
        // position is (1 - 0.1) / (5 - 0.1) * 1000 = 183.67, truncated to 183.
        double progress = NumberUtils.parseDecimal(slippageData.getSlippage()) * 100;

        // Map the slippage onto the 0..1000 seek bar range
        sliderProgress.set((int) ((progress - minSlippage) / (maxSlippage - minSlippage) * 1000.0));
        slippageText.set(NumberUtils.formatPercent(slippageData.getSlippage(), 6));
    }

    /**
     * Moves the bar and label to a new slippage, using the range from the last setSlippageData, or
     * the default 1 to 5 percent before any call. If slippageData is still null, the value is only
     * shown, not stored. The label ends in the six-digit percent format.
     */
    public void updateSlippage(final String slippage) {
        if (this.slippageData != null) {

            slippageData.setSlippage(slippage);

        }
        double progress = NumberUtils.parseDecimal(slippage) * 100;
        sliderProgress.set((int) ((progress - minSlippage) / (maxSlippage - minSlippage) * 1000.0));
        slippageText.set(NumberUtils.formatPercentTwoDigits(slippage));

        slippageText.set(NumberUtils.formatPercent(slippage, 6));

    }

    public ObservableField<Integer> sliderProgress = new ObservableField<Integer>(0);

    /**
     * Percent range used by the slider until setSlippageData supplies one.
     */
    private double maxSlippage = 5;
    private double minSlippage = 1;

    /**
     * Inverse of the mapping in setSlippageData: with min 1 and max 5, progress 250 gives 1 + 4 *
     * 250 / 1000 = 2, shown as "2%" before padding; the digits set in bindInstrument limit the
     * decimals, rounding down.
     */
    public void setSliderProgress(int progress) {
        sliderProgress.set(progress);

        double p = minSlippage + (maxSlippage - minSlippage) * progress / 1000;
        String percentValue = NumberUtils.formatDownMaxDigits(p, digits) + "%";
        // Pad the label between the ends so its width stays steady while dragging
        if (progress != 0 && progress != 1000) {
            // Padding by label length: 2 characters get two spaces each side ("  2%  "), 4 get one
            // each side (" 1.5% "), 5 get one trailing space; other lengths stay as formatted.
            if (percentValue.length() == 2) {
                percentValue = "  " + percentValue + "  ";
            } else if (percentValue.length() == 4) {
                percentValue = " " + percentValue + " ";
            } else if (percentValue.length() == 5) {
                percentValue = percentValue + " ";
            }
        }
        percentText.set(percentValue);

    }

    /**
     * fromUser is ignored, so any progress change reported here rewrites percentText, not only
     * drags.
     */
    public SeekBarBindingAdapter.OnProgressChanged progressListener = (seekBar, progress, fromUser) -> {
        setSliderProgress(progress);
        seekBar.requestFocus();

    };
    public SeekBarBindingAdapter.OnStopTrackingTouch stopTrackingListener = (seekBar) -> {
        onStopTracking(seekBar);
    };

    private static void onStopTracking(SeekBar seekBar) {
        KLog.d("test", "OnStopTrackingTouch");
    }
}
