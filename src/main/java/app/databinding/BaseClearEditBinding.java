/*
 * Holds the views of a form with three clearable edit fields, five text labels, a
 * LinearLayoutCompat and a root ConstraintLayout. It keeps an AccountDeleteViewModel2 slot for the
 * subclass that fills those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import accountdelete.AccountDeleteViewModel2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class BaseClearEditBinding extends ViewDataBinding {

    /**
     * Starts as null; it is protected so the concrete binding can store the model and read it
     * again when it rebinds.
     */
    protected AccountDeleteViewModel2 viewModel;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ClearNormalEditText editFirst;

    @NonNull
    public final ClearNormalEditText editSecond;

    @NonNull
    public final ClearNormalEditText editThird;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @NonNull
    public final TextView textFirst;

    /**
     * textFifth is declared before textFourth, but the constructor takes textFourth first. The
     * assignments go by name, so each field still gets the argument of the same name.
     */
    @NonNull
    public final TextView textFifth;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    /**
     * Constructor arguments are not in field order, so a reordered call silently swaps labels.
     */
    protected BaseClearEditBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, ClearNormalEditText editFirst, ClearNormalEditText editSecond, ClearNormalEditText editThird, LinearLayoutCompat linearLayout, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth) {
        // localFieldCount tells ViewDataBinding how many observable registration slots to reserve
        // for the subclass.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.linearLayout = linearLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
    }
}
