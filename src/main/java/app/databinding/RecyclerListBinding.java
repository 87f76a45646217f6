/*
 * Abstract data-binding base holding a LinearLayout, a RecyclerView and a TextView in public final
 * fields. The constructor sets these once, after handing ViewDataBinding the component, root and
 * observable-slot count. Subclasses keep their PositionMarginViewModel in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trade2.PositionMarginViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvEmpty;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llContent, RecyclerView recyclerView, TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContent = llContent;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    protected PositionMarginViewModel viewModel;

}
