/*
 * Holds the header of a merchant application under review, namely a back icon and two text views,
 * and keeps a MerchantApplyInReviewViewModel slot. The subclass passes the views up through the
 * constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.otc.MerchantApplyInReviewViewModel;

/**
 * Base binding for TextFieldsBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class TextFieldsBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView pendingTitleView;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected MerchantApplyInReviewViewModel viewModel;

    /**
     * pendingTitleView and titleView are both TextViews, so only their argument order keeps each
     * field on the right view. Swapping them would still compile.
     */
    protected TextFieldsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backIcon
            , TextView pendingTitleView
            , TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.pendingTitleView = pendingTitleView;
        this.titleView = titleView;
    }

    /**
     * Abstract. A null model is accepted.
     */
    public abstract void setViewModel(@Nullable MerchantApplyInReviewViewModel viewModel);
}
