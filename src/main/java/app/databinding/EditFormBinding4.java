/*
 * Holds three text inputs and a clear icon for an indicator parameter form, plus the
 * SarIndicatorDialog the form binds to. A concrete binding subclass supplies the views through the
 * constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.SarIndicatorDialog;

public abstract class EditFormBinding4 extends ViewDataBinding
{
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final EditText thirdInput;
    @NonNull
    public final ImageView clearIcon;
    /**
     * The constructor does not set this, so it stays null until the subclass assigns it.
     */
    protected SarIndicatorDialog viewModel;
    
    protected EditFormBinding4(final Object o, final View view, final int n, final EditText firstInput, final EditText secondInput, final EditText thirdInput, final ImageView clearIcon) {
        super(o, view, n);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.clearIcon = clearIcon;
    }
    
    public abstract void setViewModel(final SarIndicatorDialog p0);
}
