/*
 * Binds a confirmation layout to a CreditConfirmViewModel: eight plain texts and commands, two
 * observable amount texts and a loading flag that swaps content for progress. The three
 * observables use local ids 0 (loading), 1 (digitalAmountText) and 2 (fiatAmountText). A change in
 * one sets a single bit through onFieldChange, so only that part is redone. setViewModel (0x8) and
 * invalidateAll (0x10) refresh everything. executeBindings reads values under combined masks
 * first, then applies them to views in separate blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.otc.credit.CreditConfirmViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ProgressInfoBinding extends ProgressDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The divider and progress bar are found by id, filling slots 10 and 11, and go only to the
     * superclass.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.v_line, 10);
        viewsWithIds.put(R.id.progress, 11);
    }
    // views
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView labelText;

    // dirty flag: bits 0-2 observed fields, bit 3 view model, bit 4 invalidate all
    private long mDirtyFlags = -1L;

    public ProgressInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 9 are tagged views, 10 and 11 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private ProgressInfoBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Three observable fields are tracked. Seven views go to the superclass, including the
        // ProgressBar from slot 11 and the divider from slot 10.
        super(bindingComponent, root, 3
                , (android.widget.ProgressBar) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (com.callalio.app.ui.widget.AlphaTextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[10]
                );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.valueText = (android.widget.TextView) bindings[3];
        this.valueText.setTag(null);
        this.labelText = (android.widget.TextView) bindings[5];
        this.labelText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[7];
        this.titleText.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[9];
        this.contentLayout.setTag(null);
        // These five are superclass fields set by the super call, so clearing their tags has to
        // follow it.
        this.valueView.setTag(null);
        this.alphaText.setTag(null);
        this.leftText.setTag(null);
        this.centerText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one view model.
        CreditConfirmViewModel viewModel = this.viewModel;
        java.lang.String viewModelFiatAmountText = null;
        java.lang.String viewModelDigitalAmountText = null;
        java.lang.String viewModelCancelText = null;
        java.lang.String viewModelPayText = null;
        java.lang.String viewModelIdentifyTitle = null;
        BindingCommand viewModelConfirmTitleOnClickCommand = null;
        java.lang.String viewModelAccountTxt = null;
        java.lang.String viewModelTitle = null;
        BindingCommand viewModelBackCommand2 = null;
        java.lang.String viewModelConfirmText = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewINVISIBLEViewVISIBLE = 0;

        // 0x1f spans all five input bits described on mDirtyFlags.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x18 (view model or full rebind): these eight are plain fields that no observable
            // change re-reads.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelCancelText = viewModel.cancelText;
                viewModelPayText = viewModel.payText;
                viewModelIdentifyTitle = viewModel.agreementText;
                viewModelConfirmTitleOnClickCommand = viewModel.agreementCommand;
                viewModelAccountTxt = viewModel.riskText;
                viewModelTitle = viewModel.titleText;
                viewModelBackCommand2 = viewModel.backCommand2;
                viewModelConfirmText = viewModel.confirmText;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                // Re-points listener id 0 at the current loading field; with a null view model the
                // registration is dropped and loading reads as false.
                updateRegistration(0, viewModelLoading);

                boolean viewModelLoadingBoolean0 = false;
                if (viewModelLoading != null) {
                    viewModelLoadingBoolean0 = viewModelLoading.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelLoadingBoolean0) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // Worked case: loading true gives contentLayout VISIBLE and alphaText INVISIBLE;
                // false gives contentLayout GONE and alphaText VISIBLE. INVISIBLE keeps
                // alphaText's space in the layout while it is hidden.
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingBoolean0) ? (View.VISIBLE) : (View.GONE));
                viewModelLoadingViewINVISIBLEViewVISIBLE = ((viewModelLoadingBoolean0) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelDigitalAmount = null;
                if (viewModel != null) {
                    viewModelDigitalAmount = viewModel.digitalAmountText;
                }
                // Listener id 1; its change bit 0x2 matches only mask 0x1a, so only this read and
                // the labelText update re-run.
                updateRegistration(1, viewModelDigitalAmount);

                if (viewModelDigitalAmount != null) {
                    viewModelDigitalAmountText = viewModelDigitalAmount.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> viewModelFiatAmount = null;
                if (viewModel != null) {
                    viewModelFiatAmount = viewModel.fiatAmountText;
                }
                // Listener id 2; its change bit 0x4 matches only mask 0x1c, driving the valueText
                // update below.
                updateRegistration(2, viewModelFiatAmount);

                if (viewModelFiatAmount != null) {
                    viewModelFiatAmountText = viewModelFiatAmount.get();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Clicks on the root layout run backCommand2.
            ViewAdapter.onClickCommand(this.root, viewModelBackCommand2, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.valueView, viewModelIdentifyTitle);
            TextViewBindingAdapter.setText(this.alphaText, viewModelPayText);
            // alphaText carries both payText and the click handler for agreementCommand.
            ViewAdapter.onClickCommand(this.alphaText, viewModelConfirmTitleOnClickCommand, false);
            TextViewBindingAdapter.setText(this.leftText, viewModelCancelText);
            TextViewBindingAdapter.setText(this.centerText, viewModelConfirmText);
            TextViewBindingAdapter.setText(this.rightText, viewModelAccountTxt);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelFiatAmountText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelDigitalAmountText);
        }
        // Visibility is applied only under mask 0x19, so text-only changes never touch it.
        if ((dirtyFlags & 0x19L) != 0) {
            this.contentLayout.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
            this.alphaText.setVisibility(viewModelLoadingViewINVISIBLEViewVISIBLE);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((CreditConfirmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CreditConfirmViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in every mask, so a new view model refreshes all values and re-registers all
            // three listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id picks the handler, matching the ids given to updateRegistration: 0 loading,
        // 1 digitalAmountText, 2 fiatAmountText.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShow(androidx.databinding.ObservableBoolean ViewModelShow, int fieldId) {
        // Only fieldId 0, the whole-value change reported on set, marks the binding dirty;
        // returning true schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 re-runs just the loading branch (mask 0x19) and the two visibility
                    // updates.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 matches mask 0x1a, updating labelText only.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 matches mask 0x1c, updating valueText only.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

}
