/*
 * Holds two card views, a progress bar and three text views for a ViewDataBinding base. There is
 * no view-model slot, and the class binds no values itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressCardBinding extends ViewDataBinding {

    public final @NonNull
    CardView firstCard;
    public final @NonNull
    CardView secondCard;
    public final @NonNull
    ProgressBar progressBar;
    public final @NonNull
    TextView titleText;
    public final @NonNull
    TextView valueText;
    public final @NonNull
    TextView percentText;

    protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView firstCard
            , CardView secondCard
            , ProgressBar progressBar
            , TextView titleText
            , TextView valueText
            , TextView percentText
    ) {
        // _localFieldCount sizes the base class's table of observable-field listeners. The six
        // views are then stored once each in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.valueText = valueText;
        this.percentText = percentText;
    }

}
