/*
 * Abstract data-binding holder for a RelativeLayout root, two DividerDashView dividers, twelve
 * stat label TextViews and a protected RechargeDetailViewModel slot. The constructor forwards the
 * binding component, root and observable-slot count to ViewDataBinding, then stores each view in a
 * final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.RechargeDetailViewModel;
import com.callalio.app.ui.widget.DividerDashView;

public abstract class ContractInfoBinding extends ViewDataBinding {

    @NonNull
    public final DividerDashView bottomDivider;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView statLabel1;
    @NonNull
    public final TextView statLabel10;
    @NonNull
    public final TextView statLabel11;
    @NonNull
    public final TextView statLabel12;
    @NonNull
    public final TextView statLabel2;
    @NonNull
    public final TextView statLabel3;
    @NonNull
    public final TextView statLabel4;
    @NonNull
    public final TextView statLabel5;
    @NonNull
    public final TextView statLabel6;
    @NonNull
    public final TextView statLabel7;
    @NonNull
    public final TextView statLabel8;
    @NonNull
    public final TextView statLabel9;
    @NonNull
    public final DividerDashView topDivider;
    /**
     * Unlike the views, this field is not final and the constructor does not set it, so it stays
     * null until something assigns it.
     */
    protected RechargeDetailViewModel viewModel;

    /**
     * The parameters run bottomDivider, topDivider, rootLayout, then labels 1 through 12, which is
     * not the field declaration order. Callers must pass views in this sequence. The twelve labels
     * share one type, so a swap among them still compiles and puts the wrong view in a field.
     */
    protected ContractInfoBinding(Object bindingComponent, View root, int localFieldCount
            , DividerDashView bottomDivider
            , DividerDashView topDivider
            , RelativeLayout rootLayout
            , TextView statLabel1
            , TextView statLabel2
            , TextView statLabel3
            , TextView statLabel4
            , TextView statLabel5
            , TextView statLabel6
            , TextView statLabel7
            , TextView statLabel8
            , TextView statLabel9
            , TextView statLabel10
            , TextView statLabel11
            , TextView statLabel12) {
        // Java requires the super call first, so the views are assigned only after the
        // ViewDataBinding constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.bottomDivider = bottomDivider;
        this.topDivider = topDivider;
        this.rootLayout = rootLayout;
        this.statLabel1 = statLabel1;
        this.statLabel2 = statLabel2;
        this.statLabel3 = statLabel3;
        this.statLabel4 = statLabel4;
        this.statLabel5 = statLabel5;
        this.statLabel6 = statLabel6;
        this.statLabel7 = statLabel7;
        this.statLabel8 = statLabel8;
        this.statLabel9 = statLabel9;
        this.statLabel10 = statLabel10;
        this.statLabel11 = statLabel11;
        this.statLabel12 = statLabel12;
    }


}
