/*
 * Bottom sheet that binds a PositionStopViewModel to a form of four numeric inputs, six drop-down
 * popups and two preview texts, and keeps them in step through the view model's observable fields.
 * onCreate must run first: it inflates the data-bound layout, reads size constants, builds every
 * drop-down once and then registers all callbacks. After that, changes flow from the view model to
 * the views: open flags show or dismiss a drop-down, preview toggles set preview text, and enabled
 * or preview flags rerun updateHeight. Typed text flows the other way: each watcher passes the
 * text through formatDecimalInput and then asks the view model to refresh its previews and, for
 * two fields, validation. Scroll position also writes back into priceTypeSelected.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.bz_futures.contract.viewmodel.PositionStopViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.lxj.xpopup.core.BottomPopupView;

import util.DensityUtils;

import app.databinding.ContractFragmentBinding;
import app.databinding.PopTypePBinding;

/**
 * 策略复制对话框
 */
public class CopyPlanPopup extends BottomPopupView {
    
    /**
     * Assigned in onCreate; updateHeight and every listener read it, so none of them may run
     * before onCreate.
     */
    private ContractFragmentBinding binding;
    private PositionStopViewModel viewModel;
    
    // 弹窗
    private CustomPopWindow typePortraitPopup;
    /**
     * Each drop-down is created once in onCreate and reused; the open-flag callbacks only show or
     * dismiss these instances.
     */
    private CustomPopWindow typeLandscapePopup;
    private CustomPopWindow gearPortraitPopup;
    private CustomPopWindow gearLandscapePopup;
    private CustomPopWindow limitPortraitPopup;
    private CustomPopWindow limitLandscapePopup;
    
    /**
     * Digit limit after the decimal point, passed to formatDecimalInput for all four inputs; it is
     * public and stays 0 unless a caller sets it before the user types.
     */
    public int decimalPlaces;
    
    // 弹窗尺寸
    private int popupOffset;
    private int modelThreeSize;
    private int gearPopupWidth;
    private int gearPopupHeight;
    private int limitPopupHeight;
    private int modelFiveSize;
    private int modelSixSize;
    private int topMargin;
    private int scrollThreshold;
    /**
     * Height cap in pixels, shared by updateHeight and the scroll listener; onCreate assigns the
     * same 380dp value again.
     */
    private int maxHeight = AppUtils.dpToPx(380f);
    /**
     * Height of the form with no optional rows; updateHeight adds to it.
     */
    private int baseHeight = AppUtils.dpToPx(227f);
    /**
     * Added once for each enabled profit or loss row and twice when stopLimitEnabled is set.
     */
    private int rowHeight = AppUtils.dpToPx(70f);
    /**
     * Gap added above each visible preview text when estimating height.
     */
    private int rowSpacing = AppUtils.dpToPx(15f);
    private int rowHeightAlt;
    
    /**
     * Only keeps the view model; nothing is inflated until onCreate.
     */
    public CopyPlanPopup(@NonNull Context context, PositionStopViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }
    
    @Override
    protected int getMaxWidth() {
        // Lets the sheet span the full screen width.
        return DensityUtils.getScreenWidth(getContext());
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_copy_plan;
    }
    
    /**
     * 计算并更新弹窗高度
     */
    private void updateHeight() {
        // The cast needs contentScroll to sit inside a ConstraintLayout. Example with 1dp = 1px:
        // base 227 plus profit and loss rows (70 + 70) gives 367, under the 380 cap, so
        // WRAP_CONTENT and priceTypeSelected false; enabling stop-limit adds 140 for 507, over the
        // cap, so height 380 and priceTypeSelected true.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.contentScroll.getLayoutParams();
        int totalHeight = baseHeight;
        
        if (viewModel.profitEnabled.get()) {
            totalHeight += rowHeight;
        }
        if (viewModel.lossEnabled.get()) {
            totalHeight += rowHeight;
        }
        if (viewModel.stopLimitEnabled.get()) {
            totalHeight += rowHeight * 2;
        }
        if (viewModel.profitPreviewVisible.get()) {
            // getMeasuredHeight returns the size from the last measure pass, so a preview text set
            // since then is counted at its previous height, and at 0 before the view is first
            // measured.
            totalHeight += rowSpacing + binding.valueTwelve.getMeasuredHeight();
        }
        if (viewModel.lossPreviewVisible.get()) {
            totalHeight += rowSpacing + binding.valueTwo.getMeasuredHeight();
        }
        
        // Above the cap the box is pinned to maxHeight and scrolls; otherwise WRAP_CONTENT lets it
        // shrink to its content.
        if (totalHeight > maxHeight) {
            params.height = maxHeight;
            viewModel.priceTypeSelected.set(true);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewModel.priceTypeSelected.set(false);
        }
    }
    
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container's children before the data-bound copy of the layout is attached, so
        // only one copy of the form is shown.
        bottomPopupContainer.removeAllViews();
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        
        // 绑定主视图
        binding = DataBindingUtil.inflate(inflater, 
                        R.layout.popup_copy_plan, bottomPopupContainer, true);
        // The layout's expressions use the same view model instance that the callbacks below
        // observe.
        binding.setVariable(BR.viewModel, viewModel);
        
