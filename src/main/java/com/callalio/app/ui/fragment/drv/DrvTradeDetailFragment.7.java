package com.callalio.app.ui.fragment.drv;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.util.DetailChartUtils;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.YAxis;
import com.lxj.xpopup.XPopup;
import databinding.DrvDetailHeaderBinding;
import databinding.DrvTradeDetailBinding;
import indicator.ChartDataSet;
import indicator.IndicatorHelper;
import java.util.ArrayList;
import kline.ChartAdapter;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;
import statusbar.StatusBarUtils;

/**
 * Trade detail screen for a market, with a portrait header chart and a landscape layout holding a
 * main chart and nine sub-charts that share one indicator helper.
 */
public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {
    private boolean isInitialized = false;
    private boolean chartsInitialized = false;

    private MarketBean marketBean;

    protected MyCombinedChart combinedChart;
    protected YAxis leftAxis;
    protected YAxis rightAxis;
    private CustomPopWindow popWindow;
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];
    private PlanPopup planPopup;

    private Typeface typeface;
    private CustomerDialog customerDialog;

    private int upTextSizeRight;
    private int downTextSizeRight;
    private int disabledBgColor;
    private int orientationRequest;
    private int text0Color;

    private IndicatorHelper chartHelper = new IndicatorHelper();
    private ArrayList<ChartDataSet> dataSets;

    private int chartLabelCount;
    private int chartIndexLimit;
    private int depthLevel;
    private int candleDecimals;
    private int lastSelectedIndex;
    private int pendingDrawCount;
    private int highlightedIndex = 0;
    private int fallBgColor;
    private int primaryColor;

    private DrvDetailHeaderBinding detailBinding;
    private DetailChartUtils chartUtils;

    @Override
    public void initData() {
        chartUtils = new DetailChartUtils(getContext());
        customerDialog = DialogUtils.createConfirmDialog(getContext(), "", AppUtils.getLanguageText("App_Common_Confirm"));
        primaryColor = AppUtils.getAttrColor(getContext(), R.attr.color_primary_default);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "demicn.otf");
        Bundle bundle = getArguments();
        // The arguments must hold the market under "bundle_market"; a missing bundle fails here,
        // while "bundle_flag" defaults to true.
        marketBean = (MarketBean) bundle.getSerializable("bundle_market");
        viewModel.bundleFlag = bundle.getBoolean("bundle_flag", true);
        viewModel.marketBean = marketBean;
        viewModel.initStrings(getContext());
        initMarketViews();
        initTradeViews();

        chartLabelCount = AppUtils.getTrendValue(getActivity(), true, 1);
        chartIndexLimit = AppUtils.getTrendValue(getActivity(), false, 1);
        depthLevel = AppUtils.getTrendValue(getActivity(), true, 4);
        candleDecimals = AppUtils.getTrendValue(getActivity(), false, 4);
        upTextSizeRight = AppUtils.getTrendValue(getActivity(), true, 5);
        downTextSizeRight = AppUtils.getTrendValue(getActivity(), false, 5);
        pendingDrawCount = AppUtils.getColor(R.color.transparent);
        lastSelectedIndex = AppUtils.getColor(R.color.clr_ffbba6);
        fallBgColor = AppUtils.getColor(R.color.clr_d1f0d0);
        disabledBgColor = AppUtils.getAttrColor(getContext(), R.attr.color_disabled_bg);
        orientationRequest = AppUtils.getAttrColor(getContext(), R.attr.color_primary_hover);
        text0Color = AppUtils.getAttrColor(getContext(), R.attr.color_text_0);
        viewModel.alertDialog = AppUtils.getDrawable(AppUtils.getTrendValue(getContext(), true, 3));
        viewModel.customerDialogCancel = AppUtils.getDrawable(AppUtils.getTrendValue(getContext(), false, 3));
        viewModel.labelDayList = AppUtils.getTrendValue(getContext(), true, 1);
        viewModel.labelWeekRange = AppUtils.getTrendValue(getContext(), false, 1);
        viewModel.buyPriceInput = AppUtils.getAttrColor(getContext(), R.attr.color_text_2);
        viewModel.buyAmountInput = AppUtils.getAttrColor(getContext(), R.attr.color_text_0);
        viewModel.confirmDialog = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.nav_ico_news));
        viewModel.labelTimeRange = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.nav_ico_news_s));

        // With "sp_color" true, which is also the default, buy gets the danger background and sell
        // the success one; false swaps them.
        boolean isBuyGreen = SpUtils.getDefault().getBooleanOr("sp_color", true);
        binding.btnBuy.setBackgroundResource(isBuyGreen ? R.drawable.bg_color_danger_default_r8 : R.drawable.bg_color_success_default_r8);
        binding.btnSell.setBackgroundResource(isBuyGreen ? R.drawable.bg_color_success_default_r8 : R.drawable.bg_color_danger_default_r8);
        binding.btnBuy.setTextColor(AppUtils.getTrendColor(true, 74368));
        binding.btnSell.setTextColor(AppUtils.getTrendColor(false, 74368));

        // The remaining setup runs once the main thread is idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                viewModel.refreshVolume();
                viewModel.loadFavorites();
                viewModel.loadPositions();
                viewModel.loadRelatedMarkets();
                initDeferredViews();
                viewModel.refreshKline();
                // The popup is built only after the view model's indicator helper is in use, and
                // it is tied to the view lifecycle owner, so this must run while the view exists.
                planPopup = (PlanPopup) new XPopup.Builder(getContext())
                        .asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), viewModel.indicatorHelper));
                initPlanPopup();
                // Returning false removes this idle handler after its first run, so the deferred
                // setup happens once, not on every idle moment of the main thread.
                return false;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This flag is true in portrait and false otherwise; the chart binding below and the
        // immersive re-apply in onResume both branch on it.
        viewModel.labelDayRange.set(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The cutout mode field exists only from API 28, so older devices skip straight to the
            // system UI flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getActivity().getWindow().setAttributes(attr);
            }
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Clearing the flags to 0 undoes the immersive landscape flags before the portrait
            // status bar is restyled.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
            StatusBarUtils.setColor(getActivity(), 0, null);
            AppUtils.setStatusBarLightMode(getActivity(), true);
        }
        // The listener is replaced on every configuration change, so only the most recent
        // orientation's sizing rules apply to later adaptations.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    // If the activity or its window manager is gone, the metrics stay at their
                    // defaults and the design width falls back to the 640 floor.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    if (getActivity() != null && getActivity().getWindowManager() != null) {
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    }
                    // Width in dp is pixels over density, e.g. 2400 px at density 3.0 gives 800
                    // dp; the design width is never set below 640.
                    int dpi = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(Math.max(dpi, 640)).setDesignHeightInDp(360);
                } else {
                    int[] sizes = ScreenUtils.getScreenSize(activity);
                    // The smaller side is always taken as width in portrait, so the screen size is
                    // right even if the reported size still reflects landscape.
                    int width = Math.min(sizes[0], sizes[1]);
                    int height = Math.max(sizes[0], sizes[1]);
                    AutoSizeConfig.getInstance().setScreenWidth(width);
                    AutoSizeConfig.getInstance().setScreenHeight(height);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });

        if (!viewModel.labelDayRange.get()) {
            // Sub-charts are set up and given the shared helper only on the first switch to
            // landscape; later switches only rebind the main chart and its axes.
            if (!chartsInitialized) {
                chartsInitialized = true;
                combinedChart = binding.landscapeLayout.mainChart;
                bindLandscapeChart(binding.landscapeLayout);
                initLandscapeCharts();
                // Every slot of the nine-element array is passed to initChart, so
                // initLandscapeCharts must have filled all of them first.
                for (MyCombinedChart cd : subCharts) {
                    chartUtils.initChart(getContext(), cd, viewModel.colorTextTitle.get());
                }
                combinedChart.setHelper(chartHelper);
                for (MyCombinedChart cd : subCharts) {
                    cd.setHelper(chartHelper);
                }
            } else {
                combinedChart = binding.landscapeLayout.mainChart;
                bindLandscapeChart(binding.landscapeLayout);

                leftAxis = combinedChart.getAxisLeft();
                rightAxis = combinedChart.getAxisRight();
                rightAxis.setTypeface(typeface);
            }
        } else {
            combinedChart = detailBinding.mainChart;
            bindPortraitChart(detailBinding);

            leftAxis = combinedChart.getAxisLeft();
            rightAxis = combinedChart.getAxisRight();
            rightAxis.setTypeface(typeface);
        }
        bindTouchListeners();
        showPanel();
        viewModel.labelIocFokHint.set(false);
        // The highlight is reset because the chart instance may have just been swapped between the
        // portrait and landscape layouts.
        highlightedIndex = 0;
        // Autoscale, data refresh and redraw run after the rebind so the newly chosen chart shows
        // the current data at once.
        combinedChart.setAutoScaleMinMaxEnabled(true);
        combinedChart.notifyDataSetChanged();
        combinedChart.invalidate();
        refreshChartState();
        adjustChartHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chartHelper != null) {
            chartHelper.release();
        }
        if (combinedChart != null) {
            // Dropping the chart and sub-chart references means no code running after destroy can
            // reach them; callers must treat both as possibly null.
            combinedChart = null;
        }
        if (subCharts != null) {
            subCharts = null;
        }
        if (detailBinding != null) {
            detailBinding.mainChart.removeAllViews();
            detailBinding.mainChart.clear();
            detailBinding.subChart.removeAllViews();
            detailBinding.subChart.clear();
            detailBinding.T();
        }
        if (b != null) {
            binding.landscapeLayout.mainChart.removeAllViews();
            binding.landscapeLayout.mainChart.clear();
            binding.landscapeLayout.subChart.removeAllViews();
            binding.landscapeLayout.subChart.clear();
        }

        AppUtils.clearList(dataSets);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This flag is set while paused and cleared on resume, so it marks the paused state rather
        // than a completed setup.
        isInitialized = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        isInitialized = false;
        // In landscape, re-apply the immersive flags shortly after resuming.
        if (!viewModel.labelDayRange.get()) {
            View decorView = getActivity().getWindow().getDecorView();
            // The 200 ms delay lets the window settle after resume before the flags are applied;
            // applying them at once could be overridden.
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }, 200);

        }
    }
}
