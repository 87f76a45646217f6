/*
 * Abstract binding base for a layout with a three-part title row (left, center and right
 * sections), a bottom section, a tab strip, a pull-to-refresh container around a list, two text
 * views and two divider views. A subclass resolves each view and passes it to the constructor,
 * which keeps it in a public final field so callers can reach the views directly. The protected
 * viewModel field holds the layout's one variable, typed to OpenProfitViewModel2, for the subclass
 * to read while binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.OpenProfitViewModel2;

public abstract class MultiTabRefreshBinding extends ViewDataBinding {

    // Variable(s)
    protected OpenProfitViewModel2 viewModel;

    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout centerLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View topLine;
    @NonNull
    public final View bottomLine;

    protected MultiTabRefreshBinding(Object bindingComponent, View root_, int localFieldCount, LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout, RelativeLayout bottomLayout, RecyclerView recyclerView, com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout, MyCommonTabLayout1 tabLayout, TextView titleView, TextView subtitleView, View topLine, View bottomLine) {
        super(bindingComponent, root_, localFieldCount);
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
    }
}
