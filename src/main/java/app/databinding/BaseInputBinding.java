package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcAppealViewModel;

/**
 * Base for a layout with an input field, a clear button and two text views, bound to an
 * OtcAppealViewModel. Subclasses supply the views from the inflated layout.
 */
public abstract class BaseInputBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    // variables
    protected OtcAppealViewModel viewModel;

    // constructor
    protected BaseInputBinding(Object bindingComponent, View root, int localFieldCount,
                               EditText inputField,
                               ImageView clearButton,
                               RelativeLayout container,
                               TextView titleView,
                               TextView subtitleView
    ) {
        // localFieldCount tells the framework how many observables a subclass registers. It must
        // equal the subclass's registration slots.
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.clearButton = clearButton;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
