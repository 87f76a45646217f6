/*
 * Binds a toast layout made of a LinearLayout root, an ImageView and a TextView, and accepts a
 * MiningImageDialog as its view model. The public constructor asks ViewDataBinding.mapBindings to
 * fill a three-slot array, and the private constructor hands those slots to the base class.
 * executeBindings writes nothing to the views and only clears the dirty bits, so the stored model
 * is held but not shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import app.dialog3.MiningImageDialog;

public class CustomToastBinding extends BaseToastBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the image and text view ids to slots 1 and 2; slot 0 holds the root LinearLayout that
     * the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 sets every bit, so hasPendingBindings reports true until the first
     * executeBindings clears the field.
     */
    private long mDirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.custom_toast_image, 1);
        sViewsWithIds.put(R.id.tv_toast_text, 2);
    }

    public CustomToastBinding(DataBindingComponent bindingComponent, @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, which tells the caller the
        // variable was not set.
        if (3 == variableId)
        {
            setViewModel(((MiningImageDialog) variable));
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind, so this call on its own
     * schedules no binding pass.
     */
    public void setViewModel(MiningImageDialog ViewModel)
    {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            mDirtyFlags = 0;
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

    private CustomToastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Clearing the tag removes the binding marker from the root layout, which leaves its tag
        // free for other uses.
        this.toastLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // flag mapping
    //flag 0 (0x1L): viewModel
}
