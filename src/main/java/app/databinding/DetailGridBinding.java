/*
 * Keeps five item TextViews and two LinearLayout columns as typed final fields, with a protected,
 * initially null slot for an AccountViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.asset2.AccountViewModel;

public abstract class DetailGridBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvItem1;
    @NonNull
    public final TextView tvItem2;
    @NonNull
    public final TextView tvItem3;
    @NonNull
    public final TextView tvItem4;
    @NonNull
    public final TextView tvItem5;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    protected AccountViewModel viewModel;

    /**
     * Five same-typed TextView arguments come first; the field each lands in depends only on its
     * position, so reordering them compiles but mislabels the items.
     */
    protected DetailGridBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvItem1, TextView tvItem2, TextView tvItem3, TextView tvItem4, TextView tvItem5, LinearLayout llLeft, LinearLayout llRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
        this.tvItem5 = tvItem5;
        this.llLeft = llLeft;
        this.llRight = llRight;
    }
}
