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
import app.databinding.ContractOrderBinding3;
import app.databinding.ContractPanelBinding2;
import app.databinding.OrderHeaderBinding;
import app.databinding.PopTypePBinding;

/**
 * 编辑计划单 popup
 */
public class PlanEditPopup extends FullScreenPopupView {
    private ContractOrderBinding3 binding;
    private StopOrderViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    public int pricePrecision;
    public int amountPrecision;
    public int pnlPrecision;
    private CustomPopWindow popTypePWindow;
    private CustomPopWindow popTypeLWindow;
    private CustomPopWindow popGearPWindow;
    private CustomPopWindow popGearLWindow;
    private CustomPopWindow popLimitPWindow;
    private CustomPopWindow popLimitLWindow;
    private PnlInfoDialog tpPnlInfoDialog;
    private PnlInfoDialog slPnlInfoDialog;
    private int mPricePanelWidth;
    private int mPricePanelHight;
    private int mPriceGearPanelXoff;
    private int mPriceGearPanelYoff;
    private CustomPopWindow ggTipWindow;
    private PercentInputWatcher spotBuyPriceWatcher;
    private PercentInputWatcher spotBuySellPriceWatcher;

    public PlanEditPopup(@NonNull Context context, LifecycleOwner lifecycleOwner, StopOrderViewModel viewModel) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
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
    private int lineWidth = CommUtils.dpToPx(270);
    private Paint tvContentPaint = null;


    @Override
    protected void onCreate() {
        super.onCreate();
        // The container is emptied before the data-bound layout is inflated and attached, so only
        // one copy is kept.
        fullPopupContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (ContractOrderBinding3) DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_plan_edit, fullPopupContainer, true);
        binding.setVariable(15, viewModel);
        // This negative offset is also passed as the vertical offset to every dropdown below.
        mPriceGearPanelXoff = CommUtils.dpToPx(-10);
        mPriceGearPanelYoff = CommUtils.dpToPx(180);
        mPricePanelWidth = getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        mPricePanelHight = CommUtils.dpToPx(110);

        PopTypePBinding popTypePBinding = DataBindingUtil.inflate(inflater, R.layout.pop_type_p, null, false);
        popTypePBinding.setVariable(15, viewModel);
        popTypePWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(CommUtils.dpToPx(140), CommUtils.dpToPx(150))
                .setView(popTypePBinding.getRoot())
                .create();

