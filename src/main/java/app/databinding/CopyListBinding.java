/*
 * Holds typed references to a RelativeLayout, a RecyclerView and a title TextView from one layout,
 * plus an ExpertDetailViewModel2 slot; a concrete subclass passes the views to the protected
 * constructor, which stores them after the ViewDataBinding base is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel2;

public abstract class CopyListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    /**
     * Nothing in this class assigns or reads it, so it stays null unless a subclass sets it.
     */
    protected ExpertDetailViewModel2 viewModel;
    protected CopyListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout layout
        , RecyclerView recyclerView
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
