/*
 * Binds a purchase detail screen to a DualPurchaseDetailViewModel. Thirteen observables registered
 * in slots 0 to 12, plus plain string labels and a back command, fill value and label TextViews
 * and toggle two rows' visibility. Slot n sets dirty bit 1<<n, 0x2000 marks a new view model and
 * 0x4000 marks full invalidation, so 0x6000 sits in every mask. executeBindings reads the changed
 * observables first; while reading three booleans it sets extra bits above 0x4000 that record
 * which branch each one takes. Its second half reads only the values those branches need, then
 * writes the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.vm.dual.DualPurchaseDetailViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class DualTradeBindingImpl extends DualTradeBinding4 {

    /**
     * No included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions take slots 22 to 24, after the bound views at 0 to 21.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The constructor's invalidateAll replaces this -1 with 0x4000 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView titleText;

    @NonNull
    private final TextView subtitleText;

    @NonNull
    private final TextView priceText;

    @NonNull
    private final TextView changeText;

    @NonNull
    private final TextView volumeText;

    @NonNull
    private final TextView highText;

    @NonNull
    private final TextView lowText;

    @NonNull
    private final TextView closeText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 22);
        sViewsWithIds.put(R.id.rl_title, 23);
        sViewsWithIds.put(R.id.v_blue, 24);
    }

    public DualTradeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 25-slot array that the private constructor casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * The handler names do not follow what each slot holds; the updateRegistration calls in
     * executeBindings fix that pairing. Slot 7, marked here as 0x80, holds tradeAmount.
     */
    private boolean onHintStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onUnitStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onValueStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onSubtitleStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Slot 5 holds isFinished. Its bit 0x20 is in both the 0x6220 and 0x6020 masks, so a flip
     * redoes both row visibilities and the third label.
     */
    private boolean onFlagBooleanChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onCaptionStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onLabelStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Slot 8 holds isPurchased. Its bit 0x100 is in the 0x6108 and 0x6900 masks, so a flip
     * re-chooses both income texts.
     */
    private boolean onExpandedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onDetailStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onFooterStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    private boolean onSymbolStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onBadgeStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Slot 9 holds notExercised. Its bit 0x200 appears only in the 0x6220 mask, so it affects only
     * the two row visibilities.
     */
    private boolean onCollapsedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Each case matches the slot given to updateRegistration, and slot n's handler sets bit
        // 1<<n. For example, case 12 sets 0x1000, which the 0x7000 mask picks up for the cycle
        // text.
        switch (localFieldId) {
            case 0 :
                return onLabelStringChanged((ObservableField<String>) observable, fieldId);
            case 1 :
                return onSubtitleStringChanged((ObservableField<String>) observable, fieldId);
            case 2 :
                return onUnitStringChanged((ObservableField<String>) observable, fieldId);
            case 3 :
                return onValueStringChanged((ObservableField<String>) observable, fieldId);
            case 4 :
                return onDetailStringChanged((ObservableField<String>) observable, fieldId);
            case 5 :
                return onFlagBooleanChanged((ObservableBoolean) observable, fieldId);
            case 6 :
                return onSymbolStringChanged((ObservableField<String>) observable, fieldId);
            case 7 :
                return onHintStringChanged((ObservableField<String>) observable, fieldId);
            case 8 :
                return onExpandedChanged((ObservableBoolean) observable, fieldId);
            case 9 :
                return onCollapsedChanged((ObservableBoolean) observable, fieldId);
            case 10 :
                return onCaptionStringChanged((ObservableField<String>) observable, fieldId);
            case 11 :
                return onBadgeStringChanged((ObservableField<String>) observable, fieldId);
            case 12 :
                return onFooterStringChanged((ObservableField<String>) observable, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int id, Object variable) {
        boolean matched = true;
        // 15 is the only variable id accepted. Any other id returns false.
        if (15 == id) {
            setViewModel((DualPurchaseDetailViewModel) variable);
        } else {
            matched = false;
        }
        return matched;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so bits set by callbacks during this pass
        // are kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final DualPurchaseDetailViewModel viewModel = this.viewModel;
        String sixthLabel;
        String seventhValue;
        boolean alternateLayout;
        String firstLabel;
        boolean valuesLoaded;
        String eighthLabel;
        BindingCommand backCommand;
        String secondLabel;
        String headerTitle;
        String fifthValue;
        String firstValue;
        String secondValue;
        String sixthValue;
        String thirdValue;
        String fifthLabel;
        String seventhLabel;
        String footer;
        String fourthLabel;
        String fourthValue;
        String ninthLabel;
        // 0x7fff covers bits 0x1 through 0x4000: any observable, the view model or invalidation.
        if ((0x7fffL & dirtyFlags) != 0L) {
            // 0x6001 is slot 0 (apr) plus the view-model and invalidation bits. Each
            // single-observable block below follows the same pattern with its own slot bit.
            if ((dirtyFlags & 0x6001L) != 0L) {
                ObservableField<String> secondValueField;
                if (viewModel != null) {
                    secondValueField = viewModel.apr;
                } else {
                    secondValueField = null;
                }
                updateRegistration(0, secondValueField);
                if (secondValueField != null) {
                    secondValue = secondValueField.get();
                } else {
                    secondValue = null;
                }
            } else {
                secondValue = null;
            }
            // Labels and the command are plain fields, so they are refetched only under 0x2000 or
            // 0x4000. A null view model leaves them null.
            if ((dirtyFlags & 0x6000L) != 0L && viewModel != null) {
                backCommand = viewModel.backCommand11;
                footer = viewModel.investmentTitle;
                sixthLabel = viewModel.deliveryTimeLabel;
                fourthLabel = viewModel.cycleLabel;
                ninthLabel = viewModel.unexerciseIncomeLabel;
                fifthLabel = viewModel.tradeAmountLabel;
                firstLabel = viewModel.amountLabel;
                seventhLabel = viewModel.statusLabel;
                eighthLabel = viewModel.exerciseIncomeLabel;
                secondLabel = viewModel.aprLabel;
            } else {
                secondLabel = null;
                fifthLabel = null;
                backCommand = null;
                footer = null;
                sixthLabel = null;
                fourthLabel = null;
                ninthLabel = null;
                firstLabel = null;
                seventhLabel = null;
                eighthLabel = null;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                ObservableField<String> sixthValueField;
                if (viewModel != null) {
                    sixthValueField = viewModel.deliveryTime;
                } else {
                    sixthValueField = null;
                }
                updateRegistration(1, sixthValueField);
                if (sixthValueField != null) {
                    sixthValue = sixthValueField.get();
                } else {
                    sixthValue = null;
                }
            } else {
                sixthValue = null;
            }
            if ((dirtyFlags & 0x6004L) != 0L) {
                ObservableField<String> firstValueField;
                if (viewModel != null) {
                    firstValueField = viewModel.purchaseTime;
                } else {
                    firstValueField = null;
                }
                updateRegistration(2, firstValueField);
                if (firstValueField != null) {
                    firstValue = firstValueField.get();
                } else {
                    firstValue = null;
                }
            } else {
                firstValue = null;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<String> seventhValueField;
                if (viewModel != null) {
                    seventhValueField = viewModel.statusName;
                } else {
                    seventhValueField = null;
                }
                updateRegistration(4, seventhValueField);
                if (seventhValueField != null) {
                    seventhValue = seventhValueField.get();
                } else {
                    seventhValue = null;
                }
            } else {
                seventhValue = null;
            }
            // isFinished is read if it (0x20), notExercised (0x200), the view model or
            // invalidation changed, because the row visibilities depend on both booleans.
            long alternateFlags = dirtyFlags & 0x6220L;
            if (alternateFlags != 0L) {
                ObservableBoolean alternateLayoutField;
                if (viewModel != null) {
                    alternateLayoutField = viewModel.isFinished;
                } else {
                    alternateLayoutField = null;
                }
                updateRegistration(5, alternateLayoutField);
                if (alternateLayoutField != null) {
                    alternateLayout = alternateLayoutField.get();
                } else {
                    alternateLayout = false;
                }
                // Records the branch taken. True sets 0x10000 and 0x10000000, which request
                // notExercised below. False sets 0x8000 and 0x8000000, which nothing below tests,
                // so notExercised stays unread.
                if (alternateFlags != 0L) {
                    if (alternateLayout) {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x10000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x8000000L;
                    }
                }
                // The narrower 0x6020 mask means only an isFinished change, not a notExercised
                // one, re-chooses the third label. 0x40000 asks for settlementTimeLabel and
                // 0x20000 for usdtPriceLabel.
                if ((dirtyFlags & 0x6020L) != 0L) {
                    if (alternateLayout) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                alternateLayout = false;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<String> headerTitleField;
                if (viewModel != null) {
                    headerTitleField = viewModel.titleText;
                } else {
                    headerTitleField = null;
                }
                updateRegistration(6, headerTitleField);
                if (headerTitleField != null) {
                    headerTitle = headerTitleField.get();
                } else {
                    headerTitle = null;
                }
            } else {
                headerTitle = null;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                ObservableField<String> fifthValueField;
                if (viewModel != null) {
                    fifthValueField = viewModel.tradeAmount;
                } else {
                    fifthValueField = null;
                }
                updateRegistration(7, fifthValueField);
                if (fifthValueField != null) {
                    fifthValue = fifthValueField.get();
                } else {
                    fifthValue = null;
                }
            } else {
                fifthValue = null;
            }
            // 0x6908 reads isPurchased when it (0x100) or either income field (0x8 for
            // exerciseIncome, 0x800 for unexerciseIncome) changed, since each shown income depends
            // on it.
            if ((dirtyFlags & 0x6908L) != 0L) {
                ObservableBoolean valuesLoadedField;
                if (viewModel != null) {
                    valuesLoadedField = viewModel.isPurchased;
                } else {
                    valuesLoadedField = null;
                }
                updateRegistration(8, valuesLoadedField);
                if (valuesLoadedField != null) {
                    valuesLoaded = valuesLoadedField.get();
                } else {
                    valuesLoaded = false;
                }
                // For the eighth value, true sets 0x1000000 to read exerciseIncome and false sets
                // 0x800000 to read emptyValue. For example, a full invalidation with isPurchased
                // false sets 0x800000, so emptyValue is fetched below and exerciseIncome is
                // skipped.
                if ((dirtyFlags & 0x6108L) != 0L) {
                    if (valuesLoaded) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The same choice for the ninth value: 0x4000000 reads unexerciseIncome and
                // 0x2000000 reads emptyValue.
                if ((dirtyFlags & 0x6900L) != 0L) {
                    if (valuesLoaded) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                valuesLoaded = false;
            }
            if ((dirtyFlags & 0x6400L) != 0L) {
                ObservableField<String> thirdValueField;
                if (viewModel != null) {
                    thirdValueField = viewModel.usdtPrice;
                } else {
                    thirdValueField = null;
                }
                updateRegistration(10, thirdValueField);
                if (thirdValueField != null) {
                    thirdValue = thirdValueField.get();
                } else {
                    thirdValue = null;
                }
            } else {
                thirdValue = null;
            }
            // Slot 12 (cycleText) is bit 0x1000, giving the mask 0x1000|0x2000|0x4000.
            if ((dirtyFlags & 0x7000L) != 0L) {
                ObservableField<String> fourthValueField;
                if (viewModel != null) {
                    fourthValueField = viewModel.cycleText;
                } else {
                    fourthValueField = null;
                }
                updateRegistration(12, fourthValueField);
                if (fourthValueField != null) {
                    fourthValue = fourthValueField.get();
                } else {
                    fourthValue = null;
                }
            } else {
                fourthValue = null;
            }
        } else {
            fourthValue = null;
            firstLabel = null;
            eighthLabel = null;
            seventhLabel = null;
            secondLabel = null;
            fourthLabel = null;
            sixthLabel = null;
            footer = null;
            ninthLabel = null;
            fifthLabel = null;
            backCommand = null;
            headerTitle = null;
            firstValue = null;
            thirdValue = null;
            secondValue = null;
            seventhValue = null;
            sixthValue = null;
            fifthValue = null;
            valuesLoaded = false;
            alternateLayout = false;
        }

        // The bits above 0x4000 mark which branch-dependent values have to be read.
        String emptyValue;
        // 0x2800000 is the OR of both not-purchased bits, so emptyValue is fetched once if either
        // income will show it.
        if ((dirtyFlags & 0x2800000L) != 0L && viewModel != null) {
            emptyValue = viewModel.emptyValue;
        } else {
            emptyValue = null;
        }
        String eighthValue;
        // exerciseIncome is read and registered in slot 3 only when isPurchased was true.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            ObservableField<String> eighthValueField;
            if (viewModel != null) {
                eighthValueField = viewModel.exerciseIncome;
            } else {
                eighthValueField = null;
            }
            updateRegistration(3, eighthValueField);
            if (eighthValueField != null) {
                eighthValue = eighthValueField.get();
            } else {
                eighthValue = null;
            }
        } else {
            eighthValue = null;
        }
        String thirdAlternateLabel;
        if ((dirtyFlags & 0x40000L) != 0L && viewModel != null) {
            // Fetched only when isFinished chose the settlement label.
            thirdAlternateLabel = viewModel.settlementTimeLabel;
        } else {
            thirdAlternateLabel = null;
        }
        boolean alternateChoice;
        boolean notAlternateChoice;
        // 0x10010000 holds two bits that are set only when isFinished is true, so notExercised is
        // fetched only then.
        if ((dirtyFlags & 0x10010000L) != 0L) {
            ObservableBoolean alternateChoiceField;
            if (viewModel != null) {
                alternateChoiceField = viewModel.notExercised;
            } else {
                alternateChoiceField = null;
            }
            updateRegistration(9, alternateChoiceField);
            if (alternateChoiceField != null) {
                alternateChoice = alternateChoiceField.get();
            } else {
                alternateChoice = false;
            }
            // The inverse drives the ninth row: when notExercised is false, the ninth row hides.
            if ((dirtyFlags & 0x10000000L) != 0L) {
                notAlternateChoice = !alternateChoice;
            } else {
                notAlternateChoice = false;
            }
        } else {
            alternateChoice = false;
            notAlternateChoice = false;
        }
        String ninthValue;
        if ((dirtyFlags & 0x4000000L) != 0L) {
            ObservableField<String> ninthValueField;
            if (viewModel != null) {
                ninthValueField = viewModel.unexerciseIncome;
            } else {
                ninthValueField = null;
            }
            // unexerciseIncome is read and registered in slot 11 only when isPurchased was true.
            updateRegistration(11, ninthValueField);
            if (ninthValueField != null) {
                ninthValue = ninthValueField.get();
            } else {
                ninthValue = null;
            }
        } else {
            ninthValue = null;
        }
        String thirdLabel;
        if ((dirtyFlags & 0x20000L) != 0L && viewModel != null) {
            thirdLabel = viewModel.usdtPriceLabel;
        } else {
            thirdLabel = null;
        }
        // The visibilities are recomputed under the same 0x6220 mask that governed the isFinished
        // read.
        long visibilityFlags = dirtyFlags & 0x6220L;
        int eighthRowVisibility;
        int ninthRowVisibility;
        if (visibilityFlags != 0L) {
            // When isFinished is false, both flags are forced false and both rows show.
            // notExercised was not read in that case anyway.
            if (!alternateLayout) {
                alternateChoice = false;
            }
            if (!alternateLayout) {
                notAlternateChoice = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= alternateChoice ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x6220L) != 0L) {
                dirtyFlags |= notAlternateChoice ? 4194304L : 2097152L;
            }
            if (alternateChoice) {
                // With alternateLayout=true and alternateChoice=true, the eighth row hides and the
                // ninth row shows.
                eighthRowVisibility = View.GONE;
            } else {
                eighthRowVisibility = View.VISIBLE;
            }
            // Example: isFinished true and notExercised false give alternateChoice false and
            // notAlternateChoice true, so the eighth row shows and the ninth is GONE.
            ninthRowVisibility = notAlternateChoice ? View.GONE : View.VISIBLE;
        } else {
            // These zeros are never applied, because the setVisibility calls below test the same
            // mask.
            ninthRowVisibility = 0;
            eighthRowVisibility = 0;
        }
        long thirdLabelFlags = dirtyFlags & 0x6020L;
        String thirdLabelValue;
        if (thirdLabelFlags != 0L) {
            // isFinished false picks usdtPriceLabel and true picks settlementTimeLabel; only the
            // chosen label was fetched.
            thirdLabelValue = !alternateLayout ? thirdLabel : thirdAlternateLabel;
        } else {
            thirdLabelValue = null;
        }
        long eighthValueFlags = dirtyFlags & 0x6108L;
        String eighthValueText;
        if (eighthValueFlags != 0L) {
            // When not purchased this shows emptyValue, and when purchased it shows
            // exerciseIncome.
            eighthValueText = !valuesLoaded ? emptyValue : eighthValue;
        } else {
            eighthValueText = null;
        }
        long ninthValueFlags = dirtyFlags & 0x6900L;
        // Same rule for the ninth value: isPurchased true gives unexerciseIncome and false gives
        // emptyValue. It is null when the mask is clear, and in that case it is not written.
        String ninthValueText = ninthValueFlags != 0L ? valuesLoaded ? ninthValue : emptyValue : null;
        // Labels and the back command are written only with a new view model or a full
        // invalidation, matching when they were fetched.
        if ((dirtyFlags & 0x6000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconView, backCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(usdtPriceView, fifthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(cycleView, firstLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(deliveryTimeView, eighthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(statusView, sixthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(exerciseIncomeView, footer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(investmentTitleView, secondLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(dateView, seventhLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(exerciseIncomeValueView, fourthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(notExercisedView, ninthLabel);
        }
        // Each write tests the same mask that decided whether its value was read, so a value left
        // null by a skipped read is never written.
        if ((0x7000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, fourthValue);
        }
        if ((0x6080L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, fifthValue);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(priceText, sixthValue);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(changeText, seventhValue);
        }
        if (eighthValueFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(volumeText, eighthValueText);
        }
        // The value views and their labels are hidden or shown as pairs. volumeText goes with
        // deliveryTimeView, and highText goes with notExercisedView.
        if ((dirtyFlags & 0x6220L) != 0L) {
            // Both rows use the values computed under 0x6220, so a label and its value always
            // share one visibility.
            this.volumeText.setVisibility(eighthRowVisibility);
            this.highText.setVisibility(ninthRowVisibility);
            this.deliveryTimeView.setVisibility(eighthRowVisibility);
            this.notExercisedView.setVisibility(ninthRowVisibility);
        }
        if (ninthValueFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(highText, ninthValueText);
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(lowText, secondValue);
        }
        if ((0x6400L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(closeText, thirdValue);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tradeAmountView, firstValue);
        }
        if (thirdLabelFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(unexerciseIncomeView, thirdLabelValue);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(unexerciseIncomeValueView, headerTitle);
        }
    }

    public void setViewModel(DualPurchaseDetailViewModel value) {
        // Stores the view model before the bit is set and the rebind is queued, so the next pass
        // reads the new instance.
        this.viewModel = value;
        synchronized(this) {
            // 0x2000 is in every mask, so the next pass refetches every field and recomputes every
            // branch.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR. 0x4000 is in every mask, so it alone forces every
            // read and write.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    private DualTradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable slots (0 to 12), matching the cases in onFieldChange.
        super(bindingComponent, root, 13
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[24]
            );
        // Tags are cleared on every bound view, including those handed to the superclass
        // constructor, which removes the markers mapBindings used to find them.
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[12];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[14];
        this.priceText.setTag(null);
        this.changeText = (TextView) bindings[16];
        this.changeText.setTag(null);
        this.volumeText = (TextView) bindings[18];
        this.volumeText.setTag(null);
        this.highText = (TextView) bindings[20];
        this.highText.setTag(null);
        this.lowText = (TextView) bindings[6];
        this.lowText.setTag(null);
        this.closeText = (TextView) bindings[8];
        this.closeText.setTag(null);
        this.usdtPriceView.setTag(null);
        this.cycleView.setTag(null);
        this.tradeAmountView.setTag(null);
        this.deliveryTimeView.setTag(null);
        this.statusView.setTag(null);
        this.exerciseIncomeView.setTag(null);
        this.unexerciseIncomeView.setTag(null);
        this.investmentTitleView.setTag(null);
        this.dateView.setTag(null);
        this.exerciseIncomeValueView.setTag(null);
        this.unexerciseIncomeValueView.setTag(null);
        this.notExercisedView.setTag(null);
        // Links this binding to the root view, then invalidateAll queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

}
