/*
 * Holds typed, final references to every view of a chart-centred screen so code can reach them
 * without findViewById: ten MyCombinedChart widgets, a search field, three nested layout bindings,
 * panels, dividers, a RecyclerView and thirteen text views. The class is abstract, so a concrete
 * subclass locates the views, passes each one through the protected constructor and implements
 * setViewModel. The constructor first hands the binding component, root view and observable-slot
 * count up to ViewDataBinding, then stores the references. The protected viewModel field is the
 * state shared with that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.contract.viewmodel.DrvTradeDetailViewModel;

public abstract class ChartPageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartPrimary;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartSecondary;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartTertiary;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartQuaternary;

    @NonNull
    public final com.callalio.app.ui.widget.SearchEditText searchInput;

    /**
     * Stored as a nested binding object rather than a View, so the views inside that part of the
     * layout are reached through its own fields; headerLayout and footerLayout follow the same
     * pattern.
     */
    @NonNull
    public final ContractBinding3 contentLayout;

    @NonNull
    public final ContractBinding2 headerLayout;

    @NonNull
    public final ContractBinding4 footerLayout;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartFive;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartSix;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartSeven;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartEight;

    @NonNull
    public final RelativeLayout leftPanel;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartNine;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;

    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chartTen;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView changeText;

    @NonNull
    public final TextView highText;

    @NonNull
    public final TextView lowText;

    @NonNull
    public final TextView openText;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View bottomDivider;

    /**
     * The constructor does not assign this, so it is null until the subclass's setViewModel stores
     * a model, and any code reading it before then must expect null.
     */
    protected DrvTradeDetailViewModel viewModel;

    /**
     * The parameter order is the only link between a located view and its field, so a caller that
     * swaps two same-typed arguments, such as chartFive and chartSix, still compiles but binds the
     * wrong chart.
     */
    protected ChartPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.callalio.app.ui.widget.chart.MyCombinedChart chartPrimary, com.callalio.app.ui.widget.chart.MyCombinedChart chartSecondary, com.callalio.app.ui.widget.chart.MyCombinedChart chartTertiary, com.callalio.app.ui.widget.chart.MyCombinedChart chartQuaternary, com.callalio.app.ui.widget.SearchEditText searchInput, ContractBinding3 contentLayout, ContractBinding2 headerLayout, ContractBinding4 footerLayout, ImageView backImage, com.callalio.app.ui.widget.chart.MyCombinedChart chartFive, com.callalio.app.ui.widget.chart.MyCombinedChart chartSix, com.callalio.app.ui.widget.chart.MyCombinedChart chartSeven, View divider, LinearLayout leftLayout, LinearLayout rightLayout, com.callalio.app.ui.widget.chart.MyCombinedChart chartEight, RelativeLayout leftPanel, RelativeLayout rightPanel, com.callalio.app.ui.widget.chart.MyCombinedChart chartNine
            , androidx.recyclerview.widget.RecyclerView listView, com.callalio.app.ui.widget.chart.MyCombinedChart chartTen, TextView titleText, TextView subtitleText, TextView valueText, TextView changeText, TextView highText, TextView lowText, TextView openText, TextView closeText, TextView volumeText, TextView amountText, TextView priceText, TextView rateText, TextView timeText, View bottomDivider) {
        // ViewDataBinding must be initialised before anything else; _localFieldCount tells it how
        // many observable slots the subclass will register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is kept exactly as given, with no checks, and cannot be replaced later
        // because every field is final.
        this.chartPrimary = chartPrimary;
        this.chartSecondary = chartSecondary;
        this.chartTertiary = chartTertiary;
        this.chartQuaternary = chartQuaternary;
        this.searchInput = searchInput;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.backImage = backImage;
        this.chartFive = chartFive;
        this.chartSix = chartSix;
        this.chartSeven = chartSeven;
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.chartEight = chartEight;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.chartNine = chartNine;
        this.listView = listView;
        this.chartTen = chartTen;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.changeText = changeText;
        this.highText = highText;
        this.lowText = lowText;
        this.openText = openText;
        this.closeText = closeText;
        this.volumeText = volumeText;
        this.amountText = amountText;
        this.priceText = priceText;
        this.rateText = rateText;
        this.timeText = timeText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * The subclass decides how the model is stored in viewModel and when the bound views are
     * refreshed.
     */
    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
