/*
 * Declares an abstract data binding that keeps final references to six EditText inputs, seven
 * ImageView icons and a protected EmaIndicatorDialog view model slot. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding, then stores each view as
 * passed. Concrete subclasses supply setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.indicator.EmaIndicatorDialog;

public abstract class AbstractFormBinding2 extends ViewDataBinding {

    @NonNull
    public final EditText codeInputA;

    @NonNull
    public final EditText codeInputB;

    @NonNull
    public final EditText codeInputC;

    @NonNull
    public final EditText codeInputD;

    @NonNull
    public final EditText codeInputE;

    @NonNull
    public final EditText codeInputF;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final ImageView iconC;

    @NonNull
    public final ImageView iconD;

    @NonNull
    public final ImageView iconE;

    @NonNull
    public final ImageView iconF;

    @NonNull
    public final ImageView iconG;

    /**
     * Written only by subclasses, through their setViewModel; nothing in this class reads it.
     */
    protected EmaIndicatorDialog viewModel;

    protected AbstractFormBinding2(Object bindingComponent, View root, int localFieldCount
    , @Nullable EditText codeInputA, @Nullable EditText codeInputB, @Nullable EditText codeInputC, @Nullable EditText codeInputD, @Nullable EditText codeInputE, @Nullable EditText codeInputF, @Nullable ImageView iconA, @Nullable ImageView iconB, @Nullable ImageView iconC, @Nullable ImageView iconD, @Nullable ImageView iconE, @Nullable ImageView iconF, @Nullable ImageView iconG) {
        // ViewDataBinding must be initialised first, and localFieldCount fixes how many observable
        // slots a subclass can register later.
        super(bindingComponent, root, localFieldCount);
        this.codeInputA = codeInputA;
        this.codeInputB = codeInputB;
        this.codeInputC = codeInputC;
        this.codeInputD = codeInputD;
        this.codeInputE = codeInputE;
        this.codeInputF = codeInputF;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.iconF = iconF;
        this.iconG = iconG;
    }

    /**
     * The subclass implementation decides how the new model is stored and when the views refresh;
     * the annotation allows a null argument.
     */
    public abstract void setViewModel(@Nullable EmaIndicatorDialog ViewModel);

}
