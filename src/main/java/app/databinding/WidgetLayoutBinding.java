/*
 * Holds the MyLinearLayout container of a currency popup layout and the ActiveCurrencyPopup it
 * binds to. A concrete binding subclass supplies the view and implements setViewModel, and
 * viewModel stays null until that subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MyLinearLayout;

import finance.dialog.ActiveCurrencyPopup;

public abstract class WidgetLayoutBinding extends ViewDataBinding
{
    @NonNull
    public final MyLinearLayout container;
    protected ActiveCurrencyPopup viewModel;
    
    protected WidgetLayoutBinding(final Object o, final View view, final int n, final MyLinearLayout container) {
        super(o, view, n);
        this.container = container;
    }
    
    public abstract void setViewModel(final ActiveCurrencyPopup p0);
}
