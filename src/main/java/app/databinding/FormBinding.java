/*
 * Declares the view references and the view model slot for one data-bound form layout, on top of
 * ViewDataBinding. The abstract class only stores what a concrete subclass hands to its protected
 * constructor: seven text inputs, six RelativeLayout rows, a RecyclerView, sixteen TextViews and
 * five plain View dividers, each kept in a public final field that callers can reach directly. The
 * constructor first forwards the binding component, root view and local field count to
 * ViewDataBinding, then assigns every field. Nothing here reads the views or sets viewModel; that
 * is left to subclasses.
 */
package app.databinding;

import android.view.View;

public abstract class FormBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.EditText editFirst;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.AutoClearEditText editSecond;
    @androidx.annotation.NonNull
    public final android.widget.EditText editThird;
    @androidx.annotation.NonNull
    public final android.widget.EditText editFourth;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.AutoClearEditText editFifth;
    @androidx.annotation.NonNull
    public final android.widget.EditText editSixth;
    @androidx.annotation.NonNull
    public final com.callalio.app.ui.widget.PowerfulEditText powerfulEdit;
    /**
     * Six RelativeLayout rows; like every view field they are final, so the references are fixed
     * once the constructor returns and can't be swapped later.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutFirst;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutSecond;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutThird;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutFourth;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutFifth;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutSixth;
    /**
     * Single list view of the form; only the reference is held here, with no adapter or layout
     * manager set in this class.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final android.widget.TextView textOne;
    @androidx.annotation.NonNull
    public final android.widget.TextView textTwo;
    @androidx.annotation.NonNull
    public final android.widget.TextView textThree;
    @androidx.annotation.NonNull
    public final android.widget.TextView textFour;
    @androidx.annotation.NonNull
    public final android.widget.TextView textFive;
    @androidx.annotation.NonNull
    public final android.widget.TextView textSix;
    @androidx.annotation.NonNull
    public final android.widget.TextView textSeven;
    @androidx.annotation.NonNull
    public final android.widget.TextView textEight;
    @androidx.annotation.NonNull
    public final android.widget.TextView textNine;
    @androidx.annotation.NonNull
    public final android.widget.TextView textTen;
    @androidx.annotation.NonNull
    public final android.widget.TextView textEleven;
    @androidx.annotation.NonNull
    public final android.widget.TextView textTwelve;
    @androidx.annotation.NonNull
    public final android.widget.TextView textThirteen;
    @androidx.annotation.NonNull
    public final android.widget.TextView textFourteen;
    @androidx.annotation.NonNull
    public final android.widget.TextView textFifteen;
    @androidx.annotation.NonNull
    public final android.widget.TextView textSixteen;
    /**
     * Dividers are typed as plain View, so only View methods such as visibility or background are
     * reachable through them without a cast.
     */
    @androidx.annotation.NonNull
    public final View dividerOne;
    @androidx.annotation.NonNull
    public final View dividerTwo;
    @androidx.annotation.NonNull
    public final View dividerThree;
    @androidx.annotation.NonNull
    public final View dividerFour;
    @androidx.annotation.NonNull
    public final View dividerFive;
    /**
     * The only field that is neither final nor public: the constructor never assigns it, so it
     * stays null until a subclass stores a view model, and code reading it must allow for null.
     */
    protected app.viewmodel.BindPhoneViewModel viewModel;

    /**
     * Takes every view in the same order as the fields are declared; a subclass has to match this
     * order exactly, since neighbouring parameters share types and a swapped pair would still
     * compile.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editFirst
        , com.callalio.app.ui.widget.AutoClearEditText editSecond
        , android.widget.EditText editThird
        , android.widget.EditText editFourth
        , com.callalio.app.ui.widget.AutoClearEditText editFifth
        , android.widget.EditText editSixth
        , com.callalio.app.ui.widget.PowerfulEditText powerfulEdit
        , android.widget.RelativeLayout layoutFirst
        , android.widget.RelativeLayout layoutSecond
        , android.widget.RelativeLayout layoutThird
        , android.widget.RelativeLayout layoutFourth
        , android.widget.RelativeLayout layoutFifth
        , android.widget.RelativeLayout layoutSixth
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView textOne
        , android.widget.TextView textTwo
        , android.widget.TextView textThree
        , android.widget.TextView textFour
        , android.widget.TextView textFive
        , android.widget.TextView textSix
        , android.widget.TextView textSeven
        , android.widget.TextView textEight
        , android.widget.TextView textNine
        , android.widget.TextView textTen
        , android.widget.TextView textEleven
        , android.widget.TextView textTwelve
        , android.widget.TextView textThirteen
        , android.widget.TextView textFourteen
        , android.widget.TextView textFifteen
        , android.widget.TextView textSixteen
        , View dividerOne
        , View dividerTwo
        , View dividerThree
        , View dividerFour
        , View dividerFive
    ) {
        // ViewDataBinding receives the root and the count of observable slots it will track; Java
        // requires this call before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.editFourth = editFourth;
        this.editFifth = editFifth;
        this.editSixth = editSixth;
        this.powerfulEdit = powerfulEdit;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.layoutSixth = layoutSixth;
        this.recyclerView = recyclerView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
    }
}
