/*
 * Abstract holder for a form layout with five text inputs, a clear icon, three RelativeLayout
 * rows, a result list and ten numbered labels, plus a protected PhoneBindViewModel field. The
 * class binds no data: its constructor stores each view it is given and passes the observable slot
 * count to ViewDataBinding, so input handling and label text are set by a subclass or by code
 * reading these public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

import app.viewmodel.PhoneBindViewModel;

public abstract class SearchFormBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * etFirst, etSecond and etThird are typed as plain EditText, while etSearch and etPowerful
     * keep their AutoClearEditText and PowerfulEditText types so callers can use those widgets'
     * own methods.
     */
    @NonNull
    public final EditText etFirst;
    @NonNull
    public final AutoClearEditText etSearch;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final EditText etThird;
    @NonNull
    public final PowerfulEditText etPowerful;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RelativeLayout rlFirst;
    @NonNull
    public final RelativeLayout rlSecond;
    @NonNull
    public final RelativeLayout rlThird;
    @NonNull
    public final RecyclerView rvList;
    /**
     * The ten labels share one type, so only their constructor argument position ties each to a
     * view in the layout.
     */
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final TextView tvLabel4;
    @NonNull
    public final TextView tvLabel5;
    @NonNull
    public final TextView tvLabel6;
    @NonNull
    public final TextView tvLabel7;
    @NonNull
    public final TextView tvLabel8;
    @NonNull
    public final TextView tvLabel9;
    @NonNull
    public final TextView tvLabel10;
    /**
     * Not assigned or observed in this class; any subclass that binds it must set it itself.
     */
    protected PhoneBindViewModel viewModel;

    /**
     * Argument order must match the field order here: the three plain EditTexts, the three
     * RelativeLayouts and the ten TextViews can each be swapped among themselves without a compile
     * error.
     */
    protected SearchFormBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, EditText etFirst, AutoClearEditText etSearch, EditText etSecond, EditText etThird, PowerfulEditText etPowerful, ImageView ivClear, RelativeLayout rlFirst, RelativeLayout rlSecond, RelativeLayout rlThird, RecyclerView rvList, TextView tvLabel1, TextView tvLabel2, TextView tvLabel3, TextView tvLabel4, TextView tvLabel5, TextView tvLabel6, TextView tvLabel7, TextView tvLabel8, TextView tvLabel9, TextView tvLabel10) {
        // localFieldCount decides how many observable slots ViewDataBinding allocates for a
        // subclass.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.etFirst = etFirst;
        this.etSearch = etSearch;
        this.etSecond = etSecond;
        this.etThird = etThird;
        this.etPowerful = etPowerful;
        this.ivClear = ivClear;
        this.rlFirst = rlFirst;
        this.rlSecond = rlSecond;
        this.rlThird = rlThird;
        this.rvList = rvList;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.tvLabel7 = tvLabel7;
        this.tvLabel8 = tvLabel8;
        this.tvLabel9 = tvLabel9;
        this.tvLabel10 = tvLabel10;
    }
}
