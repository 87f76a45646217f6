/*
 * Abstract data binding base for a panel layout that only stores the views given to its
 * constructor in public final fields and keeps a protected DrvTradeDetailViewModel reference. It
 * has no binding logic of its own. The observed-field count goes straight to ViewDataBinding, and
 * each view goes into its field, so a concrete subclass must pass the views in the same order as
 * the parameters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.contract.viewmodel.DrvTradeDetailViewModel;

public abstract class ContractPanelBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    /**
     * Unlike every other field, this holds a ChartPageBinding rather than a View, so the views of
     * that layout are reached through this binding object.
     */
    @NonNull
    public final ChartPageBinding includedBar;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    /**
     * The five divider fields are typed as plain View, so only View methods can be used on them
     * without a cast.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MyCommonTabLayout1 tabLayout;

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

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView ninthText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final TextView eleventhText;

    @NonNull
    public final TextView twelfthText;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    @NonNull
    public final View fifthDivider;

    /**
     * This class never assigns it, so it stays null until code outside this class sets it.
     */
    protected DrvTradeDetailViewModel contractViewModel;

    /**
     * Each parameter after _localFieldCount is stored unchanged in the field of the same name.
     * Because several parameters share a type (twelve TextViews, five plain Views, two each of
     * FrameLayout, ImageView and LinearLayout), swapping two arguments still compiles but binds
     * the wrong view.
     */
    protected ContractPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout leftFrame, FrameLayout rightFrame, ChartPageBinding includedBar, ImageView firstImage, ImageView secondImage, View firstDivider, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, RelativeLayout relativeLayout, RecyclerView recyclerView, MyCommonTabLayout1 tabLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText, View secondDivider, View thirdDivider, View fourthDivider, View fifthDivider) {
        // _localFieldCount tells ViewDataBinding how many observables a subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.includedBar = includedBar;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstDivider = firstDivider;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;

    }

}
