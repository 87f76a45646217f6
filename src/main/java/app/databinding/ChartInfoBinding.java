/*
 * Binds a FundProductDetailViewModel to a chart-info layout. The constructor collects the inflated
 * views into 76 slots, passes most of them to FragmentBinding, keeps the rest itself, and then
 * schedules a full bind. Pending work is held as bits in dirtyFlags: setViewModel sets bit 25,
 * invalidateAll sets bit 26, and the 25 change handlers that onFieldChange dispatches to set bits
 * 0 to 24. executeBindings takes and clears those bits under the lock and re-reads only the values
 * whose bit, or a full-rebind bit, is set. It re-registers listeners on the observables it reads,
 * then writes text, visibility, seek bar progress, drawables and commands to the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.viewmodel2.FundProductDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Views that the superclass declares, such as leftSeekBar, logoView, refreshLayout and valueA to
 * valueO, are reached through inherited fields. The fields below hold the views that only this
 * class writes to. The view model itself is kept in the inherited presenter field.
 */
public class ChartInfoBinding extends FragmentBinding  {

    /**
     * The layout includes no other binding layouts, so mapBindings finds views only through their
     * binding tags and the viewIdMap entries.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids of views that have no binding expression to their slot in the bindings array
     * (48 to 75). Views with expressions take slots 0 to 47 through their tags instead.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The views listed here are only passed on or kept as slots and are never written by
        // executeBindings. For example, slot 57 is the MyCombinedChart handed to the superclass.
        viewIdMap.put(R.id.v_bar, 48);
        viewIdMap.put(R.id.rl_title, 49);
        viewIdMap.put(R.id.v_blue, 50);
        viewIdMap.put(R.id.v_top, 51);
        viewIdMap.put(R.id.cl_info, 52);
        viewIdMap.put(R.id.tv_zero, 53);
        viewIdMap.put(R.id.tv_current, 54);
        viewIdMap.put(R.id.tv_info, 55);
        viewIdMap.put(R.id.cl_profit, 56);
        viewIdMap.put(R.id.kline, 57);
        viewIdMap.put(R.id.ll_x, 58);
        viewIdMap.put(R.id.tv_0, 59);
        viewIdMap.put(R.id.tv_1, 60);
        viewIdMap.put(R.id.tv_2, 61);
        viewIdMap.put(R.id.tv_3, 62);
        viewIdMap.put(R.id.tv_4, 63);
        viewIdMap.put(R.id.cl_see, 64);
        viewIdMap.put(R.id.cl_rule, 65);
        viewIdMap.put(R.id.v_t, 66);
        viewIdMap.put(R.id.ll_time, 67);
        viewIdMap.put(R.id.ll_time_1, 68);
        viewIdMap.put(R.id.ll_tv, 69);
        viewIdMap.put(R.id.tv_title, 70);
        viewIdMap.put(R.id.tv_min, 71);
        viewIdMap.put(R.id.tv_min_value, 72);
        viewIdMap.put(R.id.tv_min_profit, 73);
        viewIdMap.put(R.id.tv_max_profit, 74);
        viewIdMap.put(R.id.tv_note, 75);
    }

    /**
     * Slot 0 is the layout's root RelativeLayout, and it is also the view passed to setRootTag.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Slot 21 shows viewModel.labelPeriodStartTime. This text is written only on a full rebind,
     * because that label is a plain field rather than an observable.
     */
    @NonNull
    private final TextView titleLabel;

    /**
     * Slot 27 shows or hides together with valueL, valueM and valueN, following viewModel.expanded
     * through the local id 19 block of executeBindings.
     */
    @NonNull
    private final View divider;

    /**
     * Slot 3 receives viewModel.shareCommand as its click command on each full rebind.
     */
    @NonNull
    private final ImageView iconImage;

    /**
     * Slots 30 to 35 map in order to valueOne to valueSix. They show purchaseStartDate,
     * purchaseEndDate, profitStartDate, profitEndDate, assetsReturnDate and purchaseStartTime, and
     * each one is refreshed by its own observable's bit.
     */
    @NonNull
    private final TextView valueOne;

    @NonNull
    private final TextView valueTwo;

    @NonNull
    private final TextView valueThree;

    @NonNull
    private final TextView valueFour;

    @NonNull
    private final TextView valueFive;

    @NonNull
    private final TextView valueSix;

    /**
     * labelOne to labelFour use slots 36 to 39 and show purchaseEndTime, profitStartTime,
     * profitEndTime and assetsReturnTime. Slot 40 is skipped here because it holds rightSeekBar.
     */
    @NonNull
    private final TextView labelOne;

    @NonNull
    private final TextView labelTwo;

