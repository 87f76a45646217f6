/*
 * Abstract binding base that holds fourteen view references for a list item layout: a check box, a
 * container, an icon, an AlphaTextView and ten text views, plus a contract order view model slot.
 * A concrete subclass maps the inflated views and passes each one to the constructor. The
 * constructor stores each view in a final public field, so callers reach the views directly.
 * Nothing here reads the model or writes to any view.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class ContractItemBinding3 extends ViewDataBinding {

    /**
     * Left for subclasses to assign and read; this class has no setter or rebind logic for it.
     */
    protected ContractOrderViewModel mViewModel;
    @NonNull
    public final CheckBox mCheckBox;
    @NonNull
    public final ConstraintLayout mContainer;
    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final TextView mTvPrimary;
    @NonNull
    public final TextView mTvSecondary;
    @NonNull
    public final AlphaTextView mTvAlpha;
    @NonNull
    public final TextView mTvExtra1;
    @NonNull
    public final TextView mTvExtra2;
    @NonNull
    public final TextView mTvExtra3;
    @NonNull
    public final TextView mTvExtra4;
    @NonNull
    public final TextView mTvExtra5;
    @NonNull
    public final TextView mTvExtra6;
    @NonNull
    public final TextView mTvExtra7;
    @NonNull
    public final TextView mTvExtra8;

    protected ContractItemBinding3(Object bindingComponent, View root, int localFieldCount
            , CheckBox CheckBox, ConstraintLayout Container, ImageView Icon
            , TextView TvPrimary, TextView TvSecondary, AlphaTextView TvAlpha
            , TextView TvExtra1, TextView TvExtra2, TextView TvExtra3
            , TextView TvExtra4, TextView TvExtra5, TextView TvExtra6
            , TextView TvExtra7, TextView TvExtra8
    ) {
        // localFieldCount sets how many observable slots the subclass may register; it goes
        // straight to the base binding.
        super(bindingComponent, root, localFieldCount);
        this.mCheckBox = CheckBox;
        this.mContainer = Container;
        this.mIcon = Icon;
        this.mTvPrimary = TvPrimary;
        this.mTvSecondary = TvSecondary;
        this.mTvAlpha = TvAlpha;
        this.mTvExtra1 = TvExtra1;
        this.mTvExtra2 = TvExtra2;
        this.mTvExtra3 = TvExtra3;
        this.mTvExtra4 = TvExtra4;
        this.mTvExtra5 = TvExtra5;
        this.mTvExtra6 = TvExtra6;
        this.mTvExtra7 = TvExtra7;
        this.mTvExtra8 = TvExtra8;
    }
}
