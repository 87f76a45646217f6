/*
 * Abstract binding base that keeps a LinearLayoutCompat and eight text views from its layout, plus
 * a protected MiningProfitsViewModel in mUserItem. It declares no setter and no binding logic, so
 * filling the labels is up to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningProfitsViewModel;

public abstract class PanelBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat layoutContainer;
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
    /**
     * Never assigned in this class, so it is null until a subclass sets it.
     */
    protected MiningProfitsViewModel mUserItem;

    /**
     * The eight labels are taken by position and share one type, so swapping two of these
     * arguments still compiles but stores the wrong views.
     */
    protected PanelBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat layoutContainer, TextView tvLabel1, TextView tvLabel2, TextView tvLabel3, TextView tvLabel4, TextView tvLabel5, TextView tvLabel6, TextView tvLabel7, TextView tvLabel8) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContainer = layoutContainer;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.tvLabel7 = tvLabel7;
        this.tvLabel8 = tvLabel8;
    }
}
