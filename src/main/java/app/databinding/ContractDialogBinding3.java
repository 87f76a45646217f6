/*
 * Declares the view references shared by bindings of a dialog layout with a container, a
 * RecyclerView and five option texts, plus a KlinePeriodDialog variable. A concrete subclass
 * passes the views in through the constructor and supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.view.dialog.KlinePeriodDialog;

public abstract class ContractDialogBinding3 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textOption1;
    @NonNull
    public final TextView textOption2;
    @NonNull
    public final TextView textOption3;
    @NonNull
    public final TextView textOption4;
    @NonNull
    public final TextView textOption5;

    /**
     * Protected so a subclass's binding code can read it; it is set through the subclass's
     * setViewModel.
     */
    protected KlinePeriodDialog mViewModel;

    /**
     * The option views arrive in order textOne to textFive and land in textOption1 to textOption5;
     * localFieldCount is the number of observable fields the subclass will watch.
     */
    protected ContractDialogBinding3(Object component,
                                     View root,
                                     int localFieldCount,
                                     LinearLayout container,
                                     RecyclerView recyclerView,
                                     TextView textOne,
                                     TextView textTwo,
                                     TextView textThree,
                                     TextView textFour,
                                     TextView textFive) {
        super(component, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.textOption1 = textOne;
        this.textOption2 = textTwo;
        this.textOption3 = textThree;
        this.textOption4 = textFour;
        this.textOption5 = textFive;
    }

    /**
     * Each subclass decides how storing the dialog marks its bindings for a rebind.
     */
    public abstract void setViewModel(KlinePeriodDialog viewModel);
}
