/*
 * Full-screen editor for a plan order with take-profit and stop-loss trigger and limit prices,
 * rates, PnL amounts and a close quantity, all held in a StopOrderViewModel. onCreate inflates the
 * data-bound layout, builds six drop-down panels and a tip window that all bind to the same view
 * model, and attaches text watchers that format input and call the view model's update methods. It
 * then subscribes to the view model's observable flags: setting a flag to true shows the matching
 * panel or dialog, and setting it to false hides it. Price, percent and amount fields recalculate
 * one another through the view model, but only from the field that has focus. pricePrecision and
 * amountPrecision are read on each keystroke, while pnlPrecision is applied to the PnL watchers
 * only in onShow.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.PercentInputWatcher;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;
import com.callalio.bz_futures.contract.viewmodel.StopOrderViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.lxj.xpopup.impl.FullScreenPopupView;

import contract.calc.ContractCalc;

import util.DensityUtils;

import app.databinding.AbstractOrderBinding;
import app.databinding.ContractBaseBinding3;
import app.databinding.ContractBaseBinding6;
import app.databinding.DialogFragmentPlanEditBinding;
import app.databinding.ContractPanelBinding2;
import app.databinding.OrderHeaderBinding;
import app.databinding.PopTypePBinding;

/**
 * 编辑计划单 popup
 */
public class PlanEditPopup extends FullScreenPopupView {
    private DialogFragmentPlanEditBinding binding;
    private StopOrderViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    /**
     * Decimal places passed to formatDecimalInput for the four price fields. It is read on every
     * keystroke, so a new value applies from the next edit.
     */
    public int pricePrecision;
    /**
     * Decimal places for the quantity field, used the same way as pricePrecision.
     */
    public int amountPrecision;
    /**
     * Only reaches the two PnL watchers in onShow, so it must be set before the popup is shown to
     * take effect for that showing.
     */
    public int pnlPrecision;
    /**
     * Each of these six windows is created once in onCreate and then shown or dismissed by one
     * view model flag.
     */
    private CustomPopWindow popTypePWindow;
    private CustomPopWindow popTypeLWindow;
    private CustomPopWindow popGearPWindow;
    private CustomPopWindow popGearLWindow;
    private CustomPopWindow popLimitPWindow;
    private CustomPopWindow popLimitLWindow;
    /**
     * Created lazily the first time the matching selector flag changes, then reused with refreshed
     * currency and flag.
     */
    private PnlInfoDialog tpPnlInfoDialog;
    private PnlInfoDialog slPnlInfoDialog;
    /**
     * These four values are set in onCreate. The gear panels are sized with mPriceGearPanelYoff as
     * width and mPricePanelWidth as height, and mPriceGearPanelXoff is passed as the vertical
     * offset of every drop-down.
     */
    private int mPricePanelWidth;
    private int mPricePanelHight;
    private int mPriceGearPanelXoff;
    private int mPriceGearPanelYoff;
    /**
     * Tip bubble anchored above an input field. It is closed in beforeDismiss, and its dismiss
     * listener clears the selected state of the inputs.
     */
    private CustomPopWindow ggTipWindow;
    /**
     * Kept as fields so onShow can push pnlPrecision into them.
     */
    private PercentInputWatcher spotBuyPriceWatcher;
    private PercentInputWatcher spotBuySellPriceWatcher;

    public PlanEditPopup(@NonNull Context context, LifecycleOwner lifecycleOwner, StopOrderViewModel viewModel) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    protected int getMaxWidth() {
        // Uses the full screen width instead of the popup library's default maximum width.
        return DensityUtils.getScreenWidth(getContext());
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        // The window is only created in onCreate, so it is null if onCreate has not run.
        if (ggTipWindow != null) {
            ggTipWindow.dissmiss();
        }
    }

    // 提示弹窗按文字行数对应的纵向偏移
    private int[] ggOffs = new int[]{
            CommUtils.dpToPx(35),
            CommUtils.dpToPx(57),
            CommUtils.dpToPx(79),
            CommUtils.dpToPx(101),
            CommUtils.dpToPx(123)
    };
    /**
     * Width in pixels of one tip line. The tip text width divided by this gives the index into
     * ggOffs: text up to one line wide uses index 0, text up to two lines wide uses index 1, and
     * so on.
     */
    private int lineWidth = CommUtils.dpToPx(270);
    /**
     * Taken from the tip's text view the first time a tip is shown, then reused to measure later
     * tip texts.
     */
    private Paint tvContentPaint = null;


