/*
 * Keeps the two text views of a confirm dialog in step with a SpotTradeViewModel. Observable
 * changes, setViewModel and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits, reads isBuySide and isSpotMode to pick one
 * branch, and reads only the text fields that branch needs. It writes the results into messageText
 * and subtitleText. The message comes from buyAvailableText, sellAvailableText or fundingRateText,
 * and the subtitle from quoteCoin, baseCoin or baseTradeObservable. After construction,
 * mDirtyFlags is only read or written inside synchronized(this) blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.trade2.SpotTradeViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;

public class ConfirmDialogBinding extends DialogBaseBinding {

    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final TextView messageText;

    @NonNull
    private final TextView subtitleText;

    /**
     * Maps the three plain views by id to binding slots 3 to 5. Slots 0 to 2 hold the root and the
     * two text views that executeBindings writes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_close, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }

    /**
     * Pending-work bits. Bits 0 to 9 are inputs: the eight registered observables, the view model,
     * and a full invalidation. Bits 10 to 21 are derived only in executeBindings' local copy. The
     * initial all-ones value is replaced by 0x200 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * localFieldId is the id passed to updateRegistration in executeBindings, 0 to 7. Each case
     * ORs in 1 << localFieldId, whatever its helper is called; for example, case 2 (quoteCoin)
     * sets 0x4. Returning true makes the base class schedule a rebind. An unknown id returns false
     * and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFlagFieldZero((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTextFieldOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeTextFieldFour((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeTextFieldThree((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeTextFieldFive((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeTextFieldTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeTextFieldSix((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onChangeFlagFieldSeven((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Like the helpers below, this accepts only fieldId 0, the id these observables report when
     * set() changes them. The bit is set under the same lock that executeBindings uses to read and
     * clear the flags, so a change is never lost between the two.
     */
    private boolean onChangeFlagFieldZero(androidx.databinding.ObservableBoolean FlagFieldZero, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFieldOne(androidx.databinding.ObservableField<java.lang.String> TextFieldOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFieldFour(androidx.databinding.ObservableField<java.lang.String> TextFieldFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFieldThree(androidx.databinding.ObservableField<java.lang.String> TextFieldThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFieldFive(androidx.databinding.ObservableField<java.lang.String> TextFieldFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFieldTwo(androidx.databinding.ObservableField<java.lang.String> TextFieldTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFieldSix(androidx.databinding.ObservableField<java.lang.String> TextFieldSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagFieldSeven(androidx.databinding.ObservableBoolean FlagFieldSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }


    /**
     * mapBindings collects 6 views into an array, indexed as the private constructor expects.
     */
    public ConfirmDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 local fields are registration ids 0 to 7. Slot 0 is the root ConstraintLayout, and
        // slots 4, 5 and 3 are the close, confirm and title views.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
        );
        // Clears the tags that mapBindings used to find these views, so they don't stay set on the
        // views.
        this.rootLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings computes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 falls in every input mask, so a new view model, including null, recomputes both
     * texts. With null, every read yields false or null, the sell, non-spot branch is taken, and
     * both views receive null.
     */
    public void setViewModel(@Nullable SpotTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a change arriving during evaluation sets bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelIsBuySide = null;
        boolean viewModelIsBuySideGet = false;
        ObservableBoolean viewModelSpotMode = null;
        boolean viewModelSpotModeGet = false;
        ObservableField<String> viewModelFundingRateText = null;
        String viewModelFundingRateTextGet = null;
        ObservableField<String> viewModelQuoteCoin = null;
        String viewModelQuoteCoinGet = null;
        ObservableField<String> viewModelSellAvailableText = null;
        String viewModelSellAvailableTextGet = null;
        ObservableField<String> viewModelBaseTradeObservable = null;
        String viewModelBaseTradeObservableGet = null;
        ObservableField<String> viewModelBuyAvailableText = null;
        String viewModelBuyAvailableTextGet = null;
        ObservableField<String> viewModelBaseCoin = null;
        String viewModelBaseCoinGet = null;
        String buySideMessage = null;
        String sellSideMessage = null;
        String buySideSubtitle = null;
        String sellSideSubtitle = null;
        String messageValue = null;
        String subtitleValue = null;

        // Any input bit needs isBuySide. Example: after only setViewModel (0x100), with isBuySide
        // true, both 0x3ab and 0x3d5 match, so 0x800 and 0x20000 are added below.
        if ((dirtyFlags & 0x3ffL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBuySide
                    viewModelIsBuySide = viewModel.isBuySide;
                }
                // Listens to isBuySide under local id 7, so its changes arrive as bit 0x80.
                updateRegistration(7, viewModelIsBuySide);

                if (viewModelIsBuySide != null) {
                    // read viewModel.isBuySide.get()
                    viewModelIsBuySideGet = viewModelIsBuySide.get();
                }
            // 0x3ab covers the inputs of the message: bits 0, 1, 3, 5, 7, 8 and 9. Only the side
            // actually chosen is marked, 0x800 for buy or 0x400 for sell.
            if((dirtyFlags & 0x3abL) != 0) {
                if(viewModelIsBuySideGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // 0x3d5 covers the inputs of the subtitle: bits 0, 2, 4, 6, 7, 8 and 9. Example: a
            // quoteCoin change (0x4) misses 0x3ab but hits 0x3d5, so only the subtitle is
            // recomputed.
            if((dirtyFlags & 0x3d5L) != 0) {
                if(viewModelIsBuySideGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Runs only when some message or subtitle side was marked. It then splits each marked side
        // by spot mode into a bit naming the exact field to read.
        if ((dirtyFlags & 0x30c00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSpotMode
                    viewModelSpotMode = viewModel.isSpotMode;
                }
                // Listens to isSpotMode under local id 0, so its changes arrive as bit 0x1.
                updateRegistration(0, viewModelSpotMode);

                if (viewModelSpotMode != null) {
                    // read viewModel.spotMode.get()
                    viewModelSpotModeGet = viewModelSpotMode.get();
                }
            // Continuing the example with spot mode false: 0x20000 becomes 0x4000 and 0x800
            // becomes 0x40000, so below only fundingRateText and baseTradeObservable are read.
            if((dirtyFlags & 0x10000L) != 0) {
                if(viewModelSpotModeGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(viewModelSpotModeGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                if(viewModelSpotModeGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(viewModelSpotModeGet) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // Bits 18 and 20 are the non-spot message cases. The funding-rate text serves both the buy
        // and sell sides there.
        if ((dirtyFlags & 0x140000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fundingRateText
                    viewModelFundingRateText = viewModel.fundingRateText;
                }
                updateRegistration(1, viewModelFundingRateText);

                if (viewModelFundingRateText != null) {
                    // read viewModel.fundingRateText.get()
                    viewModelFundingRateTextGet = viewModelFundingRateText.get();
                }
        }
        // Bit 15: the spot-mode buy-side subtitle.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.quoteCoin
                    viewModelQuoteCoin = viewModel.quoteCoin;
                }
                updateRegistration(2, viewModelQuoteCoin);

                if (viewModelQuoteCoin != null) {
                    // read viewModel.quoteCoin.get()
                    viewModelQuoteCoinGet = viewModelQuoteCoin.get();
                }
        }
        // Bit 21: the spot-mode sell-side message.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sellAvailableText
                    viewModelSellAvailableText = viewModel.sellAvailableText;
                }
                updateRegistration(3, viewModelSellAvailableText);

                if (viewModelSellAvailableText != null) {
                    // read viewModel.sellAvailableText.get()
                    viewModelSellAvailableTextGet = viewModelSellAvailableText.get();
                }
        }
        // Bits 12 and 14 are the non-spot subtitle cases, which share baseTradeObservable on both
        // sides.
        if ((dirtyFlags & 0x5000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.baseTradeObservable
                    viewModelBaseTradeObservable = viewModel.baseTradeObservable;
                }
                updateRegistration(4, viewModelBaseTradeObservable);

                if (viewModelBaseTradeObservable != null) {
                    // read viewModel.baseTradeObservable.get()
                    viewModelBaseTradeObservableGet = viewModelBaseTradeObservable.get();
                }
        }
        // Bit 19: the spot-mode buy-side message.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.buyAvailableText
                    viewModelBuyAvailableText = viewModel.buyAvailableText;
                }
                updateRegistration(5, viewModelBuyAvailableText);

                if (viewModelBuyAvailableText != null) {
                    // read viewModel.buyAvailableText.get()
                    viewModelBuyAvailableTextGet = viewModelBuyAvailableText.get();
                }
        }
        // Bit 13: the spot-mode sell-side subtitle.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.baseCoin
                    viewModelBaseCoin = viewModel.baseCoin;
                }
                updateRegistration(6, viewModelBaseCoin);

                if (viewModelBaseCoin != null) {
                    // read viewModel.baseCoin.get()
                    viewModelBaseCoinGet = viewModelBaseCoin.get();
                }
        }

        // The four side values are computed only when their side bit was set. Otherwise they stay
        // null and are not selected below.
        if ((dirtyFlags & 0x10000L) != 0) {
                // read viewModel.spotMode.get() ? viewModel.baseCoin.get() : viewModel.baseTradeObservable.get()
                sellSideSubtitle = (viewModelSpotModeGet) ? viewModelBaseCoinGet : viewModelBaseTradeObservableGet;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
                // read viewModel.spotMode.get() ? viewModel.quoteCoin.get() : viewModel.baseTradeObservable.get()
                buySideSubtitle = (viewModelSpotModeGet) ? viewModelQuoteCoinGet : viewModelBaseTradeObservableGet;
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // read viewModel.spotMode.get() ? viewModel.buyAvailableText.get() : viewModel.fundingRateText.get()
                buySideMessage = (viewModelSpotModeGet) ? viewModelBuyAvailableTextGet : viewModelFundingRateTextGet;
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // read viewModel.spotMode.get() ? viewModel.sellAvailableText.get() : viewModel.fundingRateText.get()
                sellSideMessage = (viewModelSpotModeGet) ? viewModelSellAvailableTextGet : viewModelFundingRateTextGet;
        }
        // Uses the same mask as the flag step above, so the side selected here is always one that
        // was computed.
        if ((dirtyFlags & 0x3abL) != 0) {
                // read viewModel.isBuySide.get() ? buy side message : sell side message
                messageValue = (viewModelIsBuySideGet) ? buySideMessage : sellSideMessage;
        }
        if ((dirtyFlags & 0x3d5L) != 0) {
                // read viewModel.isBuySide.get() ? buy side subtitle : sell side subtitle
                subtitleValue = (viewModelIsBuySideGet) ? buySideSubtitle : sellSideSubtitle;
        }

        // Each view is written only when one of its own inputs changed. A subtitle-only change
        // leaves messageText untouched.
        if ((dirtyFlags & 0x3abL) != 0) {
            TextViewBindingAdapter.setText(this.messageText, messageValue);
        }
        if ((dirtyFlags & 0x3d5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.spotMode
        flag 1 (0x2L): viewModel.fundingRateText
        flag 2 (0x4L): viewModel.quoteCoin
        flag 3 (0x8L): viewModel.sellAvailableText
        flag 4 (0x10L): viewModel.baseTradeObservable
        flag 5 (0x20L): viewModel.buyAvailableText
        flag 6 (0x40L): viewModel.baseCoin
        flag 7 (0x80L): viewModel.isBuySide
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.isBuySide.get() false, message text
        flag 11 (0x800L): viewModel.isBuySide.get() true, message text
        flag 12 (0x1000L): viewModel.spotMode.get() false, sell side subtitle
        flag 13 (0x2000L): viewModel.spotMode.get() true, sell side subtitle
        flag 14 (0x4000L): viewModel.spotMode.get() false, buy side subtitle
        flag 15 (0x8000L): viewModel.spotMode.get() true, buy side subtitle
        flag 16 (0x10000L): viewModel.isBuySide.get() false, subtitle text
        flag 17 (0x20000L): viewModel.isBuySide.get() true, subtitle text
        flag 18 (0x40000L): viewModel.spotMode.get() false, buy side message
        flag 19 (0x80000L): viewModel.spotMode.get() true, buy side message
        flag 20 (0x100000L): viewModel.spotMode.get() false, sell side message
        flag 21 (0x200000L): viewModel.spotMode.get() true, sell side message
    flag mapping end*/
}
