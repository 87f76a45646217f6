/*
 * Shows a full-screen popup for entering take-profit and stop-loss values and keeps those fields
 * in step with a TpSlViewModel. onCreate inflates the layout, binds the view model and builds
 * three helper windows: two order-type selectors and one tooltip. It then registers callbacks on
 * the view model's observable fields and LiveData tip events, plus text watchers on the input
 * fields. Focus checks decide which field's edits start a recalculation. Changes to the view model
 * drive keyboard hiding, selector windows, toasts, PnL dialogs, tooltip placement and the summary
 * labels. setPrecision may be called before or after onCreate; values stored earlier are applied
 * once the watchers exist.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.PercentInputWatcher;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;
import com.callalio.bz_futures.contract.viewmodel.TpSlViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.lxj.xpopup.impl.FullScreenPopupView;

import com.callalio.app.Utils.DecimalTextWatcher;

import app.databinding.AbstractContractBinding;
import app.databinding.ContractDetailBinding;
import app.databinding.ContractLayoutBinding2;

import util.DensityUtils;

/**
 * @Description : 停盈停损popup
 */
public class AdvancePopup extends FullScreenPopupView {
    /**
     * Assigned in onCreate; every helper that reads the fields assumes onCreate has run.
     */
    private ContractLayoutBinding2 binding;
    /**
     * The four DecimalTextWatchers are created in onCreate and stay null until then, which
     * setPrecision checks before applying decimals.
     */
    private DecimalTextWatcher takeProfitInput;
    private DecimalTextWatcher limitProfitInput;
    private DecimalTextWatcher stopLossInput;
    private DecimalTextWatcher limitLossInput;
    /**
     * A single tip window reused for every field; its dismiss listener clears the selected state
     * of all four fields.
     */
    private CustomPopWindow tooltipWindow;
    /**
     * Selector window shown under tvMargin while takeProfitOrderSelectorOpen is true.
     */
    private CustomPopWindow limitPopupA;
    /**
     * Selector window shown under tvLeverage while stopLossOrderSelectorOpen is true.
     */
    private CustomPopWindow limitPopupAL;
    /**
     * Hold the last precision passed to setPrecision, so a call made before onCreate is applied at
     * the end of onCreate.
     */
    private int pricePrecision;
    private int amountPrecision;
    // 弹窗显示参数
    private int popupXOffset;
    /**
     * Both selector windows get this height, and popupXOffset is their vertical drop-down offset.
     */
    private int popupHeight;
    // Tooltip 偏移量配置
    private int[] tooltipOffsets = {
            AppUtils.dpToPx(35), AppUtils.dpToPx(57), AppUtils.dpToPx(79),
            AppUtils.dpToPx(101), AppUtils.dpToPx(123)
    };
    // 控制tipwindow偏移量
    private int textWidthStep = AppUtils.dpToPx(270);
    /**
     * Taken from the first tooltip text view measured and reused for every later width
     * measurement.
     */
    private Paint textPaint = null;
    /**
     * Created the first time its section opens, then reused with only its flag and coin refreshed.
     */
    private PnlInfoDialog takeProfitDialog;
    private PnlInfoDialog stopLossDialog;
    /**
     * priceWatcher sits on etLeverageInput and amountWatcher on etAmountInput; both take
     * amountPrecision.
     */
    private PercentInputWatcher priceWatcher;
    private PercentInputWatcher amountWatcher;
    private LifecycleOwner lifecycleOwner;
    /**
     * Shared with the caller; all inputs, flags and computed PnL values live here.
     */
    private TpSlViewModel viewModel;

