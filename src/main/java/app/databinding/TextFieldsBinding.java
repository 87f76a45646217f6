/*
 * Binds a review-status screen to its view model: three observable strings fill three text views,
 * and a back icon runs the back command on click. Each observable has its own dirty bit (0x1
 * pendingInfo, 0x2 titleText, 0x4 pendingTitle), and 0x8 marks a new view model while 0x10 marks a
 * full refresh. onFieldChange sets the matching bit, and executeBindings copies and clears the
 * mask, re-registers each observable it reads and updates only the views whose bits are set. For
 * example, a pendingTitle change sets 0x4, which meets only the 0x1c mask, so only
 * pendingTitleView is rewritten.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.otc.MerchantApplyInReviewViewModel;
import com.callalio.app.BR;

public class TextFieldsBinding extends TextFieldsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final TextView labelTitle;
    private long mDirtyFlags = -1L;

    public TextFieldsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 container, 1 back icon, 2 and 3 the text views passed to the base class, 4
        // labelTitle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TextFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, 0 to 2, one for each string the view model exposes.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.backIcon.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.labelTitle = (TextView) bindings[4];
        this.labelTitle.setTag(null);
        this.pendingTitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask used by executeBindings, so a full refresh rewrites all four
            // views.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MerchantApplyInReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MerchantApplyInReviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is also in every mask, so a new view model re-reads every field and re-registers
            // every observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 pendingInfo, 1
        // titleText, 2 pendingTitle.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPendingInfo((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmTitleText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmPendingTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPendingInfo(ObservableField<String> VmPendingInfo, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleText(ObservableField<String> VmTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPendingTitle(ObservableField<String> VmPendingTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MerchantApplyInReviewViewModel viewModel = this.viewModel;
        ObservableField<String> vmTitleText = null;
        ObservableField<String> vmPendingInfo = null;
        BindingCommand viewModelBackCommand49 = null;
        ObservableField<String> vmPendingTitle = null;
        java.lang.String vmPendingInfoGet = null;
        java.lang.String vmTitleTextGet = null;
        java.lang.String vmPendingTitleGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10: pendingInfo changed, view model set or full refresh.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read vm.pendingInfo
                        vmPendingInfo = viewModel.pendingInfo;
                    }
                    // Moves slot 0 onto the current pendingInfo, or clears it when that field is
                    // null, so later changes reach onChangeVmPendingInfo.
                    updateRegistration(0, vmPendingInfo);


                    if (vmPendingInfo != null) {
                        // read vm.pendingInfo.get()
                        vmPendingInfoGet = vmPendingInfo.get();
                    }
            }
            // 0x1a is 0x2 | 0x8 | 0x10: titleText changed, view model set or full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read vm.titleText
                        vmTitleText = viewModel.titleText;
                    }
                    updateRegistration(1, vmTitleText);


                    if (vmTitleText != null) {
                        // read vm.titleText.get()
                        vmTitleTextGet = vmTitleText.get();
                    }
            }
            // 0x1c is 0x4 | 0x8 | 0x10: pendingTitle changed, view model set or full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read vm.pendingTitle
                        vmPendingTitle = viewModel.pendingTitle;
                    }
                    updateRegistration(2, vmPendingTitle);


                    if (vmPendingTitle != null) {
                        // read vm.pendingTitle.get()
                        vmPendingTitleGet = vmPendingTitle.get();
                    }
            }
            // 0x18 is view model or full refresh. backCommand is a plain field, so only these
            // bits refresh it.
            if ((dirtyFlags & 0x18L) != 0) {

                    // A null view model leaves the back command null, and that null is passed to
                    // the click adapter.
                    if (viewModel != null) {
                        // read vm.backCommand
                        viewModelBackCommand49 = viewModel.backCommand;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            ViewAdapter.onClickCommand(this.backIcon, viewModelBackCommand49, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // labelTitle shows pendingInfo; a null view model or field gives a null string here.
            TextViewBindingAdapter.setText(this.labelTitle, vmPendingInfoGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // pendingTitleView shows pendingTitle, refreshed only when a bit in 0x1c is set.
            TextViewBindingAdapter.setText(this.pendingTitleView, vmPendingTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // titleView shows titleText, refreshed only when a bit in 0x1a is set.
            TextViewBindingAdapter.setText(this.titleView, vmTitleTextGet);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): vm.pendingInfo
//   flag 1 (0x2L): vm.titleText
//   flag 2 (0x4L): vm.pendingTitle
//   flag 3 (0x8L): vm
//   flag 4 (0x10L): null
// flag mapping end
