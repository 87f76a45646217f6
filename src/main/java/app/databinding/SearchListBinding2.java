/*
 * Abstract binding base for a search layout: it keeps the SearchEditText and RecyclerView passed
 * by a subclass, and a SelectCoinDialog variable whose setter is left to the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.SelectCoinDialog;
import com.callalio.app.ui.widget.SearchEditText;

public abstract class SearchListBinding2 extends ViewDataBinding {
    @NonNull
    public final SearchEditText searchInput;
    @NonNull
    public final RecyclerView resultList;
    protected SelectCoinDialog mViewModel;

    protected SearchListBinding2(Object component,
                                 View root,
                                 int localFieldCount,
                                 SearchEditText searchInput,
                                 RecyclerView resultList) {
        // localFieldCount is the number of observable fields the subclass will watch.
        super(component, root, localFieldCount);
        this.searchInput = searchInput;
        this.resultList = resultList;
    }

    public abstract void setViewModel(SelectCoinDialog viewModel);
}