    public AdvancePopup(@NonNull Context context,LifecycleOwner lifecycleOwner,TpSlViewModel viewModel) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    /**
     * Returns the full screen width so the full-screen popup is not capped narrower.
     */
    @Override
    protected int getMaxWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }

    /**
     * Clears the selected state of the four fields findFieldView can return; runs whenever the
     * tooltip window is dismissed.
     */
    private void resetSelection() {
        if (binding.etStopLossInput.isSelected()) binding.etStopLossInput.setSelected(false);
        if (binding.etTakeProfitInput.isSelected()) binding.etTakeProfitInput.setSelected(false);
        if (binding.etStopAmountInput.isSelected()) binding.etStopAmountInput.setSelected(false);
        if (binding.etPriceInput.isSelected()) binding.etPriceInput.setSelected(false);
    }

    /**
     * Maps a tip type to the input field it points at. NONE also closes the tooltip and returns
     * null, so the showTooltip call that follows does nothing.
     */
    private View findFieldView(DrvPositionTpslViewModel.TpslTipType type) {
        switch (type) {
            case TakeProfit: return binding.etStopLossInput;
            case StopLoss: return binding.etStopAmountInput;
            case LimitProfit: return binding.etTakeProfitInput;
            case LimitLoss: return binding.etPriceInput;
            case NONE:
                if (tooltipWindow != null) tooltipWindow.dissmiss();
                return null;
            default: return null;
        }
    }

    /**
     * Runs for tipType updates: clears the field's selected state but still places the tooltip at
     * that field.
     */
    private void deselectField(DrvPositionTpslViewModel.TpslTipType type) {
        View view = findFieldView(type);
        if (view != null) view.setSelected(false);
        showTooltip(view);
    }

    /**
     * Runs for tipTypeEvent updates: marks the field selected and places the tooltip at it.
     */
    private void selectField(DrvPositionTpslViewModel.TpslTipType type) {
        View view = findFieldView(type);
        if (view != null) view.setSelected(true);
        showTooltip(view);
    }

    /**
     * 显示tiplayer，并设置定位
     */
    private void showTooltip(View view) {
        // Does nothing before onCreate has built tooltipWindow or when the tip type has no field.
        if (view != null && tooltipWindow != null) {
            String tipText = viewModel.tipMessage;
            TextView contentTextView = (TextView) (tooltipWindow.getPopupWindow().getContentView().findViewById(R.id.tv_content));
            if (contentTextView != null) contentTextView.setText(tipText);
            // 获取文本宽度
            if (textPaint == null) textPaint = contentTextView.getPaint();
            float textWidth = textPaint.measureText(tipText);
            // Text width picks a step in tooltipOffsets. For example, text narrower than
            // textWidthStep gives index 0 and an offset of -(35dp + 65dp) = -100dp; text between
            // one and two steps wide gives -(57dp + 65dp) = -122dp.
            int horizontalOffset = -(tooltipOffsets[(int) textWidth / textWidthStep] + AppUtils.dpToPx(65));
            // A field with the et_amount id is shifted a further 8dp.
            if (view.getId() == R.id.et_amount) {
                horizontalOffset -= AppUtils.dpToPx(8);
            }
            // Keeping the tip window non-focusable leaves input focus and the keyboard with the
            // field being edited.
            tooltipWindow.getPopupWindow().setFocusable(false);
            int[] location = new int[2];
            // The offset computed above goes into the vertical slot of showAsDropDown, so a
            // negative value lifts the window above the field's lower edge.
            view.getLocationOnScreen(location);
            // 当前view的位置y不能为0
            if (location[1] > 0) tooltipWindow.showAsDropDown(view, 0, horizontalOffset);
        }
    }

    /**
     * The four DecimalTextWatchers take the price precision, and the two PercentInputWatchers take
     * the amount precision. Before onCreate, the values are only stored.
     */
    public void setPrecision(int pricePrecis, int amountPrecis) {
        pricePrecision = pricePrecis;
        amountPrecision = amountPrecis;
        // One null check covers all six watchers, because onCreate assigns them together before
        // calling this method.
        if (takeProfitInput != null) {
            takeProfitInput.setDecimals(pricePrecis);
            limitProfitInput.setDecimals(pricePrecis);
            stopLossInput.setDecimals(pricePrecis);
            limitLossInput.setDecimals(pricePrecis);
            priceWatcher.setDecimals(amountPrecis);
            amountWatcher.setDecimals(amountPrecis);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so the layout inflated below is its only child.
        fullPopupContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_advance, fullPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);

        // 初始化布局参数
        popupXOffset = AppUtils.dpToPx(-10);
        popupHeight = AppUtils.dpToPx(110);
        // Half the screen width less 32dp of margins, plus 10dp. For example, with a 1080px screen
        // and 1dp = 3px: (1080 - 96) / 2 + 30 = 522px.
        int popupWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(32)) / 2 + AppUtils.dpToPx(10);

        // 键盘隐藏监听
        viewModel.popupToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.etStopLossInput.getWindowToken(), 0);
            }
        });

        // 初始化 limitPopupA
        AbstractContractBinding limitAView = DataBindingUtil.inflate(inflater, R.layout.pop_limit_a, null, false);
        limitAView.setVariable(BR.viewModel, viewModel);
        limitPopupA = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(popupWidth, popupHeight)
                .setView(limitAView.getRoot())
                .create();

        // 初始化 limitPopupAL
        ContractDetailBinding limitALView = DataBindingUtil.inflate(inflater, R.layout.pop_limit_a_l, null, false);
        limitALView.setVariable(BR.viewModel, viewModel);
        limitPopupAL = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(popupWidth, popupHeight)
                .setView(limitALView.getRoot())
                .create();

        // Tooltip 状态监听
        viewModel.takeProfitOrderSelectorOpen.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.takeProfitOrderSelectorOpen.get()) {
                    limitPopupA.getPopupWindow().setFocusable(false);
                    limitPopupA.showAsDropDown(binding.tvMargin, AppUtils.dpToPx(-10), popupXOffset);
                } else {
                    limitPopupA.dissmiss();
                }
            }
        });

        // Same pattern as the take-profit selector, anchored to tvLeverage.
        viewModel.stopLossOrderSelectorOpen.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.stopLossOrderSelectorOpen.get()) {
                    limitPopupAL.getPopupWindow().setFocusable(false);
                    limitPopupAL.showAsDropDown(binding.tvLeverage, AppUtils.dpToPx(-10), popupXOffset);
                } else {
                    limitPopupAL.dissmiss();
                }
            }
        });

        // Toast 提示监听
        viewModel.tpSlEnabledFlag.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showInfoWithView(viewModel.riskTemplateC, getRootView());
            }
        });

        // 触发价格监听
        viewModel.takeProfitPrice.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etStopLossInput.isFocused()) {
                    viewModel.refreshTakeProfit(false);
                }
            }
        });
        viewModel.takeProfitRatio.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etTriggerInput.isFocused()) {
                    viewModel.refreshTakeProfit(true);
                }
            }
        });
        viewModel.stopLossPrice.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etStopAmountInput.isFocused()) {
                    viewModel.refreshStopLoss(false);
                }
            }
        });
        viewModel.stopLossRatio.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etStopPriceInput.isFocused()) {
                    viewModel.refreshStopLoss(true);
                }
            }
        });

        // 事件监听
        viewModel.tipType.observe(lifecycleOwner, new Observer<DrvPositionTpslViewModel.TpslTipType>() {
            @Override
            public void onChanged(DrvPositionTpslViewModel.TpslTipType tipType) {
                deselectField(tipType);
            }
        });
        viewModel.tipTypeEvent.observe(lifecycleOwner, new Observer<DrvPositionTpslViewModel.TpslTipType>() {
            @Override
            public void onChanged(DrvPositionTpslViewModel.TpslTipType tipType) {
                selectField(tipType);
            }
        });

        // 输入框初始化
        takeProfitInput = new DecimalTextWatcher(binding.etStopLossInput, 6,viewModel.contractType, null, null, -1);
        limitProfitInput = new DecimalTextWatcher(binding.etTakeProfitInput, 6,viewModel.contractType, null, null, -1);
        stopLossInput = new DecimalTextWatcher(binding.etStopAmountInput, 6,viewModel.contractType, null, null, -1);
        limitLossInput = new DecimalTextWatcher(binding.etPriceInput, 6,viewModel.contractType, null, null, -1);

        // 输入框文本监听
        binding.etStopLossInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AppUtils.formatDecimalInput(charSequence, viewModel.contractType, binding.etStopLossInput);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateProfitPreview();
            }
        });
        // Created inline and not kept, so setPrecision cannot change its decimals; the same
        // applies to the watcher on etStopPriceInput.
        binding.etTriggerInput.addTextChangedListener(new PercentInputWatcher(binding.etTriggerInput));
        binding.etTakeProfitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AppUtils.formatDecimalInput(charSequence, viewModel.contractType, binding.etTakeProfitInput);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateProfitPreview();
            }
        });
        binding.etStopPriceInput.addTextChangedListener(new PercentInputWatcher(binding.etStopPriceInput, false));
        binding.etPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AppUtils.formatDecimalInput(charSequence, viewModel.contractType, binding.etPriceInput);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateLossPreview();
            }
        });
        binding.etStopAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AppUtils.formatDecimalInput(charSequence, viewModel.contractType, binding.etStopAmountInput);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.updateLossPreview();
            }
        });

        // Kept in fields, unlike the inline percent watchers above, so setPrecision can reach
        // them.
        priceWatcher = new PercentInputWatcher(binding.etLeverageInput, true, false);
        binding.etLeverageInput.addTextChangedListener(priceWatcher);
        amountWatcher = new PercentInputWatcher(binding.etAmountInput, false, false);
        binding.etAmountInput.addTextChangedListener(amountWatcher);

        // Must run after all six watchers exist; it applies precision that may have been stored
        // before onCreate.
        setPrecision(pricePrecision, amountPrecision);

        // 初始化 tooltipWindow
        ViewDataBinding tipBinding = DataBindingUtil.inflate(inflater, R.layout.pop_reminder_edit, null, false);
        tooltipWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(tipBinding.getRoot())
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        resetSelection();
                    }
                })
                .create();

        // PnL 信息监听
        viewModel.profitSectionOpen.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (takeProfitDialog == null) {
                    takeProfitDialog = new PnlInfoDialog(getContext(), viewModel.takeProfitEnabled, viewModel.getCurrency(), viewModel.takeProfitQuantity > 0);
                } else {
                    takeProfitDialog.setPnlFlag(viewModel.takeProfitQuantity > 0);
                    takeProfitDialog.setCoin(viewModel.getCurrency());
                }
                takeProfitDialog.show();
            }
        });
        viewModel.lossSectionOpen.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (stopLossDialog == null) {
                    stopLossDialog = new PnlInfoDialog(getContext(), viewModel.stopLossEnabled, viewModel.getCurrency(), viewModel.stopLossQuantity > 0);
                } else {
                    stopLossDialog.setPnlFlag(viewModel.stopLossQuantity > 0);
                    stopLossDialog.setCoin(viewModel.getCurrency());
                }
                stopLossDialog.show();
            }
        });

        // 币种变化时清空输入值
        viewModel.takeProfitEnabled.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.takeProfitRatio.set("");
                viewModel.takeProfitPrice.set("");
                viewModel.takeProfitComputedAmount.set("");
            }
        });
        viewModel.stopLossEnabled.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.stopLossRatio.set("");
                viewModel.stopLossPrice.set("");
                viewModel.stopLossComputedAmount.set("");
            }
        });

        // PnL 文本监听
        viewModel.takeProfitComputedAmount.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etLeverageInput.isFocused()) {
                    // Skips the forced refresh when both the amount and the price are empty or
                    // zero, such as right after the reset above.
                    if (viewModel.takeProfitComputedAmount.get().isEmpty() && NumberUtils.parseDoubleOrZero(viewModel.takeProfitPrice.get()) == 0) return;
                    viewModel.refreshTakeProfitForced();
                }
            }
        });
        viewModel.stopLossComputedAmount.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Mirrors the take-profit check: only the focused etAmountInput forces a
                // recalculation, and an empty amount with a zero price is skipped.
                if (binding.etAmountInput.isFocused()) {
                    if (viewModel.stopLossComputedAmount.get().isEmpty() && NumberUtils.parseDoubleOrZero(viewModel.stopLossPrice.get()) == 0) return;
                    viewModel.refreshStopLossForced();
                }
            }
        });

        // PnL 标签监听
        viewModel.profitSummaryToggle.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // While the summary is visible, the styled profitSpannable wins over the plain
                // profitSummary text; when hidden, the label is emptied.
                if (viewModel.profitSummaryVisible.get()) {
                    if (viewModel.profitSpannable != null) {
                        binding.tvSellLabel.setText(viewModel.profitSpannable);
                    } else {
                        binding.tvSellLabel.setText(viewModel.profitSummary.get());
                    }
                } else {
                    binding.tvSellLabel.setText("");
                }
            }
        });
        viewModel.lossSummaryToggle.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same rule for the loss label: lossSpannable first, then lossSummary, else empty.
                if (viewModel.lossSummaryVisible.get()) {
                    if (viewModel.lossSpannable != null) {
                        binding.tvFee.setText(viewModel.lossSpannable);
                    } else {
                        binding.tvFee.setText(viewModel.lossSummary.get());
                    }
                } else {
                    binding.tvFee.setText("");
                }
            }
        });
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        // Closes the tooltip before the popup goes, which in turn clears field selection through
        // its dismiss listener.
        if (tooltipWindow != null) tooltipWindow.dissmiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        // The same layout id is inflated by hand in onCreate after the container is cleared.
        return R.layout.popup_advance;
    }
}
