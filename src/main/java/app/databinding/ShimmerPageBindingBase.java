/*
 * Gives a shimmer page binding typed access to a RecyclerView, one ShimmerFrameLayout, thirty-six
 * TextViews and one plain View, and keeps a ValraTiaViewModel slot. A subclass finds all
 * thirty-nine views and passes them to the constructor in its fixed parameter order. Screens read
 * the stored model back through getViewModel. All view fields are final, so the references never
 * change for the life of the binding.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.valratia.ValraTiaViewModel;

/**
 * Base binding for ShimmerPageBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ShimmerPageBindingBase extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The only ShimmerFrameLayout among the fields. Code that starts or stops the shimmer effect
     * goes through this reference.
     */
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout view7;
    @NonNull
    public final android.widget.TextView view11;
    @NonNull
    public final android.widget.TextView view18;
    @NonNull
    public final android.widget.TextView view25;
    @NonNull
    public final android.widget.TextView view32;
    @NonNull
    public final android.widget.TextView view39;
    @NonNull
    public final android.widget.TextView view13;
    @NonNull
    public final android.widget.TextView view20;
    @NonNull
    public final android.widget.TextView view27;
    @NonNull
    public final android.widget.TextView view34;
    @NonNull
    public final android.widget.TextView view41;
    @NonNull
    public final android.widget.TextView view12;
    @NonNull
    public final android.widget.TextView view19;
    @NonNull
    public final android.widget.TextView view26;
    @NonNull
    public final android.widget.TextView view33;
    @NonNull
    public final android.widget.TextView view40;
    @NonNull
    public final android.widget.TextView view14;
    @NonNull
    public final android.widget.TextView view21;
    @NonNull
    public final android.widget.TextView view28;
    @NonNull
    public final android.widget.TextView view35;
    @NonNull
    public final android.widget.TextView view42;
    @NonNull
    public final android.widget.TextView view8;
    @NonNull
    public final android.widget.TextView view15;
    @NonNull
    public final android.widget.TextView view22;
    @NonNull
    public final android.widget.TextView view29;
    @NonNull
    public final android.widget.TextView view36;
    @NonNull
    public final android.widget.TextView view9;
    @NonNull
    public final android.widget.TextView view16;
    @NonNull
    public final android.widget.TextView view23;
    @NonNull
    public final android.widget.TextView view30;
    @NonNull
    public final android.widget.TextView view37;
    @NonNull
    public final android.widget.TextView view10;
    @NonNull
    public final android.widget.TextView view17;
    @NonNull
    public final android.widget.TextView view24;
    @NonNull
    public final android.widget.TextView view31;
    @NonNull
    public final android.widget.TextView view38;
    /**
     * view6 is the one TextView outside the view8 to view42 range. It comes last among the
     * TextView parameters.
     */
    @NonNull
    public final android.widget.TextView view6;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View view5;

    @Bindable
    protected ValraTiaViewModel viewModel;

    /**
     * The TextView parameters are not in numeric order. They come in runs of five whose numbers
     * step by 7 (11, 18, 25, 32, 39, then 13, 20, 27, 34, 41, then the runs starting at 12, 14, 8,
     * 9 and 10), followed by view6. A caller that passes them in numeric order still compiles,
     * since the types match, but every field then points at the wrong view.
     */
    protected ShimmerPageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , com.facebook.shimmer.ShimmerFrameLayout view7
            , android.widget.TextView view11
            , android.widget.TextView view18
            , android.widget.TextView view25
            , android.widget.TextView view32
            , android.widget.TextView view39
            , android.widget.TextView view13
            , android.widget.TextView view20
            , android.widget.TextView view27
            , android.widget.TextView view34
            , android.widget.TextView view41
            , android.widget.TextView view12
            , android.widget.TextView view19
            , android.widget.TextView view26
            , android.widget.TextView view33
            , android.widget.TextView view40
            , android.widget.TextView view14
            , android.widget.TextView view21
            , android.widget.TextView view28
            , android.widget.TextView view35
            , android.widget.TextView view42
            , android.widget.TextView view8
            , android.widget.TextView view15
            , android.widget.TextView view22
            , android.widget.TextView view29
            , android.widget.TextView view36
            , android.widget.TextView view9
            , android.widget.TextView view16
            , android.widget.TextView view23
            , android.widget.TextView view30
            , android.widget.TextView view37
            , android.widget.TextView view10
            , android.widget.TextView view17
            , android.widget.TextView view24
            , android.widget.TextView view31
            , android.widget.TextView view38
            , android.widget.TextView view6
            , android.view.View view5) {
        // Each parameter is assigned to the field of the same name, so the mapping depends only on
        // the argument position the caller used.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.view7 = view7;
        this.view11 = view11;
        this.view18 = view18;
        this.view25 = view25;
        this.view32 = view32;
        this.view39 = view39;
        this.view13 = view13;
        this.view20 = view20;
        this.view27 = view27;
        this.view34 = view34;
        this.view41 = view41;
        this.view12 = view12;
        this.view19 = view19;
        this.view26 = view26;
        this.view33 = view33;
        this.view40 = view40;
        this.view14 = view14;
        this.view21 = view21;
        this.view28 = view28;
        this.view35 = view35;
        this.view42 = view42;
        this.view8 = view8;
        this.view15 = view15;
        this.view22 = view22;
        this.view29 = view29;
        this.view36 = view36;
        this.view9 = view9;
        this.view16 = view16;
        this.view23 = view23;
        this.view30 = view30;
        this.view37 = view37;
        this.view10 = view10;
        this.view17 = view17;
        this.view24 = view24;
        this.view31 = view31;
        this.view38 = view38;
        this.view6 = view6;
        this.view5 = view5;
    }

    /**
     * Returns the model currently held in viewModel, or null if no setter call has stored one yet.
     * It is the only getter in these base bindings, so other screens here keep their own reference
     * to the model.
     */
    public ValraTiaViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract, so the subclass controls what happens when a model or null is supplied.
     */
    public abstract void setViewModel(@Nullable ValraTiaViewModel ViewModel);
}
