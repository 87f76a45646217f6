/*
 * Binds a four-row picker (spot, otc, copy, drv) to a PnlTypeDialog. Each row gets a click
 * command, and the row matching the dialog's selected type shows its icon and a filled background.
 * Three stored dirty bits drive this: 0x1 when the observed selectedType changes, 0x2 when a view
 * model is set, and 0x4 from invalidateAll. executeBindings snapshots and clears those bits and
 * recomputes the selection for any of them, but it rereads commands and texts only on 0x2 or 0x4.
 * The selectedType field sits in local slot 0, so its changes return through onFieldChange.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.bz_futures.contract.view.dialog.PnlTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PnlTypeDialog.PnlType;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractDialogBinding extends ImageDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id table, mapBindings finds the 12 views only through their binding tags. Slot 0 is
     * the root and slot 1 is the icon held by the superclass.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout root;

    @NonNull
    private final TextView otcText;
    @NonNull
    private final ImageView drvIcon;
    @NonNull
    private final LinearLayout spotLayout;
    @NonNull
    private final ImageView spotIcon;
    @NonNull
    private final LinearLayout otcLayout;
    @NonNull
    private final ImageView otcIcon;
    @NonNull
    private final LinearLayout copyLayout;
    @NonNull
    private final TextView copyText;
    @NonNull
    private final ImageView copyIcon;
    @NonNull
    private final LinearLayout drvLayout;

    /**
     * -1 keeps hasPendingBindings true until the first pass. After that, only bits 0x1, 0x2 and
     * 0x4 are ever stored in this field.
     */
    private long dirtyFlags = -1;

    public ContractDialogBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private boolean onChangeSelectedType(ObservableField<PnlType> selectedType, int fieldId) {
        // Only fieldId 0, the whole-value change, marks selectedType dirty, and returning true
        // lets the base class schedule a rebind. Any other id returns false and leaves the flags
        // unchanged.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, matching the count of 1 passed to the superclass.
        switch (localFieldId) {
            case 0:
                return onChangeSelectedType((ObservableField<PnlType>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts. Any other id returns false, so the caller
        // knows the value was not consumed.
        if (3 == variableId) {
            setViewModel((PnlTypeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the dialog and sets 0x2, so the next pass rereads the commands and texts as well as
     * the selection, then requests a rebind. A null dialog leaves every row unselected and binds
     * null commands and texts.
     */
    @Override
    public void setViewModel(PnlTypeDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being written then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PnlTypeDialog viewModel = this.viewModel;
        PnlType selectedTypePnlType = null;
        boolean isCopy = false;
        boolean isDrv = false;
        boolean isOtc = false;
        String viewModelDescriptionString = null;
        BindingCommand viewModelOtcCommandColorStateHolder = null;
        BindingCommand viewModelCopyCommandColorStateHolder = null;
        BindingCommand viewModelDismissCommandColorStateHolder = null;
        Drawable otcBackground = null;
        BindingCommand viewModelDrvCommandColorStateHolder = null;
        boolean isSpot = false;
        int spotIconVisibility = 0;
        BindingCommand viewModelSpotCommandColorStateHolder = null;
        String viewModelTitleString = null;
        Drawable spotBackground = null;
        Drawable drvBackground = null;
        ObservableField<PnlType> selectedType = null;
        Drawable copyBackground = null;
        int drvIconVisibility = 0;
        int otcIconVisibility = 0;
        int copyIconVisibility = 0;

        // Any of the three bits recomputes the selection, since a new view model or a new selected
        // value can move the highlight.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read selectedType
                selectedType = viewModel.getSelectedType();
            }
            // Registration runs even when selectedType is null. Passing null clears slot 0, so a
            // previous view model's field stops triggering rebinds.
            updateRegistration(0, selectedType);


            if (selectedType != null) {
                // read viewModel.selectedType.get()
                selectedTypePnlType = selectedType.get();
            }
            // read selectedType == com.callalio.bz_futures.contract.view.dialog.ContractDialogViewModel$PnlType.Otc
            isOtc = (selectedTypePnlType) == (PnlType.Otc);
            // read selectedType == com.callalio.bz_futures.contract.view.dialog.ContractDialogViewModel$PnlType.Copy
            isCopy = (selectedTypePnlType) == (PnlType.Copy);
            // read selectedType == com.callalio.bz_futures.contract.view.dialog.ContractDialogViewModel$PnlType.Drv
            isDrv = (selectedTypePnlType) == (PnlType.Drv);
            // read selectedType == com.callalio.bz_futures.contract.view.dialog.ContractDialogViewModel$PnlType.Spot
            isSpot = (selectedTypePnlType) == (PnlType.Spot);
            if ((dirtyFlags & 0x7L) != 0) {
                if (isOtc) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isCopy) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isDrv) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isSpot) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                }
            }

            // Only the selected row gets the filled drawable. Example: with Copy selected,
            // copyLayout gets bg_color_fill_0_r8 and copyIcon is VISIBLE, while spot, otc and drv
            // get null backgrounds and INVISIBLE icons.
            if (isOtc) {
                otcBackground = AppCompatResources.getDrawable(this.otcLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            }
            if (isOtc) {
                otcIconVisibility = View.VISIBLE;
            }
            else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows do not change size as
                // the selection moves.
                otcIconVisibility = View.INVISIBLE;
            }
            if (isCopy) {
                copyBackground = AppCompatResources.getDrawable(this.copyLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            }
            if (isCopy) {
                copyIconVisibility = View.VISIBLE;
            }
            else {
                copyIconVisibility = View.INVISIBLE;
            }
            if (isDrv) {
                drvIconVisibility = View.VISIBLE;
            }
            else {
                drvIconVisibility = View.INVISIBLE;
            }
            if (isDrv) {
                drvBackground = AppCompatResources.getDrawable(this.drvLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            }
            if (isSpot) {
                spotIconVisibility = View.VISIBLE;
            }
            else {
                spotIconVisibility = View.INVISIBLE;
            }
            if (isSpot) {
                spotBackground = AppCompatResources.getDrawable(this.spotLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            }
        }
        // Commands and texts come from plain getters, not observables. They are reread only when a
        // view model is set (0x2) or on invalidateAll (0x4), never when only selectedType changed.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitleString = viewModel.getTitle();
                // read viewModel.copyCommand
                viewModelCopyCommandColorStateHolder = viewModel.getCopyCommand();
                // read viewModel.otcCommand
                viewModelOtcCommandColorStateHolder = viewModel.getOtcCommand();
                // read viewModel.dismissCommand
                viewModelDismissCommandColorStateHolder = viewModel.getDismissCommand();
                // read viewModel.description
                viewModelDescriptionString = viewModel.getDescription();
                // read viewModel.spotCommand
                viewModelSpotCommandColorStateHolder = viewModel.getSpotCommand();
                // read viewModel.drvCommand
                viewModelDrvCommandColorStateHolder = viewModel.getDrvCommand();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every row's background and icon are written on each selection pass, so a row that
            // lost the selection is reset rather than left highlighted.
            ViewBindingAdapter.setBackground(this.spotLayout, spotBackground);
            this.spotIcon.setVisibility(spotIconVisibility);
            ViewBindingAdapter.setBackground(this.otcLayout, otcBackground);
            this.otcIcon.setVisibility(otcIconVisibility);
            ViewBindingAdapter.setBackground(this.copyLayout, copyBackground);
            this.copyIcon.setVisibility(copyIconVisibility);
            ViewBindingAdapter.setBackground(this.drvLayout, drvBackground);
            this.drvIcon.setVisibility(drvIconVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The dismiss command goes on the superclass's icon, the description into otcText and
            // the title into copyText.
            ViewAdapter.onClickCommand(this.icon, viewModelDismissCommandColorStateHolder, false);
            TextViewBindingAdapter.setText(this.otcText, viewModelDescriptionString);
            ViewAdapter.onClickCommand(this.spotLayout, viewModelSpotCommandColorStateHolder, false);
            ViewAdapter.onClickCommand(this.otcLayout, viewModelOtcCommandColorStateHolder, false);
            ViewAdapter.onClickCommand(this.copyLayout, viewModelCopyCommandColorStateHolder, false);
            TextViewBindingAdapter.setText(this.copyText, viewModelTitleString);
            ViewAdapter.onClickCommand(this.drvLayout, viewModelDrvCommandColorStateHolder, false);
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
            // This assigns rather than ORs. 0x4 alone passes both the 0x7 and 0x6 masks, so the
            // next pass rebinds every view.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    private ContractDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observable slots, used by selectedType; bindings slot 1 is the
        // icon that the superclass keeps.
        super(bindingComponent, view, 1
                , (ImageView) bindings[1]
        );
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.icon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.otcText = (TextView) bindings[10];
        this.otcText.setTag(null);
        this.drvIcon = (ImageView) bindings[11];
        this.drvIcon.setTag(null);
        this.spotLayout = (LinearLayout) bindings[2];
        this.spotLayout.setTag(null);
        this.spotIcon = (ImageView) bindings[3];
        this.spotIcon.setTag(null);
        this.otcLayout = (LinearLayout) bindings[4];
        this.otcLayout.setTag(null);
        this.otcIcon = (ImageView) bindings[5];
        this.otcIcon.setTag(null);
        this.copyLayout = (LinearLayout) bindings[6];
        this.copyLayout.setTag(null);
        this.copyText = (TextView) bindings[7];
        this.copyText.setTag(null);
        this.copyIcon = (ImageView) bindings[8];
        this.copyIcon.setTag(null);
        this.drvLayout = (LinearLayout) bindings[9];
        this.drvLayout.setTag(null);
        setRootTag(view);
        // Runs after every view field is assigned. It sets 0x4 and requests the first bind.
        invalidateAll();
    }
}
