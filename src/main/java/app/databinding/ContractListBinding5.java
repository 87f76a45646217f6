/*
 * Abstract data binding base for a layout made of two RelativeLayouts, a RecyclerView and two
 * TextViews. A subclass resolves the views and hands them to the constructor, which stores each
 * one in a final field for the life of the binding. The protected viewModel field holds the
 * OfferViewModel that the subclass binds against.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OfferViewModel;

public abstract class ContractListBinding5 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout relativeA;
    @NonNull
    public final RelativeLayout relativeB;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    protected OfferViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * subclass may register. Same-typed views (relativeA and relativeB, textA and textB) are told
     * apart only by argument position.
     */
    protected ContractListBinding5(Object bindingComponent, View view, int localFieldCount, RelativeLayout relativeA, RelativeLayout relativeB, RecyclerView recyclerView, TextView textA, TextView textB) {
        super(bindingComponent, view, localFieldCount);
        this.relativeA = relativeA;
        this.relativeB = relativeB;
        this.recyclerView = recyclerView;
        this.textA = textA;
        this.textB = textB;
    }
}
