/*
 * Holds typed references to the views of one layout: a custom tab strip, a RecyclerView, two frame
 * containers, an included bar layout, seven icons, three panels, thirteen text views and several
 * plain views. It also holds a DrvTradeDetailViewModel slot. The abstract class only stores what a
 * subclass passes to its constructor. View mapping, change tracking and updates come from that
 * subclass and ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

public abstract class TabBinding2 extends ViewDataBinding {

    /**
     * Two FrameLayout containers. This class adds no children to them.
     */
    @NonNull public final FrameLayout containerLeft;
    @NonNull public final FrameLayout containerRight;
    /**
     * The binding of an included layout rather than a View. The bar's own views are reached
     * through it.
     */
    @NonNull public final IncludeBarBinding includeBar;
    @NonNull public final ImageView iconA;
    @NonNull public final ImageView iconB;
    @NonNull public final ImageView iconC;
    @NonNull public final ImageView iconD;
    @NonNull public final ImageView iconE;
    @NonNull public final ImageView iconF;
    @NonNull public final ImageView iconG;
    /**
     * dividerView and viewA to viewD are typed as plain View, so only generic View methods apply
     * to them without a cast.
     */
    @NonNull public final View dividerView;
    @NonNull public final LinearLayout panelA;
    @NonNull public final LinearLayout panelB;
    @NonNull public final RelativeLayout panelC;
    /**
     * This class sets no layout manager or adapter on the list.
     */
    @NonNull public final RecyclerView listView;
    /**
     * Tab strip of the app's MyCommonTabLayout1 type. No tabs or listeners are set here.
     */
    @NonNull public final MyCommonTabLayout1 tabLayout;
    @NonNull public final TextView textA;
    @NonNull public final TextView textB;
    @NonNull public final TextView textC;
    @NonNull public final TextView textD;
    @NonNull public final TextView textE;
    @NonNull public final TextView textF;
    @NonNull public final TextView textG;
    @NonNull public final TextView textH;
    @NonNull public final TextView textI;
    @NonNull public final TextView textJ;
    @NonNull public final TextView textK;
    @NonNull public final TextView textL;
    @NonNull public final TextView textM;
    @NonNull public final View viewA;
    @NonNull public final View viewB;
    @NonNull public final View viewC;
    @NonNull public final View viewD;

    /**
     * Not annotated and never assigned in this class, so it stays null until a subclass sets it.
     */
    protected DrvTradeDetailViewModel tabState;

    /**
     * Arguments are stored one-for-one in this order. Many share a type (seven ImageViews and
     * thirteen TextViews), so a subclass that swaps two of them still compiles but binds the wrong
     * view.
     */
    protected TabBinding2(Object bindingComponent, View root, int localFieldCount,
                          FrameLayout containerLeft,
                          FrameLayout containerRight,
                          IncludeBarBinding includeBar,
                          ImageView iconA,
                          ImageView iconB,
                          ImageView iconC,
                          ImageView iconD,
                          ImageView iconE,
                          ImageView iconF,
                          ImageView iconG,
                          View dividerView,
                          LinearLayout panelA,
                          LinearLayout panelB,
                          RelativeLayout panelC,
                          RecyclerView listView,
                          MyCommonTabLayout1 tabLayout,
                          TextView textA,
                          TextView textB,
                          TextView textC,
                          TextView textD,
                          TextView textE,
                          TextView textF,
                          TextView textG,
                          TextView textH,
                          TextView textI,
                          TextView textJ,
                          TextView textK,
                          TextView textL,
                          TextView textM,
                          View viewA,
                          View viewB,
                          View viewC,
                          View viewD) {
        // localFieldCount sizes the base class's table of observable slots for the subclass's
        // registered fields.
        super(bindingComponent, root, localFieldCount);
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
        this.includeBar = includeBar;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.iconF = iconF;
        this.iconG = iconG;
        this.dividerView = dividerView;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.listView = listView;
        this.tabLayout = tabLayout;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
        this.textF = textF;
        this.textG = textG;
        this.textH = textH;
        this.textI = textI;
        this.textJ = textJ;
        this.textK = textK;
        this.textL = textL;
        this.textM = textM;
        this.viewA = viewA;
        this.viewB = viewB;
        this.viewC = viewC;
        this.viewD = viewD;
    }
}