        // 初始化尺寸常量
        popupOffset = AppUtils.dpToPx(-10f);
        modelThreeSize = getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        gearPopupWidth = AppUtils.dpToPx(180f);
        gearPopupHeight = getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        limitPopupHeight = getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        modelFiveSize = getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        modelSixSize = getResources().getDimensionPixelOffset(R.dimen.pop_model_six);
        topMargin = AppUtils.dpToPx(115f);
        maxHeight = AppUtils.dpToPx(380f);
        scrollThreshold = AppUtils.dpToPx(10f);
        rowHeightAlt = AppUtils.dpToPx(70f);
        
        // 创建下拉选择弹窗
        PopTypePBinding portraitTypeBinding = 
                DataBindingUtil.inflate(inflater,
                        R.layout.pop_type_p, null, false);
        // Each drop-down gets its own binding to the same view model, so its layout expressions
        // see the same state as the main form.
        portraitTypeBinding.setVariable(BR.viewModel, viewModel);
        typePortraitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(AppUtils.dpToPx(140f), AppUtils.dpToPx(150f))
                .setView(portraitTypeBinding.getRoot())
                .create();
        
        ViewDataBinding landscapeTypeBinding = 
                DataBindingUtil.inflate(inflater, R.layout.pop_type_l, null, false);
        landscapeTypeBinding.setVariable(BR.viewModel, viewModel);
        typeLandscapePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(AppUtils.dpToPx(140f), AppUtils.dpToPx(150f))
                .setView(landscapeTypeBinding.getRoot())
                .create();
        
        ViewDataBinding portraitGearBinding = 
                DataBindingUtil.inflate(inflater, R.layout.pop_gear_p, null, false);
        portraitGearBinding.setVariable(BR.viewModel, viewModel);
        gearPortraitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(gearPopupWidth, gearPopupHeight)
                .setView(portraitGearBinding.getRoot())
                .create();
        
        ViewDataBinding landscapeGearBinding = 
                DataBindingUtil.inflate(inflater, R.layout.pop_gear_l, null, false);
        landscapeGearBinding.setVariable(BR.viewModel, viewModel);
        gearLandscapePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(gearPopupWidth, gearPopupHeight)
                .setView(landscapeGearBinding.getRoot())
                .create();
        
        ViewDataBinding portraitLimitBinding = 
                DataBindingUtil.inflate(inflater, R.layout.pop_limit_p, null, false);
        portraitLimitBinding.setVariable(BR.viewModel, viewModel);
        limitPortraitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(AppUtils.dpToPx(180f), limitPopupHeight)
                .setView(portraitLimitBinding.getRoot())
                .create();
        
        ViewDataBinding landscapeLimitBinding = 
                DataBindingUtil.inflate(inflater, R.layout.pop_limit_l, null, false);
        landscapeLimitBinding.setVariable(BR.viewModel, viewModel);
        limitLandscapePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(AppUtils.dpToPx(180f), limitPopupHeight)
                .setView(landscapeLimitBinding.getRoot())
                .create();
        
