/*
 * Holds the views of a clear-input row (an input field, a container, a row layout and five text
 * views) and a slot for a WithdrawRiskControlViewModel, as a ViewDataBinding base that a concrete
 * binding class extends.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ellatix.WithdrawRiskControlViewModel;
import com.callalio.app.ui.widget.ClearEditText;

public abstract class ClearInputBinding3 extends ViewDataBinding {

    /**
     * The view model bound to this layout.
     */
    protected WithdrawRiskControlViewModel viewModel;

    public final @NonNull
    ClearEditText inputView;
    public final @NonNull
    LinearLayout container;
    public final @NonNull
    RelativeLayout rowLayout;
    public final @NonNull
    TextView titleText;
    public final @NonNull
    TextView valueText;
    public final @NonNull
    TextView unitText;
    public final @NonNull
    TextView hintText;
    public final @NonNull
    TextView actionText;

    protected ClearInputBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , ClearEditText inputView
            , LinearLayout container
            , RelativeLayout rowLayout
            , TextView titleText
            , TextView valueText
            , TextView unitText
            , TextView hintText
            , TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputView = inputView;
        this.container = container;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.actionText = actionText;
    }

}
