/*
 * Holds typed references to the views of a screen: three ClearNormalEditText inputs, a clear icon,
 * four LinearLayouts, a LinearLayoutCompat, a RelativeLayout and fifteen TextViews, plus a slot
 * for a BindNewAddressViewModel. The class is abstract. A subclass finds the views, passes them to
 * the protected constructor and supplies the binding logic, while callers reach each view through
 * the public final fields. Every field is assigned once in the constructor and annotated NonNull,
 * so callers expect a view in each one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.BindNewAddressViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class CoinSearchBinding4 extends ViewDataBinding {

    @NonNull
    public final ClearNormalEditText editTextA;
    @NonNull
    public final ClearNormalEditText editTextB;
    @NonNull
    public final ClearNormalEditText editTextC;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final LinearLayout layoutA;
    @NonNull
    public final LinearLayout layoutB;
    @NonNull
    public final LinearLayoutCompat toolbarLayout;
    @NonNull
    public final LinearLayout layoutC;
    @NonNull
    public final LinearLayout layoutD;
    @NonNull
    public final RelativeLayout rootRelative;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    /**
     * The model is protected and starts null. It stays null until a subclass stores one, so
     * binding code must allow for no model.
     */
    protected BindNewAddressViewModel viewModel;

    /**
     * Arguments arrive in the same order as the fields. Swapping two of the same type, such as two
     * TextViews, still compiles but wires the wrong view to a field.
     */
    protected CoinSearchBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ClearNormalEditText editTextA
        , ClearNormalEditText editTextB
        , ClearNormalEditText editTextC
        , ImageView clearIcon
        , LinearLayout layoutA
        , LinearLayout layoutB
        , LinearLayoutCompat toolbarLayout
        , LinearLayout layoutC
        , LinearLayout layoutD
        , RelativeLayout rootRelative
        , TextView textView2
        , TextView textView3
        , TextView textView4
        , TextView textView5
        , TextView textView6
        , TextView textView7
        , TextView textView8
        , TextView textView9
        , TextView textView10
        , TextView textView11
        , TextView textView12
        , TextView textView13
        , TextView textView14
        , TextView textView15
        , TextView textView16
    ) {
        // The component, the root view and the count of observed fields go to ViewDataBinding
        // before any field is set, since Java requires the super call to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextA = editTextA;
        this.editTextB = editTextB;
        this.editTextC = editTextC;
        this.clearIcon = clearIcon;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.toolbarLayout = toolbarLayout;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.rootRelative = rootRelative;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
    }
}
