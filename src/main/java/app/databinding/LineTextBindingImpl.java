/*
 * Binds a single text row to an option trade view model: the row shows a string resource looked up
 * through the model and runs the model's reset command when clicked. Two line views, found by id
 * through sViewsWithIds, are handed to the DualViewBaseBinding parent. No observables are
 * registered, so the row refreshes only when the model is set or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class LineTextBindingImpl extends DualViewBaseBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each line view id to its slot in the bindings array, and slots 2 and 3 are then passed
     * to the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_line_2, 2);
        sViewsWithIds.put(R.id.v_line_3, 3);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mTextView;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation, and executeBindings reacts to
     * either through the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public LineTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private LineTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange returns false.
        super(bindingComponent, view, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
        );
        // initialize components
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        this.mTextView = (TextView) bindings[1];
        this.mTextView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStringWeb09170B74 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetCommand = null;
        OptionTradeViewModel viewModel = mViewModel;

        // With a null model both the text and the command stay null, so the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            // read viewModel.getString(R.string.Web_0917_B74)
            viewModelStringWeb09170B74 = viewModel.getString(R.string.Web_0917_B74);
            // read viewModel.resetCommand
            viewModelResetCommand = viewModel.resetCommand;
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mTextView, viewModelStringWeb09170B74);
            ViewAdapter.onClickCommand(this.mTextView, viewModelResetCommand, false);
        }
    }
}
