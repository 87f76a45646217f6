/*
 * Serves as a data-binding base for a two-text detail row. The constructor stores the first and
 * second TextView and a divider View, which cannot change afterwards. The
 * ScanLoginConfirmViewModel sits in a protected field that this class never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.ScanLoginConfirmViewModel;

public abstract class AbstractDetailBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    protected ScanLoginConfirmViewModel viewModel;


    protected AbstractDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView firstText, TextView secondText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.divider = divider;
    }
}
