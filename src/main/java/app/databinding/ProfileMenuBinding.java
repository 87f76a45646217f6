/*
 * Declares an abstract data binding whose protected constructor forwards the binding component,
 * root and count to ViewDataBinding. It then stores an icon, three item rows, a header and five
 * text views. A concrete subclass must supply the views and implement ViewDataBinding's abstract
 * binding methods.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.valratia.ValraTiaViewModel;

/**
 * Holds the views of the profile menu layout and a ValraTiaViewModel that subclasses bind to
 * them. Every view field is final and set once in the constructor.
 */
public abstract class ProfileMenuBinding extends ViewDataBinding {

    /**
     * Starts null and is not assigned anywhere in this class.
     */
    protected ValraTiaViewModel viewModel;

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout layoutItemA;
    @NonNull
    public final LinearLayout layoutItemB;
    @NonNull
    public final LinearLayout layoutItemC;
    @NonNull
    public final RelativeLayout layoutHeader;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final TextView tvValue3;
    @NonNull
    public final TextView tvValue4;

    protected ProfileMenuBinding(
            Object component,
            View root,
            int imageView,
            ImageView  ivIcon,
            LinearLayout layoutItemA,
            LinearLayout layoutItemB,
            LinearLayout layoutItemC,
            RelativeLayout layoutHeader,
            TextView tvTitle,
            TextView tvValue1,
            TextView tvValue2,
            TextView tvValue3,
            TextView tvValue4
    ) {
        // Arguments are stored by position. The three LinearLayout rows and five TextViews share
        // types, so reordering them compiles but swaps views. The int named imageView is the count
        // handed to ViewDataBinding.
        super(component, root, imageView);

        this.ivIcon      = ivIcon;
        this.layoutItemA = layoutItemA;
        this.layoutItemB = layoutItemB;
        this.layoutItemC = layoutItemC;
        this.layoutHeader= layoutHeader;
        this.tvTitle     = tvTitle;
        this.tvValue1    = tvValue1;
        this.tvValue2    = tvValue2;
        this.tvValue3    = tvValue3;
        this.tvValue4    = tvValue4;
    }
}
