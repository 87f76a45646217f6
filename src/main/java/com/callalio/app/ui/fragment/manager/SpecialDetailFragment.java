/*
 * Shows a fund product's detail page: the view model loads the product from the fragment
 * arguments, and this fragment turns its observable fields into layout changes. The two
 * profit-rule texts are built with highlighted parts, and the chart is filled in when chartUpdated
 * fires. initData sends an analytics event and creates fundUtils. initViewObservable sets up the
 * status bar spacing, the pull-to-refresh header and every property listener, prepares the chart
 * and then starts the request. Nearly all view updates come from view model fields changing after
 * requestProductDetail.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.fund.ProductDetailData;
import com.callalio.app.ui.fragment.fund.FundSUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.FragmentBinding;

import me.goldze.mvvmhabit.utils.KLog;

import app.viewmodel2.FundProductDetailViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import statusbar.StatusBarUtils;

import theme.ThemeUtils;

public class SpecialDetailFragment extends BaseFragment<FragmentBinding, FundProductDetailViewModel> {
    /**
     * Created in initData and used by setupChart at the end of initViewObservable and by the
     * chartUpdated listener, so initData has to run first.
     */
    private FundSUtils fundUtils;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_special_detail;
    }

    @Override
    public void initData() {
        // The arguments bundle is handed to the view model, which reads the product to load from
        // it.
        viewModel.initResources(getContext(), getArguments());
        fundUtils = new FundSUtils(getContext());
        Bundle bundle = new Bundle();
        // The "type" parameter of "2" is fixed, so every view of this page is logged with the same
        // value.
        bundle.putString("type", "2");
        FirebaseTracker.sendEvent("fund_detailpage_view", bundle);

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // When the manufacturer does not match that literal, the top divider is given the status
        // bar's height and the status bar is made translucent, so content sits below the system
        // icons.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.dividerA.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.dividerA.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
        // Both seek bars only display progress and take no touch input.
        binding.leftSeekBar.setEnabled(false);
        binding.rightSeekBar.setEnabled(false);
        viewModel.minProgress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // The labels are moved only for a positive progress value; zero or less leaves
                // their margins as they are.
                if (viewModel.minProgress.get() > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.alignedLabel.getLayoutParams();
                    params.setMargins(viewModel.minProgress.get(), 0, 0, 0);
                    binding.alignedLabel.setLayoutParams(params);
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) binding.alignedValue.getLayoutParams();
                    // The value gets the same left offset as the label plus a 16dp top margin, so
                    // it sits below the label in the same column.
                    params2.setMargins(viewModel.minProgress.get(), CommUtils.dpToPx(16), 0, 0);
                    binding.alignedValue.setLayoutParams(params2);
                }
            }
        });
        viewModel.timeTagProgress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                //延迟到布局加载完毕后，再去设置左边距
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.dividerC.getLayoutParams();
                        // The margin is the tag progress plus 10dp, for example 300 px plus
                        // dpToPx(10) of 30 px on a 3x screen gives 330 px.
                        params.setMargins(viewModel.timeTagProgress.get() + CommUtils.dpToPx(10), 0, 0, 0);
                        KLog.d("test",viewModel.timeTagProgress.get() + CommUtils.dpToPx(10));
                        binding.dividerC.setLayoutParams(params);
                    }
                }, 200);
            }
        });

        // Only pull-to-refresh is enabled, and load-more stays off even though a footer view is
        // set.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Any change to loading ends the refresh animation, whatever the new value is.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.productName.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.titleText.setText(viewModel.productName.get());
            }
        });
        viewModel.chartUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Any exception while building the texts or the chart is caught and logged, so a
                // malformed response leaves the screen partly filled instead of crashing.
                try {
                    // Nothing is redrawn until a detail has arrived.
                    if (viewModel != null && viewModel.detail != null) {
                        ProductDetailData.DetailBean.BaseInfoBean info = viewModel.detail.getBase_info();
                        String symbol = info.getCurrency_mark();
                        String fixApr = DigitalAmountFormatter.formatPercentTwoDigits(info.getMin_profit_rate());
                        String holdText;
                        String gtText;
                        String ltText;
                        // Product type "1" uses ≥ for the minimum rule, < for the holding rule and
                        // the up format; every other type uses ≤, > and the down format.
                        if (info.getProduct_type().equals("1")) {
                            gtText = "≥";
                            ltText = "<";
                            holdText = viewModel.upProfitFormat;
                        } else {
                            gtText = "≤";
                            ltText = ">";
                            holdText = viewModel.downProfitFormat;
                        }
                        // With a pegged price of 2000, gtText becomes "≥$2000" and ltText
                        // "<$2000".
                        gtText = gtText + "$"  + info.getPegged_price();
                        ltText = ltText + "$"  + info.getPegged_price();
                        // minProfitFormat is filled with three arguments in order: currency mark,
                        // price condition and minimum rate.
                        String println = String.format(viewModel.minProfitFormat, symbol, gtText, fixApr);
                        SpannableString spannable = new SpannableString(println);
                        int lightstr = ThemeUtils.getAttrColor(getContext(), R.attr.text_blue);
                        // indexOf marks only the first occurrence; if the text is absent it
                        // returns -1, setSpan throws, and the catch below logs it.
                        int indexMarket = println.indexOf(gtText);
                        spannable.setSpan(new ForegroundColorSpan(lightstr), indexMarket, indexMarket + gtText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int indexLeverage = println.indexOf(fixApr);
                        spannable.setSpan(new ForegroundColorSpan(lightstr), indexLeverage, indexLeverage + fixApr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        binding.minProfitText.setText(spannable);


                        String maxApr = DigitalAmountFormatter.formatPercentTwoDigits(viewModel.detail.getMaxProfitRate());
                        // holdText takes four arguments: currency mark, opposite price condition,
                        // minimum rate and maximum rate.
                        String holdPrint = String.format(holdText, symbol, ltText, fixApr,maxApr);
                        SpannableString spannable1 = new SpannableString(holdPrint);
                        int indexMarket1 = holdPrint.indexOf(ltText);
                        spannable1.setSpan(new ForegroundColorSpan(lightstr), indexMarket1, indexMarket1 + ltText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int indexLeverage1 = holdPrint.indexOf(fixApr);
                        spannable1.setSpan(new ForegroundColorSpan(lightstr), indexLeverage1, indexLeverage1 + fixApr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // If the maximum rate formats to the same text as the minimum, indexOf
                        // finds the same spot and both spans cover it.
                        int indexLeverage2 = holdPrint.indexOf(maxApr);
                        spannable1.setSpan(new ForegroundColorSpan(lightstr), indexLeverage2, indexLeverage2 + maxApr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        binding.maxProfitText.setText(spannable1);

                        binding.noteText.setText(viewModel.labelRule);
                        // The chart is filled from klineList at series 0 without percent labels,
                        // and then the first data set is styled as a line.
                        fundUtils.setShowPercent(false);
                        fundUtils.setKlineData(binding.chartView, viewModel.klineList, 0);
                        binding.chartView.setMinOffset(15);
                        // The cast assumes setKlineData put a LineDataSet at index 0; any other
                        // type throws and is logged.
                        LineDataSet lineDataSet = (LineDataSet) binding.chartView.getLineData().getDataSetByIndex(0);
                        lineDataSet.setDrawCircles(true);
                        lineDataSet.mIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_dot);
                        // Six colours, one per point: the two end points (the padding points
                        // bindDetail adds) are transparent and the four inner points light blue.
                        List<Integer> circleColors = new ArrayList<>();
                        circleColors.add(viewModel.transparentColor);
                        circleColors.add(viewModel.lightBlueColor);
                        circleColors.add(viewModel.lightBlueColor);
                        circleColors.add(viewModel.lightBlueColor);
                        circleColors.add(viewModel.lightBlueColor);
                        circleColors.add(viewModel.transparentColor);
                        lineDataSet.setCircleColors(circleColors);
                        lineDataSet.setCircleRadius(5f);//圆点大小
                        lineDataSet.setDrawValues(true);//显示标签区域

                        // The value labels follow the same six points: the ends are transparent,
                        // points 1 and 4 light blue, and the two middle points highlighted.
                        List<Integer> valueColors = new ArrayList<>();
                        valueColors.add(viewModel.transparentColor);
                        valueColors.add(viewModel.lightBlueColor);
                        valueColors.add(viewModel.highlightColor);
                        valueColors.add(viewModel.highlightColor);
                        valueColors.add(viewModel.lightBlueColor);
                        valueColors.add(viewModel.transparentColor);
                        lineDataSet.setValueTextColors(valueColors);//标签颜色
                        lineDataSet.setValueTextSize(14f);//字体大小
                        lineDataSet.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                //首尾两个点不显示数值
                                if (entry.getXIndex() == 0 || entry.getXIndex() == 5) {
                                    return "";
                                }
                                // Values are fractions, so 0.0523 is shown as "5.23%" with at most
                                // two decimals.
                                return DigitalAmountFormatter.formatMaxDigits(value * 100f, 2) + "%";
                            }
                        });
                    }
                }catch (Exception e){
                    KLog.e("SpecialDetailFragment", e);
                }

            }
        });
        // The chart is configured before the request, so it is ready when chartUpdated fires.
        fundUtils.setupChart(binding.chartView, 0);
        // The response sets the observed fields, which fire the listeners above.
        viewModel.requestProductDetail();
    }



}
