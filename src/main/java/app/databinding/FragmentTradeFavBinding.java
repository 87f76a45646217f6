/*
 * Abstract binding base that exposes fifteen views of one layout as public final fields, plus a
 * protected MarketViewModel reference. A generated subclass finds the views and passes them to the
 * constructor once, while the subclass stores the view model and binds its values to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketViewModel;

import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class FragmentTradeFavBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llMiddle;

    @NonNull
    public final LinearLayout llFooter;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final LinearLayoutCompat layoutTabs;

    @NonNull
    public final RecyclerView rvFirst;

    @NonNull
    public final RecyclerView rvSecond;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvTwo;

    @NonNull
    public final TextView tvThree;

    @NonNull
    public final TextView tvFour;

    @NonNull
    public final TextView tvFive;

    /**
     * No setter is declared here; it stays null until a subclass assigns it.
     */
    protected MarketViewModel viewModel;

    /**
     * _localFieldCount is forwarded to ViewDataBinding and sets how many observable slots the
     * subclass may register; each view is assigned once and never replaced.
     */
    protected FragmentTradeFavBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llTop
        , LinearLayout llBottom
        , LinearLayout llMiddle
        , LinearLayout llFooter
        , RelativeLayout rlHeader
        , LinearLayoutCompat layoutTabs
        , RecyclerView rvFirst
        , RecyclerView rvSecond
        , RelativeLayout rlContent
        , CommonTabLayout tabLayout
        , TextView tvOne
        , TextView tvTwo
        , TextView tvThree
        , TextView tvFour
        , TextView tvFive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTop = llTop;
        this.llBottom = llBottom;
        this.llMiddle = llMiddle;
        this.llFooter = llFooter;
        this.rlHeader = rlHeader;
        this.layoutTabs = layoutTabs;
        this.rvFirst = rvFirst;
        this.rvSecond = rvSecond;
        this.rlContent = rlContent;
        this.tabLayout = tabLayout;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
        this.tvFive = tvFive;
    }
}