    @Override
    protected void onCreate() {
        super.onCreate();
        fullPopupContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_plan_edit, fullPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        // A horizontal offset of -10dp. The drop-downs below pass it as their vertical offset,
        // which lifts each panel 10dp over its anchor.
        mPriceGearPanelXoff = CommUtils.dpToPx(-10);
        mPriceGearPanelYoff = CommUtils.dpToPx(180);
        mPricePanelWidth = getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        mPricePanelHight = CommUtils.dpToPx(110);

        // The panels are inflated without a parent because CustomPopWindow hosts their root views.
        // Binding the same view model lets choices made in a panel reach this form directly.
        PopTypePBinding popTypePBinding = DataBindingUtil.inflate(inflater, R.layout.pop_type_p, null, false);
        popTypePBinding.setVariable(BR.viewModel, viewModel);
        popTypePWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(CommUtils.dpToPx(140), CommUtils.dpToPx(150))
                .setView(popTypePBinding.getRoot())
                .create();

        AbstractOrderBinding popTypeLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_type_l, null, false);
        popTypeLBinding.setVariable(BR.viewModel, viewModel);
        popTypeLWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(CommUtils.dpToPx(140), CommUtils.dpToPx(150))
                .setView(popTypeLBinding.getRoot())
                .create();

        OrderHeaderBinding popGearPBinding = DataBindingUtil.inflate(inflater, R.layout.pop_gear_p, null, false);
        popGearPBinding.setVariable(BR.viewModel, viewModel);
        popGearPWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(mPriceGearPanelYoff, mPricePanelWidth)
                .setView(popGearPBinding.getRoot())
                .create();
        ContractBaseBinding6 popGearLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_gear_l, null, false);
        popGearLBinding.setVariable(BR.viewModel, viewModel);
        popGearLWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(mPriceGearPanelYoff, mPricePanelWidth)
                .setView(popGearLBinding.getRoot())
                .create();

        // Width of the limit panels: half of the screen width minus 32dp, plus 10dp. For example,
        // a 360dp-wide screen gives (360 - 32) / 2 + 10 = 174dp.
        int xoff = CommUtils.getScreenWidth() - CommUtils.dpToPx(32);
        xoff /= 2;
        xoff += CommUtils.dpToPx(10) ;
        ContractPanelBinding2 popLimitPBinding = DataBindingUtil.inflate(inflater, R.layout.pop_limit_p, null, false);
        popLimitPBinding.setVariable(BR.viewModel, viewModel);
        popLimitPWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(xoff, mPricePanelHight)
                .setView(popLimitPBinding.getRoot())
                .create();
        ContractBaseBinding3 popLimitLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_limit_l, null, false);
        popLimitLBinding.setVariable(BR.viewModel, viewModel);
        popLimitLWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(xoff, mPricePanelHight)
                .setView(popLimitLBinding.getRoot())
                .create();

        // This layout is not bound to the view model. Its text is set by hand in showTipAt from
        // viewModel.tipMessage.
        ViewDataBinding ggRemindBinding = DataBindingUtil.inflate(inflater, R.layout.pop_reminder_edit, null, false);
        ggTipWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(ggRemindBinding.getRoot())
                .setOnDissmissListener(this::clearInputSelection)
                .create();
        // The trigger and limit price watchers all pass the current text and pricePrecision to
        // formatDecimalInput on each change. Afterwards they refresh the view model: limit fields
        // only update their tip, while trigger fields also update the submit state and the
        // preview.
        binding.etTpLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommUtils.formatDecimalInput(charSequence, pricePrecision, binding.etTpLimit);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateProfitTip();
            }
        });
        binding.etTpTrigger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommUtils.formatDecimalInput(charSequence, pricePrecision, binding.etTpTrigger);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateProfitTip();
                viewModel.updateSubmitState();
                viewModel.updateProfitPreview();
            }
        });
        // The boolean passed to the rate and PnL watchers is true on the take-profit side and
        // false on the stop-loss side.
        binding.etTpRate.addTextChangedListener(new PercentInputWatcher(binding.etTpRate, true));
        binding.etSlLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommUtils.formatDecimalInput(charSequence, pricePrecision, binding.etSlLimit);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateLossTip();
            }
        });
        binding.etSlTrigger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommUtils.formatDecimalInput(charSequence, pricePrecision, binding.etSlTrigger);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateLossTip();
                viewModel.updateSubmitState();
                viewModel.updateLossPreview();
            }
        });
        binding.etSlRate.addTextChangedListener(new PercentInputWatcher(binding.etSlRate, false));
        // The two PnL watchers are kept in fields so onShow() can apply pnlPrecision to them each time
        // the popup opens.
        spotBuyPriceWatcher = new PercentInputWatcher(binding.etTpPnl, true, false);
        // Unlike the rate watchers, these are built with a third argument of false, and their
        // decimals are set later in onShow.
        binding.etTpPnl.addTextChangedListener(spotBuyPriceWatcher);
        spotBuySellPriceWatcher = new PercentInputWatcher(binding.etSlPnl, false, false);
        binding.etSlPnl.addTextChangedListener(spotBuySellPriceWatcher);
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommUtils.formatDecimalInput(charSequence, amountPrecision, binding.etAmount);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The closable amount in the current quantity mode, based on the position's
                // closable count and normalized before parsing. It is the upper bound for the
                // typed quantity.
                double maxQty = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.normalize(ContractCalc.getPositionAmount(viewModel.position, viewModel.quantityMode, viewModel.position.getEveningUp())));
                double inputQty = DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get());
                // 输入超过可平数量时回填最大值
                if (inputQty > maxQty) {
                    // For example, a max of 200 is written back as "200.0". Returning here skips
                    // the order quantity and preview update for this edit.
                    viewModel.quantityInput.set(String.valueOf(maxQty));
                    return;
                }

                // In ByCount mode the typed value is already a count, so it is copied unchanged.
                if (viewModel.quantityMode == OrderTypeDialog.OrderType.ByCount) {
                    viewModel.orderQuantityInput.set(viewModel.quantityInput.get());
                } else {
                    // In non-count modes the count is prorated from the closable count; for
                    // example, 100 closable, input 50 of a max of 200 gives 25. A max of 0 gives
                    // a count of 0.
                    double count = maxQty == 0 ? 0 : DigitalAmountFormatter.toLongOrZero(viewModel.position.getEveningUp()) * inputQty / maxQty;
                    viewModel.orderQuantityInput.set(DigitalAmountFormatter.formatFixed(count, 0, true));
                }
                // Runs only after orderQuantityInput holds the value derived above, so the
                // previews use the new count.
                viewModel.refreshPreviews();
            }
        });

        // The six panel callbacks follow one rule: when the flag becomes true the panel drops down
        // under its anchor, 10dp to the left and lifted by 10dp, and when it becomes false the
        // panel is dismissed.
        viewModel.profitLimitOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitLimitOpen.get()) {
                    // A non-focusable window does not take input focus away from the form
                    // underneath.
                    popTypePWindow.getPopupWindow().setFocusable(false);
                    popTypePWindow.showAsDropDown(binding.tvTpType, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popTypePWindow.dissmiss();
                }
            }
        });
        viewModel.lossLimitOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossLimitOpen.get()) {
                    popTypeLWindow.getPopupWindow().setFocusable(false);
                    popTypeLWindow.showAsDropDown(binding.tvSlType, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popTypeLWindow.dissmiss();
                }
            }
        });

        viewModel.profitTypePanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitTypePanelOpen.get()) {
                    // Unlike the type and limit panels, the gear panels are shown without setting
                    // focusable to false.
                    popGearPWindow.showAsDropDown(binding.tvTpGear, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popGearPWindow.dissmiss();
                }
            }
        });
        viewModel.lossTypePanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossTypePanelOpen.get()) {
                    popGearLWindow.showAsDropDown(binding.tvSlGear, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popGearLWindow.dissmiss();
                }
            }
        });

        viewModel.profitFieldOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitFieldOpen.get()) {
                    popLimitPWindow.getPopupWindow().setFocusable(false);
                    popLimitPWindow.showAsDropDown(binding.tvTpLimit, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popLimitPWindow.dissmiss();
                }
            }
        });
        viewModel.lossFieldOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossFieldOpen.get()) {
                    popLimitLWindow.getPopupWindow().setFocusable(false);
                    popLimitLWindow.showAsDropDown(binding.tvSlLimit, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popLimitLWindow.dissmiss();
                }
            }
        });

        viewModel.profitPreviewToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // profitPreviewToggle is only a trigger; the text comes from profitSpannable when it is set
                // and from the default hint when it is null, and is cleared when the hint is
                // hidden.
                if (viewModel.profitPreviewVisible.get()) {
                    if (viewModel.profitSpannable != null) {
                        binding.tvTpHint.setText(viewModel.profitSpannable);
                    } else {
                        binding.tvTpHint.setText(viewModel.summaryHtml.get());
                    }
                } else {
                    binding.tvTpHint.setText("");
                }

            }
        });

        viewModel.lossPreviewToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Follows the same rule as the profit preview above, using the loss spannable or
                // lossSummaryText.
                if (viewModel.lossPreviewVisible.get()) {
                    if (viewModel.lossSpannable != null) {
                        binding.tvSlHint.setText(viewModel.lossSpannable);
                    } else {
                        binding.tvSlHint.setText(viewModel.lossSummaryText.get());
                    }
                } else {
                    binding.tvSlHint.setText("");
                }

            }
        });

        viewModel.stopLimitNotice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clears the notice 3 seconds after it turns on. The resulting change back to
                // false calls this callback again, which does nothing because the value is now
                // false.
                if (viewModel.stopLimitNotice.get()) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.stopLimitNotice.set(false);
                        }
                    }, 3000);
                }
            }
        });
        viewModel.errorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows a toast with the current errorMessage on every change of errorVisible,
                // whatever its new value.
                ToastUtils.showInfoWithView(viewModel.errorMessage, getRootView());
            }
        });

        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hides the keyboard attached to the quantity field's window on every change of
                // dialogVisible.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.etAmount.getWindowToken(), 0);
            }
        });


        viewModel.profitPriceInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a change the user typed starts a recalculation; values set by calcProfit while
                // this field has no focus are ignored, which stops the fields from updating each
                // other in a loop.
                if (binding.etTpTrigger.isFocused()) {
                    viewModel.calcProfit(false);
                }
            }
        });

        viewModel.profitPercentInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A percent value set by calcProfit while the rate field has no focus causes no
                // recalculation, which stops the fields from updating each other in a loop.
                if (!binding.etTpRate.isFocused()) return;

                if (binding.etTpTrigger.isFocused()) {
                    return;
                }
                viewModel.calcProfit(true);
            }
        });

        viewModel.profitAmountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etTpPnl.isFocused()) {
                    // A cleared amount with a price that parses as 0 leaves nothing to derive, so
                    // in that case calcProfitFromAmount is not called.
                    if(viewModel.profitAmountInput.get().isEmpty() && DigitalAmountFormatter.parseDoubleOrZero(viewModel.profitPriceInput.get()) == 0){
                        return;
                    }
                    viewModel.calcProfitFromAmount();
                }
            }
        });

        viewModel.lossAmountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etSlPnl.isFocused()) {
                    // Same rule as the profit amount callback, using the loss price and
                    // calcLossFromAmount.
                    if(viewModel.lossAmountInput.get().isEmpty() && DigitalAmountFormatter.parseDoubleOrZero(viewModel.lossPriceInput.get()) == 0){
                        return;
                    }
                    viewModel.calcLossFromAmount();
                }
            }
        });

        viewModel.lossPriceInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Mirrors the profit trigger rule: only a change made while the stop-loss trigger
                // field has focus starts calcLoss.
                if (binding.etSlTrigger.isFocused()) {
                    viewModel.calcLoss(false);
                }
            }
        });

        viewModel.lossPercentInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!binding.etSlRate.isFocused()) return;

                if (binding.etSlTrigger.isFocused()) {
                    return;
                }
                viewModel.calcLoss(true);
            }
        });

        // Both LiveData streams move the tip bubble. costTipLiveData clears the target field's
        // selected state and tipLiveData sets it. Observing with lifecycleOwner ties both
        // subscriptions to that owner's lifecycle.
        viewModel.costTipLiveData.observe(lifecycleOwner,tpslTipType->onTipUnselected(tpslTipType));
        viewModel.tipLiveData.observe(lifecycleOwner,tpslTipType -> onTipSelected(tpslTipType));

        viewModel.profitSelectorOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The dialog is given viewModel.profitUseAmount when it is first built. Later
                // opens refresh only the currency and the flag, which is true only when the
                // quantity parses as greater than 0.
                if (tpPnlInfoDialog == null) {
                    tpPnlInfoDialog = new PnlInfoDialog(getContext(), viewModel.profitUseAmount,
                            viewModel.getSettleCurrency(),
                            DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get()) > 0);
                } else {
                    tpPnlInfoDialog.setCoin(viewModel.getSettleCurrency());
                    tpPnlInfoDialog.setPnlFlag(DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get()) > 0);
                }
                tpPnlInfoDialog.show();

            }
        });


        viewModel.lossSelectorOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (slPnlInfoDialog == null) {
                    slPnlInfoDialog = new PnlInfoDialog(getContext(), viewModel.lossUseAmount,
                            viewModel.getSettleCurrency(),
                            DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get()) > 0);
                } else {
                    slPnlInfoDialog.setCoin(viewModel.getSettleCurrency());
                    slPnlInfoDialog.setPnlFlag(DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get()) > 0);
                }
                slPnlInfoDialog.show();

            }
        });

        viewModel.profitUseAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Switching the profit input mode clears the percent, price and amount inputs, so
                // no value typed under the previous mode remains.
                viewModel.profitPercentInput.set("");
                viewModel.profitPriceInput.set("");
                viewModel.profitAmountInput.set("");
            }
        });

        viewModel.lossUseAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same reset as on the profit side, for the three loss inputs.
                viewModel.lossPercentInput.set("");
                viewModel.lossPriceInput.set("");
                viewModel.lossAmountInput.set("");
            }
        });
    }

    /**
     * Runs when the tip window is dismissed, and removes the selected state from the five fields
     * that a tip can point at.
     */
    private void clearInputSelection() {
        if (binding.etTpTrigger.isSelected()) {
            binding.etTpTrigger.setSelected(false);
        }
        if (binding.etTpLimit.isSelected()) {
            binding.etTpLimit.setSelected(false);
        }
        if (binding.etSlTrigger.isSelected()) {
            binding.etSlTrigger.setSelected(false);
        }
        if (binding.etSlLimit.isSelected()) {
            binding.etSlLimit.setSelected(false);
        }
        if (binding.etAmount.isSelected()) {
            binding.etAmount.setSelected(false);
        }

    }

    /**
     * Maps a tip type to the field the tip points at. NONE closes the tip window and returns null,
     * as does any type the switch does not list, so the callers then show nothing.
     */
    private View findTipTarget(DrvPositionTpslViewModel.TpslTipType tpslTipType) {
        View target = null;
        switch (tpslTipType) {
            case TakeProfit:
                target = binding.etTpTrigger;
                break;
            case StopLoss:
                target = binding.etSlTrigger;
                break;
            case LimitProfit:
                target = binding.etTpLimit;
                break;
            case LimitLoss:
                target = binding.etSlLimit;
                break;
            case Amount:
                target = binding.etAmount;
                break;
            case NONE:
                ggTipWindow.dissmiss();
                return null;
        }
        return target;
    }

    /**
     * Clears the field's selected state but still shows the tip above it, with the current
     * tipMessage.
     */
    private void onTipUnselected(DrvPositionTpslViewModel.TpslTipType tpslTipType) {
        View target = findTipTarget(tpslTipType);
        if (target != null) {
            target.setSelected(false);
        }
        showTipAt(target);
    }

    private void onTipSelected(DrvPositionTpslViewModel.TpslTipType tpslTipType) {
        View target = findTipTarget(tpslTipType);
        if (target != null) {
            target.setSelected(true);
        }
        showTipAt(target);

    }

    /**
     * Does nothing for a null target.
     */
    private void showTipAt(View target) {

        if (target != null) {
            String hintStr = viewModel.tipMessage;
            TextView tv_content = ggTipWindow.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (tv_content != null) {
                tv_content.setText(hintStr);
            }
            if (tvContentPaint == null) {
                tvContentPaint = tv_content.getPaint();
            }
            // 按提示文字占用的行数决定弹窗在输入框上方的偏移
            int textWidh = (int) tvContentPaint.measureText(hintStr);
            // Lifts the tip above the field by the offset for its line count plus 65dp. For
            // example, at a density of 1, text measuring 400px gives 400 / 270 = 1, so the offset
            // is -(57 + 65) = -122px.
            int yOffset = -(ggOffs[textWidh / lineWidth] + CommUtils.dpToPx(65));
            if (target.getId() == R.id.et_amount) {
                // The quantity field's tip is lifted a further 8dp, so at a density of 1 the
                // example above gives -130px.
                yOffset += -CommUtils.dpToPx(8);
            }
            ggTipWindow.getPopupWindow().setFocusable(false);
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            // The tip is only shown when the field's top lies below the top edge of the screen. A
            // field that is off screen or not yet placed gets no tip.
            if (location[1] > 0) {
                ggTipWindow.showAsDropDown(target, 0, yOffset);
            }
        }

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Re-applied on every show, so a pnlPrecision changed between showings reaches both PnL
        // watchers.
        if (viewModel != null) {
            if(spotBuyPriceWatcher != null){
                spotBuyPriceWatcher.setDecimals(pnlPrecision);
            }
            if(spotBuySellPriceWatcher != null){
                spotBuySellPriceWatcher.setDecimals(pnlPrecision);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Returns the same layout that onCreate inflates with data binding after it empties the
        // container.
        return R.layout.dialog_fragment_plan_edit;
    }
}
