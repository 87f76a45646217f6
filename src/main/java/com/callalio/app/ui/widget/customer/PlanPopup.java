/*
 * A full-screen popup where the user sets take-profit and stop-loss for a position, with almost
 * all state held in a shared DrvPositionTpslViewModel. onCreate inflates the bound layout and
 * builds six dropdown popups plus one reminder bubble. It then wires text watchers that cap
 * decimals and push edits into the view model, and property callbacks that react to view-model
 * flags by opening or closing those popups, showing tips, toasts or dialogs, and recalculating the
 * linked price, percent and amount fields. Callers set amountDecimals and priceDecimals before
 * typing starts and watcherDecimals before the popup is shown. fillPrices can prefill both prices.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.PercentInputWatcher;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.lxj.xpopup.impl.FullScreenPopupView;

import contract.calc.ContractCalc;

import app.databinding.DialogFragmentPlanBinding;
import app.databinding.ContractBaseBinding6;
import app.databinding.OrderHeaderBinding;
import app.databinding.ContractBaseBinding3;
import app.databinding.ContractPanelBinding2;
import app.databinding.AbstractOrderBinding;
import app.databinding.PopTypePBinding;

import app.storage.SpUtils;

import java.util.HashMap;

import util.DensityUtils;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Lifecycle: the constructor only stores its collaborators, onCreate builds and wires all views
 * once, onShow reapplies watcherDecimals on every show, and beforeDismiss closes the reminder
 * bubble.
 */
public class PlanPopup extends FullScreenPopupView {

    /**
     * Read on every keystroke in etAmount to cap its decimal places, so a change takes effect on
     * the next edit.
     */
    public int amountDecimals;
    /**
     * Shared by the four price fields (trigger and order price for profit and loss) to cap their
     * decimal places.
     */
    public int priceDecimals;
    /**
     * Applied only to the two value watchers, and only in onShow, so a change made while the popup
     * is visible waits for the next show.
     */
    public int watcherDecimals;

    /**
     * Scopes the two LiveData observers registered in onCreate, so tips stop arriving once this
     * owner is destroyed.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Null until onCreate; clearSelected, findTipView and every watcher rely on it being set.
     */
    private DialogFragmentPlanBinding binding;

    /**
     * Each of these six dropdowns is shown or dismissed by one view-model boolean, in the
     * callbacks near the end of onCreate.
     */
    private CustomPopWindow takeProfitTypePopup;
    private CustomPopWindow stopLossTypePopup;
    private CustomPopWindow gearProfitPopup;
    private CustomPopWindow gearLossPopup;
    private CustomPopWindow limitProfitPopup;
    private CustomPopWindow limitLossPopup;

    /**
     * One bubble shared by price tips and error tips; its dismiss listener clears the selected
     * (highlighted) state of every field.
     */
    private CustomPopWindow reminderPopup;

    private DrvPositionTpslViewModel viewModel;
    /**
     * Set to -10dp in onCreate and used as the vertical offset for every dropdown.
     */
    private int popupOffsetY;
    private int gearWidth;
    private int gearHeight;
    private int limitWidth;
    private int limitHeight;

    /**
     * Created lazily the first time their selector opens, then reused with a refreshed coin and
     * flag.
     */
    private PnlInfoDialog profitDialog;
    private PnlInfoDialog lossDialog;

    /**
     * Kept as fields so onShow can push watcherDecimals into them after they are attached.
     */
    private PercentInputWatcher primaryWatcher;
    private PercentInputWatcher secondaryWatcher;

    private HashMap<Integer, String> viewIdNames = new HashMap<Integer, String>() {{
        put(R.id.et_p_tigger, "et_p_tigger");
        put(R.id.et_l_tigger, "et_l_tigger");
        put(R.id.et_p_order, "et_p_order");
        put(R.id.et_l_order, "et_l_order");
        put(R.id.et_amount, "et_amount");
    }};


