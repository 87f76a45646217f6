/*
 * Binds a ScanLoginConfirmViewModel2 to a barcode scanner screen that has close and confirm image
 * buttons and a title. The title follows the observable headerText and the confirm image's
 * visibility follows the observable scanConfirmed. Both are re-registered in slots 0 and 1 during
 * binding, so their changes reach onFieldChange and set bit 0x1 or 0x2. setViewModel sets 0x4 and
 * invalidateAll sets 0x8, and executeBindings updates only the views whose mask overlaps the
 * snapshot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.ScanLoginConfirmViewModel2;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ScannerBinding extends BarcodeScanBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 4 and 5 hold the bar view and the DecoratedBarcodeView, which have no binding
        // expressions.
        viewIdMap.put(R.id.v_bar, 4);
        viewIdMap.put(R.id.zxing_barcode_scanner, 5);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView titleView;

    // 脏标记：0x1 showFlag，0x2 headerText，0x4 viewModel，0x8 全部刷新
    private long dirtyFlags = -1;

    public ScannerBinding(DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    /**
     * fieldId 0 is a whole-value change, as ObservableBoolean and ObservableField report it from
     * set; other ids request no rebind.
     */
    private boolean onChangeShowFlag(ObservableBoolean ShowFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @androidx.annotation.Nullable final Object object, final int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 is scanConfirmed and 1 is
        // headerText.
        switch (localFieldId) {
            case 0 :
                return onChangeShowFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        boolean variableSet;
        // Other variable ids return false, and a model of another type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ScanLoginConfirmViewModel2) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable final ScanLoginConfirmViewModel2 ViewModel) {
        // Assigned before bit 0x4 is set, so the rebind requested next reads the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock; bits set during the pass start a
        // new one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ScanLoginConfirmViewModel2 viewModel = this.viewModel;
        int viewModelShowFlagViewGONEViewVISIBLE;
        String viewModelHeaderTextGet;
        BindingCommand<Void> viewModelConfirmCommand;
        BindingCommand<Void> viewModelCloseCommand;

        // 0xf covers all four source bits; if none of them is set, no view is written.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means the confirm flag changed, the model is new, or a full refresh is running.
            long showFlagDirty = dirtyFlags & 0xdL;
            if (showFlagDirty != 0) {
                ObservableBoolean viewModelShowFlag = null;
                if (viewModel != null) {
                    viewModelShowFlag = viewModel.scanConfirmed;
                }
                // Moves the slot 0 observer onto the current flag, or drops it when the model or
                // the flag is null.
                updateRegistration(0, viewModelShowFlag);

                boolean viewModelShowFlagGet = false;
                if (viewModelShowFlag != null) {
                    viewModelShowFlagGet = viewModelShowFlag.get();
                }
                if (showFlagDirty != 0) {
                    if (viewModelShowFlagGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if (viewModelShowFlagGet) {
                    // Confirm shows only while showFlag is true, and a null viewModel or flag hides
                    // it.
                    viewModelShowFlagViewGONEViewVISIBLE = View.VISIBLE;
                } else {
                    viewModelShowFlagViewGONEViewVISIBLE = View.GONE;
                }
            } else {
                // This is a placeholder only. The visibility is applied under the same 0xd mask,
                // so this 0 never reaches the view.
                viewModelShowFlagViewGONEViewVISIBLE = 0;
            }

            // 0xc means a new model or a full refresh, which are the only cases where the commands
            // are reread and reapplied.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelCloseCommand = viewModel.closeCommand;
                viewModelConfirmCommand = viewModel.confirmCommand;
            } else {
                viewModelConfirmCommand = null;
                viewModelCloseCommand = null;
            }

            // 0xe means the header text changed, the model is new, or a full refresh is running.
            // Example: a headerText change alone gives flags 0x2, so 0xd and 0xc are clear,
            // visibility and clicks are left alone, and only the title is rewritten.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelHeaderText = null;
                if (viewModel != null) {
                    viewModelHeaderText = viewModel.headerText;
                }
                // A null field unregisters slot 1 and leaves the title null.
                updateRegistration(1, viewModelHeaderText);

                if (viewModelHeaderText != null) {
                    viewModelHeaderTextGet = viewModelHeaderText.get();
                } else {
                    viewModelHeaderTextGet = null;
                }
            } else {
                viewModelHeaderTextGet = null;
            }
        } else {
            viewModelShowFlagViewGONEViewVISIBLE = 0;
            viewModelConfirmCommand = null;
            viewModelHeaderTextGet = null;
            viewModelCloseCommand = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.closeImage, viewModelCloseCommand, false);

            ViewAdapter.onClickCommand(this.confirmImage, viewModelConfirmCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.confirmImage.setVisibility(viewModelShowFlagViewGONEViewVISIBLE);

        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelHeaderTextGet);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes the 0xd, 0xc and 0xe masks, so this one assignment reruns every
            // binding.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private ScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 local fields, for the two observables that executeBindings registers.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (View) bindings[4]
                , (DecoratedBarcodeView) bindings[5]
        );
        this.closeImage.setTag(null);
        this.confirmImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // Called last, so the first pass is a full refresh with both observers registered.
        invalidateAll();
    }

}
