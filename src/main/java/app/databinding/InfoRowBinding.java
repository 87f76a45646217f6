/*
 * Declares a row layout binding with an icon at each end, four text views and a protected
 * AssetBalanceViewModel. A concrete subclass resolves the views, passes them to the constructor
 * and maps the view model onto them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.asset2.AssetBalanceViewModel;

public abstract class InfoRowBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    /**
     * The row's AssetBalanceViewModel. No setter is declared here, so the variable is assigned elsewhere.
     */
    protected AssetBalanceViewModel viewModel;

    /**
     * Each view argument lands unchanged in the same-named public final field. localFieldCount
     * goes to the base constructor and must equal the number of observable slots the subclass
     * registers.
     */
    protected InfoRowBinding(Object bindingComponent, View root, int localFieldCount,
                             ImageView leftIcon,
                             ImageView rightIcon,
                             TextView titleText,
                             TextView valueText,
                             TextView subtitleText,
                             TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }

}
