package com.callalio.app.ui.fragment.drv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import androidx.databinding.Observable;
import chart.ChartAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.data.CandleData;
import com.lxj.xpopup.core.BasePopupView;
import databinding.DrvFragmentBinding;
import kline.ChartDataSet;

public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel> implements ChartAdapter.ChartGestureCallback {
    private CustomPopWindow hySwitchMarketPopup;

    // 分享的区块弹窗
    private BasePopupView sharePopup;
    private PlanPopup planPopup;
    private AdvancePopup advancePopup;
    Animation animation;
    /**
     * 折叠面板初始高度
     */
    private int panelHeight;

    @Override
    public boolean onBackPressed() {
        // Checked in order share, plan, advance; only the first showing popup is closed per back
        // press, and true stops the press from leaving the fragment.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        } else if (planPopup.isShow()) {
            planPopup.dismiss();
            return true;
        } else if (advancePopup.isShow()) {
            // Clears the view model flag before dismissing so advanceVisible does not stay true
            // once the advance popup is gone.
            viewModel.advanceVisible.set(false);
            advancePopup.dismiss();
            return true;
        }

        // No popup was showing, so the press falls through to the base fragment.
        return super.onBackPressed();
    }

    public void openProductGuide() {
        Context context = getContext();
        // Picks the guide key from the source type: waveIndex opens "volatility", any other type
        // opens "perpetual".
        AppUtils.openGuide(context, viewModel.sourceType.get() == DrvTransactionViewModel.waveIndex ? "volatility" : "perpetual");
    }

    /**
     * 蜡烛图展示区域 到顶部的 距离
     */
    private float toBarSpacing(float top) {
        // For example a top of 300 px gives a spacing of 20 px.
        return top / 15.0F; //px
    }

    /**
     * 蜡烛图展示宽度
     */
    private float toBarWidth(float width) {
        // For example a width of 1080 px gives candles 8 px wide.
        return width / 135.0F;// 越大 蜡烛 越小 可视面积 越大
    }

    private int getLastDataSetIndex(CandleData candleData) {
        int count = candleData.getDataSetCount();
        // Returns 0 for an empty CandleData as well as for one data set, so callers cannot tell
        // the two apart.
        return count > 0 ? count - 1 : 0;
    }

    /**
     * Indexes 2 to 6 map to kline2 to kline6; 1, 0, negatives and anything above 6 fall back to
     * kline1.
     */
    private int getKlineColor(int index) {
        int resId = R.color.kline1;
        switch (index) {
            case 2:
                resId = R.color.kline2;
                break;
            case 3:
                resId = R.color.kline3;
                break;
            case 4:
                resId = R.color.kline4;
                break;
            case 5:
                resId = R.color.kline5;
                break;
            case 6:
                resId = R.color.kline6;
                break;
            default:
                break;
        }
        return AppUtils.getColor(resId);
    }


    private void bindHeightListener() {
        // panelHeight only changes when fortySixthFlag changes; until then it keeps its default of
        // 0.
        viewModel.fortySixthFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.fortySixthFlag.get()) {
                    // The flag switches the panel between 100 dp open and 44 dp collapsed,
                    // converted to pixels.
                    panelHeight = AppUtils.dp2px(100.0F);
                } else {
                    panelHeight = AppUtils.dp2px(44.0F);
                }
            }
        });
    }

    private void setTitleText(String text) {
        viewModel.lastPriceValue.set(text);
    }


    private void initChart(MyCombinedChart mCharView, ChartDataSet mChartData) {

        drawChart(mCharView, mChartData, false);
    }

    @Override
    public void onChartTouch(MotionEvent me, float x, float y) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void onLazyLoad() {

    }

    public void reloadData() {
        viewModel.amountSelector.execute();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction;
    }

    @Override
    public int initVariableId() {
        // Data binding variable id under which the view model is set on the layout.
        return 13;
    }
}
