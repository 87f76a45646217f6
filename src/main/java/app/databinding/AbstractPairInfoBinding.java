/*
 * Declares the abstract base for a data-binding class over a layout of three icons and three text
 * views. It exposes those views as public final fields and keeps a protected
 * MiningPaymentViewModel for a subclass to set and bind. The constructor only passes the binding
 * component, root and slot count to ViewDataBinding and stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningPaymentViewModel;

public abstract class AbstractPairInfoBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    // Variables
    protected MiningPaymentViewModel mViewModel;

    // Constructors
    protected AbstractPairInfoBinding(Object bindingComponent, View root,
                                 int localFieldCount,
                                 ImageView imageView,
                                 ImageView imageView2,
                                 ImageView imageView3,
                                 TextView textView,
                                 TextView textView2,
                                 TextView textView3
                                  ) {
        // localFieldCount is fixed for the life of the binding. It must cover every observable slot
        // a subclass registers.
        super(bindingComponent, root, localFieldCount);
        // Parameters map by position: the three ImageView arguments fill the icon fields in order,
        // then the three TextView arguments fill the text fields.
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }
}
