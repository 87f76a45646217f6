/*
 * Binds an OptionDetailViewModel to a card of eight timeframe labels, each with its own text,
 * click command and text colour. Texts and commands are copied from the view model when it is set
 * or when everything is invalidated. The observed klinePeriodIndex picks which label is drawn in
 * the selected colour, and the rest use the normal colour. Setters and the observable listener set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock before touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

public class ContractPositionItemBinding extends FuturesContractBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView firstLabel;
    @NonNull
    private final TextView secondLabel;
    @NonNull
    private final TextView thirdLabel;
    @NonNull
    private final TextView fourthLabel;
    @NonNull
    private final TextView fifthLabel;
    @NonNull
    private final TextView sixthLabel;
    @NonNull
    private final TextView seventhLabel;
    @NonNull
    private final TextView eighthLabel;
    /**
     * Bit 1 means klinePeriodIndex changed, bit 2 a new view model, and bit 4 a full invalidation.
     * Bits from 8 upward are set only on a local copy inside executeBindings, where each records
     * whether one label is selected or not. The starting value of -1 marks everything dirty until
     * invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    public ContractPositionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots: slot 0 is the CardView and slots 1 to 8 are the labels,
        // which the private constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContractPositionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, used for klinePeriodIndex.
        super(bindingComponent, root, 1);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.thirdLabel = (TextView) bindings[3];
        this.thirdLabel.setTag(null);
        this.fourthLabel = (TextView) bindings[4];
        this.fourthLabel.setTag(null);
        this.fifthLabel = (TextView) bindings[5];
        this.fifthLabel.setTag(null);
        this.sixthLabel = (TextView) bindings[6];
        this.sixthLabel.setTag(null);
        this.seventhLabel = (TextView) bindings[7];
        this.seventhLabel.setTag(null);
        this.eighthLabel = (TextView) bindings[8];
        this.eighthLabel.setTag(null);
        // Tagging the root stores this binding on it, and invalidateAll queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds klinePeriodIndex; the cast fails if any other type were registered
                // there.
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onCountChanged(ObservableInt observableInt, int fieldId) {
        switch (fieldId) {
            // A whole-value notification, as ObservableInt.set sends, marks bit 1. executeBindings
            // then recomputes colours without re-reading texts, because mask 6 leaves out bit 1.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 15 is the only accepted variable; an object that is not an OptionDetailViewModel
            // throws ClassCastException.
            case 15:
                setViewModel((OptionDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OptionDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Observers of this binding are told the variable changed, and requestRebind queues
        // executeBindings instead of running it at once.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionDetailViewModel ViewModel = viewModel;
        // Any of bits 1, 2 or 4 means colours must be recomputed. Only bits 2 and 4 (mask 6) mean
        // texts and commands are copied again.
        long viewModelDirtyFlags = dirtyFlags & 7L;
        String firstLabelText = null;
        String secondLabelText = null;
        String thirdLabelText = null;
        String fourthLabelText = null;
        String fifthLabelText = null;
        String sixthLabelText = null;
        String seventhLabelText = null;
        String eighthLabelText = null;
        BindingCommand firstLabelCommandandroidBindingCommand = null;
        BindingCommand secondLabelCommandandroidBindingCommand = null;
        BindingCommand thirdLabelCommandandroidBindingCommand = null;
        BindingCommand fourthLabelCommandandroidBindingCommand = null;
        BindingCommand fifthLabelCommandandroidBindingCommand = null;
        BindingCommand sixthLabelCommandandroidBindingCommand = null;
        BindingCommand seventhLabelCommandandroidBindingCommand = null;
        BindingCommand eighthLabelCommandandroidBindingCommand = null;
        boolean muiIsNoneBoolean = false;
        boolean muiIs1MinBoolean = false;
        boolean muiIs5MinBoolean = false;
        boolean muiIs15MinBoolean = false;
        boolean muiIs30MinBoolean = false;
        boolean muiIs1HBoolean = false;
        boolean muiIs240MinBoolean = false;
        boolean muiIs24HoursBoolean = false;
        if (viewModelDirtyFlags != 0) {
            // With no view model, every text and command stays null and is passed on as null.
            if ((dirtyFlags & 6L) != 0 && ViewModel != null) {
                firstLabelText = ViewModel.timeframeNone;
                firstLabelCommandandroidBindingCommand = ViewModel.timeframeNoneCommand;
                secondLabelText = ViewModel.kline1MinLabel;
                secondLabelCommandandroidBindingCommand = ViewModel.kline1MinCommand;
                thirdLabelText = ViewModel.kline5MinLabel;
                thirdLabelCommandandroidBindingCommand = ViewModel.kline5MinCommand;
                fourthLabelText = ViewModel.kline15MinLabel;
                fourthLabelCommandandroidBindingCommand = ViewModel.kline15MinCommand;
                fifthLabelText = ViewModel.kline30MinLabel;
                fifthLabelCommandandroidBindingCommand = ViewModel.kline30MinCommand;
                sixthLabelText = ViewModel.kline1HourLabel;
                sixthLabelCommandandroidBindingCommand = ViewModel.kline60MinCommand;
                seventhLabelText = ViewModel.kline4HourLabel;
                seventhLabelCommandandroidBindingCommand = ViewModel.kline4HourCommand;
                eighthLabelText = ViewModel.kline1DayLabel;
                eighthLabelCommandandroidBindingCommand = ViewModel.klineDaysCommand;
            }
            ObservableInt viewModelKlinePeriod = null;
            if (ViewModel != null) {
                viewModelKlinePeriod = ViewModel.klinePeriodIndex;
            }
            // Registering slot 0 with the current view model's klinePeriodIndex moves the listener
            // when the view model changes. A null view model unregisters the slot, and the period
            // is then read as 0.
            this.updateRegistration(0, viewModelKlinePeriod);
            int viewModelKlinePeriodCurrentNumber = 0;
            if (viewModelKlinePeriod != null) {
                viewModelKlinePeriodCurrentNumber = viewModelKlinePeriod.get();
            }
            // The labels match period values 0, 1, 5, 15, 30, 60, 240 and 24, from first to
            // eighth. A value matching none, such as 3, leaves every label unselected.
            muiIs30MinBoolean = viewModelKlinePeriodCurrentNumber == 30;
            muiIs24HoursBoolean = viewModelKlinePeriodCurrentNumber == 24;
            muiIs15MinBoolean = viewModelKlinePeriodCurrentNumber == 15;
            muiIs240MinBoolean = viewModelKlinePeriodCurrentNumber == 240;
            muiIs1HBoolean = viewModelKlinePeriodCurrentNumber == 60;
            muiIs1MinBoolean = viewModelKlinePeriodCurrentNumber == 1;
            muiIs5MinBoolean = viewModelKlinePeriodCurrentNumber == 5;
            muiIsNoneBoolean = viewModelKlinePeriodCurrentNumber == 0;
            // the branch bits set here decide which colour fields are read below
            if (viewModelDirtyFlags != 0) {
                if (muiIs30MinBoolean) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIs24HoursBoolean) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIs15MinBoolean) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIs240MinBoolean) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIs1HBoolean) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIs1MinBoolean) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIs5MinBoolean) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (muiIsNoneBoolean) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        }
        int viewModelNormalColorInt = 0;
        // 174760 is the sum of every not-selected bit (8, 32, 128, 512, 2048, 8192, 32768,
        // 131072), so normalColor is read only when at least one label is unselected. Example:
        // period 15 sets 16384 plus the seven other not-selected bits, so both colours are read.
        if ((dirtyFlags & 174760L) != 0 && ViewModel != null) {
            viewModelNormalColorInt = ViewModel.normalColor;
        }
        int viewModelSelectedColorInt = 0;
        // 349520 is twice 174760, the sum of every selected bit, so titleColor is read only when
        // some label matches the period. When none matches, it stays 0 and no label uses it.
        if ((dirtyFlags & 349520L) != 0 && ViewModel != null) {
            viewModelSelectedColorInt = ViewModel.titleColor;
        }
        // The branch bits added above are all 8 or higher, so this mask still reflects only the
        // trigger bits.
        long colorDirtyFlags = dirtyFlags & 7L;
        int firstLabelColor = 0;
        int secondLabelColor = 0;
        int thirdLabelColor = 0;
        int fourthLabelColor = 0;
        int fifthLabelColor = 0;
        int sixthLabelColor = 0;
        int seventhLabelColor = 0;
        int eighthLabelColor = 0;
        if (colorDirtyFlags != 0) {
            // Example: period 5 gives thirdLabel titleColor and the other seven labels
            // normalColor. With no view model the period is 0, so firstLabel counts as selected,
            // but both colours are 0.
            thirdLabelColor = muiIs5MinBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            fifthLabelColor = muiIs30MinBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            fourthLabelColor = muiIs15MinBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            seventhLabelColor = muiIs240MinBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            eighthLabelColor = muiIs24HoursBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            secondLabelColor = muiIs1MinBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            firstLabelColor = muiIsNoneBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
            sixthLabelColor = muiIs1HBoolean ? viewModelSelectedColorInt : viewModelNormalColorInt;
        }
        // A period change alone leaves the texts and click commands untouched.
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, firstLabelText);
            ViewAdapter.onClickCommand(this.firstLabel, firstLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.secondLabel, secondLabelText);
            ViewAdapter.onClickCommand(this.secondLabel, secondLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.thirdLabel, thirdLabelText);
            ViewAdapter.onClickCommand(this.thirdLabel, thirdLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.fourthLabel, fourthLabelText);
            ViewAdapter.onClickCommand(this.fourthLabel, fourthLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.fifthLabel, fifthLabelText);
            ViewAdapter.onClickCommand(this.fifthLabel, fifthLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.sixthLabel, sixthLabelText);
            ViewAdapter.onClickCommand(this.sixthLabel, sixthLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.seventhLabel, seventhLabelText);
            ViewAdapter.onClickCommand(this.seventhLabel, seventhLabelCommandandroidBindingCommand, false);
            TextViewBindingAdapter.setText(this.eighthLabel, eighthLabelText);
            ViewAdapter.onClickCommand(this.eighthLabel, eighthLabelCommandandroidBindingCommand, false);
        }
        // Any trigger bit repaints all eight labels, so moving the selection from one label to
        // another updates both in a single pass.
        if (colorDirtyFlags != 0) {
            this.firstLabel.setTextColor(firstLabelColor);
            this.secondLabel.setTextColor(secondLabelColor);
            this.thirdLabel.setTextColor(thirdLabelColor);
            this.fourthLabel.setTextColor(fourthLabelColor);
            this.fifthLabel.setTextColor(fifthLabelColor);
            this.sixthLabel.setTextColor(sixthLabelColor);
            this.seventhLabel.setTextColor(seventhLabelColor);
            this.eighthLabel.setTextColor(eighthLabelColor);
        }
    }
}
