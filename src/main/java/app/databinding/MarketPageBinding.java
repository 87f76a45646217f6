/*
 * Binds a market page layout to a SpotTradeViewModel. The constructor maps the inflated view tree
 * into 25 slots, hands most views to the superclass, links two included layouts, and queues a
 * first pass through invalidateAll. Local slots 1 to 5, 7 and 8 hold observable fields of the view
 * model, and slots 0 and 6 are routed as changes of included bindings. Each change callback ORs
 * one bit into mDirtyFlags, setViewModel adds 0x200 and invalidateAll sets 0x400. executeBindings
 * takes and clears those bits under the lock, rereads only the values whose mask is hit, writes
 * text, visibility, colour and click commands to the views, and finally runs the two included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.trade2.KlineViewModel;
import app.trade2.SpotTradeViewModel;

public class MarketPageBinding extends CollapsingTabsBinding {

    /**
     * Included-layout table sized for 25 slots; the mapBindings call in the public constructor
     * uses the same count, so both must change together if views are added.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0, the root, includes layout_transaction_kline, whose binding lands in slot 11, and
        // slot 1 includes layout_transaction in slot 10. The constructor casts bindings[11] and
        // bindings[10] to the included binding types.
        sIncludes.setIncludes(0, new String[]{"layout_transaction_kline"}, new int[]{11}, new int[]{R.layout.layout_transaction_kline});
        sIncludes.setIncludes(1, new String[]{"layout_transaction"}, new int[]{10}, new int[]{R.layout.layout_transaction});
    }

    /**
     * Pending-change bits: 0x1 to 0x100 follow local slots 0 to 8, 0x200 marks a new view model
     * and 0x400 a full invalidation. Higher bits only appear in the local copy inside
     * executeBindings. The field starts as all ones until the constructor's invalidateAll replaces
     * it with 0x400.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Views that carry an id but no binding expression take slots 12 to 24, so mapBindings can
        // place them in the bindings array.
        sViewsWithIds.put(R.id.v_bar, 12);
        sViewsWithIds.put(R.id.coordinator_layout, 13);
        sViewsWithIds.put(R.id.app_bar, 14);
        sViewsWithIds.put(R.id.tl_title, 15);
        sViewsWithIds.put(R.id.ll_tab, 16);
        sViewsWithIds.put(R.id.v_top, 17);
        sViewsWithIds.put(R.id.tablayout1, 18);
        sViewsWithIds.put(R.id.vp_content, 19);
        sViewsWithIds.put(R.id.lly_top, 20);
        sViewsWithIds.put(R.id.hsv_contain, 21);
        sViewsWithIds.put(R.id.tv_content, 22);
        sViewsWithIds.put(R.id.tv_line, 23);
        sViewsWithIds.put(R.id.rl_top, 24);
    }

    /**
     * mapBindings walks the inflated view and returns the 25-slot array that the private
     * constructor unpacks by index.
     */
    public MarketPageBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    private MarketPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 9 is the number of local observable slots and matches cases 0 to 8 of onFieldChange.
        // The casts after it must stay in the order in which the superclass constructor takes its
        // view fields.
        super(bindingComponent, view, 9
                , (com.google.android.material.appbar.AppBarLayout) bindings[14]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13]
                , (android.widget.HorizontalScrollView) bindings[21]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (CombinedChartBinding) bindings[11]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[2]
                , (com.callalio.app.ui.widget.customer.CommonSlidingTabLayout) bindings[18]
                , (com.callalio.app.ui.widget.customer.CommonTabLayout) bindings[15]
                , (ExchangeTradeBindingBase) bindings[10]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[17]
                , (androidx.viewpager.widget.ViewPager) bindings[19]
        );
        // Clears the tags of views that have binding expressions; mapBindings has already used
        // those tags to find them.
        this.collapsingToolbar.setTag(null);
        this.ivStart.setTag(null);
        this.ivEnd.setTag(null);
        // Links the included binding to this one so it takes part in this binding's passes; tabBar
        // is linked the same way below.
        setContainedBinding(this.titleBar);
        // The root RelativeLayout sits in slot 0 and is kept in this class, not in the superclass.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlBottom.setTag(null);
        setContainedBinding(this.tabBar);
        this.tvSubtitle.setTag(null);
        this.tvTab1.setTag(null);
        this.tvTab2.setTag(null);
        this.tvTab3.setTag(null);
        this.tvTab4.setTag(null);
        // Stores this binding in the root view's tag, then invalidateAll queues the first full
        // bind pass.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Forwards the owner to both included bindings so their observers follow the same lifecycle as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tabBar.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports pending work if this binding has any dirty bit or either included binding does. The
     * lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tabBar.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x400 rather than ORing it in. Every field mask in executeBindings
     * contains 0x400, so the next pass recomputes every value. The included bindings are
     * invalidated too before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        tabBar.invalidateAll();
        titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Called when an observable registered on a local slot reports a change, and routes it by slot
     * to a handler that marks the matching bit. Unknown slots return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTransactionInclude((ExchangeTradeBindingBase) object, fieldId);
            case 1 :
                return onChangeCaption((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeSubtitle((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeChartVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeTabVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFootnote((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeKlineInclude((CombinedChartBinding) object, fieldId);
            case 7 :
                return onChangeHeaderVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeDividerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for fieldId 0, the whole-object change id. Any other property id is
     * ignored and returns false. The handlers below follow the same pattern, each with its own
     * bit.
     */
    private boolean onChangeTransactionInclude(ExchangeTradeBindingBase TransactionInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCaption(androidx.databinding.ObservableField<String> Caption, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered in executeBindings to viewModel.isSpotMode, so this sets 0x8 when spot
     * mode flips, and the visibility of tvTab2 is then recomputed.
     */
    private boolean onChangeChartVisible(androidx.databinding.ObservableBoolean ChartVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 also holds viewModel.isSpotMode, and its bit 0x10 drives the visibility of tvTab1.
     */
    private boolean onChangeTabVisible(androidx.databinding.ObservableBoolean TabVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFootnote(androidx.databinding.ObservableField<String> Footnote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKlineInclude(CombinedChartBinding KlineInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderVisible(androidx.databinding.ObservableBoolean HeaderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDividerVisible(androidx.databinding.ObservableBoolean DividerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel; any other id leaves the binding unchanged and returns
     * false. A value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model in the inherited pageViewModel, sets 0x200 so every view-model value
     * is recomputed, notifies property id 15 and schedules a rebind. Null is accepted and leads to
     * the default values in executeBindings.
     */
    public void setViewModel(SpotTradeViewModel ViewModel) {
        this.pageViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits for the next one. The local copy is later extended with branch bits.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local below starts at its default (null, false or 0) and keeps it when its mask is
        // not hit or the view model is null.
        SpotTradeViewModel viewModel = pageViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand dismissNoticeCommand = null;
        String tabTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand chartOverlayCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand marginCallCommand = null;
        KlineViewModel klineViewModel = null;
        boolean isChangeUp = false;
        int bottomVisibility = 0;
        String subtitleText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand holdingCommand = null;
        String footnoteText = null;
        int tab2Visibility = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand showOrderBottomSheetCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand switchPairCommand = null;
        String noticeTitleText = null;
        int tab1Visibility = 0;

        // 0x7be is the OR of the field bits 0x2 to 0x20, 0x80 and 0x100 with 0x200 and 0x400. The
        // block is skipped when only 0x1 or 0x40 is set.
        if ((dirtyFlags & 0x7beL) != 0) {
            // Each sub-mask is 0x600 plus one field bit, so a value is reread after a new view
            // model, a full invalidation or a change of that one field. Example: flags of just 0x2
            // hit this mask and no other 0x6xx mask.
            if ((dirtyFlags & 0x602L) != 0) {
                androidx.databinding.ObservableField<String> noticeTitle = null;
                if (viewModel != null) {
                    // read viewModel.leverageRatioText
                    noticeTitle = viewModel.leverageRatioText;
                }
                // Registering on slot 1 sends later changes of leverageRatioText to
                // onChangeCaption; passing null drops the listener left from an earlier view
                // model.
                updateRegistration(1, noticeTitle);

                if (noticeTitle != null) {
                    noticeTitleText = noticeTitle.get();
                }
            }

            if ((dirtyFlags & 0x604L) != 0) {
                androidx.databinding.ObservableField<String> holdSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.holdSubtitleText
                    holdSubtitle = viewModel.holdSubtitleText;
                }
                updateRegistration(2, holdSubtitle);

                if (holdSubtitle != null) {
                    subtitleText = holdSubtitle.get();
                }
            }

            long chartVisibleFlags = dirtyFlags & 0x608L;
            if (chartVisibleFlags != 0) {
                ObservableBoolean chartVisible = null;
                if (viewModel != null) {
                    // the Position entry shows off spot, as the leverage beside it (isChartVisible only flips on a leverage change)
                    chartVisible = viewModel.isSpotMode;
                }
                // Slot 3 here and slot 4 below both register isSpotMode, so a single flip sets
                // both 0x8 and 0x10.
                updateRegistration(3, chartVisible);

                boolean isChartVisible = false;
                if (chartVisible != null) {
                    isChartVisible = chartVisible.get();
                }
                // Records the branch in the local flags: 0x40000 when true, 0x20000 when false.
                if (chartVisibleFlags != 0) {
                    if (isChartVisible) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // tvTab2 is hidden when the flag is true and shown otherwise, which includes the
                // case of a null view model.
                tab2Visibility = isChartVisible ? View.GONE : View.VISIBLE;
            }

            // Plain fields and commands have no observable behind them, so they are read only for
            // a new view model or a full invalidation.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                dismissNoticeCommand = viewModel.dismissTipCommand;
                tabTitle = viewModel.positionLabel;
                chartOverlayCommand = viewModel.leverageCommand;
                marginCallCommand = viewModel.riskDialogCommand;
                klineViewModel = viewModel.klineViewModel;
                switchPairCommand = viewModel.switchPairCommand;
                holdingCommand = viewModel.allPositionCommand;
                showOrderBottomSheetCommand = viewModel.quickAccessCommand;
            }

            // Example: isSpotMode true adds bit 0x4000 and gives tab1Visibility GONE; false or a
            // null view model gives 0x2000 and VISIBLE.
            long spotModeFlags = dirtyFlags & 0x610L;
            if (spotModeFlags != 0) {
                ObservableBoolean spotMode = null;
                if (viewModel != null) {
                    // read viewModel.isSpotMode
                    spotMode = viewModel.isSpotMode;
                }
                updateRegistration(4, spotMode);

                boolean isSpotMode = false;
                if (spotMode != null) {
                    isSpotMode = spotMode.get();
                }
                if (spotModeFlags != 0) {
                    if (isSpotMode) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                tab1Visibility = isSpotMode ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x620L) != 0) {
                androidx.databinding.ObservableField<String> footnote = null;
                if (viewModel != null) {
                    // read viewModel.riskFooterText
                    footnote = viewModel.riskFooterText;
                }
                updateRegistration(5, footnote);

                if (footnote != null) {
                    footnoteText = footnote.get();
                }
            }

            // isChangeUp picks between the two colours below: true adds 0x10000 and false adds
            // 0x8000.
            long changeUpFlags = dirtyFlags & 0x680L;
            if (changeUpFlags != 0) {
                ObservableBoolean changeUp = null;
                if (viewModel != null) {
                    // read viewModel.isChangeUp
                    changeUp = viewModel.isChangeUp;
                }
                updateRegistration(7, changeUp);

                if (changeUp != null) {
                    isChangeUp = changeUp.get();
                }
                if (changeUpFlags != 0) {
                    if (isChangeUp) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }

            // 0x700 is 0x600 plus 0x100, the bit of slot 8.
            long noticesFlags = dirtyFlags & 0x700L;
            if (noticesFlags != 0) {
                ObservableBoolean notices = null;
                if (viewModel != null) {
                    // read viewModel.hasNotices
                    notices = viewModel.hasNotices;
                }
                updateRegistration(8, notices);

                boolean hasNotices = false;
                if (notices != null) {
                    hasNotices = notices.get();
                }
                if (noticesFlags != 0) {
                    if (hasNotices) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // rlBottom shows only when hasNotices is true; a null view model leaves it hidden.
                bottomVisibility = hasNotices ? View.VISIBLE : View.GONE;
            }
        }
        // Only the colour picked by the branch bit is read; the other stays 0.
        int requestCount = 0;
        if ((dirtyFlags & 0x8000L) != 0 && viewModel != null) {
            // read viewModel.bearColor
            requestCount = viewModel.bearColor;
        }
        int responseCount = 0;
        if ((dirtyFlags & 0x10000L) != 0 && viewModel != null) {
            // read viewModel.bullColor
            responseCount = viewModel.bullColor;
        }
        // text colour of tvTab4 follows viewModel.isChangeUp
        long textColorFlags = dirtyFlags & 0x680L;
        // Example: with a view model set and isChangeUp true, bit 0x10000 is set, so bullColor is
        // read and used. With a null view model, isChangeUp stays false and the colour is 0, which
        // as an ARGB int is fully transparent.
        int tab4TextColor = 0;
        if (textColorFlags != 0) {
            tab4TextColor = isChangeUp ? responseCount : requestCount;
        }

        // Click commands and the two variables handed to the included bindings change only with
        // the view model or a full invalidation.
        if ((dirtyFlags & 0x600L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivStart, dismissNoticeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEnd, showOrderBottomSheetCommand, false);
            // Both calls feed the included bindings before executeBindingsOn runs them at the end
            // of this pass.
            this.titleBar.setChartModel(klineViewModel);
            this.tabBar.setViewModel(viewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSubtitle, switchPairCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTab1, chartOverlayCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTab2, tabTitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTab2, holdingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTab3, marginCallCommand, false);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.rlBottom.setVisibility(bottomVisibility);
        }
        // tvTab1 text comes from leverageRatioText, tvTab3 from riskFooterText and tvTab4 from
        // holdSubtitleText, each written only when its own mask is hit.
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTab1, noticeTitleText);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.tvTab1.setVisibility(tab1Visibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.tvTab2.setVisibility(tab2Visibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTab3, footnoteText);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTab4, subtitleText);
        }
        // Uses the same 0x680 mask as the isChangeUp read, so the colour is rewritten whenever
        // that flag may have changed.
        if (textColorFlags != 0) {
            this.tvTab4.setTextColor(tab4TextColor);
        }
        // The included bindings run last, after they have received their variables above.
        executeBindingsOn(tabBar);
        executeBindingsOn(titleBar);
    }

}
