/*
 * Holds the views of a landscape option-trading screen and an OptionDetailViewModel, for a
 * subclass that maps the layout and implements setViewModel. The constructor stores every view it
 * is given in a public final field, in parameter order. headerInfo is a nested binding for an
 * included layout rather than a view, so its views are reached through it. textView1 to textView12
 * carry no names beyond their numbers, so their meaning comes only from which views the subclass
 * passes in. The @Bindable mViewModel field is what the subclass's setter fills.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

/**
 * Base binding for FragmentContractTradeLandBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ContractBinding5 extends ViewDataBinding {

    /**
     * A separate binding object with its own views and variables. It is not a single view of this
     * layout.
     */
    @NonNull
    public final LayoutDrvOptionTradeLandBinding headerInfo;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout overlayView;
    @NonNull
    public final RelativeLayout view25;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final View view24;
    @NonNull
    public final View view11;

    @Bindable
    protected OptionDetailViewModel mViewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and the nineteen entries follow
     * in field order. The twelve numbered TextViews are indistinguishable by type, so passing them
     * out of order compiles but fills the wrong positions. view24 and view11 are likewise both
     * plain Views. None of the arguments is checked for null.
     */
    protected ContractBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutDrvOptionTradeLandBinding headerInfo
            , ImageView imageView
            , LinearLayout overlayView
            , RelativeLayout view25
            , RecyclerView recyclerView
            , TextView textView1
            , TextView textView2
            , TextView textView3
            , TextView textView4
            , TextView textView5
            , TextView textView6
            , TextView textView7
            , TextView textView8
            , TextView textView9
            , TextView textView10
            , TextView textView11
            , TextView textView12
            , View view24
            , View view11) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInfo = headerInfo;
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.view25 = view25;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.view24 = view24;
        this.view11 = view11;
    }

    public abstract void setViewModel(@Nullable OptionDetailViewModel data);
}
