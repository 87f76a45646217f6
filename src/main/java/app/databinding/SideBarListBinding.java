/*
 * Abstract binding base for a layout combining a SideBarView, a WheelView, three RecyclerViews
 * (listView, listViewB, wheelList), a TwinklingRefreshLayout, four TextViews and a divider. The
 * subclass resolves all fourteen views and the constructor stores each one once in a final field.
 * viewModel holds the MarginLogViewModel the subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.MarginLogViewModel;

import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SideBarListBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout relativeA;
    @NonNull
    public final RelativeLayout relativeB;
    @NonNull
    public final LinearLayout layoutA;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView listViewB;
    @NonNull
    public final SideBarView sideBar;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final TextView textC;
    @NonNull
    public final TextView textD;
    /**
     * wheelList is a RecyclerView separate from wheelView, so code that needs the WheelView itself
     * must use wheelView.
     */
    @NonNull
    public final RecyclerView wheelList;
    @NonNull
    public final WheelView wheelView;
    protected MarginLogViewModel viewModel;

    /**
     * relativeA and layoutA come before relativeB, and divider sits after the texts. Same-typed
     * arguments swapped by a caller would compile but bind the wrong view.
     */
    protected SideBarListBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout relativeA, LinearLayout layoutA, RelativeLayout relativeB, RecyclerView listView, RecyclerView listViewB, SideBarView sideBar, TwinklingRefreshLayout refreshLayout, TextView textA, TextView textB, TextView textC, TextView textD, View divider, RecyclerView wheelList, WheelView wheelView) {
        super(bindingComponent, view, localFieldCount);
        this.relativeA = relativeA;
        this.layoutA = layoutA;
        this.relativeB = relativeB;
        this.listView = listView;
        this.listViewB = listViewB;
        this.sideBar = sideBar;
        this.refreshLayout = refreshLayout;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.divider = divider;
        this.wheelList = wheelList;
        this.wheelView = wheelView;
    }
}
