/*
 * Binds a layout to a MainViewModel: a click command and a text come from the model, and one
 * view's visibility follows the model's showMenu ObservableBoolean. setViewModel sets dirty bit
 * 0x2, while a change to the registered showMenu arrives through onFieldChange and sets bit 0x1;
 * both lead to a rebind. executeBindings snapshots and clears the flags, then rewrites only the
 * views whose bits are set. It re-registers showMenu on each dirty pass, so a new model's
 * observable replaces the old one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.MainViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class LeverBinding extends SizeDialogBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 of the seven-entry bindings array are found by view id; slots 0 to 2 are the
     * root and the two views that carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 3);
        sViewsWithIds.put(R.id.lly_lever, 4);
        sViewsWithIds.put(R.id.tv_lever, 5);
        sViewsWithIds.put(R.id.iv_arrow, 6);
    }
    @NonNull
    private final ConstraintLayout llyRoot;
    // 0x1: menuFlag, 0x2: viewModel, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    public LeverBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LeverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which updateRegistration later
        // fills with showMenu.
        super(bindingComponent, root, 1
                , (ImageView) bindings[6]
                , (LinearLayoutCompat) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (View) bindings[3]
                , (View) bindings[1]
                );
        this.llyRoot = (ConstraintLayout) bindings[0];
        // The tags that located these views are cleared now that the references are held.
        this.llyRoot.setTag(null);
        this.tvCostCheck.setTag(null);
        this.btnCancel.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit so the first pass fills every bound view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's own observers that property 15 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLeverVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeverVisible(ObservableBoolean LeverVisible, int fieldId) {
        // fieldId 0 is the id an ObservableBoolean reports when set changes its whole value. Only
        // that case marks bit 0x1 and returns true, which triggers a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean leverVisibleGet = false;
        String viewModelAppText0125C6 = null;
        BindingCommand viewModelNextGuideStepCommand = null;
        MainViewModel viewModel = this.viewModel;
        ObservableBoolean leverVisible = null;
        int android_visibility_LeverVisible_getView_VISIBLE_View_GONE = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7 covers all three input bits, so any change recomputes the visibility; the model's
        // command and text are read only under 0x6, meaning a new model or invalidate-all.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x6L) != 0) {
                        viewModelNextGuideStepCommand = viewModel != null ? viewModel.nextCommand : null;
                        viewModelAppText0125C6 = viewModel != null ? viewModel.appText0125C6 : null;
                }
                if (viewModel != null) {
                    leverVisible = viewModel.showMenu;
                }
            // Registering on every pass moves the listener to the current model's showMenu, or
            // drops it when the model or the field is null. In that case leverVisibleGet stays
            // false and the view is hidden.
            updateRegistration(0, leverVisible);
            if (leverVisible != null) {
                leverVisibleGet = leverVisible.get();
            }
            // Records which branch the visibility took in bits 0x10 and 0x8 of the local copy.
            if((dirtyFlags & 0x7L) != 0) {
                if(leverVisibleGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                android_visibility_LeverVisible_getView_VISIBLE_View_GONE = ((leverVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: showMenu.set(false) on its own yields flags 0x1, so this block is skipped and
        // only the visibility below changes, to GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.llyRoot, viewModelNextGuideStepCommand, false);
            TextViewBindingAdapter.setText(this.tvCostCheck, viewModelAppText0125C6);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnCancel.setVisibility(android_visibility_LeverVisible_getView_VISIBLE_View_GONE);
        }
    }
}
