/*
 * Abstract binding base that holds a LinearLayout and a RecyclerView, both supplied by a subclass
 * constructor, and passes the local field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trade.LanguageSwitchViewModel;

public abstract class LinearListBinding extends ViewDataBinding {


    @NonNull

    public final LinearLayout linearLayout;

    @NonNull

    public final RecyclerView recyclerView;



    /**
     * The view model slot for subclasses to fill; this class never assigns it.
     */
    protected LanguageSwitchViewModel tradeViewModel;
    protected LinearListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView

     ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;


        this.recyclerView = recyclerView;


    }
}
