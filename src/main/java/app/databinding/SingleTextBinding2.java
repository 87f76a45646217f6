/*
 * Declares an abstract binding with one text view and a protected AutoEarnDialog field named
 * viewModel. The constructor stores the view after the ViewDataBinding call, and subclasses must
 * implement setItemViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import finance.dialog.AutoEarnDialog;

public abstract class SingleTextBinding2 extends ViewDataBinding {

    protected AutoEarnDialog viewModel;

    @NonNull
    public final TextView textLabel;

    protected SingleTextBinding2(
            Object component,
            View root,
            int flag,
            TextView  textLabel) {
        super(component, root, flag);

        this.textLabel = textLabel;
    }

    public abstract void setItemViewModel(AutoEarnDialog itemViewModel);
}
