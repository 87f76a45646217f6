/*
 * Binds a redemption confirmation layout to a CurrentFinanceTransferViewModel and keeps the views
 * in step with it. The constructor maps the inflated views into fields, then invalidateAll
 * schedules a first full bind. Later changes arrive through setModel or through six observable
 * fields of the model, each of which sets one bit in mDirtyFlags. executeBindings takes and clears
 * those bits under the lock, re-reads only the model values whose bits are set, and pushes them
 * into the views. Text typed into the amount box flows the other way, through editTextCallback
 * into model.getAmountInput(); the model, the edit box and the second label are inherited from
 * ClearEditTextBinding.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.financeadv.TransferList;
import com.callalio.app.ui.widget.ClearNormalEditText;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.finance.adv.CurrentFinanceTransferViewModel;

public class RedemptionConfirmBinding extends ClearEditTextBinding {

    /**
     * With no included layouts, mapBindings treats every view as belonging to this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression get fixed slots 16 to 22 of the bindings
        // array; slots 0 to 15 hold the views with expressions, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_title, 16);
        sViewsWithIds.put(R.id.iv_back, 17);
        sViewsWithIds.put(R.id.iv_quit, 18);
        sViewsWithIds.put(R.id.tv_line, 19);
        sViewsWithIds.put(R.id.ll_redemption_info, 20);
        sViewsWithIds.put(R.id.tv_subscribe_amount, 21);
        sViewsWithIds.put(R.id.ll_confirm_redemption, 22);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayoutCompat llRedemptionInfo;
    @NonNull
    private final TextView tvSubscribeTitle;
    @NonNull
    private final TextView tvSubscribeLabel;
    @NonNull
    private final TextView tvTotalValue;
    @NonNull
    private final TextView tvAmountHint;
    @NonNull
    private final TextView tvConfirm;
    @NonNull
    private final TextView tvCurrency;
    @NonNull
    private final TextView tvRedemptionFee;
    @NonNull
    private final LinearLayout llConfirmRedemption;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final LinearLayout llSubscribeDetails;
    @NonNull
    private final TextView tvHoldValue;
    @NonNull
    private final TextView tvMarkValue;

    // Inverse Binding Event Handlers
    private InverseBindingListener editTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inValue = TextViewBindingAdapter.getTextString(mEditText);
            // 接收控件值，回传给数据
            CurrentFinanceTransferViewModel entityModel = mModel;
            // True when the model exists, despite the name.
            boolean entityAmountInputJavaLangObjectNull = (entityModel != null);
            if (entityAmountInputJavaLangObjectNull) {
                ObservableField<String> entityModelAmountInput = entityModel.getAmountInput();
                if (entityModelAmountInput != null) {
                    entityModelAmountInput.set((inValue));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x20 stand for observable slots 0 to 5, 0x40 for a new model and 0x80 for a full
     * rebind; the starting -1 is replaced by 0x80 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RedemptionConfirmBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array, one past the highest slot used, 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private RedemptionConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching updateRegistration ids 0 to 5 in
        // executeBindings.
        super(bindingComponent, root, 6,
                (ClearNormalEditText) bindings[2],
                (ImageView) bindings[17],
                (ImageView) bindings[18],
                (LinearLayoutCompat) bindings[22],
                (LinearLayoutCompat) bindings[20],
                (LinearLayout) bindings[16],
                (TextView) bindings[19],
                (TextView) bindings[11],
                (TextView) bindings[21]);
        // Each bound view's tag is cleared once mapBindings has found it, so the view carries no
        // binding marker afterwards.
        this.mEditText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llRedemptionInfo = (LinearLayoutCompat) bindings[1];
        this.llRedemptionInfo.setTag(null);
        this.tvSubscribeTitle = (TextView) bindings[10];
        this.tvSubscribeTitle.setTag(null);
        this.tvSubscribeLabel = (TextView) bindings[12];
        this.tvSubscribeLabel.setTag(null);
        this.tvTotalValue = (TextView) bindings[13];
        this.tvTotalValue.setTag(null);
        this.tvAmountHint = (TextView) bindings[14];
        this.tvAmountHint.setTag(null);
        this.tvConfirm = (TextView) bindings[15];
        this.tvConfirm.setTag(null);
        this.tvCurrency = (TextView) bindings[3];
        this.tvCurrency.setTag(null);
        this.tvRedemptionFee = (TextView) bindings[4];
        this.tvRedemptionFee.setTag(null);
        this.llConfirmRedemption = (LinearLayout) bindings[5];
        this.llConfirmRedemption.setTag(null);
        this.tvAmount = (TextView) bindings[6];
        this.tvAmount.setTag(null);
        this.llSubscribeDetails = (LinearLayout) bindings[7];
        this.llSubscribeDetails.setTag(null);
        this.tvHoldValue = (TextView) bindings[8];
        this.tvHoldValue.setTag(null);
        this.tvMarkValue = (TextView) bindings[9];
        this.tvMarkValue.setTag(null);
        this.mLabelSecond.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be found from the view;
        // invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough: every mask tested in executeBindings
            // contains 0x80, so this one bit rebinds all views and attaches the text watcher.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit still waits for executeBindings to clear it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id returns false, telling the caller this
        // binding does not hold that variable.
        if (15 == variableId) {
            setModel((CurrentFinanceTransferViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CurrentFinanceTransferViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x40 is in every model-reading mask (0xc0 up to 0xe0), so the next bind re-reads
            // all model values and moves each observable slot from the old model's fields to the
            // new one's.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1<<n; e.g. slot 3, registered with model.getTransferList(), sets 0x8.
        // Slots are those given to updateRegistration in executeBindings, e.g. slot 0 is
        // model.getAmountMessage() and slot 2 model.getLimitEnabled(). Unknown slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTransferList((ObservableField<TransferList>) object, fieldId);
            case 4 :
                return onChangeHasRedeem((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIsChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        // Only fieldId 0, a change of the whole observable value, marks the slot dirty; any other
        // id returns false and schedules nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeAmountText(ObservableField<String> AmountText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeIsLoading(ObservableBoolean IsLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeTransferList(ObservableField<TransferList> TransferList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeHasRedeem(ObservableBoolean HasRedeem, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeIsChecked(ObservableBoolean IsChecked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during the bind sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String unitText = null;
        androidx.databinding.ObservableBoolean modelLimitEnabled = null;
        boolean modelLimitEnabledGet = false;
        int modelLimitEnabledViewVISIBLEViewGONE = 0;
        ObservableField<java.lang.String> modelAmountInput = null;
        java.lang.String modelAmountInputGet = null;
        java.lang.String dataModelGetTransferListUserCurrentHoldStr = null;
        ObservableField<TransferList> dataModelGetTransferList = null;
        TransferList modelGetTransferList = null;
        java.lang.String modelGetTransferListCurrency_mark = null;
        BindingCommand modelStageCommand = null;
        CurrentFinanceTransferViewModel model = mModel;
        BindingCommand modelLimitCommand = null;
        String allLabel = null;
        ObservableField<java.lang.String> modelAmountMessage = null;
        String modelAmountMessageGet = null;
        String modelEnterAmountHint = null;
        androidx.databinding.ObservableBoolean modelSubmitEnabled = null;
        boolean modelSubmitEnabledGet = false;
        androidx.databinding.ObservableBoolean modelSelectedAmountFlag = null;
        boolean modelSelectedAmountFlagGet = false;
        Drawable modelSelectedAmountFlagGetBgStrokeColorDangerDefaultR8BgCorner8ColorBg2 = null;
        int modelSelectedAmountFlagGetViewVISIBLEViewGONE = 0;

        // 0xff covers all eight tracked bits; with none set, no model value is read and no view is
        // touched.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is full rebind (0x80), new model (0x40) and the slot's own bit: a change
            // of amountMessage alone (0x1) passes 0x1 & 0xc1 but fails 0x1 & 0xc2, so the amount
            // input is not re-read.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    // read model.amountMessage
                    modelAmountMessage = model.getAmountMessage();
                }
                // Registering runs even when the observable is null; a null clears slot 0, so no
                // listener stays on a previous model's field.
                updateRegistration(0, modelAmountMessage);


                if (modelAmountMessage != null) {
                    // read model.amountMessage.get()
                    modelAmountMessageGet = modelAmountMessage.get();
                }
            }
            // These plain getters have no observable behind them, so they are re-read only on a
            // new model or a full rebind.
            if ((dirtyFlags & 0xc0L) != 0) {


                if (model != null) {
                    // read model.allLabel
                    allLabel = model.getAllLabel();
                    // read model.enterAmountHint
                    modelEnterAmountHint = model.getEnterAmountHint();
                    // read model.unitText
                    unitText = model.getUnitText();
                    // read model.stageCommand
                    modelStageCommand = model.getStageCommand();
                    // read model.limitCommand
                    modelLimitCommand = model.getLimitCommand();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                if (model != null) {
                    // read model.amountInput
                    modelAmountInput = model.getAmountInput();
                }
                updateRegistration(1, modelAmountInput);


                if (modelAmountInput != null) {
                    // read model.amountInput.get()
                    modelAmountInputGet = modelAmountInput.get();
                }
            }
            // With no model or no flag, modelLimitEnabledGet stays false and llSubscribeDetails
            // ends up GONE.
            if ((dirtyFlags & 0xc4L) != 0) {


                if (model != null) {
                    // read model.limitEnabled
                    modelLimitEnabled = model.getLimitEnabled();
                }
                updateRegistration(2, modelLimitEnabled);


                if (modelLimitEnabled != null) {
                    // read model.limitEnabled.get()
                    modelLimitEnabledGet = modelLimitEnabled.get();
                }


                if((dirtyFlags & 0xc4L) != 0) {
                    if(modelLimitEnabledGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read model.limitEnabled.get() ? View.VISIBLE : View.GONE
                    modelLimitEnabledViewVISIBLEViewGONE = ((modelLimitEnabledGet) ? (View.VISIBLE):(View.GONE));
            }
            // The currency mark and hold string stay null when the model, the observable or its
            // value is null, so the four text views using them are cleared.
            if ((dirtyFlags & 0xc8L) != 0) {


                if (model != null) {
                    // read model.transferList
                    dataModelGetTransferList = model.getTransferList();
                }
                updateRegistration(3, dataModelGetTransferList);


                if (dataModelGetTransferList != null) {
                    // read model.transferList.get()
                    modelGetTransferList = dataModelGetTransferList.get();
                }


                if (modelGetTransferList != null) {
                    // read model.transferList.get().getCurrency_mark()
                    modelGetTransferListCurrency_mark = modelGetTransferList.getCurrency_mark();
                    // read model.transferList.get().getUserCurrentHoldStr()
                    dataModelGetTransferListUserCurrentHoldStr = modelGetTransferList.getUserCurrentHoldStr();
                }
            }
            // One flag drives the enabled state of both tvConfirm and mLabelSecond.
            if ((dirtyFlags & 0xd0L) != 0) {


                if (model != null) {
                    // read model.submitEnabled
                    modelSubmitEnabled = model.getSubmitEnabled();
                }
                updateRegistration(4, modelSubmitEnabled);


                if (modelSubmitEnabled != null) {
                    // read model.submitEnabled.get()
                    modelSubmitEnabledGet = modelSubmitEnabled.get();
                }
            }
            // Slot 5 watches model.getInsufficientVisible(); when true, llRedemptionInfo gets the
            // danger-stroke background and llConfirmRedemption is shown, otherwise the plain
            // rounded background and GONE.
            if ((dirtyFlags & 0xe0L) != 0) {


                if (model != null) {
                    // read model.selectedAmountFlag
                    modelSelectedAmountFlag = model.getInsufficientVisible();
                }
                updateRegistration(5, modelSelectedAmountFlag);


                if (modelSelectedAmountFlag != null) {
                    // read model.selectedAmountFlag.get()
                    modelSelectedAmountFlagGet = modelSelectedAmountFlag.get();
                }


                if((dirtyFlags & 0xe0L) != 0) {
                    if(modelSelectedAmountFlagGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                if((dirtyFlags & 0xe0L) != 0) {
                    if(modelSelectedAmountFlagGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read model.selectedAmountFlag.get() ? @drawable/bg_stroke_color_danger_default_r8 : @drawable/bg_corner_8_color_bg_2
                modelSelectedAmountFlagGetBgStrokeColorDangerDefaultR8BgCorner8ColorBg2 = AppCompatResources.getDrawable(this.llRedemptionInfo.getContext(), ((modelSelectedAmountFlagGet) ? (R.drawable.bg_stroke_color_danger_default_r8):(R.drawable.bg_corner_8_color_bg_2)));
                // read model.selectedAmountFlag.get() ? View.VISIBLE : View.GONE
                modelSelectedAmountFlagGetViewVISIBLEViewGONE = ((modelSelectedAmountFlagGet) ? (View.VISIBLE):(View.GONE));
            }
        }
        // Written under the same mask used to read these values, so views never receive values
        // that were left null because their read was skipped.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.mEditText.setHint(modelEnterAmountHint);
            TextViewBindingAdapter.setText(this.tvSubscribeTitle, allLabel);
            TextViewBindingAdapter.setText(this.tvAmountHint, allLabel);
            ViewAdapter.onClickCommand(this.tvConfirm, modelLimitCommand, false);
            TextViewBindingAdapter.setText(this.tvRedemptionFee, unitText);
            ViewAdapter.onClickCommand(this.tvRedemptionFee, modelStageCommand, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The same amount text fills both the edit box and tvSubscribeLabel.
            TextViewBindingAdapter.setText(this.mEditText, modelAmountInputGet);
            TextViewBindingAdapter.setText(this.tvSubscribeLabel, modelAmountInputGet);
        }
        // The watcher is attached only on a full rebind, not on each new model; it reads mModel at
        // call time, so it follows a model swap without being attached again.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mEditText, null, null, null, editTextCallback);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Background and visibility come from the same flag read, so the danger stroke and the
            // confirm row always switch together.
            ViewBindingAdapter.setBackground(this.llRedemptionInfo, modelSelectedAmountFlagGetBgStrokeColorDangerDefaultR8BgCorner8ColorBg2);
            this.llConfirmRedemption.setVisibility(modelSelectedAmountFlagGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.tvTotalValue, modelGetTransferListCurrency_mark);
            TextViewBindingAdapter.setText(this.tvCurrency, modelGetTransferListCurrency_mark);
            TextViewBindingAdapter.setText(this.tvHoldValue, dataModelGetTransferListUserCurrentHoldStr);
            TextViewBindingAdapter.setText(this.tvMarkValue, modelGetTransferListCurrency_mark);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.tvConfirm.setEnabled(modelSubmitEnabledGet);
            this.mLabelSecond.setEnabled(modelSubmitEnabledGet);
        }
        // tvAmount shows model.getAmountMessage(), refreshed whenever slot 0 changes.
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.tvAmount, modelAmountMessageGet);
        }
        // llSubscribeDetails follows model.getLimitEnabled(): VISIBLE when true, GONE otherwise.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.llSubscribeDetails.setVisibility(modelLimitEnabledViewVISIBLEViewGONE);
        }
    }
}
