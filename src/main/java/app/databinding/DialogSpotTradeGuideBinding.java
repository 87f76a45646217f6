/*
 * Binds a spot-trading guide dialog to two variables, a popup object and a SpotTradeViewModel, and
 * keeps the dialog's views in step with their observable fields. Setters and field-change handlers
 * only raise bits in two dirty-flag words and request a rebind. executeBindings later snapshots
 * and clears those words, reads the observables whose bits are set, re-registers listeners on
 * them, and writes text, visibility, alpha, backgrounds, colours and click commands to the views.
 * Branch bits added during that pass record which side of each condition was taken, so later steps
 * read only the fields that choice needs. Two inverse listeners copy edits from etAmount and
 * etPrice back into the view model.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.trade2.SpotTradeViewModel;
import com.callalio.app.ui.dialog.SpotTradeGuidePopup;
import com.callalio.app.ui.widget.customer.DashTextView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class DialogSpotTradeGuideBinding extends SpotTradeBaseBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression; each id is mapped to its slot in the
     * bindings array (36 to 38), so the base constructor can receive those views by slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.callalio.app.R.id.lly_available, 36);
        sViewsWithIds.put(com.callalio.app.R.id.lly_buy_sell, 37);
        sViewsWithIds.put(com.callalio.app.R.id.textView2, 38);
    }

    /**
     * Each mboundViewN is a view that receives bound values but has no id; N is its slot in the
     * array built by mapBindings, and the field is filled once in the constructor.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView10;
    /**
     * Shown only while viewModel.isSpotMode is true.
     */
    @NonNull
    private final TextView mboundView11;
    /**
     * Shown only while isSpotMode is false, like mboundView17.
     */
    @NonNull
    private final DashTextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    /**
     * mboundView15 and mboundView16 both show maxBuyText or maxSellText; which of them is visible
     * depends on isSpotMode and orderTypeIndex2.
     */
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final DashTextView mboundView16;
    @NonNull
    private final DashTextView mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView19;
    /**
     * Container shown only when popup.step is 1; mboundView4, mboundView10, mboundView22 and
     * mboundView32 play the same part for steps 2, 3, 4 and 5.
     */
    @NonNull
    private final LinearLayoutCompat mboundView2;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final TextView mboundView21;
    @NonNull
    private final LinearLayoutCompat mboundView22;
    /**
     * mboundView25, mboundView28 and mboundView29 are dimmed to alpha 0.25 when
     * isAutoPriceEnabled, canBuyFlag or isMaxAvailable is false, respectively, and shown at 1.0
     * otherwise.
     */
    @NonNull
    private final ImageView mboundView25;
    @NonNull
    private final ImageView mboundView28;
    @NonNull
    private final ImageView mboundView29;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView30;
    @NonNull
    private final TextView mboundView31;
    @NonNull
    private final LinearLayoutCompat mboundView32;
    @NonNull
    private final TextView mboundView33;
    @NonNull
    private final TextView mboundView34;
    @NonNull
    private final TextView mboundView35;
    @NonNull
    private final LinearLayoutCompat mboundView4;
    /**
     * mboundView5 and mboundView6 show viewModel.buyText and viewModel.sellText, and only the one
     * matching isBuySide keeps a coloured background.
     */
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Two-way binding for etAmount: edited text is written back into viewModel.quantityInput, which is
     * also the value shown in etAmount. This listener is attached only on a full invalidate pass
     * (bit 0x800000).
     */
    private androidx.databinding.InverseBindingListener callbackCodeText = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            //  inverse binding
            String codeTextGet = TextViewBindingAdapter.getTextString(etAmount);
            // localize variables for thread safety
            // viewModel
            SpotTradeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // When no view model is set, or its quantityInput field is null, the edited text is
            // dropped rather than stored.
            if (viewModelJavaLangObjectNull) {
                // viewModel.quantityInput
                androidx.databinding.ObservableField<String> viewModelTitleText = viewModel.quantityInput;
                if (viewModelTitleText != null) {
                    // Setting quantityInput fires its change, which arrives as local field 18,
                    // raises bit 0x40000 and rebinds etAmount with the text it already holds.
                    viewModelTitleText.set(((String) (codeTextGet)));
                }
            }
        }
    };
    /**
     * Two-way binding for etPrice: edited text goes back into viewModel.priceInput, the same field
     * that fills etPrice. If either field is null, the edit is not stored.
     */
    private androidx.databinding.InverseBindingListener callbackMessageText = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            //  inverse binding
            String messageTextGet = TextViewBindingAdapter.getTextString(etPrice);
            // localize variables for thread safety
            // viewModel
            SpotTradeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.priceInput
                androidx.databinding.ObservableField<String> viewModelHintText = viewModel.priceInput;
                if (viewModelHintText != null) {
                    // Storing priceInput raises local field 13 (bit 0x2000), so the next pass
                    // writes the value back into etPrice.
                    viewModelHintText.set(((String) (messageTextGet)));
                }
            }
        }
    };

    /**
     * Bits 0 to 20 mirror the 21 observed fields by local id, bit 21 is the popup variable, bit 22
     * the view model and bit 23 a full refresh; higher bits are set only inside executeBindings to
     * record branch choices. Starting at -1 marks everything dirty until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second word for branch-choice bits that do not fit in mDirtyFlags; setters and field
     * handlers never raise it, only executeBindings does, and it is cleared together with the
     * first word.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated root and fills a 39-slot array: slots 0 to 35 are found
     * through the layout's binding tags, and 36 to 38 through the ids in sViewsWithIds.
     */
    public DialogSpotTradeGuideBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private DialogSpotTradeGuideBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of observable local field ids this binding can register, matching cases
        // 0 to 20 in onFieldChange; the remaining arguments hand the id-bearing views to the base
        // class by slot.
        super(bindingComponent, root, 21
            , (EditText) bindings[27]
            , (EditText) bindings[24]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[37]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[38]
            , (TextView) bindings[7]
            );
        // The binding tags that let mapBindings find these views are no longer needed, so each
        // bound view's tag is cleared.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.llBuy.setTag(null);
        this.llSell.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (DashTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (DashTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (DashTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LinearLayoutCompat) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView25 = (ImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView28 = (ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (ImageView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (LinearLayoutCompat) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView4 = (LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.guidePopup.setTag(null);
        this.tvSubtitle.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // Schedules the first full pass, so every view receives its initial values.
        invalidateAll();
    }

@Override
public void invalidateAll() {
    // Only bit 23 is set, and every mask in executeBindings that writes to a view includes it, so
    // a full pass updates all views; the branch word starts empty because branch bits are rebuilt
    // during the pass. Example: with mDirtyFlags at 0x800000, 0x800000 & 0xc00020 is nonzero, so
    // tvSubtitle is written.
    synchronized(this) {
            mDirtyFlags = 0x800000l;
            mDirtyFlags_1 = 0x0l;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    // Reads both words under the lock the writers use, so it reports true from the moment any
    // setter or field handler raises a bit until executeBindings clears them.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        if (mDirtyFlags_1 != 0) {
            return true;
        }
    }
    return false;
}

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only the popup and viewModel variable ids; the value is cast without a check, so
        // a wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR.popup == variableId) {
            setPopup((SpotTradeGuidePopup) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            // Unknown ids leave state unchanged and report false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPopup(SpotTradeGuidePopup popup) {
        // Replacing the popup rebinds step visibility and click commands; on the next pass,
        // updateRegistration(4, ...) moves the step listener to the new popup.
        this.mGuidePopup = popup;
        synchronized(this) {
            mDirtyFlags |= 0x200000l;
        }
        // Tells listeners on this binding that the popup property changed, using a fixed property
        // id.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setViewModel(SpotTradeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 22 appears in every view-model mask, so replacing the model refreshes all views
            // bound to it and re-registers listeners on the new model's fields; views that depend
            // only on the popup are left alone.
            mDirtyFlags |= 0x400000l;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

/**
 * Called by the base class when an observed field changes; localFieldId is the slot passed to
 * updateRegistration in executeBindings. The slots are: 0 sellMaxPriceData, 1 colorPreference, 2
 * baseTradeObservable, 3 lowPriceText, 4 popup.step, 5 orderTypeText, 6 quoteCoin, 7
 * isAutoPriceEnabled, 8 fundingRateText, 9 orderTypeIndex2, 10 sellAvailableText, 11
 * buyMaxPriceData, 12 canBuyFlag, 13 priceInput, 14 baseCoin, 15 isBuySide, 16 isMaxAvailable, 17
 * isSpotMode, 18 quantityInput, 19 buyAvailableText, 20 isSpotVisible.
 */
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeCodeText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeDescriptionText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeAmountText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 4 :
            return onChangeTabIndex((ObservableInt) object, fieldId);
        case 5 :
            return onChangeLabelText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeSubtitleText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 7 :
            return onChangeExpandedFlag((ObservableBoolean) object, fieldId);
        case 8 :
            return onChangeBuyText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 9 :
            return onChangeStepIndex((ObservableInt) object, fieldId);
        case 10 :
            return onChangeValueText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 11 :
            return onChangeSellText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 12 :
            return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
        case 13 :
            return onChangeHintText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 14 :
            return onChangeTipText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 15 :
            return onChangeSelectedFlag((ObservableBoolean) object, fieldId);
        case 16 :
            return onChangeShowFlag((ObservableBoolean) object, fieldId);
        case 17 :
            return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        case 18 :
            return onChangeTitleText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 19 :
            return onChangeUnitText((androidx.databinding.ObservableField<String>) object, fieldId);
        case 20 :
            return onChangeDarkModeFlag((ObservableBoolean) object, fieldId);
    }
    // Unknown slots are ignored and report false, so no rebind is requested.
    return false;
}
/**
 * Each handler raises bit 1 << localFieldId only when fieldId is 0, the id an observable field
 * sends for a whole-value change; returning true asks the base class to rebind. Here slot 0,
 * viewModel.sellMaxPriceData, maps to bit 0x1.
 */
private boolean onChangeCodeText(androidx.databinding.ObservableField<String> ViewModelCodeText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 1, viewModel.colorPreference; bit 0x2 drives the button backgrounds and text colours.
 */
private boolean onChangeLoadingFlag(ObservableBoolean ViewModelLoadingFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 2, viewModel.baseTradeObservable; bit 0x4 feeds the mboundView14 text outside spot mode.
 */
private boolean onChangeDescriptionText(androidx.databinding.ObservableField<String> ViewModelDescriptionText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 3, viewModel.lowPriceText; bit 0x8 feeds mboundView18 when isBuySide is false, outside spot
 * mode.
 */
private boolean onChangeAmountText(androidx.databinding.ObservableField<String> ViewModelAmountText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 4, popup.step; bit 0x10 selects which of the five step containers is visible.
 */
private boolean onChangeTabIndex(ObservableInt GuidePopupTabIndex, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 5, viewModel.orderTypeText; bit 0x20 sets the tvSubtitle text.
 */
private boolean onChangeLabelText(androidx.databinding.ObservableField<String> ViewModelLabelText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x20l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 6, viewModel.quoteCoin; bit 0x40 feeds mboundView14 and mboundView19 in spot mode.
 */
private boolean onChangeSubtitleText(androidx.databinding.ObservableField<String> ViewModelSubtitleText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x40l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 7, viewModel.isAutoPriceEnabled; bit 0x80 sets the alpha of mboundView25.
 */
private boolean onChangeExpandedFlag(ObservableBoolean ViewModelExpandedFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x80l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 8, viewModel.fundingRateText; bit 0x100 feeds mboundView13 outside spot mode.
 */
private boolean onChangeBuyText(androidx.databinding.ObservableField<String> ViewModelBuyText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x100l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 9, viewModel.orderTypeIndex2; bit 0x200 drives the visibility of llBuy, llSell,
 * mboundView15 and mboundView16.
 */
private boolean onChangeStepIndex(ObservableInt ViewModelStepIndex, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x200l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 10, viewModel.sellAvailableText; bit 0x400 feeds mboundView13 when isBuySide is false, in
 * spot mode.
 */
private boolean onChangeValueText(androidx.databinding.ObservableField<String> ViewModelValueText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x400l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 11, viewModel.buyMaxPriceData; bit 0x800 feeds mboundView18 when isBuySide is true.
 */
private boolean onChangeSellText(androidx.databinding.ObservableField<String> ViewModelSellText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x800l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 12, viewModel.canBuyFlag; bit 0x1000 sets the alpha of mboundView28.
 */
private boolean onChangeEnabledFlag(ObservableBoolean ViewModelEnabledFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 13, viewModel.priceInput; bit 0x2000 rewrites etPrice, including after the inverse listener
 * stores an edit.
 */
private boolean onChangeHintText(androidx.databinding.ObservableField<String> ViewModelHintText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 14, viewModel.baseCoin; bit 0x4000 feeds mboundView19 and, when isBuySide is false in spot
 * mode, mboundView14.
 */
private boolean onChangeTipText(androidx.databinding.ObservableField<String> ViewModelTipText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x4000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 15, viewModel.isBuySide; bit 0x8000 decides which side's text, title, background and colour
 * each shared view shows.
 */
private boolean onChangeSelectedFlag(ObservableBoolean ViewModelSelectedFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x8000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 16, viewModel.isMaxAvailable; bit 0x10000 sets the alpha of mboundView29.
 */
private boolean onChangeShowFlag(ObservableBoolean ViewModelShowFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x10000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 17, viewModel.isSpotMode; bit 0x20000 switches mboundView11, mboundView12 and mboundView17,
 * and the spot-dependent texts.
 */
private boolean onChangeVisibleFlag(ObservableBoolean ViewModelVisibleFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x20000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 18, viewModel.quantityInput; bit 0x40000 rewrites etAmount.
 */
private boolean onChangeTitleText(androidx.databinding.ObservableField<String> ViewModelTitleText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x40000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 19, viewModel.buyAvailableText; bit 0x80000 feeds mboundView13 when isBuySide is true, in
 * spot mode.
 */
private boolean onChangeUnitText(androidx.databinding.ObservableField<String> ViewModelUnitText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x80000l;
        }
        return true;
    }
    return false;
}
/**
 * Slot 20, viewModel.isSpotVisible; bit 0x100000 sets the visibility of guidePopup.
 */
private boolean onChangeDarkModeFlag(ObservableBoolean ViewModelDarkModeFlag, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x100000l;
        }
        return true;
    }
    return false;
}

/**
 * Works in three stages. First it snapshots and clears the dirty words. Next it resolves values
 * for each dirty group, adding branch bits that name the chosen side of each condition. Last it
 * writes to a view only when one of that view's bits is set. Branch bits let later reads skip
 * fields the current choice does not use; for example, sellMaxPriceData is read only when
 * isBuySide is false and isSpotMode is true.
 */
@Override
protected void executeBindings() {
    long dirtyFlags;
    long dirtyFlags_1;
    synchronized(this) {
        // Because the flags are taken and cleared under the lock, a change that arrives during
        // this pass raises fresh bits and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        dirtyFlags_1 = mDirtyFlags_1;
        mDirtyFlags_1 = 0;
    }
    // localize variables for thread safety
    SpotTradeGuidePopup popup = mGuidePopup;
    SpotTradeViewModel viewModel = mViewModel;

    // 0xa00010 is bit 23 (full pass), bit 21 (popup replaced) and bit 4 (popup.step changed).
    long popupTabDirty = dirtyFlags & 0xa00010l;
    int tab1Visibility;
    int tab2Visibility;
    int tab3Visibility;
    int tab4Visibility;
    int tab5Visibility;
    BindingCommand doneCommand;
    BindingCommand closeCommand;
    BindingCommand nextCommand;
    if (popupTabDirty != 0) {
        // The commands are plain fields, so they are re-read only when the popup itself is
        // replaced or on a full pass, not when just the step changes.
        if ((dirtyFlags & 0xa00000l) != 0 && popup != null) {
            // read guidePopup commands
            doneCommand = popup.confirmCommand;
            closeCommand = popup.confirmCommand;
            nextCommand = popup.nextCommand;
        } else {
            closeCommand = null;
            nextCommand = null;
            doneCommand = null;
        }
        // read guidePopup.tabIndex
        ObservableInt popupTabIndex;
        if (popup != null) {
            popupTabIndex = popup.step;
        } else {
            popupTabIndex = null;
        }
        // Moves slot 4's listener to the current popup's step field; with a null popup the
        // registration is dropped, so step changes no longer trigger a rebind.
        updateRegistration(4, popupTabIndex);
        int tabIndex;
        if (popupTabIndex != null) {
            tabIndex = popupTabIndex.get();
        } else {
            // With no popup or no step field the step is 0, which matches none of 1 to 5, so all
            // five step containers are hidden.
            tabIndex = 0;
        }
        boolean tabIndex5 = tabIndex == 5;
        boolean tabIndex3 = tabIndex == 3;
        boolean tabIndex1 = tabIndex == 1;
        boolean tabIndex4 = tabIndex == 4;
        boolean tabIndex2 = tabIndex == 2;
        if (popupTabDirty != 0) {
            // Branch bits for each step comparison are added to the working words; only the local
            // visibility values computed below decide what the containers show.
            dirtyFlags |= tabIndex5 ? 34359738368L : 17179869184L;
        }
        if ((dirtyFlags & 0xa00010l) != 0) {
            dirtyFlags |= tabIndex3 ? 2199023255552L : 1099511627776L;
        }
        if ((dirtyFlags & 0xa00010l) != 0) {
            if (tabIndex1) {
                dirtyFlags |= 0x20000000l;
            } else {
                dirtyFlags |= 0x10000000l;
            }
        }
        long popupTabDirtyAfter = dirtyFlags & 0xa00010l;
        if (popupTabDirtyAfter != 0) {
            dirtyFlags_1 |= tabIndex4 ? 131072L : 65536L;
        }
        if (popupTabDirtyAfter != 0) {
            dirtyFlags_1 |= tabIndex2 ? 2L : 1L;
        }
        // Example: step 3 makes only tab3Visibility VISIBLE, so mboundView10 is shown while
        // mboundView2, mboundView4, mboundView22 and mboundView32 are set GONE.
        tab5Visibility = tabIndex5 ? View.VISIBLE : View.GONE;
        tab3Visibility = tabIndex3 ? View.VISIBLE : View.GONE;
        tab1Visibility = tabIndex1 ? View.VISIBLE : View.GONE;
        tab4Visibility = tabIndex4 ? View.VISIBLE : View.GONE;
        tab2Visibility = tabIndex2 ? View.VISIBLE : View.GONE;
    } else {
        // These placeholders are never written to views, because the visibility writes use the
        // same 0xa00010 mask and the command writes use 0xa00000, which is contained in it.
        tab2Visibility = 0;
        tab5Visibility = 0;
        tab3Visibility = 0;
        tab1Visibility = 0;
        tab4Visibility = 0;
        closeCommand = null;
        nextCommand = null;
        doneCommand = null;
    }

    // Alpha defaults stay 0 unless their group is dirty; the alpha writes check the same masks, so
    // 0 never reaches a view.
    float showAlpha = 0.0F;
    float expandedAlpha = 0.0F;
    boolean stepIndexIs1;
    int stepIndexGet;
    boolean stepIndexNot1;
    boolean visibleFlagGet;
    float enabledAlpha;
    String labelTextGet;
    String rightButtonText;
    String leftButtonText;
    int visibleShownVisibility;
    int darkModeVisibility;
    int llBuyVisibility;
    int llSellVisibility;
    String titleTextGet;
    String hintTextGet;
    boolean selectedFlagGet;
    ObservableBoolean visibleFlag;
    ObservableInt stepIndex;
    int visibleHiddenVisibility;
    // 0xdfffef covers bits 0 to 23 except bit 4 and bit 21, that is every view-model field, the
    // view model itself and a full pass; changes that touch only the popup skip this whole block.
    if ((dirtyFlags & 0xdfffefl) != 0) {
        // Each mask here pairs bit 23 and bit 22 with the field bit that feeds the value; 0xc00020
        // adds bit 5, orderTypeText.
        if ((dirtyFlags & 0xc00020l) != 0) {
            // read viewModel.orderTypeText
            androidx.databinding.ObservableField<String> labelText;
            if (viewModel != null) {
                labelText = viewModel.orderTypeText;
            } else {
                labelText = null;
            }
            // Registers slot 5 on the current model's field, which replaces any listener left on a
            // previous model's field; a null field leaves the text null.
            updateRegistration(5, labelText);
            if (labelText != null) {
                labelTextGet = labelText.get();
            } else {
                labelTextGet = null;
            }
        } else {
            labelTextGet = null;
        }
        long expandedDirty = dirtyFlags & 0xc00080l;
        if (expandedDirty != 0) {
            // read viewModel.isAutoPriceEnabled
            ObservableBoolean expandedFlag;
            if (viewModel != null) {
                expandedFlag = viewModel.isAutoPriceEnabled;
            } else {
                expandedFlag = null;
            }
            updateRegistration(7, expandedFlag);
            boolean expandedFlagGet;
            if (expandedFlag != null) {
                expandedFlagGet = expandedFlag.get();
            } else {
                expandedFlagGet = false;
            }
            if (expandedDirty != 0) {
                dirtyFlags_1 |= expandedFlagGet ? 8388608L : 4194304L;
            }
            // Example: isAutoPriceEnabled false gives mboundView25 alpha 0.25; a null model also
            // reads as false and dims it.
            expandedAlpha = expandedFlagGet ? 1.0F : 0.25F;
        }
        // sellText and buyText are plain fields with no listener, so later changes to them appear
        // only when the model is set again or a full pass runs.
        if ((0xc00000l & dirtyFlags) != 0 && viewModel != null) {
            // read viewModel button texts
            rightButtonText = viewModel.sellText;
            leftButtonText = viewModel.buyText;
        } else {
            rightButtonText = null;
            leftButtonText = null;
        }
        long stepDirty = dirtyFlags & 0xc00200l;
        if (stepDirty != 0) {
            // read viewModel.orderTypeIndex2
            if (viewModel != null) {
                stepIndex = viewModel.orderTypeIndex2;
            } else {
                stepIndex = null;
            }
            updateRegistration(9, stepIndex);
            if (stepIndex != null) {
                stepIndexGet = stepIndex.get();
            } else {
                stepIndexGet = 0;
            }
            // Example: an orderTypeIndex2 of 1 hides both llBuy and llSell; 0, 2 or a null field
            // (read as 0) shows both.
            stepIndexIs1 = stepIndexGet == 1;
            stepIndexNot1 = stepIndexGet != 1;
            if (stepDirty != 0) {
                // Long.MIN_VALUE is the top bit of the word, used here as the branch bit for the
                // index-equals-1 case.
                dirtyFlags |= stepIndexIs1 ? Long.MIN_VALUE : 4611686018427387904L;
            }
            if ((dirtyFlags & 0xc00200l) != 0) {
                if (stepIndexNot1) {
                    dirtyFlags_1 |= 0x8000000l;
                } else {
                    dirtyFlags_1 |= 0x4000000l;
                }
            }
            llBuyVisibility = stepIndexIs1 ? View.GONE : View.VISIBLE;
            llSellVisibility = stepIndexNot1 ? View.VISIBLE : View.GONE;
        } else {
            stepIndex = null;
            stepIndexGet = 0;
            stepIndexNot1 = false;
            llBuyVisibility = 0;
            stepIndexIs1 = false;
            llSellVisibility = 0;
        }
        long enabledDirty = dirtyFlags & 0xc01000l;
        if (enabledDirty != 0) {
            // read viewModel.canBuyFlag
            ObservableBoolean enabledFlag;
            if (viewModel != null) {
                enabledFlag = viewModel.canBuyFlag;
            } else {
                enabledFlag = null;
            }
            updateRegistration(12, enabledFlag);
            boolean enabledFlagGet;
            if (enabledFlag != null) {
                enabledFlagGet = enabledFlag.get();
            } else {
                enabledFlagGet = false;
            }
            if (enabledDirty != 0) {
                if (enabledFlagGet) {
                    dirtyFlags |= 0x2000000l;
                } else {
                    dirtyFlags |= 0x1000000l;
                }
            }
            // canBuyFlag false, or no model, dims mboundView28 to 0.25; true shows it at 1.0.
            enabledAlpha = enabledFlagGet ? 1.0F : 0.25F;
        } else {
            enabledAlpha = 0.0F;
        }
        if ((dirtyFlags & 0xc02000l) != 0) {
            // read viewModel.priceInput
            androidx.databinding.ObservableField<String> hintText;
            if (viewModel != null) {
                hintText = viewModel.priceInput;
            } else {
                hintText = null;
            }
            // priceInput is registered on slot 13, the same field the etPrice inverse listener
            // writes, so an edit returns here as a slot 13 change.
            updateRegistration(13, hintText);
            if (hintText != null) {
                hintTextGet = hintText.get();
            } else {
                hintTextGet = null;
            }
        } else {
            hintTextGet = null;
        }
        // 0xcacd4f gathers the field bits of every value whose choice depends on isBuySide, so the
        // side flag is read whenever any of them changes. Example: a lowPriceText change raises
        // 0x8, which is in this mask, so isBuySide is read to decide whether mboundView18 shows
        // that text.
        if ((dirtyFlags & 0xcacd4fl) != 0) {
            // read viewModel.isBuySide
            ObservableBoolean selectedFlag;
            if (viewModel != null) {
                selectedFlag = viewModel.isBuySide;
            } else {
                selectedFlag = null;
            }
            updateRegistration(15, selectedFlag);
            if (selectedFlag != null) {
                selectedFlagGet = selectedFlag.get();
            } else {
                selectedFlagGet = false;
            }
            // Marks which button branch is live: the true side enables the mboundView5 background
            // and highlight reads, the false side the mboundView6 background and default colour
            // reads.
            if ((dirtyFlags & 0xc08002l) != 0) {
                if (selectedFlagGet) {
                    dirtyFlags = dirtyFlags | 0x8000000l | 0x8000000000l;
                    dirtyFlags_1 = dirtyFlags_1 | 0x80l | 0x200l;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000l | 0x4000000000l;
                    dirtyFlags_1 = dirtyFlags_1 | 0x40l | 0x100l;
                }
            }
            // Each following mask is the dependency set of one shared text view (0xc2c040 for
            // mboundView19, 0xc28809 for mboundView18, 0xc2c044 for mboundView14, 0xca8500 for
            // mboundView13), and the bit set records which side's source that view needs.
            if ((dirtyFlags & 0xc2c040l) != 0) {
                if (selectedFlagGet) {
                    dirtyFlags |= 0x8000000000000l;
                } else {
                    dirtyFlags |= 0x4000000000000l;
                }
            }
            if ((dirtyFlags & 0xc28809l) != 0) {
                if (selectedFlagGet) {
                    dirtyFlags |= 0x80000000000000l;
                } else {
                    dirtyFlags |= 0x40000000000000l;
                }
            }
            if ((dirtyFlags & 0xc2c044l) != 0) {
                if (selectedFlagGet) {
                    dirtyFlags |= 0x200000000000000l;
                } else {
                    dirtyFlags |= 0x100000000000000l;
                }
            }
            if ((dirtyFlags & 0xc08000l) != 0) {
                // This pair of bits later chooses maxBuyText or maxSellText for mboundView15 and
                // mboundView16.
                dirtyFlags |= selectedFlagGet ? 576460752303423488L : 288230376151711744L;
            }
            if ((dirtyFlags & 0xca8500l) != 0) {
                if (selectedFlagGet) {
                    dirtyFlags_1 |= 0x2000000l;
                } else {
                    dirtyFlags_1 |= 0x1000000l;
                }
            }
        } else {
            // With no side-dependent bit set, isBuySide reads as false; every write that would use
            // it is guarded by a mask inside 0xcacd4f, so that value is never shown.
            selectedFlagGet = false;
        }
        long showDirty = dirtyFlags & 0xc10000l;
        if (showDirty != 0) {
            // read viewModel.isMaxAvailable
            ObservableBoolean showFlag;
            if (viewModel != null) {
                showFlag = viewModel.isMaxAvailable;
            } else {
                showFlag = null;
            }
            updateRegistration(16, showFlag);
            boolean showFlagGet;
            if (showFlag != null) {
                showFlagGet = showFlag.get();
            } else {
                showFlagGet = false;
            }
            if (showDirty != 0) {
                dirtyFlags_1 |= showFlagGet ? 32768L : 16384L;
            }
            // isMaxAvailable false, or unset, gives mboundView29 alpha 0.25.
            showAlpha = showFlagGet ? 1.0F : 0.25F;
        }
        // 0xc20200 joins isSpotMode (bit 17) with orderTypeIndex2 (bit 9), because mboundView15
        // and mboundView16 visibility combines both.
        if ((dirtyFlags & 0xc20200l) != 0) {
            // read viewModel.isSpotMode
            if (viewModel != null) {
                visibleFlag = viewModel.isSpotMode;
            } else {
                visibleFlag = null;
            }
            updateRegistration(17, visibleFlag);
            if (visibleFlag != null) {
                visibleFlagGet = visibleFlag.get();
            } else {
                visibleFlagGet = false;
            }
            // Each of these checks turns a side bit set above into a spot-mode branch bit that
            // decides which field is read. Example: 0x200000000000000 (mboundView14, isBuySide
            // true) becomes 0x80000000 to read quoteCoin in spot mode, or 0x40000000 to read
            // baseTradeObservable otherwise.
            if ((dirtyFlags & 0x200000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags |= 0x80000000l;
                } else {
                    dirtyFlags |= 0x40000000l;
                }
            }
            if ((dirtyFlags & 0x8000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags |= 0x200000000l;
                } else {
                    dirtyFlags |= 0x100000000l;
                }
            }
            if ((dirtyFlags_1 & 0x1000000l) != 0) {
                dirtyFlags |= visibleFlagGet ? 8796093022208L : 4398046511104L;
            }
            // In spot mode these bits request a second read of orderTypeIndex2 further down, so
            // the step-based visibility is right even when only isSpotMode changed.
            if ((dirtyFlags & 0xc20200l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags |= 0x2000000000000000l;
                    dirtyFlags_1 |= 524288L;
                } else {
                    dirtyFlags |= 0x1000000000000000l;
                    dirtyFlags_1 |= 262144L;
                }
            }
            if ((dirtyFlags & 0x80000000000000l) != 0) {
                dirtyFlags_1 |= visibleFlagGet ? 32L : 16L;
            }
            long visibleDirty = dirtyFlags & 0xc20000l;
            if (visibleDirty != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 = dirtyFlags_1 | 0x2000l | 0x80000000l;
                } else {
                    dirtyFlags_1 = dirtyFlags_1 | 0x1000l | 0x40000000l;
                }
            }
            if ((dirtyFlags_1 & 0x2000000l) != 0) {
                dirtyFlags_1 |= visibleFlagGet ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 0x100000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 |= 0x20000000l;
                } else {
                    dirtyFlags_1 |= 0x10000000l;
                }
            }
            if ((dirtyFlags & 0x4000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 |= 0x200000000l;
                } else {
                    dirtyFlags_1 |= 0x100000000l;
                }
            }
            if ((dirtyFlags & 0x40000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 |= 0x2000000000l;
                } else {
                    dirtyFlags_1 |= 0x1000000000l;
                }
            }
            if (visibleDirty != 0) {
                visibleHiddenVisibility = visibleFlagGet ? View.GONE : View.VISIBLE;
                // Example: isSpotMode true shows mboundView11 and hides mboundView12 and
                // mboundView17; false does the reverse.
                visibleShownVisibility = visibleFlagGet ? View.VISIBLE : View.GONE;
            } else {
                visibleHiddenVisibility = 0;
                visibleShownVisibility = 0;
            }
        } else {
            visibleFlag = null;
            visibleFlagGet = false;
            visibleHiddenVisibility = 0;
            visibleShownVisibility = 0;
        }
        if ((dirtyFlags & 0xc40000l) != 0) {
            // read viewModel.quantityInput
            androidx.databinding.ObservableField<String> titleText;
            if (viewModel != null) {
                titleText = viewModel.quantityInput;
            } else {
                titleText = null;
            }
            // Slot 18 follows quantityInput, the same field the etAmount inverse listener writes.
            updateRegistration(18, titleText);
            if (titleText != null) {
                titleTextGet = titleText.get();
            } else {
                titleTextGet = null;
            }
        } else {
            titleTextGet = null;
        }
        long darkModeDirty = dirtyFlags & 0xd00000l;
        if (darkModeDirty != 0) {
            // read viewModel.isSpotVisible
            ObservableBoolean darkModeFlag;
            if (viewModel != null) {
                darkModeFlag = viewModel.isSpotVisible;
            } else {
                darkModeFlag = null;
            }
            updateRegistration(20, darkModeFlag);
            boolean darkModeFlagGet;
            if (darkModeFlag != null) {
                darkModeFlagGet = darkModeFlag.get();
            } else {
                darkModeFlagGet = false;
            }
            if (darkModeDirty != 0) {
                dirtyFlags_1 |= darkModeFlagGet ? 8L : 4L;
            }
            // isSpotVisible false, or no model, hides guidePopup with GONE.
            darkModeVisibility = darkModeFlagGet ? View.VISIBLE : View.GONE;
        } else {
            darkModeVisibility = 0;
        }
    } else {
        // The whole block was skipped, so every local gets a placeholder; each write that would
        // use one is guarded by a mask that lies within 0xdfffef.
        showAlpha = 0.0F;
        expandedAlpha = 0.0F;
        hintTextGet = null;
        titleTextGet = null;
        selectedFlagGet = false;
        llBuyVisibility = 0;
        darkModeVisibility = 0;
        visibleHiddenVisibility = 0;
        stepIndexIs1 = false;
        stepIndex = null;
        stepIndexGet = 0;
        stepIndexNot1 = false;
        visibleFlag = null;
        visibleFlagGet = false;
        rightButtonText = null;
        labelTextGet = null;
        leftButtonText = null;
        enabledAlpha = 0.0F;
        visibleShownVisibility = 0;
        llSellVisibility = 0;
    }

    boolean loadingFlagGet;
    int defaultTextColor;
    String unselectedTitle;
    Drawable rightButtonBackground;
    String selectedTitle;
    Drawable leftButtonBackground;
    // Skips the button and title work when none of its branch bits is set; 0xfcc00800c000000 and
    // 0x30001c0 gather the side and spot bits that lead to colorPreference, normalTextColor,
    // maxBuyText, maxSellText or a second isSpotMode read.
    if ((dirtyFlags & 0xfcc00800c000000l) == 0 && (dirtyFlags_1 & 0x30001c0l) == 0) {
        leftButtonBackground = null;
        loadingFlagGet = false;
        defaultTextColor = 0;
        unselectedTitle = null;
        rightButtonBackground = null;
        selectedTitle = null;
    } else {
        // colorPreference is read only when a button branch (0x8000000000, 0x8000000 or 0x4000000
        // in the first word, 0x80 or 0x100 in the second) asks for a background or text colour.
        if ((dirtyFlags & 0x800c000000l) == 0 && (dirtyFlags_1 & 0x180l) == 0) {
            leftButtonBackground = null;
            rightButtonBackground = null;
            loadingFlagGet = false;
        } else {
            // read viewModel.colorPreference
            ObservableBoolean loadingFlag;
            if (viewModel != null) {
                loadingFlag = viewModel.colorPreference;
            } else {
                loadingFlag = null;
            }
            // Slot 1 now follows the current model's colorPreference.
            updateRegistration(1, loadingFlag);
            if (loadingFlag != null) {
                loadingFlagGet = loadingFlag.get();
            } else {
                loadingFlagGet = false;
            }
            if ((dirtyFlags & 0x4000000l) != 0) {
                if (loadingFlagGet) {
                    dirtyFlags |= 0x2000000000l;
                } else {
                    dirtyFlags |= 0x1000000000l;
                }
            }
            if ((dirtyFlags_1 & 0x100l) != 0) {
                dirtyFlags |= loadingFlagGet ? 35184372088832L : 17592186044416L;
            }
            if ((dirtyFlags & 0x8000000000l) != 0) {
                dirtyFlags |= loadingFlagGet ? 9007199254740992L : 4503599627370496L;
            }
            if ((dirtyFlags & 0x8000000l) != 0) {
                dirtyFlags_1 |= loadingFlagGet ? 2048L : 1024L;
            }
            if ((dirtyFlags_1 & 0x80l) != 0) {
                dirtyFlags_1 |= loadingFlagGet ? 34359738368L : 17179869184L;
            }
            // Example: with colorPreference false, mboundView6 gets bg_color_danger_default_r8,
            // and with true it gets bg_color_success_default_r8; mboundView5 gets the opposite
            // pair below.
            if ((dirtyFlags_1 & 0x100l) != 0) {
                Context context;
                int backgroundRes;
                if (loadingFlagGet) {
                    context = mboundView6.getContext();
                    backgroundRes = com.callalio.app.R.drawable.bg_color_success_default_r8;
                } else {
                    context = mboundView6.getContext();
                    backgroundRes = com.callalio.app.R.drawable.bg_color_danger_default_r8;
                }
                rightButtonBackground = AppCompatResources.getDrawable(context, backgroundRes);
            } else {
                rightButtonBackground = null;
            }
            if ((0x8000000000l & dirtyFlags) != 0) {
                leftButtonBackground = AppCompatResources.getDrawable(mboundView5.getContext(),
                        loadingFlagGet ? com.callalio.app.R.drawable.bg_color_danger_default_r8
                        : com.callalio.app.R.drawable.bg_color_success_default_r8);
            } else {
                leftButtonBackground = null;
            }
        }
        // normalTextColor is read for the isBuySide-false branch (second-word bit 0x40), where
        // mboundView5 uses it as its text colour.
        if ((dirtyFlags_1 & 0x40l) != 0 && viewModel != null) {
            defaultTextColor = viewModel.normalTextColor;
        } else {
            defaultTextColor = 0;
        }
        // maxSellText and maxBuyText are plain fields, refreshed only when their branch bit is set
        // in this pass.
        if ((dirtyFlags & 0x400000000000000l) != 0 && viewModel != null) {
            unselectedTitle = viewModel.maxSellText;
        } else {
            unselectedTitle = null;
        }
        // When only isBuySide or a field that depends on it changed, the isSpotMode read above was
        // skipped, so it is read here to resolve the spot branches the new side bits need; the
        // checks below repeat the ones above.
        if ((dirtyFlags & 0x3cc000000000000l) != 0 || (dirtyFlags_1 & 0x3000000l) != 0) {
            // read viewModel.isSpotMode again for the branches that depend on it
            if (viewModel != null) {
                // With no model, visibleFlag keeps whatever the earlier block assigned, which may
                // be null.
                visibleFlag = viewModel.isSpotMode;
            }
            updateRegistration(17, visibleFlag);
            if (visibleFlag != null) {
                visibleFlagGet = visibleFlag.get();
            }
            if ((dirtyFlags & 0x200000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags |= 0x80000000l;
                } else {
                    dirtyFlags |= 0x40000000l;
                }
            }
            if ((dirtyFlags & 0x8000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags |= 0x200000000l;
                } else {
                    dirtyFlags |= 0x100000000l;
                }
            }
            if ((dirtyFlags_1 & 0x1000000l) != 0) {
                dirtyFlags |= visibleFlagGet ? 8796093022208L : 4398046511104L;
            }
            if ((dirtyFlags & 0xc20200l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags |= 0x2000000000000000l;
                    dirtyFlags_1 |= 524288L;
                } else {
                    dirtyFlags |= 0x1000000000000000l;
                    dirtyFlags_1 |= 262144L;
                }
            }
            if ((dirtyFlags & 0x80000000000000l) != 0) {
                dirtyFlags_1 |= visibleFlagGet ? 32L : 16L;
            }
            if ((dirtyFlags & 0xc20000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 = dirtyFlags_1 | 0x2000l | 0x80000000l;
                } else {
                    dirtyFlags_1 = dirtyFlags_1 | 0x1000l | 0x40000000l;
                }
            }
            if ((dirtyFlags_1 & 0x2000000l) != 0) {
                dirtyFlags_1 |= visibleFlagGet ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 0x100000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 |= 0x20000000l;
                } else {
                    dirtyFlags_1 |= 0x10000000l;
                }
            }
            if ((dirtyFlags & 0x4000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 |= 0x200000000l;
                } else {
                    dirtyFlags_1 |= 0x100000000l;
                }
            }
            if ((dirtyFlags & 0x40000000000000l) != 0) {
                if (visibleFlagGet) {
                    dirtyFlags_1 |= 0x2000000000l;
                } else {
                    dirtyFlags_1 |= 0x1000000000l;
                }
            }
        }
        if ((dirtyFlags & 0x800000000000000l) != 0 && viewModel != null) {
            selectedTitle = viewModel.maxBuyText;
        } else {
            selectedTitle = null;
        }
    }

    Drawable unselectedRightButtonBackground;
    // Only one button keeps a background: with isBuySide true mboundView5 keeps its drawable and
    // mboundView6 gets null, and with false the reverse. Example: colorPreference false and
    // isBuySide true give mboundView5 bg_color_success_default_r8 and mboundView6 no background.
    if ((dirtyFlags & 0xc08002l) != 0) {
        if (!selectedFlagGet) {
            leftButtonBackground = null;
        }
        unselectedRightButtonBackground = selectedFlagGet ? null : rightButtonBackground;
    } else {
        leftButtonBackground = null;
        unselectedRightButtonBackground = null;
    }
    String buttonTitle;
    if ((dirtyFlags & 0xc08000l) != 0) {
        // With isBuySide true both mboundView15 and mboundView16 show maxBuyText; otherwise they
        // show maxSellText.
        buttonTitle = selectedFlagGet ? selectedTitle : unselectedTitle;
    } else {
        buttonTitle = null;
    }
    String codeTextGet;
    // sellMaxPriceData is read only for mboundView18 when isBuySide is false in spot mode
    // (second-word bit 0x2000000000).
    if ((dirtyFlags_1 & 0x2000000000l) != 0) {
        // read viewModel.sellMaxPriceData
        androidx.databinding.ObservableField<String> codeText;
        if (viewModel != null) {
            codeText = viewModel.sellMaxPriceData;
        } else {
            codeText = null;
        }
        updateRegistration(0, codeText);
        if (codeText != null) {
            codeTextGet = codeText.get();
        } else {
            codeTextGet = null;
        }
    } else {
        codeTextGet = null;
    }
    String descriptionTextGet;
    // baseTradeObservable serves mboundView14 outside spot mode, on either side.
    if ((dirtyFlags & 0x40000000l) != 0 || (dirtyFlags_1 & 0x10000000l) != 0) {
        // read viewModel.baseTradeObservable
        androidx.databinding.ObservableField<String> descriptionText;
        if (viewModel != null) {
            descriptionText = viewModel.baseTradeObservable;
        } else {
            descriptionText = null;
        }
        updateRegistration(2, descriptionText);
        if (descriptionText != null) {
            descriptionTextGet = descriptionText.get();
        } else {
            descriptionTextGet = null;
        }
    } else {
        descriptionTextGet = null;
    }
    int highlightTextColor;
    // whiteTextColor is read when an isBuySide-true colour branch asks for it (second-word bits
    // 0x800 or 0x400000000).
    if ((dirtyFlags_1 & 0x400000800l) != 0 && viewModel != null) {
        highlightTextColor = viewModel.whiteTextColor;
    } else {
        highlightTextColor = 0;
    }
    String amountTextGet;
    // lowPriceText serves mboundView18 when isBuySide is false, outside spot mode.
    if ((dirtyFlags_1 & 0x1000000000l) != 0) {
        // read viewModel.lowPriceText
        androidx.databinding.ObservableField<String> amountText;
        if (viewModel != null) {
            amountText = viewModel.lowPriceText;
        } else {
            amountText = null;
        }
        updateRegistration(3, amountText);
        if (amountText != null) {
            amountTextGet = amountText.get();
        } else {
            amountTextGet = null;
        }
    } else {
        amountTextGet = null;
    }
    String subtitleTextGet;
    // quoteCoin serves mboundView14 when isBuySide is true and mboundView19 when it is false, both
    // in spot mode.
    if ((dirtyFlags & 0x80000000l) != 0 || (dirtyFlags_1 & 0x200000000l) != 0) {
        // read viewModel.quoteCoin
        androidx.databinding.ObservableField<String> subtitleText;
        if (viewModel != null) {
            subtitleText = viewModel.quoteCoin;
        } else {
            subtitleText = null;
        }
        updateRegistration(6, subtitleText);
        if (subtitleText != null) {
            subtitleTextGet = subtitleText.get();
        } else {
            subtitleTextGet = null;
        }
    } else {
        subtitleTextGet = null;
    }
    String buyTextGet;
    // fundingRateText serves mboundView13 on either side outside spot mode.
    if ((dirtyFlags & 0x40000000000l) != 0 || (dirtyFlags_1 & 0x100000l) != 0) {
        // read viewModel.fundingRateText
        androidx.databinding.ObservableField<String> buyText;
        if (viewModel != null) {
            buyText = viewModel.fundingRateText;
        } else {
            buyText = null;
        }
        updateRegistration(8, buyText);
        if (buyText != null) {
            buyTextGet = buyText.get();
        } else {
            buyTextGet = null;
        }
    } else {
        buyTextGet = null;
    }
    // The earlier read of orderTypeIndex2 runs only when 0xc00200 is dirty; if just isSpotMode
    // changed, it was skipped and the is-1 flags would stay false, so in spot mode the index is
    // read again here.
    long stepRecheckDirty = dirtyFlags & 0x2000000000000000l;
    if (stepRecheckDirty != 0 || (dirtyFlags_1 & 0x80000l) != 0) {
        // read viewModel.orderTypeIndex2 again, falling back to the earlier value
        if (viewModel != null) {
            stepIndex = viewModel.orderTypeIndex2;
        }
        updateRegistration(9, stepIndex);
        // Without a field, the earlier stepIndexGet is used, which is 0 when it was never read.
        int stepIndexValue = stepIndex != null ? stepIndex.get() : stepIndexGet;
        if (stepRecheckDirty != 0) {
            stepIndexIs1 = stepIndexValue == 1;
            if ((dirtyFlags & 0xc00200l) != 0) {
                dirtyFlags |= stepIndexIs1 ? Long.MIN_VALUE : 4611686018427387904L;
            }
        }
        if ((dirtyFlags_1 & 0x80000l) != 0) {
            stepIndexNot1 = stepIndexValue != 1;
            if ((dirtyFlags & 0xc00200l) != 0) {
                if (stepIndexNot1) {
                    dirtyFlags_1 |= 0x8000000l;
                } else {
                    dirtyFlags_1 |= 0x4000000l;
                }
            }
        }
    }
    String valueTextGet;
    // sellAvailableText serves mboundView13 when isBuySide is false, in spot mode.
    if ((dirtyFlags & 0x80000000000l) != 0) {
        // read viewModel.sellAvailableText
        androidx.databinding.ObservableField<String> valueText;
        if (viewModel != null) {
            valueText = viewModel.sellAvailableText;
        } else {
            valueText = null;
        }
        updateRegistration(10, valueText);
        if (valueText != null) {
            valueTextGet = valueText.get();
        } else {
            valueTextGet = null;
        }
    } else {
        valueTextGet = null;
    }
    // normalTextColor is also needed for mboundView6's text colour when isBuySide is false with
    // colorPreference true, or true with colorPreference false.
    if (((dirtyFlags & 0x2000000000l) != 0 || (dirtyFlags_1 & 0x400l) != 0) && viewModel != null) {
        defaultTextColor = viewModel.normalTextColor;
    }
    String sellTextGet;
    // buyMaxPriceData serves mboundView18 when isBuySide is true, in either mode.
    if ((dirtyFlags_1 & 0x30l) != 0) {
        // read viewModel.buyMaxPriceData
        androidx.databinding.ObservableField<String> sellText;
        if (viewModel != null) {
            sellText = viewModel.buyMaxPriceData;
        } else {
            sellText = null;
        }
        updateRegistration(11, sellText);
        if (sellText != null) {
            sellTextGet = sellText.get();
        } else {
            sellTextGet = null;
        }
    } else {
        sellTextGet = null;
    }
    String tipTextGet;
    // baseCoin serves mboundView19 when isBuySide is true, mboundView19 when it is false outside
    // spot mode, and mboundView14 when it is false in spot mode.
    if ((dirtyFlags & 0x300000000l) != 0 || (dirtyFlags_1 & 0x120000000l) != 0) {
        // read viewModel.baseCoin
        androidx.databinding.ObservableField<String> tipText;
        if (viewModel != null) {
            tipText = viewModel.baseCoin;
        } else {
            tipText = null;
        }
        updateRegistration(14, tipText);
        if (tipText != null) {
            tipTextGet = tipText.get();
        } else {
            tipTextGet = null;
        }
    } else {
        tipTextGet = null;
    }
    String unitTextGet;
    // buyAvailableText serves mboundView13 when isBuySide is true, in spot mode.
    if ((dirtyFlags_1 & 0x200000l) != 0) {
        // read viewModel.buyAvailableText
        androidx.databinding.ObservableField<String> unitText;
        if (viewModel != null) {
            unitText = viewModel.buyAvailableText;
        } else {
            unitText = null;
        }
        updateRegistration(19, unitText);
        if (unitText != null) {
            unitTextGet = unitText.get();
        } else {
            unitTextGet = null;
        }
    } else {
        unitTextGet = null;
    }
    String subtitleOrDescription;
    if ((dirtyFlags & 0x200000000000000l) != 0) {
        // Example: with isBuySide true and isSpotMode true, mboundView14 shows quoteCoin; with
        // isSpotMode false it shows baseTradeObservable.
        if (visibleFlagGet) {
            subtitleOrDescription = subtitleTextGet;
        } else {
            subtitleOrDescription = descriptionTextGet;
        }
    } else {
        subtitleOrDescription = null;
    }
    // The isBuySide-true text for mboundView19 is baseCoin whenever its branch bit is set.
    String selectedTipText = (dirtyFlags & 0x8000000000000l) != 0 ? tipTextGet : null;
    int rightButtonTextColor;
    // mboundView6 text colour when isBuySide is false: normalTextColor if colorPreference is true,
    // otherwise the white colour resource.
    if ((dirtyFlags & 0x4000000l) != 0) {
        if (loadingFlagGet) {
            rightButtonTextColor = defaultTextColor;
        } else {
            rightButtonTextColor = getColorFromResource(mboundView6, com.callalio.app.R.color.white);
        }
    } else {
        rightButtonTextColor = 0;
    }
    // Outside spot mode the isBuySide-false value for mboundView13 becomes fundingRateText; in
    // spot mode it stays sellAvailableText.
    if ((dirtyFlags_1 & 0x1000000l) != 0) {
        if (!visibleFlagGet) {
            valueTextGet = buyTextGet;
        }
    } else {
        valueTextGet = null;
    }
    long visibleStepDirty = dirtyFlags & 0xc20200l;
    int mboundView16Visibility;
    int mboundView15Visibility;
    // Outside spot mode both title views are hidden regardless of orderTypeIndex2.
    if (visibleStepDirty != 0) {
        if (!visibleFlagGet) {
            stepIndexIs1 = false;
        }
        if (!visibleFlagGet) {
            stepIndexNot1 = false;
        }
        if (visibleStepDirty != 0) {
            dirtyFlags |= stepIndexIs1 ? 140737488355328L : 70368744177664L;
        }
        if ((dirtyFlags & 0xc20200l) != 0) {
            dirtyFlags |= stepIndexNot1 ? 562949953421312L : 281474976710656L;
        }
        // Example: isSpotMode true with orderTypeIndex2 0 shows mboundView15 and hides
        // mboundView16; index 1 does the reverse; isSpotMode false hides both.
        mboundView16Visibility = stepIndexIs1 ? View.VISIBLE : View.GONE;
        mboundView15Visibility = stepIndexNot1 ? View.VISIBLE : View.GONE;
    } else {
        mboundView15Visibility = 0;
        mboundView16Visibility = 0;
    }
    // The buyMaxPriceData value is kept only when the isBuySide-true branch for mboundView18 is
    // set.
    if ((dirtyFlags & 0x80000000000000l) == 0) {
        sellTextGet = null;
    }
    // mboundView6 text colour when isBuySide is true: whiteTextColor with colorPreference true,
    // normalTextColor with false.
    int selectedRightButtonTextColor = (dirtyFlags & 0x8000000l) != 0 ? loadingFlagGet ? highlightTextColor : defaultTextColor : 0;
    // Outside spot mode the isBuySide-true value for mboundView13 becomes fundingRateText; in spot
    // mode it stays buyAvailableText.
    if ((dirtyFlags_1 & 0x2000000l) != 0) {
        if (!visibleFlagGet) {
            unitTextGet = buyTextGet;
        }
    } else {
        unitTextGet = null;
    }
    // In spot mode the isBuySide-false value for mboundView14 becomes baseCoin; otherwise it stays
    // baseTradeObservable.
    if ((dirtyFlags & 0x100000000000000l) != 0) {
        if (visibleFlagGet) {
            descriptionTextGet = tipTextGet;
        }
    } else {
        descriptionTextGet = null;
    }
    // In spot mode the isBuySide-false value for mboundView19 becomes quoteCoin; otherwise it
    // stays baseCoin.
    if ((dirtyFlags & 0x4000000000000l) != 0) {
        if (visibleFlagGet) {
            tipTextGet = subtitleTextGet;
        }
    } else {
        tipTextGet = null;
    }
    // The mboundView5 highlight colour becomes the white colour resource when colorPreference is
    // true; otherwise the whiteTextColor read above stays.
    if ((dirtyFlags_1 & 0x80l) != 0) {
        if (loadingFlagGet) {
            highlightTextColor = getColorFromResource(mboundView5, com.callalio.app.R.color.white);
        }
    } else {
        highlightTextColor = 0;
    }
    // Outside spot mode the isBuySide-false value for mboundView18 becomes lowPriceText; in spot
    // mode it stays sellMaxPriceData.
    if ((dirtyFlags & 0x40000000000000l) != 0) {
        if (!visibleFlagGet) {
            codeTextGet = amountTextGet;
        }
    } else {
        codeTextGet = null;
    }
    boolean buttonsDirty = (dirtyFlags & 0xc08002l) != 0;
    int leftButtonTextColor;
    if (buttonsDirty) {
        // With isBuySide true, mboundView6 takes the colour chosen for that side; otherwise it
        // keeps the colour set for isBuySide false.
        if (selectedFlagGet) {
            rightButtonTextColor = selectedRightButtonTextColor;
        }
        // mboundView5 uses the highlight colour when isBuySide is true and normalTextColor when it
        // is false.
        leftButtonTextColor = selectedFlagGet ? highlightTextColor : defaultTextColor;
    } else {
        rightButtonTextColor = 0;
        leftButtonTextColor = 0;
    }
    long mboundView19Dirty = dirtyFlags & 0xc2c040l;
    String mboundView19Text;
    if (mboundView19Dirty != 0) {
        // mboundView19 shows baseCoin when isBuySide is true, and quoteCoin in spot mode or
        // baseCoin otherwise when it is false.
        mboundView19Text = !selectedFlagGet ? tipTextGet : selectedTipText;
    } else {
        mboundView19Text = null;
    }
    long mboundView18Dirty = dirtyFlags & 0xc28809l;
    String mboundView18Text;
    if (mboundView18Dirty != 0) {
        // mboundView18 shows buyMaxPriceData when isBuySide is true; when it is false it shows
        // sellMaxPriceData in spot mode and lowPriceText otherwise.
        mboundView18Text = !selectedFlagGet ? codeTextGet : sellTextGet;
    } else {
        mboundView18Text = null;
    }
    long mboundView14Dirty = dirtyFlags & 0xc2c044l;
    String mboundView14Text;
    if (mboundView14Dirty != 0) {
        // mboundView14 shows quoteCoin (isBuySide true) or baseCoin (false) in spot mode, and
        // baseTradeObservable on either side outside it.
        mboundView14Text = !selectedFlagGet ? descriptionTextGet : subtitleOrDescription;
    } else {
        mboundView14Text = null;
    }
    long mboundView13Dirty = dirtyFlags & 0xca8500l;
    // mboundView13 shows buyAvailableText or sellAvailableText for the current side in spot mode,
    // and fundingRateText outside it.
    String mboundView13Text = mboundView13Dirty != 0 ? !selectedFlagGet ? valueTextGet : unitTextGet : null;

    // From here values are written to views, each guarded by the mask of the inputs it was
    // computed from, so views whose inputs did not change keep their state.
    if ((dirtyFlags & 0xc40000l) != 0) {
        TextViewBindingAdapter.setText(etAmount, titleTextGet);
    }
    if ((dirtyFlags & 0x800000l) != 0) {
        // Text watchers are attached only on a full pass, so they are set once per invalidateAll;
        // the listeners read mViewModel at edit time and so follow a model set later.
        TextViewBindingAdapter.setTextWatcher(etAmount, null, null, null, callbackCodeText);
        TextViewBindingAdapter.setTextWatcher(etPrice, null, null, null, callbackMessageText);
    }
    if ((dirtyFlags & 0xc02000l) != 0) {
        TextViewBindingAdapter.setText(etPrice, hintTextGet);
    }
    // llBuy and llSell both hide when orderTypeIndex2 is 1 and both show otherwise.
    if ((dirtyFlags & 0xc00200l) != 0) {
        llBuy.setVisibility(llBuyVisibility);
        llSell.setVisibility(llSellVisibility);
    }
    // For steps 1 to 5 exactly one container is visible; any other step hides all five.
    if ((dirtyFlags & 0xa00010l) != 0) {
        mboundView10.setVisibility(tab3Visibility);
        mboundView2.setVisibility(tab1Visibility);
        mboundView22.setVisibility(tab4Visibility);
        mboundView32.setVisibility(tab5Visibility);
        mboundView4.setVisibility(tab2Visibility);
    }
    if ((dirtyFlags & 0xc20000l) != 0) {
        mboundView11.setVisibility(visibleShownVisibility);
        mboundView12.setVisibility(visibleHiddenVisibility);
        mboundView17.setVisibility(visibleHiddenVisibility);
    }
    if (mboundView13Dirty != 0) {
        TextViewBindingAdapter.setText(mboundView13, mboundView13Text);
    }
    if (mboundView14Dirty != 0) {
        TextViewBindingAdapter.setText(mboundView14, mboundView14Text);
    }
    if ((dirtyFlags & 0xc08000l) != 0) {
        TextViewBindingAdapter.setText(mboundView15, buttonTitle);
        TextViewBindingAdapter.setText(mboundView16, buttonTitle);
    }
    if ((dirtyFlags & 0xc20200l) != 0) {
        mboundView15.setVisibility(mboundView15Visibility);
        mboundView16.setVisibility(mboundView16Visibility);
    }
    if (mboundView18Dirty != 0) {
        TextViewBindingAdapter.setText(mboundView18, mboundView18Text);
    }
    if (mboundView19Dirty != 0) {
        TextViewBindingAdapter.setText(mboundView19, mboundView19Text);
    }
    // Each listed view gets nextCommand, closeCommand or doneCommand as written here; with no
    // popup each receives null.
    if ((dirtyFlags & 0xa00000l) != 0) {
        ViewAdapter.onClickCommand(mboundView20, nextCommand, false);
        ViewAdapter.onClickCommand(mboundView21, closeCommand, false);
        ViewAdapter.onClickCommand(mboundView3, closeCommand, false);
        ViewAdapter.onClickCommand(mboundView30, nextCommand, false);
        ViewAdapter.onClickCommand(mboundView31, closeCommand, false);
        ViewAdapter.onClickCommand(mboundView33, nextCommand, false);
        ViewAdapter.onClickCommand(mboundView34, closeCommand, false);
        ViewAdapter.onClickCommand(mboundView35, doneCommand, false);
        ViewAdapter.onClickCommand(mboundView8, nextCommand, false);
        ViewAdapter.onClickCommand(mboundView9, closeCommand, false);
    }
    // setAlpha exists from API level 11, so older platforms skip the alpha writes.
    if ((dirtyFlags & 0xc00080l) != 0 && getBuildSdkInt() >= 11) {
        mboundView25.setAlpha(expandedAlpha);
    }
    if ((dirtyFlags & 0xc01000l) != 0 && getBuildSdkInt() >= 11) {
        mboundView28.setAlpha(enabledAlpha);
    }
    if ((dirtyFlags & 0xc10000l) != 0 && getBuildSdkInt() >= 11) {
        mboundView29.setAlpha(showAlpha);
    }
    // Backgrounds and text colours for both buttons are written together, so the button that lost
    // the highlight is cleared in the same pass.
    if (buttonsDirty) {
        ViewBindingAdapter.setBackground(mboundView5, leftButtonBackground);
        mboundView5.setTextColor(leftButtonTextColor);
        ViewBindingAdapter.setBackground(mboundView6, unselectedRightButtonBackground);
        mboundView6.setTextColor(rightButtonTextColor);
    }
    // Button labels come from plain fields, so they change only when the model is replaced or on a
    // full pass.
    if ((dirtyFlags & 0xc00000l) != 0) {
        TextViewBindingAdapter.setText(mboundView5, leftButtonText);
        TextViewBindingAdapter.setText(mboundView6, rightButtonText);
    }
    // guidePopup visibility follows viewModel.isSpotVisible.
    if ((dirtyFlags & 0xd00000l) != 0) {
        guidePopup.setVisibility(darkModeVisibility);
    }
    // tvSubtitle shows viewModel.orderTypeText.
    if ((dirtyFlags & 0xc00020l) != 0) {
        TextViewBindingAdapter.setText(tvSubtitle, labelTextGet);
    }
}

}
