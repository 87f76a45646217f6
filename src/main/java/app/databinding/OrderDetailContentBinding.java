/*
 * Abstract binding base that holds nineteen views and a MarketIndexViewModel that subclasses
 * assign. The views are six linear layouts, a relative layout, three recycler views, eight text
 * views and a plain view. The constructor only stores what it is given; any binding of the model
 * to these views happens in a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.MarketIndexViewModel;

public abstract class OrderDetailContentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutOne;
    
    @NonNull
    public final LinearLayout layoutTwo;
    
    @NonNull
    public final LinearLayout layoutThree;
    
    @NonNull
    public final LinearLayout layoutFour;
    
    @NonNull
    public final LinearLayout layoutFive;
    
    @NonNull
    public final LinearLayout layoutSix;
    
    @NonNull
    public final RelativeLayout layoutMain;
    
    @NonNull
    public final RecyclerView recyclerOne;
    
    @NonNull
    public final RecyclerView recyclerTwo;
    
    @NonNull
    public final RecyclerView recyclerThree;
    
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
    
    @NonNull
    public final TextView textSix;
    
    @NonNull
    public final TextView textSeven;
    
    @NonNull
    public final TextView textEight;
    
    @NonNull
    public final View divider;
    

    /**
     * Protected and set nowhere in this class, so getViewModel returns null until a subclass
     * assigns it.
     */
    protected MarketIndexViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding; the nineteen views are stored in parameter order,
     * so a caller that swaps two same-typed arguments, such as two text views, fills the wrong
     * fields without any error.
     */
    protected OrderDetailContentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour, LinearLayout layoutFive, LinearLayout layoutSix, RelativeLayout layoutMain, RecyclerView recyclerOne, RecyclerView recyclerTwo, RecyclerView recyclerThree, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, TextView textSeven, TextView textEight, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.layoutOne=layoutOne;
        this.layoutTwo=layoutTwo;
        this.layoutThree=layoutThree;
        this.layoutFour=layoutFour;
        this.layoutFive=layoutFive;
        this.layoutSix=layoutSix;
        this.layoutMain=layoutMain;
        this.recyclerOne=recyclerOne;
        this.recyclerTwo=recyclerTwo;
        this.recyclerThree=recyclerThree;
        this.textOne=textOne;
        this.textTwo=textTwo;
        this.textThree=textThree;
        this.textFour=textFour;
        this.textFive=textFive;
        this.textSix=textSix;
        this.textSeven=textSeven;
        this.textEight=textEight;
        this.divider=divider;

    }

    /**
     * Returns the field as stored, which can be null; no rebind or other side effect happens.
     */
    public MarketIndexViewModel getViewModel() {

        return this.viewModel;

    }

}
