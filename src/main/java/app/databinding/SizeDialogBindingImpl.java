/*
 * Binds an order-type picker layout to an OrderTypeDialog. The constructor resolves 23 views by
 * index, and setDialog or setVariable stores the dialog and marks it dirty; executeBindings later
 * pushes the dialog's values into the views. The subtitle LiveData, selected-type ObservableField
 * and title LiveData are registered as local fields 0, 1 and 2, and a change to one sets its bit
 * in mDirtyFlags through onFieldChange. mDirtyFlags is the shared state: writers set bits under
 * the instance lock, and executeBindings takes and clears them in one step, then updates only the
 * view groups whose masks match.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resource.LangManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

public class SizeDialogBindingImpl extends OrderDialogBinding  {

    /**
     * Both are null, so mapBindings fills the array only from views carrying binding tags, with no
     * included layouts and no id-only extras.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 subtitle LiveData, 0x2 selected type, 0x4 title LiveData, 0x8 dialog variable,
     * 0x10 full rebind. It starts all-ones, but the constructor's invalidateAll replaces that with
     * 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * The mboundViewN fields are views without their own binding field; N is the view's index in
     * the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final ConstraintLayout mboundView15;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final ConstraintLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ConstraintLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    public SizeDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 23-slot array indexed by each view's binding tag,
        // and the private constructor casts each slot to its expected type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SizeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, matching ids 0 to 2 in onFieldChange; the
        // seven views passed here are kept by the superclass constructor.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (AlphaTextView) bindings[22]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other use.
        this.ivQtyCheck.setTag(null);
        this.ivCountCheck.setTag(null);
        this.ivCostCheck.setTag(null);
        this.ivUsdtCheck.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSymbol((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelType((ObservableField<OrderTypeDialog.OrderType>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole value changed; other property ids are ignored. Bit 0x1 lies in
     * mask 0x19, so only the subtitle is re-read into mboundView5.
     */
    private boolean onChangeViewModelSymbol(androidx.lifecycle.MutableLiveData<String> ViewModelSymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in mask 0x1a, so the four check icons and row backgrounds are recomputed.
     */
    private boolean onChangeViewModelType(ObservableField<OrderTypeDialog.OrderType> ViewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies in mask 0x1c, so only the title in mboundView4 is refreshed.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Before setDialog this is null: every read is guarded, texts and commands stay null, the
        // optional rows stay VISIBLE and all four checks become INVISIBLE.
        OrderTypeDialog dialog = this.mDialog;
        Drawable usdtBackground = null;
        int usdtCheckVisibility = 0;
        Drawable qtyBackground = null;
        String title = null;
        String sheetTitle = null;
        Drawable countBackground = null;
        int extraTypesVisibility = 0;
        BindingCommand cancelClick = null;
        int qtyCheckVisibility = 0;
        BindingCommand costClick = null;
        BindingCommand qtyClick = null;
        BindingCommand usdtClick = null;
        BindingCommand countClick = null;
        int countCheckVisibility = 0;
        int costCheckVisibility = 0;
        Drawable costBackground = null;
        BindingCommand confirmClick = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData viewModelSheetTitle = null;
                if (dialog != null) {
                    viewModelSheetTitle = dialog.getSubtitleText();
                }
                // Registering slot 0 again moves the observer to whatever LiveData the current
                // dialog returns, and null drops the old one. LiveData updates reach the binding
                // only when a lifecycle owner is set on it.
                updateLiveDataRegistration(0, viewModelSheetTitle);

                if (viewModelSheetTitle != null) {
                    sheetTitle = (String) viewModelSheetTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                boolean qtyCountOnly = false;
                if (dialog != null) {
                    costClick = dialog.getCostCommand();
                    cancelClick = dialog.getDismissCommand();
                    // For example, usdMode true gives GONE, so the mboundView11 and mboundView15
                    // rows take no space, and false keeps them VISIBLE.
                    qtyCountOnly = dialog.getUsdMode();
                    qtyClick = dialog.getQtyCommand();
                    usdtClick = dialog.getUsdtCommand();
                    confirmClick = dialog.getConfirmCommand();
                    countClick = dialog.getCountCommand();
                }
                if(qtyCountOnly) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // the cost and usdt options are hidden when only qty and count are offered
                extraTypesVisibility = qtyCountOnly ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<OrderTypeDialog.OrderType> viewModelType = null;
                if (dialog != null) {
                    viewModelType = dialog.getSelectedType();
                }
                // Slot 1 is an ObservableField, so updateRegistration, not the LiveData variant,
                // attaches a property-changed callback.
                updateRegistration(1, viewModelType);

                OrderTypeDialog.OrderType selectedType = null;
                if (viewModelType != null) {
                    selectedType = viewModelType.get();
                }

                // At most one of the four is true, and none is when selectedType is null. Example:
                // ByCount sets isCount, so ivCountCheck becomes VISIBLE and mboundView7 gets the
                // filled background, while the other icons go INVISIBLE, keeping their space, and
                // their backgrounds are cleared to null.
                boolean viewModelTypeByUsdt = selectedType == OrderTypeDialog.OrderType.ByUsdt;
                boolean isCount = selectedType == OrderTypeDialog.OrderType.ByCount;
                boolean viewModelTypeByCost = selectedType == OrderTypeDialog.OrderType.ByCost;
                boolean viewModelTypeByQty = selectedType == OrderTypeDialog.OrderType.ByQty;
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelTypeByUsdt) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(isCount) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelTypeByCost) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelTypeByQty) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                }
            }

                // Each drawable is loaded with the context of the row it decorates.
                usdtBackground = viewModelTypeByUsdt
                        ? AppCompatResources.getDrawable(mboundView15.getContext(), R.drawable.bg_color_fill_0_r8)
                        : null;
                usdtCheckVisibility = viewModelTypeByUsdt ? (View.VISIBLE) : (View.INVISIBLE);
                countCheckVisibility = isCount ? (View.VISIBLE) : (View.INVISIBLE);
                countBackground = isCount
                        ? AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.bg_color_fill_0_r8)
                        : null;
                costCheckVisibility = viewModelTypeByCost ? (View.VISIBLE) : (View.INVISIBLE);
                costBackground = viewModelTypeByCost
                        ? AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.bg_color_fill_0_r8)
                        : null;
                qtyCheckVisibility = viewModelTypeByQty ? (View.VISIBLE) : (View.INVISIBLE);
                qtyBackground = viewModelTypeByQty
                        ? AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.bg_color_fill_0_r8)
                        : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData viewModelTitle = null;
                if (dialog != null) {
                    viewModelTitle = dialog.getTitleText();
                }
                updateLiveDataRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    title = (String) viewModelTitle.getValue();
                }
            }
        }
        // A change to 0x2 alone runs this block, so a type change updates icons and backgrounds
        // without rebinding clicks or texts.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.ivQtyCheck.setVisibility(qtyCheckVisibility);
            this.ivCountCheck.setVisibility(countCheckVisibility);
            this.ivCostCheck.setVisibility(costCheckVisibility);
            this.ivUsdtCheck.setVisibility(usdtCheckVisibility);
            ViewBindingAdapter.setBackground(this.mboundView11, costBackground);
            ViewBindingAdapter.setBackground(this.mboundView15, usdtBackground);
            ViewBindingAdapter.setBackground(this.mboundView3, qtyBackground);
            ViewBindingAdapter.setBackground(this.mboundView7, countBackground);
        }
        // Both the close icon and tvCancel are bound to cancelClick.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.ivClose, cancelClick, false);
            this.mboundView11.setVisibility(extraTypesVisibility);
            ViewAdapter.onClickCommand(this.mboundView11, costClick, false);
            this.mboundView15.setVisibility(extraTypesVisibility);
            ViewAdapter.onClickCommand(this.mboundView15, usdtClick, false);
            ViewAdapter.onClickCommand(this.mboundView3, qtyClick, false);
            ViewAdapter.onClickCommand(this.mboundView7, countClick, false);
            ViewAdapter.onClickCommand(this.tvCancel, cancelClick, false);
            ViewAdapter.onClickCommand(this.tvConfirm, confirmClick, false);
        }
        // Static labels are set only on 0x10, that is, after invalidateAll. setDialog does not
        // refresh them, so LangManager strings are fetched again only when invalidateAll runs.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, LangManager.getString2(R.string.Web_1111_D7));
            TextViewBindingAdapter.setText(this.mboundView13, LangManager.getString2(R.string.Web_1111_D8));
            TextViewBindingAdapter.setText(this.mboundView16, LangManager.getString2(R.string.App_0621_D0));
            TextViewBindingAdapter.setText(this.mboundView17, LangManager.getString2(R.string.App_0621_D1));
            TextViewBindingAdapter.setText(this.mboundView19, LangManager.getString2(R.string.Web_1111_D10));
            TextViewBindingAdapter.setText(this.mboundView2, LangManager.getString2(R.string.Web_1111_D1));
            TextViewBindingAdapter.setText(this.mboundView20, LangManager.getString2(R.string.Web_1111_D11));
            TextViewBindingAdapter.setText(this.mboundView8, LangManager.getString2(R.string.Web_1111_D5));
            TextViewBindingAdapter.setText(this.mboundView9, LangManager.getString2(R.string.Web_1111_D6));
            TextViewBindingAdapter.setText(this.tvCancel, LangManager.getString2(R.string.App_Common_Cancel));
            TextViewBindingAdapter.setText(this.tvConfirm, LangManager.getString2(R.string.App_Common_Confirm));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, title);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, sheetTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Check if mDirtyFlags != 0.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((OrderTypeDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(OrderTypeDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
