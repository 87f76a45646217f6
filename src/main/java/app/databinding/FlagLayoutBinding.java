/*
 * Attaches click commands from an IndexViewModel to a flag row made of a TextView and two
 * ConstraintLayouts. The public constructor maps ten slots: four tagged views kept here and six
 * id-mapped views passed to the base class. The private constructor then calls invalidateAll so
 * that a first pass runs. setViewModel sets bit 0x1 and requests a rebind. executeBindings reads
 * the model's noopCommand into three locals and sets it as the click command of all three
 * clickable views, and a null model gives each view a null command.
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
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.IndexViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FlagLayoutBinding extends BaseFlagBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 leaves every bit set, so a pass is pending before the first executeBindings.
     * After that only bit 0x1 (model set) and bit 0x2 (invalidateAll) are used.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayoutCompat mLayoutRoot;
    @NonNull
    private final TextView mTextFlag;
    @NonNull
    private final ConstraintLayout mLayoutFlagA;
    @NonNull
    private final ConstraintLayout mLayoutFlagB;

    static
    {
        // The ids map to slots 4 through 9. Slots 0 to 3 hold the views this class keeps, and they
        // are not looked up by id.
        sViewsWithIds.put(R.id.tv_flag, 4);
        sViewsWithIds.put(R.id.iv_flag, 5);
        sViewsWithIds.put(R.id.tv_flag_2, 6);
        sViewsWithIds.put(R.id.tv_s_flag, 7);
        sViewsWithIds.put(R.id.iv_s_flag, 8);
        sViewsWithIds.put(R.id.tv_s_flag_2, 9);
    }

    public FlagLayoutBinding(DataBindingComponent bindingComponent, @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. A non-null value that is not an IndexViewModel makes the
        // cast throw ClassCastException.
        if (BR.viewModel == variableId)
        {
            setViewModel(((IndexViewModel) variable));
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(IndexViewModel ViewModel)
    {
        this.mViewModel = ViewModel;
        synchronized (this)
        {
            mDirtyFlags |= 1;
        }
        // Reports id 15 as changed to any property-change listeners on this binding before the
        // rebind is scheduled.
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

        IndexViewModel viewModel = this.mViewModel;
        BindingCommand sortCommandB = null;
        BindingCommand closePopup = null;
        BindingCommand sortCommandC = null;
        // Mask 3 catches both bit 0x1 and bit 0x2. For example, setViewModel leaves the value 1,
        // and 1 & 3 = 1, so the commands are read again.
        long dirtyFlagsForViewModel = (dirtyFlags & 3);
        if (dirtyFlagsForViewModel != 0)
        {


            // All three locals take the same noopCommand field, so every clickable view runs one
            // shared command.
            if (viewModel != null)
            {
                // read viewModel.sortCommandB
                sortCommandB = viewModel.noopCommand;
                // read viewModel.closePopup
                closePopup = viewModel.noopCommand;
                // read viewModel.sortCommandC
                sortCommandC = viewModel.noopCommand;
            }
        }
        if ((dirtyFlagsForViewModel) != 0)
        {
            // mTextFlag gets closePopup, mLayoutFlagA gets sortCommandB and mLayoutFlagB gets
            // sortCommandC. All three hold the value read above.
            ViewAdapter.onClickCommand(this.mTextFlag, closePopup, false);
            ViewAdapter.onClickCommand(this.mLayoutFlagA, sortCommandB, false);
            ViewAdapter.onClickCommand(this.mLayoutFlagB, sortCommandC, false);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private FlagLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots 5 and 8 are the image views and slots 4, 6, 7 and 9 are the text views, in the
        // order the base constructor takes them. No observable fields are tracked.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
        );
        this.mLayoutRoot = (LinearLayoutCompat) bindings[0];
        this.mLayoutRoot.setTag(null);
        this.mTextFlag = (TextView) bindings[1];
        this.mTextFlag.setTag(null);
        this.mLayoutFlagA = (ConstraintLayout) bindings[2];
        this.mLayoutFlagA.setTag(null);
        this.mLayoutFlagB = (ConstraintLayout) bindings[3];
        this.mLayoutFlagB.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // flag mapping
    //flag 0 (0x1L): viewModel
}
