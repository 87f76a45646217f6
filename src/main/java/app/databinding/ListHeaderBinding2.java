/*
 * Holds the two views of a list header layout, a container and a title, plus a protected
 * AgreementDialog reference; setItem is abstract, so a subclass decides how the dialog object is
 * stored and bound.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import finance.dialog.AgreementDialog;

public abstract class ListHeaderBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final TextView titleText;
    protected AgreementDialog viewModel;

    protected ListHeaderBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat container, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setItem(AgreementDialog agreementDialog);
}
