/*
 * Abstract base binding for a deposit screen layout: it keeps the layout's ImageView, passed in by
 * a subclass constructor, and a DepositViewModel field that subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositViewModel;

public abstract class CoinBaseBinding extends ViewDataBinding {

    protected CoinBaseBinding(Object bindingComponent, View rootView, int fieldCount,
                              ImageView imageView) {
        super(bindingComponent, rootView, fieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(DepositViewModel viewModel);

    protected DepositViewModel viewModel;

    @NonNull
    public final ImageView imageView;

}
