/*
 * Keeps references to the views of a pull-to-refresh list screen: header, toolbar and footer
 * layouts, a nested binding for the empty state, a RecyclerView, a TwinklingRefreshLayout and two
 * text views. It also holds an optional CurrencyConvertViewModel for subclasses. The subclass
 * supplies each view to the constructor in a fixed order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.CurrencyConvertViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class AbstractRefreshListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ActivityFuturesBaseBinding emptyState;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Null until a subclass assigns it.
     */
    @Nullable
    protected CurrencyConvertViewModel viewModel;

    protected AbstractRefreshListBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
                                         @NonNull LinearLayout titleViewLayout,
                                         @NonNull ActivityFuturesBaseBinding listSelfEmptyIncActivitybaseBindingEmptyview,
                                         @NonNull LinearLayout titleviewLayout,
                                         @NonNull LinearLayout listLlHeaderlayout,
                                         @NonNull RecyclerView messagesdrawerList,
                                         @NonNull TwinklingRefreshLayout refreshLayout,
                                         @NonNull TextView noTips,
                                         @NonNull TextView push) {
        super(_bindingComponent, _root, _localFieldCount);
        // Views are stored by argument position, not by parameter name. The first layout argument
        // goes to headerLayout, the third to footerLayout and the fourth to toolbarLayout. A
        // subclass must therefore pass views in this order, whatever their ids are called.
        this.headerLayout = titleViewLayout;
        this.emptyState = listSelfEmptyIncActivitybaseBindingEmptyview;
        this.footerLayout = titleviewLayout;
        this.toolbarLayout = listLlHeaderlayout;
        this.listView = messagesdrawerList;
        this.refreshLayout = refreshLayout;
        this.titleView = noTips;
        this.subtitleView = push;
    }
}
