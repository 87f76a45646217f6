/*
 * Abstract data binding base that stores seventeen views in public final fields: one
 * ClearNormalEditText, eight ImageViews, two layout containers, a NestedScrollView and five
 * TextViews. It also declares a FinanceTransferViewModel field that this class never assigns, and
 * it has no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.finance.adv.FinanceTransferViewModel;

import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class TradeFormBinding4 extends ViewDataBinding {

    @NonNull
    public final ClearNormalEditText inputField;

    /**
     * clearIcon and secondIcon to eighthIcon are eight ImageView parameters in a row, so their
     * order in any constructor call decides which field gets which view.
     */
    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final ImageView sixthIcon;

    @NonNull
    public final ImageView seventhIcon;

    @NonNull
    public final ImageView eighthIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayoutCompat compatLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    /**
     * Protected and not set here, so code outside this class must assign it before it holds a
     * value.
     */
    protected FinanceTransferViewModel formState;

    /**
     * _localFieldCount goes to ViewDataBinding untouched, and every view argument is stored in its
     * same-named field without any check here.
     */
    protected TradeFormBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                                ClearNormalEditText inputField, ImageView clearIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon, ImageView sixthIcon, ImageView seventhIcon, ImageView eighthIcon,
                                LinearLayout contentLayout, LinearLayoutCompat compatLayout, NestedScrollView scrollView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.clearIcon = clearIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.contentLayout = contentLayout;
        this.compatLayout = compatLayout;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;

    }

}
