/*
 * Shows a checked or unchecked icon on four ImageViews, one for each password rule that the
 * ForgotPasswordViewModel exposes as an ObservableBoolean: symbol, uppercase, length and digit.
 * executeBindings registers each ObservableBoolean under a local field id. A later change comes
 * back through onFieldChange, which sets that rule's dirty bit, so the next pass redraws only the
 * icon it affects. Bits 0x1 to 0x8 stand for the four rules, 0x10 for a new view model and 0x20
 * for invalidateAll. Every rule's mask also includes 0x10 and 0x20, so either of those redraws all
 * four icons.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.ForgotPasswordViewModel;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class PasswordToggleBinding extends BasePasswordToggleBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The value -1 sets every bit, so hasPendingBindings is true from the start. The constructor's
     * call to invalidateAll then replaces it with 0x20.
     */
    private long mDirtyFlags = -1;


    public PasswordToggleBinding(DataBindingComponent bindingComponent, @NonNull View view)
    {
        // There are five slots: slot 0 is the RelativeLayout root and slots 1 to 4 are the
        // ImageViews. No id map is given.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 2, lengthValid. fieldId 0, which ObservableBoolean sends from
     * notifyChange, sets bit 0x4 and returns true to ask for a rebind. Any other fieldId is
     * ignored and returns false.
     */
    private boolean onChangeStateFour(ObservableBoolean notifier, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, digitValid, in the same way, setting bit 0x8.
     */
    private boolean onChangeStateThree(ObservableBoolean notifier, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 1, uppercaseValid, setting bit 0x2.
     */
    private boolean onChangeStateTwo(ObservableBoolean notifier, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0, symbolValid, setting bit 0x1.
     */
    private boolean onChangeStateOne(ObservableBoolean notifier, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId)
    {
        // The method names do not follow the ids: id 2 goes to onChangeStateFour and id 3 goes to
        // onChangeStateThree. This matches the ids that updateRegistration uses for lengthValid
        // and digitValid.
        switch (localFieldId)
        {
            case 0:
                return onChangeStateOne(((ObservableBoolean) observable), fieldId);
            case 1:
                return onChangeStateTwo(((ObservableBoolean) observable), fieldId);
            case 3:
                return onChangeStateThree(((ObservableBoolean) observable), fieldId);
            case 2:
                return onChangeStateFour(((ObservableBoolean) observable), fieldId);
        }
        return false;
    }

    @Override public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        if (BR.viewModel == variableId)
        {
            setViewModel(((ForgotPasswordViewModel) variable));
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ForgotPasswordViewModel ViewModel)
    {
        this.viewModel = ViewModel;
        synchronized (this)
        {
            // Bit 0x10 is in all four rule masks, so a new model makes the next pass read and
            // register every ObservableBoolean again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ForgotPasswordViewModel viewModel = this.viewModel;
        Drawable symbolDrawable;
        Drawable uppercaseDrawable;
        Drawable digitDrawable;
        Drawable lengthDrawable;
        // Mask 0x3f covers every bit from 0x1 to 0x20. When none of them is set, all four
        // drawables stay null and no image is touched.
        if ((dirtyFlags & 0x3fL) != 0)
        {
            // 0x31 is symbolValid's bit 0x1 plus 0x10 and 0x20. For example, when only
            // uppercaseValid changed, dirtyFlags is 0x2, and 0x2 & 0x31 = 0, so both this block
            // and the imageFourth update below are skipped.
            long dirtyFlagsForSymbol = (dirtyFlags & 0x31L);
            if (dirtyFlagsForSymbol != 0)
            {
                ObservableBoolean symbolValid = null;
                if (viewModel != null)
                {
                    symbolValid = viewModel.symbolValid;
                }
                // Registering under id 0 moves the listener to the current ObservableBoolean, or
                // drops it when the model or the field is null. Later symbol changes then arrive
                // as local field 0.
                updateRegistration(0, symbolValid);
                boolean symbolChecked = false;
                // A null model or a null field counts as unchecked, so the unchecked icon is
                // shown.
                if (symbolValid != null)
                {
                    symbolChecked = symbolValid.get();
                }
                if (dirtyFlagsForSymbol != 0)
                {
                    if (symbolChecked)
                    {
                        dirtyFlags |= 0x200L;
                    } else
                    {
                        dirtyFlags |= 0x100L;
                    }
                }
                // The drawable is loaded through the context of imageFourth, the view it will be
                // shown on.
                Context context = this.imageFourth.getContext();
                symbolDrawable = symbolChecked
                        ? AppCompatResources.getDrawable(context, R.drawable.ico_pwd_checked)
                        : AppCompatResources.getDrawable(context, R.drawable.ico_pwd_un_check);
            } else
            {
                symbolDrawable = null;
            }

            // 0x32 is uppercaseValid's bit 0x2 plus 0x10 and 0x20. The result is registered as
            // local field 1 and shown on imageThird.
            long dirtyFlagsForUppercase = (dirtyFlags & 0x32L);
            if (dirtyFlagsForUppercase != 0)
            {
                ObservableBoolean uppercaseValid = null;
                if (viewModel != null)
                {
                    uppercaseValid = viewModel.uppercaseValid;
                }
                updateRegistration(1, uppercaseValid);
                boolean uppercaseChecked = false;
                if (uppercaseValid != null)
                {
                    uppercaseChecked = uppercaseValid.get();
                }
                if (dirtyFlagsForUppercase != 0)
                {
                    if (uppercaseChecked)
                    {
                        dirtyFlags |= 0x80L;
                    } else
                    {
                        dirtyFlags |= 0x40L;
                    }
                }
                Context context = this.imageThird.getContext();
                uppercaseDrawable = uppercaseChecked
                        ? AppCompatResources.getDrawable(context, R.drawable.ico_pwd_checked)
                        : AppCompatResources.getDrawable(context, R.drawable.ico_pwd_un_check);
            } else
            {
                uppercaseDrawable = null;
            }

            // 0x34 is lengthValid's bit 0x4 plus 0x10 and 0x20. The result is registered as local
            // field 2 and shown on imageFirst.
            long dirtyFlagsForLength = (dirtyFlags & 0x34L);
            if (dirtyFlagsForLength != 0)
            {
                ObservableBoolean lengthValid = null;
                if (viewModel != null)
                {
                    lengthValid = viewModel.lengthValid;
                }
                updateRegistration(2, lengthValid);
                boolean lengthChecked = false;
                if (lengthValid != null)
                {
                    lengthChecked = lengthValid.get();
                }
                if (dirtyFlagsForLength != 0)
                {
                    if (lengthChecked)
                    {
                        dirtyFlags |= 0x2000L;
                    } else
                    {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (lengthChecked)
                {
                    lengthDrawable = AppCompatResources.getDrawable(this.imageFirst.getContext(), R.drawable.ico_pwd_checked);
                } else
                {
                    lengthDrawable = AppCompatResources.getDrawable(this.imageFirst.getContext(), R.drawable.ico_pwd_un_check);
                }
            } else
            {
                lengthDrawable = null;
            }

            // 0x38 is digitValid's bit 0x8 plus 0x10 and 0x20. The result is registered as local
            // field 3 and shown on imageSecond.
            long dirtyFlagsForDigit = (dirtyFlags & 0x38L);
            if (dirtyFlagsForDigit != 0)
            {
                ObservableBoolean digitValid = null;
                if (viewModel != null)
                {
                    digitValid = viewModel.digitValid;
                }
                updateRegistration(3, digitValid);
                boolean digitChecked = false;
                if (digitValid != null)
                {
                    digitChecked = digitValid.get();
                }
                if (dirtyFlagsForDigit != 0)
                {
                    if (digitChecked)
                    {
                        dirtyFlags |= 0x800L;
                    } else
                    {
                        dirtyFlags |= 0x400L;
                    }
                }
                Context context = this.imageSecond.getContext();
                digitDrawable = digitChecked
                        ? AppCompatResources.getDrawable(context, R.drawable.ico_pwd_checked)
                        : AppCompatResources.getDrawable(context, R.drawable.ico_pwd_un_check);
            } else
            {
                digitDrawable = null;
            }
        } else
        {
            digitDrawable = null;
            symbolDrawable = null;
            uppercaseDrawable = null;
            lengthDrawable = null;
        }
        // Each image is set only when the same mask matched as in the block that computed its
        // drawable. A null drawable from a skipped block is therefore never applied.
        if ((dirtyFlags & 0x34L) != 0)
        {
            ImageViewBindingAdapter.setImageDrawable(this.imageFirst, lengthDrawable);
        }
        if ((dirtyFlags & 0x38L) != 0)
        {
            ImageViewBindingAdapter.setImageDrawable(this.imageSecond, digitDrawable);
        }
        if ((dirtyFlags & 0x32L) != 0)
        {
            ImageViewBindingAdapter.setImageDrawable(this.imageThird, uppercaseDrawable);
        }
        if ((dirtyFlags & 0x31L) != 0)
        {
            ImageViewBindingAdapter.setImageDrawable(this.imageFourth, symbolDrawable);
        }
    }

    @Override public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override public void invalidateAll()
    {
        synchronized (this)
        {
            // This sets only bit 0x20, which every rule mask contains, so the next pass binds all
            // four icons again.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private PasswordToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The value 4 tells the base class to track four observable fields, the ids 0 to 3 used by
        // updateRegistration.
        super(bindingComponent, root, 4
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
        );
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageFourth.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // flag mapping
    //flag 0 (0x1L): viewModel.symbolValid
    //flag 1 (0x2L): viewModel.uppercaseValid
    //flag 2 (0x4L): viewModel.lengthValid
    //flag 3 (0x8L): viewModel.digitValid
    //flag 4 (0x10L): viewModel
    //flag 5 (0x20L): null
}
