/*
 * Declares the abstract data binding for a home screen layout. It exposes each view that the
 * layout hands over as a public final field and keeps a protected IndexViewModel for subclasses.
 * The one constructor takes the binding component, the root view, the local field count and then
 * every view in a fixed order. It forwards the first three to ViewDataBinding and assigns the
 * views to fields exactly once. The class itself has no binding logic; a subclass supplies the
 * views and sets viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.IndexViewModel;
import com.youth.banner.Banner;
import com.callalio.app.ui.widget.RandomTextView;
import com.callalio.app.ui.widget.RxTextViewVertical;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;

public abstract class HomeBinding extends ViewDataBinding {
    /**
     * Each view field is final and is assigned only in the constructor, so a view reference never
     * changes for the life of the binding.
     */
    @NonNull
    public final Banner banner;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final ConstraintLayout clBalance;
    @NonNull
    public final ConstraintLayout layoutFooter;
    @NonNull
    public final ImageView firstImageView;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final ImageView thirdImageView;
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final ImageView fifthImageView;
    @NonNull
    public final ImageView sixthImageView;
    @NonNull
    public final LinearLayout llNotice;
    @NonNull
    public final LinearLayout contractLowestPrice;
    @NonNull
    public final LinearLayout contractRiseFall;
    @NonNull
    public final LinearLayout contractTradingVolume;
    @NonNull
    public final RelativeLayout rlRecommend;
    @NonNull
    public final LinearLayout firstLinearLayout;
    @NonNull
    public final LinearLayout secondLinearLayout;
    @NonNull
    public final LinearLayout thirdLinearLayout;
    @NonNull
    public final RelativeLayout rlDefaultContent;
    @NonNull
    public final LinearLayoutCompat tabsLAllCurrency;
    @NonNull
    public final LinearLayoutCompat tabsLBurpRecord;
    @NonNull
    public final LinearLayoutCompat tabsLCongest;
    @NonNull
    public final LinearLayoutCompat tabsLCopies;
    @NonNull
    public final RecyclerView homeRecyclerView;
    @NonNull
    public final RelativeLayout rlIndexContent;
    @NonNull
    public final RelativeLayout fourthRelativeLayout;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final RecyclerView thirdRecyclerView;
    @NonNull
    public final CommonTabLayout firstTabLayout;
    @NonNull
    public final CommonTabLayout secondTabLayout;
    @NonNull
    public final LinearLayout firstListLayout;
    @NonNull
    public final LinearLayout secondListLayout;
    @NonNull
    public final LinearLayout thirdListLayout;
    @NonNull
    public final RandomTextView randomText;
    @NonNull
    public final TextView tvNoticeLabel;
    @NonNull
    public final TextView tvEntryAction;
    @NonNull
    public final TextView tvRateText;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final TextView fifthTextView;
    @NonNull
    public final TextView sixthTextView;
    @NonNull
    public final RxTextViewVertical verticalText;
    @NonNull
    public final TextView seventhTextView;
    @NonNull
    public final TextView tvPnlLabel;
    @NonNull
    public final DashTextView dashText;
    @NonNull
    public final TextView ninthTextView;
    @NonNull
    public final TextView tenthTextView;
    @NonNull
    public final TextView tvBalanceText;
    @NonNull
    public final TextView twelfthTextView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout llFav;
    @NonNull
    public final LinearLayout fifthLinearLayout;

    /**
     * No setter is declared in this class. The field stays null until a subclass assigns it.
     */
    protected IndexViewModel viewModel;

    /**
     * Arguments are matched to fields only by position, and several parameter names differ from
     * the fields they fill. A caller must follow the field each position feeds, not the parameter
     * name.
     */
    protected HomeBinding(Object bindingComponent, View root, int localFieldCount, Banner banner,
                          ConstraintLayout bottomLayout, ConstraintLayout footerLayout, ConstraintLayout middleLayout,
                          ConstraintLayout topLayout, ImageView firstImageView, ImageView secondImageView,
                          ImageView thirdImageView, ImageView fourthImageView, ImageView fifthImageView,
                          ImageView sixthImageView, LinearLayout contractLast, LinearLayout contractLowestPrice,
                          LinearLayout contractRiseFall, LinearLayout contractTradingVolume,
                          RelativeLayout firstRelativeLayout, LinearLayout firstLinearLayout,
                          LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout,
                          RelativeLayout secondRelativeLayout, LinearLayoutCompat tabsLAllCurrency,
                          LinearLayoutCompat tabsLBurpRecord, LinearLayoutCompat tabsLCongest,
                          LinearLayoutCompat tabsLCopies, RecyclerView homeRecyclerView,
                          RelativeLayout thirdRelativeLayout, RelativeLayout fourthRelativeLayout,
                          RecyclerView secondRecyclerView, RecyclerView thirdRecyclerView,
                          CommonTabLayout firstTabLayout, CommonTabLayout secondTabLayout,
                          LinearLayout firstListLayout, LinearLayout secondListLayout, LinearLayout thirdListLayout,
                          RandomTextView randomText, TextView firstTextView, TextView secondTextView,
                          TextView thirdTextView, TextView fourthTextView, TextView fifthTextView,
                          TextView sixthTextView, RxTextViewVertical verticalText, TextView seventhTextView,
                          TextView eighthTextView, DashTextView dashText, TextView ninthTextView,
                          TextView tenthTextView, TextView eleventhTextView, TextView twelfthTextView,
                          View dividerView, LinearLayout fourthLinearLayout, LinearLayout fifthLinearLayout) {
        // Only the binding component, root and local field count go to ViewDataBinding; the views
        // are kept only in this class's fields.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        // The first ConstraintLayout argument, bottomLayout, fills clRoot.
        this.clRoot = bottomLayout;
        // The next three ConstraintLayout arguments go in order: footerLayout to clTop,
        // middleLayout to clBalance and topLayout to layoutFooter.
        this.clTop = footerLayout;
        this.clBalance = middleLayout;
        this.layoutFooter = topLayout;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        // The fourth ImageView argument, fourthImageView, is stored as imageFourth.
        this.imageFourth = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        // The first LinearLayout argument, contractLast, fills llNotice; the next three keep their
        // parameter names.
        this.llNotice = contractLast;
        this.contractLowestPrice = contractLowestPrice;
        this.contractRiseFall = contractRiseFall;
        this.contractTradingVolume = contractTradingVolume;
        // firstRelativeLayout fills rlRecommend, secondRelativeLayout fills rlDefaultContent and
        // thirdRelativeLayout fills rlIndexContent, while fourthRelativeLayout keeps its name.
        this.rlRecommend = firstRelativeLayout;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.rlDefaultContent = secondRelativeLayout;
        this.tabsLAllCurrency = tabsLAllCurrency;
        this.tabsLBurpRecord = tabsLBurpRecord;
        this.tabsLCongest = tabsLCongest;
        this.tabsLCopies = tabsLCopies;
        // The three RecyclerViews do not arrive together. homeRecyclerView comes before
        // thirdRelativeLayout, and the other two come after fourthRelativeLayout, so reordering
        // the list shifts every later argument.
        this.homeRecyclerView = homeRecyclerView;
        this.rlIndexContent = thirdRelativeLayout;
        this.fourthRelativeLayout = fourthRelativeLayout;
        this.secondRecyclerView = secondRecyclerView;
        this.thirdRecyclerView = thirdRecyclerView;
        // The two CommonTabLayouts and the three list LinearLayouts keep matching names and follow
        // directly after the RecyclerViews.
        this.firstTabLayout = firstTabLayout;
        this.secondTabLayout = secondTabLayout;
        this.firstListLayout = firstListLayout;
        this.secondListLayout = secondListLayout;
        this.thirdListLayout = thirdListLayout;
        this.randomText = randomText;
        // The first three TextView arguments fill tvNoticeLabel, tvEntryAction and tvRateText, in
        // that order.
        this.tvNoticeLabel = firstTextView;
        this.tvEntryAction = secondTextView;
        this.tvRateText = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.verticalText = verticalText;
        this.seventhTextView = seventhTextView;
        // eighthTextView, which follows verticalText and seventhTextView, fills tvPnlLabel.
        this.tvPnlLabel = eighthTextView;
        this.dashText = dashText;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        // eleventhTextView, which sits between tenthTextView and twelfthTextView, fills
        // tvBalanceText.
        this.tvBalanceText = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
        this.dividerView = dividerView;
        // The last two LinearLayouts come after dividerView: fourthLinearLayout fills llFav and
        // fifthLinearLayout keeps its name.
        this.llFav = fourthLinearLayout;
        this.fifthLinearLayout = fifthLinearLayout;
    }
}
