/*
 * Abstract base binding that holds typed references to the views of a page: a search field, a
 * status icon, many labels and three dividers. It also holds the StakeLockViewModel slot that
 * subclasses bind. Its constructor passes the component, root and observable-slot count to
 * ViewDataBinding and stores each view as given; it binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.stake.StakeLockViewModel;

public abstract class PairPageBinding extends ViewDataBinding {

    /**
     * These view fields are final, so they are fixed once the constructor has run.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final TextView highText;
    @NonNull
    public final TextView lowText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView buyText;
    @NonNull
    public final TextView sellText;
    @NonNull
    public final TextView tabText;
    @NonNull
    public final TextView annualizationText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    /**
     * Null until a subclass stores a model; being protected, it is reachable only from subclasses
     * and this package.
     */
    protected StakeLockViewModel viewModel;

    protected PairPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , EditText searchInput
        , ImageView statusIcon
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , TextView rateText
        , TextView volumeText
        , TextView highText
        , TextView lowText
        , TextView amountText
        , TextView timeText
        , TextView statusText
        , TextView buyText
        , TextView sellText
        , TextView tabText
        , TextView auxText
        , TextView extraText
        , View topDivider
        , View middleDivider
        , View bottomDivider
    ) {
        // The parent is initialised first; _localFieldCount sets how many observables a subclass
        // may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.rateText = rateText;
        this.volumeText = volumeText;
        this.highText = highText;
        this.lowText = lowText;
        this.amountText = amountText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.buyText = buyText;
        this.sellText = sellText;
        this.tabText = tabText;
        // The auxText parameter is stored in annualizationText, so callers must pass that view in
        // the auxText position.
        this.annualizationText = auxText;
        this.extraText = extraText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
    }

}
