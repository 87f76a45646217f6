/*
 * Holds typed references to the views of a search-list layout: a ConstraintLayout, a search input,
 * a tab row, a RecyclerView and ten TextViews. It also holds a protected AccountSecurityViewModel
 * that subclasses bind. The constructor stores each view exactly as passed, so subclasses must
 * supply the views in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.ClearNormalEditText;

import app.model.finger.AccountSecurityViewModel;

public abstract class ListSearchBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cons;
    @NonNull
    public final ClearNormalEditText searchInput;
    @NonNull
    public final LinearLayoutCompat recProtab;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;
    @NonNull
    public final TextView textTertiary;
    @NonNull
    public final TextView textQuaternary;
    @NonNull
    public final TextView tvFive;
    @NonNull
    public final TextView textSenary;
    @NonNull
    public final TextView textSeptenary;
    @NonNull
    public final TextView textOctonary;
    @NonNull
    public final TextView tvNine;
    @NonNull
    public final TextView tvTen;
    /**
     * Not assigned in this class; subclasses set it.
     */
    protected AccountSecurityViewModel mViewModel;

    protected ListSearchBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout cons, ClearNormalEditText edtSearch, LinearLayoutCompat recProtab, RecyclerView recyclerView, TextView tvOne, TextView tvTwo,
                                TextView tvThree, TextView tvFour, TextView tvFive, TextView tvSix, TextView tvSeven, TextView tvEight, TextView tvNine, TextView tvTen) {
        // localFieldCount is passed straight to ViewDataBinding, which uses it as the count of
        // observable fields this binding can register.
        super(bindingComponent, root, localFieldCount);
        // Several parameters are stored under other names: edtSearch becomes searchInput and
        // recyclerView becomes recyclerList. tvOne to tvEight become textPrimary to textOctonary,
        // except tvFive. tvFive, tvNine and tvTen keep their names.
        this.cons = cons;
        this.searchInput = edtSearch;
        this.recProtab = recProtab;
        this.recyclerList = recyclerView;
        this.textPrimary = tvOne;
        this.textSecondary = tvTwo;
        this.textTertiary = tvThree;
        this.textQuaternary = tvFour;
        this.tvFive = tvFive;
        this.textSenary = tvSix;
        this.textSeptenary = tvSeven;
        this.textOctonary = tvEight;
        this.tvNine = tvNine;
        this.tvTen = tvTen;
    }
}
