/*
 * Declares the abstract base for a data-binding class over a layout with one icon and three text
 * views. It holds those views as public final fields and keeps a protected ContractOrderViewModel
 * for a concrete subclass to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class AbstractOrderBinding2 extends ViewDataBinding {

    // Views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;

    // Variables
    protected ContractOrderViewModel mViewModel;

    // Constructors
    protected AbstractOrderBinding2(Object bindingComponent, View root,
                                 int localFieldCount,
                                 ImageView imageView,
                                 TextView textView,
                                 TextView textView2,
                                 TextView textView3
                                  ) {
        // localFieldCount sizes the parent's table of observable registrations. A subclass must
        // pass at least one more than the highest id it registers.
        super(bindingComponent, root, localFieldCount);
        // Views are stored in parameter order: the image first, then the three text views as
        // primary, secondary and tertiary.
        this.icon = imageView;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.tertiaryText = textView3;
    }
}