    @NonNull
    private final TextView labelThree;

    @NonNull
    private final TextView labelFour;

    /**
     * labelFive to labelTen use slots 41 to 46 and show plain tip strings from the view model.
     * These change only when a full rebind runs after setViewModel or invalidateAll.
     */
    @NonNull
    private final TextView labelFive;

    @NonNull
    private final TextView labelSix;

    @NonNull
    private final TextView labelSeven;

    @NonNull
    private final TextView labelEight;

    @NonNull
    private final TextView labelNine;

    @NonNull
    private final TextView labelTen;

    /**
     * Each set bit marks work for the next executeBindings. Bits 0 to 24 match the local field ids
     * 0 to 24, bit 25 means the view model was replaced, and bit 26 means everything is invalid.
     * The starting value -1 sets all bits, but the constructor's invalidateAll overwrites it with
     * just bit 26.
     */
    private long dirtyFlags = -1L;

    /**
     * Takes the already inflated root of the layout and hands the collected slot array to the
     * private constructor.
     */
    public ChartInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Inflated views are collected into 76 slots by their binding tags or by the ids in
        // viewIdMap. The constructor below reads every slot from 0 to 75, so the layout and this
        // count must stay in step.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 76, includedLayouts, viewIdMap));
    }
    /**
     * Casts each slot to the view type the superclass expects. If a view's type in the layout
     * changes, this throws ClassCastException when the binding is created.
     */
    private ChartInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 25 is the number of local observable ids, 0 to 24, that the base class must be able
        // to register. It must match the cases in onFieldChange and the updateRegistration calls
        // in executeBindings. The casts must follow the order of the superclass constructor's
        // parameters.
        super(bindingComponent, root, 25
                , (SeekBar) bindings[14]
                , (SeekBar) bindings[40]
                , (ConstraintLayout) bindings[52]
                , (ConstraintLayout) bindings[56]
                , (ConstraintLayout) bindings[65]
                , (LinearLayout) bindings[64]
                , (ImageView) bindings[1]
                , (MyCombinedChart) bindings[57]
                , (LinearLayout) bindings[67]
                , (LinearLayout) bindings[68]
                , (LinearLayout) bindings[69]
                , (LinearLayout) bindings[58]
                , (RelativeLayout) bindings[49]
                , (TwinklingRefreshLayout) bindings[4]
                , (TextView) bindings[59]
                , (TextView) bindings[60]
                , (TextView) bindings[61]
                , (TextView) bindings[62]
                , (TextView) bindings[63]
                , (TextView) bindings[54]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[55]
                , (TextView) bindings[5]
                , (TextView) bindings[47]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[22]
                , (TextView) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[28]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[23]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[29]
                , (TextView) bindings[2]
                , (TextView) bindings[18]
                , (TextView) bindings[53]
                , (View) bindings[48]
                , (View) bindings[50]
                , (View) bindings[66]
                , (View) bindings[51]
                , (TextView) bindings[70]
                , (TextView) bindings[71]
                , (TextView) bindings[72]
                , (TextView) bindings[73]
                , (TextView) bindings[74]
                , (TextView) bindings[75]
        );
        // Clears the tag that mapBindings used to find each bound view. This step has to run after
        // super() has assigned the inherited fields.
        this.leftSeekBar.setTag(null);
        this.rightSeekBar.setTag(null);
        this.logoView.setTag(null);
        // Slot 0 is read here, not in the super call, because this class keeps the root in its own
        // field.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLabel = (TextView) bindings[21];
        this.titleLabel.setTag(null);
        this.divider = (View) bindings[27];
        this.divider.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.valueOne = (TextView) bindings[30];
        this.valueOne.setTag(null);
        this.valueTwo = (TextView) bindings[31];
        this.valueTwo.setTag(null);
        this.valueThree = (TextView) bindings[32];
        this.valueThree.setTag(null);
        this.valueFour = (TextView) bindings[33];
        this.valueFour.setTag(null);
        this.valueFive = (TextView) bindings[34];
        this.valueFive.setTag(null);
        this.valueSix = (TextView) bindings[35];
        this.valueSix.setTag(null);
        this.labelOne = (TextView) bindings[36];
        this.labelOne.setTag(null);
        this.labelTwo = (TextView) bindings[37];
        this.labelTwo.setTag(null);
        this.labelThree = (TextView) bindings[38];
        this.labelThree.setTag(null);
        this.labelFour = (TextView) bindings[39];
        this.labelFour.setTag(null);
        this.labelFive = (TextView) bindings[41];
        this.labelFive.setTag(null);
        this.labelSix = (TextView) bindings[42];
        this.labelSix.setTag(null);
        this.labelSeven = (TextView) bindings[43];
        this.labelSeven.setTag(null);
        this.labelEight = (TextView) bindings[44];
        this.labelEight.setTag(null);
        this.labelNine = (TextView) bindings[45];
        this.labelNine.setTag(null);
        this.labelTen = (TextView) bindings[46];
        this.labelTen.setTag(null);
        // These views are inherited fields; only their tags are cleared here.
        this.refreshLayout.setTag(null);
        this.labelG.setTag(null);
        this.labelH.setTag(null);
        this.labelI.setTag(null);
        this.labelK.setTag(null);
        this.valueA.setTag(null);
        this.valueB.setTag(null);
        this.valueC.setTag(null);
        this.valueD.setTag(null);
        this.valueE.setTag(null);
        this.valueF.setTag(null);
        this.valueG.setTag(null);
        this.valueH.setTag(null);
        this.valueI.setTag(null);
        this.valueJ.setTag(null);
        this.valueK.setTag(null);
        this.valueL.setTag(null);
        this.valueM.setTag(null);
        this.valueN.setTag(null);
        this.valueO.setTag(null);
        this.extraLabelA.setTag(null);
        this.extraLabelB.setTag(null);
        this.extraLabelC.setTag(null);
        this.extraLabelD.setTag(null);
        this.extraLabelE.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Requests the first full bind. Because bit 26 is in every mask tested by executeBindings,
        // that first pass reads and writes every value.
        invalidateAll();
    }

    /**
     * Reports true whenever any dirty bit remains, including bits set after the last
     * executeBindings took its copy.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by the constructor and by callers that need every view refreshed, for example after
     * changing a plain String field on the view model that no observable reports.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the value, which drops any single-field bits already
            // pending. Nothing is lost by this, because bit 26 alone makes every block in
            // executeBindings run.
            dirtyFlags = 0x4000000L;
        }
        // Schedules executeBindings through the base class instead of binding immediately.
        requestRebind();
    }

    /**
     * localFieldId is the id that executeBindings passed to updateRegistration for the observable
     * that changed. Returning true tells the base class to schedule a rebind; returning false
     * ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every case casts to the observable type registered under that id. If the ids in
        // updateRegistration and these cases drift apart, the casts fail at run time.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIndex((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSymbol((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelHeader((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelMargin((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelNote((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelProfit((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelAmount((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelTotal((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelRate((ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelLoss((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeViewModelUnit((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangePositive((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelLeverage((ObservableField<String>) object, fieldId);
            case 21 :
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 23 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 24 :
                return onChangeViewModelFooter((ObservableField<String>) object, fieldId);
        }
        // An id with no registration marks nothing and triggers no rebind.
        return false;
    }
    /**
     * Each handler below sets bit 1 shifted left by its local id, and only when fieldId is 0, the
     * id for a change to the whole observable. For example, when assetsReturnDate (id 0) changes,
     * bit 0x1 is set and the next pass rewrites only valueFive.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 (minProgress) sets 0x2. In executeBindings this recomputes valueD's visibility only,
     * not its text.
     */
    private boolean onChangeViewModelIndex(ObservableInt ViewModelIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSymbol(ObservableField<String> ViewModelSymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(ObservableField<String> ViewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMargin(ObservableField<String> ViewModelMargin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(ObservableField<String> ViewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(ObservableField<String> ViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfit(ObservableField<String> ViewModelProfit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(ObservableField<String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotal(ObservableField<String> ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14 (progress) sets 0x4000. The next pass moves only leftSeekBar, because no other write
     * tests this bit.
     */
    private boolean onChangeViewModelRate(ObservableInt ViewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoss(ObservableField<String> ViewModelLoss, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnit(ObservableField<String> ViewModelUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 19 sets 0x80000. That pass reapplies the visibility of divider, valueL, valueM and valueN
     * and swaps valueO's end drawable.
     */
    private boolean onChangePositive(ObservableBoolean Positive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeverage(ObservableField<String> ViewModelLeverage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 24 sets 0x1000000, which is bit 24. Together with bits 25 and 26 this gives the mask
     * 0x7000000 that guards the maxAmount block and the valueB write.
     */
    private boolean onChangeViewModelFooter(ObservableField<String> ViewModelFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replacing the view model sets bit 25. Every block in executeBindings tests this bit, so the
     * next pass reads every value from the new instance and moves each observable registration to
     * it. Passing null makes that pass bind null, 0 and GONE values.
     */
    public void setViewModel(FundProductDetailViewModel ViewModel) {
        this.presenter = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags, so a concurrent pass either sees it or leaves it for the next one.
            dirtyFlags |= 0x2000000L;
        }
        // Notifies property listeners with id 15, then requests a rebind so the new model reaches
        // the views.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Handles only BR.viewModel. Any other id returns false and leaves the binding unchanged. A
     * value of the wrong type for viewModel throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FundProductDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Runs on the base class's rebind schedule. The first phase computes local values from the
     * view model for each dirty group, and the second phase writes only those groups to the views.
     * Each observable block runs when its own bit, bit 25 or bit 26 is set; for example, the
     * symbol block uses the mask 0x6000004, which is bit 2, bit 25 and bit 26.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being written sets fresh bits in the field and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads presenter once, so the whole pass uses one view model even if setViewModel is
        // called partway through.
        FundProductDetailViewModel viewModel = presenter;
        // The defaults are null for text and commands, 0 for ints and for visibility. Values not
        // read in this pass keep these defaults, but the write phase uses the same masks, so a
        // default is only written when its group was actually read.
        String valueGText = null;
        String valueKText = null;
        String extraLabelDText = null;
        String extraLabelEText = null;
        String labelSixText = null;
        String labelGText = null;
        String titleText = null;
        String labelTenText = null;
        String extraLabelCText = null;
        String valueFText = null;
        String valueDText = null;
        String labelFiveText = null;
        String labelNineText = null;
        BindingCommand logoClickCommand = null;
        BindingCommand refreshCommand = null;
        String valueOText = null;
        String labelEightText = null;
        String valueAText = null;
        BindingCommand valueAClickCommand = null;
        BindingCommand valueOClickCommand = null;
        String labelHText = null;
        String valueHText = null;
        BindingCommand iconClickCommand = null;
        String labelSevenText = null;
        String viewModelTitleGet = null;
        int indexVisibility = 0;
        String viewModelSymbolGet = null;
        String viewModelSubtitleGet = null;
        String viewModelTimeGet = null;
        String viewModelLabelGet = null;
        String viewModelHeaderGet = null;
        String viewModelMarginGet = null;
        String viewModelDateGet = null;
        String viewModelNoteGet = null;
        String viewModelStatusGet = null;
        String viewModelProfitGet = null;
        String viewModelAmountGet = null;
        String viewModelTotalGet = null;
        int viewModelRateGet = 0;
        String viewModelLossGet = null;
        String viewModelPriceGet = null;
        String viewModelUnitGet = null;
        int visibleVisibility = 0;
        int positiveVisibility = 0;
        Drawable positiveDrawable = null;
        String viewModelLeverageGet = null;
        int expandedVisibility = 0;
        int viewModelCountGet = 0;
        String viewModelHintGet = null;
        String viewModelFooterGet = null;

        // 0x7ffffff covers bits 0 to 26. If none of them is set, the whole read phase is skipped
        // and every later mask test also fails.
        if ((dirtyFlags & 0x7ffffffL) != 0) {

            // Worked case: with only bit 0 set, 0x1 & 0x6000001 is nonzero, so this block reads
            // assetsReturnDate. Meanwhile 0x1 & 0x6000000 is 0, so the plain-field block below is
            // skipped.
            if ((dirtyFlags & 0x6000001L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.assetsReturnDate;
                }
                // Registers a listener on this observable under id 0, replacing any earlier one.
                // Passing null when there is no view model leaves nothing registered under that
                // id.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // These are plain fields and commands, not observables. They are re-read only when the
            // view model is replaced or everything is invalidated, and a later change to them
            // shows up only after one of those.
            if ((dirtyFlags & 0x6000000L) != 0 && viewModel != null) {
                valueGText = viewModel.labelProfitDate;
                valueKText = viewModel.labelAssetsReturn;
                extraLabelDText = viewModel.labelDetail;
                extraLabelEText = viewModel.labelRaiseAmount;
                labelSixText = viewModel.labelRedeemTip;
                labelGText = viewModel.labelUnit;
                titleText = viewModel.labelPeriodStartTime;
                labelTenText = viewModel.labelStatusTip;
                extraLabelCText = viewModel.labelDisclaimer;
                valueFText = viewModel.labelPeriodStart;
                valueDText = viewModel.labelRaiseMin;
                labelFiveText = viewModel.labelSubscribeTip;
                labelNineText = viewModel.labelTotalTip;
                // The local names differ from the fields they hold. logoView receives
                // refreshCommand, refreshLayout receives requestCommand, iconImage gets
                // shareCommand, valueA gets purchaseCommand and valueO gets expandCommand.
                logoClickCommand = viewModel.refreshCommand;
                refreshCommand = viewModel.requestCommand;
                valueOText = viewModel.labelNotice;
                labelEightText = viewModel.labelHoldTip;
                valueAText = viewModel.labelDescription;
                valueAClickCommand = viewModel.purchaseCommand;
                valueOClickCommand = viewModel.expandCommand;
                labelHText = viewModel.labelProfitRate;
                valueHText = viewModel.labelRaiseMax;
                iconClickCommand = viewModel.shareCommand;
                labelSevenText = viewModel.labelRateTip;
            }
            // minProgress controls valueD's visibility. For example, 3 gives VISIBLE, while 0 or a
            // negative number gives GONE.
            if ((dirtyFlags & 0x6000002L) != 0) {
                ObservableInt viewModelIndex = null;
                if (viewModel != null) {
                    viewModelIndex = viewModel.minProgress;
                }
                // If there is no view model the observable is null, which counts as 0, so valueD
                // becomes GONE.
                updateRegistration(1, viewModelIndex);

                // index.get() > 0 ? View.VISIBLE : View.GONE
                boolean viewModelIndexPositive = (viewModelIndex != null ? viewModelIndex.get() : 0) > 0;
                if ((dirtyFlags & 0x6000002L) != 0) {
                    if (viewModelIndexPositive) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                indexVisibility = viewModelIndexPositive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6000004L) != 0) {
                ObservableField<String> viewModelSymbol = null;
                if (viewModel != null) {
                    viewModelSymbol = viewModel.purchaseStartDate;
                }
                updateRegistration(2, viewModelSymbol);

                if (viewModelSymbol != null) {
                    viewModelSymbolGet = viewModelSymbol.get();
                }
            }
            if ((dirtyFlags & 0x6000008L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.assetsReturnTime;
                }
                updateRegistration(3, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // cycle is shown in valueI. The other String blocks below follow the same pattern:
            // register the observable, get its value, and later write it to one TextView.
            if ((dirtyFlags & 0x6000010L) != 0) {
                ObservableField<String> viewModelTime = null;
                if (viewModel != null) {
                    viewModelTime = viewModel.cycle;
                }
                updateRegistration(4, viewModelTime);

                if (viewModelTime != null) {
                    viewModelTimeGet = viewModelTime.get();
                }
            }
            if ((dirtyFlags & 0x6000020L) != 0) {
                ObservableField<String> viewModelLabel = null;
                if (viewModel != null) {
                    viewModelLabel = viewModel.profitLabel;
                }
                updateRegistration(5, viewModelLabel);

                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                }
            }
            if ((dirtyFlags & 0x6000040L) != 0) {
                ObservableField<String> viewModelHeader = null;
                if (viewModel != null) {
                    viewModelHeader = viewModel.minAmount;
                }
                updateRegistration(6, viewModelHeader);

                if (viewModelHeader != null) {
                    viewModelHeaderGet = viewModelHeader.get();
                }
            }
            if ((dirtyFlags & 0x6000080L) != 0) {
                ObservableField<String> viewModelMargin = null;
                if (viewModel != null) {
                    viewModelMargin = viewModel.purchaseEndTime;
                }
                updateRegistration(7, viewModelMargin);

                if (viewModelMargin != null) {
                    viewModelMarginGet = viewModelMargin.get();
                }
            }
            if ((dirtyFlags & 0x6000100L) != 0) {
                ObservableField<String> viewModelDate = null;
                if (viewModel != null) {
                    viewModelDate = viewModel.profitEndDate;
                }
                updateRegistration(8, viewModelDate);

                if (viewModelDate != null) {
                    viewModelDateGet = viewModelDate.get();
                }
            }
            if ((dirtyFlags & 0x6000200L) != 0) {
                ObservableField<String> viewModelNote = null;
                if (viewModel != null) {
                    viewModelNote = viewModel.currencyMark;
                }
                updateRegistration(9, viewModelNote);

                if (viewModelNote != null) {
                    viewModelNoteGet = viewModelNote.get();
                }
            }
            if ((dirtyFlags & 0x6000400L) != 0) {
                ObservableField<String> viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.profitStartTime;
                }
                updateRegistration(10, viewModelStatus);

                if (viewModelStatus != null) {
                    viewModelStatusGet = viewModelStatus.get();
                }
            }
            if ((dirtyFlags & 0x6000800L) != 0) {
                ObservableField<String> viewModelProfit = null;
                if (viewModel != null) {
                    viewModelProfit = viewModel.statusName;
                }
                updateRegistration(11, viewModelProfit);

                if (viewModelProfit != null) {
                    viewModelProfitGet = viewModelProfit.get();
                }
            }
            if ((dirtyFlags & 0x6001000L) != 0) {
                ObservableField<String> viewModelAmount = null;
                if (viewModel != null) {
                    viewModelAmount = viewModel.productName;
                }
                updateRegistration(12, viewModelAmount);

                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 0x6002000L) != 0) {
                ObservableField<String> viewModelTotal = null;
                if (viewModel != null) {
                    viewModelTotal = viewModel.profitStartDate;
                }
                updateRegistration(13, viewModelTotal);

                if (viewModelTotal != null) {
                    viewModelTotalGet = viewModelTotal.get();
                }
            }
            // progress is an ObservableInt. Without a view model the value stays 0, so leftSeekBar
            // is set to 0.
            if ((dirtyFlags & 0x6004000L) != 0) {
                ObservableInt viewModelRate = null;
                if (viewModel != null) {
                    viewModelRate = viewModel.progress;
                }
                updateRegistration(14, viewModelRate);

                if (viewModelRate != null) {
                    viewModelRateGet = viewModelRate.get();
                }
            }
            if ((dirtyFlags & 0x6008000L) != 0) {
                ObservableField<String> viewModelLoss = null;
                if (viewModel != null) {
                    viewModelLoss = viewModel.productType;
                }
                updateRegistration(15, viewModelLoss);

                if (viewModelLoss != null) {
                    viewModelLossGet = viewModelLoss.get();
                }
            }
            if ((dirtyFlags & 0x6010000L) != 0) {
                ObservableField<String> viewModelPrice = null;
                if (viewModel != null) {
                    viewModelPrice = viewModel.profitRate;
                }
                updateRegistration(16, viewModelPrice);

                if (viewModelPrice != null) {
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0x6020000L) != 0) {
                ObservableField<String> viewModelUnit = null;
                if (viewModel != null) {
                    viewModelUnit = viewModel.purchaseStartTime;
                }
                updateRegistration(17, viewModelUnit);

                if (viewModelUnit != null) {
                    viewModelUnitGet = viewModelUnit.get();
                }
            }
            // isSubscribing decides whether valueA is VISIBLE or GONE; a missing observable counts
            // as false and gives GONE.
            if ((dirtyFlags & 0x6040000L) != 0) {
                ObservableBoolean viewModelVisible = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.isSubscribing;
                }
                updateRegistration(18, viewModelVisible);

                boolean viewModelVisibleGet = false;
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if ((dirtyFlags & 0x6040000L) != 0) {
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                visibleVisibility = viewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Reads viewModel.expanded under id 19. One value drives two results: the visibility
            // of four views and which arrow drawable valueO shows at its end.
            if ((dirtyFlags & 0x6080000L) != 0) {
                ObservableBoolean viewModelPositive = null;
                if (viewModel != null) {
                    viewModelPositive = viewModel.expanded;
                }
                updateRegistration(19, viewModelPositive);

                boolean viewModelPositiveGet = false;
                if (viewModelPositive != null) {
                    viewModelPositiveGet = viewModelPositive.get();
                }
                if ((dirtyFlags & 0x6080000L) != 0) {
                    if (viewModelPositiveGet) {
                        dirtyFlags |= 0x100000000L | 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L | 0x800000000L;
                    }
                }
                // true gives VISIBLE with ico_down, and false or no view model gives GONE with
                // ico_right. valueO's context is used to resolve the drawable.
                positiveVisibility = viewModelPositiveGet ? View.VISIBLE : View.GONE;
                // positive.get() ? ico_down : ico_right
                positiveDrawable = AppCompatResources.getDrawable(valueO.getContext(), viewModelPositiveGet ? R.drawable.ico_down : R.drawable.ico_right);
            }
            if ((dirtyFlags & 0x6100000L) != 0) {
                ObservableField<String> viewModelLeverage = null;
                if (viewModel != null) {
                    viewModelLeverage = viewModel.purchaseEndDate;
                }
                updateRegistration(20, viewModelLeverage);

                if (viewModelLeverage != null) {
                    viewModelLeverageGet = viewModelLeverage.get();
                }
            }
            // Reads viewModel.expanded again, this time under id 21, and the result sets
            // extraLabelC's visibility.
            if ((dirtyFlags & 0x6200000L) != 0) {
                ObservableBoolean viewModelExpanded = null;
                if (viewModel != null) {
                    viewModelExpanded = viewModel.expanded;
                }
                updateRegistration(21, viewModelExpanded);

                boolean viewModelExpandedGet = false;
                if (viewModelExpanded != null) {
                    viewModelExpandedGet = viewModelExpanded.get();
                }
                if ((dirtyFlags & 0x6200000L) != 0) {
                    if (viewModelExpandedGet) {
                        dirtyFlags |= 0x400000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                expandedVisibility = viewModelExpandedGet ? View.VISIBLE : View.GONE;
            }
            // currentTimeTag sets rightSeekBar's progress, and it is 0 when there is no view
            // model.
            if ((dirtyFlags & 0x6400000L) != 0) {
                ObservableInt viewModelCount = null;
                if (viewModel != null) {
                    viewModelCount = viewModel.currentTimeTag;
                }
                updateRegistration(22, viewModelCount);

                if (viewModelCount != null) {
                    viewModelCountGet = viewModelCount.get();
                }
            }
            if ((dirtyFlags & 0x6800000L) != 0) {
                ObservableField<String> viewModelHint = null;
                if (viewModel != null) {
                    viewModelHint = viewModel.profitEndTime;
                }
                updateRegistration(23, viewModelHint);

                if (viewModelHint != null) {
                    viewModelHintGet = viewModelHint.get();
                }
            }
            // maxAmount is shown in valueB.
            if ((dirtyFlags & 0x7000000L) != 0) {
                ObservableField<String> viewModelFooter = null;
                if (viewModel != null) {
                    viewModelFooter = viewModel.maxAmount;
                }
                updateRegistration(24, viewModelFooter);

                if (viewModelFooter != null) {
                    viewModelFooterGet = viewModelFooter.get();
                }
            }
        }

        // The seek bars are written only when their own observable or a full-rebind bit is dirty,
        // so a change to another field does not reset them.
        if ((dirtyFlags & 0x6004000L) != 0) {
            SeekBarBindingAdapter.setProgress(this.leftSeekBar, viewModelRateGet);
        }
        if ((dirtyFlags & 0x6400000L) != 0) {
            SeekBarBindingAdapter.setProgress(this.rightSeekBar, viewModelCountGet);
        }
        // Applies the values read from plain fields and the commands on a full rebind. A null
        // command here comes from a null view model and is passed straight to ViewAdapter and
        // RefreshBinder.
        if ((dirtyFlags & 0x6000000L) != 0) {
            ViewAdapter.onClickCommand(this.logoView, logoClickCommand, false);
            TextViewBindingAdapter.setText(this.titleLabel, titleText);
            ViewAdapter.onClickCommand(this.iconImage, iconClickCommand, false);
            TextViewBindingAdapter.setText(this.labelFive, labelFiveText);
            TextViewBindingAdapter.setText(this.labelSix, labelSixText);
            TextViewBindingAdapter.setText(this.labelSeven, labelSevenText);
            TextViewBindingAdapter.setText(this.labelEight, labelEightText);
            TextViewBindingAdapter.setText(this.labelNine, labelNineText);
            TextViewBindingAdapter.setText(this.labelTen, labelTenText);
            // Passes null as the third argument of the refresh binder, while requestCommand is the
            // second.
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, null);
            TextViewBindingAdapter.setText(this.labelG, labelGText);
            TextViewBindingAdapter.setText(this.labelH, labelHText);
            TextViewBindingAdapter.setText(this.valueA, valueAText);
            ViewAdapter.onClickCommand(this.valueA, valueAClickCommand, false);
            TextViewBindingAdapter.setText(this.valueD, valueDText);
            TextViewBindingAdapter.setText(this.valueF, valueFText);
            TextViewBindingAdapter.setText(this.valueG, valueGText);
            TextViewBindingAdapter.setText(this.valueH, valueHText);
            TextViewBindingAdapter.setText(this.valueK, valueKText);
            TextViewBindingAdapter.setText(this.valueO, valueOText);
            // valueO passes true as the third argument, where the other click bindings pass false.
            ViewAdapter.onClickCommand(this.valueO, valueOClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            TextViewBindingAdapter.setText(this.extraLabelC, extraLabelCText);
            TextViewBindingAdapter.setText(this.extraLabelD, extraLabelDText);
            TextViewBindingAdapter.setText(this.extraLabelE, extraLabelEText);
        }
        // Uses the values from the id 19 block, so the four views and the arrow on valueO always
        // change together.
        if ((dirtyFlags & 0x6080000L) != 0) {
            this.divider.setVisibility(positiveVisibility);
            this.valueL.setVisibility(positiveVisibility);
            this.valueM.setVisibility(positiveVisibility);
            this.valueN.setVisibility(positiveVisibility);
            TextViewBindingAdapter.setDrawableEnd(this.valueO, positiveDrawable);
        }
        // Each single-field write below is guarded by the same mask as the block that read its
        // value. A default null is therefore written only when that block actually ran.
        if ((dirtyFlags & 0x6000004L) != 0) {
            TextViewBindingAdapter.setText(this.valueOne, viewModelSymbolGet);
        }
        if ((dirtyFlags & 0x6100000L) != 0) {
            TextViewBindingAdapter.setText(this.valueTwo, viewModelLeverageGet);
        }
        if ((dirtyFlags & 0x6002000L) != 0) {
            TextViewBindingAdapter.setText(this.valueThree, viewModelTotalGet);
        }
        if ((dirtyFlags & 0x6000100L) != 0) {
            TextViewBindingAdapter.setText(this.valueFour, viewModelDateGet);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            TextViewBindingAdapter.setText(this.valueFive, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x6020000L) != 0) {
            TextViewBindingAdapter.setText(this.valueSix, viewModelUnitGet);
        }
        if ((dirtyFlags & 0x6000080L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, viewModelMarginGet);
        }
        if ((dirtyFlags & 0x6000400L) != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x6800000L) != 0) {
            TextViewBindingAdapter.setText(this.labelThree, viewModelHintGet);
        }
        if ((dirtyFlags & 0x6000008L) != 0) {
            TextViewBindingAdapter.setText(this.labelFour, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x6000020L) != 0) {
            TextViewBindingAdapter.setText(this.labelI, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x6001000L) != 0) {
            TextViewBindingAdapter.setText(this.labelK, viewModelAmountGet);
        }
        // valueA also gets its text and click command in the full-rebind group. Only its
        // visibility follows isSubscribing.
        if ((dirtyFlags & 0x6040000L) != 0) {
            this.valueA.setVisibility(visibleVisibility);
        }
        if ((dirtyFlags & 0x7000000L) != 0) {
            TextViewBindingAdapter.setText(this.valueB, viewModelFooterGet);
        }
        if ((dirtyFlags & 0x6000040L) != 0) {
            TextViewBindingAdapter.setText(this.valueC, viewModelHeaderGet);
        }
        // valueD's text comes from labelRaiseMin on a full rebind, while its visibility follows
        // minProgress here.
        if ((dirtyFlags & 0x6000002L) != 0) {
            this.valueD.setVisibility(indexVisibility);
        }
        if ((dirtyFlags & 0x6000200L) != 0) {
            TextViewBindingAdapter.setText(this.valueE, viewModelNoteGet);
        }
        if ((dirtyFlags & 0x6000010L) != 0) {
            TextViewBindingAdapter.setText(this.valueI, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x6010000L) != 0) {
            TextViewBindingAdapter.setText(this.valueJ, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x6000800L) != 0) {
            TextViewBindingAdapter.setText(this.extraLabelA, viewModelProfitGet);
        }
        if ((dirtyFlags & 0x6008000L) != 0) {
            TextViewBindingAdapter.setText(this.extraLabelB, viewModelLossGet);
        }
        // extraLabelC's text is set on a full rebind, and its visibility follows the expanded
        // value read under id 21.
        if ((dirtyFlags & 0x6200000L) != 0) {
            this.extraLabelC.setVisibility(expandedVisibility);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.index
        flag 2 (0x4L): viewModel.symbol
        flag 3 (0x8L): viewModel.subtitle
        flag 4 (0x10L): viewModel.time
        flag 5 (0x20L): viewModel.label
        flag 6 (0x40L): viewModel.header
        flag 7 (0x80L): viewModel.margin
        flag 8 (0x100L): viewModel.date
        flag 9 (0x200L): viewModel.note
        flag 10 (0x400L): viewModel.status
        flag 11 (0x800L): viewModel.profit
        flag 12 (0x1000L): viewModel.amount
        flag 13 (0x2000L): viewModel.total
        flag 14 (0x4000L): viewModel.rate
        flag 15 (0x8000L): viewModel.loss
        flag 16 (0x10000L): viewModel.price
        flag 17 (0x20000L): viewModel.unit
        flag 18 (0x40000L): viewModel.visible
        flag 19 (0x80000L): viewModel.positive
        flag 20 (0x100000L): viewModel.leverage
        flag 21 (0x200000L): viewModel.expanded
        flag 22 (0x400000L): viewModel.count
        flag 23 (0x800000L): viewModel.hint
        flag 24 (0x1000000L): viewModel.footer
        flag 25 (0x2000000L): viewModel
        flag 26 (0x4000000L): null
        flag 27 (0x8000000L): viewModel.index.get() > 0
        flag 28 (0x10000000L): viewModel.index.get() > 0
        flag 29 (0x20000000L): viewModel.visible.get()
        flag 30 (0x40000000L): viewModel.visible.get()
        flag 31 (0x80000000L): viewModel.positive.get()
        flag 32 (0x100000000L): viewModel.positive.get()
        flag 33 (0x200000000L): viewModel.expanded.get()
        flag 34 (0x400000000L): viewModel.expanded.get()
        flag 35 (0x800000000L): viewModel.positive.get()
        flag 36 (0x1000000000L): viewModel.positive.get()
    flag mapping end*/
}
