/*
 * Binds an ExpertDetailViewModel3 to a scrolling detail layout with four chart panels. Fourteen
 * observable strings and ints from the view model are pushed into TextViews as text or text color,
 * and taps on five labels all go to the view model's one click command. Each observable owns one
 * bit of mDirtyFlags, from 0x1 to 0x2000. A new view model sets 0x4000 and invalidateAll sets
 * 0x8000. onFieldChange and setViewModel set bits and ask for a rebind, and executeBindings later
 * takes and clears the flags and updates only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.ui.clicklistener.IndexedClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel3;

/**
 * Implementing IndexedClickListener.ClickCallback lets each of the five listeners built in the
 * constructor call back into onClicked with its own index.
 */
public class CopyTradeDetailBinding extends ChartPanelBinding implements IndexedClickListener.ClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 21 to 39 of the 40-slot array built in the public constructor.
     * Slots 0 to 20 are filled by mapBindings from the layout's own binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each put pairs a view id with a fixed array index. Changing an index here needs the same
        // change in the private constructor's casts, or a view is cast to the wrong type there.
        sViewsWithIds.put(R.id.roi_marker, 21);
        sViewsWithIds.put(R.id.trade_marker, 22);
        sViewsWithIds.put(R.id.return_marker, 23);
        sViewsWithIds.put(R.id.down_marker, 24);
        sViewsWithIds.put(R.id.ll_root, 25);
        sViewsWithIds.put(R.id.line, 26);
        sViewsWithIds.put(R.id.tv_follow_total, 27);
        sViewsWithIds.put(R.id.tv_aum, 28);
        sViewsWithIds.put(R.id.tv_profit_count, 29);
        sViewsWithIds.put(R.id.tv_loss_count, 30);
        sViewsWithIds.put(R.id.tv_total, 31);
        sViewsWithIds.put(R.id.tv_roi, 32);
        sViewsWithIds.put(R.id.chart_roi, 33);
        sViewsWithIds.put(R.id.ll_desc, 34);
        sViewsWithIds.put(R.id.chart_trade, 35);
        sViewsWithIds.put(R.id.tv_return, 36);
        sViewsWithIds.put(R.id.chart_return, 37);
        sViewsWithIds.put(R.id.tv_back, 38);
        sViewsWithIds.put(R.id.chart_down, 39);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mScrollView;
    /**
     * The root and container views kept here only have their tags cleared. The TextViews in this
     * group receive text in executeBindings.
     */
    @NonNull
    private final TextView mTvRoiValue;
    @NonNull
    private final TextView mTvTradeValue;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mLayoutRoi;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mLayoutTrade;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mLayoutReturn;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mLayoutDown;
    @NonNull
    private final TextView mTvProfitCount;
    @NonNull
    private final TextView mTvLossCount;
    @NonNull
    private final TextView mTvTotal;
    @NonNull
    private final TextView mTvAum;
    // callbacks
    private final android.view.View.OnClickListener mCallback3;
    /**
     * These five listeners carry indexes 1 to 5. They are attached to label views only in a pass
     * carrying the 0x8000 bit, and all five end in the same view model command.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    // runtime flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree into a 40-element array, uses sViewsWithIds for the
     * views without tags, and passes that array on.
     */
    public CopyTradeDetailBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 40, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 14 as the number of observable slots, matching the local field ids 0 to 13 handled by
     * onFieldChange. The chart, marker and label views go to the superclass by array slot, so a
     * wrong index fails its cast here at construction.
     */
    private CopyTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
                , (com.callalio.app.ui.widget.chart.MyCombinedChart) bindings[39]
                , (com.callalio.app.ui.widget.chart.MyCombinedChart) bindings[37]
                , (com.callalio.app.ui.widget.chart.MyCombinedChart) bindings[33]
                , (com.callalio.app.ui.widget.chart.MyCombinedChart) bindings[35]
                , (android.view.View) bindings[24]
                , (android.view.View) bindings[26]
                , (android.widget.LinearLayout) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[22]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Each view taken from a tagged slot has its tag set to null once a field holds it.
        this.mScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mTvRoiValue = (android.widget.TextView) bindings[10];
        this.mTvRoiValue.setTag(null);
        this.mTvTradeValue = (android.widget.TextView) bindings[11];
        this.mTvTradeValue.setTag(null);
        this.mLayoutRoi = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.mLayoutRoi.setTag(null);
        this.mLayoutTrade = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.mLayoutTrade.setTag(null);
        this.mLayoutReturn = (androidx.constraintlayout.widget.ConstraintLayout) bindings[16];
        this.mLayoutReturn.setTag(null);
        this.mLayoutDown = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.mLayoutDown.setTag(null);
        this.mTvProfitCount = (android.widget.TextView) bindings[6];
        this.mTvProfitCount.setTag(null);
        this.mTvLossCount = (android.widget.TextView) bindings[7];
        this.mTvLossCount.setTag(null);
        this.mTvTotal = (android.widget.TextView) bindings[8];
        this.mTvTotal.setTag(null);
        this.mTvAum = (android.widget.TextView) bindings[9];
        this.mTvAum.setTag(null);
        // The inherited labels that executeBindings writes to, or attaches listeners to, get their
        // tags cleared the same way.
        this.highLabel.setTag(null);
        this.lowLabel.setTag(null);
        this.timeLabel.setTag(null);
        this.amountLabel.setTag(null);
        this.rateLabel.setTag(null);
        this.minLabel.setTag(null);
        this.totalLabel.setTag(null);
        this.bidLabel.setTag(null);
        this.askLabel.setTag(null);
        this.spreadLabel.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // The listeners exist before invalidateAll, whose rebind pass is the one that attaches
        // them.
        mCallback3 = new IndexedClickListener(this, 3);
        mCallback4 = new IndexedClickListener(this, 4);
        mCallback5 = new IndexedClickListener(this, 5);
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        // Replaces the starting value of mDirtyFlags, which has every bit set, with 0x8000 alone
        // and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8000L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelField0((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelField1((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelField2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelField3((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelField4((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelField5((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelField6((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelField7((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelField8((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelField9((androidx.databinding.ObservableInt) object, fieldId);
            case 10:
                return onChangeViewModelField10((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelField11((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelField12((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelField13((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0 and sets the one bit for its slot: slot n sets 1L <<
     * n, so slot 0 sets 0x1 and slot 13 sets 0x2000. Any other fieldId returns false and leaves
     * the flags unchanged. Bit 0x1 later rewrites the text of four labels.
     */
    private boolean onChangeViewModelField0(ObservableField<String> viewModelDayLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is an int, and its bit 0x2 later drives spreadLabel's text color, not its text.
     */
    private boolean onChangeViewModelField1(androidx.databinding.ObservableInt viewModelSpreadColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes only mTvProfitCount.
     */
    private boolean onChangeViewModelField2(ObservableField<String> viewModelProfitCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes spreadLabel's text, separately from its color.
     */
    private boolean onChangeViewModelField3(ObservableField<String> viewModelSpreadText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField4(ObservableField<String> viewModelRateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField5(ObservableField<String> viewModelLowText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField6(ObservableField<String> viewModelAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField7(ObservableField<String> viewModelTradeValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField8(ObservableField<String> viewModelRoiValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is the second int slot, and its bit 0x200 drives rateLabel's text color.
     */
    private boolean onChangeViewModelField9(androidx.databinding.ObservableInt viewModelRateColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes only mTvLossCount.
     */
    private boolean onChangeViewModelField10(ObservableField<String> viewModelLossCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField11(ObservableField<String> viewModelAumText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is tested in executeBindings through mask 0xd000, which is 0x1000 plus the shared
     * 0x4000 and 0x8000 bits.
     */
    private boolean onChangeViewModelField12(ObservableField<String> viewModelAskText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is tested through mask 0xe000, and it refreshes mTvTotal.
     */
    private boolean onChangeViewModelField13(ObservableField<String> viewModelTotalText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ExpertDetailViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores into the viewModel field inherited from ChartPanelBinding and sets 0x4000. Every
     * update mask includes that bit, so the next pass re-reads all fourteen observables from the
     * new model and moves each registration slot onto it. Listeners are not reattached, since that
     * needs 0x8000, but they read this.viewModel at click time and so follow the new model.
     */
    public void setViewModel(ExpertDetailViewModel3 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Index 5 is the listener attached to highLabel.
            case 5: {
                // localize variables for thread safety
                // viewModel.getViewClickCommand() != null
                boolean viewModelGetViewClickCommandJavaLangObjectNull = false;
                // viewModel
                ExpertDetailViewModel3 viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getViewClickCommand()
                BindingCommand viewModelGetViewClickCommand = null;

                // Reading the field into a local first means a setViewModel from another thread
                // cannot swap the model between the null check and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetViewClickCommand = viewModel.getViewClickCommand();

                    viewModelGetViewClickCommandJavaLangObjectNull = (viewModelGetViewClickCommand) != (null);
                }
                if (viewModelGetViewClickCommandJavaLangObjectNull) {

                    viewModelGetViewClickCommand.execute(callbackArg_0);
                }
                break;
            }
            // Index 4 is the listener attached to timeLabel.
            case 4: {
                // localize variables for thread safety
                // viewModel.getViewClickCommand() != null
                boolean viewModelGetViewClickCommandJavaLangObjectNull = false;
                // viewModel
                ExpertDetailViewModel3 viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getViewClickCommand()
                BindingCommand viewModelGetViewClickCommand = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetViewClickCommand = viewModel.getViewClickCommand();

                    viewModelGetViewClickCommandJavaLangObjectNull = (viewModelGetViewClickCommand) != (null);
                }
                if (viewModelGetViewClickCommandJavaLangObjectNull) {

                    viewModelGetViewClickCommand.execute(callbackArg_0);
                }
                break;
            }
            // Index 3 is the listener attached to minLabel.
            case 3: {
                // localize variables for thread safety
                // viewModel.getViewClickCommand() != null
                boolean viewModelGetViewClickCommandJavaLangObjectNull = false;
                // viewModel
                ExpertDetailViewModel3 viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getViewClickCommand()
                BindingCommand viewModelGetViewClickCommand = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetViewClickCommand = viewModel.getViewClickCommand();

                    viewModelGetViewClickCommandJavaLangObjectNull = (viewModelGetViewClickCommand) != (null);
                }
                if (viewModelGetViewClickCommandJavaLangObjectNull) {

                    viewModelGetViewClickCommand.execute(callbackArg_0);
                }
                break;
            }
            // Index 1 is the listener attached to totalLabel.
            case 1: {
                // localize variables for thread safety
                // viewModel.getViewClickCommand() != null
                boolean viewModelGetViewClickCommandJavaLangObjectNull = false;
                // viewModel
                ExpertDetailViewModel3 viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getViewClickCommand()
                BindingCommand viewModelGetViewClickCommand = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetViewClickCommand = viewModel.getViewClickCommand();

                    viewModelGetViewClickCommandJavaLangObjectNull = (viewModelGetViewClickCommand) != (null);
                }
                if (viewModelGetViewClickCommandJavaLangObjectNull) {

                    viewModelGetViewClickCommand.execute(callbackArg_0);
                }
                break;
            }
            // Index 2 is the listener attached to bidLabel.
            case 2: {
                // localize variables for thread safety
                // viewModel.getViewClickCommand() != null
                boolean viewModelGetViewClickCommandJavaLangObjectNull = false;
                // viewModel
                ExpertDetailViewModel3 viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getViewClickCommand()
                BindingCommand viewModelGetViewClickCommand = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetViewClickCommand = viewModel.getViewClickCommand();

                    viewModelGetViewClickCommandJavaLangObjectNull = (viewModelGetViewClickCommand) != (null);
                }
                if (viewModelGetViewClickCommandJavaLangObjectNull) {

                    viewModelGetViewClickCommand.execute(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock means a change that arrives during this pass
        // sets a fresh bit for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ExpertDetailViewModel3 viewModel = this.viewModel;
        // viewModel.getDayLabel().get()
        java.lang.String viewModelDayLabelGet = null;
        // viewModel.getWinRateColor().get()
        int viewModelSpreadColorGet = 0;
        // viewModel.getProfitCount().get()
        java.lang.String viewModelProfitCountTextGet = null;
        // viewModel.getWinRateText().get()
        java.lang.String viewModelSpreadTextGet = null;
        // viewModel.getRoiText().get()
        java.lang.String viewModelRateTextGet = null;
        // viewModel.getRoiPeriodLabel().get()
        java.lang.String viewModelLowTextGet = null;
        // viewModel.getAmountLabel().get()
        java.lang.String viewModelAmountTextGet = null;
        // viewModel.getOrdersCount().get()
        java.lang.String viewModelTradeValueTextGet = null;
        // viewModel.getProfit7d().get()
        java.lang.String viewModelRoiValueTextGet = null;
        // viewModel.getRoiColor().get()
        int viewModelRateColorGet = 0;
        // viewModel.getLossCount().get()
        java.lang.String viewModelLossCountTextGet = null;
        // viewModel.getFollowerEquity().get()
        java.lang.String viewModelAumTextGet = null;
        // viewModel.getWinRatePeriodLabel().get()
        java.lang.String viewModelAskTextGet = null;
        // viewModel.getFollowersTotal().get()
        java.lang.String viewModelTotalTextGet = null;

        // 0xffff covers all sixteen bits, so this outer test skips the reads only when no flag at
        // all is set.
        if ((dirtyFlags & 0xffffL) != 0) {

            // Mask 0xc001 is the slot-0 bit plus 0x4000 and 0x8000. For example, dirty 0x0001 or a
            // new view model (0x4000) both enter this block, while dirty 0x0400 alone does not.
            if ((dirtyFlags & 0xc001L) != 0) {
                ObservableField<java.lang.String> viewModelDayLabel = null;
                if (viewModel != null) {
                    // read viewModel.getDayLabel()
                    viewModelDayLabel = viewModel.getDayLabel();
                }
                // The registration is refreshed even when the view model is null. Slot 0 then
                // tracks the observable the current model returns, and later changes to it come
                // back to onFieldChange as local field 0.
                updateRegistration(0, viewModelDayLabel);
                if (viewModelDayLabel != null) {
                    // read viewModel.getDayLabel().get()
                    viewModelDayLabelGet = viewModelDayLabel.get();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                ObservableInt viewModelSpreadColor = null;
                if (viewModel != null) {
                    // read viewModel.getWinRateColor()
                    viewModelSpreadColor = viewModel.getWinRateColor();
                }
                // Slot 1 is an ObservableInt, and its value stays 0 when either the model or the
                // observable is null.
                updateRegistration(1, viewModelSpreadColor);
                if (viewModelSpreadColor != null) {
                    // read viewModel.getWinRateColor().get()
                    viewModelSpreadColorGet = viewModelSpreadColor.get();
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                ObservableField<java.lang.String> viewModelProfitCountText = null;
                if (viewModel != null) {
                    // read viewModel.getProfitCount()
                    viewModelProfitCountText = viewModel.getProfitCount();
                }
                updateRegistration(2, viewModelProfitCountText);
                if (viewModelProfitCountText != null) {
                    // read viewModel.getProfitCount().get()
                    viewModelProfitCountTextGet = viewModelProfitCountText.get();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                ObservableField<java.lang.String> viewModelSpreadText = null;
                if (viewModel != null) {
                    // read viewModel.getWinRateText()
                    viewModelSpreadText = viewModel.getWinRateText();
                }
                updateRegistration(3, viewModelSpreadText);
                if (viewModelSpreadText != null) {
                    // read viewModel.getWinRateText().get()
                    viewModelSpreadTextGet = viewModelSpreadText.get();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                ObservableField<java.lang.String> viewModelRateText = null;
                if (viewModel != null) {
                    // read viewModel.getRoiText()
                    viewModelRateText = viewModel.getRoiText();
                }
                updateRegistration(4, viewModelRateText);
                if (viewModelRateText != null) {
                    // read viewModel.getRoiText().get()
                    viewModelRateTextGet = viewModelRateText.get();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                ObservableField<java.lang.String> viewModelLowText = null;
                if (viewModel != null) {
                    // read viewModel.getRoiPeriodLabel()
                    viewModelLowText = viewModel.getRoiPeriodLabel();
                }
                updateRegistration(5, viewModelLowText);
                if (viewModelLowText != null) {
                    // read viewModel.getRoiPeriodLabel().get()
                    viewModelLowTextGet = viewModelLowText.get();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                ObservableField<java.lang.String> viewModelAmountText = null;
                if (viewModel != null) {
                    // read viewModel.getAmountLabel()
                    viewModelAmountText = viewModel.getAmountLabel();
                }
                updateRegistration(6, viewModelAmountText);
                if (viewModelAmountText != null) {
                    // read viewModel.getAmountLabel().get()
                    viewModelAmountTextGet = viewModelAmountText.get();
                }
            }
            // The value read for slot 7 is later written to mTvTradeValue.
            if ((dirtyFlags & 0xc080L) != 0) {
                ObservableField<java.lang.String> viewModelTradeValueText = null;
                if (viewModel != null) {
                    // read viewModel.getOrdersCount()
                    viewModelTradeValueText = viewModel.getOrdersCount();
                }
                updateRegistration(7, viewModelTradeValueText);
                if (viewModelTradeValueText != null) {
                    // read viewModel.getOrdersCount().get()
                    viewModelTradeValueTextGet = viewModelTradeValueText.get();
                }
            }
            // The value read for slot 8 is later written to mTvRoiValue.
            if ((dirtyFlags & 0xc100L) != 0) {
                ObservableField<java.lang.String> viewModelRoiValueText = null;
                if (viewModel != null) {
                    // read viewModel.getProfit7d()
                    viewModelRoiValueText = viewModel.getProfit7d();
                }
                updateRegistration(8, viewModelRoiValueText);
                if (viewModelRoiValueText != null) {
                    // read viewModel.getProfit7d().get()
                    viewModelRoiValueTextGet = viewModelRoiValueText.get();
                }
            }
            // Slot 9 is read as an int for a color, defaulting to 0 like slot 1.
            if ((dirtyFlags & 0xc200L) != 0) {
                ObservableInt viewModelRateColor = null;
                if (viewModel != null) {
                    // read viewModel.getRoiColor()
                    viewModelRateColor = viewModel.getRoiColor();
                }
                updateRegistration(9, viewModelRateColor);
                if (viewModelRateColor != null) {
                    // read viewModel.getRoiColor().get()
                    viewModelRateColorGet = viewModelRateColor.get();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                ObservableField<java.lang.String> viewModelLossCountText = null;
                if (viewModel != null) {
                    // read viewModel.getLossCount()
                    viewModelLossCountText = viewModel.getLossCount();
                }
                updateRegistration(10, viewModelLossCountText);
                if (viewModelLossCountText != null) {
                    // read viewModel.getLossCount().get()
                    viewModelLossCountTextGet = viewModelLossCountText.get();
                }
            }
            // The value read for slot 11 is later written to mTvAum.
            if ((dirtyFlags & 0xc800L) != 0) {
                ObservableField<java.lang.String> viewModelAumText = null;
                if (viewModel != null) {
                    // read viewModel.getFollowerEquity()
                    viewModelAumText = viewModel.getFollowerEquity();
                }
                updateRegistration(11, viewModelAumText);
                if (viewModelAumText != null) {
                    // read viewModel.getFollowerEquity().get()
                    viewModelAumTextGet = viewModelAumText.get();
                }
            }
            // Mask 0xd000 is bit 0x1000 with the two shared bits.
            if ((dirtyFlags & 0xd000L) != 0) {
                ObservableField<java.lang.String> viewModelAskText = null;
                if (viewModel != null) {
                    // read viewModel.getWinRatePeriodLabel()
                    viewModelAskText = viewModel.getWinRatePeriodLabel();
                }
                updateRegistration(12, viewModelAskText);
                if (viewModelAskText != null) {
                    // read viewModel.getWinRatePeriodLabel().get()
                    viewModelAskTextGet = viewModelAskText.get();
                }
            }
            // Mask 0xe000 is bit 0x2000 with the two shared bits.
            if ((dirtyFlags & 0xe000L) != 0) {
                ObservableField<java.lang.String> viewModelTotalText = null;
                if (viewModel != null) {
                    // read viewModel.getFollowersTotal()
                    viewModelTotalText = viewModel.getFollowersTotal();
                }
                updateRegistration(13, viewModelTotalText);
                if (viewModelTotalText != null) {
                    // read viewModel.getFollowersTotal().get()
                    viewModelTotalTextGet = viewModelTotalText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc100L) != 0) {

            // Each write mask repeats its read mask, so a view is set only when its value was just
            // read above.
            TextViewBindingAdapter.setText(this.mTvRoiValue, viewModelRoiValueTextGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            TextViewBindingAdapter.setText(this.mTvTradeValue, viewModelTradeValueTextGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            TextViewBindingAdapter.setText(this.mTvProfitCount, viewModelProfitCountTextGet);
        }
        // Worked case: dirty 0x400 reads only slot 10 above and updates mTvLossCount alone; every
        // other view keeps its text.
        if ((dirtyFlags & 0xc400L) != 0) {

            TextViewBindingAdapter.setText(this.mTvLossCount, viewModelLossCountTextGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            TextViewBindingAdapter.setText(this.mTvTotal, viewModelTotalTextGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            TextViewBindingAdapter.setText(this.mTvAum, viewModelAumTextGet);
        }
        // Only a pass carrying 0x8000 attaches the five listeners, and in this class only
        // invalidateAll sets that bit. setViewModel and field changes skip this block.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.highLabel.setOnClickListener(mCallback5);
            this.timeLabel.setOnClickListener(mCallback4);
            this.minLabel.setOnClickListener(mCallback3);
            this.totalLabel.setOnClickListener(mCallback1);
            this.bidLabel.setOnClickListener(mCallback2);
        }
        // The day label text goes to four labels, so one change to slot 0 rewrites all four.
        // timeLabel gets a listener but no text from this binding.
        if ((dirtyFlags & 0xc001L) != 0) {

            TextViewBindingAdapter.setText(this.highLabel, viewModelDayLabelGet);
            TextViewBindingAdapter.setText(this.minLabel, viewModelDayLabelGet);
            TextViewBindingAdapter.setText(this.totalLabel, viewModelDayLabelGet);
            TextViewBindingAdapter.setText(this.bidLabel, viewModelDayLabelGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            TextViewBindingAdapter.setText(this.lowLabel, viewModelLowTextGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            TextViewBindingAdapter.setText(this.amountLabel, viewModelAmountTextGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            TextViewBindingAdapter.setText(this.rateLabel, viewModelRateTextGet);
        }
        // Slot 9 sets rateLabel's color apart from slot 4, which sets its text, so either can
        // change without rewriting the other.
        if ((dirtyFlags & 0xc200L) != 0) {

            this.rateLabel.setTextColor(viewModelRateColorGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            TextViewBindingAdapter.setText(this.askLabel, viewModelAskTextGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            TextViewBindingAdapter.setText(this.spreadLabel, viewModelSpreadTextGet);
        }
        // Slot 1's int becomes spreadLabel's text color. With no view model it is 0, which Android
        // treats as fully transparent.
        if ((dirtyFlags & 0xc002L) != 0) {

            this.spreadLabel.setTextColor(viewModelSpreadColorGet);
        }
    }
}
