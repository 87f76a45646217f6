/*
 * Binds a position-detail screen's views to a PlanOrderViewModel. Each of ten observable fields on
 * the model owns one dirty bit, the model variable owns bit 0x400 and a full invalidation owns bit
 * 0x800, and executeBindings rewrites only the views whose bits are set. Observable changes arrive
 * through onFieldChange, while setViewModel and invalidateAll mark bits and request a rebind; the
 * framework later runs executeBindings, which re-registers listeners on whatever observables the
 * current model holds. The isLong value picks which color and background are read for the side
 * text, and loading switches the visibility of two views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.PlanOrderViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractOrderDetailBinding extends ListPageBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the seven views found by id to slots 17 to 23 of the 24-slot array that mapBindings
     * builds in the constructor; slots 0 to 16 are filled with views located by their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_top, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.v_line, 19);
        sViewsWithIds.put(R.id.sv_content, 20);
        sViewsWithIds.put(R.id.cl_info, 21);
        sViewsWithIds.put(R.id.tv_force, 22);
        sViewsWithIds.put(R.id.progress, 23);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout21;
    /**
     * Clickable container that receives the info command and whose visibility follows the loading
     * flag.
     */
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    private final TextView titleText5;
    // bit set of pending binding updates
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view once and fills a 24-slot array, which the private
     * constructor then unpacks into typed fields.
     */
    public ContractOrderDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 10 as the count of observed fields, which matches local ids 0 to 9 used by
     * updateRegistration and onFieldChange; each cast must match the layout's view type or
     * construction throws ClassCastException.
     */
    private ContractOrderDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (com.callalio.app.ui.widget.AlphaTextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[17]
            );
        // Each setTag(null) clears the marker tag that mapBindings used to find that view.
        this.backIcon.setTag(null);
        this.rootLayout21 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout21.setTag(null);
        this.infoLayout = (android.widget.LinearLayout) bindings[15];
        this.infoLayout.setTag(null);
        this.titleText5 = (android.widget.TextView) bindings[3];
        this.titleText5.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.searchText.setTag(null);
        this.infoText2.setTag(null);
        this.infoText3.setTag(null);
        this.infoText4.setTag(null);
        this.infoText5.setTag(null);
        this.infoText6.setTag(null);
        this.infoText7.setTag(null);
        this.infoText8.setTag(null);
        this.infoText9.setTag(null);
        this.infoText10.setTag(null);
        this.infoText11.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x800, yet every mask tested in executeBindings includes it, so
                // the next pass refreshes every view; for example 0x800 & 0xc01 is nonzero, so
                // titleText5 is rewritten. It assigns rather than ORs, dropping any single-field
                // bits, which the full pass covers anyway.
                mDirtyFlags = 0x800L;
        }
        // requestRebind only schedules the work; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed; executeBindings zeroes the field, after which
        // this returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view-model variable id is accepted; any other id returns false, telling the
        // caller the variable does not belong to this layout, and a value of the wrong type throws
        // ClassCastException from the cast.
        if (BR.viewModel == variableId) {
            setViewModel((PlanOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PlanOrderViewModel ViewModel) {
        // Stores the model in the inherited field before marking bit 0x400, so the next pass reads
        // the new model; null is allowed and leaves every bound text null.
        this.viewModel = ViewModel;
        synchronized(this) {
                // Bit 0x400 is part of every field mask (0xc01, 0xc02 and so on), so a new model
                // refreshes all of its views, but not the layout-manager block, which tests 0x800
                // alone.
                mDirtyFlags |= 0x400L;
        }
        // Notifies listeners of property id 15 before scheduling the rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateRegistration, so ids 0 to 9
        // here must name the same observables there; any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onField1Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onField2Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onField3Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onField4Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onField5Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onField6Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onField7Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onField8Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onField9Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 is what ObservableField and ObservableBoolean report for a whole-value
     * change; other property ids are ignored. Returning true makes the base binding request a
     * rebind, and bit 0x1 limits the next pass to the blocks whose mask includes it, here the one
     * that sets titleText5.
     */
    private boolean onField0Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelSymbolText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onField1Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onField2Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onField3Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelSideText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns the long/short choice of text color and background for infoText11.
     */
    private boolean onField4Changed(androidx.databinding.ObservableBoolean ViewModelIsLong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 recomputes both visibilities that depend on the loading flag.
     */
    private boolean onField5Changed(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onField6Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onField7Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelCancelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is tested through mask 0xd00, which is 0x100 plus the two model bits 0x400 and
     * 0x800, and updates infoText8.
     */
    private boolean onField8Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelCloseAllText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is the highest observable bit; mask 0xe00 pairs it with the two model bits.
     */
    private boolean onField9Changed(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that lands during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local, so every block in this pass uses the same instance
        // even if setViewModel runs meanwhile.
        com.callalio.bz_futures.contract.viewmodel.PlanOrderViewModel viewModel = this.viewModel;
        // Each local starts as null, false or 0, and that default is what reaches the views when
        // the model or one of its observables is null.
        java.lang.String viewModelSideTextGet = null;
        boolean viewModelIsLongGet = false;
        java.lang.String viewModelQuantityText = null;
        java.lang.String viewModelAmountTextGet = null;
        int searchTextVisibility = 0;
        java.lang.String viewModelOrderNoText = null;
        java.lang.String viewModelTypeText = null;
        int infoLayoutVisibility = 0;
        java.lang.String viewModelStatusTextGet = null;
        java.lang.String viewModelSymbolTextGet = null;
        java.lang.String viewModelCancelTextGet = null;
        java.lang.String viewModelTimeTextGet = null;
        java.lang.String viewModelCloseAllTextGet = null;
        java.lang.String viewModelPriceTextGet = null;
        BindingCommand viewModelBackCommand = null;
        BindingCommand viewModelInfoCommand = null;
        BindingCommand viewModelTpslCommand = null;
        BindingCommand viewModelDismissCommand = null;
        androidx.databinding.ObservableBoolean viewModelIsLong = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelCancelText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatusText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSymbolText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAmountText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSideText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCloseAllText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeText = null;
        Drawable viewModelShortBackground = null;
        int viewModelShortColor = 0;
        int viewModelLongColor = 0;
        Drawable viewModelLongBackground = null;
        int sideTextColor = 0;
        Drawable sideTextBackground = null;

        // 0xfff covers the ten observable bits plus 0x400 and 0x800; the higher branch bits are
        // set only inside this pass, on the local copy.
        if ((dirtyFlags & 0xfffL) != 0) {


            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.symbolText
                        viewModelSymbolText = viewModel.marginModeText;
                    }
                    // updateRegistration moves the slot-0 listener to the current observable and
                    // drops the one held from a previous model; with null it only unregisters, so
                    // later changes to the old model's field no longer trigger a pass.
                    updateRegistration(0, viewModelSymbolText);


                    if (viewModelSymbolText != null) {
                        // read viewModel.symbolText.get()
                        viewModelSymbolTextGet = viewModelSymbolText.get();
                    }
            }
            // Commands and plain label strings are not observable, so they are reread only when
            // the model changes or on a full invalidation.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // The same dismiss command is read twice and later bound to both backIcon
                        // and searchText.
                        viewModelBackCommand = viewModel.getDismissCommand();
                        viewModelInfoCommand = viewModel.noopCommand;
                        viewModelOrderNoText = viewModel.priceLabelPrefix;
                        viewModelQuantityText = viewModel.quantityLabel;
                        viewModelDismissCommand = viewModel.getDismissCommand();
                        viewModelTypeText = viewModel.closeAllLabel;
                        viewModelTpslCommand = viewModel.getTpslCommand();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.priceText
                        viewModelPriceText = viewModel.lastPriceText;
                    }
                    // Slot 1 must match the case 1 handler, which marks bit 0x2, the bit this
                    // block's mask 0xc02 tests.
                    updateRegistration(1, viewModelPriceText);


                    if (viewModelPriceText != null) {
                        // read viewModel.priceText.get()
                        viewModelPriceTextGet = viewModelPriceText.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amountText
                        viewModelAmountText = viewModel.accountGlText;
                    }
                    updateRegistration(2, viewModelAmountText);


                    if (viewModelAmountText != null) {
                        // read viewModel.amountText.get()
                        viewModelAmountTextGet = viewModelAmountText.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sideText
                        viewModelSideText = viewModel.directionText;
                    }
                    updateRegistration(3, viewModelSideText);


                    if (viewModelSideText != null) {
                        // read viewModel.sideText.get()
                        viewModelSideTextGet = viewModelSideText.get();
                    }
            }
            // The isLong value must be read here because the branch bits it sets are tested by the
            // blocks that follow this section.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLong
                        viewModelIsLong = viewModel.isLongPosition;
                    }
                    updateRegistration(4, viewModelIsLong);


                    if (viewModelIsLong != null) {
                        // read viewModel.isLong.get()
                        viewModelIsLongGet = viewModelIsLong.get();
                    }
                if ((dirtyFlags & 0xc10L) != 0) {
                    // mark which side's color and background are read below
                    if (viewModelIsLongGet) {
                            // Long sets 0x8000 and 0x20000 to request the long color and long
                            // background, and short sets 0x4000 and 0x10000 instead, so only the
                            // chosen pair is read from the model.
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(5, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModelLoadingGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // while loading the search text is gone and the info layout is shown
                    searchTextVisibility = ((viewModelLoadingGet) ? (View.GONE) : (View.VISIBLE));
                    infoLayoutVisibility = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.costText;
                    }
                    updateRegistration(6, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.get()
                        viewModelStatusTextGet = viewModelStatusText.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelText
                        viewModelCancelText = viewModel.leverText;
                    }
                    updateRegistration(7, viewModelCancelText);


                    if (viewModelCancelText != null) {
                        // read viewModel.cancelText.get()
                        viewModelCancelTextGet = viewModelCancelText.get();
                    }
            }
            // Mask 0xd00 is bit 0x100 plus the two model bits.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.closeAllText
                        viewModelCloseAllText = viewModel.holdAmountText;
                    }
                    updateRegistration(8, viewModelCloseAllText);


                    if (viewModelCloseAllText != null) {
                        // read viewModel.closeAllText.get()
                        viewModelCloseAllTextGet = viewModelCloseAllText.get();
                    }
            }
            // Mask 0xe00 is bit 0x200 plus the two model bits.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeText
                        viewModelTimeText = viewModel.forceCloseText;
                    }
                    updateRegistration(9, viewModelTimeText);


                    if (viewModelTimeText != null) {
                        // read viewModel.timeText.get()
                        viewModelTimeTextGet = viewModelTimeText.get();
                    }
            }
        }
        // These four reads run only for branch bits set while handling isLong in this pass, so
        // with isLong true only the long color and leftTabBackground are fetched, and none are
        // fetched when isLong was not reconsidered.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shortBackground
                    viewModelShortBackground = viewModel.rightTabBackground;
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shortColor
                    viewModelShortColor = viewModel.textWhiteColor;
                }
        }
        if ((dirtyFlags & 0x8000L) != 0) {

                // Both branches read textWhiteColor, so only the background source differs between
                // long and short.
                if (viewModel != null) {
                    // read viewModel.longColor
                    viewModelLongColor = viewModel.textWhiteColor;
                }
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.longBackground
                    viewModelLongBackground = viewModel.leftTabBackground;
                }
        }
        // Worked case: isLong true gives sideTextColor = textWhiteColor and sideTextBackground =
        // leftTabBackground; false gives textWhiteColor and rightTabBackground; a null model
        // leaves 0 and null.
        if ((dirtyFlags & 0xc10L) != 0) {

                sideTextColor = ((viewModelIsLongGet) ? (viewModelLongColor) : (viewModelShortColor));
                sideTextBackground = ((viewModelIsLongGet) ? (viewModelLongBackground) : (viewModelShortBackground));
        }
        // Click commands and static labels are written together under the model mask; a null model
        // passes null commands and null text.
        if ((dirtyFlags & 0xc00L) != 0) {

            ViewAdapter.onClickCommand(this.backIcon, viewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.infoLayout, viewModelInfoCommand, false);
            ViewAdapter.onClickCommand(this.titleText, viewModelTpslCommand, false);
            ViewAdapter.onClickCommand(this.searchText, viewModelDismissCommand, false);
            TextViewBindingAdapter.setText(this.infoText3, viewModelOrderNoText);
            TextViewBindingAdapter.setText(this.infoText6, viewModelQuantityText);
            TextViewBindingAdapter.setText(this.infoText9, viewModelTypeText);
        }
        // Example: loading true makes infoLayout VISIBLE and searchText GONE; loading false or a
        // null model gives the reverse.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.infoLayout.setVisibility(infoLayoutVisibility);
            this.searchText.setVisibility(searchTextVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.titleText5, viewModelSymbolTextGet);
        }
        // Only a full invalidation installs the linear layout manager, so swapping the model
        // leaves the recycler's manager unchanged.
        if ((dirtyFlags & 0x800L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.infoText2, viewModelCancelTextGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.infoText4, viewModelPriceTextGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.infoText5, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.infoText7, viewModelTimeTextGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            TextViewBindingAdapter.setText(this.infoText8, viewModelCloseAllTextGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.infoText10, viewModelAmountTextGet);
        }
        // The background and color of infoText11 follow isLong, while its text follows the side
        // observable under its own mask, so either can update without the other.
        if ((dirtyFlags & 0xc10L) != 0) {

            ViewBindingAdapter.setBackground(this.infoText11, sideTextBackground);
            this.infoText11.setTextColor(sideTextColor);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.infoText11, viewModelSideTextGet);
        }
    }
}
