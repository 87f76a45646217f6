/*
 * Holds a content container and title and subtitle labels, with a protected
 * WithdrawConfirmViewModel slot named mPresenter.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.withdraw.WithdrawConfirmViewModel;

public abstract class FinanceAdvMarketBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;
    protected WithdrawConfirmViewModel mPresenter;

    /**
     * The parameters take title before subtitle, the reverse of the field order; a subclass must
     * follow the parameter order.
     */
    protected FinanceAdvMarketBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rlContent, TextView tvTitle, TextView tvSubtitle) {
        super(bindingComponent, root, localFieldCount);
        this.rlContent = rlContent;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
