/*
 * Holds direct references to a RecyclerView and eight TextViews of one layout, plus a slot for a
 * FollowSetViewModel, as an abstract ViewDataBinding. A subclass supplies the views to the
 * protected constructor. The constructor first hands the binding component, root view and
 * observable-field count to ViewDataBinding, then stores each view in a same-named final field, so
 * the references cannot change after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.FollowSetViewModel;

public abstract class CopyTradeBinding2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;
    @NonNull
    public final TextView tvFifth;
    @NonNull
    public final TextView tvSixth;
    @NonNull
    public final TextView tvSeventh;
    @NonNull
    public final TextView tvEighth;

    protected CopyTradeBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rvList
            , TextView tvFirst
            , TextView tvSecond
            , TextView tvThird
            , TextView tvFourth
            , TextView tvFifth
            , TextView tvSixth
            , TextView tvSeventh
            , TextView tvEighth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.tvSeventh = tvSeventh;
        this.tvEighth = tvEighth;
    }

    /**
     * Stays null after construction, because nothing in this class assigns it.
     */
    protected FollowSetViewModel viewModel;
}
