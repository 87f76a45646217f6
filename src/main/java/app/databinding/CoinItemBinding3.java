/*
 * Declares the typed handles for a layout's icon, title, arrow and two dividers, plus a
 * MainViewModel slot that a concrete subclass fills and applies through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.MainViewModel;

public abstract class CoinItemBinding3 extends androidx.databinding.ViewDataBinding {

    protected MainViewModel mViewModel;
    @NonNull
    public final ImageView mIconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView mArrowView;
    @NonNull
    public final View mTopDivider;
    @NonNull
    public final View bottomDivider;

    /**
     * The subclass passes in the views it resolved from the layout. Each view is stored once in a
     * final field, so these handles never change after construction.
     */
    protected CoinItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView mIconView
        , TextView mTitleView
        , ImageView mArrowView
        , View mTopDivider
        , View mBottomDivider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIconView = mIconView;
        this.titleView = mTitleView;
        this.mArrowView = mArrowView;
        this.mTopDivider = mTopDivider;
        this.bottomDivider = mBottomDivider;
    }


    public abstract void setViewModel(MainViewModel viewModel);
}
