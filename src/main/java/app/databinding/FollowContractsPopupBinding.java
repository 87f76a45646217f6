/*
 * Holds the views of a follow-contracts popup layout, an icon, a list and a title, as public
 * fields callers use directly, plus a protected popup variable for subclasses; the constructor
 * only stores what it receives and passes the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.view.dialog.FollowContractsPopup;

public abstract class FollowContractsPopupBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    protected FollowContractsPopup popup;

    protected FollowContractsPopupBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , RecyclerView recyclerView
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
