/*
 * Holds the views of a header screen for a ViewDataBinding base: an app bar with a collapsing
 * toolbar inside a coordinator, banner and avatar images, a sliding tab row, a view pager and a
 * set of text views, plus a slot for a CopyTraderDetailViewModel. The class only stores
 * references. It binds no values and registers no listeners, so any binding logic lives in a class
 * that extends it and passes the views, already found, to the constructor. Each view field is
 * final, so a binding instance keeps the same views for its whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.copy.viewmodel.CopyTraderDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class HomeHeaderBinding extends ViewDataBinding {

    /**
     * The view model bound to this layout.
     */
    protected CopyTraderDetailViewModel viewModel;

    public final @NonNull
    AppBarLayout appBar;
    public final @NonNull
    ConstraintLayout rootLayout;
    public final @NonNull
    CollapsingToolbarLayout collapsingToolbar;
    public final @NonNull
    CoordinatorLayout coordinator;
    public final @NonNull
    ImageView bannerBackground;
    public final @NonNull
    RoundBannerImageView bannerImage;
    public final @NonNull
    ImageView avatarImage;
    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    public final @NonNull
    View divider;
    public final @NonNull
    LinearLayout headerLayout;
    public final @NonNull
    RelativeLayout tabRow;
    /**
     * slidingTabs and pager are stored side by side, but this class does not connect them. Any
     * link between the tabs and the pages must be made elsewhere.
     */
    public final @NonNull
    CommonSlidingTabLayout slidingTabs;
    public final @NonNull
    DashTextView dashText;
    public final @NonNull
    TextView titleText;
    public final @NonNull
    TextView subtitleText;
    public final @NonNull
    TextView priceText;
    public final @NonNull
    TextView changeText;
    public final @NonNull
    TextView volumeText;
    public final @NonNull
    TextView highText;
    public final @NonNull
    TextView lowText;
    public final @NonNull
    TextView openText;
    public final @NonNull
    TextView closeText;
    public final @NonNull
    TextView statusText;
    public final @NonNull
    ViewPager pager;

    /**
     * Takes the three base-class arguments first, then the 23 views in the same order as the
     * fields. Each view is assigned exactly once.
     */
    protected HomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , ConstraintLayout rootLayout
            , CollapsingToolbarLayout collapsingToolbar
            , CoordinatorLayout coordinator
            , ImageView bannerBackground
            , RoundBannerImageView bannerImage
            , ImageView avatarImage
            , View divider
            , LinearLayout headerLayout
            , RelativeLayout tabRow
            , CommonSlidingTabLayout slidingTabs
            , DashTextView dashText
            , TextView titleText
            , TextView subtitleText
            , TextView priceText
            , TextView changeText
            , TextView volumeText
            , TextView highText
            , TextView lowText
            , TextView openText
            , TextView closeText
            , TextView statusText
            , ViewPager pager
    ) {
        // _localFieldCount sizes the base class's table of observable-field listeners. A subclass
        // passes the number of observable slots it later registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.bannerBackground = bannerBackground;
        this.bannerImage = bannerImage;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.tabRow = tabRow;
        this.slidingTabs = slidingTabs;
        this.dashText = dashText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.changeText = changeText;
        this.volumeText = volumeText;
        this.highText = highText;
        this.lowText = lowText;
        this.openText = openText;
        this.closeText = closeText;
        this.statusText = statusText;
        this.pager = pager;
    }

}