        // 输入框监听器
        binding.inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, before afterTextChanged, and hands formatDecimalInput
                // the current text, decimalPlaces and this field.
                AppUtils.formatDecimalInput(s, decimalPlaces, binding.inputCode);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // This field only refreshes the profit preview; inputAmount also triggers
                // validateInputs.
                viewModel.updateProfitPreview();
            }
        });
        
        binding.inputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.formatDecimalInput(s, decimalPlaces, binding.inputAmount);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.updateProfitPreview();
                viewModel.validateInputs();
            }
        });
        
        binding.inputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.formatDecimalInput(s, decimalPlaces, binding.inputEmail);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Changes here refresh only the loss preview; inputPassword additionally
                // revalidates.
                viewModel.updateLossPreview();
            }
        });
        
        binding.inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.formatDecimalInput(s, decimalPlaces, binding.inputPassword);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.updateLossPreview();
                viewModel.validateInputs();
            }
        });
        
        // 下拉菜单状态监听
        viewModel.profitLimitOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each open flag drives one drop-down: true shows it below its anchor view,
                // shifted 10dp left and popupOffset (10dp) up from the anchor's bottom-left
                // corner; false dismisses it.
                if (viewModel.profitLimitOpen.get()) {
                    typePortraitPopup.showAsDropDown(binding.hintText, AppUtils.dpToPx(-10f), popupOffset);
                } else {
                    typePortraitPopup.dissmiss();
                }
            }
        });
        
        viewModel.lossLimitOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossLimitOpen.get()) {
                    typeLandscapePopup.showAsDropDown(binding.footerText, AppUtils.dpToPx(-10f), popupOffset);
                } else {
                    typeLandscapePopup.dissmiss();
                }
            }
        });
        
        viewModel.profitTypePanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitTypePanelOpen.get()) {
                    gearPortraitPopup.showAsDropDown(binding.valueNine, AppUtils.dpToPx(-10f), popupOffset);
                } else {
                    gearPortraitPopup.dissmiss();
                }
            }
        });
        
        viewModel.lossTypePanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossTypePanelOpen.get()) {
                    gearLandscapePopup.showAsDropDown(binding.labelFour, AppUtils.dpToPx(-10f), popupOffset);
                } else {
                    gearLandscapePopup.dissmiss();
                }
            }
        });
        
        viewModel.profitFieldOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.profitFieldOpen.get()) {
                    limitPortraitPopup.showAsDropDown(binding.valueSeven, AppUtils.dpToPx(-10f), popupOffset);
                } else {
                    limitPortraitPopup.dissmiss();
                }
            }
        });
        
        viewModel.lossFieldOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.lossFieldOpen.get()) {
                    limitLandscapePopup.showAsDropDown(binding.valueEight, AppUtils.dpToPx(-10f), popupOffset);
                } else {
                    limitLandscapePopup.dissmiss();
                }
            }
        });
        
        // 预览更新触发器
        viewModel.profitPreviewToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The toggle is only a trigger; the text depends on profitPreviewVisible at that
                // moment, preferring profitSpannable and falling back to summaryHtml, and a hidden
                // preview clears the text.
                if (viewModel.profitPreviewVisible.get()) {
                    if (viewModel.profitSpannable != null) {
                        binding.valueTwelve.setText(viewModel.profitSpannable);
                    } else {
                        binding.valueTwelve.setText(viewModel.summaryHtml.get());
                    }
                } else {
                    binding.valueTwelve.setText("");
                }
            }
        });
        
        viewModel.lossPreviewToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same rule as the profit preview: lossSpannable first, lossSummaryText otherwise,
                // empty text when hidden.
                if (viewModel.lossPreviewVisible.get()) {
                    if (viewModel.lossSpannable != null) {
                        binding.valueTwo.setText(viewModel.lossSpannable);
                    } else {
                        binding.valueTwo.setText(viewModel.lossSummaryText.get());
                    }
                } else {
                    binding.valueTwo.setText("");
                }
            }
        });
        
        // 高度更新触发器
        Observable.OnPropertyChangedCallback heightUpdateTrigger = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateHeight();
            }
        };
        viewModel.profitEnabled.addOnPropertyChangedCallback(heightUpdateTrigger);
        viewModel.lossEnabled.addOnPropertyChangedCallback(heightUpdateTrigger);
        viewModel.profitPreviewVisible.addOnPropertyChangedCallback(heightUpdateTrigger);
        viewModel.lossPreviewVisible.addOnPropertyChangedCallback(heightUpdateTrigger);
        
        // 滚动监听
        binding.contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Measures the scroll view's first child, so the scroll view needs at least one
                // child. Example: content 600, cap 380, scrollY 215 gives 600 - 215 - 380 = 5,
                // within the 10dp threshold, so priceTypeSelected becomes true; at scrollY 100 the
                // remainder is 120 and the flag is left unchanged.
                int contentHeight = v.getChildAt(0).getMeasuredHeight();
                if (contentHeight < maxHeight) {
                    viewModel.priceTypeSelected.set(false);
                } else if (contentHeight - scrollY - maxHeight <= scrollThreshold) {
                    viewModel.priceTypeSelected.set(true);
                }
            }
        });
        
        // 提示自动隐藏
        viewModel.stopLimitNotice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A true value posts a reset to false after 3000 ms; the reset fires this callback
                // again, which then does nothing. Each true posts its own reset, so a notice
                // raised again within 3 seconds is cleared when the earlier reset runs.
                if (viewModel.stopLimitNotice.get()) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.stopLimitNotice.set(false);
                        }
                    }, 3000L);
                }
            }
        });
        
        // 错误提示
        viewModel.errorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of errorVisible shows whatever errorMessage holds at that moment, so
                // the message must be set before the trigger fires.
                ToastUtils.showInfoWithView(viewModel.errorMessage, getRootView());
            }
        });
        
        // 隐藏键盘
        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to dialogVisible, to true or false, hides the soft keyboard;
                // titleText's window token only identifies the window that holds focus.
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.titleText.getWindowToken(), 0);
            }
        });
    }
    
    /**
     * onDismiss and onShow only delegate to the base class.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
    
    @Override
    protected void onShow() {
        super.onShow();
    }
}
