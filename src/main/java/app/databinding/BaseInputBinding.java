/*
 * Abstract data-binding class for an appeal input screen that keeps five inflated views in public
 * final fields and a protected view-model slot for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcAppealViewModel;

public abstract class BaseInputBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText reasonEditText;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final RelativeLayout uploadView;
    @NonNull
    public final TextView info1View;
    @NonNull
    public final TextView reasonLabelView;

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
        super(bindingComponent, root, localFieldCount);
        // Views are stored by position: the first view argument becomes reasonEditText, the second
        // backView and so on, whatever the parameter names say.
        this.reasonEditText = inputField;
        this.backView = clearButton;
        this.uploadView = container;
        this.info1View = titleView;
        this.reasonLabelView = subtitleView;
    }
}
