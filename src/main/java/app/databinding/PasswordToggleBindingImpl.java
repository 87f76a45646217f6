/*
 * Binds four ImageViews inside a RelativeLayout to four observable booleans of a
 * ResetPasswordViewModel2, giving each view a checked or unchecked drawable as its background.
 * Each observable has its own local slot and dirty bit. Setting the view model or invalidating
 * everything sets a bit that all four masks also test. executeBindings takes and clears the bits,
 * so a change to one boolean redraws only its ImageView, while a new view model redraws all four.
 * symbolValid drives ivIconFour, upperValid drives ivIconThree, lengthValid drives ivIconOne, and
 * digitValid drives ivIconTwo.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import com.callalio.app.R;
import com.callalio.app.ui.vm.ResetPasswordViewModel2;

public class PasswordToggleBindingImpl extends PasswordToggleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Every view is found by binding tag; there are no id-only views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.RelativeLayout rlContainer;

    public PasswordToggleBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: the container at index 0 and the four icons at 1 to 4, passed in that order
        // to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PasswordToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local slots: 0 symbolValid, 1 upperValid, 2 lengthValid, 3 digitValid, as
        // executeBindings registers them.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.ivIconOne.setTag(null);
        this.ivIconTwo.setTag(null);
        this.ivIconThree.setTag(null);
        this.ivIconFour.setTag(null);
        this.rlContainer = (android.widget.RelativeLayout) bindings[0];
        this.rlContainer.setTag(null);
        setRootTag(root);
        // The first pass fills all four icons, and with no model yet they all show
        // ico_pwd_un_check.
        invalidateAll();
    }

    /**
     * Bit 0x20 is the full-rebind bit, part of every mask (0x31, 0x32, 0x34, 0x38) in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any slot, model or full-rebind bit is still waiting for a pass.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((ResetPasswordViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 reaches every icon group, so a new model rereads and re-registers all four
     * observables.
     */
    public void setViewModel(ResetPasswordViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * onChangePwdVisible serves slot 0 (symbolValid), onChangeVmVisible slot 1 (upperValid),
     * onChangeVmConfirmVisible slot 2 (lengthValid) and onChangeVmNewVisible slot 3 (digitValid);
     * unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePwdVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmConfirmVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmNewVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * At fieldId 0 sets 0x1, which redraws only ivIconFour.
     */
    private boolean onChangePwdVisible(ObservableBoolean PwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * At fieldId 0 sets 0x2, which redraws only ivIconThree.
     */
    private boolean onChangeVmVisible(ObservableBoolean VmVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * At fieldId 0 sets 0x4, which redraws only ivIconOne.
     */
    private boolean onChangeVmConfirmVisible(ObservableBoolean VmConfirmVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * At fieldId 0 sets 0x8, which redraws only ivIconTwo.
     */
    private boolean onChangeVmNewVisible(ObservableBoolean VmNewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock so a change arriving mid-pass starts a new pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResetPasswordViewModel2 viewModel = this.viewModel;
        Drawable ivIconFourDrawable = null;
        Drawable ivIconThreeDrawable = null;
        Drawable ivIconOneDrawable = null;
        Drawable ivIconTwoDrawable = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                // Example: symbolValid turning true sets only 0x1, so 0x31 matches and ivIconFour
                // gets ico_pwd_checked, while the 0x32, 0x34 and 0x38 groups and their icons are
                // skipped.
                if ((dirtyFlags & 0x31L) != 0) {
                        ObservableBoolean viewModelSymbolValid = null;
                        boolean symbolValid = false;
                        // The observable comes from getSymbolValid and is re-registered in slot 0,
                        // so a replaced model's boolean no longer triggers redraws; a null model
                        // or observable counts as false.
                        if (viewModel != null) {
                            // read viewModel.symbolValid
                            viewModelSymbolValid = viewModel.getSymbolValid();
                        }
                        updateRegistration(0, viewModelSymbolValid);


                        if (viewModelSymbolValid != null) {
                            // read viewModel.symbolValid.get()
                            symbolValid = viewModelSymbolValid.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                            if(symbolValid) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                    }


                        // read viewModel.symbolValid ? @drawable/ico_pwd_checked : @drawable/ico_pwd_un_check
                        Context context = ivIconFour.getContext();
                        ivIconFourDrawable = ((symbolValid) ? (AppCompatResources.getDrawable(context, R.drawable.ico_pwd_checked)) : (AppCompatResources.getDrawable(context, R.drawable.ico_pwd_un_check)));
                }
                // Same pattern for upperValid in slot 1, feeding ivIconThree.
                if ((dirtyFlags & 0x32L) != 0) {
                        ObservableBoolean viewModelUpperValid = null;
                        boolean upperValid = false;
                        if (viewModel != null) {
                            // read viewModel.upperValid
                            viewModelUpperValid = viewModel.getUpperValid();
                        }
                        updateRegistration(1, viewModelUpperValid);


                        if (viewModelUpperValid != null) {
                            // read viewModel.upperValid.get()
                            upperValid = viewModelUpperValid.get();
                        }
                    if((dirtyFlags & 0x32L) != 0) {
                            if(upperValid) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                    }


                        // read viewModel.upperValid ? @drawable/ico_pwd_checked : @drawable/ico_pwd_un_check
                        Context context = ivIconThree.getContext();
                        ivIconThreeDrawable = ((upperValid) ? (AppCompatResources.getDrawable(context, R.drawable.ico_pwd_checked)) : (AppCompatResources.getDrawable(context, R.drawable.ico_pwd_un_check)));
                }
                // Same pattern for lengthValid in slot 2, feeding ivIconOne.
                if ((dirtyFlags & 0x34L) != 0) {
                        ObservableBoolean viewModelLengthValid = null;
                        boolean lengthValid = false;
                        if (viewModel != null) {
                            // read viewModel.lengthValid
                            viewModelLengthValid = viewModel.getLengthValid();
                        }
                        updateRegistration(2, viewModelLengthValid);


                        if (viewModelLengthValid != null) {
                            // read viewModel.lengthValid.get()
                            lengthValid = viewModelLengthValid.get();
                        }
                    if((dirtyFlags & 0x34L) != 0) {
                            if(lengthValid) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                    }


                        // read viewModel.lengthValid ? @drawable/ico_pwd_checked : @drawable/ico_pwd_un_check
                        ivIconOneDrawable = ((lengthValid) ? (AppCompatResources.getDrawable(ivIconOne.getContext(), R.drawable.ico_pwd_checked)) : (AppCompatResources.getDrawable(ivIconOne.getContext(), R.drawable.ico_pwd_un_check)));
                }
                // Same pattern for digitValid in slot 3, feeding ivIconTwo.
                if ((dirtyFlags & 0x38L) != 0) {
                        ObservableBoolean viewModelDigitValid = null;
                        boolean digitValid = false;
                        if (viewModel != null) {
                            // read viewModel.digitValid
                            viewModelDigitValid = viewModel.getDigitValid();
                        }
                        updateRegistration(3, viewModelDigitValid);


                        if (viewModelDigitValid != null) {
                            // read viewModel.digitValid.get()
                            digitValid = viewModelDigitValid.get();
                        }
                    if((dirtyFlags & 0x38L) != 0) {
                            if(digitValid) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                    }


                        // read viewModel.digitValid ? @drawable/ico_pwd_checked : @drawable/ico_pwd_un_check
                        Context context = ivIconTwo.getContext();
                        ivIconTwoDrawable = ((digitValid) ? (AppCompatResources.getDrawable(context, R.drawable.ico_pwd_checked)) : (AppCompatResources.getDrawable(context, R.drawable.ico_pwd_un_check)));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {
            // Each icon is set only under its own mask, so an icon whose bits are clear keeps its
            // previous background drawable.
            ViewBindingAdapter.setBackground(this.ivIconOne, ivIconOneDrawable);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingAdapter.setBackground(this.ivIconTwo, ivIconTwoDrawable);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setBackground(this.ivIconThree, ivIconThreeDrawable);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapter.setBackground(this.ivIconFour, ivIconFourDrawable);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
