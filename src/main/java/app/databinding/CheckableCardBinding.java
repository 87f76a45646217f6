/*
 * Binds a dialog layout to a VolIndicatorDialog view model. Two card colours, two check drawables,
 * an edit field's text and eight click targets all follow observable fields and commands read from
 * that view model. onFieldChange and setViewModel only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the same lock and refreshes only
 * the views whose masks the bits match. Text typed into inputEdit flows the other way, through
 * inputEditListener into the view model's vma2Value field.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;

import app.indicator.VolIndicatorDialog;

public class CheckableCardBinding extends PasswordInputBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps R.id.iv_vma2 to slot 14. It is the only view here found by id rather than by
        // binding tag, and the constructor hands that slot to the superclass as its third view.
        sViewsWithIds.put(R.id.iv_vma2, 14);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final RelativeLayout rlTitle;
    @NonNull
    private final CardView cardFirst;
    @NonNull
    private final TextView tvFirst;
    @NonNull
    private final TextView tvSecond;
    @NonNull
    private final TextView tvThird;
    @NonNull
    private final TextView tvFourth;
    @NonNull
    private final TextView tvFifth;
    @NonNull
    private final RelativeLayout rlFifth;
    @NonNull
    private final CardView cardSecond;
    @NonNull
    private final TextView tvSixth;
    @NonNull
    private final RelativeLayout rlSixth;
    /**
     * Inverse binding for inputEdit: each text change is read as a String and written into
     * viewModel.vma2Value. When either the view model or that field is null, the edit is not
     * stored anywhere. The listener is attached only in the 0x40 block of executeBindings.
     */
    private androidx.databinding.InverseBindingListener inputEditListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into ViewModel.vma2Value
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit);
            VolIndicatorDialog viewModel = CheckableCardBinding.this.viewModel;
            androidx.databinding.ObservableField<String> vma2Value = null;
            boolean vma2Value_viewModelVma2ValueJavaLangObjectNull = false;

            // One flag serves both null checks in turn, so the write happens only when the view
            // model and its vma2Value field are both present.
            vma2Value_viewModelVma2ValueJavaLangObjectNull = (viewModel) != (null);
            if (vma2Value_viewModelVma2ValueJavaLangObjectNull) {

                vma2Value = viewModel.getVma2Value();

                vma2Value_viewModelVma2ValueJavaLangObjectNull = (vma2Value) != (null);
                if (vma2Value_viewModelVma2ValueJavaLangObjectNull) {

                    // Setting the field notifies local field 3 while it is registered. That marks
                    // bit 0x8 and schedules a pass that writes vma2Value back into inputEdit.
                    vma2Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x10 mark local observable fields 0 to 4, 0x20 marks a new view model and 0x40 a
     * full refresh. The starting value -1L has every bit set, so hasPendingBindings reports true
     * until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;
    public CheckableCardBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 slots: 0 to 13 from tagged views in the layout and 14 from the id
        // listed in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CheckableCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable local fields, ids 0 to 4, matching the cases in
        // onFieldChange. Slots 8 and 1 become inputEdit and leftIcon, and slot 14 becomes the
        // iv_vma2 view.
        super(bindingComponent, root, 5
            , (EditText) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            );
        // Each view's layout tag served only to locate it in mapBindings, so it is cleared once
        // the view is held.
        this.inputEdit.setTag(null);
        this.leftIcon.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.rlTitle = (RelativeLayout) bindings[10];
        this.rlTitle.setTag(null);
        this.cardFirst = (CardView) bindings[11];
        this.cardFirst.setTag(null);
        this.tvFirst = (TextView) bindings[12];
        this.tvFirst.setTag(null);
        this.tvSecond = (TextView) bindings[13];
        this.tvSecond.setTag(null);
        this.tvThird = (TextView) bindings[2];
        this.tvThird.setTag(null);
        this.tvFourth = (TextView) bindings[3];
        this.tvFourth.setTag(null);
        this.tvFifth = (TextView) bindings[4];
        this.tvFifth.setTag(null);
        this.rlFifth = (RelativeLayout) bindings[5];
        this.rlFifth.setTag(null);
        this.cardSecond = (CardView) bindings[6];
        this.cardSecond.setTag(null);
        this.tvSixth = (TextView) bindings[7];
        this.tvSixth.setTag(null);
        this.rlSixth = (RelativeLayout) bindings[9];
        this.rlSixth.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll comes last so the first
        // pass is scheduled only after every view field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the change handlers and executeBindings use, so it sees a
        // settled flag value.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x40 is part of every mask in executeBindings. This
            // one bit therefore rebinds every view, reinstalls the text watcher and reloads the
            // two fixed labels.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the ones given to updateRegistration in executeBindings: 0 is vma2Color, 1
        // vma1Color, 2 vma2Check, 3 vma2Value and 4 vma1Check. Whatever the handler is called,
        // each case sets the bit 1 shifted left by its id. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIndex((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIndex(ObservableInt ViewModelIndex, int fieldId) {
        // Only fieldId 0 counts, the id an observable sends when its whole value is set. Any other
        // property id returns false and schedules nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x1 matches only the 0x61 mask besides the outer gate, so a vma2Color change
                    // repaints cardFirst and nothing else.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 matches only the 0x62 mask, which refreshes cardSecond's background
                    // colour.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x4 matches only the 0x64 mask, so a vma2Check change just swaps tvSixth's
                    // start drawable.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x8 matches only the 0x68 mask, which writes vma2Value into inputEdit.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x10 matches only the 0x70 mask, so a vma1Check change just swaps tvFifth's
                    // start drawable.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than 3 returns false, so a caller can tell the variable belongs to another
        // layout. A value of the wrong type for id 3 fails the cast with ClassCastException.
        boolean variableSet = true;
            if (3 == variableId) {
                setViewModel((VolIndicatorDialog) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(VolIndicatorDialog ViewModel) {
        // Bit 0x20 is in every mask except the 0x40-only block. A new view model therefore redoes
        // all reads, registrations and click commands but leaves the text watcher and fixed labels
        // alone.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null, 0 and false and stay that way when the view model or one of
        // its fields is null. The views then get null text, colour 0 (fully transparent) and the
        // unchecked drawable.
        java.lang.String viewModelVma2ValueGet = null;
        int viewModelVma2ColorGet = 0;
        ObservableInt viewModelVma2Color = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleVma2Command = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDismissCommand = null;
        ObservableBoolean viewModelVma2Check = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleVma1Command = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSaveCommand = null;
        ObservableInt viewModelVma1Color = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHideVma2Command = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRemoveVma1Command = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelShowVma2Command = null;
        androidx.databinding.ObservableField<String> viewModelVma2Value = null;
        ObservableBoolean viewModelVma1Check = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetCommand = null;
        Drawable viewModelVma2CheckGetBooleanTrueDrawableDrvCheckCheckedViewModelVma2CheckGetBooleanFalseDrawableDrvCheckUnchecked = null;
        Drawable viewModelVma1CheckGetBooleanTrueDrawableDrvCheckCheckedViewModelVma1CheckGetBooleanFalseDrawableDrvCheckUnchecked = null;
        VolIndicatorDialog viewModel = this.viewModel;
        boolean viewModelVma1CheckGet = false;
        boolean viewModelVma2CheckGet = false;
        int viewModelVma1ColorGet = 0;

        // The read phase runs only when some bit from 0x1 to 0x40 is set. Each inner block reads
        // one source, and the apply phase below reuses the same masks.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: after setViewModel the flags are 0x20, and 0x20 & 0x61 is nonzero.
            // vma2Color is therefore read again from the new view model and registered as local
            // field 0.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.vma2Color
                    viewModelVma2Color = viewModel.getVma2Color();
                }
                // This runs even when the view model is null, so the field of a previous view
                // model stops being observed. Registering null only drops the old listener.
                updateRegistration(0, viewModelVma2Color);
                if (viewModelVma2Color != null) {
                    // read ViewModel.vma2Color.get()
                    viewModelVma2ColorGet = viewModelVma2Color.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.vma1Color
                    viewModelVma1Color = viewModel.getVma1Color();
                }
                updateRegistration(1, viewModelVma1Color);
                if (viewModelVma1Color != null) {
                    // read ViewModel.vma1Color.get()
                    viewModelVma1ColorGet = viewModelVma1Color.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.vma2Check
                    viewModelVma2Check = viewModel.getVma2Check();
                }
                updateRegistration(2, viewModelVma2Check);
                if (viewModelVma2Check != null) {
                    // read ViewModel.vma2Check.get()
                    viewModelVma2CheckGet = viewModelVma2Check.get();
                }

                // This test repeats the enclosing one, so it holds whenever reached. Bits 0x100
                // and 0x80 record which drawable branch is taken, but only on the local copy; they
                // never reach mDirtyFlags.
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelVma2CheckGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read ViewModel.vma2Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    viewModelVma2CheckGetBooleanTrueDrawableDrvCheckCheckedViewModelVma2CheckGetBooleanFalseDrawableDrvCheckUnchecked = viewModelVma2CheckGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvSixth.getContext(), R.drawable.ic_drv_check_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvSixth.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // vma2Value is re-read on its own change (0x8), a new view model or a full refresh. It
            // is registered as local field 3 so inputEdit follows later sets.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.vma2Value
                    viewModelVma2Value = viewModel.getVma2Value();
                }
                updateRegistration(3, viewModelVma2Value);
                if (viewModelVma2Value != null) {
                    // read ViewModel.vma2Value.get()
                    viewModelVma2ValueGet = viewModelVma2Value.get();
                }
            }
            // Commands come from plain getters, not observables. They are fetched again only when
            // bit 0x20 or 0x40 is set, so a command replaced later inside the same view model is
            // not picked up until then.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read ViewModel.toggleVma2Command
                viewModelToggleVma2Command = viewModel.getToggleVma2Command();
                // read ViewModel.toggleVma1Command
                viewModelToggleVma1Command = viewModel.getToggleVma1Command();
                // read ViewModel.hideVma2Command
                viewModelHideVma2Command = viewModel.getHideVma2Command();
                // read ViewModel.dismissCommand
                viewModelDismissCommand = viewModel.getDismissCommand();
                // read ViewModel.saveCommand
                viewModelSaveCommand = viewModel.getSaveCommand();
                // read ViewModel.removeVma1Command
                viewModelRemoveVma1Command = viewModel.getHideVma1Command();
                // read ViewModel.showVma2Command
                viewModelShowVma2Command = viewModel.getShowVma2Command();
                // read ViewModel.resetCommand
                viewModelResetCommand = viewModel.getResetCommand();
            }
            // vma1Check is local field 4; its bit 0x10 together with 0x20 and 0x40 makes the 0x70
            // mask.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.vma1Check
                    viewModelVma1Check = viewModel.getVma1Check();
                }
                updateRegistration(4, viewModelVma1Check);
                if (viewModelVma1Check != null) {
                    // read ViewModel.vma1Check.get()
                    viewModelVma1CheckGet = viewModelVma1Check.get();
                }

                // Same pattern as vma2Check: 0x400 or 0x200 marks the branch on the local copy
                // only.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelVma1CheckGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read ViewModel.vma1Check.get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    viewModelVma1CheckGetBooleanTrueDrawableDrvCheckCheckedViewModelVma1CheckGetBooleanFalseDrawableDrvCheckUnchecked = viewModelVma1CheckGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvFifth.getContext(), R.drawable.ic_drv_check_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvFifth.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        }
        // Apply phase: each block tests the same mask as the read that produced its value, so a
        // view is touched only when its own source or the view model changed.
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, viewModelVma2ValueGet);
        }
        // Runs only on a full refresh. The watcher carrying inputEditListener is installed here,
        // and tvThird and tvFourth get fixed strings from LangManager.getString2.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, null,  null, null, inputEditListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, app.resource.LangManager.getString2(R.string.App_0301_D27));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFourth, app.resource.LangManager.getString2(R.string.App_0301_D30));
        }
        // With a null view model, each of the eight click calls receives a null command.
        if ((dirtyFlags & 0x60L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.leftIcon, viewModelDismissCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlTitle, viewModelHideVma2Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFirst, viewModelResetCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSecond, viewModelSaveCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFifth, viewModelToggleVma1Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlFifth, viewModelRemoveVma1Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSixth, viewModelToggleVma2Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlSixth, viewModelShowVma2Command, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Receives 0 when the view model or vma2Color is null.
            this.cardFirst.setCardBackgroundColor(viewModelVma2ColorGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The drawable was resolved with tvFifth's context during the read phase.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvFifth, viewModelVma1CheckGetBooleanTrueDrawableDrvCheckCheckedViewModelVma1CheckGetBooleanFalseDrawableDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Receives 0 when the view model or vma1Color is null.
            this.cardSecond.setCardBackgroundColor(viewModelVma1ColorGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The drawable was resolved with tvSixth's context during the read phase.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvSixth, viewModelVma2CheckGetBooleanTrueDrawableDrvCheckCheckedViewModelVma2CheckGetBooleanFalseDrawableDrvCheckUnchecked);
        }
    }
}
