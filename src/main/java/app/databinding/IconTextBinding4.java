/*
 * Abstract binding base that keeps two image views, a text view and a plain View from its layout,
 * plus a protected SimpleInputViewModel that subclasses set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SimpleInputViewModel;

public abstract class IconTextBinding4 extends ViewDataBinding {
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewDivider;

    protected SimpleInputViewModel viewModel;

    /**
     * Nothing is bound here; the constructor only passes the field count up and stores the views
     * it was given.
     */
    protected IconTextBinding4(Object bindingComponent, View root, int localFieldCount, ImageView ivStart, ImageView ivEnd, TextView tvTitle, View viewDivider) {
        super(bindingComponent, root, localFieldCount);
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }
}
