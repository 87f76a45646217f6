package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewmodel2.FundAssetViewModel;

/**
 * Base binding for FundAssetViewModel: a ConstraintLayout root, six TextViews and a divider.
 */
public abstract class StatBinding extends androidx.databinding.ViewDataBinding {

    protected FundAssetViewModel viewModel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView changeText;
    @NonNull
    public final android.widget.TextView volumeText;
    @NonNull
    public final android.view.View divider;

    /**
     * Argument order must match the subclass's bindings slots; the six TextViews are the same
     * type, so a swap only shows at runtime.
     */
    protected StatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView titleText

        , android.widget.TextView subtitleText

        , android.widget.TextView valueText

        , android.widget.TextView priceText

        , android.widget.TextView changeText

        , android.widget.TextView volumeText

         , android.view.View divider

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.changeText = changeText;
        this.volumeText = volumeText;
        this.divider = divider;
    }
}
