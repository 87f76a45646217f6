/*
 * Abstract binding base for a layout with a SearchEditText, two RecyclerViews, a
 * TwinklingRefreshLayout, and several LinearLayouts, RelativeLayouts, TextViews and plain Views.
 * The subclass resolves all twenty-one views and hands them to the constructor, which stores each
 * one in a final field for the binding's life. The protected mViewModel holds the
 * MarketListViewModel the subclass binds; it keeps the m prefix, so code that reaches it must use
 * that exact name.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.MarketListViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SearchRefreshBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutA;
    @NonNull
    public final LinearLayout layoutB;
    @NonNull
    public final LinearLayout layoutC;
    @NonNull
    public final LinearLayout layoutD;
    @NonNull
    public final LinearLayout layoutE;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView listViewB;
    @NonNull
    public final RelativeLayout relativeA;
    @NonNull
    public final RelativeLayout relativeB;
    @NonNull
    public final RelativeLayout relativeC;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final SearchEditText searchView;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final TextView textC;
    @NonNull
    public final TextView textD;
    @NonNull
    public final TextView textE;
    @NonNull
    public final TextView textF;
    @NonNull
    public final View viewA;
    @NonNull
    public final View viewB;
    @NonNull
    public final View backView;
    protected MarketListViewModel mViewModel;

    /**
     * Parameters run in a different order from the fields: searchView comes first and backView
     * last. Many arguments share a type (five LinearLayouts, six TextViews, three Views), so a
     * caller passing views out of order would compile but store the wrong view in a field. Callers
     * must follow this signature exactly.
     */
    protected SearchRefreshBinding2(Object bindingComponent, View view, int localFieldCount, SearchEditText searchView, LinearLayout layoutA, LinearLayout layoutB, LinearLayout layoutC, LinearLayout layoutD, LinearLayout layoutE, RelativeLayout relativeA, RelativeLayout relativeB, RelativeLayout relativeC, RecyclerView listView, RecyclerView listViewB, TwinklingRefreshLayout refreshLayout, TextView textA, TextView textB, TextView textC, TextView textD, TextView textE, TextView textF, View viewA, View viewB, View backView) {
        super(bindingComponent, view, localFieldCount);
        this.searchView = searchView;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.layoutE = layoutE;
        this.relativeA = relativeA;
        this.relativeB = relativeB;
        this.relativeC = relativeC;
        this.listView = listView;
        this.listViewB = listViewB;
        this.refreshLayout = refreshLayout;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
        this.textF = textF;
        this.viewA = viewA;
        this.viewB = viewB;
        this.backView = backView;
    }
}
