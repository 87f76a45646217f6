/*
 * Binds an unlock-options layout to a FingerUnlockViewModel using dirty bits held in mDirtyFlags.
 * Replacing the view model or invalidating re-reads every getter. Three observables (status text,
 * finger hint text and the finger mode) each have a listener slot that marks only its own bit. The
 * finger mode decides which of three option rows shows the selected circle icon, and whether the
 * title row, description and content area are visible. Every change is applied later by
 * executeBindings on a snapshot of the flags taken under the instance lock.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FingerUnlockViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Dirty bits: 0x1 statusText, 0x2 fingerHintText, 0x4 fingerMode, 0x8 view model replaced, 0x10
 * full invalidate. Bits 0x20 to 0x1000 are set only on the local copy in executeBindings, where
 * they record which mode branches were taken.
 */
public class UnlockItemBinding extends IconLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views in slots 16 to 18 are found by resource id rather than by tag, and are passed to the
     * superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lly_title, 16);
        sViewsWithIds.put(R.id.tv_line, 17);
        sViewsWithIds.put(R.id.iv_finger, 18);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView ivFinger;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvUnit;
    @NonNull
    private final TextView tvRate;
    @NonNull
    private final LinearLayoutCompat llyTitle;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvHint;
    @NonNull
    private final TextView tvNote;
    @NonNull
    private final TextView tvLeft;
    @NonNull
    private final TextView tvCenter;
    @NonNull
    private final TextView tvRight;
    @NonNull
    private final TextView tvAction;
    @NonNull
    private final TextView tvDesc;
    @NonNull
    private final ConstraintLayout clContent;

    // State for deferred execution
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 19-slot array: tagged views in slots 0 to 15 and id-mapped views in
     * slots 16 to 18.
     */
    public UnlockItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private UnlockItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[18]
            , (LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags that were used to locate views are cleared once each view is captured into a field.
        this.rootLayout.setTag(null);
        this.ivFinger = (android.widget.ImageView) bindings[1];
        this.ivFinger.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[10];
        this.tvPrice.setTag(null);
        this.tvUnit = (android.widget.TextView) bindings[11];
        this.tvUnit.setTag(null);
        this.tvRate = (android.widget.TextView) bindings[12];
        this.tvRate.setTag(null);
        this.llyTitle = (androidx.appcompat.widget.LinearLayoutCompat) bindings[13];
        this.llyTitle.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[14];
        this.tvStatus.setTag(null);
        this.tvName = (android.widget.TextView) bindings[15];
        this.tvName.setTag(null);
        this.tvHint = (android.widget.TextView) bindings[2];
        this.tvHint.setTag(null);
        this.tvNote = (android.widget.TextView) bindings[3];
        this.tvNote.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[4];
        this.tvLeft.setTag(null);
        this.tvCenter = (android.widget.TextView) bindings[5];
        this.tvCenter.setTag(null);
        this.tvRight = (android.widget.TextView) bindings[6];
        this.tvRight.setTag(null);
        this.tvAction = (android.widget.TextView) bindings[7];
        this.tvAction.setTag(null);
        this.tvDesc = (android.widget.TextView) bindings[8];
        this.tvDesc.setTag(null);
        this.clContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.clContent.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the views are populated as soon as the framework next
        // binds.
        invalidateAll();
    }

    /**
     * 0x10 is contained in every mask tested in executeBindings (0x18, 0x19, 0x1a, 0x1c), so a
     * full invalidate refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including the initial -1 before invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted and any other id returns false. The cast rejects an object
     * that is not a FingerUnlockViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FingerUnlockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in every mask, so a new view model re-reads all getters and re-registers all
     * three listener slots.
     */
    public void setViewModel(FingerUnlockViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slots come from updateRegistration in executeBindings: 0 statusText, 1 fingerHintText, 2
     * fingerMode, whatever the handler names say.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelState((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, sent when the whole value changes, marks the bit and asks for a rebind;
     * other property ids return false.
     */
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(ObservableInt ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: fingerMode changes to 2, so bit 0x4 is set. Only the 0x1c work runs: tvRight gets
     * the selected circle, tvLeft and tvCenter get the unselected one, and the three sections
     * become visible.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen together under the lock, so a change arriving mid-pass
            // schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        FingerUnlockViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelStatusText = null;
        String viewModelStatusTextGet = null;
        ObservableField<String> viewModelFingerHintText = null;
        String viewModelFingerHintTextGet = null;
        ObservableInt viewModelFingerMode = null;
        int viewModelFingerModeGet = 0;
        boolean viewModelFingerModeIs0 = false;
        boolean viewModelFingerModeIs1 = false;
        boolean viewModelFingerModeIs2 = false;
        int viewModelFingerModeVisibility = 0;
        Drawable viewModelLeftDrawable = null;
        Drawable viewModelCenterDrawable = null;
        Drawable viewModelRightDrawable = null;
        BindingCommand viewModelSwitchClickCommand = null;
        BindingCommand viewModelFaceCommand = null;
        BindingCommand viewModelPasswordCommand = null;
        BindingCommand viewModelFingerCommand = null;
        BindingCommand viewModelLevelCommand = null;
        BindingCommand viewModelSwitchCommand = null;
        String viewModelUnlockTitle = null;
        String viewModelHeaderText = null;
        String viewModelHintText = null;
        String viewModelFaceUnlockText = null;
        String viewModelSwitchText = null;
        String viewModelFingerPromptText = null;
        String viewModelActionText = null;
        String viewModelLevelText = null;
        String viewModelFaceHintText = null;

        // These getters return plain values and commands, so they are re-read only on a view model
        // change or a full invalidate.
        if ((dirtyFlags & 0x18L) != 0) {
            if(viewModel != null) {
                viewModelSwitchClickCommand = viewModel.getSwitchClickCommand();
                viewModelFaceCommand = viewModel.getFaceCommand();
                viewModelUnlockTitle = viewModel.getUnlockTitle();
                viewModelPasswordCommand = viewModel.getPasswordCommand();
                viewModelHeaderText = viewModel.getHeaderText();
                viewModelHintText = viewModel.getHintText();
                viewModelFaceUnlockText = viewModel.getFaceUnlockText();
                viewModelFingerCommand = viewModel.getFingerCommand();
                viewModelLevelCommand = viewModel.getLevelCommand();
                viewModelSwitchText = viewModel.getSwitchText();
                viewModelFingerPromptText = viewModel.getFingerPromptText();
                viewModelActionText = viewModel.getActionText();
                viewModelLevelText = viewModel.getLevelText();
                viewModelSwitchCommand = viewModel.getSwitchCommandProperty();
                viewModelFaceHintText = viewModel.getFaceHintText();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if(viewModel != null) {
                viewModelStatusText = viewModel.getStatusText();
            }
            // Moves slot 0's listener to the current statusText observable. With a null view model
            // it passes null, which removes the listener from the old one.
            updateRegistration(0, viewModelStatusText);


            if (viewModelStatusText != null) {
                // read viewModel.statusText.get()
                viewModelStatusTextGet = viewModelStatusText.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if(viewModel != null) {
                viewModelFingerHintText = viewModel.getFingerHintText();
            }
            updateRegistration(1, viewModelFingerHintText);


            if (viewModelFingerHintText != null) {
                // read viewModel.fingerHintText.get()
                viewModelFingerHintTextGet = viewModelFingerHintText.get();
            }
        }
        // When the view model or its fingerMode is null, the mode stays at 0, which hides the
        // three sections and selects the left circle.
        if ((dirtyFlags & 0x1cL) != 0) {
            if(viewModel != null) {
                viewModelFingerMode = viewModel.getFingerMode();
            }
            updateRegistration(2, viewModelFingerMode);


            if (viewModelFingerMode != null) {
                // read viewModel.fingerMode.get()
                viewModelFingerModeGet = viewModelFingerMode.get();
            }


            // At most one of these three is true. A mode other than 0, 1 or 2 leaves all three
            // false, so every circle is unselected and the sections stay visible.
            viewModelFingerModeIs1 = viewModelFingerModeGet == 1;
            viewModelFingerModeIs0 = viewModelFingerModeGet == 0;
            viewModelFingerModeIs2 = viewModelFingerModeGet == 2;
        // These branch bits live only in the local copy and are discarded after the pass.
        if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelFingerModeIs1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }

        if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelFingerModeIs0) {
                        dirtyFlags |= 0x400L | 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L | 0x800L;
                }
        }
        if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelFingerModeIs2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
            // Each circle drawable is resolved through AppCompatResources from its own TextView's
            // context. Only the row matching the mode receives the selected variant: mode 1
            // selects tvCenter.
            Context tvCenterContext = tvCenter.getContext();
            viewModelCenterDrawable = viewModelFingerModeIs1
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvCenterContext, R.drawable.ico_unlock_circle_selected)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(tvCenterContext, R.drawable.ico_unlock_circle_unselect);
            // Mode 0 hides llyTitle, tvDesc and clContent with GONE; any other mode shows them.
            viewModelFingerModeVisibility = viewModelFingerModeIs0 ? View.GONE : View.VISIBLE;
            Context tvLeftContext = tvLeft.getContext();
            viewModelLeftDrawable = viewModelFingerModeIs0
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvLeftContext, R.drawable.ico_unlock_circle_selected)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(tvLeftContext, R.drawable.ico_unlock_circle_unselect);
            viewModelRightDrawable = viewModelFingerModeIs2
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvRight.getContext(), R.drawable.ico_unlock_circle_selected)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(tvRight.getContext(), R.drawable.ico_unlock_circle_unselect);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Texts and click commands are applied together, so every view reflects the same view
            // model after a replacement.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivFinger, viewModelSwitchCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, viewModelLevelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, viewModelSwitchText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvRate, viewModelPasswordCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelActionText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvName, viewModelSwitchClickCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, viewModelUnlockTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, viewModelHeaderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, viewModelFingerPromptText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLeft, viewModelFingerCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCenter, viewModelFaceUnlockText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCenter, viewModelFaceCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, viewModelFaceHintText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvRight, viewModelLevelCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, viewModelHintText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The same visibility value drives all three containers, so they always appear and
            // disappear together.
            this.llyTitle.setVisibility(viewModelFingerModeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvLeft, viewModelLeftDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvCenter, viewModelCenterDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvRight, viewModelRightDrawable);
            this.tvDesc.setVisibility(viewModelFingerModeVisibility);
            this.clContent.setVisibility(viewModelFingerModeVisibility);
        }
        // tvName's text follows statusText and updates on its own whenever slot 0 fires.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelStatusTextGet);
        }
        // tvAction's text follows fingerHintText and updates whenever slot 1 fires.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, viewModelFingerHintTextGet);
        }
    }
}
