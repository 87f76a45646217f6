/*
 * Holds typed references to the views of one layout: two seek bars, three constraint panels, a
 * header, a logo, a combined chart, four action rows, an overlay, a pull-to-refresh container and
 * many text views and dividers. It also holds a nullable FundProductDetailViewModel slot. The
 * abstract class does no binding work itself. A subclass maps the layout, passes each view to the
 * constructor in a fixed order and supplies the update logic. Every view field is public and
 * final, so callers reach views directly through the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FundProductDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Extends ViewDataBinding directly, so change tracking, rebinding and variable setting come from a
 * concrete subclass and the library base.
 */
public abstract class FragmentBinding extends ViewDataBinding {

    /**
     * Two SeekBar references. This class sets no listener or range on them.
     */
    @NonNull public final SeekBar leftSeekBar;
    @NonNull public final SeekBar rightSeekBar;
    /**
     * Three ConstraintLayout containers that callers can reach as whole sections.
     */
    @NonNull public final ConstraintLayout topPanel;
    @NonNull public final ConstraintLayout middlePanel;
    @NonNull public final ConstraintLayout bottomPanel;
    @NonNull public final LinearLayout headerLayout;
    @NonNull public final ImageView logoView;
    /**
     * Chart view of the app's MyCombinedChart type. It is stored here without any configuration.
     */
    @NonNull public final MyCombinedChart chartView;
    @NonNull public final LinearLayout actionRowA;
    @NonNull public final LinearLayout actionRowB;
    @NonNull public final LinearLayout actionRowC;
    @NonNull public final LinearLayout actionRowD;
    @NonNull public final RelativeLayout overlayLayout;
    /**
     * Pull-to-refresh container from the TwinklingRefreshLayout library. No refresh callback is
     * wired in this class.
     */
    @NonNull public final TwinklingRefreshLayout refreshLayout;

    /**
     * labelA to labelK (11), valueA to valueO (15) and extraLabelA to extraLabelF (6) are plain
     * TextView references. Each holds the constructor argument of the same name, and this class
     * enforces no pairing between labels and values.
     */
    @NonNull public final TextView labelA;
    @NonNull public final TextView labelB;
    @NonNull public final TextView labelC;
    @NonNull public final TextView labelD;
    @NonNull public final TextView labelE;
    @NonNull public final TextView labelF;
    @NonNull public final TextView labelG;
    @NonNull public final TextView labelH;
    @NonNull public final TextView labelI;
    @NonNull public final TextView labelJ;
    @NonNull public final TextView labelK;

    @NonNull public final TextView valueA;
    @NonNull public final TextView valueB;
    @NonNull public final TextView valueC;
    @NonNull public final TextView valueD;
    @NonNull public final TextView valueE;
    @NonNull public final TextView valueF;
    @NonNull public final TextView valueG;
    @NonNull public final TextView valueH;
    @NonNull public final TextView valueI;
    @NonNull public final TextView valueJ;
    @NonNull public final TextView valueK;
    @NonNull public final TextView valueL;
    @NonNull public final TextView valueM;
    @NonNull public final TextView valueN;
    @NonNull public final TextView valueO;

    @NonNull public final TextView extraLabelA;
    @NonNull public final TextView extraLabelB;
    @NonNull public final TextView extraLabelC;
    @NonNull public final TextView extraLabelD;
    @NonNull public final TextView extraLabelE;
    @NonNull public final TextView extraLabelF;

    /**
     * Four references typed as plain View, so only generic View methods are available on them
     * without a cast.
     */
    @NonNull public final View dividerA;
    @NonNull public final View dividerB;
    @NonNull public final View dividerC;
    @NonNull public final View dividerD;

    /**
     * Six more named TextView references, including minProfitText and maxProfitText. They are
     * stored like the others, and this class sets no text on them.
     */
    @NonNull public final TextView titleText;
    @NonNull public final TextView alignedLabel;
    @NonNull public final TextView alignedValue;
    @NonNull public final TextView minProfitText;
    @NonNull public final TextView maxProfitText;
    @NonNull public final TextView noteText;

    /**
     * Left null by this class, and only a subclass can assign it, so any code reading it must
     * handle null.
     */
    @Nullable
    protected FundProductDetailViewModel presenter;

    /**
     * Every argument is stored as given, in declaration order. Many arguments share a type, so
     * swapping two TextView arguments still compiles but binds the wrong view. A subclass must
     * pass them in exactly this order.
     */
    protected FragmentBinding(Object bindingComponent, View root, int localFieldCount,
                              SeekBar leftSeekBar,
                              SeekBar rightSeekBar,
                              ConstraintLayout topPanel,
                              ConstraintLayout middlePanel,
                              ConstraintLayout bottomPanel,
                              LinearLayout headerLayout,
                              ImageView logoView,
                              MyCombinedChart chartView,
                              LinearLayout actionRowA,
                              LinearLayout actionRowB,
                              LinearLayout actionRowC,
                              LinearLayout actionRowD,
                              RelativeLayout overlayLayout,
                              TwinklingRefreshLayout refreshLayout,
                              TextView labelA, TextView labelB, TextView labelC, TextView labelD, TextView labelE, TextView labelF, TextView labelG, TextView labelH, TextView labelI, TextView labelJ, TextView labelK,
                              TextView valueA, TextView valueB, TextView valueC, TextView valueD, TextView valueE, TextView valueF, TextView valueG, TextView valueH, TextView valueI, TextView valueJ, TextView valueK, TextView valueL, TextView valueM, TextView valueN, TextView valueO,
                              TextView extraLabelA, TextView extraLabelB, TextView extraLabelC, TextView extraLabelD, TextView extraLabelE, TextView extraLabelF,
                              View dividerA, View dividerB, View dividerC, View dividerD,
                              TextView titleText, TextView alignedLabel, TextView alignedValue,
                              TextView minProfitText, TextView maxProfitText, TextView noteText) {
        // localFieldCount sizes the base class's table of observable slots, so it must equal the
        // number of fields the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.leftSeekBar = leftSeekBar;
        this.rightSeekBar = rightSeekBar;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.headerLayout = headerLayout;
        this.logoView = logoView;
        this.chartView = chartView;
        this.actionRowA = actionRowA;
        this.actionRowB = actionRowB;
        this.actionRowC = actionRowC;
        this.actionRowD = actionRowD;
        this.overlayLayout = overlayLayout;
        this.refreshLayout = refreshLayout;

        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.labelJ = labelJ;
        this.labelK = labelK;

        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.valueF = valueF;
        this.valueG = valueG;
        this.valueH = valueH;
        this.valueI = valueI;
        this.valueJ = valueJ;
        this.valueK = valueK;
        this.valueL = valueL;
        this.valueM = valueM;
        this.valueN = valueN;
        this.valueO = valueO;

        this.extraLabelA = extraLabelA;
        this.extraLabelB = extraLabelB;
        this.extraLabelC = extraLabelC;
        this.extraLabelD = extraLabelD;
        this.extraLabelE = extraLabelE;
        this.extraLabelF = extraLabelF;

        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.dividerD = dividerD;

        this.titleText = titleText;
        this.alignedLabel = alignedLabel;
        this.alignedValue = alignedValue;
        this.minProfitText = minProfitText;
        this.maxProfitText = maxProfitText;
        this.noteText = noteText;
    }
}
