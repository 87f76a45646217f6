package com.callalio.app.ui.fragment.drv;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.KLine;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.util.DetailChartUtils;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import chartdata.ChartDataSet;

import pricePrecision.ChartAdapter;

import me.goldze.mvvmhabit.base.BaseFragment;
import binding.DrvDetailHeaderBinding;
import binding.DrvTradeDetailBinding;

public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {
    protected MyCombinedChart combinedChart;

    private CustomPopWindow popWindow;

    private DrvDetailHeaderBinding detailBinding;

    private MarketBean marketBean;

    private DetailChartUtils chartUtils;

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    private boolean isLocked = false;

    private boolean isRefreshing = false;

    private int highlightedIndex = 0;

    private float priceOffset = 0;

    private PlanPopup planPopup;

    private int lastSelectedIndex;

    private int fallBgColor;

    class ChartSelectionListener implements OnChartValueSelectedListener {
        private MyCombinedChart chart;
        private int chartWidth;
        private Chart[] charts;
        private View markerView;

        public ChartSelectionListener(Context context, MyCombinedChart chart, Chart... chartList) {
            this.chart = chart;
            // The marker view is chosen by the day-range flag, from the header binding or from the
            // short-side layout. Both cases use the full screen width as the half-split reference.
            if (((DrvTradeDetailViewModel) c).labelDayRange.get()) {
                markerView = detailBinding.labelRecentTradeSpot.labelSpotBuy;
                chartWidth = AppUtils.getScreenWidth();
            } else {
                markerView = ((DrvTradeDetailBinding) b).labelShortSide.labelRecentTradeSpot.labelSpotBuy;
                chartWidth = AppUtils.getScreenWidth();
            }
            charts = chartList;
        }

        @Override
        public void onNothingSelected() {
            // Clearing the selection resets the stored index and removes the crosshair from every
            // linked chart.
            highlightedIndex = 0;
            hideSelectedInfo();
            if (charts != null) {
                for (int i = 0; i < charts.length; i++) {
                    charts[i].highlightValues(null);
                }
            }
        }

        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
            ((DrvTradeDetailViewModel) c).textAvailableTrans.set(false);
            ((DrvTradeDetailViewModel) c).mainMode.set(false);
            ((DrvTradeDetailViewModel) c).viceMode.set(false);
            ((DrvTradeDetailViewModel) c).showVice.set(false);
            int curIndex = e.getXIndex();
            // The && binds tighter than ||, so a refresh in progress always clears the highlight,
            // while the hint flag clears it only when not locked.
            if (((DrvTradeDetailViewModel) c).labelIocFokHint.get() && !isLocked || isRefreshing) {
                highlightedIndex = 0;
                hideSelectedInfo();
                chart.highlightValues(null);
                if (charts != null) {
                    for (int i = 0; i < charts.length; i++) {
                        charts[i].highlightValues(null);
                    }
                }
                return;
            }
            showSelectedInfo(curIndex);
            // Anchor the marker on the side opposite to the touched half of the screen
            ConstraintLayout.LayoutParams pr = (ConstraintLayout.LayoutParams) markerView.getLayoutParams();
            // When the touch point lies in the left half the marker is pinned to one edge,
            // otherwise to the other, so it never covers the touched candle.
            if (chart.getMarkerPosition(e, highlight)[0] < chartWidth / 2) {
                pr.h = 0;
                pr.e = -1;
            } else {
                pr.e = 0;
                pr.h = -1;
            }
            markerView.setLayoutParams(pr);

            //刷新其他图表十字线
            Highlight lastHighlight = new Highlight(highlight.getXIndex(), highlight.getValue(), 0, 0);
            // The touch Y is shifted down by the main chart's height so it lands in the coordinate
            // space of the chart below; a null lookup result falls back to a Y value of 0.
            float touchY = highlight.getTouchY() + combinedChart.getHeight();
            Highlight selectHighlight = combinedChart.getHighlightByTouchPoint(highlight.getXIndex(), touchY);
            lastHighlight.setTouchY(touchY);
            if(selectHighlight == null) {
                lastHighlight.setTouchYValue(0);
            } else {
                lastHighlight.setTouchYValue(selectHighlight.getTouchYValue());
            }
            if (charts != null) {
                for (Chart chart : charts) {
                    chart.highlightValues(new Highlight[]{lastHighlight});
                }
            }
        }
    }

    /**
     * This unboxes the Boolean, so a null argument throws NullPointerException.
     */
    private static boolean asBoolean(Boolean flag) {
        return flag;
    }

    /**
     * The divisor depends on the day-range flag: 10 when it is set, 20 otherwise, so 50 becomes 5
     * or 2.5.
     */
    private float scaleByTradeMode(float value) {
        return value / (((DrvTradeDetailViewModel) c).labelDayRange.get() ? 10 : 20);
    }

    /**
     * The divisor depends on the day-range flag: 365 when it is set, 730 otherwise, so 730 becomes
     * 2 or 1.
     */
    private float scaleByDayCount(float value) {
        return value / (((DrvTradeDetailViewModel) c).labelDayRange.get() ? 365 : 730);
    }

    /**
     * An empty data set count yields 0 rather than -1, so callers always get a non-negative index.
     */
    private int lastBarIndex(BarData data) {
        int count = data.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }

    /**
     * Same rule as lastBarIndex: 0 is returned both for one data set and for none.
     */
    private int lastCandleIndex(CandleData data) {
        int count = data.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }

    private void bindMaxLimit(EditText editText, int max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself before calling setText, since setText would
                // otherwise fire onTextChanged again and recurse.
                editText.removeTextChangedListener(this);
                // Input above max is replaced by max itself; for example, with max 100, typing 150
                // leaves "100" and the cursor at the end.
                if (AppUtils.parseNumber(editText.getText().toString()) > max) {
                    editText.setText(max + "");
                }
                editText.setSelection(editText.getText().toString().length());
                editText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void refreshChart(MyCombinedChart chart) {
        refreshChartState(chart, false);
    }

    /**
     * The back press is consumed in three cases. Without the day-range flag it forces portrait
     * orientation. Otherwise an open plan popup is closed. Only when neither applies is the
     * default handling used.
     */
    @Override
    public boolean t0() {
        if (!(((DrvTradeDetailViewModel) c).labelDayRange.get())) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else if (this.planPopup != null && this.planPopup.x()) {
            this.planPopup.n();
            return true;
        } else {
            return super.isBackPressed();
        }
    }

    @Override
    public void j0() {
        c.h1();
    }

    private void drawLabel(ObservableField<String> values, KLine kline, float africa, String per) {
        drawLabelWithType(values, kline, africa, per, 3);
    }

    private void updateChart(MyCombinedChart chart, ChartDataSet data) {
        updateChartData(chart, data, false);
    }

    private void updateHighlightRect2(float[] europe, float b, float timezone, float pts, float c, Transformer holder, RectF y, boolean points) {
        // The pixel conversion runs 200 ms later on the handler's thread, so the rectangle is only
        // valid after the delay, and the europe array is changed in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                europe[1] = b;
                holder.pointValuesToPixel(europe);
                y.set(timezone, europe[1] - c, pts, europe[1] + c);
            }
        }, 200);
    }

    private void resetChart(MyCombinedChart chart) {
        resetChartState(chart, false);
    }

    private void showPanel() {
        updatePanel(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_trade_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
