/*
 * Exposes 27 views of one layout as final fields, plus a protected DrawViewModel slot: two
 * ClearNormalEditText fields, a tab row, three LinearLayoutCompat sections, a RecyclerView,
 * sixteen numbered labels, and a title and subtitle. The only logic is the constructor. It hands
 * the binding component, root and observable-slot count to ViewDataBinding and then copies each
 * view argument into its field. The class is abstract, so a concrete subclass must find the views
 * and call that constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

/**
 * Cannot be created directly; a subclass passes in the located views and fills the view model
 * slot.
 */
public abstract class CoinTradeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayoutCompat tabLayout;
    @NonNull
    public final ClearNormalEditText searchEdit;
    @NonNull
    public final ClearNormalEditText amountEdit;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final LinearLayoutCompat firstLayout;
    @NonNull
    public final LinearLayoutCompat secondLayout;
    @NonNull
    public final LinearLayoutCompat thirdLayout;
    @NonNull
    public final RecyclerView recyclerList;
    /**
     * The sixteen labels share one type and are passed one after another, followed by titleView
     * and subtitleView, which are also TextViews. The constructor matches all eighteen purely by
     * position. An argument list shifted by one still compiles, but it wires every later text
     * field to the wrong view.
     */
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final TextView label6;
    @NonNull
    public final TextView label7;
    @NonNull
    public final TextView label8;
    @NonNull
    public final TextView label9;
    @NonNull
    public final TextView label10;
    @NonNull
    public final TextView label11;
    @NonNull
    public final TextView label12;
    @NonNull
    public final TextView label13;
    @NonNull
    public final TextView label14;
    @NonNull
    public final TextView label15;
    @NonNull
    public final TextView label16;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Stays null until a subclass assigns it; this class never reads or writes it.
     */
    protected DrawViewModel viewModel;

    /**
     * Parameter order is the contract: the n-th view argument after localFieldCount is stored in
     * the n-th field declared above. For example, the fifth one, an ImageView, becomes clearIcon.
     */
    protected CoinTradeBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
        LinearLayoutCompat tabLayout, ClearNormalEditText searchEdit, ClearNormalEditText amountEdit,
        ImageView clearIcon, LinearLayoutCompat firstLayout,
        LinearLayoutCompat secondLayout, LinearLayoutCompat thirdLayout, RecyclerView recyclerList,
        TextView label1, TextView label2,
        TextView label3, TextView label4, TextView label5, TextView label6, TextView label7, TextView label8,
        TextView label9, TextView label10,
        TextView label11, TextView label12, TextView label13, TextView label14, TextView label15, TextView label16,
        TextView titleView, TextView subtitleView) {
        // Java requires super to run first, so ViewDataBinding records the root and sizes its
        // listener slots from localFieldCount before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.searchEdit = searchEdit;
        this.amountEdit = amountEdit;
        this.clearIcon = clearIcon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.recyclerList = recyclerList;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
