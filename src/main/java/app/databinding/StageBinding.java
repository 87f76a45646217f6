/*
 * Holds the views of a StageChartDialog layout, arranged as left and right pairs of a MyBendLine
 * chart, a ConstraintLayout, an arrow and an icon, plus nine text views. It also keeps two inputs,
 * the dialog and a StageList. Subclasses must accept these through setViewModel and setStageList,
 * which they implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.app.http.api.financeadv.StageList;

import finance.dialog.StageChartDialog;

public abstract class StageBinding extends androidx.databinding.ViewDataBinding {

    protected StageChartDialog viewModel;
    /**
     * A second bound input beside viewModel. setStageList is the way callers supply it.
     */
    protected StageList stageList;

    /**
     * Abstract, so each subclass decides how a new dialog reaches the views. Callers pass the
     * dialog here rather than writing viewModel directly.
     */
    public abstract void setViewModel(StageChartDialog viewModel);

    public abstract void setStageList(StageList stageList);

    /**
     * The left and right charts share a type, so only the constructor order tells them apart.
     */
    @NonNull
    public final com.callalio.app.ui.widget.chart.MyBendLine chartLeft;
    @NonNull
    public final com.callalio.app.ui.widget.chart.MyBendLine chartRight;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout leftLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rightLayout;
    @NonNull
    public final android.widget.ImageView arrowLeft;
    @NonNull
    public final android.widget.ImageView arrowRight;
    @NonNull
    public final android.widget.ImageView iconLeft;
    @NonNull
    public final android.widget.ImageView iconRight;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView rateText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView usdtText;

    /**
     * The last parameter, noteText, is stored as usdtText, and all others keep their names. Nine
     * TextView parameters follow one another, so their order is the only thing that ties each view
     * to its field.
     */
    protected StageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.callalio.app.ui.widget.chart.MyBendLine chartLeft
        , com.callalio.app.ui.widget.chart.MyBendLine chartRight
        , androidx.constraintlayout.widget.ConstraintLayout leftLayout
        , androidx.constraintlayout.widget.ConstraintLayout rightLayout
        , android.widget.ImageView arrowLeft
        , android.widget.ImageView arrowRight
        , android.widget.ImageView iconLeft
        , android.widget.ImageView iconRight
        , android.widget.TextView titleText

        , android.widget.TextView subtitleText

        , android.widget.TextView valueText

        , android.widget.TextView priceText

        , android.widget.TextView rateText

        , android.widget.TextView dateText

        , android.widget.TextView timeText

        , android.widget.TextView countText

        , android.widget.TextView noteText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartLeft = chartLeft;
        this.chartRight = chartRight;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.rateText = rateText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.countText = countText;
        this.usdtText = noteText;
    }
}
