/*
 * Binds a FundProfitViewModel2 to a refreshable list page with a close icon, three title texts and
 * a list. Nothing is observed, so only setViewModel or a full invalidation marks work.
 * executeBindings then copies titles and commands from the model into the views and wires
 * pull-to-refresh and load-more. The list's layout manager and divider are set only on full
 * invalidation. Tagged views stay here, while the rest, including the id-found ones, go to the
 * parent.
 */
package app.databinding;
import com.callalio.app.BR;

public class SingleItemBinding extends RefreshListBinding18 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 7 to 9 of the array mapBindings fills, for views located by id
     * instead of by binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 7);
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 8);
        sViewsWithIds.put(com.callalio.app.R.id.line, 9);
    }

    /**
     * Bits: 0x1 means the view model was replaced and 0x2 means a full invalidation. The value
     * stays -1 until the constructor's invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView iconView;
    @androidx.annotation.NonNull
    private final android.widget.TextView titleView;
    @androidx.annotation.NonNull
    private final android.widget.TextView valueView;

    public SingleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // 10 is the slot count, one for each view index 0 to 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so it always answers false and no rebind
        // comes from field changes.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
    java.lang.Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other ids return false and change nothing. A
        // value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel(((app.fund.FundProfitViewModel2) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the given variable to the given value
     *
     * @param viewModel
     * 		Variable to set or cleared if null
     */
    public void setViewModel(@androidx.annotation.Nullable
    app.fund.FundProfitViewModel2 viewModel) {
        // The 0x1 bit makes the next pass re-read all six members from this model. A null model
        // sets every text and command to null.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits under the lock, so changes during this pass schedule
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleRecoders = null;
        java.lang.String titleProduct = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand = null;
        java.lang.String titleFundProfit = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand = null;
        app.fund.FundProfitViewModel2 viewModel = this.viewModel;
        // Mask 0x3 matches either bit, so titles and commands are re-read on a new model or a full
        // invalidation. The members are plain fields, so later changes to them are not picked up
        // until one of those happens.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.titleRecord
                titleRecoders = viewModel.titleRecord;
                // read viewModel.titleDaily
                titleProduct = viewModel.titleDaily;
                // read viewModel.refreshCommand
                refreshCommand = viewModel.refreshCommand;
                // read viewModel.closeCommand
                closeCommand = viewModel.closeCommand;
                // read viewModel.titleAll
                titleFundProfit = viewModel.titleAll;
                // read viewModel.loadMoreCommand
                loadMoreCommand = viewModel.loadMoreCommand;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon's click runs closeCommand; the titles come from titleAll, titleRecord and
            // titleDaily.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, closeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleFundProfit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, titleRecoders);
            // Pull-to-refresh runs refreshCommand and loading more runs loadMoreCommand.
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleProduct);
        }
        // Only a full invalidation (0x2) sets the linear layout manager and the line divider, so a
        // new model does not redo list setup.
        if ((dirtyFlags & 0x2L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means the views lag behind the model.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than OR-s; 0x2 alone satisfies both masks, so every block runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private SingleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 0 reserves no observable slots. Slots 9, 8 and 7 come from the id table, while 6, 5 and
        // 3 are tagged views the parent keeps.
        super(bindingComponent, root, 0
            , ((android.view.View) (bindings[9]))
            , ((android.widget.RelativeLayout) (bindings[8]))
            , ((androidx.recyclerview.widget.RecyclerView) (bindings[6]))
            , ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) (bindings[5]))
            , ((android.widget.TextView) (bindings[3]))
            , ((android.view.View) (bindings[7])));
        this.rootLayout = ((android.widget.RelativeLayout) (bindings[0]));
        // Clearing each tag removes the binding marker mapBindings used to find that view; the
        // inherited tagged views are cleared below.
        this.rootLayout.setTag(null);
        this.iconView = ((android.widget.ImageView) (bindings[1]));
        this.iconView.setTag(null);
        this.titleView = ((android.widget.TextView) (bindings[2]));
        this.titleView.setTag(null);
        this.valueView = ((android.widget.TextView) (bindings[4]));
        this.valueView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so list setup runs even if no model is set.
        invalidateAll();
    }
}
