package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.auth.IdVerificationViewModel;

/**
 * Base binding for a list header layout. It holds its views and an IdVerificationViewModel for
 * subclasses to bind.
 */
public abstract class ListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvHeaderTitle;
    protected IdVerificationViewModel mViewModel;
    /**
     * The view order must match the order the subclass passes from its bindings array. The local
     * field count is handed on to ViewDataBinding.
     */
    protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
, ImageView ivBack, ImageView ivSearch, ImageView ivFilter, LinearLayout llContainer, TextView tvHeaderTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.ivFilter = ivFilter;
        this.llContainer = llContainer;
        this.tvHeaderTitle = tvHeaderTitle;
    }
}
