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

/**
 * Holds the views of the search list layout and the AccountSecurityViewModel it binds to; the ten
 * TextView fields are assigned in order from the constructor.
 */
public abstract class ListSearchBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cons;
    @NonNull
    public final ClearNormalEditText edtSearch;
    @NonNull
    public final LinearLayoutCompat recProtab;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;
    @NonNull
    public final TextView tvThree;
    @NonNull
    public final TextView tvFour;
    @NonNull
    public final TextView tvFive;
    @NonNull
    public final TextView tvSix;
    @NonNull
    public final TextView tvSeven;
    @NonNull
    public final TextView tvEight;
    @NonNull
    public final TextView tvNine;
    @NonNull
    public final TextView tvTen;
    protected AccountSecurityViewModel mViewModel;

    protected ListSearchBinding(Object bindingComponent, View root, int id, ConstraintLayout cons, ClearNormalEditText edtSearch, LinearLayoutCompat recProtab, RecyclerView recyclerView, TextView tvOne, TextView tvTwo,
                                TextView tvThree, TextView tvFour, TextView tvFive, TextView tvSix, TextView tvSeven, TextView tvEight, TextView tvNine, TextView tvTen) {
        // The id is passed straight to ViewDataBinding, which uses it as the count of observable
        // fields this binding can register.
        super(bindingComponent, root, id);
        this.cons = cons;
        this.edtSearch = edtSearch;
        this.recProtab = recProtab;
        this.recyclerView = recyclerView;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
        this.tvFive = tvFive;
        this.tvSix = tvSix;
        this.tvSeven = tvSeven;
        this.tvEight = tvEight;
        this.tvNine = tvNine;
        this.tvTen = tvTen;
    }
}
