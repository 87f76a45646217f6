/*
 * Binds a WithdrawViewModel to a multi-step transfer form. It caches the layout's views, watches
 * 22 observable slots of the view model, and pushes their values into text, visibility, drawables,
 * colors, enabled state and click commands. A change in an observable, or a new view model, sets a
 * bit in mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and
 * clears those bits, reads only the values whose bits are set and writes only the matching views.
 * Text typed into searchInput flows back into the view model's inputText through
 * inverseBindingListener, while plain members are reread only after setViewModel or invalidateAll.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.withdraw.WithdrawViewModel;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Extends CoinFilterBinding and binds its inherited views, such as rootLayout, searchInput,
 * clearIcon, bottomLayout and the labelN views, alongside the views this class declares itself.
 */
public class CoinTradeBinding3 extends CoinFilterBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps seven view ids to slots 51 to 57 of the 58-slot bindings array, so mapBindings can
     * place those views by id. The constructor then reads each of them back by its slot number.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.ll_address, 51);
        sViewsWithIds.put(com.callalio.app.R.id.tv_num, 52);
        sViewsWithIds.put(com.callalio.app.R.id.lly_limit_contain, 53);
        sViewsWithIds.put(com.callalio.app.R.id.tv_uid_guide_step2_flag, 54);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 55);
        sViewsWithIds.put(com.callalio.app.R.id.lly_fee_title_contain, 56);
        sViewsWithIds.put(com.callalio.app.R.id.tv_fee_title, 57);
    }

    /**
     * Views bound only by this subclass. Each is taken in the constructor from a fixed slot of the
     * bindings array, so a slot number must match the one mapBindings gave that view.
     */
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final TextView tvAmountLabel;
    @NonNull
    private final TextView tvBalanceLabel;
    @NonNull
    private final TextView tvCoinCode;
    @NonNull
    private final TextView tvCoinUnit;
    @NonNull
    private final TextView tvFeeValue;
    @NonNull
    private final TextView tvFreeLabel;
    @NonNull
    private final TextView tvHintPrimary;
    @NonNull
    private final TextView tvHintSecondary;
    @NonNull
    private final TextView tvMaxValue;
    @NonNull
    private final TextView tvMinValue;
    @NonNull
    private final TextView tvPriceUnit;
    @NonNull
    private final TextView tvTipsText;
    @NonNull
    private final TextView tvTotalLabel;
    @NonNull
    private final TextView tvUidGuide;
    @NonNull
    private final TextView tvVolumeLabel;
    @NonNull
    private final TextView tvWarning;
    @NonNull
    private final ConstraintLayout clBottomBar;
    @NonNull
    private final ConstraintLayout clTradeBar;
    @NonNull
    private final ImageView ivArrow;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final ImageView ivTradeSwitch;
    @NonNull
    private final LinearLayoutCompat llAddressContainer;
    @NonNull
    private final LinearLayoutCompat llEditContainer;
    @NonNull
    private final LinearLayoutCompat llFeeContainer;
    @NonNull
    private final LinearLayoutCompat llLimitContainer;
    @NonNull
    private final LinearLayoutCompat llTipsContainer;
    @NonNull
    private final LinearLayout llWarningContainer;
    @NonNull
    private final RelativeLayout rlAmountBox;
    @NonNull
    private final RelativeLayout rlPriceBox;
    @NonNull
    private final RelativeLayout rlSubmitBar;
    @NonNull
    private final RelativeLayout rlVolumeBox;
    /**
     * Write-back half of the two-way binding on searchInput. executeBindings installs it as the
     * text watcher's listener, and it copies the current text into viewModel.inputText on each
     * edit.
     */
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the text as a String at the moment of the change, not a cached value.
            String searchInputGet = TextViewBindingAdapter.getTextString(CoinTradeBinding3.this.searchInput);
            // Takes a local copy so the null check and the write use the same view model even if
            // setViewModel runs in between.
            app.withdraw.WithdrawViewModel viewModel = CoinTradeBinding3.this.viewModel;
            // With no view model, or no inputText field, the edit is dropped and nothing in the
            // view model changes.
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                androidx.databinding.ObservableField<String> inputText = viewModel.inputText;
                boolean inputTextJavaLangObjectNull = (inputText) != null;
                if (inputTextJavaLangObjectNull) {
                    // Setting inputText fires slot 3, which sets bit 0x8 and schedules a pass that
                    // writes the text back into searchInput and label6.
                    // TextViewBindingAdapter.setText leaves a view alone when its text is
                    // unchanged, so this round trip does not loop.
                    inputText.set(searchInputGet);
                }
            }
        }
    };

    /**
     * Pending-change bits. Bits 0 to 21 belong to observable slots 0 to 21, bit 22 (0x400000) to
     * setViewModel and bit 23 (0x800000) to invalidateAll. The starting value of all ones is
     * overwritten by the invalidateAll call in the constructor, and bits 24 to 63 are only ever
     * set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -0x1L;
    /**
     * Second dirty word. It is reset wherever mDirtyFlags is reset and is also tested by
     * hasPendingBindings.
     */
    private long mDirtyFlags2 = -0x1L;


    /**
     * Public entry point. mapBindings walks root once and fills a 58-slot array with the layout's
     * views, finding slots 51 to 57 through sViewsWithIds, then hands the array to the private
     * constructor.
     */
    public CoinTradeBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the filled array. Every cast below relies on the view at each slot having the
     * declared type, and a mismatch throws ClassCastException here.
     */
    private CoinTradeBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of observable slots, matching the registrations 0 to 21 in
        // executeBindings and the 22 cases in onFieldChange. The view arguments must follow the
        // order of CoinFilterBinding's constructor parameters.
        super(bindingComponent, root, 22
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
              , (com.callalio.app.ui.widget.ClearNormalEditText) bindings[18]
              , (android.widget.ImageView) bindings[45]
              , (android.widget.LinearLayout) bindings[51]
              , (androidx.appcompat.widget.LinearLayoutCompat) bindings[56]
              , (androidx.appcompat.widget.LinearLayoutCompat) bindings[53]
              , (android.widget.LinearLayout) bindings[24]
              , (android.widget.TextView) bindings[8]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[7]
              , (android.widget.TextView) bindings[21]
              , (android.widget.TextView) bindings[37]
              , (android.widget.TextView) bindings[47]
              , (android.widget.TextView) bindings[48]
              , (android.widget.TextView) bindings[19]
              , (android.widget.TextView) bindings[20]
              , (android.widget.TextView) bindings[57]
              , (android.widget.TextView) bindings[55]
              , (android.widget.TextView) bindings[23]
              , (android.widget.TextView) bindings[49]
              , (android.widget.TextView) bindings[52]
              , (android.widget.TextView) bindings[22]
              , (android.widget.TextView) bindings[10]
              , (android.widget.TextView) bindings[11]
              , (android.widget.TextView) bindings[54]
              );
        // Clears the tag of each bound view, inherited and own alike. That tag held the marker
        // mapBindings used to find the view, and it is left empty afterward.
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        this.clearIcon.setTag(null);
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.tvAmountLabel = (android.widget.TextView) bindings[12];
        this.tvAmountLabel.setTag(null);
        this.tvHintPrimary = (android.widget.TextView) bindings[13];
        this.tvHintPrimary.setTag(null);
        this.llLimitContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[14];
        this.llLimitContainer.setTag(null);
        this.clTradeBar = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
        this.clTradeBar.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[16];
        this.ivIcon.setTag(null);
        this.llEditContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[17];
        this.llEditContainer.setTag(null);
        this.llAddressContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.llAddressContainer.setTag(null);
        this.tvCoinUnit = (android.widget.TextView) bindings[25];
        this.tvCoinUnit.setTag(null);
        this.tvPriceUnit = (android.widget.TextView) bindings[26];
        this.tvPriceUnit.setTag(null);
        this.tvFeeValue = (android.widget.TextView) bindings[27];
        this.tvFeeValue.setTag(null);
        this.tvMinValue = (android.widget.TextView) bindings[28];
        this.tvMinValue.setTag(null);
        this.tvMaxValue = (android.widget.TextView) bindings[29];
        this.tvMaxValue.setTag(null);
        this.rlSubmitBar = (android.widget.RelativeLayout) bindings[30];
        this.rlSubmitBar.setTag(null);
        this.tvTotalLabel = (android.widget.TextView) bindings[31];
        this.tvTotalLabel.setTag(null);
        this.llFeeContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[32];
        this.llFeeContainer.setTag(null);
        this.clBottomBar = (androidx.constraintlayout.widget.ConstraintLayout) bindings[33];
        this.clBottomBar.setTag(null);
        this.ivTradeSwitch = (android.widget.ImageView) bindings[34];
        this.ivTradeSwitch.setTag(null);
        this.rlAmountBox = (android.widget.RelativeLayout) bindings[35];
        this.rlAmountBox.setTag(null);
        this.tvTipsText = (android.widget.TextView) bindings[36];
        this.tvTipsText.setTag(null);
        this.tvHintSecondary = (android.widget.TextView) bindings[38];
        this.tvHintSecondary.setTag(null);
        this.rlPriceBox = (android.widget.RelativeLayout) bindings[39];
        this.rlPriceBox.setTag(null);
        this.ivArrow = (android.widget.ImageView) bindings[4];
        this.ivArrow.setTag(null);
        this.tvCoinCode = (android.widget.TextView) bindings[40];
        this.tvCoinCode.setTag(null);
        this.llTipsContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[41];
        this.llTipsContainer.setTag(null);
        this.tvBalanceLabel = (android.widget.TextView) bindings[42];
        this.tvBalanceLabel.setTag(null);
        this.rlVolumeBox = (android.widget.RelativeLayout) bindings[43];
        this.rlVolumeBox.setTag(null);
        this.tvVolumeLabel = (android.widget.TextView) bindings[44];
        this.tvVolumeLabel.setTag(null);
        this.tvFreeLabel = (android.widget.TextView) bindings[46];
        this.tvFreeLabel.setTag(null);
        this.tvWarning = (android.widget.TextView) bindings[50];
        this.tvWarning.setTag(null);
        this.tvUidGuide = (android.widget.TextView) bindings[6];
        this.tvUidGuide.setTag(null);
        this.llWarningContainer = (android.widget.LinearLayout) bindings[9];
        this.llWarningContainer.setTag(null);
        this.bottomLayout.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.label6.setTag(null);
        this.label7.setTag(null);
        this.label8.setTag(null);
        this.label9.setTag(null);
        this.label12.setTag(null);
        this.label13.setTag(null);
        this.label15.setTag(null);
        this.label16.setTag(null);
        this.label17.setTag(null);
        // Links root back to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Marks a full rebind, so the first pass reads every value and installs the searchInput
        // text watcher.
        invalidateAll();
    }

    /**
     * Sets only bit 23 and drops any other pending bits. Every read and write mask in
     * executeBindings includes 0x800000, so this one bit reruns each block, and the text-watcher
     * block tests that bit alone.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x800000L;
                mDirtyFlags2 = 0L;
        }
        // The bits are stored first, under the lock, so the executeBindings pass scheduled here
        // sees them.
        requestRebind();
    }

    /**
     * Reports whether any change is still waiting for executeBindings. It reads both words under
     * the same lock the setters and markers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic binding code set the view model by id. Any other id returns false, so the
     * caller knows nothing was bound. A value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
                setViewModel((app.withdraw.WithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, then sets bit 22. The next pass then rereads every member and
     * moves each of the 22 registrations to the new model's observables. Passing null clears all
     * bound values and registrations on that pass.
     */
    @Override
    public void setViewModel(@Nullable app.withdraw.WithdrawViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration, and each case marks that slot's dirty bit. An unknown slot returns false
     * and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markBoolFieldDirty0((ObservableBoolean) object, fieldId);
            case 1 :
                return markBoolFieldDirty1((ObservableBoolean) object, fieldId);
            case 2 :
                return markStringFieldDirty2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return markStringFieldDirty3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return markStringFieldDirty4((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return markStringFieldDirty5((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return markBoolFieldDirty6((ObservableBoolean) object, fieldId);
            case 7 :
                return markStringFieldDirty7((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return markStringFieldDirty8((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return markIntFieldDirty9((ObservableInt) object, fieldId);
            case 10 :
                return markStringFieldDirty10((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return markStringFieldDirty11((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return markStringFieldDirty12((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return markBoolFieldDirty13((ObservableBoolean) object, fieldId);
            case 14 :
                return markStringFieldDirty14((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return markBoolFieldDirty15((ObservableBoolean) object, fieldId);
            case 16 :
                return markBoolFieldDirty16((ObservableBoolean) object, fieldId);
            case 17 :
                return markBoolFieldDirty17((ObservableBoolean) object, fieldId);
            case 18 :
                return markStringFieldDirty18((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return markStringFieldDirty19((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return markStringFieldDirty20((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return markIntFieldDirty21((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, uidGuideShown. Only a whole-value change (fieldId 0) sets bit 0x1; any other fieldId
     * returns false and no rebind follows. Every marker below follows the same rule with its own
     * bit.
     */
    private boolean markBoolFieldDirty0(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, confirmEnabled. Bit 0x2 reruns the enabled state of label13.
     */
    private boolean markBoolFieldDirty1(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, label16Text, marked by bit 0x4.
     */
    private boolean markStringFieldDirty2(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, inputText. Bit 0x8 rewrites searchInput and label6, including after
     * inverseBindingListener stores typed text.
     */
    private boolean markStringFieldDirty3(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, feeText. Bit 0x10 is part of the 0xe00010 masks, so a fee change alone reruns the
     * transfer-type block and the tvFreeLabel write, but not the address texts.
     */
    private boolean markStringFieldDirty4(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, label3Text, marked by bit 0x20.
     */
    private boolean markStringFieldDirty5(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, questionIconShown. Bit 0x40 reloads the end drawable of label12.
     */
    private boolean markBoolFieldDirty6(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, feeValueText, marked by bit 0x80.
     */
    private boolean markStringFieldDirty7(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, inputHint, marked by bit 0x100.
     */
    private boolean markStringFieldDirty8(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, step. Bit 0x200 reruns the four step containers and the four step-dependent labels.
     */
    private boolean markIntFieldDirty9(ObservableInt fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, label4Text, marked by bit 0x400.
     */
    private boolean markStringFieldDirty10(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, sharedLabelText. Bit 0x800 feeds label7, label8 and label9 together.
     */
    private boolean markStringFieldDirty11(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, label12Text, marked by bit 0x1000.
     */
    private boolean markStringFieldDirty12(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, warningShown. Bit 0x2000 toggles llWarningContainer.
     */
    private boolean markBoolFieldDirty13(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, label17Text, marked by bit 0x4000.
     */
    private boolean markStringFieldDirty14(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, keepBarsSpace. Bit 0x8000 sets the visibility of three containers at once.
     */
    private boolean markBoolFieldDirty15(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, checked. Bit 0x10000 reselects the start drawable of tvTipsText.
     */
    private boolean markBoolFieldDirty16(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, inputError. Bit 0x20000 reruns the edit background, the input text color and the
     * swap between label12 and label15.
     */
    private boolean markBoolFieldDirty17(ObservableBoolean fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, unitText. Bit 0x40000 feeds four text views.
     */
    private boolean markStringFieldDirty18(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, errorText. Bit 0x80000 updates label15's text.
     */
    private boolean markStringFieldDirty19(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, minValueText. It is marked by bit 0x100000 and tested with mask 0xd00000.
     */
    private boolean markStringFieldDirty20(androidx.databinding.ObservableField<java.lang.String> fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, transferType. Bit 0x200000 reruns address mode, the amount box and every text that
     * depends on them.
     */
    private boolean markIntFieldDirty21(ObservableInt fieldVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one bind pass in two phases. The first phase reads each value whose bit is set and, for
     * boolean or int choices, ORs a branch bit (24 to 63) into the local dirtyFlags. The second
     * phase reads the members those branch bits select, then writes only the views whose masks
     * hit. Most masks are a slot bit plus 0xc00000, so a new view model or a full rebind reruns
     * everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change arriving during the pass sets
        // fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags2 = 0;
        }
        // Local copy, so the whole pass binds against one view model even if setViewModel runs
        // meanwhile.
        WithdrawViewModel viewModel = this.viewModel;
        // Each local below gets a value on every path. Placeholders such as 0 or null on skipped
        // branches are not written, because each write block tests the same mask as the block that
        // computes its value.
        boolean checked;
        boolean inputError;
        int stepOneVisibility;
        int stepFourVisibility;
        BindingCommand label12Command;
        BindingCommand amountBoxCommand;
        BindingCommand bottomLayoutCommand;
        BindingCommand confirmCommand;
        BindingCommand label1Command;
        Drawable questionIcon;
        boolean confirmEnabled;
        String label16Text;
        int uidGuideVisibility;
        int stepTwoVisibility;
        String feeValueText;
        String inputHint;
        String label5Text;
        String hintPrimaryText;
        String totalLabelText;
        String label4Text;
        String volumeLabelText;
        String coinCodeText;
        String label12Text;
        int stepThreeVisibility;
        String label17Text;
        int warningVisibility;
        int barsVisibility;
        int addressModeVisibility;
        int amountBoxVisibility;
        BindingCommand warningCommand;
        String inputText;
        String label3Text;
        int label12Visibility;
        Drawable editBackground;
        boolean addressMode;
        String errorText;
        String minValueText;
        int errorVisibility;
        String coinUnitText;
        BindingCommand nextCommand;
        BindingCommand iconClickCommand;
        BindingCommand layoutClickCommand;
        String unitText;
        String sharedLabelText;

        // Everything in this phase is keyed to bits 0 to 23. With none of them set, the else
        // branch only gives the locals their placeholders.
        if ((dirtyFlags & 0xffffffL) != 0) {
            // Commands and plain strings are ordinary members, not observables, so they are read
            // only on a new view model or a full rebind (bits 22 and 23). Later assignments to
            // them show only after setViewModel or invalidateAll. nextCommand backs most click
            // targets, helpCommand backs label12 and internalCommand backs label13.
            if ((dirtyFlags & 0xc00000L) != 0 && viewModel != null) {
                warningCommand = viewModel.nextCommand;
                label5Text = viewModel.label5Text;
                layoutClickCommand = viewModel.nextCommand;
                label1Command = viewModel.nextCommand;
                iconClickCommand = viewModel.nextCommand;
                label12Command = viewModel.helpCommand;
                coinUnitText = viewModel.coinUnitText;
                bottomLayoutCommand = viewModel.nextCommand;
                confirmCommand = viewModel.internalCommand;
                amountBoxCommand = viewModel.nextCommand;
                nextCommand = viewModel.nextCommand;
            } else {
                nextCommand = null;
                warningCommand = null;
                layoutClickCommand = null;
                label5Text = null;
                label12Command = null;
                coinUnitText = null;
                iconClickCommand = null;
                amountBoxCommand = null;
                bottomLayoutCommand = null;
                confirmCommand = null;
                label1Command = null;
            }
            // uidGuideShown decides tvUidGuide's visibility: true gives VISIBLE, while false or a
            // null field gives GONE. The branch is recorded as bit 39 or 38 of the local copy.
            long uidGuideFlags = dirtyFlags & 0xc00001L;
            if (uidGuideFlags != 0) {
                ObservableBoolean uidGuideShownField = viewModel != null ? viewModel.uidGuideShown : null;
                // Moves slot 0's listener to this view model's field, or drops it when the field
                // is null, so later changes to the field mark bit 0x1. Each updateRegistration
                // below does the same for its own slot.
                updateRegistration(0, uidGuideShownField);
                boolean uidGuideShown = uidGuideShownField != null ? uidGuideShownField.get() : false;
                if (uidGuideFlags != 0) {
                    dirtyFlags |= uidGuideShown ? 549755813888L : 274877906944L;
                }
                uidGuideVisibility = uidGuideShown ? View.VISIBLE : View.GONE;
            } else {
                uidGuideVisibility = 0;
            }
            // A null field reads as false, which leaves label13 disabled.
            if ((dirtyFlags & 0xc00002L) != 0) {
                ObservableBoolean confirmEnabledField = viewModel != null ? viewModel.confirmEnabled : null;
                updateRegistration(1, confirmEnabledField);
                confirmEnabled = confirmEnabledField != null ? confirmEnabledField.get() : false;
            } else {
                confirmEnabled = false;
            }
            if ((dirtyFlags & 0xc00004L) != 0) {
                ObservableField<String> label16TextField = viewModel != null ? viewModel.label16Text : null;
                updateRegistration(2, label16TextField);
                label16Text = label16TextField != null ? label16TextField.get() : null;
            } else {
                label16Text = null;
            }
            // inputText feeds both searchInput and label6.
            if ((dirtyFlags & 0xc00008L) != 0) {
                ObservableField<String> inputTextField = viewModel != null ? viewModel.inputText : null;
                updateRegistration(3, inputTextField);
                inputText = inputTextField != null ? inputTextField.get() : null;
            } else {
                inputText = null;
            }
            if ((dirtyFlags & 0xc00020L) != 0) {
                ObservableField<String> label3TextField = viewModel != null ? viewModel.label3Text : null;
                updateRegistration(5, label3TextField);
                label3Text = label3TextField != null ? label3TextField.get() : null;
            } else {
                label3Text = null;
            }
            // If questionIconShown is true, the icon is loaded through label12's context. False or
            // a null field gives null, which clears label12's end drawable.
            long questionIconFlags = dirtyFlags & 0xc00040L;
            if (questionIconFlags != 0) {
                ObservableBoolean questionIconShownField = viewModel != null ? viewModel.questionIconShown : null;
                updateRegistration(6, questionIconShownField);
                boolean questionIconShown = questionIconShownField != null ? questionIconShownField.get() : false;
                if (questionIconFlags != 0) {
                    dirtyFlags |= questionIconShown ? 33554432L : 16777216L;
                }
                if (questionIconShown) {
                    questionIcon = AppCompatResources.getDrawable(label12.getContext(), com.callalio.app.R.drawable.icon_draw_ques);
                } else {
                    questionIcon = null;
                }
            } else {
                questionIcon = null;
            }
            if ((dirtyFlags & 0xc00080L) != 0) {
                ObservableField<String> feeValueTextField = viewModel != null ? viewModel.feeValueText : null;
                updateRegistration(7, feeValueTextField);
                feeValueText = feeValueTextField != null ? feeValueTextField.get() : null;
            } else {
                feeValueText = null;
            }
            if ((dirtyFlags & 0xc00100L) != 0) {
                ObservableField<String> inputHintField = viewModel != null ? viewModel.inputHint : null;
                updateRegistration(8, inputHintField);
                inputHint = inputHintField != null ? inputHintField.get() : null;
            } else {
                inputHint = null;
            }
            // step selects one of four containers: 1 shows llAddressContainer, 2 llLimitContainer,
            // 3 llFeeContainer and 4 llTipsContainer, with the others GONE. Any other value,
            // including 0 from a null field, hides all four. For step 3, for example, only
            // llFeeContainer shows and the labels take the Next string.
            long stepFlags = dirtyFlags & 0xc00200L;
            if (stepFlags != 0) {
                ObservableInt stepField = viewModel != null ? viewModel.step : null;
                updateRegistration(9, stepField);
                int step = stepField != null ? stepField.get() : 0;
                boolean isStepOne = step == 1;
                boolean isStepThree = step == 3;
                boolean isStepTwo = step == 2;
                boolean isStepFour = step == 4;
                if (stepFlags != 0) {
                    dirtyFlags |= isStepOne ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0xc00200L) != 0) {
                    dirtyFlags |= isStepThree ? 2147483648L : 1073741824L;
                }
                if ((dirtyFlags & 0xc00200L) != 0) {
                    dirtyFlags |= isStepTwo ? 36028797018963968L : 18014398509481984L;
                }
                if ((dirtyFlags & 0xc00200L) != 0) {
                    if (isStepFour) {
                        dirtyFlags = dirtyFlags | 0x800000000000L | 0x2000000000000L | 0x800000000000000L | 2305843009213693952L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000000000L | 0x1000000000000L | 0x400000000000000L | 1152921504606846976L;
                    }
                }
                stepOneVisibility = isStepOne ? View.VISIBLE : View.GONE;
                stepThreeVisibility = isStepThree ? View.VISIBLE : View.GONE;
                stepTwoVisibility = isStepTwo ? View.VISIBLE : View.GONE;
                stepFourVisibility = isStepFour ? View.VISIBLE : View.GONE;
                // the last step shows the finishing label instead of "Next"
                Resources resources = tvVolumeLabel.getResources();
                // The same step-4 test is repeated for tvCoinCode, tvTotalLabel and tvHintPrimary,
                // each reading the string from its own view's resources. All four labels are then
                // written together under mask 0xc00200.
                if (isStepFour) {
                    volumeLabelText = resources.getString(com.callalio.app.R.string.Web_1029_D73);
                } else {
                    volumeLabelText = resources.getString(com.callalio.app.R.string.Next);
                }
                if (isStepFour) {
                    coinCodeText = tvCoinCode.getResources().getString(com.callalio.app.R.string.Web_1029_D73);
                } else {
                    coinCodeText = tvCoinCode.getResources().getString(com.callalio.app.R.string.Next);
                }
                if (isStepFour) {
                    totalLabelText = tvTotalLabel.getResources().getString(com.callalio.app.R.string.Web_1029_D73);
                } else {
                    totalLabelText = tvTotalLabel.getResources().getString(com.callalio.app.R.string.Next);
                }
                hintPrimaryText = isStepFour ? tvHintPrimary.getResources().getString(com.callalio.app.R.string.Web_1029_D73)
                        : tvHintPrimary.getResources().getString(com.callalio.app.R.string.Next);
            } else {
                hintPrimaryText = null;
                totalLabelText = null;
                stepThreeVisibility = 0;
                stepOneVisibility = 0;
                stepFourVisibility = 0;
                stepTwoVisibility = 0;
                volumeLabelText = null;
                coinCodeText = null;
            }
            if ((dirtyFlags & 0xc00400L) != 0) {
                ObservableField<String> label4TextField = viewModel != null ? viewModel.label4Text : null;
                updateRegistration(10, label4TextField);
                label4Text = label4TextField != null ? label4TextField.get() : null;
            } else {
                label4Text = null;
            }
            // One value backs label7, label8 and label9.
            if ((dirtyFlags & 0xc00800L) != 0) {
                ObservableField<String> sharedLabelTextField = viewModel != null ? viewModel.sharedLabelText : null;
                updateRegistration(11, sharedLabelTextField);
                sharedLabelText = sharedLabelTextField != null ? sharedLabelTextField.get() : null;
            } else {
                sharedLabelText = null;
            }
            if ((dirtyFlags & 0xc01000L) != 0) {
                ObservableField<String> label12TextField = viewModel != null ? viewModel.label12Text : null;
                updateRegistration(12, label12TextField);
                label12Text = label12TextField != null ? label12TextField.get() : null;
            } else {
                label12Text = null;
            }
            // The warning container shows only when the field exists and is true. A null field
            // counts as false and gives GONE.
            if ((dirtyFlags & 0xc02000L) != 0) {
                ObservableBoolean warningShownField = viewModel != null ? viewModel.warningShown : null;
                updateRegistration(13, warningShownField);
                if (warningShownField != null ? !warningShownField.get() : true) {
                    warningVisibility = View.GONE;
                } else {
                    warningVisibility = View.VISIBLE;
                }
            } else {
                warningVisibility = 0;
            }
            if ((dirtyFlags & 0xc04000L) != 0) {
                ObservableField<String> label17TextField = viewModel != null ? viewModel.label17Text : null;
                updateRegistration(14, label17TextField);
                label17Text = label17TextField != null ? label17TextField.get() : null;
            } else {
                label17Text = null;
            }
            long barsFlags = dirtyFlags & 0xc08000L;
            // With no view model the field is null, so keepBarsSpace is false and rootLayout and
            // both bars are GONE.
            if (barsFlags != 0) {
                ObservableBoolean keepBarsSpaceField = viewModel != null ? viewModel.keepBarsSpace : null;
                updateRegistration(15, keepBarsSpaceField);
                boolean keepBarsSpace = keepBarsSpaceField != null ? keepBarsSpaceField.get() : false;
                if (barsFlags != 0) {
                    dirtyFlags |= keepBarsSpace ? 134217728L : 67108864L;
                }
                // The flag shows the guide and its bars; off, GONE (8) collapses them, as the
                // network guide does with infoShown.
                barsVisibility = keepBarsSpace ? View.VISIBLE : View.GONE;
            } else {
                barsVisibility = 0;
            }
            // checked decides tvTipsText's start drawable. True sets bit 63, so phase two reads
            // viewModel.checkedDrawable. False or a null field sets bit 62, and phase two loads
            // the unchecked icon resource instead.
            long checkedFlags = dirtyFlags & 0xc10000L;
            if (checkedFlags != 0) {
                ObservableBoolean checkedField = viewModel != null ? viewModel.checked : null;
                updateRegistration(16, checkedField);
                checked = checkedField != null ? checkedField.get() : false;
                if (checkedFlags != 0) {
                    dirtyFlags |= checked ? Long.MIN_VALUE : 4611686018427387904L;
                }
            } else {
                checked = false;
            }
            // inputError drives four outputs. True gives the error background, shows label15,
            // hides label12 and, through bit 57, takes errorTextColor for searchInput. False gives
            // the normal background, the reverse visibilities and normalTextColor through bit 56.
            long errorFlags = dirtyFlags & 0xc20000L;
            if (errorFlags != 0) {
                ObservableBoolean inputErrorField = viewModel != null ? viewModel.inputError : null;
                updateRegistration(17, inputErrorField);
                inputError = inputErrorField != null ? inputErrorField.get() : false;
                if (errorFlags != 0) {
                    if (inputError) {
                        dirtyFlags = dirtyFlags | 0x2000000000L | 0x80000000000L | 0x8000000000000L | 0x200000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000000L | 0x40000000000L | 0x4000000000000L | 0x100000000000000L;
                    }
                }
                // The drawable is loaded from llEditContainer's context on every pass in which
                // this block runs.
                editBackground = AppCompatResources.getDrawable(llEditContainer.getContext(),
                        inputError ? com.callalio.app.R.drawable.bg_draw_edit_error
                        : com.callalio.app.R.drawable.bg_color_fill_0_r8);
                errorVisibility = inputError ? View.VISIBLE : View.GONE;
                label12Visibility = inputError ? View.GONE : View.VISIBLE;
            } else {
                editBackground = null;
                inputError = false;
                errorVisibility = 0;
                label12Visibility = 0;
            }
            // unitText feeds tvAmountLabel, tvMaxValue, tvHintSecondary and tvBalanceLabel.
            if ((dirtyFlags & 0xc40000L) != 0) {
                ObservableField<String> unitTextField = viewModel != null ? viewModel.unitText : null;
                updateRegistration(18, unitTextField);
                unitText = unitTextField != null ? unitTextField.get() : null;
            } else {
                unitText = null;
            }
            if ((dirtyFlags & 0xc80000L) != 0) {
                ObservableField<String> errorTextField = viewModel != null ? viewModel.errorText : null;
                updateRegistration(19, errorTextField);
                errorText = errorTextField != null ? errorTextField.get() : null;
            } else {
                errorText = null;
            }
            // Mask 0xd00000 is bits 20, 22 and 23.
            if ((dirtyFlags & 0xd00000L) != 0) {
                ObservableField<String> minValueTextField = viewModel != null ? viewModel.minValueText : null;
                updateRegistration(20, minValueTextField);
                minValueText = minValueTextField != null ? minValueTextField.get() : null;
            } else {
                minValueText = null;
            }
            // transferType decides address mode: 0, which is also the value read from a null
            // field, keeps addressMode true, and any other value sets it false. Only type 1 shows
            // rlAmountBox, so type 2 gives addressMode false with the amount box GONE. The mask
            // also holds 0x10, so a feeText change alone lands here.
            if ((dirtyFlags & 0xe00010L) != 0) {
                ObservableInt transferTypeField = viewModel != null ? viewModel.transferType : null;
                updateRegistration(21, transferTypeField);
                int transferType = transferTypeField != null ? transferTypeField.get() : 0;
                // The amount box and the address texts depend on transferType itself, so they use
                // the mask without the feeText bit.
                long transferFlags = dirtyFlags & 0xe00000L;
                addressMode = true;
                if (transferFlags != 0) {
                    boolean isTypeOne = transferType == 1;
                    if (transferFlags != 0) {
                        dirtyFlags |= isTypeOne ? 2199023255552L : 1099511627776L;
                    }
                    amountBoxVisibility = isTypeOne ? View.VISIBLE : View.GONE;
                } else {
                    amountBoxVisibility = 0;
                }
                if (transferType != 0) {
                    addressMode = false;
                }
                // Address mode true sets bits 33 and 45, so phase two reads addressGuide and
                // addressLabel from the view model. False sets bit 44, so phase two reads uidLabel
                // instead.
                if ((dirtyFlags & 0xe00000L) != 0) {
                    if (addressMode) {
                        dirtyFlags = dirtyFlags | 0x20000000L | 0x200000000L | 0x200000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000L | 0x100000000L | 0x100000000000L;
                    }
                }
                // The fee branch is also chosen when only feeText changed. Address mode sets bit
                // 53, which makes phase two register and read feeText (slot 4); otherwise bit 52
                // is set and the free string is used.
                if ((dirtyFlags & 0xe00010L) != 0) {
                    if (addressMode) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
                // clearIcon and tvPriceUnit show only in address mode.
                if ((dirtyFlags & 0xe00000L) != 0) {
                    addressModeVisibility = addressMode ? View.VISIBLE : View.GONE;
                } else {
                    addressModeVisibility = 0;
                }
            } else {
                addressModeVisibility = 0;
                amountBoxVisibility = 0;
                addressMode = false;
            }
        } else {
            inputText = null;
            editBackground = null;
            nextCommand = null;
            coinUnitText = null;
            layoutClickCommand = null;
            addressModeVisibility = 0;
            errorVisibility = 0;
            label12Visibility = 0;
            barsVisibility = 0;
            inputHint = null;
            amountBoxVisibility = 0;
            iconClickCommand = null;
            errorText = null;
            label12Text = null;
            addressMode = false;
            questionIcon = null;
            sharedLabelText = null;
            label4Text = null;
            label3Text = null;
            minValueText = null;
            feeValueText = null;
            totalLabelText = null;
            hintPrimaryText = null;
            unitText = null;
            label5Text = null;
            warningCommand = null;
            checked = false;
            inputError = false;
            label16Text = null;
            label17Text = null;
            stepTwoVisibility = 0;
            stepOneVisibility = 0;
            stepThreeVisibility = 0;
            stepFourVisibility = 0;
            uidGuideVisibility = 0;
            warningVisibility = 0;
            confirmEnabled = false;
            label12Command = null;
            amountBoxCommand = null;
            bottomLayoutCommand = null;
            confirmCommand = null;
            label1Command = null;
            volumeLabelText = null;
            coinCodeText = null;
        }
        // values that depend on the branches taken above, marked in the upper dirty bits
        String feeText;
        // Slot 4 is registered here on passes where bit 53 is set, so feeText is the view model's
        // value only in address mode.
        if ((dirtyFlags & 0x20000000000000L) != 0) {
            ObservableField<String> feeTextField = viewModel != null ? viewModel.feeText : null;
            updateRegistration(4, feeTextField);
            feeText = feeTextField != null ? feeTextField.get() : null;
        } else {
            feeText = null;
        }
        String addressLabel;
        // A plain member, read only when address mode chose it (bit 45). Otherwise it stays null,
        // and the uidLabel branch below may replace it.
        if ((dirtyFlags & 0x200000000000L) != 0 && viewModel != null) {
            addressLabel = viewModel.addressLabel;
        } else {
            addressLabel = null;
        }
        int normalTextColor;
        // normalTextColor and errorTextColor are read only for the inputError branch that needs
        // them (bits 56 and 57); the other stays 0.
        if ((dirtyFlags & 0x100000000000000L) != 0 && viewModel != null) {
            normalTextColor = viewModel.normalTextColor;
        } else {
            normalTextColor = 0;
        }
        Drawable checkedDrawable;
        // Bit 63 is the sign bit, hence the negative-looking mask. It is set only when checked is
        // true.
        if ((dirtyFlags & 0x8000000000000000L) != 0 && viewModel != null) {
            checkedDrawable = viewModel.checkedDrawable;
        } else {
            checkedDrawable = null;
        }
        String addressGuide;
        // Read only in address mode (bit 33). Otherwise the enter_the_uid string replaces it
        // below.
        if ((dirtyFlags & 0x200000000L) != 0 && viewModel != null) {
            addressGuide = viewModel.addressGuide;
        } else {
            addressGuide = null;
        }
        int errorTextColor;
        if ((dirtyFlags & 0x200000000000000L) != 0 && viewModel != null) {
            errorTextColor = viewModel.errorTextColor;
        } else {
            errorTextColor = 0;
        }
        String uidLabel;
        // uidLabel is read with get() but never registered. A change to it reaches label2 only
        // when another pass reruns the transfer-type branch.
        if ((dirtyFlags & 0x100000000000L) != 0 && viewModel != null) {
            uidLabel = viewModel.uidLabel.get();
        } else {
            uidLabel = null;
        }
        long transferTypeFlags = dirtyFlags & 0xe00000L;
        // Outside address mode, tvUidGuide gets the enter_the_uid string and label2 gets the
        // uidLabel value, replacing whatever the address members held.
        if (transferTypeFlags != 0) {
            if (!addressMode) {
                addressGuide = tvUidGuide.getResources().getString(com.callalio.app.R.string.enter_the_uid);
            }
            if (!addressMode) {
                addressLabel = uidLabel;
            }
        } else {
            addressGuide = null;
            addressLabel = null;
        }
        long feeFlags = dirtyFlags & 0xe00010L;
        // Outside address mode, tvFreeLabel shows the free string; in address mode it keeps the
        // feeText read above.
        if (feeFlags != 0) {
            if (!addressMode) {
                feeText = tvFreeLabel.getResources().getString(com.callalio.app.R.string.free);
            }
        } else {
            feeText = null;
        }
        long errorFlags = dirtyFlags & 0xc20000L;
        int inputTextColor;
        // If inputError is false, the color is normalTextColor, read through bit 56; if true, it
        // is errorTextColor, read through bit 57. With no view model both colors are 0.
        if (errorFlags != 0) {
            inputTextColor = !inputError ? normalTextColor : errorTextColor;
        } else {
            inputTextColor = 0;
        }
        long checkedFlags = dirtyFlags & 0xc10000L;
        if (checkedFlags != 0) {
            // If unchecked, the unchecked icon is loaded from tvTipsText's context; if checked,
            // the view model's checkedDrawable is kept.
            if (!checked) {
                checkedDrawable = AppCompatResources.getDrawable(tvTipsText.getContext(), com.callalio.app.R.drawable.ic_drv_check_unchecked);
            }
        } else {
            checkedDrawable = null;
        }
        // Phase two writes the views. Each block tests the mask its value was computed under, so
        // views whose inputs did not change are left untouched.
        if ((dirtyFlags & 0xc08000L) != 0) {
            // keepBarsSpace drives rootLayout and both bars together.
            this.rootLayout.setVisibility(barsVisibility);
            this.clTradeBar.setVisibility(barsVisibility);
            this.clBottomBar.setVisibility(barsVisibility);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
            this.searchInput.setHint(inputHint);
        }
        if ((dirtyFlags & 0xc00008L) != 0) {
            // The text is written before the watcher is installed further down, so on the first
            // pass this initial text does not travel back into the view model through
            // inverseBindingListener.
            TextViewBindingAdapter.setText(searchInput, inputText);
            TextViewBindingAdapter.setText(label6, inputText);
        }
        // Reuses errorFlags from phase one, so the text color, the background and the
        // label12/label15 swap always change together.
        if (errorFlags != 0) {
            this.searchInput.setTextColor(inputTextColor);
            ViewBindingAdapter.setBackground(llEditContainer, editBackground);
            this.label12.setVisibility(label12Visibility);
            this.label15.setVisibility(errorVisibility);
        }
        // Installs the inverse listener only on a full rebind (bit 23). setViewModel alone does
        // not reinstall it, but the listener reads this.viewModel on each edit, so it follows a
        // new view model anyway.
        if ((dirtyFlags & 0x800000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(searchInput, null, null, null, inverseBindingListener);
        }
        // All five address-mode outputs update together whenever transferType or the view model
        // changes.
        if (transferTypeFlags != 0) {
            this.clearIcon.setVisibility(addressModeVisibility);
            this.tvPriceUnit.setVisibility(addressModeVisibility);
            this.rlAmountBox.setVisibility(amountBoxVisibility);
            TextViewBindingAdapter.setText(tvUidGuide, addressGuide);
            TextViewBindingAdapter.setText(label2, addressLabel);
        }
        // Rebinds every click command and the two plain texts. With no view model, each of them
        // gets null.
        if ((dirtyFlags & 0xc00000L) != 0) {
            ViewAdapter.onClickCommand(scrollView, nextCommand, false);
            ViewAdapter.onClickCommand(tvHintPrimary, nextCommand, false);
            ViewAdapter.onClickCommand(ivIcon, iconClickCommand, false);
            TextViewBindingAdapter.setText(tvCoinUnit, coinUnitText);
            ViewAdapter.onClickCommand(rlSubmitBar, layoutClickCommand, false);
            ViewAdapter.onClickCommand(tvTotalLabel, nextCommand, false);
            ViewAdapter.onClickCommand(ivTradeSwitch, iconClickCommand, false);
            ViewAdapter.onClickCommand(rlAmountBox, amountBoxCommand, false);
            ViewAdapter.onClickCommand(rlPriceBox, layoutClickCommand, false);
            ViewAdapter.onClickCommand(ivArrow, iconClickCommand, false);
            ViewAdapter.onClickCommand(tvCoinCode, nextCommand, false);
            ViewAdapter.onClickCommand(rlVolumeBox, layoutClickCommand, false);
            ViewAdapter.onClickCommand(tvVolumeLabel, nextCommand, false);
            ViewAdapter.onClickCommand(tvWarning, warningCommand, false);
            ViewAdapter.onClickCommand(bottomLayout, bottomLayoutCommand, false);
            ViewAdapter.onClickCommand(label1, label1Command, false);
            TextViewBindingAdapter.setText(label5, label5Text);
            ViewAdapter.onClickCommand(label12, label12Command, false);
            ViewAdapter.onClickCommand(label13, confirmCommand, false);
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
            TextViewBindingAdapter.setText(tvAmountLabel, unitText);
            TextViewBindingAdapter.setText(tvMaxValue, unitText);
            TextViewBindingAdapter.setText(tvHintSecondary, unitText);
            TextViewBindingAdapter.setText(tvBalanceLabel, unitText);
        }
        // The four containers' visibility and the four step labels change in one block, so they
        // never disagree about the current step.
        if ((dirtyFlags & 0xc00200L) != 0) {
            TextViewBindingAdapter.setText(tvHintPrimary, hintPrimaryText);
            this.llLimitContainer.setVisibility(stepTwoVisibility);
            this.llAddressContainer.setVisibility(stepOneVisibility);
            TextViewBindingAdapter.setText(tvTotalLabel, totalLabelText);
            this.llFeeContainer.setVisibility(stepThreeVisibility);
            TextViewBindingAdapter.setText(tvCoinCode, coinCodeText);
            this.llTipsContainer.setVisibility(stepFourVisibility);
            TextViewBindingAdapter.setText(tvVolumeLabel, volumeLabelText);
        }
        if ((dirtyFlags & 0xc00080L) != 0) {
            TextViewBindingAdapter.setText(tvFeeValue, feeValueText);
        }
        if ((dirtyFlags & 0xd00000L) != 0) {
            TextViewBindingAdapter.setText(tvMinValue, minValueText);
        }
        // The checked or unchecked drawable goes to the start of tvTipsText.
        if (checkedFlags != 0) {
            TextViewBindingAdapter.setDrawableStart(tvTipsText, checkedDrawable);
        }
        // tvFreeLabel also updates when only feeText changed, because bit 0x10 is part of
        // feeFlags.
        if (feeFlags != 0) {
            TextViewBindingAdapter.setText(tvFreeLabel, feeText);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {
            this.tvUidGuide.setVisibility(uidGuideVisibility);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
            this.llWarningContainer.setVisibility(warningVisibility);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            TextViewBindingAdapter.setText(label3, label3Text);
        }
        if ((dirtyFlags & 0xc00400L) != 0) {
            TextViewBindingAdapter.setText(label4, label4Text);
        }
        if ((dirtyFlags & 0xc00800L) != 0) {
            TextViewBindingAdapter.setText(label7, sharedLabelText);
            TextViewBindingAdapter.setText(label8, sharedLabelText);
            TextViewBindingAdapter.setText(label9, sharedLabelText);
        }
        // label12 is bound by four blocks: the end drawable here, the text below, the visibility
        // in the error block and the click command. Each block runs on its own bits.
        if ((dirtyFlags & 0xc00040L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(label12, questionIcon);
        }
        if ((dirtyFlags & 0xc01000L) != 0) {
            TextViewBindingAdapter.setText(label12, label12Text);
        }
        // label13 carries internalCommand. confirmEnabled false, including a null field, disables
        // it.
        if ((dirtyFlags & 0xc00002L) != 0) {
            this.label13.setEnabled(confirmEnabled);
        }
        // errorText goes to label15, whose visibility is set in the inputError block.
        if ((dirtyFlags & 0xc80000L) != 0) {
            TextViewBindingAdapter.setText(label15, errorText);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            TextViewBindingAdapter.setText(label16, label16Text);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
            TextViewBindingAdapter.setText(label17, label17Text);
        }
    }
}
