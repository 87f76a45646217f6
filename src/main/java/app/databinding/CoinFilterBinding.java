/*
 * Gives typed access to the views of a coin search-and-filter screen, alongside the
 * WithdrawViewModel the layout is bound to. The views are a search field with its clear icon, a
 * filter container, two tab rows, a bottom bar and eighteen labels. The abstract class only stores
 * what a concrete binding subclass hands to its constructor, and that subclass supplies
 * setViewModel. Callers read the public final fields instead of looking views up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.withdraw.WithdrawViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class CoinFilterBinding extends ViewDataBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ClearNormalEditText searchInput;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayoutCompat tabLayoutA;
    @NonNull
    public final LinearLayoutCompat tabLayoutB;
    @NonNull
    public final LinearLayout bottomLayout;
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
    public final TextView label17;
    @NonNull
    public final TextView label18;
    /**
     * The constructor does not set this, so it stays null until the subclass assigns it. It is
     * protected so the subclass's setViewModel can reach it.
     */
    protected WithdrawViewModel viewModel;
    
    /**
     * The first three arguments go straight to ViewDataBinding: the binding component, the root
     * view and the count of locally observed fields. The remaining views are stored by position,
     * one per field. Swapping two same-typed labels still compiles but silently shows text in the
     * wrong place.
     */
    protected CoinFilterBinding(final Object o, final View view, final int n, final ConstraintLayout rootLayout, final ClearNormalEditText searchInput, final ImageView clearIcon, final LinearLayout filterLayout, final LinearLayoutCompat tabLayoutA, final LinearLayoutCompat tabLayoutB, final LinearLayout bottomLayout, final TextView label1, final TextView label2, final TextView label3, final TextView label4, final TextView label5, final TextView label6, final TextView label7, final TextView label8, final TextView label9, final TextView label10, final TextView label11, final TextView label12, final TextView label13, final TextView label14, final TextView label15, final TextView label16, final TextView label17, final TextView label18) {
        super(o, view, n);
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.filterLayout = filterLayout;
        this.tabLayoutA = tabLayoutA;
        this.tabLayoutB = tabLayoutB;
        this.bottomLayout = bottomLayout;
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
        this.label17 = label17;
        this.label18 = label18;
    }
    
    /**
     * Declared here so callers can attach a WithdrawViewModel without knowing the concrete binding
     * class.
     */
    public abstract void setViewModel(final WithdrawViewModel p0);
}
