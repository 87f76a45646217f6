/*
 * Holds an icon and two TextViews of a header layout plus an EditBankCardViewModel slot; the
 * protected constructor stores them once, after ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.evrerix.EditBankCardViewModel;

public abstract class ItemHeaderBinding2 extends ViewDataBinding {
    protected EditBankCardViewModel viewModel;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvSubtitle;


    /**
     * The parameter named tvTitle is stored in the field tvAction, not in a field of the same
     * name.
     */
    protected ItemHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon
            , TextView tvTitle
            , TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ivIcon = ivIcon;
        this.tvAction = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
