/*
 * Holds the references for a data-bound layout's image, text and plain views as public final
 * fields, so callers reach them without lookups. A concrete subclass resolves the views and passes
 * them up through the constructor. It implements setViewModel to take the MainViewModel the layout
 * binds against.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.MainViewModel;

public abstract class SizeDialogBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivCheckUsdt;
    @NonNull
    public final LinearLayoutCompat llCheckCount;
    @NonNull
    public final TextView tvCostCheck;
    @NonNull
    public final TextView tvQtyCheck;
    @NonNull
    public final View viewBackground;
    @NonNull
    public final View btnCancel;
    protected MainViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     * Each view argument must already be resolved from _root.
     */
    protected SizeDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCheckUsdt, LinearLayoutCompat llCheckCount, TextView tvCostCheck
        , TextView tvQtyCheck, View viewBackground, View btnCancel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheckUsdt = ivCheckUsdt;
        this.llCheckCount = llCheckCount;
        this.tvCostCheck = tvCostCheck;
        this.tvQtyCheck = tvQtyCheck;
        this.viewBackground = viewBackground;
        this.btnCancel = btnCancel;
    }

    public abstract void setViewModel(MainViewModel viewModel);

}
