/*
 * Abstract binding base for a titled list: it keeps the MaxHeightRecyclerView and title view
 * passed by a subclass, plus a protected PositionShareViewModel field for which it declares no
 * setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewmodel.PositionShareViewModel;

public abstract class MaxHeightListBinding2 extends androidx.databinding.ViewDataBinding {
    protected PositionShareViewModel mViewModel;
    @NonNull
    public final com.callalio.app.ui.widget.MaxHeightRecyclerView recyclerList;
    @NonNull
    public final android.widget.TextView textTitle;

    protected MaxHeightListBinding2(Object bindingComponent, View root, int localFieldCount
        , com.callalio.app.ui.widget.MaxHeightRecyclerView recyclerList
        , android.widget.TextView textTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerList = recyclerList;
        this.textTitle = textTitle;
    }
}
