/*
 * Binds an option list layout to a view model and fills its two heading text views with localized
 * strings. The layout has no includes. Six views, among them two custom scroll views and three
 * RecyclerViews, are found by id and handed to the superclass; the root and both headings are
 * found by binding tags. setViewModel marks a dirty bit and schedules a rebind, and
 * executeBindings then reads two strings through the view model's getString and writes them into
 * the headings. No observable slots are registered, so only setViewModel and invalidateAll lead to
 * new work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.vm.OptionStockViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class OptionListBinding2 extends ListBaseBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Views without binding tags are located by id, and each number is that view's index in
        // the 9-entry bindings array. Indices 0 to 2 are left for the tagged views.
        viewIds.put(R.id.headLayout, 3);
        viewIds.put(R.id.csv_option_head_left, 4);
        viewIds.put(R.id.rcv_option_head_left, 5);
        viewIds.put(R.id.csv_option_head_right, 6);
        viewIds.put(R.id.rcv_option_head_right, 7);
        viewIds.put(R.id.rcv_option_list_content, 8);
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat headLayout;
    @NonNull
    private final TextView leftTitle;
    @NonNull
    private final TextView rightTitle;
    // 0x1 view model, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public OptionListBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private OptionListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, which is why onFieldChange always returns false. The
        // superclass receives the views at indices 4, 6, 3, 5, 7 and 8, in that order.
        super(bindingComponent, root, 0
            , (com.callalio.app.ui.widget.option.CustomizeScrollView) bindings[4]
            , (com.callalio.app.ui.widget.option.CustomizeScrollView) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                );
        // Index 0 is the root view, kept here under the headLayout name.
        this.headLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.headLayout.setTag(null);
        this.leftTitle = (TextView) bindings[1];
        this.leftTitle.setTag(null);
        this.rightTitle = (TextView) bindings[2];
        this.rightTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. The 0x3 mask in executeBindings also catches it, so the
            // first pass runs even before any view model is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptionStockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(OptionStockViewModel ViewModel) {
        // mViewModel is inherited. executeBindings reads it back as an AppBaseViewModel, so only
        // members of that type are used there.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLeftTitle = null;
        AppBaseViewModel component = mViewModel;
        java.lang.String viewModelRightTitle = null;
        java.lang.String componentLeftTitle = null;
        java.lang.String componentRightTitle = null;

        // Both bits lead to the same work. Example: with a null view model both string locals stay
        // null, and both headings receive null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (component != null) {
                    // The text comes from the view model's getString, not from the view's own
                    // resources.
                    componentLeftTitle = component.getString(R.string.Web_0210_D36);
                    componentRightTitle = component.getString(R.string.Web_0210_D32);
                }
                if (component != null) {
                    viewModelLeftTitle = componentLeftTitle;
                    viewModelRightTitle = componentRightTitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The assignments cross over: leftTitle gets the Web_0210_D32 string and rightTitle
            // gets the Web_0210_D36 string.
            TextViewBindingAdapter.setText(this.leftTitle, viewModelRightTitle);
            TextViewBindingAdapter.setText(this.rightTitle, viewModelLeftTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots were registered, so no change callback is handled.
        return false;
    }
}
