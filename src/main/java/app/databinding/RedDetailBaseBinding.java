/*
 * Stores ten views as public final fields assigned once in the constructor: two ImageViews, a
 * RelativeLayout, a RecyclerView, five TextViews and a plain View. The RedPacketViewModel3 that
 * the subclass's setVm receives is kept in the viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.redpacket.RedPacketViewModel3;

/**
 * Base binding for RedDetailItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class RedDetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView view12;
    @NonNull
    public final RelativeLayout view10;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;
    @NonNull
    public final TextView tvFive;
    @NonNull
    public final TextView tvFour;
    @NonNull
    public final TextView view6;
    @NonNull
    public final View view9;

    @Bindable
    protected RedPacketViewModel3 viewModel;

    /**
     * tvFive comes before tvFour here, and the subclass's call must follow this order. Swapping
     * any two of the five TextView parameters still compiles and ties a field to the wrong view.
     */
    protected RedDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivLeft
            , ImageView view12
            , RelativeLayout view10
            , RecyclerView recyclerView
            , TextView tvOne
            , TextView tvTwo
            , TextView tvFive
            , TextView tvFour
            , TextView view6
            , View view9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.view12 = view12;
        this.view10 = view10;
        this.recyclerView = recyclerView;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvFive = tvFive;
        this.tvFour = tvFour;
        this.view6 = view6;
        this.view9 = view9;
    }

    /**
     * The setter is named setVm, not setViewModel, so code that sets the model must call this
     * name. The model may be null.
     */
    public abstract void setVm(@Nullable RedPacketViewModel3 Vm);
}
