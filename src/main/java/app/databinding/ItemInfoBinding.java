package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.evrerix.BankGuideViewModel;

/**
 * Base binding for an info row of two icons and five texts, with a BankGuideViewModel slot for
 * subclasses.
 */
public abstract class ItemInfoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvChange;
    @NonNull
    public final TextView tvTime;
    protected BankGuideViewModel viewModel;

    /**
     * Same-typed views are assigned by position, so subclasses must pass them in this order; the
     * two ImageViews and five TextViews can be swapped silently.
     */
    protected ItemInfoBinding(Object obj, View view, int i, ConstraintLayout clRoot, ImageView ivFirst, ImageView ivSecond, TextView tvTitle, TextView tvValue, TextView tvUnit, TextView tvChange, TextView tvTime) {
        super(obj, view, i);
        this.clRoot = clRoot;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.tvUnit = tvUnit;
        this.tvChange = tvChange;
        this.tvTime = tvTime;
    }
}
