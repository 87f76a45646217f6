/*
 * Binds a MiningProfitsViewModel to a layout of text views, pushing nine strings into nine views.
 * Six of the strings come from ObservableField objects watched in local slots 0 to 5. Each change
 * callback sets one dirty bit, and the framework later calls executeBindings. That method
 * snapshots and clears mDirtyFlags, then re-reads only the fields whose own bit, or the view-model
 * or full-rebind bit, is set. Three more strings come from plain getters, which are read only when
 * the view model is set or everything is invalidated. Every flag access holds the object's
 * monitor, so a change that arrives during a pass is kept for the next one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.mining.MiningProfitsViewModel;

public class AmountInputBinding2 extends PanelBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three views that have ids but no binding expressions to slots 10, 11 and 12 of the
     * 13-entry array built by mapBindings; those slots are then handed to the superclass
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_root, 10);
        sViewsWithIds.put(R.id.tv_amount_currency_right, 11);
        sViewsWithIds.put(R.id.tv_amount_currency, 12);
    }
    // views
    @NonNull
    private final FrameLayout mFrame;
    @NonNull
    private final TextView mTitleText;
    @NonNull
    private final TextView mSubtitleText;
    @NonNull
    private final TextView mHintText;
    // bits 0-5: observable fields, bit 6: view model set, bit 7: full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills 13 slots, and the private constructor below picks views out
     * of that array by index.
     */
    public AmountInputBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Called for slot 0, which executeBindings registers to the view model's getCloudYesText
     * field, so bit 0x1 makes the next pass refresh tvLabel1. fieldId 0 is the whole-value id an
     * ObservableField reports on set; any other id returns false, which tells the framework no
     * rebind is needed.
     */
    private boolean onChangeTitleText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the getCurrencyLabel field; bit 0x2 leads to tvLabel4 being refreshed.
     */
    private boolean onChangeSubtitleText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the getMergedYesValue2 field; bit 0x8 leads to tvLabel6 being refreshed.
     */
    private boolean onChangeHintText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the getProfitsYesValue2 field; bit 0x20 leads to tvLabel5 being refreshed.
     */
    private boolean onChangeCurrencyText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the getMergedYesText field; bit 0x4 leads to mSubtitleText being refreshed.
     */
    private boolean onChangeAmountText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the getProfitsYesText field; bit 0x10 leads to mHintText being refreshed.
     */
    private boolean onChangeUnitText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the slot number used in updateRegistration. This order must match
     * executeBindings, or a change would set another field's bit and refresh the wrong view.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeUnitText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeCurrencyText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted, and any other id returns false. An object of another type
     * makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningProfitsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model in the inherited mUserItem field and sets bit 0x40, which lies in
     * every mask. It then reports property id 15 and schedules a rebind. If null is passed, the
     * next pass unregisters all six slots and sets every bound view's text to null.
     */
    public void setViewModel(MiningProfitsViewModel ViewModel) {
        this.mUserItem = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Works in two phases: it first computes each string whose inputs are dirty, then writes only
     * the views whose mask matches. Each mask is the field's own bit plus 0xc0. Example: if only
     * the getMergedYesValue2 field changes, dirtyFlags is 0x8. Only the 0xc8 test passes, so that
     * one field is read and only tvLabel6 is written, while the other views keep their text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives mid-pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiningProfitsViewModel viewModel = this.mUserItem;
        String unitTextString5 = null;
        String currencyUnitGet;
        String currencyLabelGet;
        String availableAmountGet;
        String profitsLabel;
        String mergedYesText;
        String profitsYesTextGet;
        String mergedYesValue2Get;
        String cloudYesText;

        // 0xff covers all eight flag bits, and every view mask below lies inside it, so with no
        // bit set nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> currencyUnit;
                if (viewModel != null) {
                    currencyUnit = viewModel.getCloudYesText();
                } else {
                    currencyUnit = null;
                }
                // Re-registering each pass keeps slot 0 on the current view model's field; a null
                // field drops the listener on the previous one.
                updateRegistration(0, currencyUnit);
                if (currencyUnit != null) {
                    currencyUnitGet = currencyUnit.get();
                } else {
                    currencyUnitGet = null;
                }
            } else {
                currencyUnitGet = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> currencyLabel;
                if (viewModel != null) {
                    currencyLabel = viewModel.getCurrencyLabel();
                } else {
                    currencyLabel = null;
                }
                updateRegistration(1, currencyLabel);
                if (currencyLabel != null) {
                    currencyLabelGet = currencyLabel.get();
                } else {
                    currencyLabelGet = null;
                }
            } else {
                currencyLabelGet = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> availableAmount;
                if (viewModel != null) {
                    availableAmount = viewModel.getMergedYesText();
                } else {
                    availableAmount = null;
                }
                updateRegistration(2, availableAmount);
                if (availableAmount != null) {
                    availableAmountGet = availableAmount.get();
                } else {
                    availableAmountGet = null;
                }
            } else {
                availableAmountGet = null;
            }
            // These are plain getters, not observables, so new values from them appear only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                profitsLabel = viewModel.getProfitsLabel();
                mergedYesText = viewModel.getCurrencyUnit();
                cloudYesText = viewModel.getProfitsUnit();
            } else {
                profitsLabel = null;
                mergedYesText = null;
                cloudYesText = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> mergedYesValue2;
                if (viewModel != null) {
                    mergedYesValue2 = viewModel.getMergedYesValue2();
                } else {
                    mergedYesValue2 = null;
                }
                updateRegistration(3, mergedYesValue2);
                if (mergedYesValue2 != null) {
                    mergedYesValue2Get = mergedYesValue2.get();
                } else {
                    mergedYesValue2Get = null;
                }
            } else {
                mergedYesValue2Get = null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> profitsYesText;
                if (viewModel != null) {
                    profitsYesText = viewModel.getProfitsYesText();
                } else {
                    profitsYesText = null;
                }
                updateRegistration(4, profitsYesText);
                if (profitsYesText != null) {
                    profitsYesTextGet = profitsYesText.get();
                } else {
                    profitsYesTextGet = null;
                }
            } else {
                profitsYesTextGet = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> unitText;
                if (viewModel != null) {
                    unitText = viewModel.getProfitsYesValue2();
                } else {
                    unitText = null;
                }
                updateRegistration(5, unitText);
                if (unitText != null) {
                    unitTextString5 = unitText.get();
                }
            }
        } else {
            cloudYesText = null;
            currencyUnitGet = null;
            currencyLabelGet = null;
            availableAmountGet = null;
            unitTextString5 = null;
            profitsYesTextGet = null;
            mergedYesValue2Get = null;
            profitsLabel = null;
            mergedYesText = null;
        }

        // Each write uses the same mask that computed its value, so no view is set from a string
        // that was skipped and left null.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, mergedYesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel7, cloudYesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel8, profitsLabel);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleText, availableAmountGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mHintText, profitsYesTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel1, currencyUnitGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel4, currencyLabelGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel5, unitTextString5);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel6, mergedYesValue2Get);
        }
    }

    /**
     * True while any bit is set, including the -1 start value, so callers can tell a pass is still
     * owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces the flags with the full-rebind bit, which every mask includes, so the next pass
     * refreshes all nine views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Passes 6 as the observable slot count, matching slots 0 to 5, and hands nine views to the
     * superclass by array index. Clearing each tag removes the marker mapBindings used to find the
     * view. invalidateAll runs last so that the first pass binds everything.
     */
    private AmountInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (LinearLayoutCompat) bindings[10], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[11],
                (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[4]);
        this.mFrame = (FrameLayout) bindings[0];
        this.mFrame.setTag(null);
        this.mTitleText = (TextView) bindings[1];
        this.mTitleText.setTag(null);
        this.mSubtitleText = (TextView) bindings[2];
        this.mSubtitleText.setTag(null);
        this.mHintText = (TextView) bindings[3];
        this.mHintText.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel4.setTag(null);
        this.tvLabel5.setTag(null);
        this.tvLabel6.setTag(null);
        this.tvLabel7.setTag(null);
        this.tvLabel8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
