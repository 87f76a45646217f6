/*
 * Shows one asset's value history as a line chart, a preview list and three hint texts that
 * describe a chosen chart point. initData loads the view model from the fragment arguments and
 * creates the FundUtils helper. initViewObservable uses that helper, so initData must run first.
 * Each klineChanged redraws the chart from klineList and selects the last point. Touching a point
 * goes through updateSelection, and clearing the selection shows the latest point again. Both
 * paths set hintValue, hintValue2 and hintValue3 on the view model and color tvExtraOne by the
 * sign of the daily change.
 */
package com.callalio.app.ui.fragment.open;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

import app.databinding.ChartDetailBinding;
import app.tortevo.OpenAssetViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.adapter.open.WorthAdapter;
import com.callalio.app.ui.fragment.fund.FundUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class TorteVoBalanceDetailFragment extends BaseFragment<ChartDetailBinding, OpenAssetViewModel> {

    private WorthAdapter adapter;
    /**
     * Half the icon's pixel width. It is subtracted from the tag's left margin, so the tag is
     * centered on the progress position plus 33 dp.
     */
    private int iconHalfWidth;
    private FundUtils fundUtils;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_fund_balance_detail;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext(), getArguments());
        fundUtils = new FundUtils(getContext());
    }

    /**
     * Above zero gives upRedColor and exactly zero gives textTitleColor. Anything else gives
     * bgGreenColor: negative values, and also NaN, because NaN fails both comparisons.
     */
    private int pickChangeColor(double change){
        if(change > 0){
            return viewModel.upRedColor;
        }else if(change == 0d){
            return viewModel.textTitleColor;
        }else{
            return viewModel.bgGreenColor;
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.viewDividerOne.getLayoutParams();
            linearParams.height = CommUtils.getStatusBarHeight();
            binding.viewDividerOne.setLayoutParams(linearParams);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
        }

        // decodeResource fills options.outWidth with the icon's width, and integer division halves
        // it, so a 41 px icon gives 20.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_time_tag, options);
        iconHalfWidth = options.outWidth / 2;

        // Each change of progressWidth moves tvTwentyFourth 200 ms later, on a Handler bound to
        // the looper of the thread that fired the change.
        viewModel.progressWidth.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConstraintLayout.LayoutParams refreshParams = (ConstraintLayout.LayoutParams) binding.tvTwentyFourth.getLayoutParams();
                        // The left margin is progressWidth − iconHalfWidth + 33 dp; for example,
                        // progressWidth 300 and iconHalfWidth 20 give 280 px plus the pixels of 33
                        // dp. The top margin is 16 dp.
                        refreshParams.setMargins(viewModel.progressWidth.get() - iconHalfWidth + CommUtils.dpToPx(33.0F), CommUtils.dpToPx(16.0F), 0, 0);
                        binding.tvTwentyFourth.setLayoutParams(refreshParams);
                    }
                }, 200);
            }
        });

        // The chart is configured once, with the period current at this point; later redraws pass
        // the current period to showBarLineChart again.
        fundUtils.configureChart(binding.chart, viewModel.klinePeriod.get());
        // The adapter reads klinePreview from the view model and is rebound on each klineChanged.
        adapter = new WorthAdapter(viewModel.klinePreview, false);
        binding.recyclerView.setAdapter(adapter);
        viewModel.klineChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Percent mode is set before drawing, so the new chart follows the current
                // showMore value.
                fundUtils.setPercentMode(viewModel.showMore.get());
                fundUtils.showBarLineChart(binding.chart, viewModel.klineList, viewModel.klinePeriod.get());
                // Targets the last entry of klineList. With an empty list the index is −1, and the
                // bounds check in updateSelection then skips every update.
                Highlight highlight = new Highlight(viewModel.klineList.size() - 1, 1f, 1, 0);
                binding.chart.highlightValue(highlight);
                updateSelection(highlight);
                adapter.notifyDataSetChanged();
            }
        });

        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int h, Highlight h1) {
                updateSelection(h1);
            }

            // With no selection, show the values of the latest point.
            @Override
            public void onNothingSelected() {
                // lastIndex is size − 1; an empty list gives −1 and the update is skipped.
                int lastIndex = viewModel.klineList.size() - 1;
                if (lastIndex >= 0) {
                    // Every circle of the first line data set becomes transparent, so no point
                    // appears selected.
                    LineDataSet lineDataSet = (LineDataSet) binding.chart.getData().getLineData().getDataSets().get(0);
                    List<Integer> colors = new ArrayList<>();
                    for (int i = 0, len = lineDataSet.getEntryCount(); i < len; i++) {
                        colors.add(viewModel.transparentColor);
                    }
                    lineDataSet.setCircleColors(colors);
                    binding.chart.notifyDataSetChanged();

                    FundKlineData.ListBean entry = viewModel.klineList.get(lastIndex);
                    // hintValue gets the point's creation time, formatted for the current period.
                    viewModel.hintValue.set(viewModel.holdPrefix + fundUtils.formatXLabel("" + entry.getCreate_time(), viewModel.klinePeriod.get()));

                    // In percent mode the stored value is multiplied by 100 and shown with two
                    // decimals and a percent sign, so 0.25 is formatted from 25.0. Otherwise the
                    // raw value is shown with four decimal places.
                    if(viewModel.showMore.get()){
                        viewModel.hintValue2.set(viewModel.titleLabel + DigitalAmountFormatter.formatStringDownNoGrouping("" + DigitalAmountFormatter.parseDecimal(entry.getKLineValue()) * 100, 2) + "%");
                    }else{
                        viewModel.hintValue2.set(viewModel.dateLabel + DigitalAmountFormatter.formatStringFixed(entry.getKLineValue(), 4));
                    }
                    // The daily change fills hintValue3 as a signed percent, and its parsed value
                    // picks the tvExtraOne color through pickChangeColor.
                    viewModel.hintValue3.set(viewModel.feePrefix + DigitalAmountFormatter.formatSignedPercentString(entry.getDaily_up_down()));
                    binding.tvExtraOne.setTextColor(pickChangeColor(DigitalAmountFormatter.parseDecimal(entry.getDaily_up_down())));
                }
            }
        });
    }

    /**
     * Marks the point at h's x index and shows its values. An index below 0 or past the end of
     * klineList changes nothing. Only the chosen circle gets textTitleColor and all others stay
     * transparent, so exactly one circle of radius 2 is visible. notifyDataSetChanged makes the
     * chart redraw with the new colors. The hint texts follow the same rules as in
     * onNothingSelected.
     */
    private void updateSelection(Highlight h) {
        if(h.getXIndex() >= 0 && viewModel.klineList.size() > h.getXIndex()){
            LineDataSet lineDataSet = (LineDataSet) binding.chart.getData().getLineData().getDataSets().get(0);
            List<Integer> colors = new ArrayList<>();
            for (int i = 0, len = lineDataSet.getEntryCount(); i < len; i++) {
                if (i == h.getXIndex()) {
                    colors.add(viewModel.textTitleColor);
                } else {
                    colors.add(viewModel.transparentColor);
                }
            }
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColors(colors);

            binding.chart.notifyDataSetChanged();

            FundKlineData.ListBean entry = viewModel.klineList.get(h.getXIndex());
            viewModel.hintValue.set(viewModel.holdPrefix + fundUtils.formatXLabel("" + entry.getCreate_time(), viewModel.klinePeriod.get()));

            if(viewModel.showMore.get()){
                viewModel.hintValue2.set(viewModel.titleLabel + DigitalAmountFormatter.formatStringDownNoGrouping("" + DigitalAmountFormatter.parseDecimal(entry.getKLineValue()) * 100, 2) + "%");
            }else{
                viewModel.hintValue2.set(viewModel.dateLabel + DigitalAmountFormatter.formatStringFixed(entry.getKLineValue(), 4));
            }
            viewModel.hintValue3.set(viewModel.feePrefix + DigitalAmountFormatter.formatSignedPercentString(entry.getDaily_up_down()));
            binding.tvExtraOne.setTextColor(pickChangeColor(DigitalAmountFormatter.parseDecimal(entry.getDaily_up_down())));
        }
    }
}
