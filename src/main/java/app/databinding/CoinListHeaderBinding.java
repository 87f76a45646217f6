/*
 * Abstract holder for a header layout's views: two title texts, an image, a RecyclerView and four
 * text views, plus an OtcViewModel kept in the field named adapter for subclasses to use. It does
 * no binding itself. The constructor only stores the views that a subclass maps and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import otc.OtcViewModel;

public abstract class CoinListHeaderBinding extends ViewDataBinding {
    // variables
    protected OtcViewModel adapter;
    // views
    @NonNull
    public final android.widget.TextView titleOne;
    @NonNull
    public final android.widget.TextView titleTwo;
    @NonNull
    public final android.widget.ImageView touziIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final android.widget.TextView textOne;
    @NonNull
    public final android.widget.TextView textTwo;
    @NonNull
    public final android.widget.TextView textThree;
    @NonNull
    public final android.widget.TextView textFour;

    protected CoinListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleOne
        , android.widget.TextView titleTwo
        , android.widget.ImageView iconView
        , androidx.recyclerview.widget.RecyclerView listView
        , android.widget.TextView textOne
        , android.widget.TextView textTwo
        , android.widget.TextView textThree
        , android.widget.TextView textFour
    ) {
        // Forwards the local field count unchanged, so the subclass decides how many observables
        // it registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        // The parameter named iconView is stored in touziIcon.
        this.touziIcon = iconView;
        this.listView = listView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }
}
