/*
 * Fills a rule panel from a FundRuleViewModel: sixteen text views receive plain String fields of
 * the model, and a click on the icon runs its closeCommand. Five of the text views (tvTitle,
 * tvValue, tvUnit, tvHint, tvAction) come from the superclass, and the other eleven plus the icon
 * are private here. The model's strings are ordinary fields rather than observables, so nothing
 * watches them. The views change only when setViewModel or invalidateAll sets a dirty bit and the
 * next executeBindings pass copies every value again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.fund.FundRuleViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleItemBinding2 extends SummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rl_title is the single id-only view, placed in the last of the nineteen slots.
        sViewsWithIds.put(R.id.rl_title, 18);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout30;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final TextView highText;
    @NonNull
    private final TextView lowText;
    @NonNull
    private final TextView volumeText;
    @NonNull
    private final TextView introText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView emptyText;

    public TitleItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots, 0 to 18: 0 the root, 1 the icon, 2 to 17 the tagged text views, 18
        // rl_title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19,
                sIncludes, sViewsWithIds));
    }
    private TitleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 18 and the even slots 4 to 12 go to the superclass. The remaining slots become this
        // class's private views below.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[18]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
        );
        // Field names do not follow slot order: volumeText is slot 2, introText slot 3, and
        // titleText slot 11.
        this.rootLayout30 = (LinearLayout) bindings[0];
        this.rootLayout30.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[13];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[14];
        this.priceText.setTag(null);
        this.changeText = (TextView) bindings[15];
        this.changeText.setTag(null);
        this.highText = (TextView) bindings[16];
        this.highText.setTag(null);
        this.lowText = (TextView) bindings[17];
        this.lowText.setTag(null);
        this.volumeText = (TextView) bindings[2];
        this.volumeText.setTag(null);
        this.introText = (TextView) bindings[3];
        this.introText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.statusText = (TextView) bindings[7];
        this.statusText.setTag(null);
        this.emptyText = (TextView) bindings[9];
        this.emptyText.setTag(null);
        // The superclass views carry binding tags too, so they are cleared here as well.
        this.tvTitle.setTag(null);
        this.tvValue.setTag(null);
        this.tvUnit.setTag(null);
        this.tvHint.setTag(null);
        this.tvAction.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2 so the first pass fills every view even with no model set.
        invalidateAll();
    }

    @Override
    public
    boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FundRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1. Every view shares the same mask, so the whole panel is refilled on the next
     * pass.
     */
    public void setViewModel(FundRuleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Always false: with zero local fields no observable is ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelRuleFText = null;
        String viewModelRuleJText = null;
        String viewModelTitleText = null;
        String viewModelRuleDText = null;
        BindingCommand viewModelCloseCommand = null;
        FundRuleViewModel viewModel = this.viewModel;
        String viewModelRuleGText = null;
        String viewModelRuleIText = null;
        String viewModelRuleHText = null;
        String viewModelRuleCText = null;
        String viewModelRuleBText = null;
        String viewModelRuleThreeText = null;
        String viewModelRuleEText = null;
        String viewModelRuleFourText = null;
        String viewModelRuleTwoText = null;
        String viewModelRuleFiveText = null;
        String viewModelRuleAText = null;
        String viewModelRuleIntroText = null;

        // Mask 0x3 covers a new model or full invalidation. A null model leaves every string and
        // the command null, and each view is then given null.
        if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            // read viewModel.ruleFText
            viewModelRuleFText = viewModel.ruleFText;
            // read viewModel.ruleJText
            viewModelRuleJText = viewModel.ruleJText;
            // read viewModel.titleText
            viewModelTitleText = viewModel.titleText;
            // read viewModel.ruleDText
            viewModelRuleDText = viewModel.ruleDText;
            // read viewModel.closeCommand
            viewModelCloseCommand = viewModel.closeCommand;
            // read viewModel.ruleGText
            viewModelRuleGText = viewModel.ruleGText;
            // read viewModel.ruleIText
            viewModelRuleIText = viewModel.ruleIText;
            // read viewModel.ruleHText
            viewModelRuleHText = viewModel.ruleHText;
            // read viewModel.ruleCText
            viewModelRuleCText = viewModel.ruleCText;
            // read viewModel.ruleBText
            viewModelRuleBText = viewModel.ruleBText;
            // read viewModel.ruleThreeText
            viewModelRuleThreeText = viewModel.ruleThreeText;
            // read viewModel.ruleEText
            viewModelRuleEText = viewModel.ruleEText;
            // read viewModel.ruleFourText
            viewModelRuleFourText = viewModel.ruleFourText;
            // read viewModel.ruleTwoText
            viewModelRuleTwoText = viewModel.ruleTwoText;
            // read viewModel.ruleFiveText
            viewModelRuleFiveText = viewModel.ruleFiveText;
            // read viewModel.ruleAText
            viewModelRuleAText = viewModel.ruleAText;
            // read viewModel.ruleIntroText
            viewModelRuleIntroText = viewModel.ruleIntroText;
        }
        }

        // closeCommand is bound to iconView, the slot 1 image.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.iconView, viewModelCloseCommand, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // View names are not tied to the model's names: titleText shows ruleIText, and
            // subtitleText shows ruleJText.
            TextViewBindingAdapter.setText(this.titleText, viewModelRuleIText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelRuleJText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // priceText, changeText, highText and lowText show ruleTwoText to ruleFiveText, in
            // that order.
            TextViewBindingAdapter.setText(this.priceText, viewModelRuleTwoText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.changeText, viewModelRuleThreeText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.highText, viewModelRuleFourText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.lowText, viewModelRuleFiveText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // volumeText is the view that shows the model's titleText.
            TextViewBindingAdapter.setText(this.volumeText, viewModelTitleText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // introText shows ruleIntroText, followed by timeText with ruleBText, statusText with
            // ruleGText and emptyText with ruleHText.
            TextViewBindingAdapter.setText(this.introText, viewModelRuleIntroText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelRuleBText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelRuleGText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, viewModelRuleHText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The superclass views take ruleA, C, D, E and F in turn: tvTitle, tvValue, tvUnit,
            // tvHint and tvAction.
            TextViewBindingAdapter.setText(this.tvTitle, viewModelRuleAText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue, viewModelRuleCText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvUnit, viewModelRuleDText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvHint, viewModelRuleEText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvAction, viewModelRuleFText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while either flag bit is unconsumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 instead of ORing. Every update shares the 0x3 mask, so this one bit
            // rewrites all seventeen bindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
