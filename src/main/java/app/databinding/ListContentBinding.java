/*
 * Abstract binding base holding an image view, a recycler view and an OtcOrderDetailViewModel
 * slot; a concrete subclass supplies the views through the constructor and does the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.otc.OtcOrderDetailViewModel;

public abstract class ListContentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    
    @NonNull
    public final RecyclerView recyclerView;
    

    /**
     * Assigned only by subclasses; nothing in this class reads or sets it.
     */
    protected OtcOrderDetailViewModel viewModel;

    /**
     * localFieldCount is the number of observable fields the subclass watches, passed on to
     * ViewDataBinding.
     */
    protected ListContentBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView=imageView;
        this.recyclerView=recyclerView;

    }

}
