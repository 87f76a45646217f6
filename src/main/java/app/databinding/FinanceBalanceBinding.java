/*
 * Binds a finance balance layout to a FinanceIndexViewModel. The constructor finds the views once.
 * After that, each change is kept as a bit in mDirtyFlags and applied later in executeBindings.
 * Setting the view model or invalidating marks everything, so the next pass reads the view model's
 * strings, click commands and text size, and registers listeners on five observables. A later
 * change to one of those observables arrives through onFieldChange and sets only its own bit, so
 * the next pass refreshes just the views that read it. Flags are read and cleared under the
 * instance lock.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.finance.FinanceIndexViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.binding.RefreshBinder;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ChildRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Dirty bits: 0x1 annualization, 0x2 isEmpty, 0x4 totalValue, 0x8 totalProfit, 0x10
 * hideZeroAssets, 0x20 view model replaced, 0x40 full invalidate. Bits 0x80 to 0x400 are only ever
 * set on the local copy inside executeBindings, where they record which branch of a condition was
 * taken.
 */
public class FinanceBalanceBinding extends RefreshListBinding4 {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by resource id rather than by binding tag, and land in binding-array
     * slots 19 to 23. All five are handed to the superclass constructor instead of being kept
     * here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 19);
        sViewsWithIds.put(R.id.rl_title, 20);
        sViewsWithIds.put(R.id.cl_top, 21);
        sViewsWithIds.put(R.id.crv_finance_balance, 22);
        sViewsWithIds.put(R.id.crv_finance_list, 23);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvAction;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvTip;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final TextView tvCount;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final TextView tvFee;
    @NonNull
    private final TextView tvHint;
    @NonNull
    private final FrameLayout flContainer;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvWithdraw;
    @NonNull
    private final TextView tvTransferIn;
    @NonNull
    private final TextView tvDetail;
    @NonNull
    private final TextView tvHideZero;
    @NonNull
    private final TextView tvSwitch;

    // State for deferred execution
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree once and fills a 24-slot array. Tagged views occupy slots 0
     * to 18 and the id-mapped views occupy slots 19 to 23; the private constructor then picks
     * views out of that array by index.
     */
    public FinanceBalanceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FinanceBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding can listen to, matching local ids 0
        // to 4 in onFieldChange. bindings[4] becomes the superclass's refreshLayout.
        super(bindingComponent, root, 5
            , (LinearLayoutCompat) bindings[21]
            , (ChildRecyclerView) bindings[22]
            , (ChildRecyclerView) bindings[23]
            , (RelativeLayout) bindings[20]
            , (TwinklingRefreshLayout) bindings[4]
            , (android.view.View) bindings[19]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each view found by tag has that tag cleared once it has been captured into a field.
        this.rootLayout.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.tvAction = (android.widget.TextView) bindings[2];
        this.tvAction.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[3];
        this.tvAmount.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[10];
        this.tvTitle.setTag(null);
        this.tvTip = (android.widget.TextView) bindings[5];
        this.tvTip.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[11];
        this.tvSubtitle.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[6];
        this.tvCount.setTag(null);
        this.tvLabel = (android.widget.TextView) bindings[12];
        this.tvLabel.setTag(null);
        this.tvFee = (android.widget.TextView) bindings[7];
        this.tvFee.setTag(null);
        this.tvHint = (android.widget.TextView) bindings[8];
        this.tvHint.setTag(null);
        this.flContainer = (android.widget.FrameLayout) bindings[13];
        this.flContainer.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[9];
        this.tvStatus.setTag(null);
        this.tvWithdraw = (android.widget.TextView) bindings[14];
        this.tvWithdraw.setTag(null);
        this.tvTransferIn = (android.widget.TextView) bindings[15];
        this.tvTransferIn.setTag(null);
        this.tvDetail = (android.widget.TextView) bindings[16];
        this.tvDetail.setTag(null);
        this.tvHideZero = (android.widget.TextView) bindings[17];
        this.tvHideZero.setTag(null);
        this.tvSwitch = (android.widget.TextView) bindings[18];
        this.tvSwitch.setTag(null);
        // The refresh layout was also located by tag, so its tag is cleared even though the
        // superclass holds the reference.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * The flags are assigned rather than ORed. 0x40 is contained in every mask that
     * executeBindings tests, so one pass re-reads and re-applies every value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including the initial -1 before the constructor reaches
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted, and any other id returns false. A value of the wrong type
     * fails on the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FinanceIndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is contained in every mask, so a new view model reruns every block. With null, the
     * texts and commands are bound to null, the text size to 0, and tvSwitch is shown.
     */
    public void setViewModel(FinanceIndexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies this binding's own observers with property id 15 before the rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateRegistration: 0 annualization,
     * 1 isEmpty, 2 totalValue, 3 totalProfit, 4 hideZeroAssets, whatever the handler names say.
     * Returning true makes the framework request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what an observable sends when its whole value changes, as ObservableField.set
     * does. Any other property id is ignored and returns false, so no rebind is requested.
     */
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: totalProfit is set, so onFieldChange(3, ...) ORs in 0x8 and this pass starts with
     * dirtyFlags 0x8. Only the 0x68 blocks run: they re-read totalProfit and update tvSubtitle,
     * while the strings and commands are left as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under one lock, so a change that lands mid-pass sets a
            // fresh bit and schedules another pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FinanceIndexViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelAnnualization = null;
        String viewModelAnnualizationGet = null;
        ObservableBoolean viewModelIsEmpty = null;
        boolean viewModelIsEmptyGet = false;
        int viewModelIsEmptyVisibility = 0;
        ObservableField<String> viewModelTotalValue = null;
        String viewModelTotalValueGet = null;
        ObservableField<String> viewModelTotalProfit = null;
        String viewModelTotalProfitGet = null;
        ObservableBoolean viewModelHideZeroAssets = null;
        boolean viewModelHideZeroAssetsGet = false;
        Drawable viewModelBalanceIconUnselected = null;
        Drawable viewModelBalanceIconSelected = null;
        String viewModelAction = null;
        String viewModelAmount = null;
        String viewModelTitle = null;
        String viewModelTip = null;
        String viewModelFee = null;
        String viewModelHint = null;
        int viewModelTextSize = 0;
        String viewModelStatus = null;
        String viewModelWithdraw = null;
        String viewModelTransferIn = null;
        String viewModelDetail = null;
        String viewModelHideZero = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelRefreshIndexCommand = null;
        BindingCommand viewModelToggleHideZeroCommand = null;
        BindingCommand viewModelTransferInCommand = null;
        BindingCommand viewModelContainerCommand = null;
        BindingCommand viewModelTransferOutCommand = null;

        // Strings, commands and text size are plain fields, not observables, so they are re-read
        // only after setViewModel or invalidateAll. Later edits to them in the view model are not
        // seen until then.
        if ((dirtyFlags & 0x60L) != 0) {
            if(viewModel != null) {
                viewModelRefreshCommand = viewModel.refreshCommand;
                // read viewModel.getString(R.string.Web_0202_C8)
                viewModelHint = viewModel.getString(com.callalio.app.R.string.Web_0202_C8);
                viewModelRefreshIndexCommand = viewModel.refreshIndexCommand;
                viewModelWithdraw = viewModel.getString(com.callalio.app.R.string.Web_Common_Withdraw);
                // read viewModel.getString(R.string.Operation_0310_B4)
                viewModelTitle = viewModel.getString(com.callalio.app.R.string.Operation_0310_B4);
                // read viewModel.getString(R.string.Operation_0304_B5)
                viewModelAmount = viewModel.getString(com.callalio.app.R.string.Operation_0304_B5);
                viewModelToggleHideZeroCommand = viewModel.toggleHideZeroCommand;
                // read viewModel.getString(R.string.Operation_0310_B0)
                viewModelAction = viewModel.getString(com.callalio.app.R.string.Operation_0310_B0);
                // read viewModel.getString(R.string.Operation_0310_B3)
                viewModelStatus = viewModel.getString(com.callalio.app.R.string.Operation_0310_B3);
                // read viewModel.getString(R.string.Operation_0310_B2)
                viewModelFee = viewModel.getString(com.callalio.app.R.string.Operation_0310_B2);
                viewModelTransferInCommand = viewModel.agreeCommand;
                viewModelTextSize = viewModel.textSize;
                // read viewModel.getString(R.string.App_BalanceDetail_BalanceDetail)
                viewModelDetail = viewModel.getString(com.callalio.app.R.string.App_BalanceDetail_BalanceDetail);
                // read viewModel.getString(R.string.Operation_0310_B1)
                viewModelTip = viewModel.getString(com.callalio.app.R.string.Operation_0310_B1);
                viewModelContainerCommand = viewModel.inviteRewardCommand;
                viewModelTransferOutCommand = viewModel.transferOutCommand;
                // read viewModel.getString(R.string.App_BalanceOtc_TransferIn)
                viewModelTransferIn = viewModel.getString(com.callalio.app.R.string.App_BalanceOtc_TransferIn);
                // read viewModel.getString(R.string.Operation_0317_B20)
                viewModelHideZero = viewModel.getString(com.callalio.app.R.string.Operation_0317_B20);
            }
        }
        // updateRegistration moves slot 0's listener onto the current view model's annualization.
        // When the view model is null it passes null, which drops the listener left on a previous
        // view model.
        if ((dirtyFlags & 0x61L) != 0) {
            if(viewModel != null) {
                viewModelAnnualization = viewModel.annualization;
            }
            updateRegistration(0, viewModelAnnualization);


            if (viewModelAnnualization != null) {
                // read viewModel.annualization.get()
                viewModelAnnualizationGet = viewModelAnnualization.get();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            if(viewModel != null) {
                viewModelIsEmpty = viewModel.isEmpty;
            }
            updateRegistration(1, viewModelIsEmpty);


            if (viewModelIsEmpty != null) {
                // read viewModel.isEmpty.get()
                viewModelIsEmptyGet = viewModelIsEmpty.get();
            }


            // Marks the local branch bit 0x400 when the list is empty and 0x200 otherwise.
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelIsEmptyGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // An empty state, or no view model, gives false for the hide test here only when
            // isEmpty is missing; true hides tvSwitch with GONE, false shows it.
            viewModelIsEmptyVisibility = viewModelIsEmptyGet ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if(viewModel != null) {
                viewModelTotalValue = viewModel.totalValue;
            }
            updateRegistration(2, viewModelTotalValue);


            if (viewModelTotalValue != null) {
                // read viewModel.totalValue.get()
                viewModelTotalValueGet = viewModelTotalValue.get();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            if(viewModel != null) {
                viewModelTotalProfit = viewModel.totalProfit;
            }
            updateRegistration(3, viewModelTotalProfit);


            if (viewModelTotalProfit != null) {
                // read viewModel.totalProfit.get()
                viewModelTotalProfitGet = viewModelTotalProfit.get();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            if(viewModel != null) {
                viewModelHideZeroAssets = viewModel.hideZeroAssets;
            }
            updateRegistration(4, viewModelHideZeroAssets);


            if (viewModelHideZeroAssets != null) {
                // read viewModel.hideZeroAssets.get()
                viewModelHideZeroAssetsGet = viewModelHideZeroAssets.get();
            }


            // 0x100 is set when zero assets are hidden and 0x80 otherwise, so the blocks below
            // read only the icon for the branch taken.
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelHideZeroAssetsGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        if((dirtyFlags & 0x80L) != 0) {
                if(viewModel != null) {
                    viewModelBalanceIconUnselected = viewModel.balanceIconUnselected;
                }
        }
        if((dirtyFlags & 0x100L) != 0) {
                if(viewModel != null) {
                    viewModelBalanceIconSelected = viewModel.balanceIconSelected;
                }
        }
        // viewModelBalanceIconSelected is reused to hold the icon finally chosen. Example:
        // hideZeroAssets is false, so 0x80 is set and only the unselected icon is read; the
        // selected one stays null and the ternary yields the unselected icon.
        if ((dirtyFlags & 0x70L) != 0) {
            // read viewModel.hideZeroAssets.get() ? viewModel.balanceIconSelected : viewModel.balanceIconUnselected
            viewModelBalanceIconSelected = (viewModelHideZeroAssetsGet) ? viewModelBalanceIconSelected : viewModelBalanceIconUnselected;
        }

        // Applies every value read under 0x60 in one batch, so texts and click targets always come
        // from the same view model.
        if ((dirtyFlags & 0x60L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, viewModelRefreshCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.flContainer, viewModelContainerCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWithdraw, viewModelWithdraw);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransferIn, viewModelTransferIn);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTransferIn, viewModelTransferInCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, viewModelDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHideZero, viewModelHideZero);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHideZero, viewModelToggleHideZeroCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, viewModelAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, viewModelAmount);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAmount, viewModelTransferOutCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, viewModelTip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFee, viewModelFee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, viewModelHint);
            // The text size is an int taken straight from the view model, and 0 when the view
            // model is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvHint, viewModelTextSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelStatus);
            // Pull-to-refresh runs refreshIndexCommand, while a tap on ivIcon runs refreshCommand.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshIndexCommand, null);
        }
        // tvSubtitle shows totalProfit and is refreshed whenever bit 0x8, 0x20 or 0x40 is set.
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelTotalProfitGet);
        }
        // tvLabel shows annualization, which is observable slot 0.
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, viewModelAnnualizationGet);
        }
        // The icon chosen above becomes tvHideZero's left drawable, so it follows hideZeroAssets
        // each time that flag changes.
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvHideZero, viewModelBalanceIconSelected);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Only tvSwitch's visibility depends on isEmpty.
            this.tvSwitch.setVisibility(viewModelIsEmptyVisibility);
        }
        // tvCount shows totalValue, which is observable slot 2.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, viewModelTotalValueGet);
        }
    }
}
