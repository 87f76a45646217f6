/*
 * Binding for a title bar whose back icon and title view are located by id only, with no
 * expressions. A LoginViewModel can be set, but executeBindings reads nothing from it and only
 * clears the pending flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.vm.LoginViewModel;

public class TitleBarBindingImpl extends IconTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndex;

    static {
        // iv_back and tv_title go into slots 1 and 2 of the three-slot array; slot 0 is the root
        // layout.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.iv_back, 1);
        viewIdIndex.put(R.id.tv_title, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public TitleBarBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewIdIndex));
    }

    private TitleBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model without marking dirtyFlags, notifying or requesting a rebind, since no
     * view here depends on it.
     */
    public void setViewModel(LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings becomes false after the
        // first execution.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would serve here; 0x2 only keeps hasPendingBindings true until the
            // next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
