/*
 * Data binding that connects a RechargeWithdrawViewModel to a refreshable coin screen. It captures
 * sixteen views from the inflated layout, wires click commands and a refresh/load-more pair, and
 * mirrors four observable view-model fields into texts and one visibility. Every change goes
 * through mDirtyFlags: setViewModel, invalidateAll and the onChange handlers set bits under the
 * instance lock, and the framework's rebind then runs executeBindings. executeBindings takes and
 * clears those bits and updates only the views whose bits are set. It also calls
 * updateRegistration, which subscribes this binding to the observable fields, so observation
 * starts only with the first bind pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.callalio.app.BR;

public class CoinDetailBinding5 extends RefreshTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by resource id rather than by binding tag, each paired with its slot in the
     * bindings array passed to the private constructor.
     */
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        viewsWithIds.put(com.callalio.app.R.id.rl_title, 12);
        viewsWithIds.put(com.callalio.app.R.id.tv_line, 13);
        viewsWithIds.put(com.callalio.app.R.id.rly_contain, 14);
        viewsWithIds.put(com.callalio.app.R.id.tv_mi_line, 15);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView icon;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView priceText;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView sideText;
    @NonNull
    private final android.widget.RelativeLayout filterLayout;

    // bits 0-3: observed view model fields, bit 4: view model, bit 5: full rebind
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the view tree under root and fills a 16-slot array, with slots 12 to 15
     * coming from viewsWithIds, then hands the array to the private constructor.
     */
    public CoinDetailBinding5(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }
    private CoinDetailBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding can register, matching local field
        // ids 0 to 3 in onFieldChange and updateRegistration; the listed array slots become views
        // held by the superclass.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The same setTag(null) is applied to every captured view, including the superclass views
        // below, so none keeps the tag that mapBindings read.
        this.rootLayout.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[3];
        this.priceText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[5];
        this.nameText.setTag(null);
        this.sideText = (android.widget.TextView) bindings[6];
        this.sideText.setTag(null);
        this.filterLayout = (android.widget.RelativeLayout) bindings[9];
        this.filterLayout.setTag(null);
        this.mainList.setTag(null);
        this.secondList.setTag(null);
        this.refreshLayout.setTag(null);
        this.labelText.setTag(null);
        this.actionText.setTag(null);
        // setRootTag links the root view back to this binding so the binding can be looked up from
        // the view.
        setRootTag(root);
        // This first full rebind is what first reads the view model and registers the observable
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.coin.RechargeWithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is part of every mask in executeBindings except the layout-manager one, so
     * commands, texts and visibility are all recomputed from the new model; observers of this
     * binding are then notified with property id 15.
     */
    public void setViewModel(@Nullable com.callalio.app.ui.vm.coin.RechargeWithdrawViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // fieldId 0 is the whole-value notification sent when the field is set; other ids are
        // ignored. Example: coinTitle.set(...) adds bit 0x1 only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        // Same pattern for filterVisible, recorded in bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // Same pattern for typeTitle, recorded in bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPrice, int fieldId) {
        // Same pattern for historyTitle, recorded in bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a field change that arrives
        // during this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshDataCommand = null;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelPriceGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDepositHelpCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCancelCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectCoinCommand = null;
        com.callalio.app.ui.vm.coin.RechargeWithdrawViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelIconCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSureCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelChoseTypeExpandCommand = null;
        int viewModelFlagViewVISIBLEViewGONE = 0;

        // 0x3f covers all six meaningful bits. Each block below tests its own field bit together
        // with 0x10 and 0x20, so a field is re-read when it changed, when the model was replaced,
        // or on a full rebind. Example: after only historyTitle changes, dirtyFlags is 0x8; 0x38
        // matches, but 0x31, 0x32, 0x34 and 0x30 do not, so only nameText's text is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Commands are plain fields, not observables, so they are re-read only when the model
            // is set or on a full rebind; a null model leaves every command null.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    viewModelIconCommand = viewModel.reloadCommand;
                    viewModelSelectCoinCommand = viewModel.selectCoinCommand;
                    viewModelRefreshDataCommand = viewModel.refreshCommand;
                    viewModelSureCommand = viewModel.searchCommand;
                    // searchCommand feeds both the nameText click and the load-more callback.
                    viewModelLoadMoreCommand = viewModel.searchCommand;
                    viewModelChoseTypeExpandCommand = viewModel.toggleFilterCommand;
                    viewModelCancelCommand = viewModel.closeFilterCommand;
                    viewModelDepositHelpCommand = viewModel.depositHelpCommand;
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

                    if (viewModel != null) {
                        viewModelTitle = viewModel.coinTitle;
                    }
                    // Registering under slot 0 subscribes this binding to coinTitle and drops any
                    // earlier subscription in that slot; with a null model it only unsubscribes.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelFlag = null;
                    // Defaults to false, so a null model or a null filterVisible hides the filter
                    // layout.
                    boolean viewModelFlagGet = false;

                    if (viewModel != null) {
                        viewModelFlag = viewModel.filterVisible;
                    }
                    updateRegistration(1, viewModelFlag);


                    if (viewModelFlag != null) {
                        viewModelFlagGet = viewModelFlag.get();
                    }

                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelFlagGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // Example: filterVisible true gives View.VISIBLE; false gives View.GONE, which
                    // removes the layout from the arrangement instead of leaving blank space.
                    viewModelFlagViewVISIBLEViewGONE = ((viewModelFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelName = null;

                    if (viewModel != null) {
                        viewModelName = viewModel.typeTitle;
                    }
                    updateRegistration(2, viewModelName);


                    if (viewModelName != null) {
                        viewModelNameGet = viewModelName.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelPrice = null;

                    if (viewModel != null) {
                        viewModelPrice = viewModel.historyTitle;
                    }
                    updateRegistration(3, viewModelPrice);


                    if (viewModelPrice != null) {
                        viewModelPriceGet = viewModelPrice.get();
                    }
            }
        }
        // Views are written only after all values are gathered; command bindings run only for a
        // new model or a full rebind, with refreshCommand for pull-to-refresh and searchCommand
        // for load-more.
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.icon, viewModelIconCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceText, viewModelDepositHelpCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.nameText, viewModelSureCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.sideText, viewModelChoseTypeExpandCommand, false);
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshDataCommand, viewModelLoadMoreCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelText, viewModelSelectCoinCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionText, viewModelCancelCommand, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // titleText shows typeTitle, and a null value is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // nameText shows historyTitle, so it is refreshed under bit 0x8.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.filterLayout.setVisibility(viewModelFlagViewVISIBLEViewGONE);
        }
        // The layout managers depend on no model value, so they are installed only on a full
        // rebind, which the constructor triggers once.
        if ((dirtyFlags & 0x20L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mainList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.secondList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // labelText shows coinTitle and is updated under bit 0x1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelTitleGet);
        }
    }
}
