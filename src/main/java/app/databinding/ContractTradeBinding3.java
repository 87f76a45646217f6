/*
 * Binds a margin-adjustment layout to a DrvTransactionViewModel using a long of dirty bits.
 * Observable callbacks, setViewModel and invalidateAll each set bits and request a rebind.
 * executeBindings snapshots and clears the bits, re-reads only the view-model values whose masks
 * match, and writes only the matching views. Ten observables are registered as local fields 0 to
 * 9. Bit 0x400 marks a new view model and 0x800 a full invalidation; every mask tested on the base
 * bits contains both, so either one reloads everything. The amount edit box is two-way: user edits
 * flow back into marginAmount through an inverse listener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * LeverageFormBinding supplies the viewModel field and the shared child views used here, such as
 * inputEdit, maxText, leverageValueText and confirmText. This class adds the text views it writes
 * directly, plus all the binding logic.
 */
public class ContractTradeBinding3 extends LeverageFormBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expressions to their slots in the 32-entry
     * view array, so mapBindings can still place them for the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    // Two-way binding: writes the edited amount back to the view model.
    private InverseBindingListener amountInverseListener = new InverseBindingListener() {
        // Reads the current text of inputEdit and stores it in marginAmount. A missing view model
        // or a null marginAmount field drops the edit without effect. The listener is attached
        // only in the 0x800 branch of executeBindings.
        @Override
        public void onChange() {
            final String text = TextViewBindingAdapter.getTextString(ContractTradeBinding3.this.inputEdit);
            final DrvTransactionViewModel viewModel = ContractTradeBinding3.this.viewModel;
            if (viewModel != null) {
                final ObservableField<String> inputAmount = viewModel.marginAmount;
                if (inputAmount != null) {
                    inputAmount.set(text);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x200 are the ten observables in local-field order: copy mode, price, side
     * label, max buy, force close, adjusted liquidation price, add-margin flag, margin amount,
     * used margin, max sell. 0x400 marks a new view model and 0x800 invalidateAll. Higher bits
     * exist only in the local copy inside executeBindings. The starting value -1 is replaced by
     * 0x800 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    // The view model's watcher currently attached to inputEdit, if any.
    private TextWatcher boundAmountWatcher;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 5; clicks run the view model's marginAllCommand.
     */
    @NonNull
    private final TextView tvAccountBalance;
    /**
     * Slot 20; displays the view model's adjustLiqPriceText.
     */
    @NonNull
    private final TextView tvAccountGl;
    /**
     * Slot 7; clicks also run marginAllCommand.
     */
    @NonNull
    private final TextView tvAdvancedAction;
    /**
     * Slot 8; displays sideLabel.
     */
    @NonNull
    private final TextView tvDirection;
    /**
     * Slot 16; displays priceText.
     */
    @NonNull
    private final TextView tvForceClose;
    /**
     * Slot 17; displays forceCloseText.
     */
    @NonNull
    private final TextView tvForceCloseCopy;
    /**
     * Slots 19, 10 and 13 for these three fields; each displays priceText.
     */
    @NonNull
    private final TextView tvPriceHint;
    @NonNull
    private final TextView tvPriceLabel;
    @NonNull
    private final TextView tvPriceUnit;
    /**
     * Slot 14; displays useMarginText.
     */
    @NonNull
    private final TextView tvTradeAmount;

    static {
        // Slots 22 to 31 hold a plain View, two LinearLayouts, a FrameLayout, four ImageViews, a
        // SeekBar and one more LinearLayout, which the superclass receives in its constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_line, 22);
        sViewsWithIds.put(R.id.ll_select, 23);
        sViewsWithIds.put(R.id.ll_amount, 24);
        sViewsWithIds.put(R.id.view_progress, 25);
        sViewsWithIds.put(R.id.iv_seekBarProgress1, 26);
        sViewsWithIds.put(R.id.iv_seekBarProgress2, 27);
        sViewsWithIds.put(R.id.iv_seekBarProgress3, 28);
        sViewsWithIds.put(R.id.iv_seekBarProgress4, 29);
        sViewsWithIds.put(R.id.progress, 30);
        sViewsWithIds.put(R.id.lly_progress_value_contain, 31);
    }
    
    /**
     * mapBindings walks the inflated tree and fills a 32-slot array, slots 0 to 21 from binding
     * tags and 22 to 31 from sViewsWithIds. The private constructor then spreads that array into
     * fields.
     */
    public ContractTradeBinding3(final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 32, sIncludes, sViewsWithIds));
    }
    
    /**
     * Every handler below has the same shape. A change id of 0 sets this observable's bit under
     * the lock and returns true, so the base class schedules a rebind; any other id returns false
     * and marks nothing. This one tracks maxBuyText (local field 3, bit 0x8).
     */
    private boolean onChangedAccountBalance(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks maxSellText (field 9, bit 0x200). Its value reaches valueText only while the
     * add-margin flag is false.
     */
    private boolean onChangedAccountGl(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks isAddMargin (field 6, bit 0x40). This bit alone re-runs the add/reduce styling block
     * and refreshes valueText.
     */
    private boolean onChangedAdvanced(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks isCopyMode (field 0, bit 0x1); only the confirm label depends on it.
     */
    private boolean onChangedCopyMode(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks sideLabel (field 2, bit 0x4), shown in tvDirection.
     */
    private boolean onChangedDirectionText(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks forceCloseText (field 4, bit 0x10), shown in tvForceCloseCopy.
     */
    private boolean onChangedForceClose(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks adjustLiqPriceText (field 5, bit 0x20), shown in tvAccountGl.
     */
    private boolean onChangedForceCloseCopy(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks marginAmount (field 7, bit 0x80), written into inputEdit.
     */
    private boolean onChangedInputAmount(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks priceText (field 1, bit 0x2), written to four text views.
     */
    private boolean onChangedPriceText(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks useMarginText (field 8, bit 0x100), shown in tvTradeAmount.
     */
    private boolean onChangedTradeAmount(final ObservableField<String> field, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Dispatches on the local field id passed to updateRegistration in executeBindings. The casts
     * hold because ids 0 and 6 are only registered with ObservableBoolean and the rest with
     * ObservableField. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 9: {
                return this.onChangedAccountGl((ObservableField<String>)o, n2);
            }
            case 8: {
                return this.onChangedTradeAmount((ObservableField<String>)o, n2);
            }
            case 7: {
                return this.onChangedInputAmount((ObservableField<String>)o, n2);
            }
            case 6: {
                return this.onChangedAdvanced((ObservableBoolean)o, n2);
            }
            case 5: {
                return this.onChangedForceCloseCopy((ObservableField<String>)o, n2);
            }
            case 4: {
                return this.onChangedForceClose((ObservableField<String>)o, n2);
            }
            case 3: {
                return this.onChangedAccountBalance((ObservableField<String>)o, n2);
            }
            case 2: {
                return this.onChangedDirectionText((ObservableField<String>)o, n2);
            }
            case 1: {
                return this.onChangedPriceText((ObservableField<String>)o, n2);
            }
            case 0: {
                return this.onChangedCopyMode((ObservableBoolean)o, n2);
            }
        }
    }
    
    /**
     * Accepts only variable id 15, the view model; any other id returns false so the caller knows
     * this layout lacks that variable. A non-DrvTransactionViewModel object for id 15 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b;
        if (15 == n) {
            this.setViewModel((DrvTransactionViewModel)o);
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
    
    /**
     * Builds each value only if its mask matches, then writes each group of views only if the same
     * mask matches. Derived bits added along the way select which of two alternative sources gets
     * read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means changes arriving while views are being
        // written set fresh bits and trigger another pass, so they are not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DrvTransactionViewModel viewModel = this.viewModel;
        BindingCommand leverageValueCommand;
        boolean advanced;
        String leverageValueLabel;
        Drawable leverageValueBackground;
        String unitLabel;
        String directionText;
        String forceCloseText;
        String tradeAmount;
        String inputAmount;
        TextWatcher amountWatcher;
        String amountHint;
        BindingCommand accountBalanceCommand;
        String cancelLabel;
        boolean copyMode;
        String leverageHintLabel;
        Drawable maxBackground;
        BindingCommand advancedActionCommand;
        BindingCommand minusCommand;
        String forceCloseCopyText;
        BindingCommand maxCommand;
        String maxLabel;
        String priceText;
        // If none of the twelve base bits is set, every local falls to its empty default in the
        // else branch.
        if ((0xFFFL & dirtyFlags) != 0L) {
            // Mask 0xC01 is the copy-mode bit plus the two full-refresh bits. Example: dirty 0x400
            // gives 0x400, which is nonzero, so the flag is re-read and re-registered.
            final long copyModeDirty = dirtyFlags & 0xC01L;
            if (copyModeDirty != 0L) {
                ObservableBoolean copyModeObservable;
                if (viewModel != null) {
                    copyModeObservable = viewModel.isCopyMode;
                } else {
                    copyModeObservable = null;
                }
                // Registers this observable as local field 0, replacing any earlier registration
                // for that id, so its later changes arrive at onFieldChange case 0. A null drops
                // the registration.
                this.updateRegistration(0, copyModeObservable);
                if (copyModeObservable != null) {
                    copyMode = copyModeObservable.get();
                } else {
                    copyMode = false;
                }
                if (copyModeDirty != 0L) {
                    // Records which source the confirm text needs: 0x20000 fetches copyText and
                    // 0x10000 fetches confirmText, both tested after this branch.
                    if (copyMode) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                copyMode = false;
            }
            if ((dirtyFlags & 0xC02L) != 0L) {
                ObservableField<String> priceTextField;
                if (viewModel != null) {
                    priceTextField = viewModel.priceText;
                } else {
                    priceTextField = null;
                }
                this.updateRegistration(1, priceTextField);
                if (priceTextField != null) {
                    priceText = priceTextField.get();
                } else {
                    priceText = null;
                }
            } else {
                priceText = null;
            }
            // Plain, non-observable view-model fields are read only for a new view model or a full
            // invalidation. Changing them later on the same view model does not refresh the views.
            if ((dirtyFlags & 0xC00L) != 0L && viewModel != null) {
                // the sheet's words: the Add / Reduce tabs, Max, the label of the estimated
                // liquidation price, and the margin's unit
                cancelLabel = viewModel.labelMarginMode;
                maxCommand = viewModel.reduceMarginCommand;
                accountBalanceCommand = viewModel.marginAllCommand;
                leverageValueCommand = viewModel.addMarginCommand;
                advancedActionCommand = viewModel.marginAllCommand;
                leverageValueLabel = viewModel.hintLabelB;
                amountWatcher = viewModel.marginWatcher;
                maxLabel = viewModel.hintLabelC;
                leverageHintLabel = viewModel.marginCallTipText;
                amountHint = viewModel.adjustMarginText;
                // Null when there is no current market or it has no clearing currency. Otherwise
                // the result is the clearing currency with every "USDT2" replaced by "USDT".
                unitLabel = viewModel.currentMarket == null || viewModel.currentMarket.getClearCurrency() == null ? null : viewModel.currentMarket.getClearCurrency().replace("USDT2", "USDT");
                minusCommand = viewModel.minusCommand;
            } else {
                unitLabel = null;
                minusCommand = null;
                amountHint = null;
                cancelLabel = null;
                leverageValueCommand = null;
                advancedActionCommand = null;
                maxCommand = null;
                accountBalanceCommand = null;
                amountWatcher = null;
                maxLabel = null;
                leverageHintLabel = null;
                leverageValueLabel = null;
            }
            if ((dirtyFlags & 0xC04L) != 0L) {
                ObservableField<String> directionTextField;
                if (viewModel != null) {
                    directionTextField = viewModel.sideLabel;
                } else {
                    directionTextField = null;
                }
                this.updateRegistration(2, directionTextField);
                if (directionTextField != null) {
                    directionText = directionTextField.get();
                } else {
                    directionText = null;
                }
            } else {
                directionText = null;
            }
            if ((dirtyFlags & 0xC10L) != 0L) {
                ObservableField<String> forceCloseField;
                if (viewModel != null) {
                    forceCloseField = viewModel.forceCloseText;
                } else {
                    forceCloseField = null;
                }
                this.updateRegistration(4, forceCloseField);
                if (forceCloseField != null) {
                    forceCloseText = forceCloseField.get();
                } else {
                    forceCloseText = null;
                }
            } else {
                forceCloseText = null;
            }
            if ((dirtyFlags & 0xC20L) != 0L) {
                ObservableField<String> forceCloseCopyField;
                if (viewModel != null) {
                    forceCloseCopyField = viewModel.adjustLiqPriceText;
                } else {
                    forceCloseCopyField = null;
                }
                this.updateRegistration(5, forceCloseCopyField);
                if (forceCloseCopyField != null) {
                    forceCloseCopyText = forceCloseCopyField.get();
                } else {
                    forceCloseCopyText = null;
                }
            } else {
                forceCloseCopyText = null;
            }
            // Mask 0xE48 covers the add-margin flag plus both balance texts (0x8 and 0x200),
            // because valueText shows one of them depending on that flag. Example: only maxBuyText
            // changed, so dirty is 0x8; this branch runs, but 0x8 misses 0xC40, so the styling is
            // skipped.
            final long advancedDirty = dirtyFlags & 0xE48L;
            if (advancedDirty != 0L) {
                ObservableBoolean advancedObservable;
                if (viewModel != null) {
                    advancedObservable = viewModel.isAddMargin;
                } else {
                    advancedObservable = null;
                }
                this.updateRegistration(6, advancedObservable);
                if (advancedObservable != null) {
                    advanced = advancedObservable.get();
                } else {
                    advanced = false;
                }
                // 0x2000 requests maxBuyText and 0x1000 requests maxSellText further down, so only
                // the text valueText will show is read and registered.
                if (advancedDirty != 0L) {
                    if (advanced) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // Mask 0xC40 holds the styling inputs. With the flag true, 0x80000 and 0x8000000
                // fetch both colors, 0x200000 the title and 0x800000 the subtitle. With it false,
                // 0x4000000 and 0x40000 fetch the colors, 0x100000 the title and 0x400000 the
                // subtitle.
                if ((dirtyFlags & 0xC40L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (advanced) {
                        flags = dirtyFlags | 0x8000L | 0x80000L | 0x200000L | 0x800000L | 0x2000000L;
                        extraFlag = 134217728L;
                    } else {
                        flags = dirtyFlags | 0x4000L | 0x40000L | 0x100000L | 0x400000L | 0x1000000L;
                        extraFlag = 67108864L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0xC40L) != 0L) {
                    // The highlight drawable goes to exactly one toggle: maxText when the flag is
                    // false, leverageValueText when it is true. The other toggle gets null, which
                    // clears its background when applied.
                    maxBackground = advanced ? null : AppCompatResources.getDrawable(this.maxText.getContext(), R.drawable.bg_color_bg_4_r8);
                    leverageValueBackground = advanced ? AppCompatResources.getDrawable(this.leverageValueText.getContext(), R.drawable.bg_color_bg_4_r8) : null;
                } else {
                    leverageValueBackground = null;
                    maxBackground = null;
                }
            } else {
                leverageValueBackground = null;
                advanced = false;
                maxBackground = null;
            }
            if ((dirtyFlags & 0xC80L) != 0L) {
                ObservableField<String> inputAmountField;
                if (viewModel != null) {
                    inputAmountField = viewModel.marginAmount;
                } else {
                    inputAmountField = null;
                }
                this.updateRegistration(7, inputAmountField);
                if (inputAmountField != null) {
                    inputAmount = inputAmountField.get();
                } else {
                    inputAmount = null;
                }
            } else {
                inputAmount = null;
            }
            // Mask 0xD00 is the used-margin bit 0x100 together with the two full-refresh bits.
            if ((dirtyFlags & 0xD00L) != 0L) {
                ObservableField<String> tradeAmountField;
                if (viewModel != null) {
                    tradeAmountField = viewModel.useMarginText;
                } else {
                    tradeAmountField = null;
                }
                this.updateRegistration(8, tradeAmountField);
                if (tradeAmountField != null) {
                    tradeAmount = tradeAmountField.get();
                } else {
                    tradeAmount = null;
                }
            } else {
                tradeAmount = null;
            }
        } else {
            // No base bit is set. None of the write blocks below fire, because each one tests a
            // subset of the base bits.
            amountWatcher = null;
            leverageValueLabel = null;
            advancedActionCommand = null;
            accountBalanceCommand = null;
            leverageHintLabel = null;
            maxCommand = null;
            leverageValueCommand = null;
            minusCommand = null;
            maxLabel = null;
            cancelLabel = null;
            amountHint = null;
            copyMode = false;
            maxBackground = null;
            leverageValueBackground = null;
            directionText = null;
            forceCloseCopyText = null;
            forceCloseText = null;
            tradeAmount = null;
            priceText = null;
            inputAmount = null;
            unitLabel = null;
            advanced = false;
        }
        String subtitleNormalLabel;
        // These reads depend on derived bits. Each value is fetched only when the branch above
        // requested it, and otherwise stays null or 0.
        if ((dirtyFlags & 0x400000L) != 0L && viewModel != null) {
            subtitleNormalLabel = viewModel.maxLabel;
        } else {
            subtitleNormalLabel = null;
        }
        int selectedColor;
        // Example: a true flag sets 0x80000 and a false flag sets 0x4000000; either bit hits mask
        // 0x4080000, so textColor is read in both cases. secondaryTextColor is likewise always
        // reached through 0x8040000.
        if ((dirtyFlags & 0x4080000L) != 0L && viewModel != null) {
            selectedColor = viewModel.textColor;
        } else {
            selectedColor = 0;
        }
        int unselectedColor;
        if ((dirtyFlags & 0x8040000L) != 0L && viewModel != null) {
            unselectedColor = viewModel.secondaryTextColor;
        } else {
            unselectedColor = 0;
        }
        String accountBalance;
        // Read and registered as local field 3 only when the add-margin flag is true.
        if ((dirtyFlags & 0x2000L) != 0L) {
            ObservableField<String> accountBalanceField;
            if (viewModel != null) {
                accountBalanceField = viewModel.maxBuyText;
            } else {
                accountBalanceField = null;
            }
            this.updateRegistration(3, accountBalanceField);
            if (accountBalanceField != null) {
                accountBalance = accountBalanceField.get();
            } else {
                accountBalance = null;
            }
        } else {
            accountBalance = null;
        }
        String titleAdvancedLabel;
        if ((dirtyFlags & 0x200000L) != 0L && viewModel != null) {
            titleAdvancedLabel = viewModel.labelTakeProfit;
        } else {
            titleAdvancedLabel = null;
        }
        String titleLabel;
        if ((dirtyFlags & 0x100000L) != 0L && viewModel != null) {
            titleLabel = viewModel.labelAvailable;
        } else {
            titleLabel = null;
        }
        String accountGl;
        // Counterpart for a false flag, registered as local field 9.
        if ((dirtyFlags & 0x1000L) != 0L) {
            ObservableField<String> accountGlField;
            if (viewModel != null) {
                accountGlField = viewModel.maxSellText;
            } else {
                accountGlField = null;
            }
            this.updateRegistration(9, accountGlField);
            if (accountGlField != null) {
                accountGl = accountGlField.get();
            } else {
                accountGl = null;
            }
        } else {
            accountGl = null;
        }
        String confirmLabel;
        if ((dirtyFlags & 0x20000L) != 0L && viewModel != null) {
            confirmLabel = viewModel.copyText;
        } else {
            confirmLabel = null;
        }
        String subtitleLabel;
        if ((dirtyFlags & 0x800000L) != 0L && viewModel != null) {
            subtitleLabel = viewModel.hintLabelA;
        } else {
            subtitleLabel = null;
        }
        String confirmNormalLabel;
        if ((dirtyFlags & 0x10000L) != 0L && viewModel != null) {
            confirmNormalLabel = viewModel.confirmText;
        } else {
            confirmNormalLabel = null;
        }
        // valueText shows maxBuyText while adding margin and maxSellText otherwise, recomputed
        // under the same mask that read them.
        final long advancedTextDirty = dirtyFlags & 0xE48L;
        String valueLabel;
        if (advancedTextDirty != 0L) {
            valueLabel = advanced ? accountBalance : accountGl;
        } else {
            valueLabel = null;
        }
        // confirmLabel already holds copyText when copy mode is on; otherwise confirmText replaces
        // it. Outside the mask the label becomes null, but it is then never written.
        final long copyModeTextDirty = dirtyFlags & 0xC01L;
        if (copyModeTextDirty != 0L) {
            if (!copyMode) {
                confirmLabel = confirmNormalLabel;
            }
        } else {
            confirmLabel = null;
        }
        final long advancedStyleDirty = dirtyFlags & 0xC40L;
        int leverageValueColor;
        int maxColor;
        // The two toggles swap colors: the one matching the flag gets textColor and the other gets
        // secondaryTextColor. The title is labelTakeProfit when adding and labelAvailable
        // otherwise. The subtitle is hintLabelA when adding and maxLabel otherwise.
        if (advancedStyleDirty != 0L) {
            leverageValueColor = advanced ? selectedColor : unselectedColor;
            if (advanced) {
                titleLabel = titleAdvancedLabel;
            }
            if (!advanced) {
                subtitleLabel = subtitleNormalLabel;
            }
            maxColor = !advanced ? selectedColor : unselectedColor;
        } else {
            leverageValueColor = 0;
            subtitleLabel = null;
            titleLabel = null;
            maxColor = 0;
        }
        // Writes the plain view-model values, so it runs only for a new view model or a full
        // invalidation.
        if ((dirtyFlags & 0xC00L) != 0L) {
            this.inputEdit.setHint(amountHint);
            // Runs each time the view model is replaced or all bindings are invalidated, and swaps
            // the previously attached watcher for the current one.
            if (this.boundAmountWatcher != null) {
                this.inputEdit.removeTextChangedListener(this.boundAmountWatcher);
            }
            // Storing the attached watcher is what lets the next pass remove it, so the watcher of
            // a replaced view model stops receiving edits.
            this.boundAmountWatcher = amountWatcher;
            if (amountWatcher != null) {
                this.inputEdit.addTextChangedListener(amountWatcher);
            }
            // The third argument is true only for tvAccountBalance and tvAdvancedAction, which
            // both run marginAllCommand. Every other view passes false.
            ViewAdapter.onClickCommand(this.minusImage, minusCommand, false);
            ViewAdapter.onClickCommand(this.tvAccountBalance, accountBalanceCommand, safeUnbox(Boolean.TRUE));
            ViewAdapter.onClickCommand(this.tvAdvancedAction, advancedActionCommand, safeUnbox(Boolean.TRUE));
            TextViewBindingAdapter.setText(this.leverageValueText, leverageValueLabel);
            ViewAdapter.onClickCommand(this.leverageValueText, leverageValueCommand, false);
            TextViewBindingAdapter.setText(this.leverageHintText, leverageHintLabel);
            TextViewBindingAdapter.setText(this.cancelText, cancelLabel);
            TextViewBindingAdapter.setText(this.maxText, maxLabel);
            ViewAdapter.onClickCommand(this.maxText, maxCommand, false);
            TextViewBindingAdapter.setText(this.unitText, unitLabel);
        }
        if ((dirtyFlags & 0xC80L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEdit, inputAmount);
        }
        // Runs only after invalidateAll. The listener object never changes, so it is installed
        // once rather than on every new view model.
        if ((dirtyFlags & 0x800L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, this.amountInverseListener);
        }
        // The same priceText value goes to all four of these views.
        if ((dirtyFlags & 0xC02L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPriceLabel, priceText);
            TextViewBindingAdapter.setText(this.tvPriceUnit, priceText);
            TextViewBindingAdapter.setText(this.tvForceClose, priceText);
            TextViewBindingAdapter.setText(this.tvPriceHint, priceText);
        }
        if ((dirtyFlags & 0xD00L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTradeAmount, tradeAmount);
        }
        // forceCloseText is shown in tvForceCloseCopy.
        if ((dirtyFlags & 0xC10L) != 0L) {
            TextViewBindingAdapter.setText(this.tvForceCloseCopy, forceCloseText);
        }
        // adjustLiqPriceText is shown in tvAccountGl.
        if ((dirtyFlags & 0xC20L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAccountGl, forceCloseCopyText);
        }
        if ((dirtyFlags & 0xC04L) != 0L) {
            TextViewBindingAdapter.setText(this.tvDirection, directionText);
        }
        // With no view model the flag reads false, so maxText receives the highlight and both text
        // colors are 0, which is fully transparent.
        if (advancedStyleDirty != 0L) {
            ViewBindingAdapter.setBackground(this.leverageValueText, leverageValueBackground);
            this.leverageValueText.setTextColor(leverageValueColor);
            TextViewBindingAdapter.setText(this.titleText, titleLabel);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleLabel);
            ViewBindingAdapter.setBackground(this.maxText, maxBackground);
            this.maxText.setTextColor(maxColor);
        }
        // Applies the copy-mode choice made above.
        if (copyModeTextDirty != 0L) {
            TextViewBindingAdapter.setText(this.confirmText, confirmLabel);
        }
        // Applies the balance text chosen by the add-margin flag.
        if (advancedTextDirty != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueLabel);
        }
    }
    
    /**
     * Stores the view model before marking bit 0x400, so the pass triggered by requestRebind reads
     * the new one. Every base mask except the 0x800-only one contains 0x400, so all values are
     * re-read and re-registered and the amount watcher is swapped. A null view model resets
     * everything to empty defaults.
     */
    public void setViewModel(final DrvTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }
    
    /**
     * Reports true while any pending bit is left. executeBindings zeroes the field, so this turns
     * false after a pass unless something changes meanwhile.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    /**
     * Replaces the bits with 0x800 rather than OR-ing it in; nothing is lost, because every base
     * mask contains 0x800. The next pass rebinds every view and also installs the inverse
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    /**
     * Passes 10 as the number of observable local fields (ids 0 to 9) and hands the superclass its
     * views by slot. Clearing each bound view's tag removes the marker that mapBindings used to
     * find it. The final invalidateAll schedules the first complete bind.
     */
    private ContractTradeBinding3(final DataBindingComponent bindingComponent, final View view, final Object[] y) {
        super(bindingComponent, view, 10, (EditText)y[6], (ImageView)y[1], (ImageView)y[26], (ImageView)y[27], (ImageView)y[28], (ImageView)y[29], (LinearLayout)y[24], (LinearLayout)y[23], (LinearLayout)y[31], (SeekBar)y[30], (TextView)y[3], (AlphaTextView)y[21], (TextView)y[12], (TextView)y[15], (TextView)y[18], (TextView)y[9], (TextView)y[11], (TextView)y[4], (TextView)y[2], (View)y[22], (FrameLayout)y[25]);
        this.inputEdit.setTag(null);
        this.minusImage.setTag(null);
        (this.rootLayout = (ConstraintLayout)y[0]).setTag(null);
        (this.tvPriceLabel = (TextView)y[10]).setTag(null);
        (this.tvPriceUnit = (TextView)y[13]).setTag(null);
        (this.tvTradeAmount = (TextView)y[14]).setTag(null);
        (this.tvForceClose = (TextView)y[16]).setTag(null);
        (this.tvForceCloseCopy = (TextView)y[17]).setTag(null);
        (this.tvPriceHint = (TextView)y[19]).setTag(null);
        (this.tvAccountGl = (TextView)y[20]).setTag(null);
        (this.tvAccountBalance = (TextView)y[5]).setTag(null);
        (this.tvAdvancedAction = (TextView)y[7]).setTag(null);
        (this.tvDirection = (TextView)y[8]).setTag(null);
        this.leverageValueText.setTag(null);
        this.leverageHintText.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.maxText.setTag(null);
        this.unitText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
