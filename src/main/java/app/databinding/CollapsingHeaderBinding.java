/*
 * Gives typed access to the views of one screen layout, plus a protected ExpertDetailViewModel
 * slot. The views run from the app bar, collapsing toolbar and coordinator down to image views,
 * text views and a ViewPager. The class's only behavior is the protected constructor, which
 * forwards the first three arguments to ViewDataBinding and stores every other argument in the
 * matching final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingHeaderBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once and cannot be replaced, so a re-inflated layout needs a new
     * binding object rather than updated fields.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView backImage;
    /**
     * bannerImage and tabLayout use app widget types instead of framework ones, so changing the
     * widget class in the layout means changing both the field type and the constructor parameter
     * type.
     */
    @NonNull
    public final RoundBannerImageView bannerImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final ImageView moreImage;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    /**
     * The TextView fields are matched to constructor arguments only by position, so the parameter
     * order must stay in step with the assignments.
     */
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView changeText;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final TextView highText;
    @NonNull
    public final TextView lowText;
    @NonNull
    public final TextView openText;
    @NonNull
    public final TextView closeText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final View divider;
    /**
     * Only the ViewPager reference is kept; no adapter is attached in this class.
     */
    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts null and is never assigned in this class, so code reading it must handle null.
     */
    protected ExpertDetailViewModel viewModel;

    protected CollapsingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, ImageView backImage, RoundBannerImageView bannerImage, ImageView shareImage, ImageView moreImage, LinearLayout leftLayout, LinearLayout rightLayout, RelativeLayout toolbarLayout, MyCommonTabLayout1 tabLayout, TextView priceText, TextView changeText, TextView volumeText, TextView highText, TextView lowText, TextView openText, TextView closeText, TextView timeText, TextView nameText, TextView valueText, View divider, ViewPager viewPager) {
        // Java requires this call before any field assignment in the constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.backImage = backImage;
        this.bannerImage = bannerImage;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.toolbarLayout = toolbarLayout;
        this.tabLayout = tabLayout;
        this.priceText = priceText;
        this.changeText = changeText;
        this.volumeText = volumeText;
        this.highText = highText;
        this.lowText = lowText;
        this.openText = openText;
        this.closeText = closeText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.divider = divider;
        this.viewPager = viewPager;
    }
}
