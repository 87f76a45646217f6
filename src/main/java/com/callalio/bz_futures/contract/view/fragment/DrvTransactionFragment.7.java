package com.callalio.bz_futures.contract.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.databinding.Observable;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.github.mikephil.charting.data.CandleData;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import listener.ChartGestureListener;
import entity.CandleItem;
import java.util.ArrayList;
import java.util.List;
import databinding.FragmentDrvTransactionBinding;
import theme.ThemeUtils;

@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel> implements ChartGestureListener.ChartGestureCallback {
    ArrayList<NoticeListData> noticeList;
    Handler handler;
    int defaultTab = 1;
    private PlanPopup planPopup;
    private BasePopupView basePopupView;
    private AdvancePopup advancePopup;
    private TextChoiceAdapter textChoiceAdapter;
    protected MyCombinedChart chart;
    private int headerPaddingPx;

    @Override
    public void onLazyLoad() {

    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction;
    }

    // Binding variable id of the view model.
    @Override
    public int initVariableId() {
        return 14;
    }

    @Override
    public boolean handleBackPress() {
        // Popups are checked in a fixed order and only the first one showing is dismissed, so a
        // back press closes one layer at a time. Returning true consumes the press; the fragment
        // is left only when none is showing.
        if (basePopupView.isShow()) {
            basePopupView.dismiss();
            return true;
        } else if (planPopup.isShow()) {
            planPopup.dismiss();
            return true;
        } else if (advancePopup.isShow()) {
            ((DrvTransactionViewModel) viewModel).advancePopupVisible.set(false);
            advancePopup.dismiss();
            return true;
        }
        return super.handleBackPress();
    }

    public void setNoticeList(List<NoticeListData> noticeList) {
        // The list is cleared and refilled in place rather than replaced, so anything holding this
        // list sees the new contents.
        this.noticeList.clear();
        this.noticeList.addAll(noticeList);
        // -1 selects no default tab, so the handler message that follows does not jump back to tab
        // 1.
        defaultTab = -1;
        handler.sendEmptyMessage(1);
    }




    private float scaleBy15(float y1) {
        // Divides by 15, so 30 becomes 2.
        return y1 / 15.0f;
    }




    private float scaleBy135(float y1) {
        // Divides by 135, so 270 becomes 2.
        return y1 / 135.0f;
    }

    private int getLastDataSetIndex(CandleData chartData) {
        // Index of the last data set, clamped to 0 when the chart has none, so the result is never
        // negative. Three sets give 2; zero sets give 0.
        int chartSetIndex = chartData.getDataSetCount();
        if (chartSetIndex > 0)
            chartSetIndex -= 1;
        else
            chartSetIndex = 0;
        return chartSetIndex;
    }

    private int getKlineColor(int lineType) {
        // Types 2 to 6 get their own colour; any other value, including 1, falls back to kline1.
        int colorId = R.color.kline1;
        switch (lineType) {
            case 2:
                colorId = R.color.kline2;
                break;
            case 3:
                colorId = R.color.kline3;
                break;
            case 4:
                colorId = R.color.kline4;
                break;
            case 5:
                colorId = R.color.kline5;
                break;
            case 6:
                colorId = R.color.kline6;
                break;
            default:
                break;
        }

        return ThemeUtils.getColor(colorId);
    }

    private void observeHeaderState() {
        ((DrvTransactionViewModel) viewModel).headerExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Padding is recomputed on every change of the flag: 100dp when the header is
                // expanded, 44dp when collapsed.
                if (((DrvTransactionViewModel) viewModel).headerExpanded.get()) {
                    headerPaddingPx = AppUtils.dp2px(100.0f);
                } else {
                    headerPaddingPx = AppUtils.dp2px(44.0f);
                }
            }
        });
    }


    private void setLabelText(String resName) {
        ((DrvTransactionViewModel) viewModel).labelText.set(resName);
    }

    private void drawDefaultPriceLimit(MyCombinedChart chart, CandleItem entry) {
        drawPriceLimitLine(chart, entry, false);
    }



    @Override
    protected void onDataRefresh() {

    }

    public void openTradeHelp() {
        Context context = getContext();
        // Volatility contracts open the "volatility" help page; every other contract type opens
        // "perpetual".
        AppUtils.showHelpPage(context, ((DrvTransactionViewModel) viewModel).contractType.get() == DrvTransactionViewModel.CONTRACT_TYPE_VOLATILITY ? "volatility" : "perpetual");
    }

    public void resetOrderList() {
        ((DrvTransactionViewModel) viewModel).resetOrderCommand.execute();
    }

    @Override
    public void onChartTouch(MotionEvent me, float scale, float newScale) {

    }
}
