/*
 * Abstract data-binding base for a layout with a LinearLayout container and a RecyclerView,
 * keeping both as public final fields plus a protected LanguageViewModel slot for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LanguageViewModel;

public abstract class ListLayoutBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    protected LanguageViewModel viewModel;

    /**
     * Stores the two views passed in by the subclass after ViewDataBinding has taken the root and
     * slot count.
     */
    protected ListLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout listContainer
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
    }

}