        AbstractOrderBinding popTypeLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_type_l, null, false);
        popTypeLBinding.setVariable(15, viewModel);
        popTypeLWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(CommUtils.dpToPx(140), CommUtils.dpToPx(150))
                .setView(popTypeLBinding.getRoot())
                .create();

        OrderHeaderBinding popGearPBinding = DataBindingUtil.inflate(inflater, R.layout.pop_gear_p, null, false);
        popGearPBinding.setVariable(15, viewModel);
        // Width takes the 180dp value and height takes the pop_model_four dimension, the reverse
        // of what the field names suggest.
        popGearPWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(mPriceGearPanelYoff, mPricePanelWidth)
                .setView(popGearPBinding.getRoot())
                .create();
        ContractBaseBinding6 popGearLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_gear_l, null, false);
        popGearLBinding.setVariable(15, viewModel);
        popGearLWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(mPriceGearPanelYoff, mPricePanelWidth)
                .setView(popGearLBinding.getRoot())
                .create();

        // Half the screen width left after 32dp of margins, plus 10dp; on a 360dp screen that is
        // (360 - 32) / 2 + 10 = 174dp.
        int xoff = CommUtils.getScreenWidth() - CommUtils.dpToPx(32);
        xoff /= 2;
        xoff += CommUtils.dpToPx(10) ;
        ContractPanelBinding2 popLimitPBinding = DataBindingUtil.inflate(inflater, R.layout.pop_limit_p, null, false);
        popLimitPBinding.setVariable(15, viewModel);
        popLimitPWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(xoff, mPricePanelHight)
                .setView(popLimitPBinding.getRoot())
                .create();
        ContractBaseBinding3 popLimitLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_limit_l, null, false);
        popLimitLBinding.setVariable(15, viewModel);
        popLimitLWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(xoff, mPricePanelHight)
                .setView(popLimitLBinding.getRoot())
                .create();

        ViewDataBinding ggRemindBinding = DataBindingUtil.inflate(inflater, R.layout.pop_reminder_edit, null, false);
        ggTipWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(ggRemindBinding.getRoot())
                .setOnDissmissListener(this::clearInputSelection)
                .create();
        binding.etTpLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trims what is typed to pricePrecision decimals; pricePrecision is public and
                // should be set before the user types.
                CommUtils.formatDecimalInput(charSequence, pricePrecision, binding.etTpLimit);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.checkTpPrice();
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
                viewModel.checkTpPrice();
                viewModel.refreshConfirm();
                // Order matters: validation runs first, then the confirm button is refreshed, and
                // only then are dependent values recalculated.
                viewModel.onTpTriggerChanged();
            }
        });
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
                viewModel.checkSlPrice();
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
                viewModel.checkSlPrice();
                viewModel.refreshConfirm();
                viewModel.onSlTriggerChanged();
            }
        });
        binding.etSlRate.addTextChangedListener(new PercentInputWatcher(binding.etSlRate, false));
        // The two PnL watchers are kept in fields so onShow() can apply pnlPrecision to them each time
        // the popup opens.
        spotBuyPriceWatcher = new PercentInputWatcher(binding.etTpPnl, true, false);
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
                // The maximum is taken from the closable position in the current quantity unit and
                // parsed back to a double for comparison.
                double maxQty = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.normalize(ContractCalc.getPositionAmount(viewModel.positionData, viewModel.quantityType, viewModel.positionData.getEveningUp())));
                double inputQty = DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get());
                // 输入超过可平数量时回填最大值
                if (inputQty > maxQty) {
                    viewModel.amountInput.set(String.valueOf(maxQty));
                    return;
                }

                if (viewModel.quantityType == OrderTypeDialog.OrderType.ByCount) {
                    viewModel.amountCount.set(viewModel.amountInput.get());
                } else {
                    // In non-count modes the count is prorated from the closable count; for
                    // example, 100 closable, input 50 of a max of 200 gives 25. A max of 0 makes
                    // this divide by zero.
                    double count = DigitalAmountFormatter.toLongOrZero(viewModel.positionData.getEveningUp()) * inputQty / maxQty;
                    viewModel.amountCount.set(DigitalAmountFormatter.formatFixed(count, 0, true));
                }
                viewModel.onAmountChanged();
            }
        });

        viewModel.showTpTypePop.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showTpTypePop.get()) {
                    // Not focusable, so the edit field keeps the keyboard and focus while the
                    // dropdown is showing.
                    popTypePWindow.getPopupWindow().setFocusable(false);
                    popTypePWindow.showAsDropDown(binding.tvTpType, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popTypePWindow.dissmiss();
                }
            }
        });
        viewModel.showSlTypePop.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showSlTypePop.get()) {
                    popTypeLWindow.getPopupWindow().setFocusable(false);
                    popTypeLWindow.showAsDropDown(binding.tvSlType, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popTypeLWindow.dissmiss();
                }
            }
        });

        viewModel.showTpGearPop.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showTpGearPop.get()) {
                    popGearPWindow.showAsDropDown(binding.tvTpGear, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popGearPWindow.dissmiss();
                }
            }
        });
        viewModel.showSlGearPop.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showSlGearPop.get()) {
                    popGearLWindow.showAsDropDown(binding.tvSlGear, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popGearLWindow.dissmiss();
                }
            }
        });

        viewModel.showTpLimitPop.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showTpLimitPop.get()) {
                    popLimitPWindow.getPopupWindow().setFocusable(false);
                    popLimitPWindow.showAsDropDown(binding.tvTpLimit, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popLimitPWindow.dissmiss();
                }
            }
        });
        viewModel.showSlLimitPop.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showSlLimitPop.get()) {
                    popLimitLWindow.getPopupWindow().setFocusable(false);
                    popLimitLWindow.showAsDropDown(binding.tvSlLimit, CommUtils.dpToPx(-10), mPriceGearPanelXoff);
                } else {
                    popLimitLWindow.dissmiss();
                }
            }
        });

        viewModel.tpHintUpdate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // tpHintUpdate is only a trigger; the text comes from tpHintText when it is set
                // and from the default hint when it is null, and is cleared when the hint is
                // hidden.
                if (viewModel.tpHintVisible.get()) {
                    if (viewModel.tpHintText != null) {
                        binding.tvTpHint.setText(viewModel.tpHintText);
                    } else {
                        binding.tvTpHint.setText(viewModel.tpDefaultHint.get());
                    }
                } else {
                    binding.tvTpHint.setText("");
                }

            }
        });

        viewModel.slHintUpdate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.slHintVisible.get()) {
                    if (viewModel.slHintText != null) {
                        binding.tvSlHint.setText(viewModel.slHintText);
                    } else {
                        binding.tvSlHint.setText(viewModel.slDefaultHint.get());
                    }
                } else {
                    binding.tvSlHint.setText("");
                }

            }
        });

        viewModel.tipVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.tipVisible.get()) {
                    // A tip auto-hides 3 seconds after it is shown; each time it becomes visible a
                    // new delayed reset is posted.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.tipVisible.set(false);
                        }
                    }, 3000);
                }
            }
        });
        viewModel.toastEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showInfoWithView(viewModel.toastMessage, getRootView());
            }
        });

        viewModel.hideKeyboardEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.etAmount.getWindowToken(), 0);
            }
        });


        viewModel.tpTriggerPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a change the user typed starts a recalculation; values set by calcTp while
                // this field has no focus are ignored, which stops the fields from updating each
                // other in a loop.
                if (binding.etTpTrigger.isFocused()) {
                    viewModel.calcTp(false);
                }
            }
        });

        viewModel.tpRate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The rate drives the calculation only while its own field has focus and the
                // trigger field does not.
                if (!binding.etTpRate.isFocused()) return;

                if (binding.etTpTrigger.isFocused()) {
                    return;
                }
                viewModel.calcTp(true);
            }
        });

        viewModel.tpPnl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etTpPnl.isFocused()) {
                    // An empty PnL with no trigger price skips recalculation, so clearing the
                    // field does not write a trigger price computed from nothing.
                    if(viewModel.tpPnl.get().isEmpty() && DigitalAmountFormatter.parseDoubleOrZero(viewModel.tpTriggerPrice.get()) == 0){
                        return;
                    }
                    viewModel.calcTpByPnl();
                }
            }
        });

        viewModel.slPnl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etSlPnl.isFocused()) {
                    if(viewModel.slPnl.get().isEmpty() && DigitalAmountFormatter.parseDoubleOrZero(viewModel.slTriggerPrice.get()) == 0){
                        return;
                    }
                    viewModel.calcSlByPnl();
                }
            }
        });

        viewModel.slTriggerPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etSlTrigger.isFocused()) {
                    viewModel.calcSl(false);
                }
            }
        });

        viewModel.slRate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!binding.etSlRate.isFocused()) return;

                if (binding.etSlTrigger.isFocused()) {
                    return;
                }
                viewModel.calcSl(true);
            }
        });

        viewModel.tipUnselectEvent.observe(lifecycleOwner,tpslTipType->onTipUnselected(tpslTipType));
        viewModel.tipSelectEvent.observe(lifecycleOwner,tpslTipType -> onTipSelected(tpslTipType));

        viewModel.showTpPnlInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Built once with the price type, and later calls only refresh the data and
                // whether an amount exists; the price type field passed to the constructor is not
                // replaced.
                if (tpPnlInfoDialog == null) {
                    tpPnlInfoDialog = new PnlInfoDialog(getContext(), viewModel.tpPriceType,
                            viewModel.getPnlParams(),
                            DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get()) > 0);
                } else {
                    tpPnlInfoDialog.setData(viewModel.getPnlParams());
                    tpPnlInfoDialog.setHasAmount(DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get()) > 0);
                }
                tpPnlInfoDialog.show();

            }
        });


        viewModel.showSlPnlInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (slPnlInfoDialog == null) {
                    slPnlInfoDialog = new PnlInfoDialog(getContext(), viewModel.slPriceType,
                            viewModel.getPnlParams(),
                            DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get()) > 0);
                } else {
                    slPnlInfoDialog.setData(viewModel.getPnlParams());
                    slPnlInfoDialog.setHasAmount(DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get()) > 0);
                }
                slPnlInfoDialog.show();

            }
        });

        viewModel.tpPriceType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Switching the price type clears rate, trigger and PnL, because values tied to
                // the old type no longer hold.
                viewModel.tpRate.set("");
                viewModel.tpTriggerPrice.set("");
                viewModel.tpPnl.set("");
            }
        });

        viewModel.slPriceType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.slRate.set("");
                viewModel.slTriggerPrice.set("");
                viewModel.slPnl.set("");
            }
        });
    }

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
     * NONE closes the tip and returns null; any other value maps to the input the tip points at.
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
     * Clears the highlight but still shows the tip for that field; with a null target, showTipAt
     * does nothing.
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

    private void showTipAt(View target) {

        if (target != null) {
            String hintStr = viewModel.tipText;
            TextView tv_content = ggTipWindow.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (tv_content != null) {
                tv_content.setText(hintStr);
            }
            if (tvContentPaint == null) {
                // The paint is captured once from the tip view and reused to measure later texts;
                // tv_content must exist at that point.
                tvContentPaint = tv_content.getPaint();
            }
            // 按提示文字占用的行数决定弹窗在输入框上方的偏移
            int textWidh = (int) tvContentPaint.measureText(hintStr);
            // The tip is placed above the field: it sits 65dp plus the offset for its line count
            // above the field, and 8dp higher for the amount field.
            int yOffset = -(ggOffs[textWidh / lineWidth] + CommUtils.dpToPx(65));
            if (target.getId() == R.id.et_amount) {
                yOffset += -CommUtils.dpToPx(8);
            }
            ggTipWindow.getPopupWindow().setFocusable(false);
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            // Only shown once the target has a positive on-screen y, meaning it has been laid out.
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
        // Precision is applied on each open, so pnlPrecision must be set before the popup is
        // shown.
        if (viewModel != null) {
            if(spotBuyPriceWatcher != null){
                spotBuyPriceWatcher.setPrecision(pnlPrecision);
            }
            if(spotBuySellPriceWatcher != null){
                spotBuySellPriceWatcher.setPrecision(pnlPrecision);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fragment_plan_edit;
    }
}
