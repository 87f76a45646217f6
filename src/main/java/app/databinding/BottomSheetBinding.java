/*
 * Abstract data-binding holder for a bottom sheet layout: the constructor passes the binding
 * component, root view and observed-field count to ViewDataBinding and keeps five non-null view
 * references as public final fields, while a protected PositionShareViewModel slot is left for
 * subclasses to fill and read during binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import app.viewmodel.PositionShareViewModel;

public abstract class BottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat bodyLayout;
    @NonNull
    public final MaxHeightRecyclerView contentList;
    @NonNull
    public final TextView labelPrimary;
    @NonNull
    public final TextView labelSecondary;
    @NonNull
    public final TextView labelTertiary;
    /**
     * Not set by this constructor, so it stays null until a subclass assigns it.
     */
    protected PositionShareViewModel viewModel;

    protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayoutCompat bodyLayout, MaxHeightRecyclerView contentList, TextView labelPrimary
        , TextView labelSecondary, TextView labelTertiary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyLayout = bodyLayout;
        this.contentList = contentList;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.labelTertiary = labelTertiary;
    }

}
