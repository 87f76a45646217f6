/*
 * Binds a view model onto a screen with three text views, an indicator view and a pattern lock
 * view. Seven observable values from the model each own a local field id from 0 to 6 and a
 * matching dirty bit from 0x1 to 0x40. Setting the model raises 0x80, and invalidateAll sets
 * 0x100. A change notice or a setter raises bits. executeBindings then takes them and, for each
 * value, reads it and pushes it to its view only when that value's own bit, 0x80 or 0x100 is set.
 * Each value is read and written under the same mask, so a skipped read is never written as a
 * default.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.GesturePasswordViewModel;

public class PatternLockBinding extends PatternLockBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The lock view has no binding tag, so it is found through this id and lands in slot 5.
        sViewsWithIds.put(R.id.pattern_lock_view, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final TextView mboundView1;
    @androidx.annotation.NonNull
    private final TextView mboundView2;
    @androidx.annotation.NonNull
    private final TextView mboundView3;

    public PatternLockBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PatternLockBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, one for each case in onFieldChange. Slot 2 goes
        // to the superclass as the indicator view and slot 5 as the lock view.
        super(bindingComponent, root, 7
            , (com.callalio.app.ui.widget.locker.PatternIndicatorView) bindings[2]
            , (com.callalio.app.ui.widget.locker.PatternLockerView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The field numbers do not follow the slots: mboundView2 comes from slot 3 and mboundView3
        // from slot 4, because slot 2 is the indicator view.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.indicatorView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 lies inside every mask executeBindings tests, so a full invalidation reads
                // and writes all seven values and the command.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Other ids return false, and a wrong type fails at the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((GesturePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable GesturePasswordViewModel _viewModel) {
        this.viewModel = _viewModel;
        synchronized(this) {
            // The OR keeps pending per-value bits. 0x80 on its own already passes every per-value
            // mask.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id is the slot given to updateRegistration in executeBindings. Ids 0 to 6
        // carry accentColor, loadingVisibility, textColor, hintText, title, hintVisibility and
        // warningText, in that order, even though the method names say otherwise.
        switch (localFieldId) {
            case 0 :
                return onChangeTipColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeIndicatorVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeTitleColor((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                // The cast is unchecked because of the generic type, so the element type is not
                // verified here.
                return onChangeErrorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeErrorVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeTipText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTipColor(androidx.databinding.ObservableInt ViewModelTipColor, int fieldId) {
        // As in each handler below, only field id 0 sets the value's bit and returns true to ask
        // for a rebind. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIndicatorVisible(androidx.databinding.ObservableInt ViewModelIndicatorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleColor(androidx.databinding.ObservableInt ViewModelTitleColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Despite the name, this handles the hintText observable, slot 3, bit 0x8.
     */
    private boolean onChangeErrorText(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorVisible(androidx.databinding.ObservableInt ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles warningText, slot 6, bit 0x40, which is the highest per-value bit. Together with
     * 0x80 and 0x100 it makes up the 0x1ff mask.
     */
    private boolean onChangeTipText(androidx.databinding.ObservableField<java.lang.String> ViewModelTipText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared in one locked step, so a change that arrives during
            // the pass stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GesturePasswordViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelTipColor = null;
        int viewModelTipColorGet = 0;
        BindingCommand viewModelTipFocus = null;
        androidx.databinding.ObservableInt viewModelIndicatorVisible = null;
        int viewModelIndicatorVisibleGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorText = null;
        int viewModelTitleColorGet = 0;
        java.lang.String viewModelTipTextGet = null;
        int viewModelErrorVisibleGet = 0;
        androidx.databinding.ObservableInt viewModelErrorVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableInt viewModelTitleColor = null;
        java.lang.String viewModelErrorTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTipText = null;
        java.lang.String viewModelTitleGet = null;

        // 0x1ff covers all nine bits. Each inner mask is one value's bit ORed with 0x180. For
        // example, a change to title sets only 0x10: it passes 0x190, so the title is read and
        // mboundView3's text is set, while every other block is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accentColor
                        viewModelTipColor = viewModel.accentColor;
                    }
                    // Re-registering a slot moves the listener to the observable the current model
                    // holds. With a null model, the value stays null and the int read stays 0.
                    updateRegistration(0, viewModelTipColor);


                    if (viewModelTipColor != null) {
                        // read viewModel.accentColor.get()
                        viewModelTipColorGet = viewModelTipColor.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingVisibility
                        viewModelIndicatorVisible = viewModel.loadingVisibility;
                    }
                    updateRegistration(1, viewModelIndicatorVisible);


                    if (viewModelIndicatorVisible != null) {
                        // read viewModel.loadingVisibility.get()
                        viewModelIndicatorVisibleGet = viewModelIndicatorVisible.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelTitleColor = viewModel.textColor;
                    }
                    updateRegistration(2, viewModelTitleColor);


                    if (viewModelTitleColor != null) {
                        // read viewModel.textColor.get()
                        viewModelTitleColorGet = viewModelTitleColor.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintText
                        viewModelErrorText = viewModel.hintText;
                    }
                    updateRegistration(3, viewModelErrorText);


                    if (viewModelErrorText != null) {
                        // read viewModel.hintText.get()
                        viewModelErrorTextGet = viewModelErrorText.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintVisibility
                        viewModelErrorVisible = viewModel.hintVisibility;
                    }
                    updateRegistration(5, viewModelErrorVisible);


                    if (viewModelErrorVisible != null) {
                        // read viewModel.hintVisibility.get()
                        viewModelErrorVisibleGet = viewModelErrorVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warningText
                        viewModelTipText = viewModel.warningText;
                    }
                    updateRegistration(6, viewModelTipText);


                    if (viewModelTipText != null) {
                        // read viewModel.warningText.get()
                        viewModelTipTextGet = viewModelTipText.get();
                    }
            }
            // The command is a plain field, not an observable, so it is refreshed only when the
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gestureCommand
                        viewModelTipFocus = viewModel.gestureCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // mboundView1 shows hintText.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelErrorTextGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTipTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // mboundView2 takes three values: its text from warningText, its color from
            // accentColor and its visibility from hintVisibility.
            this.mboundView2.setTextColor(viewModelTipColorGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The int is passed straight to setVisibility. A null model or observable gives 0, the
            // value of View.VISIBLE.
            this.mboundView2.setVisibility(viewModelErrorVisibleGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // mboundView3 shows title in the textColor color and runs gestureCommand when clicked.
            this.mboundView3.setTextColor(viewModelTitleColorGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView3, viewModelTipFocus, false);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The indicator's visibility comes straight from the loadingVisibility int.
            this.indicatorView.setVisibility(viewModelIndicatorVisibleGet);
        }
    }
}