    // Vertical offset of the reminder popup, indexed by the number of wrapped text lines
    private int[] offsetTable = new int[]{
            AppUtils.dpToPx(35.0F), AppUtils.dpToPx(57.0F), AppUtils.dpToPx(79.0F),
            AppUtils.dpToPx(101.0F), AppUtils.dpToPx(123.0F)
    };
    /**
     * Text width per bubble line. Example at density 3: lineWidth is 810px, so a tip measuring
     * 1000px gives lineIndex 1 in positionReminder.
     */
    private int lineWidth = AppUtils.dpToPx(270.0F);
    /**
     * Cached from the bubble's TextView the first time a reminder is positioned, then reused for
     * measuring.
     */
    private Paint textPaint = null;

    public PlanPopup(@NonNull Context context, LifecycleOwner LifecycleOwner, DrvPositionTpslViewModel viewModel) {
        super(context);
        this.lifecycleOwner = LifecycleOwner;
        this.viewModel = viewModel;
    }


    /**
     * Selected state marks a field highlighted by an error tip; this resets all five fields and
     * runs when the reminder bubble is dismissed.
     */
    private void clearSelected() {
        if (binding.etPTigger.isSelected()) {
            binding.etPTigger.setSelected(false);
        }
        if (binding.etPOrder.isSelected()) {
            binding.etPOrder.setSelected(false);
        }
        if (binding.etLTigger.isSelected()) {
            binding.etLTigger.setSelected(false);
        }
        if (binding.etLOrder.isSelected()) {
            binding.etLOrder.setSelected(false);
        }
        if (binding.etAmount.isSelected()) {
            binding.etAmount.setSelected(false);
        }
    }

    /**
     * Maps a tip type to the input it belongs to. NONE dismisses the bubble and returns null, and
     * an unmatched type also returns null, so positionReminder then does nothing.
     */
    private View findTipView(DrvPositionTpslViewModel.TpslTipType type) {
        View tipView = null;
        switch (type) {
            case TakeProfit:
                tipView = binding.etPTigger;
                break;
            case StopLoss:
                tipView = binding.etLTigger;
                break;
            case LimitProfit:
                tipView = binding.etPOrder;
                break;
            case LimitLoss:
                tipView = binding.etLOrder;
                break;
            case Amount:
                tipView = binding.etAmount;
                break;
            case NONE:

                reminderPopup.dissmiss();
                return null;
            default:
                break;
        }
        return tipView;
    }


    /**
     * Informational tip: the target field is left unselected, unlike showReminderError, which
     * highlights it.
     */
    private void showPriceReminder(DrvPositionTpslViewModel.TpslTipType tpslTipType) {
        View view = findTipView(tpslTipType);

        if (view != null) {
            view.setSelected(false);
        }
        KLog.d("test", "showPriceReminderLocation");
        positionReminder(view);
    }

    /**
     * Error tip: selects (highlights) the target field; the highlight is cleared again when the
     * bubble is dismissed.
     */
    private void showReminderError(DrvPositionTpslViewModel.TpslTipType type) {
        View view = findTipView(type);
        if (view != null) {
            view.setSelected(true);
        }
        KLog.d("test", "showReminderErrorLocation");
        positionReminder(view);
    }

    /**
     * Fills the bubble with viewModel.tipMessage and places it above the given field using a
     * negative y offset; a null view is a no-op.
     */
    private void positionReminder(View view) {
        if (view != null) {
            String tips = viewModel.tipMessage;
            TextView textView = reminderPopup.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (textView != null) {
                textView.setText(tips);
            }
            if (textPaint == null) {
                textPaint = textView.getPaint();
            }
            // Lines are estimated from the measured width, not from actual layout. Example at
            // density 3: a width of 1000px / 810px gives index 1, so 57dp (171px) + 65dp (195px) =
            // 366px, and the bubble is dropped 366px up.
            int width = (int) textPaint.measureText(tips);
            int lineIndex = width / lineWidth;
            int startOffset = offsetTable[lineIndex] + AppUtils.dpToPx(65.0F);
            startOffset = -startOffset;

            // The amount field gets an extra 8dp upward shift.
            if (view.getId() == R.id.et_amount) {
                startOffset += -AppUtils.dpToPx(8.0F);
            }

            // Non-focusable, so opening the bubble does not take input focus away from the field
            // being typed in.
            reminderPopup.getPopupWindow().setFocusable(false);
            int[] rect = new int[2];
            view.getLocationOnScreen(rect);
            // Shown only when the field's on-screen y is positive, so a field at or above the top
            // edge gets no bubble.
            if (rect[1] > 0) {
                reminderPopup.showAsDropDown(view, 0, startOffset);
            }
        }
    }

