/*
 * Two-way binds a StochrsiIndicatorDialog to a layout with four edit fields, two checkbox-style
 * texts, two coloured cards and several clickable areas. Model values flow out through
 * executeBindings, which registers a listener on each observable under a local slot 0-7. A change
 * in one of them reaches onFieldChange, sets that slot's dirty bit and queues a rebind that
 * refreshes only the matching views. User edits flow back through the four InverseBindingListener
 * fields, which write the typed text into the model's string fields. mDirtyFlags, guarded by
 * synchronizing on this, is the state shared by the setters, the change handlers and
 * executeBindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.indicator.StochrsiIndicatorDialog;
import com.callalio.app.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TradeSettingsBinding extends AbstractItemEditBinding {

    /**
     * No included layouts, so mapBindings has only tags and the id map below to go on.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Inverse binding for etAmount: after each text change it copies the text into
     * itemInfo.getStochrsiMa1(). If itemInfo or that field is null, the typed text is dropped and
     * the model stays as it was. Setting the field notifies slot 2, so the next rebind writes the
     * same text back into etAmount. The data-binding setText skips a view whose text already
     * matches, which stops this from looping.
     */
    private androidx.databinding.InverseBindingListener mFirstTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(TradeSettingsBinding.this.etAmount);
            StochrsiIndicatorDialog itemInfo = TradeSettingsBinding.this.mItemInfo;
            boolean itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> itemInfoMa1Period = itemInfo.getStochrsiMa1();
                boolean itemInfoMa1PeriodJavaLangObjectNull = (itemInfoMa1Period) != (null);
                if (itemInfoMa1PeriodJavaLangObjectNull) {

                    itemInfoMa1Period.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for etPrice, writing into getStochrsiMa2(), the field registered under slot 5
     * that feeds etPrice back.
     */
    private androidx.databinding.InverseBindingListener mSecondTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(TradeSettingsBinding.this.etPrice);
            StochrsiIndicatorDialog itemInfo = TradeSettingsBinding.this.mItemInfo;
            boolean itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> itemInfoMa2Period = itemInfo.getStochrsiMa2();
                boolean itemInfoMa2PeriodJavaLangObjectNull = (itemInfoMa2Period) != (null);
                if (itemInfoMa2PeriodJavaLangObjectNull) {

                    itemInfoMa2Period.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for etRate, writing into getStochrsiMa3(), registered under slot 1.
     */
    private androidx.databinding.InverseBindingListener mThirdTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(TradeSettingsBinding.this.etRate);
            StochrsiIndicatorDialog itemInfo = TradeSettingsBinding.this.mItemInfo;
            boolean itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> itemInfoMa3Period = itemInfo.getStochrsiMa3();
                boolean itemInfoMa3PeriodJavaLangObjectNull = (itemInfoMa3Period) != (null);
                if (itemInfoMa3PeriodJavaLangObjectNull) {

                    itemInfoMa3Period.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for etRemark, writing into getStochrsiP(), registered under slot 0. All four
     * watchers are attached only during a full rebind.
     */
    private androidx.databinding.InverseBindingListener mFourthTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(TradeSettingsBinding.this.etRemark);
            StochrsiIndicatorDialog itemInfo = TradeSettingsBinding.this.mItemInfo;
            boolean itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> itemInfoStochrsiPeriod = itemInfo.getStochrsiP();
                boolean itemInfoStochrsiPeriodJavaLangObjectNull = (itemInfoStochrsiPeriod) != (null);
                if (itemInfoStochrsiPeriodJavaLangObjectNull) {

                    itemInfoStochrsiPeriod.set(callbackArg_0);
                }
            }
        }
    };
    // one bit per observed field (0x1-0x80), 0x100 for itemInfo, 0x200 for a full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * mTitleView, mSubtitleView, mHintView, mLabelView, mErrorView and mNoteView receive fixed
     * LangManager strings and nothing else.
     */
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final TextView mSubtitleView;
    /**
     * Shows the checked or unchecked start drawable for getKSelected() and runs getKSwitch() when
     * clicked.
     */
    @NonNull
    private final TextView mAmountView;
    @NonNull
    private final RelativeLayout mLeftContainer;
    /**
     * mLeftContainer and mRightContainer run getKSelect() and getKUnSelect(); mValueView and
     * mBottomContainer run getDSelect() and getDUnSelect().
     */
    @NonNull
    private final RelativeLayout mRightContainer;
    /**
     * Background colour comes from getKBar(); mRightCard on the other side uses getDBar().
     */
    @NonNull
    private final CardView mLeftCard;
    /**
     * Counterpart of mAmountView for the d side: its drawable follows getDSelected(), and a click
     * runs getDSwitch().
     */
    @NonNull
    private final TextView mCheckBoxView;
    @NonNull
    private final RelativeLayout mRightSubContainer;
    @NonNull
    private final RelativeLayout mBottomContainer;
    @NonNull
    private final CardView mRightCard;
    @NonNull
    private final TextView mHintView;
    @NonNull
    private final TextView mValueView;
    @NonNull
    private final TextView mUnitView;
    @NonNull
    private final TextView mLabelView;
    @NonNull
    private final TextView mErrorView;
    @NonNull
    private final TextView mNoteView;

    static {
        // iv_k and iv_d carry no binding tag, so mapBindings locates them by id and stores them at
        // slots 22 and 23.
        sViewsWithIds.put(R.id.iv_k, 22);
        sViewsWithIds.put(R.id.iv_d, 23);
    }

    public TradeSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 24-slot array: slots 0-21 by binding tag, plus the two id-mapped
        // views. The private constructor casts each slot to its view type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private TradeSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count, one for each observable slot 0-7 used by
        // updateRegistration.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            );
        // Each view found by tag has that tag cleared once it is mapped; slots 22 and 23 came from
        // ids and are left untouched.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.etRate.setTag(null);
        this.etRemark.setTag(null);
        this.ivClear.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[10];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (android.widget.TextView) bindings[11];
        this.mSubtitleView.setTag(null);
        this.mAmountView = (android.widget.TextView) bindings[12];
        this.mAmountView.setTag(null);
        this.mLeftContainer = (android.widget.RelativeLayout) bindings[13];
        this.mLeftContainer.setTag(null);
        this.mRightContainer = (android.widget.RelativeLayout) bindings[14];
        this.mRightContainer.setTag(null);
        this.mLeftCard = (androidx.cardview.widget.CardView) bindings[15];
        this.mLeftCard.setTag(null);
        this.mCheckBoxView = (android.widget.TextView) bindings[16];
        this.mCheckBoxView.setTag(null);
        this.mRightSubContainer = (android.widget.RelativeLayout) bindings[17];
        this.mRightSubContainer.setTag(null);
        this.mBottomContainer = (android.widget.RelativeLayout) bindings[18];
        this.mBottomContainer.setTag(null);
        this.mRightCard = (androidx.cardview.widget.CardView) bindings[19];
        this.mRightCard.setTag(null);
        this.mHintView = (android.widget.TextView) bindings[2];
        this.mHintView.setTag(null);
        this.mValueView = (android.widget.TextView) bindings[20];
        this.mValueView.setTag(null);
        this.mUnitView = (android.widget.TextView) bindings[21];
        this.mUnitView.setTag(null);
        this.mLabelView = (android.widget.TextView) bindings[4];
        this.mLabelView.setTag(null);
        this.mErrorView = (android.widget.TextView) bindings[6];
        this.mErrorView.setTag(null);
        this.mNoteView = (android.widget.TextView) bindings[9];
        this.mNoteView.setTag(null);
        this.setRootTag(root);
        // Starts with only the full-rebind bit 0x200, which every block in executeBindings tests,
        // so the first pass binds everything, text watchers included.
        invalidateAll();
    }
    
    /**
     * Each change handler sets its own bit only when fieldId is 0, the id an ObservableInt,
     * ObservableBoolean or ObservableField sends from set(). Other ids return false and request no
     * rebind. This handler serves slot 4, getDBar(): bit 0x10 repaints mRightCard.
     */
    private boolean onSecondaryIntChanged(ObservableInt dColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 7, getKBar(): bit 0x80 repaints mLeftCard.
     */
    private boolean onPrimaryIntChanged(ObservableInt kColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 3, getDSelected(): bit 0x8 swaps the drawable on mCheckBoxView.
     */
    private boolean onEnabledBooleanChanged(ObservableBoolean kChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 6, getKSelected(): bit 0x40 swaps the drawable on mAmountView.
     */
    private boolean onCheckedBooleanChanged(ObservableBoolean dChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 2, getStochrsiMa1(): bit 0x4 rewrites etAmount.
     */
    private boolean onFirstStringChanged(androidx.databinding.ObservableField<java.lang.String> ma1Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 5, getStochrsiMa2(): bit 0x20 rewrites etPrice.
     */
    private boolean onFourthStringChanged(androidx.databinding.ObservableField<java.lang.String> stochrsiPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 1, getStochrsiMa3(): bit 0x2 rewrites etRate.
     */
    private boolean onSecondStringChanged(androidx.databinding.ObservableField<java.lang.String> ma2Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Slot 0, getStochrsiP(): bit 0x1 rewrites etRemark.
     */
    private boolean onThirdStringChanged(androidx.databinding.ObservableField<java.lang.String> ma3Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from the listener registered under localFieldId to that slot's handler.
        // Slot numbers are fixed by the updateRegistration calls in executeBindings, so the two
        // sides must stay in step. Example: toggling getKSelected() arrives as slot 6, sets bit
        // 0x40 and returns true, so a rebind is queued. An unknown slot returns false.
        switch (localFieldId) {
        case 0 :
            return onThirdStringChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onSecondStringChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onFirstStringChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onEnabledBooleanChanged((ObservableBoolean) object, fieldId);
        case 4 :
            return onSecondaryIntChanged((ObservableInt) object, fieldId);
        case 5 :
            return onFourthStringChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 6 :
            return onCheckedBooleanChanged((ObservableBoolean) object, fieldId);
        case 7 :
            return onPrimaryIntChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the id that setItemInfo notifies with is accepted; other ids return false, telling
        // the caller this layout has no such variable.
        if (3 == variableId) {
            setItemInfo((StochrsiIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInfo(StochrsiIndicatorDialog ItemInfo) {
        // Replaces the model without touching any view. Bit 0x100 is in every model-reading mask,
        // so the next pass rereads all commands and moves all eight listeners onto the new model's
        // fields. The 0x200-only block, with the watchers and labels, does not run.
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a change that lands while views are being written
            // sets fresh bits and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ma1PeriodGet = null;
        java.lang.String ma3PeriodGet = null;
        int kColorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> stochrsiPeriod = null;
        int dColorGet = 0;
        java.lang.String ma2PeriodGet = null;
        java.lang.String stochrsiPeriodGet = null;
        // Read once, so every block in this pass works on the same model even if setItemInfo runs
        // meanwhile.
        StochrsiIndicatorDialog itemInfo = mItemInfo;
        boolean kCheckedGet = false;
        boolean dCheckedGet = false;
        androidx.databinding.ObservableField<java.lang.String> ma1Period = null;
        BindingCommand kDeselectCommand = null;
        androidx.databinding.ObservableField<java.lang.String> ma3Period = null;
        BindingCommand closeCommand = null;
        BindingCommand kToggleCommand = null;
        BindingCommand dToggleCommand = null;
        BindingCommand dDeselectCommand = null;
        BindingCommand applyCommand = null;
        androidx.databinding.ObservableField<java.lang.String> ma2Period = null;
        BindingCommand dSelectCommand = null;
        BindingCommand resetCommand = null;
        Drawable mCheckBoxViewAndroidDrawableDrawableNull = null;
        ObservableInt kColor = null;
        Drawable mAmountViewAndroidDrawableDrawableNull = null;
        ObservableBoolean kChecked = null;
        ObservableInt dColor = null;
        BindingCommand kSelectCommand = null;
        ObservableBoolean dChecked = null;

        // Only blocks whose mask meets the snapshot run. Example: with only 0x40 set
        // (getKSelected() changed), just the 0x340 block rereads that flag and picks a drawable.
        // Only mAmountView's drawable is rewritten; texts, colours and commands are left alone.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Click commands are not observable, so they are reread only when the model is
            // replaced (0x100) or on a full rebind (0x200). A null itemInfo leaves every command
            // null.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getDSwitch()
                        dToggleCommand = itemInfo.getDSwitch();
                        // read itemInfo.getKSwitch()
                        kToggleCommand = itemInfo.getKSwitch();
                        // read itemInfo.getCloseCommand()
                        closeCommand = itemInfo.getCloseCommand();
                        // read itemInfo.getConfirmClick()
                        applyCommand = itemInfo.getConfirmClick();
                        // read itemInfo.getKSelect()
                        kSelectCommand = itemInfo.getKSelect();
                        // read itemInfo.getResetClick()
                        resetCommand = itemInfo.getResetClick();
                        // read itemInfo.getKUnSelect()
                        kDeselectCommand = itemInfo.getKUnSelect();
                        // read itemInfo.getDSelect()
                        dSelectCommand = itemInfo.getDSelect();
                        // read itemInfo.getDUnSelect()
                        dDeselectCommand = itemInfo.getDUnSelect();
                    }
            }
            // updateRegistration moves slot 0's listener onto the current getStochrsiP() field and
            // removes any listener left on a previous one. Passing null, as happens with a null
            // itemInfo, just removes it, and etRemark is then emptied.
            if ((dirtyFlags & 0x301L) != 0) {


                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiP()
                        stochrsiPeriod = itemInfo.getStochrsiP();
                    }
                    updateRegistration(0, stochrsiPeriod);


                    if (stochrsiPeriod != null) {
                        // read itemInfo.getStochrsiP().get()
                        stochrsiPeriodGet = stochrsiPeriod.get();
                    }
            }
            // Slot 1 tracks getStochrsiMa3(), whose value goes to etRate.
            if ((dirtyFlags & 0x302L) != 0) {


                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiMa3()
                        ma3Period = itemInfo.getStochrsiMa3();
                    }
                    updateRegistration(1, ma3Period);


                    if (ma3Period != null) {
                        // read itemInfo.getStochrsiMa3().get()
                        ma3PeriodGet = ma3Period.get();
                    }
            }
            // Slot 2 tracks getStochrsiMa1(), whose value goes to etAmount.
            if ((dirtyFlags & 0x304L) != 0) {


                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiMa1()
                        ma1Period = itemInfo.getStochrsiMa1();
                    }
                    updateRegistration(2, ma1Period);


                    if (ma1Period != null) {
                        // read itemInfo.getStochrsiMa1().get()
                        ma1PeriodGet = ma1Period.get();
                    }
            }
            // A null itemInfo or a null flag leaves dCheckedGet false, so the unchecked drawable
            // is chosen. The drawable is loaded through AppCompatResources with mCheckBoxView's
            // own context each time this block runs.
            if ((dirtyFlags & 0x308L) != 0) {


                    if (itemInfo != null) {
                        // read itemInfo.getDSelected()
                        dChecked = itemInfo.getDSelected();
                    }
                    updateRegistration(3, dChecked);


                    if (dChecked != null) {
                        // read itemInfo.getDSelected().get()
                        dCheckedGet = dChecked.get();
                    }
                if((dirtyFlags & 0x308L) != 0) {
                    if(dCheckedGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // dCheckedGet ? ic_drv_check_checked : ic_drv_check_unchecked
                    mCheckBoxViewAndroidDrawableDrawableNull = dCheckedGet ? AppCompatResources.getDrawable(mCheckBoxView.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(mCheckBoxView.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // dColorGet stays 0 when itemInfo or getDBar() is null, and a colour int of 0 paints
            // the card fully transparent.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getDBar()
                        dColor = itemInfo.getDBar();
                    }
                    updateRegistration(4, dColor);


                    if (dColor != null) {
                        // read itemInfo.getDBar().get()
                        dColorGet = dColor.get();
                    }
            }
            // Slot 5 tracks getStochrsiMa2(), whose value goes to etPrice.
            if ((dirtyFlags & 0x320L) != 0) {


                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiMa2()
                        ma2Period = itemInfo.getStochrsiMa2();
                    }
                    updateRegistration(5, ma2Period);


                    if (ma2Period != null) {
                        // read itemInfo.getStochrsiMa2().get()
                        ma2PeriodGet = ma2Period.get();
                    }
            }
            // Same choice as on the d side: kCheckedGet is false when anything on the path is
            // null, which selects the unchecked drawable for mAmountView.
            if ((dirtyFlags & 0x340L) != 0) {


                    if (itemInfo != null) {
                        // read itemInfo.getKSelected()
                        kChecked = itemInfo.getKSelected();
                    }
                    updateRegistration(6, kChecked);


                    if (kChecked != null) {
                        // read itemInfo.getKSelected().get()
                        kCheckedGet = kChecked.get();
                    }
                if((dirtyFlags & 0x340L) != 0) {
                    if(kCheckedGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // kCheckedGet ? ic_drv_check_checked : ic_drv_check_unchecked
                    mAmountViewAndroidDrawableDrawableNull = kCheckedGet ? AppCompatResources.getDrawable(mAmountView.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(mAmountView.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Slot 7 tracks getKBar(); like dColorGet, kColorGet falls back to 0 when there is no
            // model.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getKBar()
                        kColor = itemInfo.getKBar();
                    }
                    updateRegistration(7, kColor);


                    if (kColor != null) {
                        // read itemInfo.getKBar().get()
                        kColorGet = kColor.get();
                    }
            }
        }
        // The view writes below reuse the computation masks, so a view is touched only when its
        // own source, the model or a full rebind is flagged.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, ma1PeriodGet);
        }

        // Runs only on a full rebind: it attaches the four inverse listeners and fills the six
        // fixed labels from LangManager. Those strings are refreshed only when invalidateAll is
        // called again.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, this.mFirstTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, this.mSecondTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRate, null, null, null, this.mThirdTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemark, null, null, null, this.mFourthTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, LangManager.getString2(R.string.App_0301_D29));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, LangManager.getString2(R.string.App_0301_D30));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mHintView, LangManager.getString2(R.string.App_0301_D34));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mLabelView, LangManager.getString2(R.string.App_0301_D40));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mErrorView, LangManager.getString2(R.string.App_0301_D41));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNoteView, LangManager.getString2(R.string.App_0301_D27));
        }
        // etPrice shows getStochrsiMa2(); like the other edits, it gets null, shown as empty, when
        // no model is bound.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, ma2PeriodGet);
        }
        // etRate mirrors getStochrsiMa3() under bit 0x2.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRate, ma3PeriodGet);
        }
        // etRemark mirrors getStochrsiP() under bit 0x1.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, stochrsiPeriodGet);
        }
        // Binds nine clickable views to the model's commands, all refreshed together under mask
        // 0x300. For example, mRightSubContainer runs getResetClick() and mUnitView runs
        // getConfirmClick().
        if ((dirtyFlags & 0x300L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClear, closeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mAmountView, kToggleCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mLeftContainer, kSelectCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRightContainer, kDeselectCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mCheckBoxView, dToggleCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRightSubContainer, resetCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mBottomContainer, dDeselectCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mValueView, dSelectCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mUnitView, applyCommand, false);
        }
        // The start drawable of mAmountView follows getKSelected() under bit 0x40.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mAmountView, mAmountViewAndroidDrawableDrawableNull);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.mLeftCard.setCardBackgroundColor(kColorGet);
        }
        // The start drawable of mCheckBoxView follows getDSelected() under bit 0x8.
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mCheckBoxView, mCheckBoxViewAndroidDrawableDrawableNull);
        }
        // mRightCard takes its colour from getDBar(), while mLeftCard above uses getKBar().
        if ((dirtyFlags & 0x310L) != 0) {

            this.mRightCard.setCardBackgroundColor(dColorGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting, between a setter or change handler and the
            // executeBindings that consumes it.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 0x200 alone. Every mask in executeBindings includes
            // that bit, so nothing that was pending is skipped.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

}
