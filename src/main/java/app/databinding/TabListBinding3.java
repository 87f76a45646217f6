/*
 * Abstract binding base holding twelve views of a trade detail layout, namely a header view, four
 * panels, a list, a grid, a tab layout and four text views, plus a protected
 * DrvTradeDetailViewModel. It declares no setter and no binding logic, so assigning viewModel and
 * binding the views are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;

import app.market.DrvTradeDetailViewModel;

public abstract class TabListBinding3 extends ViewDataBinding {

    @NonNull
    public final View header;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    /**
     * Only subclasses can assign this, and nothing in this class reads it.
     */
    protected DrvTradeDetailViewModel viewModel;

    /**
     * Each argument is stored in the final field of the same name, while the super call receives
     * only the binding component, the root and the observable slot count.
     */
    protected TabListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        View header, LinearLayout leftPanel, LinearLayout rightPanel, LinearLayout topPanel,
        LinearLayout bottomPanel, RecyclerView listView, RecyclerView gridView,
        CommonTabLayout tabLayout, TextView titleText, TextView subtitleText, TextView valueText,
        TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.listView = listView;
        this.gridView = gridView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }
}
