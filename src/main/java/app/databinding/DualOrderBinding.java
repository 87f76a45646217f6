/*
 * Binds views of an order detail layout to a DualOrderDetailViewModel. The constructor collects
 * the views, and each executeBindings pass copies the model's strings into text views and attaches
 * its commands as click handlers. A bitmask, dirtyFlags, guarded by the object's lock, records
 * what changed: 0x1 for nameText, 0x2 for amountText, 0x4 for a new model and 0x8 for
 * invalidateAll. setViewModel and the two field callbacks set bits and request a rebind;
 * executeBindings takes and clears the mask and rewrites only the views those bits select.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.dual.DualOrderDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * The viewModel field and the tvOne to tvNineteen views are inherited from DualTradeBindingBase;
 * only the root layout and the two icons are declared here.
 */
public class DualOrderBinding extends DualTradeBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the array from
     * mapBindings, so they take slots 22 to 27 after the bound views at 0 to 21.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.v_bar, 22);
        viewIdMap.put(R.id.rl_title, 23);
        viewIdMap.put(R.id.v_blue, 24);
        viewIdMap.put(R.id.cl_info, 25);
        viewIdMap.put(R.id.iv_icon, 26);
        viewIdMap.put(R.id.ll_amount, 27);

    }

    // views
    @NonNull
    private final RelativeLayout rootLayout3;
    @NonNull
    private final ImageView ivLeftIcon;
    @NonNull
    private final ImageView ivRightIcon;
    // one bit per observed field and the view model; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;

    public DualOrderBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 28 is the array size, one slot for each index from 0 to 27 that the private constructor
        // reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 28,
                includes, viewIdMap));
    }

    private DualOrderBinding(DataBindingComponent bindingComponent, View view, Object[] tx) {
        // 2 is the number of observable-field slots, matching slot 0 (nameText) and slot 1
        // (amountText) used by updateRegistration and onFieldChange; each cast must match the view
        // type at that index of the layout.
        super(bindingComponent, view, 2
                , (ConstraintLayout) tx[25]
                , (ImageView) tx[26]
                , (ConstraintLayout) tx[27]
                , (RelativeLayout) tx[23]
                , (TextView) tx[11]
                , (TextView) tx[12]
                , (TextView) tx[21]
                , (TextView) tx[15]
                , (TextView) tx[16]
                , (TextView) tx[17]
                , (TextView) tx[18]
                , (TextView) tx[7]
                , (TextView) tx[8]
                , (TextView) tx[5]
                , (TextView) tx[6]
                , (TextView) tx[9]
                , (TextView) tx[10]
                , (TextView) tx[4]
                , (TextView) tx[19]
                , (TextView) tx[20]
                , (TextView) tx[13]
                , (TextView) tx[14]
                , (TextView) tx[2]
                , (View) tx[22]
                , (View) tx[24]
        );
        this.rootLayout3 = (RelativeLayout) tx[0];
        // Clearing the tag removes the binding marker the layout placed on the view once
        // mapBindings has found it.
        this.rootLayout3.setTag(null);
        this.ivLeftIcon = (ImageView) tx[1];
        this.ivLeftIcon.setTag(null);
        this.ivRightIcon = (ImageView) tx[3];
        this.ivRightIcon.setTag(null);
        this.tvOne.setTag(null);
        this.tvTwo.setTag(null);
        this.tvThree.setTag(null);
        this.tvFour.setTag(null);
        this.tvFive.setTag(null);
        this.tvSix.setTag(null);
        this.tvSeven.setTag(null);
        this.tvEight.setTag(null);
        this.tvNine.setTag(null);
        this.tvTen.setTag(null);
        this.tvEleven.setTag(null);
        this.tvTwelve.setTag(null);
        this.tvThirteen.setTag(null);
        this.tvFourteen.setTag(null);
        this.tvFifteen.setTag(null);
        this.tvSixteen.setTag(null);
        this.tvSeventeen.setTag(null);
        this.tvEighteen.setTag(null);
        this.tvNineteen.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(view);
        // Replaces the initial mask with 0x8 and schedules the first pass; 0x8 lies in each of the
        // masks 0xc, 0xd and 0xe, so that pass fills every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so 0 means the nameText field and
        // 1 the amountText field; returning true asks for a rebind, and any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeValue((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLabel(ObservableField<String> object, int fieldId) {
        // fieldId 0 is the id ObservableField sends when its whole value is replaced by set; other
        // property ids leave the mask unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as onChangeLabel, but marks 0x2, so the next pass rewrites only tvFourteen.
     */
    private boolean onChangeValue(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already selects every update block and
            // any earlier bits would add nothing.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means a pass is still owed; executeBindings clears the mask under the same
            // lock.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; returning false tells the caller this binding
        // has no variable with that id.
        if (BR.viewModel == variableId) {
            setViewModel((DualOrderDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x4, which lies in all three update masks, so the next pass rebinds every text,
     * command and field registration from the new model; a null model clears every text and click
     * command.
     */
    public void setViewModel(@Nullable DualOrderDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so a change reported while this pass runs
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DualOrderDetailViewModel viewModel = this.viewModel;
        String actionText;
        String sixText;
        String tenText;
        String fourText;
        String elevenText;
        String twoText;
        String valueText;
        String labelText;
        String seventeenText;
        String sixteenText;
        String nineText;
        String thirteenText;
        BindingCommand actionCommand;
        String eightText;
        String eighteenText;
        String oneText;
        String twelveText;
        BindingCommand tipCommand;
        String titleText;
        String fifteenText;
        BindingCommand backCommand;
        String sevenText;
        if ((dirtyFlags & 0xfL) != 0) {
            // Plain strings and commands are read only when the model was replaced or everything
            // was invalidated; with a null model every value falls back to null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                backCommand = viewModel.backCommand;
                thirteenText = viewModel.labelC44;
                actionText = viewModel.labelB34Alt;
                tenText = viewModel.usdtLabel;
                sixText = viewModel.labelD22;
                seventeenText = viewModel.termText;
                sixteenText = viewModel.labelC39;
                nineText = viewModel.labelB40;
                titleText = viewModel.labelD19;
                twoText = viewModel.labelD20;
                elevenText = viewModel.labelB36;
                fourText = viewModel.labelD21;
                actionCommand = viewModel.doubleMainCommand;
                sevenText = viewModel.labelB38;
                eightText = viewModel.labelB39;
                eighteenText = viewModel.rateText;
                oneText = viewModel.buyLabel;
                twelveText = viewModel.labelB34;
                tipCommand = viewModel.shareCommand;
                fifteenText = viewModel.labelC45;
            } else {
                titleText = null;
                fifteenText = null;
                twoText = null;
                backCommand = null;
                seventeenText = null;
                sixteenText = null;
                elevenText = null;
                fourText = null;
                tenText = null;
                sixText = null;
                nineText = null;
                actionText = null;
                thirteenText = null;
                actionCommand = null;
                sevenText = null;
                eightText = null;
                eighteenText = null;
                oneText = null;
                twelveText = null;
                tipCommand = null;
            }
            // 0xd covers nameText, a new model and invalidateAll. Re-registering slot 0 moves the
            // change listener to the current model's field, or drops it when the model is null.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> label;
                if (viewModel != null) {
                    label = viewModel.nameText;
                } else {
                    label = null;
                }
                updateRegistration(0, label);
                if (label != null) {
                    labelText = label.get();
                } else {
                    labelText = null;
                }
            } else {
                labelText = null;
            }
            // Mirrors the nameText block for amountText in slot 1. Example: a change to amountText
            // alone leaves 0x2; 0x2 & 0xc and 0x2 & 0xd are both 0, so only tvFourteen is
            // rewritten below.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> value;
                if (viewModel != null) {
                    value = viewModel.amountText;
                } else {
                    value = null;
                }
                updateRegistration(1, value);
                if (value != null) {
                    valueText = value.get();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
        } else {
            tipCommand = null;
            oneText = null;
            actionCommand = null;
            twoText = null;
            sevenText = null;
            eightText = null;
            nineText = null;
            elevenText = null;
            fourText = null;
            tenText = null;
            sixText = null;
            backCommand = null;
            actionText = null;
            twelveText = null;
            thirteenText = null;
            fifteenText = null;
            sixteenText = null;
            seventeenText = null;
            eighteenText = null;
            titleText = null;
            labelText = null;
            valueText = null;
        }
        // tipCommand is attached to both the right icon and tvSixteen, so tapping either runs the
        // same command.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.ivLeftIcon, backCommand, false);
            ViewAdapter.onClickCommand(this.ivRightIcon, tipCommand, false);
            TextViewBindingAdapter.setText(this.tvOne, oneText);
            TextViewBindingAdapter.setText(this.tvTwo, twoText);
            TextViewBindingAdapter.setText(this.tvThree, actionText);
            ViewAdapter.onClickCommand(this.tvThree, actionCommand, false);
            TextViewBindingAdapter.setText(this.tvFour, fourText);
            TextViewBindingAdapter.setText(this.tvSix, sixText);
            TextViewBindingAdapter.setText(this.tvSeven, sevenText);
            TextViewBindingAdapter.setText(this.tvEight, eightText);
            TextViewBindingAdapter.setText(this.tvNine, nineText);
            TextViewBindingAdapter.setText(this.tvTen, tenText);
            TextViewBindingAdapter.setText(this.tvEleven, elevenText);
            TextViewBindingAdapter.setText(this.tvTwelve, twelveText);
            TextViewBindingAdapter.setText(this.tvThirteen, thirteenText);
            TextViewBindingAdapter.setText(this.tvFifteen, fifteenText);
            TextViewBindingAdapter.setText(this.tvSixteen, sixteenText);
            ViewAdapter.onClickCommand(this.tvSixteen, tipCommand, false);
            TextViewBindingAdapter.setText(this.tvSeventeen, seventeenText);
            TextViewBindingAdapter.setText(this.tvEighteen, eighteenText);
            TextViewBindingAdapter.setText(this.tvNineteen, titleText);
        }
        // tvFive follows nameText and tvFourteen follows amountText, each refreshed by its own bit
        // without touching the other views.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvFive, labelText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvFourteen, valueText);
        }
    }
}
