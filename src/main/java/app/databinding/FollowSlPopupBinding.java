/*
 * Abstract base for a popup binding with two HintEditText inputs, a close icon, a confirm text and
 * a title, plus the FollowSlPopup it is bound to. The subclass locates the views and hands them to
 * the constructor, which keeps them as public finals; setPopup, implemented by the subclass, fills
 * mPopup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.widget.HintEditText;
import com.callalio.bz_futures.copy.view.dialog.FollowSlPopup;

/**
 * Base binding for FollowSlPopupBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class FollowSlPopupBinding extends ViewDataBinding {

    @NonNull
    public final HintEditText etSl;
    @NonNull
    public final HintEditText etProfit;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;

    /**
     * Null until a subclass's setPopup stores a value.
     */
    @Bindable
    protected FollowSlPopup mPopup;

    /**
     * The views arrive already cast by the subclass and are stored as given, with no checks here.
     */
    protected FollowSlPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HintEditText etSl
            , HintEditText etProfit
            , ImageView ivClose
            , TextView tvConfirm
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSl = etSl;
        this.etProfit = etProfit;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    public abstract void setPopup(@Nullable FollowSlPopup Popup);
}