    /**
     * Prefills both prices and clears both amount inputs first. An empty price clears its price
     * and percent; otherwise the price is stored before calcProfit or calcLoss derives the rest,
     * and then the tip is refreshed. Both arguments must be non-null, because isEmpty is called on
     * them.
     */
    public void fillPrices(String takePrice, String stopPrice){
        viewModel.profitAmountInput.set("");
        viewModel.lossAmountInput.set("");
        if (takePrice.isEmpty()){
            viewModel.profitPriceInput.set("");
            viewModel.profitPercentInput.set("");
        } else {
            viewModel.profitPriceInput.set(takePrice);
            // Set the price before calculating, because the calculation reads profitPriceInput.
            viewModel.calcProfit(false);
            viewModel.updateProfitTip();
        }
        if (stopPrice.isEmpty()){
            viewModel.lossPriceInput.set("");
            viewModel.lossPercentInput.set("");
        } else {
            viewModel.lossPriceInput.set(stopPrice);
            viewModel.calcLoss(false);
            viewModel.updateLossTip();
        }
    }
    /**
     * Lets the popup span the full screen width.
     */
    @Override
    protected int getMaxWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }

    /**
     * The reminder is a separate PopupWindow anchored to a field here, so it is closed explicitly
     * before this popup goes away.
     */
    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        if (reminderPopup != null) {
            reminderPopup.dissmiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fragment_plan;
    }

    /**
     * Runs once per popup instance; every popup, watcher and callback below depends on binding
     * being created first.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container and inflates the same layout through DataBinding, so a binding
        // object tied to the view model is available.
        fullPopupContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_plan, fullPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);

        // Pixel sizes reused below: the dropdown y offset, the gear size (from a dimension
        // resource) and the limit height.
        popupOffsetY = AppUtils.dpToPx(-10.0F);
        gearWidth = AppUtils.dpToPx(180.0F);
        gearHeight = getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        limitHeight = AppUtils.dpToPx(110.0F);

        // Each dropdown is inflated without a parent and bound to the same view model, so choices
        // made in it change the state this popup observes.
        PopTypePBinding popTypePBinding = DataBindingUtil.inflate(inflater, R.layout.pop_type_p, null, false);
        popTypePBinding.setVariable(BR.viewModel, viewModel);
        takeProfitTypePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(AppUtils.dpToPx(140.0F), AppUtils.dpToPx(150.0F))
                .setView(popTypePBinding.getRoot())
                .create();
        AbstractOrderBinding typeLossBinding = DataBindingUtil.inflate(inflater, R.layout.pop_type_l, null, false);
        typeLossBinding.setVariable(BR.viewModel, viewModel);

        stopLossTypePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(AppUtils.dpToPx(140.0F), AppUtils.dpToPx(150.0F))
                .setView(typeLossBinding.getRoot())
                .create();

        OrderHeaderBinding gearPBinding = DataBindingUtil.inflate(inflater, R.layout.pop_gear_p, null, false);
        gearPBinding.setVariable(BR.viewModel, viewModel);
        gearProfitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(gearWidth, gearHeight)
                .setView(gearPBinding.getRoot())
                .create();

        ContractBaseBinding6 gearLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_gear_l, null, false);
        gearLBinding.setVariable(BR.viewModel, viewModel);
        gearLossPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(gearWidth, gearHeight)
                .setView(gearLBinding.getRoot())
                .create();

        // Half the screen width minus 32dp margins, plus 10dp. Example at density 3 on a 1080px
        // screen: (1080 - 96) / 2 + 30 = 522px.
        limitWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(32.0F)) / 2 + AppUtils.dpToPx(10.0F);

        ContractPanelBinding2 limitPBinding = DataBindingUtil.inflate(inflater, R.layout.pop_limit_p, null, false);
        limitPBinding.setVariable(BR.viewModel, viewModel);
        limitProfitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(limitWidth, limitHeight)
                .setView(limitPBinding.getRoot())
                .create();
        ContractBaseBinding3 limitLBinding = DataBindingUtil.inflate(inflater, R.layout.pop_limit_l, null, false);
        limitLBinding.setVariable(BR.viewModel, viewModel);
        limitLossPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(limitWidth, limitHeight)
                .setView(limitLBinding.getRoot())
                .create();

        // The reminder bubble's content view holds the tv_content TextView that positionReminder
        // fills.
        ViewDataBinding reminderEditBinding = DataBindingUtil.inflate(inflater, R.layout.pop_reminder_edit, null, false);
        reminderPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(reminderEditBinding.getRoot())
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        clearSelected();
                    }
                })
                .create();

        // The four price fields share one pattern: onTextChanged trims the text to priceDecimals
        // and afterTextChanged refreshes the tip. Order-price fields only refresh the tip.
        binding.etPOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, priceDecimals, binding.etPOrder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.updateProfitTip();
            }
        });

        // Trigger-price fields also refresh the submit state and the profit preview, because the
        // trigger price feeds both.
        binding.etPTigger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, priceDecimals, binding.etPTigger);
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.updateProfitTip();
                viewModel.updateSubmitState();
                viewModel.updateProfitPreview();
            }
        });

        // The percent fields use PercentInputWatcher for formatting; recalculation happens in the
        // percentInput callbacks below.
        binding.takeProfitRateInput.addTextChangedListener(new PercentInputWatcher(binding.takeProfitRateInput, true));

        binding.etLOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, priceDecimals, binding.etLOrder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.updateLossTip();
            }
        });
        binding.etLTigger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, priceDecimals, binding.etLTigger);
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.updateLossTip();
                viewModel.updateSubmitState();
                viewModel.updateLossPreview();
            }
        });
        binding.stopLossRateInput.addTextChangedListener(new PercentInputWatcher(binding.stopLossRateInput, false));
        // The value watchers get their decimals later, from watcherDecimals in onShow.
        primaryWatcher = new PercentInputWatcher(binding.takeProfitValueInput, true, false);
        binding.takeProfitValueInput.addTextChangedListener(primaryWatcher);
        secondaryWatcher = new PercentInputWatcher(binding.stopLossValueInput, false, false);
        binding.stopLossValueInput.addTextChangedListener(secondaryWatcher);

        // Caps the amount to amountDecimals, clamps it to the closable maximum, converts it to
        // orderQuantityInput and then refreshes the previews.
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.limitDecimal(s, amountDecimals, binding.etAmount);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The closable maximum for the current quantity mode, formatted as currency and
                // then parsed back to a double.
                double count = NumberUtils.toDouble(CurrencyFormatter.format(ContractCalc.getPositionAmount(
                        viewModel.position, viewModel.quantityMode, viewModel.position.getEveningUp())));
                double toCount = NumberUtils.toDouble(viewModel.quantityInput.get());
                // Clamp the entered amount to the closable maximum
                if (toCount > count) {
                    viewModel.quantityInput.set(String.valueOf(count));
                    return;
                }
                // In ByCount mode the entered value already is the count, so it is copied
                // unchanged.
                if (viewModel.quantityMode == OrderTypeDialog.OrderType.ByCount) {
                    viewModel.orderQuantityInput.set(viewModel.quantityInput.get());
                } else {
                    // Convert the entered amount into a count by scaling it against the closable
                    // maximum. For example, an amount of 5 out of a maximum of 10 with an
                    // eveningUp of 200 gives 100, rounded to 0 decimals. If the maximum is 0, the
                    // count is 0.
                    double amountCont = count == 0 ? 0 : toCount * NumberUtils.toDouble(viewModel.position.getEveningUp()) / count;
                    String quantityStr = NumberUtils.format(amountCont, 0);
                    viewModel.orderQuantityInput.set(quantityStr);
                }

                // Runs after orderQuantityInput is updated, so the previews use the new quantity.
                viewModel.refreshPreviews();
            }
        });

        // The six flag callbacks follow one rule: true shows the dropdown under its anchor,
        // shifted -10dp horizontally and by popupOffsetY vertically, and false dismisses it.
        viewModel.profitLimitOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitLimitOpen.get()) {
                    // Made non-focusable so the keyboard and field focus stay with the main form.
                    takeProfitTypePopup.getPopupWindow().setFocusable(false);
                    takeProfitTypePopup.showAsDropDown(binding.takeProfitTypeView, AppUtils.dpToPx(-10.0F), popupOffsetY);
                } else {
                    takeProfitTypePopup.dissmiss();
                }
            }
        });
        viewModel.lossLimitOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossLimitOpen.get()) {
                    stopLossTypePopup.getPopupWindow().setFocusable(false);
                    stopLossTypePopup.showAsDropDown(binding.stopLossTypeView, AppUtils.dpToPx(-10.0F), popupOffsetY);
                } else {
                    stopLossTypePopup.dissmiss();
                }
            }
        });
        viewModel.profitTypePanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitTypePanelOpen.get()) {
                    gearProfitPopup.showAsDropDown(binding.takeProfitGearView, AppUtils.dpToPx(-10.0F), popupOffsetY);
                } else {
                    gearProfitPopup.dissmiss();
                }
            }
        });
        viewModel.lossTypePanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossTypePanelOpen.get()) {
                    gearLossPopup.showAsDropDown(binding.stopLossGearView, AppUtils.dpToPx(-10.0F), popupOffsetY);
                } else {
                    gearLossPopup.dissmiss();
                }
            }
        });
        viewModel.profitFieldOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (viewModel.profitFieldOpen.get()) {
                    limitProfitPopup.getPopupWindow().setFocusable(false);
                    limitProfitPopup.showAsDropDown(binding.takeProfitLimitView, AppUtils.dpToPx(-10.0F), popupOffsetY);
                } else {
                    limitProfitPopup.dissmiss();
                }
            }
        });
        viewModel.lossFieldOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (viewModel.lossFieldOpen.get()) {
                    limitLossPopup.getPopupWindow().setFocusable(false);

                    limitLossPopup.showAsDropDown(binding.stopLossLimitView, AppUtils.dpToPx(-10.0F), popupOffsetY);
                } else {
                    limitLossPopup.dissmiss();
                }
            }
        });
        // Fires on any change of the toggle and reads the separate visibility flag. It prefers the
        // styled spannable and falls back to the plain summary text; when hidden, the tip is
        // emptied.
        viewModel.profitPreviewToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitPreviewVisible.get()) {
                    if (viewModel.profitSpannable != null) {
                        binding.takeProfitTipView.setText(viewModel.profitSpannable);
                    } else {
                        binding.takeProfitTipView.setText(viewModel.summaryHtml.get());
                    }
                } else {
                    binding.takeProfitTipView.setText("");
                }
            }
        });
        // Same rule for the loss side, using lossSpannable or lossSummaryText.
        viewModel.lossPreviewToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossPreviewVisible.get()) {
                    if (viewModel.lossSpannable != null) {
                        binding.stopLossTipView.setText(viewModel.lossSpannable);
                    } else {
                        binding.stopLossTipView.setText(viewModel.lossSummaryText.get());
                    }
                } else {
                    binding.stopLossTipView.setText("");
                }
            }
        });

        // Acts only if the checkbox is checked when the flag changes: it stores false under
        // "sp_stop_limit_notice" and reports the setting change.
        viewModel.stopNoticeOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.noticeCheckBox.isChecked()) {
                    SpUtils.getDefault().putBoolean("sp_stop_limit_notice", false);
                    AppUtils.onNoticeSettingChanged();
                }
            }
        });
        // Auto-hides the notice 3000 ms after it turns on. Setting it to false fires this callback
        // again, but get() is then false, so nothing more is scheduled.
        viewModel.stopLimitNotice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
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
        // Any change of errorVisible shows errorMessage as a toast anchored to the root view.
        viewModel.errorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showInfoWithView(viewModel.errorMessage, getRootView());
            }
        });
        // Any change hides the soft keyboard; etAmount's window token is used because every field
        // shares this popup's window.
        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(binding.etAmount.getWindowToken(), 0);
            }
        });
        // Recalculation runs only while the matching field has focus, which limits it to the field
        // the user is typing in. Here the price drives the other values (calcProfit(false)).
        viewModel.profitPriceInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etPTigger.isFocused()) {
                    viewModel.calcProfit(false);
                }
            }
        });
        // The percent drives the calculation (calcProfit(true)). It is skipped when the percent is
        // empty and the price parses to zero; for example "" with price "105" still recalculates,
        // but "" with "0" does not.
        viewModel.profitPercentInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.takeProfitRateInput.isFocused()) {
                    if (!viewModel.profitPercentInput.get().isEmpty() || NumberUtils.toDoubleOrZero(viewModel.profitPriceInput.get()) != 0) {
                        viewModel.calcProfit(true);
                    }
                }
            }
        });
        // The amount drives the profit calculation, with the same focus and empty/zero guard as
        // the percent.
        viewModel.profitAmountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.takeProfitValueInput.isFocused()) {
                    if (!viewModel.profitAmountInput.get().isEmpty() || NumberUtils.toDoubleOrZero(viewModel.profitPriceInput.get()) != 0) {

                        viewModel.calcProfitFromAmount();
                    }
                }
            }
        });
        // Loss-side counterpart of the amount callback, using the loss amount and loss price.
        viewModel.lossAmountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.stopLossValueInput.isFocused()) {
                    if (!viewModel.lossAmountInput.get().isEmpty() || NumberUtils.toDoubleOrZero(viewModel.lossPriceInput.get()) != 0) {

                        viewModel.calcLossFromAmount();
                    }
                }
            }
        });

        // Loss-side counterpart of the price callback.
        viewModel.lossPriceInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etLTigger.isFocused()) {

                    viewModel.calcLoss(false);
                }
            }
        });
        // Loss-side counterpart of the percent callback, with the same empty/zero guard.
        viewModel.lossPercentInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.stopLossRateInput.isFocused()) {
                    if (!viewModel.lossPercentInput.get().isEmpty() || NumberUtils.toDoubleOrZero(viewModel.lossPriceInput.get()) != 0) {
                        viewModel.calcLoss(true);
                    }
                }
            }
        });
        // costTipLiveData shows an informational bubble and tipLiveData shows an error bubble;
        // both are limited to the lifecycleOwner's lifetime.
        viewModel.costTipLiveData.observe(lifecycleOwner, tpslTipType -> showPriceReminder(tpslTipType));
        viewModel.tipLiveData.observe(lifecycleOwner, tpslTipType -> showReminderError(tpslTipType));

        // The flag is true when the entered quantity is above zero. The dialog receives
        // profitUseAmount, and a change to it triggers the clearing callback below.
        viewModel.profitSelectorOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (profitDialog == null) {
                    profitDialog = new PnlInfoDialog(getContext(), viewModel.profitUseAmount, viewModel.getSettleCurrency(),
                            NumberUtils.toDouble(viewModel.quantityInput.get()) > 0);
                } else {
                    profitDialog.setCoin(viewModel.getSettleCurrency());
                    profitDialog.setPnlFlag(NumberUtils.toDouble(viewModel.quantityInput.get()) > 0);
                }
                profitDialog.show();
            }
        });
        // Loss-side counterpart, using its own lazily created dialog and lossUseAmount.
        viewModel.lossSelectorOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (lossDialog == null) {
                    lossDialog = new PnlInfoDialog(getContext(), viewModel.lossUseAmount, viewModel.getSettleCurrency(),
                            NumberUtils.toDouble(viewModel.quantityInput.get()) > 0);
                } else {
                    lossDialog.setCoin(viewModel.getSettleCurrency());
                    lossDialog.setPnlFlag(NumberUtils.toDouble(viewModel.quantityInput.get()) > 0);
                }
                lossDialog.show();
            }
        });
        // Switching how take-profit is entered clears its price, percent and amount, so values
        // from the old mode are not carried over.
        viewModel.profitUseAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.profitPriceInput.set("");
                viewModel.profitPercentInput.set("");
                viewModel.profitAmountInput.set("");
            }
        });
        // Same clearing rule for the stop-loss fields.
        viewModel.lossUseAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.lossPriceInput.set("");
                viewModel.lossPercentInput.set("");
                viewModel.lossAmountInput.set("");
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * The watchers exist only after onCreate, so the null checks cover a show before that point;
     * decimals are reapplied on every show.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (viewModel != null) {
            if (primaryWatcher != null) {
                primaryWatcher.setDecimals(watcherDecimals);
            }
            if (secondaryWatcher != null) {
                secondaryWatcher.setDecimals(watcherDecimals);
            }
        }

    }
}
