/*
 * Minimal abstract binding base that only stores a protected DrvTradeDetailViewModel for
 * subclasses and forwards construction to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

public abstract class ViewModelBaseBinding2 extends ViewDataBinding {

    protected DrvTradeDetailViewModel viewModel;

    protected ViewModelBaseBinding2(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
