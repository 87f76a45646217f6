/*
 * Abstract binding base that exposes five views of a layout as final fields: a ClearEditText
 * input, a container LinearLayout, two RelativeLayouts and a title TextView. It also gives
 * subclasses a protected BindAddressViewModel field to set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.withdraw.BindAddressViewModel;
import com.callalio.app.ui.widget.ClearEditText;

public abstract class SearchBarBinding9 extends androidx.databinding.ViewDataBinding {

    // variables
    protected BindAddressViewModel viewModel;
    // views
    @NonNull
    public final ClearEditText searchInput;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Subclasses pass in, in this order, the views already found under root and the number of
     * observables they will register. Each field is fixed once assigned.
     */
    protected SearchBarBinding9(Object bindingComponent, View root, int localFieldCount
        , ClearEditText searchInput
        , LinearLayout containerLayout
        , RelativeLayout leftLayout
        , RelativeLayout rightLayout
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.containerLayout = containerLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
    }
}
