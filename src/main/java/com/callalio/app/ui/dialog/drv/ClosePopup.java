/*
 * Bottom popup for closing a position, built from data-bound layouts over a shared
 * DrvTransactionViewModel. inputPrimary holds the close amount: its watcher limits decimals, caps
 * the amount at the position's closable maximum and derives closeVolume through clampAmount.
 * Picking a quick percent fills the amount through the view model while that watcher is briefly
 * detached. inputSecondary holds a second value limited to priceDecimals and formatted with
 * viewModel.pricePrecision; a drop-down of step buttons sized from the view model's cached amount
 * adjusts it.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

import app.databinding.ContractFragmentBinding4;
import app.databinding.AbstractCoinListBinding;

@NBSInstrumented
public class ClosePopup extends BottomPopupView {

    private Context context;
    private ContractFragmentBinding4 binding;
    private DrvTransactionViewModel viewModel;
    /**
     * Maximum fraction digits allowed while typing: priceDecimals applies to inputSecondary and
     * amountDecimals to inputPrimary.
     */
    public int priceDecimals = 5;
    public int amountDecimals = 8;
    private CustomPopWindow quickPricePopup;
    /**
     * Kept as a field so it can be detached and re-attached around quick-percent updates.
     */
    private TextWatcher amountWatcher;

    public ClosePopup(@NonNull Context context, DrvTransactionViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Caps closeAmount at the maximum closable quantity and then derives closeVolume from it. The
     * maximum is formatted and parsed back, so the cap compares against the formatted number
     * rather than the raw result. viewModel.positionBean must be set.
     */
    private void clampAmount() {
        // 1. 计算“最大可平张数”，超出时截断输入
        DrvPositionBean currentPosition = viewModel.positionBean;
        double maxQuantity = AppUtils.parseDouble(
                        NumberFormatUtils.formatValue(
                                PositionUtils.calculateMaxAmount(currentPosition, viewModel.amountUnitMode, currentPosition.getEveningUp(), viewModel.contractFaceValue)
                        )
                );
        double currentQuantity = AppUtils.parseDouble(viewModel.closeAmount.get());
        // Entering 15 against a maximum of 12 rewrites closeAmount to "12.0"; toPlainString keeps
        // very small or large values out of exponent notation.
        if (currentQuantity > maxQuantity) {
            viewModel.closeAmount.set(BigDecimal.valueOf(maxQuantity).toPlainString());
        }

        // 2. 同步平仓张数
        if (viewModel.amountMode == OrderTypeDialog.OrderType.ByCount) {
            viewModel.closeVolume.set(viewModel.closeAmount.get());
        } else {
            // In non-count mode, volume is the contract total scaled by the entered amount over
            // the maximum. For example, 100 contracts with 30 of a 60 maximum gives 50. It uses
            // the unclamped currentQuantity, and a zero maximum gives a volume of 0.
            long totalContracts = AppUtils.parseLongValue(viewModel.positionBean.getEveningUp());
            BigDecimal percentage = maxQuantity == 0 ? BigDecimal.ZERO : new BigDecimal(totalContracts)
                    .multiply(new BigDecimal(currentQuantity))
                    .divide(new BigDecimal(maxQuantity), MathContext.DECIMAL64);
            // intValue drops the fraction, e.g. 100 × 20 / 60 = 33.33 is stored as "33".
            viewModel.closeVolume.set(percentage.intValue() + "");
        }
    }

    /**
     * Steps inputSecondary up or down by delta. A decrease larger than the current value stops at
     * "0" instead of going negative, e.g. 3 minus 5 gives "0"; other results are formatted to
     * viewModel.pricePrecision. Setting the text fires inputSecondary's watcher, which trims
     * decimals and calls refreshAmounts.
     */
    private void applyAmountStep(boolean decrease, double delta) {
        double current = AppUtils.parseDouble(binding.inputSecondary.getText().toString());
        if (decrease) {
            if (current < delta) {
                binding.inputSecondary.setText("0");
            } else {
                binding.inputSecondary.setText(AppUtils.formatDecimal(AppUtils.subtract(current, delta), viewModel.pricePrecision));
            }
        } else {
            binding.inputSecondary.setText(AppUtils.formatDecimal(AppUtils.addAmount(current, delta), viewModel.pricePrecision));
        }
    }

    /**
     * Posts dismiss to the UI thread, using the context given to the constructor; that context
     * must be an Activity, and null makes this a no-op.
     */
    public void dismissAsync() {
        Context context = this.context;
        if(context == null){
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Returns null until onCreate has inflated the binding.
     */
    public EditText getAmountEdit() {
        if (binding != null) {
            return binding.inputPrimary;
        }
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so the data-bound layout inflated next is its only child.
        bottomPopupContainer.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = (ContractFragmentBinding4) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.popup_close,bottomPopupContainer,true);
        binding.setVariable(13, viewModel);
        AbstractCoinListBinding quickBody = (AbstractCoinListBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.pop_quick_price_modify, null, false);
        // Step labels show a literal sign and up to eight fraction digits. With a cached amount of
        // 0.5 the three pairs read +5/-5, +25/-25 and +100/-100, matching the multipliers the step
        // handlers pass to applyAmountStep.
        DecimalFormat formatter = new DecimalFormat("+0.########");
        DecimalFormat formatter2 = new DecimalFormat("-0.########");
        quickBody.coinList.tvAdd1.setText(formatter.format((viewModel.getCachedAmount() * 10)));
        quickBody.coinList.tvReduce1.setText(formatter2.format((viewModel.getCachedAmount() * 10)));
        quickBody.coinList.tvAdd5.setText(formatter.format((viewModel.getCachedAmount() * 50)));
        quickBody.coinList.tvReduce5.setText(formatter2.format((viewModel.getCachedAmount() * 50)));
        quickBody.coinList.tvAdd20.setText(formatter.format((viewModel.getCachedAmount() * 200)));
        quickBody.coinList.tvReduce20.setText(formatter2.format((viewModel.getCachedAmount() * 200)));
        quickBody.coinList.tvAdd1.setOnClickListener(this::onStepUp10);
        quickBody.coinList.tvReduce1.setOnClickListener(this::onStepDown10);
        quickBody.coinList.tvAdd5.setOnClickListener(this::onStepUp50);
        quickBody.coinList.tvReduce5.setOnClickListener(this::onStepDown50);
        quickBody.coinList.tvAdd20.setOnClickListener(this::onStepUp200);
        quickBody.coinList.tvReduce20.setOnClickListener(this::onStepDown200);
        quickPricePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(quickBody.getRoot()).create();
        binding.iconRight.setOnClickListener(this::onClearAmount);
        binding.iconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                // Made non-focusable before showing so the window does not take focus from the
                // input; it drops down under inputSecondary, shifted 6dp to the left.
                quickPricePopup.getPopupWindow().setFocusable(false);
                quickPricePopup.showAsDropDown(binding.inputSecondary, -AppUtils.dp(6f), 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        binding.inputSecondary.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims typed input to priceDecimals fraction digits, then shows the clear icon
                // only while the field has text.
                AppUtils.formatDecimalInput(s, priceDecimals, binding.inputSecondary);
                String text = binding.inputSecondary.getText().toString();
                binding.iconRight.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            }
            // Every change, whether typed or from a step button, makes the view model recompute
            // its amounts.
            @Override public void afterTextChanged(Editable s) { viewModel.refreshAmounts(); }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.formatDecimalInput(s, amountDecimals, binding.inputPrimary);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Reads closeAmount from the view model rather than from s, and skips capping when
                // it is empty. Resetting quickPercentIndex to -1 marks the amount as hand-edited;
                // the quick-percent callback ignores -1, so this does not loop.
                if (!TextUtils.isEmpty(viewModel.closeAmount.get())) {
                    clampAmount();
                }
                viewModel.quickPercentIndex.set(-1);
            }
        };
        binding.inputPrimary.addTextChangedListener(amountWatcher);

        // Each time messageEvent changes, shows viewModel.refreshTrigger as an info toast; the
        // text comes from refreshTrigger, not from messageEvent.
        viewModel.messageEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ToastUtils.showInfo(viewModel.refreshTrigger);
            }
        });

        viewModel.quickPercentIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a real selection (not -1) applies a percent. The amount watcher is detached
                // first, so text changes made by applyQuickPercent do not run it; if they did, the
                // selection would be reset to -1. clampAmount is called directly instead.
                if (viewModel.quickPercentIndex.get() != -1) {
                    binding.inputPrimary.removeTextChangedListener(amountWatcher);
                    viewModel.applyQuickPercent();
                    clampAmount();
                    // The watcher is re-attached 100 ms later; input changes within that window
                    // skip both capping and the quick-percent reset.
                    binding.inputPrimary.postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            binding.inputPrimary.addTextChangedListener(amountWatcher);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_close;
    }

    /**
     * Each step handler uses the same multiple of getCachedAmount as the label set for its button
     * in onCreate, so the shown step matches the applied change.
     */
    private void onStepUp10(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        applyAmountStep(false, viewModel.getCachedAmount() * 10);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onStepDown10(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        applyAmountStep(true, viewModel.getCachedAmount() * 10);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onStepUp50(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        applyAmountStep(false, viewModel.getCachedAmount() * 50);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onStepDown50(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        applyAmountStep(true, viewModel.getCachedAmount() * 50);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onStepUp200(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        applyAmountStep(false, viewModel.getCachedAmount() * 200);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onStepDown200(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        applyAmountStep(true, viewModel.getCachedAmount() * 200);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Empties inputSecondary, which in turn hides this clear icon through the text watcher.
     */
    private void onClearAmount(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        binding.inputSecondary.setText("");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null until onCreate runs.
     */
    public ContractFragmentBinding4 getBinding() {
        return binding;
    }
}
