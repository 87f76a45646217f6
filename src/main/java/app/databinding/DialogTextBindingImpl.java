/*
 * Binds two text views of a dialog layout to a SpotTradeViewModel, picking each view's text from
 * the model's observables according to buy side and spot mode. A new view model, or a change in
 * any of seven registered observables, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then snapshots and clears those bits and adds branch bits that record which
 * strings are needed. It reads and registers only those observables and writes only the text views
 * whose inputs changed. Bits 0x1 to 0x40 follow the observables, 0x80 a new view model and 0x100 a
 * full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.trade2.SpotTradeViewModel;

public class DialogTextBindingImpl extends ContractTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have an id but no binding expression. mapBindings puts each one at the given
     * index of the bindings array, so tv_title lands in slot 3, tv_close in 4 and tv_confirm in 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_close, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    // views
    @NonNull
    private final TextView tvContentTop;
    @NonNull
    private final TextView tvContentBottom;
    /**
     * There is one bit per input. Starting at all ones makes hasPendingBindings report true before
     * the first pass, though the constructor's invalidateAll narrows the value to 0x100.
     */
    private long mDirtyFlags = -1L;

    public DialogTextBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six view slots are mapped: the root at 0, the two content views at 1 and 2, and the
        // id-only views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are reserved, one for each observable id (0 to 6) that
        // executeBindings passes to updateRegistration.
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Clears the layout tags that mapBindings matched to find these views.
        this.rootLayout.setTag(null);
        this.tvContentTop = (TextView) bindings[1];
        this.tvContentTop.setTag(null);
        this.tvContentBottom = (TextView) bindings[2];
        this.tvContentBottom.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so both text views are filled even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone is enough for a full pass, because both text masks, 0x1b3 and
                // 0x1ed, include it.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, Object variable)  {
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
     * Marks bit 0x80, which both text masks include. The next pass therefore recomputes both texts
     * and registers the observables that the chosen branches read from the new model.
     */
    public void setViewModel(SpotTradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTopText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeBottomText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeHeadText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeLabelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for fieldId 0, the whole-value change that ObservableBoolean
     * and ObservableField report on set. Returning true asks for a rebind.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean ViewModelIsSpotMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopText(ObservableField<String> ViewModelQuoteCoin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<String> ViewModelBaseCoin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomText(ObservableField<String> ViewModelLeverageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeadText(ObservableField<String> ViewModelBuyMaxPriceData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean ViewModelIsBuySide, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(ObservableField<String> ViewModelSellMaxPriceData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = mViewModel;
        boolean viewModelIsSpotModeFlag = false;
        boolean viewModelIsBuySideFlag;
        // isBuySide is read whenever any input bit is dirty, because it chooses the branch for
        // both texts.
        if ((dirtyFlags & 0x1ffL) != 0) {
            ObservableBoolean viewModelIsBuySide = (viewModel != null) ? viewModel.isBuySide : null;
            updateRegistration(5, viewModelIsBuySide);
            viewModelIsBuySideFlag = (viewModelIsBuySide != null) && viewModelIsBuySide.get();
            // 0x1b3 holds the bottom text's inputs: isSpotMode, quoteCoin, buyMaxPriceData,
            // isBuySide, the view model and a full refresh. When any of these is dirty, 0x400
            // marks the buy branch and 0x200 the sell branch. Example: if only quoteCoin changes
            // (flags 0x2), a bottom branch bit is set here, but 0x1ed below stays clear and the
            // top text is left alone.
            if((dirtyFlags & 0x1b3L) != 0) {
                if(viewModelIsBuySideFlag) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // 0x1ed holds the top text's inputs: isSpotMode, baseCoin, leverageText,
            // sellMaxPriceData, isBuySide, the view model and a full refresh. 0x4000 marks its buy
            // branch and 0x2000 its sell branch.
            if((dirtyFlags & 0x1edL) != 0) {
                if(viewModelIsBuySideFlag) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        } else {
            viewModelIsBuySideFlag = false;
        }
        // Spot mode is read only when some branch was chosen. Each branch bit then gains a spot or
        // non-spot sub-bit, which decides which string observables are read below.
        if ((dirtyFlags & 0x6600L) != 0) {
            ObservableBoolean viewModelIsSpotMode = (viewModel != null) ? viewModel.isSpotMode : null;
            updateRegistration(0, viewModelIsSpotMode);
            if (viewModelIsSpotMode != null) {
                viewModelIsSpotModeFlag = viewModelIsSpotMode.get();
            }
            if((dirtyFlags & 0x4000L) != 0) {
                dirtyFlags |= viewModelIsSpotModeFlag ? 0x1000L : 0x800L;
            }
            if((dirtyFlags & 0x400L) != 0) {
                dirtyFlags |= viewModelIsSpotModeFlag ? 0x10000L : 0x8000L;
            }
            if((dirtyFlags & 0x200L) != 0) {
                dirtyFlags |= viewModelIsSpotModeFlag ? 0x40000L : 0x20000L;
            }
            if((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= viewModelIsSpotModeFlag ? 0x100000L : 0x80000L;
            }
        }
        String viewModelQuoteCoinString = null;
        // Each string observable is read and registered only when a chosen sub-branch needs it.
        // quoteCoin serves the spot sell bottom (0x40000) and baseCoin the spot sell top
        // (0x100000). leverageText serves the buy top in either mode (0x1800). buyMaxPriceData
        // serves the buy bottom in either mode and the non-spot sell bottom (0x38000).
        // sellMaxPriceData serves the non-spot sell top (0x80000).
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<String> viewModelQuoteCoin = (viewModel != null) ? viewModel.quoteCoin : null;
            updateRegistration(1, viewModelQuoteCoin);
            if (viewModelQuoteCoin != null) {
                viewModelQuoteCoinString = viewModelQuoteCoin.get();
            }
        }
        String viewModelBaseCoinString = null;
        if ((dirtyFlags & 0x100000L) != 0) {
            ObservableField<String> viewModelBaseCoin = (viewModel != null) ? viewModel.baseCoin : null;
            updateRegistration(2, viewModelBaseCoin);
            if (viewModelBaseCoin != null) {
                viewModelBaseCoinString = viewModelBaseCoin.get();
            }
        }
        String viewModelLeverageTextString = null;
        if ((dirtyFlags & 0x1800L) != 0) {
            ObservableField<String> viewModelLeverageText = (viewModel != null) ? viewModel.leverageText : null;
            updateRegistration(3, viewModelLeverageText);
            if (viewModelLeverageText != null) {
                viewModelLeverageTextString = viewModelLeverageText.get();
            }
        }
        String viewModelBuyMaxPriceDataString = null;
        if ((dirtyFlags & 0x38000L) != 0) {
            ObservableField<String> viewModelBuyMaxPriceData = (viewModel != null) ? viewModel.buyMaxPriceData : null;
            updateRegistration(4, viewModelBuyMaxPriceData);
            if (viewModelBuyMaxPriceData != null) {
                viewModelBuyMaxPriceDataString = viewModelBuyMaxPriceData.get();
            }
        }
        String viewModelSellMaxPriceDataString = null;
        if ((dirtyFlags & 0x80000L) != 0) {
            ObservableField<String> viewModelSellMaxPriceData = (viewModel != null) ? viewModel.sellMaxPriceData : null;
            updateRegistration(6, viewModelSellMaxPriceData);
            if (viewModelSellMaxPriceData != null) {
                viewModelSellMaxPriceDataString = viewModelSellMaxPriceData.get();
            }
        }
        // leverageText feeds only the buy-side top text, so it is dropped unless that branch bit,
        // 0x4000, was set.
        if ((dirtyFlags & 0x4000L) == 0) {
            viewModelLeverageTextString = null;
        }
        String buySideBottomText = ((dirtyFlags & 0x400L) != 0) ? viewModelBuyMaxPriceDataString : null;
        String sellSideBottomText;
        if ((dirtyFlags & 0x200L) != 0) {
            // On the sell side the bottom text is the quote coin in spot mode and the buy max
            // price string otherwise.
            sellSideBottomText = viewModelIsSpotModeFlag ? viewModelQuoteCoinString : viewModelBuyMaxPriceDataString;
        } else {
            sellSideBottomText = null;
        }
        String sellSideTopText;
        if ((dirtyFlags & 0x2000L) != 0) {
            // On the sell side the top text is the base coin in spot mode and the sell max price
            // string otherwise.
            sellSideTopText = viewModelIsSpotModeFlag ? viewModelBaseCoinString : viewModelSellMaxPriceDataString;
        } else {
            sellSideTopText = null;
        }
        // Example after invalidateAll with isBuySide false and isSpotMode true: the flags gain
        // 0x200, 0x2000, 0x40000 and 0x100000, so the bottom shows quoteCoin and the top shows
        // baseCoin. With a null model both texts come out null.
        long contentBottomFlags = dirtyFlags & 0x1b3L;
        String contentBottomText;
        if (contentBottomFlags != 0) {
            contentBottomText = viewModelIsBuySideFlag ? buySideBottomText : sellSideBottomText;
        } else {
            contentBottomText = null;
        }
        long contentTopFlags = dirtyFlags & 0x1edL;
        String contentTopText;
        if (contentTopFlags != 0) {
            contentTopText = viewModelIsBuySideFlag ? viewModelLeverageTextString : sellSideTopText;
        } else {
            contentTopText = null;
        }
        // Each view is written only when its own mask matched, so a change that affects one text
        // leaves the other view untouched.
        if (contentTopFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTop, contentTopText);
        }
        if (contentBottomFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentBottom, contentBottomText);
        }
    }
}
