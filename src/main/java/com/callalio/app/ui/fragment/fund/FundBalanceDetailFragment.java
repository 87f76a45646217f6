/*
 * Shows a fund's value history on a line chart next to subscription records and a market list, all
 * fed by FundHoldingViewModel. initData creates FundUtils and lets the view model read its
 * resources and arguments. initViewObservable configures the chart, attaches both adapters,
 * registers callbacks and calls loadAssetDetail last. A klineRefresh change redraws the chart and
 * selects the newest point. Both that selection and a user tap go through showHighlightDetail,
 * which rewrites three header texts from the chosen klineList entry.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.adapter.fund.SubscribeAdapter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.fund.FundHoldingViewModel;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentFundBalanceDetailBinding;

public class FundBalanceDetailFragment extends BaseFragment<FragmentFundBalanceDetailBinding, FundHoldingViewModel> {

    private SubscribeAdapter subscribeAdapter;
    private MarketAdapter marketAdapter;
    private FundUtils fundUtils;

    // 显示选中点的详情（点击/高亮时统一更新顶部信息）
    private void showHighlightDetail(Highlight h) {
        // The index must fall inside klineList; with an empty list the klineRefresh callback
        // passes index -1, and this check leaves the header untouched.
        if (h.getXIndex() >= 0 && viewModel.klineList.size() > h.getXIndex()) {

            // Only the first data set is recolored, one circle color per entry, so just the chosen
            // point shows a dot; with 5 entries and index 2 the list is transparent, transparent,
            // titleColor, transparent, transparent.
            LineDataSet d = (LineDataSet) binding.chart.getData().getLineData().getDataSets().get(0);
            List<Integer> colors = new ArrayList<>();
            for (int i = 0; i < d.getEntryCount(); i++) {
                if (i == h.getXIndex()) {
                    colors.add(viewModel.titleColor);

                } else {
                    colors.add(viewModel.transparentColor);
                }
            }
            d.setCircleColors(colors);
            // Tells the chart its data changed so the new circle colors are drawn.
            binding.chart.notifyDataSetChanged();

            FundKlineData.ListBean info = viewModel.klineList.get(h.getXIndex());
            // profitLabel plus the entry's create_time, formatted by FundUtils for the current
            // kline type.
            viewModel.holdCountText.set(viewModel.profitLabel + fundUtils.formatXLabel(info.getCreate_time() + "", viewModel.klineTypeIndex.get()));
            // With historyVisible the K-line value is read as a fraction and shown as a percent
            // with two places, e.g. 0.0123 gives 1.23%; otherwise it is shown unscaled with four
            // places.
            if (viewModel.historyVisible.get()) {
                viewModel.totalAmountText.set(viewModel.detailLabel + DigitalAmountFormatter.formatStringFixed(DigitalAmountFormatter.parseDecimal(info.getKLineValue()) * 100.0 + "", 2) + "%");
            } else {
                viewModel.totalAmountText.set(viewModel.recordLabel + DigitalAmountFormatter.formatStringFixed(info.getKLineValue(), 4));
            }
            // The price is taken as a ratio to 1, so 1.05 shows as 5.00% and 0.98 as -2.00%.
            viewModel.availableText.set(viewModel.timeLabel + DigitalAmountFormatter.formatFixedNoGrouping((DigitalAmountFormatter.toFloatOrZero(info.getPrice()) - 1) * 100f, 2) + "%");
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        return R.layout.fragment_fund_balance_detail;
    }

    @Override
    public void initData() {
        // fundUtils must exist before initViewObservable runs, since initChart and the callbacks use it.
        fundUtils = new FundUtils(getContext());
        viewModel.initResources(getContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider1.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider1.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }
        // The chart is configured once for the kline type current at this point; later data
        // reaches it only through showLineChart in the klineRefresh callback.
        fundUtils.configureChart(binding.chart, viewModel.klineTypeIndex.get());

        viewModel.klineRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                fundUtils.showLineChart(binding.chart, viewModel.klineList, viewModel.klineTypeIndex.get());

                // After each redraw the last entry is selected, so the header shows the newest
                // point until the user picks another.
                Highlight h = new Highlight(viewModel.klineList.size() - 1, 1.0f, 1, 0);
                binding.chart.highlightValue(h);
                showHighlightDetail(h);
            }
        });
        // 图表选中/取消选中事件
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // A tap takes the same path as the automatic selection, keeping the dot and the
                // header texts in step.
                showHighlightDetail(h);

            }

            @Override
            public void onNothingSelected() {
                // 未选中时不处理
            }
        });
        // 申购记录列表
        subscribeAdapter = new SubscribeAdapter(viewModel.recordList);
        binding.recyclerView1.setAdapter(subscribeAdapter);

        marketAdapter = new MarketAdapter(viewModel.marketList);
        binding.recyclerView2.setAdapter(marketAdapter);

        // Record and market refreshes only signal that the view model's lists changed; each
        // adapter then redraws all its rows.
        viewModel.recordRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                subscribeAdapter.notifyDataSetChanged();
            }
        });
        viewModel.marketRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marketAdapter.notifyDataSetChanged();
            }
        });

        marketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Only the row position is handed on; what the click does is left to the view
                // model.
                viewModel.onMarketItemClick(position);
            }
        });

        // Loading starts last, after every callback above is registered, so no refresh signal
        // fires before its listener exists.
        viewModel.loadAssetDetail();
    }
}
