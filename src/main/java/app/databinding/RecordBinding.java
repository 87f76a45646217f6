/*
 * Holds the views of a list screen backed by MarketChanceViewModel: three linear rows, a header, a
 * tab bar, a recycler view and six text views. Subclasses find the views, pass them to the
 * constructor in order and set viewModel, and callers then use the public fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.market.MarketChanceViewModel;

public abstract class RecordBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Left for subclasses to assign. It stays null until they do.
     */
    protected MarketChanceViewModel viewModel;

    @NonNull
    public final android.widget.LinearLayout topLayout;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView pairTitleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView rankMoreText;
    @NonNull
    public final android.widget.TextView totalText;

    /**
     * Two parameters are stored under other names: titleText becomes pairTitleText and amountText
     * becomes rankMoreText. Six TextView parameters sit side by side, so the order in which a
     * subclass passes them decides which field each view ends up in.
     */
    protected RecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout topLayout
        , android.widget.LinearLayout middleLayout
        , android.widget.LinearLayout bottomLayout
        , android.widget.RelativeLayout headerLayout
        , androidx.appcompat.widget.LinearLayoutCompat tabLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText

        , android.widget.TextView subtitleText

        , android.widget.TextView timeText

        , android.widget.TextView priceText

        , android.widget.TextView amountText

        , android.widget.TextView totalText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.pairTitleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.rankMoreText = amountText;
        this.totalText = totalText;
    }
}
