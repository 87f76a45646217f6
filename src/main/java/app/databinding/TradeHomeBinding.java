/*
 * Binds a layout with a recycler list, a refresh layout and many text views to a fund view model.
 * Six observables on the view model sit in local slots 0 to 5, and each change sets one bit in
 * mDirtyFlags through onFieldChange. setViewModel sets bit 64 and invalidateAll sets bit 128.
 * executeBindings snapshots the bits, re-registers and reads only the observables whose mask
 * matches, and expands the selected tab into extra bits that decide which colors to read. It then
 * writes text, drawables, colors, visibility and click commands. Plain view-model fields are read
 * only on bits 64 or 128.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class TradeHomeBinding extends TwinklingListBindingBase {

    /**
     * There are no included layouts; v_bar, rl_title and ll_btn are found by id at indices 13, 14
     * and 15, after the tagged views at 0 to 12.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 13);
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 14);
        sViewsWithIds.put(com.callalio.app.R.id.ll_btn, 15);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView tagView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView subtitleView;
    /**
     * Bits 1 to 32 mark the six observables in slot order: tabTwoIcon, selectedTab, selectedFlag,
     * selectedCurrency, tabOneIcon and selectedPeriod. Bit 64 means a new view model and bit 128 a
     * full rebind. Higher bits exist only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;


    public TradeHomeBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a 16-slot array from the view tree, and the private constructor
        // unpacks it by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16,
                includes, sViewsWithIds));
    }
    private TradeHomeBinding(DataBindingComponent bindingComponent, View view,
                             Object[] bindings) {
        // Six observable slots match the six cases of onFieldChange. The superclass receives nine
        // views, including the recycler at 7, the refresh layout at 6 and the three layouts found
        // by id.
        super(bindingComponent, view, 6
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[14]
                , (RecyclerView) bindings[7]
                , (TwinklingRefreshLayout) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[13]
        );

        // linearLayoutSecond, recyclerView, refreshLayout and tvOne to tvThree are inherited
        // fields filled by the superclass constructor, so their tags can be cleared only after
        // super returns.
        this.linearLayoutSecond.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);

        // nameView at slot 10 and subtitleView at slot 9 behave as the two tabs: each gets a tab
        // command, a drawable and a text color chosen from selectedTab.
        this.nameView = (TextView) bindings[10];
        this.nameView.setTag(null);

        this.titleView = (TextView) bindings[11];
        this.titleView.setTag(null);

        this.tagView = (TextView) bindings[12];
        this.tagView.setTag(null);

        this.priceView = (TextView) bindings[3];
        this.priceView.setTag(null);

        this.subtitleView = (TextView) bindings[9];
        this.subtitleView.setTag(null);

        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvOne.setTag(null);
        this.tvTwo.setTag(null);
        this.tvThree.setTag(null);

        // The first full bind is queued only after every view field is set.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every top-level mask in executeBindings includes 128, so a full rebind runs every
            // block, including the one-time layout-manager setup.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false so the caller knows this layout lacks that variable; a value of
        // the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((app.fund.FundViewModel) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }
    public void setViewModel(@Nullable app.fund.FundViewModel ViewModel) {
        this.viewModel = ViewModel;

        synchronized(this) {
            // Bit 64 reloads every plain field and command and re-registers all six observables
            // against the new view model.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 tabTwoIcon, 1
        // selectedTab, 2 selectedFlag, 3 selectedCurrency, 4 tabOneIcon, 5 selectedPeriod. Each
        // handler marks only its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeIconObservable((androidx.databinding.ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeColorObservable((ObservableInt) object, fieldId);
            case 2 :
                return onChangeVisibleObservable((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeNameObservable((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeHeaderIconObservable((androidx.databinding.ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeHeaderTextObservable((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIconObservable(androidx.databinding.ObservableField<Drawable> ViewModelTabTwoIcon, int fieldId) {
        // Only field id 0, reported for a whole-value change, sets bit 1; the other five handlers
        // follow the same rule with bits 2 to 32.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorObservable(ObservableInt ViewModelSelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleObservable(ObservableBoolean ViewModelSelectedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameObservable(androidx.databinding.ObservableField<String> ViewModelSelectedCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderIconObservable(androidx.databinding.ObservableField<Drawable> ViewModelTabOneIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderTextObservable(androidx.databinding.ObservableField<String> ViewModelSelectedPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during binding sets a fresh bit
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults are what a null view model or a null observable leaves behind, and they
        // are what gets written to the views in that case.
        int viewModelSelectedTabGet = 0;
        androidx.databinding.ObservableField<Drawable> viewModelTabTwoIcon = null;
        Drawable viewModelTabTwoIconGet = null;
        androidx.databinding.ObservableInt viewModelSelectedTab = null;
        androidx.databinding.ObservableBoolean viewModelSelectedFlag = null;
        boolean viewModelSelectedFlagGet = false;
        androidx.databinding.ObservableField<String> viewModelSelectedCurrency = null;
        java.lang.String viewModelSelectedCurrencyGet = null;
        app.fund.FundViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBalanceCommand = null;
        java.lang.String viewModelTitleTerms = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelEmptyCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTabOneCommand = null;
        java.lang.String viewModelTitleStatusWait = null;
        java.lang.String viewModelTitleCoinSort = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDivideCommand = null;
        java.lang.String viewModelTitleTip = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelReloadCommand = null;
        java.lang.String viewModelTitleAll = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTabZeroCommand = null;
        int viewModelTextBlueColor = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSortAClickCommand = null;
        int viewModelTextNormalColor = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSortBClickCommand = null;
        boolean viewModelSelectedTabGetInt1 = false;
        boolean viewModelSelectedTabGetInt0 = false;
        int viewModelTabOneSelectedTextColor = 0;
        int viewModelTabZeroSelectedTextColor = 0;
        Drawable viewModelTabOneSelectedViewModelDrawableIconF_d_bViewModelDrawableIconF_d = null;
        Drawable viewModelTabZeroSelectedViewModelDrawableIconF_d_bViewModelDrawableIconF_d = null;
        int viewModelSelectedFlagViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<Drawable> viewModelTabOneIcon = null;
        Drawable viewModelTabOneIconGet = null;
        androidx.databinding.ObservableField<String> viewModelSelectedPeriod = null;
        java.lang.String viewModelSelectedPeriodGet = null;
        java.lang.String viewModelTitleStatusEnd = null;

        // Mask 192 is bits 64 and 128. These fields and commands are not observable, so edits to
        // them after binding show only after setViewModel or invalidateAll.
        if ((dirtyFlags & 192L) != 0) {

            if (viewModel != null) {
                viewModelTitleCoinSort = viewModel.titleCoinSort;
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelEmptyCommand = viewModel.emptyCommand;
                viewModelTitleStatusWait = viewModel.titleStatusWait;
                viewModelTitleTip = viewModel.titleTip;
                viewModelReloadCommand = viewModel.reloadCommand;
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                viewModelTitleStatusEnd = viewModel.titleStatusEnd;
                viewModelSortAClickCommand = viewModel.sortAClickCommand;
                viewModelTitleTerms = viewModel.titleTerms;
                viewModelTitleAll = viewModel.titleAll;
                viewModelDivideCommand = viewModel.divideCommand;
                viewModelSortBClickCommand = viewModel.sortBClickCommand;
                viewModelBalanceCommand = viewModel.balanceCommand;
                viewModelTabZeroCommand = viewModel.tabZeroCommand;
                viewModelTabOneCommand = viewModel.tabOneCommand;
            }
        }
        // Mask 193 adds bit 1, so a change to tabTwoIcon alone redoes only tagView's right
        // drawable.
        if ((dirtyFlags & 193L) != 0) {

                if (viewModel != null) {
                    viewModelTabTwoIcon = viewModel.tabTwoIcon;
                }
                // Re-registering moves slot 0's listener to the current observable, or removes it
                // when the view model or the field is null; the other slots below work the same
                // way.
                updateRegistration(0, viewModelTabTwoIcon);


                if (viewModelTabTwoIcon != null) {
                    viewModelTabTwoIconGet = viewModelTabTwoIcon.get();
                }
        }
        // Mask 194 adds bit 2, because the selected tab decides both tabs' drawables and colors. A
        // null observable leaves the value at 0, which selects tab zero.
        if ((dirtyFlags & 194L) != 0) {

                if (viewModel != null) {
                    viewModelSelectedTab = viewModel.selectedTab;
                }
                updateRegistration(1, viewModelSelectedTab);


                if (viewModelSelectedTab != null) {
                    viewModelSelectedTabGet = viewModelSelectedTab.get();
                }


                // read viewModelSelectedTab.get() == 1
                viewModelSelectedTabGetInt1 = (viewModelSelectedTabGet) == (1);
                // read viewModelSelectedTab.get() == 0
                viewModelSelectedTabGetInt0 = (viewModelSelectedTabGet) == (0);
            // Each comparison result sets expansion bits that tell the color reads below which of
            // the two colors are needed.
            if((dirtyFlags & 194L) != 0) {
                if(viewModelSelectedTabGetInt1) {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 131072L;
                }
                else {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 65536L;
                }
            }
            if((dirtyFlags & 194L) != 0) {
                if(viewModelSelectedTabGetInt0) {
                        dirtyFlags |= 8192L;
                        dirtyFlags |= 32768L;
                }
                else {
                        dirtyFlags |= 4096L;
                        dirtyFlags |= 16384L;
                }
            }
            // Drawables are looked up with nameView's and subtitleView's contexts: the selected
            // tab gets icon_f_d_b, the other gets icon_f_d.
            viewModelTabOneSelectedViewModelDrawableIconF_d_bViewModelDrawableIconF_d = viewModelSelectedTabGetInt1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.nameView.getContext(), com.callalio.app.R.drawable.icon_f_d_b) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.nameView.getContext(), com.callalio.app.R.drawable.icon_f_d);
            viewModelTabZeroSelectedViewModelDrawableIconF_d_bViewModelDrawableIconF_d = viewModelSelectedTabGetInt0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitleView.getContext(), com.callalio.app.R.drawable.icon_f_d_b) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitleView.getContext(), com.callalio.app.R.drawable.icon_f_d);
            // 163840 is 131072 plus 32768, which are set when tab one or tab zero is selected, so
            // the blue color is read only if some tab needs it.
            if ((dirtyFlags & 163840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textBlueColor
                        viewModelTextBlueColor = viewModel.textBlueColor;
                    }
            }
            // 81920 is 65536 plus 16384, which are set when tab one or tab zero is not selected.
            // Example: tab 1 sets 131072 and 16384, so both colors are read; tab 2 sets 65536 and
            // 16384, so only the normal color is read and both tabs use it.
            if ((dirtyFlags & 81920L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textNormalColor
                        viewModelTextNormalColor = viewModel.textNormalColor;
                    }
            }
            // the selected tab uses the blue color, the other one the normal color
            viewModelTabZeroSelectedTextColor = viewModelSelectedTabGetInt0 ? viewModelTextBlueColor : viewModelTextNormalColor;
            viewModelTabOneSelectedTextColor = viewModelSelectedTabGetInt1 ? viewModelTextBlueColor : viewModelTextNormalColor;
        }
        // Mask 196 adds bit 4. A true selectedFlag makes linearLayoutSecond VISIBLE; false, a null
        // observable or a null view model makes it GONE.
        if ((dirtyFlags & 196L) != 0) {

                if (viewModel != null) {
                    viewModelSelectedFlag = viewModel.selectedFlag;
                }
                updateRegistration(2, viewModelSelectedFlag);


                if (viewModelSelectedFlag != null) {
                    viewModelSelectedFlagGet = viewModelSelectedFlag.get();
                }
                if((dirtyFlags & 196L) != 0) {
                    if(viewModelSelectedFlagGet) {
                            dirtyFlags |= 2048L;
                    }
                    else {
                            dirtyFlags |= 1024L;
                    }
                }


                    // read viewModelSelectedFlag.get() ? View.VISIBLE : View.GONE
                viewModelSelectedFlagViewVISIBLEViewGONE = ((viewModelSelectedFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 200 adds bit 8, and selectedCurrency becomes nameView's text.
        if ((dirtyFlags & 200L) != 0) {

                if (viewModel != null) {
                    viewModelSelectedCurrency = viewModel.selectedCurrency;
                }
                updateRegistration(3, viewModelSelectedCurrency);


                if (viewModelSelectedCurrency != null) {
                    viewModelSelectedCurrencyGet = viewModelSelectedCurrency.get();
                }
        }
        // Mask 208 adds bit 16, and tabOneIcon becomes titleView's right drawable.
        if ((dirtyFlags & 208L) != 0) {

                if (viewModel != null) {
                    viewModelTabOneIcon = viewModel.tabOneIcon;
                }
                updateRegistration(4, viewModelTabOneIcon);


                if (viewModelTabOneIcon != null) {
                    viewModelTabOneIconGet = viewModelTabOneIcon.get();
                }
        }
        // Mask 224 adds bit 32, and selectedPeriod becomes subtitleView's text.
        if ((dirtyFlags & 224L) != 0) {

                if (viewModel != null) {
                    viewModelSelectedPeriod = viewModel.selectedPeriod;
                }
                updateRegistration(5, viewModelSelectedPeriod);


                if (viewModelSelectedPeriod != null) {
                    viewModelSelectedPeriodGet = viewModelSelectedPeriod.get();
                }
        }
        // The linear layout manager is set only on a full rebind, not on setViewModel.
        if ((dirtyFlags & 128L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 196L) != 0) {

                    // Visibility is written only under mask 196, so a selectedFlag change alone
                    // touches just this view.
                    this.linearLayoutSecond.setVisibility(viewModelSelectedFlagViewVISIBLEViewGONE);
        }
        // titleView and tagView pass true as the third argument to onClickCommand, and every other
        // view here passes false.
        if ((dirtyFlags & 192L) != 0) {

            ViewAdapter.onClickCommand(this.avatarView, viewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.nameView, viewModelTabOneCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleTerms);
            ViewAdapter.onClickCommand(this.titleView, viewModelSortAClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagView, viewModelTitleTip);
            ViewAdapter.onClickCommand(this.tagView, viewModelSortBClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelTitleCoinSort);
            ViewAdapter.onClickCommand(this.priceView, viewModelDivideCommand, false);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelTabZeroCommand, false);
                    // RefreshBinder receives the reload and load-more commands together for the
                    // refresh layout.
                    app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, viewModelReloadCommand, viewModelLoadMoreCommand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOne, viewModelTitleStatusWait);
            ViewAdapter.onClickCommand(this.tvOne, viewModelBalanceCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTwo, viewModelTitleStatusEnd);
            ViewAdapter.onClickCommand(this.tvTwo, viewModelEmptyCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThree, viewModelTitleAll);
        }
        if ((dirtyFlags & 200L) != 0) {

            // nameView's text comes from mask 200 and its drawable and color from mask 194, so
            // each can change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelSelectedCurrencyGet);
        }
        if ((dirtyFlags & 194L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.nameView, viewModelTabOneSelectedViewModelDrawableIconF_d_bViewModelDrawableIconF_d);
                    this.nameView.setTextColor(viewModelTabOneSelectedTextColor);
                    // subtitleView's drawable and color here follow tab zero, while its text at
                    // the end follows selectedPeriod.
                    androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.subtitleView, viewModelTabZeroSelectedViewModelDrawableIconF_d_bViewModelDrawableIconF_d);
                    this.subtitleView.setTextColor(viewModelTabZeroSelectedTextColor);
        }
        if ((dirtyFlags & 193L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tagView, viewModelTabTwoIconGet);
        }
        if ((dirtyFlags & 208L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.titleView, viewModelTabOneIconGet);
        }
        if ((dirtyFlags & 224L) != 0) {

            // With a null view model the period is null and is passed to setText as such.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSelectedPeriodGet);
        }
    }
}
