/*
 * Holds a single TextView named rankText, assigned once by the constructor, plus a protected,
 * initially null slot for a DrvTradeDetailViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.DrvTradeDetailViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView rankText;
    protected DrvTradeDetailViewModel viewModel;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView rankText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rankText = rankText;
    }
}
