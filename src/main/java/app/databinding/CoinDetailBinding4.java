/*
 * Binds a FeeDeductionRulesViewModel to a detail layout: seven ObservableField<String> values feed
 * seven TextViews, and the model's backCommand becomes the click action of iconView. Setters and
 * observable change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes those bits and re-reads and re-applies only the values whose masks match. Each
 * observed field has its own bit, 0x80 marks a new view model and 0x100 a full rebind, so a mask
 * such as 0x181 means that field's own bit, a model change or a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.coin.FeeDeductionRulesViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Extends TitleBarBinding6, which receives the RelativeLayout from slot 9 and holds the inherited
 * viewModel field that setViewModel assigns.
 */
public class CoinDetailBinding4 extends TitleBarBinding6 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x100 before any binding
     * runs; zero means no binding is pending.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView symbolView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView changeView;
    @NonNull
    private final TextView highView;
    @NonNull
    private final TextView lowView;
    @NonNull
    private final TextView volumeView;

    public CoinDetailBinding4(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree into 10 slots: slots 0 to 8 are found by tag, and slot 9 by the
        // rl_title id registered in the static block.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CoinDetailBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the number of observable fields tracked, under local ids 0 to 6, by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (RelativeLayout) bindings[9]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tag-located view has its tag cleared once it is held in its field.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.symbolView = (TextView) bindings[3];
        this.symbolView.setTag(null);
        this.valueView = (TextView) bindings[4];
        this.valueView.setTag(null);
        this.changeView = (TextView) bindings[5];
        this.changeView.setTag(null);
        this.highView = (TextView) bindings[6];
        this.highView.setTag(null);
        this.lowView = (TextView) bindings[7];
        this.lowView.setTag(null);
        this.volumeView = (TextView) bindings[8];
        this.volumeView.setTag(null);
        setRootTag(root);
        // Queues the first full binding; the views show nothing from the view model until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone satisfies every mask in executeBindings, so
                // every observable is re-read and every view is rebound.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored, and false reports that this binding does not know it.
        if (BR.viewModel == variableId) {
            setViewModel((FeeDeductionRulesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 supplemental, 1 level, 2
        // dftDeductionIntroduction, 3 title, 4 dftDeduction, 5 supplementalInstruction, 6
        // levelIntroduction. The method names describe display slots, not these fields.
        switch (localFieldId) {
            case 0 :
                return onChangeLowText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSymbolText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeHighText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeChangeText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVolumeText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeValueText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLowText(ObservableField<String> LowText, int fieldId) {
        // ObservableField reports field id 0 when its whole value is replaced. Returning true
        // makes the base class schedule a rebind, and that rebind refreshes only views whose masks
        // include 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSymbolText(ObservableField<String> SymbolText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHighText(ObservableField<String> HighText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameText(ObservableField<String> NameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangeText(ObservableField<String> ChangeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVolumeText(ObservableField<String> VolumeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueText(ObservableField<String> ValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(FeeDeductionRulesViewModel viewModel) {
        // Bit 0x80 makes every mask re-read its value from the new model and move its registration
        // there. A null model clears all texts and the click command.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLowTextGet = null;
        java.lang.String viewModelSymbolTextGet = null;
        BindingCommand viewModelBackCommand = null;
        java.lang.String viewModelHighTextGet = null;
        java.lang.String viewModelNameTextGet = null;
        java.lang.String viewModelChangeTextGet = null;
        java.lang.String viewModelVolumeTextGet = null;
        java.lang.String viewModelValueTextGet = null;
        FeeDeductionRulesViewModel viewModel = this.viewModel;

        // bits 0x1-0x40 mark the observed texts, 0x80 a new view model, 0x100 a full rebind
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                // Example: when only supplemental changes, dirtyFlags is 0x1. Because 0x1 & 0x181
                // is nonzero, this block runs and lowView is updated; 0x1 & 0x188 is zero, so
                // nameView keeps its text.
                ObservableField<String> viewModelLowText = ((viewModel != null) ? viewModel.supplemental : null);
                // Moves the change listener for local id 0 to this observable, or drops it when
                // the model or the field is null.
                updateRegistration(0, viewModelLowText);
                if (viewModelLowText != null) {
                    viewModelLowTextGet = viewModelLowText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelSymbolText = ((viewModel != null) ? viewModel.level : null);
                updateRegistration(1, viewModelSymbolText);
                if (viewModelSymbolText != null) {
                    viewModelSymbolTextGet = viewModelSymbolText.get();
                }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                // backCommand is a plain field, not an observable, so it is re-read only when a
                // model is set or on a full rebind.
                viewModelBackCommand = ((viewModel != null) ? viewModel.backCommand : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelHighText = ((viewModel != null) ? viewModel.dftDeductionIntroduction : null);
                updateRegistration(2, viewModelHighText);
                if (viewModelHighText != null) {
                    viewModelHighTextGet = viewModelHighText.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelNameText = ((viewModel != null) ? viewModel.title : null);
                updateRegistration(3, viewModelNameText);
                if (viewModelNameText != null) {
                    viewModelNameTextGet = viewModelNameText.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> viewModelChangeText = ((viewModel != null) ? viewModel.dftDeduction : null);
                updateRegistration(4, viewModelChangeText);
                if (viewModelChangeText != null) {
                    viewModelChangeTextGet = viewModelChangeText.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelVolumeText = ((viewModel != null) ? viewModel.supplementalInstruction : null);
                updateRegistration(5, viewModelVolumeText);
                if (viewModelVolumeText != null) {
                    viewModelVolumeTextGet = viewModelVolumeText.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelValueText = ((viewModel != null) ? viewModel.levelIntroduction : null);
                updateRegistration(6, viewModelValueText);
                if (viewModelValueText != null) {
                    viewModelValueTextGet = viewModelValueText.get();
                }
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Installs the back command as iconView's click action, or clears it when the model is
            // null.
            ViewAdapter.onClickCommand(this.iconView, viewModelBackCommand, false);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Each view is written only when its own bit, 0x80 or 0x100 is set. A null value is
            // passed through as the text.
            TextViewBindingAdapter.setText(this.nameView, viewModelNameTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.symbolView, viewModelSymbolTextGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, viewModelValueTextGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.changeView, viewModelChangeTextGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.highView, viewModelHighTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.lowView, viewModelLowTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.volumeView, viewModelVolumeTextGet);
        }
    }
    // Static block

static {

    // There are no included layouts; only rl_title needs an id lookup, and it lands in slot 9,
    // which the constructor hands to the superclass.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.callalio.app.R.id.rl_title, 9);
}
}
