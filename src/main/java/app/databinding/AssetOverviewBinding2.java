/*
 * Keeps the views of one layout in step with a ProductHoldViewModel: texts come from observables
 * in its detailState, headerState and buttonState, two visibilities follow buttonState's visible
 * and active flags, and four click handlers come from its commands holder. Each of eighteen
 * observable slots sets one bit in mDirtyFlags when it reports a change, and setViewModel and
 * invalidateAll set two higher bits that stand for every value. executeBindings takes and clears
 * those bits, reads only the values whose bits are set, re-registers listeners on the observables
 * it reads, and writes only the views those bits feed. Views that have ids and the viewModel field
 * live in the superclass; views found by tag alone are kept in private fields here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import app.asset.ProductHoldViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.BR;

/**
 * Every constructor argument to the superclass and every private view below is picked out of one
 * bindings array by a fixed index. A layout change that moves a view therefore needs the indices
 * here, in the superclass call and in sViewsWithIds to change together.
 */
public class AssetOverviewBinding2 extends ItemDetailBinding {

    /**
     * Null tells mapBindings that the layout has no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array slots 22 to 29, for views that carry an id but are not found
     * through a binding tag. Slots 0 to 21 are filled from tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 22);
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 23);
        sViewsWithIds.put(com.callalio.app.R.id.line, 24);
        sViewsWithIds.put(com.callalio.app.R.id.cl_title_container, 25);
        sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 26);
        sViewsWithIds.put(com.callalio.app.R.id.tv_amount, 27);
        sViewsWithIds.put(com.callalio.app.R.id.tv_total, 28);
        sViewsWithIds.put(com.callalio.app.R.id.iv_arrows, 29);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout31;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvValueOne;
    @NonNull
    private final TextView tvValueThree;
    @NonNull
    private final TextView tvValueTwo;
    @NonNull
    private final ConstraintLayout clTitleContainer;
    @NonNull
    private final TextView tvLabelOne;
    @NonNull
    private final TextView tvLabelTwo;
    @NonNull
    private final TextView tvLabelThree;
    @NonNull
    private final TextView tvLabelFour;
    @NonNull
    private final TextView tvLabelFive;
    @NonNull
    private final TextView tvLabelSix;
    @NonNull
    private final LinearLayout llContent;
    @NonNull
    private final TextView tvTotal;
    /**
     * Holds one pending-change bit per source, guarded by synchronized(this). Bits 0x1 to 0x20000
     * match observable slots 0 to 17 (for example, slot 9 is 0x200), 0x40000 means a new viewModel
     * and 0x80000 means invalidateAll. It starts as all ones and is replaced with 0x80000 by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills a 30-element array, one slot per view
     * that has a binding tag or an id listed in sViewsWithIds. Indices not found stay null.
     */
    public AssetOverviewBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private AssetOverviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is the number of observable slots this binding can register, matching
        // localFieldId 0 to 17 in onFieldChange. The remaining arguments hand the id-bearing views
        // to the superclass fields by their array index.
        super(bindingComponent, root, 18
                , (ConstraintLayout) bindings[25]
                , (ImageView) bindings[29]
                , (ImageView) bindings[26]
                , (TextView) bindings[24]
                , (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[23]
                , (TextView) bindings[27]
                , (TextView) bindings[5]
                , (TextView) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[21]
                , (TextView) bindings[28]
                , (TextView) bindings[8]
                , (View) bindings[22]
        );
        // setTag(null) clears the tag that mapBindings used to locate each view, so those views'
        // tags carry nothing from the binding once construction ends.
        this.contentLayout.setTag(null);
        this.rootLayout31 = (RelativeLayout) bindings[0];
        this.rootLayout31.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        // tvValueOne, tvValueThree and tvValueTwo show detailState status, limit and profitRate,
        // in that order.
        this.tvValueOne = (TextView) bindings[11];
        this.tvValueOne.setTag(null);
        this.tvValueThree = (TextView) bindings[12];
        this.tvValueThree.setTag(null);
        this.tvValueTwo = (TextView) bindings[13];
        this.tvValueTwo.setTag(null);
        // clTitleContainer is shown or hidden by buttonState.active rather than given any text.
        this.clTitleContainer = (ConstraintLayout) bindings[14];
        this.clTitleContainer.setTag(null);
        // tvLabelOne to tvLabelFive show detailState holdAmount, profitValue, returnRate,
        // runPeriod and endTime. tvLabelSix shows headerState.title.
        this.tvLabelOne = (TextView) bindings[15];
        this.tvLabelOne.setTag(null);
        this.tvLabelTwo = (TextView) bindings[16];
        this.tvLabelTwo.setTag(null);
        this.tvLabelThree = (TextView) bindings[17];
        this.tvLabelThree.setTag(null);
        this.tvLabelFour = (TextView) bindings[18];
        this.tvLabelFour.setTag(null);
        this.tvLabelFive = (TextView) bindings[19];
        this.tvLabelFive.setTag(null);
        this.tvLabelSix = (TextView) bindings[2];
        this.tvLabelSix.setTag(null);
        // llContent is visible only while buttonState.visible is true, and tapping it runs
        // commands.toggleExpandCommand.
        this.llContent = (LinearLayout) bindings[7];
        this.llContent.setTag(null);
        // tvTotal shows the same currencyMark text as valueFour.
        this.tvTotal = (TextView) bindings[9];
        this.tvTotal.setTag(null);
        this.valueTwo.setTag(null);
        this.valueThree.setTag(null);
        this.valueFour.setTag(null);
        this.valueFive.setTag(null);
        this.valueSix.setTag(null);
        this.valueSeven.setTag(null);
        this.valueNine.setTag(null);
        // Links this binding to the root view so the root can be traced back to it.
        setRootTag(root);
        // Sets 0x80000 so that the first executeBindings reads every value and registers every
        // observable.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to updateRegistration, so
        // each case casts to the observable type registered in that slot. Renumbering a slot there
        // means changing both the case here and the bit its handler sets.
        switch (localFieldId) {
            case 0:
                return onChangeProperty0((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeProperty1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeProperty2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeProperty3((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeProperty4((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeProperty5((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeProperty6((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeProperty7((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeProperty8((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeProperty9((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeProperty10((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeProperty11((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeProperty12((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeProperty13((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeProperty14((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeProperty15((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeProperty16((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeProperty17((ObservableBoolean) object, fieldId);
        }
        // A slot outside 0 to 17 returns false, so no rebind is requested.
        return false;
    }

    /**
     * Slot 17 holds buttonState.active, and its bit 0x20000 drives only clTitleContainer's
     * visibility. Each handler reacts only to fieldId 0, which observables send when their whole
     * value changed. Returning true makes the base class schedule executeBindings.
     */
    private boolean onChangeProperty17(ObservableBoolean property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds buttonState.visible. Its bit 0x2 controls three visibilities and also which
     * string valueSix shows.
     */
    private boolean onChangeProperty1(ObservableBoolean property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 holds buttonState.buttonText, which is shown in valueNine.
     */
    private boolean onChangeProperty8(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds detailState.runPeriod, which is shown in tvLabelFour.
     */
    private boolean onChangeProperty2(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds detailState.profitValue, which is shown in tvLabelTwo.
     */
    private boolean onChangeProperty0(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11 holds detailState.endTime, which is shown in tvLabelFive.
     */
    private boolean onChangeProperty11(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16 holds detailState.limit, which is shown in tvValueThree.
     */
    private boolean onChangeProperty16(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12 holds detailState.holdAmount, which is shown in tvLabelOne.
     */
    private boolean onChangeProperty12(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds detailState.returnRate, which is shown in tvLabelThree.
     */
    private boolean onChangeProperty6(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds detailState.profitRate, which is shown in tvValueTwo.
     */
    private boolean onChangeProperty4(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 holds detailState.status, which is shown in tvValueOne.
     */
    private boolean onChangeProperty9(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds headerState.amount, which is shown in valueTwo.
     */
    private boolean onChangeProperty5(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13 holds headerState.currencyMark. Its bit 0x2000 updates tvTotal and valueFour, and it
     * also updates valueSix while visible is true.
     */
    private boolean onChangeProperty13(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds headerState.fundName. It is registered only on passes where visible was false,
     * and it feeds valueSix.
     */
    private boolean onChangeProperty3(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15 holds headerState.balanceLabel, which is shown in valueFive.
     */
    private boolean onChangeProperty15(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14 holds headerState.actionLabel, which is shown in valueThree.
     */
    private boolean onChangeProperty14(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds headerState.hintText, which is shown in valueSeven.
     */
    private boolean onChangeProperty7(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 holds headerState.title, which is shown in tvLabelSix.
     */
    private boolean onChangeProperty10(ObservableField<String> property, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns instead of ORing, because 0x80000 alone already makes every check in executeBindings
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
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

    /**
     * Only BR.viewModel is accepted. Any other id returns false and leaves the binding unchanged,
     * while a variable of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.asset.ProductHoldViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null viewModel is allowed. The next pass then finds every read empty, so texts become
     * null, contentLayout becomes visible, and llContent, valueThree and clTitleContainer become
     * gone.
     */
    public void setViewModel(@Nullable app.asset.ProductHoldViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40000 forces a full re-read, just like invalidateAll, without clearing bits
            // that are already pending.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and is picked up by the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The viewModel is read once, so the whole pass uses a single instance even if
        // setViewModel runs during it.
        app.asset.ProductHoldViewModel viewModel = this.viewModel;
        // These defaults (null text, false flags, 0 visibility) are what reach the views whenever
        // viewModel or one of its sub-states is null.
        BindingCommand viewModelCommandsIconClick = null;
        BindingCommand viewModelCommandsContentClick = null;
        BindingCommand viewModelCommandsValueThreeClick = null;
        BindingCommand viewModelCommandsValueSevenClick = null;
        boolean viewModelButtonStateVisibleGet = false;
        int contentLayoutVisibility = 0;
        int llContentVisibility = 0;
        int clTitleContainerVisibility = 0;
        java.lang.String viewModelButtonStateButtonTextGet = null;
        java.lang.String viewModelDetailStateProfitValueGet = null;
        java.lang.String viewModelDetailStateRunPeriodGet = null;
        java.lang.String viewModelDetailStateProfitRateGet = null;
        java.lang.String viewModelDetailStateReturnRateGet = null;
        java.lang.String viewModelDetailStateStatusGet = null;
        java.lang.String viewModelDetailStateEndTimeGet = null;
        java.lang.String viewModelDetailStateHoldAmountGet = null;
        java.lang.String viewModelDetailStateLimitGet = null;
        app.asset.ProductHoldViewModel.HeaderState viewModelHeaderState = null;
        java.lang.String viewModelHeaderStateAmountGet = null;
        java.lang.String viewModelHeaderStateHintTextGet = null;
        java.lang.String viewModelHeaderStateTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateCurrencyMark = null;
        java.lang.String viewModelHeaderStateCurrencyMarkGet = null;
        java.lang.String viewModelHeaderStateActionLabelGet = null;
        java.lang.String viewModelHeaderStateBalanceLabelGet = null;
        java.lang.String viewModelHeaderStateFundNameGet = null;

        // 0xfffff covers bits 0 to 19, meaning every slot bit plus the two "everything" bits. When
        // none of them is set, no value is read.
        if ((dirtyFlags & 0xfffffL) != 0) {

            // 0xc0000 is either the viewModel bit or the invalidateAll bit, so the commands are
            // looked up again only when the whole model may have changed.
            if ((dirtyFlags & 0xc0000L) != 0) {
                app.asset.ProductHoldViewModel.CommandHolder viewModelCommands = null;

                if (viewModel != null) {
                    // read viewModel.commands
                    viewModelCommands = viewModel.commands;
                }

                if (viewModelCommands != null) {
                    viewModelCommandsIconClick = viewModelCommands.backCommand;
                    viewModelCommandsValueThreeClick = viewModelCommands.openListCommand;
                    viewModelCommandsValueSevenClick = viewModelCommands.openManagerCommand;
                    viewModelCommandsContentClick = viewModelCommands.toggleExpandCommand;
                }
            }
            // 0xe210a collects the "everything" bits with the visible, fundName, buttonText,
            // currencyMark and active bits. currencyMark and fundName are included because
            // valueSix chooses between them using visible.
            if ((dirtyFlags & 0xe210aL) != 0) {
                app.asset.ProductHoldViewModel.ButtonState viewModelButtonState = null;

                if (viewModel != null) {
                    // read viewModel.buttonState
                    viewModelButtonState = viewModel.buttonState;
                }

                // 0xc200a re-reads visible whenever currencyMark or fundName changes, because the
                // choice for valueSix needs its current value. For example, with only 0x2000 set
                // the check passes, while the 0xc0002 visibility check below does not.
                if ((dirtyFlags & 0xc200aL) != 0) {
                    androidx.databinding.ObservableBoolean viewModelButtonStateVisible = null;

                    if (viewModelButtonState != null) {
                        // read viewModel.buttonState.visible
                        viewModelButtonStateVisible = viewModelButtonState.visible;
                    }
                    // Puts this observable in slot 1 in place of whatever was registered there
                    // before. A null value removes the listener, so a replaced buttonState stops
                    // triggering this binding.
                    updateRegistration(1, viewModelButtonStateVisible);

                    if (viewModelButtonStateVisible != null) {
                        // read viewModel.buttonState.visible.get()
                        viewModelButtonStateVisibleGet = viewModelButtonStateVisible.get();
                    }
                    // 0x800000 / 0x400000 select whether the currency mark or the fund name is read below
                    if (viewModelButtonStateVisibleGet) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                    // Visibilities are recomputed only when visible itself or the whole model
                    // changed. A currencyMark-only change leaves contentLayoutVisibility at its
                    // default of 0, and the matching write check later skips it.
                    if ((dirtyFlags & 0xc0002L) != 0) {
                        if (viewModelButtonStateVisibleGet) {
                            dirtyFlags |= 0x2000000L | 0x8000000L;
                        } else {
                            dirtyFlags |= 0x1000000L | 0x4000000L;
                        }
                    }
                    if ((dirtyFlags & 0xc0002L) != 0) {
                        // The two areas are exclusive: true hides contentLayout and shows
                        // llContent (and valueThree), while false does the reverse.
                        contentLayoutVisibility = viewModelButtonStateVisibleGet ? View.GONE : View.VISIBLE;
                        llContentVisibility = viewModelButtonStateVisibleGet ? View.VISIBLE : View.GONE;
                    }
                }
                if ((dirtyFlags & 0xc0100L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelButtonStateButtonText = null;

                    if (viewModelButtonState != null) {
                        // read viewModel.buttonState.buttonText
                        viewModelButtonStateButtonText = viewModelButtonState.buttonText;
                    }
                    updateRegistration(8, viewModelButtonStateButtonText);

                    if (viewModelButtonStateButtonText != null) {
                        // read viewModel.buttonState.buttonText.get()
                        viewModelButtonStateButtonTextGet = viewModelButtonStateButtonText.get();
                    }
                }
                // 0xe0000 is the active bit 0x20000 plus the two "everything" bits.
                if ((dirtyFlags & 0xe0000L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelButtonStateActive = null;

                    if (viewModelButtonState != null) {
                        // read viewModel.buttonState.active
                        viewModelButtonStateActive = viewModelButtonState.active;
                    }
                    updateRegistration(17, viewModelButtonStateActive);

                    boolean viewModelButtonStateActiveGet = false;
                    if (viewModelButtonStateActive != null) {
                        // read viewModel.buttonState.active.get()
                        viewModelButtonStateActiveGet = viewModelButtonStateActive.get();
                    }
                    // The 0x200000 and 0x100000 bits record which branch was taken, but nothing
                    // after this point in executeBindings tests them.
                    if (viewModelButtonStateActiveGet) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }

                    // read viewModel.buttonState.active.get() ? View.VISIBLE : View.GONE
                    clTitleContainerVisibility = viewModelButtonStateActiveGet ? View.VISIBLE : View.GONE;
                }
            }
            // 0xd1a55 is the union of the eight detailState slot bits (0x1, 0x4, 0x10, 0x40,
            // 0x200, 0x800, 0x1000 and 0x10000) with the "everything" bits. Each inner check then
            // picks out a single field.
            if ((dirtyFlags & 0xd1a55L) != 0) {
                app.asset.ProductHoldViewModel.DetailState viewModelDetailState = null;

                if (viewModel != null) {
                    // read viewModel.detailState
                    viewModelDetailState = viewModel.detailState;
                }

                // Each inner block follows the same steps: take the field, register it in its
                // slot, then read its value if the field is present.
                if ((dirtyFlags & 0xc0001L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateProfitValue = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.profitValue
                        viewModelDetailStateProfitValue = viewModelDetailState.profitValue;
                    }
                    updateRegistration(0, viewModelDetailStateProfitValue);

                    if (viewModelDetailStateProfitValue != null) {
                        // read viewModel.detailState.profitValue.get()
                        viewModelDetailStateProfitValueGet = viewModelDetailStateProfitValue.get();
                    }
                }
                if ((dirtyFlags & 0xc0004L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateRunPeriod = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.runPeriod
                        viewModelDetailStateRunPeriod = viewModelDetailState.runPeriod;
                    }
                    updateRegistration(2, viewModelDetailStateRunPeriod);

                    if (viewModelDetailStateRunPeriod != null) {
                        // read viewModel.detailState.runPeriod.get()
                        viewModelDetailStateRunPeriodGet = viewModelDetailStateRunPeriod.get();
                    }
                }
                if ((dirtyFlags & 0xc0010L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateProfitRate = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.profitRate
                        viewModelDetailStateProfitRate = viewModelDetailState.profitRate;
                    }
                    updateRegistration(4, viewModelDetailStateProfitRate);

                    if (viewModelDetailStateProfitRate != null) {
                        // read viewModel.detailState.profitRate.get()
                        viewModelDetailStateProfitRateGet = viewModelDetailStateProfitRate.get();
                    }
                }
                if ((dirtyFlags & 0xc0040L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateReturnRate = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.returnRate
                        viewModelDetailStateReturnRate = viewModelDetailState.returnRate;
                    }
                    updateRegistration(6, viewModelDetailStateReturnRate);

                    if (viewModelDetailStateReturnRate != null) {
                        // read viewModel.detailState.returnRate.get()
                        viewModelDetailStateReturnRateGet = viewModelDetailStateReturnRate.get();
                    }
                }
                if ((dirtyFlags & 0xc0200L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateStatus = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.status
                        viewModelDetailStateStatus = viewModelDetailState.status;
                    }
                    updateRegistration(9, viewModelDetailStateStatus);

                    if (viewModelDetailStateStatus != null) {
                        // read viewModel.detailState.status.get()
                        viewModelDetailStateStatusGet = viewModelDetailStateStatus.get();
                    }
                }
                if ((dirtyFlags & 0xc0800L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateEndTime = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.endTime
                        viewModelDetailStateEndTime = viewModelDetailState.endTime;
                    }
                    updateRegistration(11, viewModelDetailStateEndTime);

                    if (viewModelDetailStateEndTime != null) {
                        // read viewModel.detailState.endTime.get()
                        viewModelDetailStateEndTimeGet = viewModelDetailStateEndTime.get();
                    }
                }
                if ((dirtyFlags & 0xc1000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateHoldAmount = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.holdAmount
                        viewModelDetailStateHoldAmount = viewModelDetailState.holdAmount;
                    }
                    updateRegistration(12, viewModelDetailStateHoldAmount);

                    if (viewModelDetailStateHoldAmount != null) {
                        // read viewModel.detailState.holdAmount.get()
                        viewModelDetailStateHoldAmountGet = viewModelDetailStateHoldAmount.get();
                    }
                }
                if ((dirtyFlags & 0xd0000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetailStateLimit = null;

                    if (viewModelDetailState != null) {
                        // read viewModel.detailState.limit
                        viewModelDetailStateLimit = viewModelDetailState.limit;
                    }
                    updateRegistration(16, viewModelDetailStateLimit);

                    if (viewModelDetailStateLimit != null) {
                        // read viewModel.detailState.limit.get()
                        viewModelDetailStateLimitGet = viewModelDetailStateLimit.get();
                    }
                }
            }
            // 0xce4a0 covers the headerState slots for amount, hintText, title, currencyMark,
            // actionLabel and balanceLabel. fundName is left out because it is read only in the
            // visible-dependent block further down.
            if ((dirtyFlags & 0xce4a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.headerState
                    viewModelHeaderState = viewModel.headerState;
                }

                if ((dirtyFlags & 0xc0020L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateAmount = null;

                    if (viewModelHeaderState != null) {
                        // read viewModel.headerState.amount
                        viewModelHeaderStateAmount = viewModelHeaderState.amount;
                    }
                    updateRegistration(5, viewModelHeaderStateAmount);

                    if (viewModelHeaderStateAmount != null) {
                        // read viewModel.headerState.amount.get()
                        viewModelHeaderStateAmountGet = viewModelHeaderStateAmount.get();
                    }
                }
                if ((dirtyFlags & 0xc0080L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateHintText = null;

                    if (viewModelHeaderState != null) {
                        // read viewModel.headerState.hintText
                        viewModelHeaderStateHintText = viewModelHeaderState.hintText;
                    }
                    updateRegistration(7, viewModelHeaderStateHintText);

                    if (viewModelHeaderStateHintText != null) {
                        // read viewModel.headerState.hintText.get()
                        viewModelHeaderStateHintTextGet = viewModelHeaderStateHintText.get();
                    }
                }
                if ((dirtyFlags & 0xc0400L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateTitle = null;

                    if (viewModelHeaderState != null) {
                        // read viewModel.headerState.title
                        viewModelHeaderStateTitle = viewModelHeaderState.title;
                    }
                    updateRegistration(10, viewModelHeaderStateTitle);

                    if (viewModelHeaderStateTitle != null) {
                        // read viewModel.headerState.title.get()
                        viewModelHeaderStateTitleGet = viewModelHeaderStateTitle.get();
                    }
                }
                // currencyMark is kept in a variable declared outside the block, so the
                // visible-true branch below can register and read the same field again in slot 13.
                if ((dirtyFlags & 0xc2000L) != 0) {

                    if (viewModelHeaderState != null) {
                        // read viewModel.headerState.currencyMark
                        viewModelHeaderStateCurrencyMark = viewModelHeaderState.currencyMark;
                    }
                    updateRegistration(13, viewModelHeaderStateCurrencyMark);

                    if (viewModelHeaderStateCurrencyMark != null) {
                        // read viewModel.headerState.currencyMark.get()
                        viewModelHeaderStateCurrencyMarkGet = viewModelHeaderStateCurrencyMark.get();
                    }
                }
                if ((dirtyFlags & 0xc4000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateActionLabel = null;

                    if (viewModelHeaderState != null) {
                        // read viewModel.headerState.actionLabel
                        viewModelHeaderStateActionLabel = viewModelHeaderState.actionLabel;
                    }
                    updateRegistration(14, viewModelHeaderStateActionLabel);

                    if (viewModelHeaderStateActionLabel != null) {
                        // read viewModel.headerState.actionLabel.get()
                        viewModelHeaderStateActionLabelGet = viewModelHeaderStateActionLabel.get();
                    }
                }
                if ((dirtyFlags & 0xc8000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateBalanceLabel = null;

                    if (viewModelHeaderState != null) {
                        // read viewModel.headerState.balanceLabel
                        viewModelHeaderStateBalanceLabel = viewModelHeaderState.balanceLabel;
                    }
                    updateRegistration(15, viewModelHeaderStateBalanceLabel);

                    if (viewModelHeaderStateBalanceLabel != null) {
                        // read viewModel.headerState.balanceLabel.get()
                        viewModelHeaderStateBalanceLabelGet = viewModelHeaderStateBalanceLabel.get();
                    }
                }
            }
        }
        // 0xc00000 is set only inside the block at 491, so this runs only on passes that re-read
        // visible. headerState is fetched again here because the block at 681 may not have run.
        if ((dirtyFlags & 0xc00000L) != 0) {

            if (viewModel != null) {
                // read viewModel.headerState
                viewModelHeaderState = viewModel.headerState;
            }

            // When visible is false, fundName is registered and read. When it is true, slot 3 is
            // left as it was.
            if ((dirtyFlags & 0x400000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelHeaderStateFundName = null;

                if (viewModelHeaderState != null) {
                    // read viewModel.headerState.fundName
                    viewModelHeaderStateFundName = viewModelHeaderState.fundName;
                }
                updateRegistration(3, viewModelHeaderStateFundName);

                if (viewModelHeaderStateFundName != null) {
                    // read viewModel.headerState.fundName.get()
                    viewModelHeaderStateFundNameGet = viewModelHeaderStateFundName.get();
                }
            }
            if ((dirtyFlags & 0x800000L) != 0) {

                if (viewModelHeaderState != null) {
                    // read viewModel.headerState.currencyMark
                    viewModelHeaderStateCurrencyMark = viewModelHeaderState.currencyMark;
                }
                // Registering the same observable again in slot 13 keeps a single listener, so
                // currencyMark still sets 0x2000 when it changes.
                updateRegistration(13, viewModelHeaderStateCurrencyMark);

                if (viewModelHeaderStateCurrencyMark != null) {
                    // read viewModel.headerState.currencyMark.get()
                    viewModelHeaderStateCurrencyMarkGet = viewModelHeaderStateCurrencyMark.get();
                }
            }
        }
        // For example, with visible true and currencyMark "X", valueSix gets "X". With visible
        // false it gets fundName's value, or null if headerState is null.
        long visibleTextDirty = dirtyFlags & 0xc200aL;
        // read viewModel.buttonState.visible.get() ? viewModel.headerState.currencyMark : viewModel.headerState.fundName
        java.lang.String viewModelButtonStateVisibleText = visibleTextDirty != 0
                ? (viewModelButtonStateVisibleGet ? viewModelHeaderStateCurrencyMarkGet : viewModelHeaderStateFundNameGet)
                : null;
        // The views are written only after every value has been read, and each write is gated by
        // the same mask that guarded the matching read. Because of this, a view is never set from
        // a default that was never computed.
        if ((dirtyFlags & 0xc0002L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.llContent.setVisibility(llContentVisibility);
            // valueThree follows llContent's visibility and not its own value.
            this.valueThree.setVisibility(llContentVisibility);
        }
        // Click handlers are rebound only when the viewModel is new or everything is invalidated.
        // Changes inside commands are not observed.
        if ((dirtyFlags & 0xc0000L) != 0) {
            ViewAdapter.onClickCommand(this.ivIcon, viewModelCommandsIconClick, false);
            ViewAdapter.onClickCommand(this.llContent, viewModelCommandsContentClick, false);
            ViewAdapter.onClickCommand(this.valueThree, viewModelCommandsValueThreeClick, false);
            ViewAdapter.onClickCommand(this.valueSeven, viewModelCommandsValueSevenClick, false);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            TextViewBindingAdapter.setText(this.tvValueOne, viewModelDetailStateStatusGet);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            TextViewBindingAdapter.setText(this.tvValueThree, viewModelDetailStateLimitGet);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            TextViewBindingAdapter.setText(this.tvValueTwo, viewModelDetailStateProfitRateGet);
        }
        // clTitleContainer is gone unless active is true, including when buttonState or viewModel
        // is null.
        if ((dirtyFlags & 0xe0000L) != 0) {
            this.clTitleContainer.setVisibility(clTitleContainerVisibility);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelOne, viewModelDetailStateHoldAmountGet);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelTwo, viewModelDetailStateProfitValueGet);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelThree, viewModelDetailStateReturnRateGet);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelFour, viewModelDetailStateRunPeriodGet);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelFive, viewModelDetailStateEndTimeGet);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelSix, viewModelHeaderStateTitleGet);
        }
        // tvTotal and valueFour always receive the same currencyMark text.
        if ((dirtyFlags & 0xc2000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTotal, viewModelHeaderStateCurrencyMarkGet);
            TextViewBindingAdapter.setText(this.valueFour, viewModelHeaderStateCurrencyMarkGet);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            TextViewBindingAdapter.setText(this.valueTwo, viewModelHeaderStateAmountGet);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            TextViewBindingAdapter.setText(this.valueThree, viewModelHeaderStateActionLabelGet);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            TextViewBindingAdapter.setText(this.valueFive, viewModelHeaderStateBalanceLabelGet);
        }
        // valueSix is written whenever visible, currencyMark or fundName changes, because any of
        // the three can alter which text it shows.
        if (visibleTextDirty != 0) {
            TextViewBindingAdapter.setText(this.valueSix, viewModelButtonStateVisibleText);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            TextViewBindingAdapter.setText(this.valueSeven, viewModelHeaderStateHintTextGet);
        }
        // valueNine is the only view that shows buttonState.buttonText.
        if ((dirtyFlags & 0xc0100L) != 0) {
            TextViewBindingAdapter.setText(this.valueNine, viewModelButtonStateButtonTextGet);
        }
    }
}
