/*
 * Abstract binding base that exposes two image views and four text views of a layout and holds an
 * IndexViewModel for a concrete subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.IndexViewModel;

public abstract class TradeSummaryBinding extends androidx.databinding.ViewDataBinding {

    protected IndexViewModel mViewModel;
    @NonNull
    public final ImageView mLeftIconView;
    @NonNull
    public final ImageView mRightIconView;
    @NonNull
    public final TextView mFirstTextView;
    @NonNull
    public final TextView mSecondTextView;
    @NonNull
    public final TextView mThirdTextView;
    @NonNull
    public final TextView mFourthTextView;

    /**
     * The subclass hands over the views it resolved from the layout, along with the local field
     * count it observes. Each view is stored once in a final field and never replaced.
     */
    protected TradeSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView mLeftIconView
        , ImageView mRightIconView
        , TextView mFirstTextView
        , TextView mSecondTextView
        , TextView mThirdTextView
        , TextView mFourthTextView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLeftIconView = mLeftIconView;
        this.mRightIconView = mRightIconView;
        this.mFirstTextView = mFirstTextView;
        this.mSecondTextView = mSecondTextView;
        this.mThirdTextView = mThirdTextView;
        this.mFourthTextView = mFourthTextView;
    }

}
