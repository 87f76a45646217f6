/*
 * Abstract base for an item layout binding that exposes three icons, a container and five text
 * views as non-null public fields, and holds a BalanceViewModel2 for a subclass to bind. The
 * constructor passes the binding component, root and observable slot count to ViewDataBinding,
 * then only stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.asset2.BalanceViewModel2;

public abstract class BaseItemBinding extends ViewDataBinding {
    /**
     * Left for a subclass; nothing in this class reads or writes it.
     */
    protected BalanceViewModel2 viewState;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding and sizes the observable slots a
     * subclass may register; the views are stored exactly in argument order.
     */
    protected BaseItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconOne,
            ImageView iconTwo, ImageView iconThree, LinearLayout container, TextView textOne, TextView textTwo,
            TextView textThree, TextView textFour, TextView textFive) {
        super(bindingComponent, root, localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }
}
