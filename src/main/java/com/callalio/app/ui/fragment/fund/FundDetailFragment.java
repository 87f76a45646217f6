/*
 * Shows a fund's detail screen and keeps it in step with FundDetailViewModel. initData builds
 * three tooltip popups, creates the FundUtils chart helper and passes the fragment arguments to
 * the view model. initViewObservable then registers callbacks on view-model fields and calls
 * reloadDetail last. The view model fills klineList, fundDetail and fundItem and fires refresh
 * properties, and each callback reads those fields and updates views. Chart selection goes through
 * updateKlineHighlight, which writes the time, tip and note strings back into the view model for
 * binding. initViewObservable uses fundUtils, so initData must run before it.
 */
package com.callalio.app.ui.fragment.fund;

import app.databinding.FragmentFundDetailBinding;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.databinding.ChartDetailBinding2;
import app.fund.FundDetailViewModel;
import app.resource.LangManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class FundDetailFragment extends BaseFragment<FragmentFundDetailBinding, FundDetailViewModel> implements View.OnClickListener {

    /**
     * Tooltip shown by onClick beside whichever view has this fragment as its click listener, such
     * as riskText.
     */
    private PopupWindow strategyPopup;
    private int[] popupOffset;
    private PopupWindow toastPopup;
    /**
     * Time in epoch milliseconds when strategyPopup last closed. At 0 the one-second guard in
     * onClick always passes, so the first tap is never blocked.
     */
    private long strategyDismissTime = 0;
    /**
     * Dismiss time of toastPopup, checked by the rateView click handler with the same one-second
     * guard.
     */
    private long toastDismissTime = 0;
    private PopupWindow upToastPopup;
    /**
     * Dismiss time of upToastPopup, checked before the showGuide callback reopens it.
     */
    private long upToastDismissTime = 0;

    // Kline 相关
    private FundUtils fundUtils;
    private int drawRightOffset;
    /**
     * Left padding in pixels, from 15 dp, applied to riskText and rateView when the question icon
     * is drawn on their right.
     */
    private int iconPadding;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_detail;
    }

    @Override
    public int initVariableId() {
        // Variable id under which viewModel is bound into the layout, so layout expressions can
        // read its observable fields.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        drawRightOffset = getResources().getDimensionPixelOffset(R.dimen.fund_draw_right);
        iconPadding = CommUtils.dpToPx(15.0f);

        // 各个弹窗，提示等
        toastPopup = new PopupWindow(View.inflate(getContext(), R.layout.popup_toast, null), CommUtils.dpToPx(200.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) toastPopup.getContentView().findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0716_B45));
        // Outside touch plus a non-null background lets a tap outside the popup close it. That tap
        // fires the dismiss listener below.
        toastPopup.setOutsideTouchable(true);
        toastPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastPopup.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                toastPopup.dismiss();
            }
        });

        // Stamps the close time so the tap that closed the popup by landing on rateView does not
        // reopen it at once.
        toastPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toastDismissTime = System.currentTimeMillis();
            }
        });

        upToastPopup = new PopupWindow(View.inflate(getContext(), R.layout.popup_toast_up, null), CommUtils.dpToPx(200.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) upToastPopup.getContentView().findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.Web_0609_B10));
        // Measures the up-toast content once, before it is ever shown.
        popupOffset = CommUtils.measureView(upToastPopup.getContentView());
        upToastPopup.setOutsideTouchable(true);
        upToastPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        upToastPopup.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                upToastPopup.dismiss();
            }
        });

        upToastPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                upToastDismissTime = System.currentTimeMillis();
            }
        });

        // Unlike the two fixed 200 dp toasts, this popup wraps its content in both directions.
        strategyPopup = new PopupWindow(View.inflate(getContext(), R.layout.popup_toast, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) strategyPopup.getContentView().findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0427_B7));
        strategyPopup.setOutsideTouchable(true);
        strategyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        strategyPopup.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                strategyPopup.dismiss();
            }
        });

        // Kline
        fundUtils = new FundUtils(getContext());
        // Must run before isFund is read below, because the view model derives its flags from
        // these arguments.
        viewModel.initData(getContext(), getArguments());

        strategyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                strategyDismissTime = System.currentTimeMillis();
            }
        });

        // Analytics type is "1" when the view model reports a fund and "0" otherwise.
        Bundle bundle = new Bundle();
        String type = "0";
        if(viewModel.isFund.get()){
            type = "1";
        }
        bundle.putString("type", type);
        TrackUtils.sendEvent("fund_detailpage_view",bundle);
    }

    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // Does nothing until fundItem is loaded, or when its risk level is 3. The strategy label
        // gets a 60 dp right shift and any other view 40 dp. Both are raised 60 dp.
        if(viewModel.fundItem != null && viewModel.fundItem.getRisk_level() != 3){
            // a tap right after the popup was dismissed must not reopen it
            if (System.currentTimeMillis() - strategyDismissTime < 1000) {
                return;
            }
            if (v.getId() == R.id.tv_strategy) {
                strategyPopup.showAsDropDown(v, CommUtils.dpToPx(60.0f), CommUtils.dpToPx(-60.0f));
            } else {
                strategyPopup.showAsDropDown(v, CommUtils.dpToPx(40.0f), CommUtils.dpToPx(-60.0f));
            }
        }
    }

    // K线
    private void updateKlineHighlight(Highlight highlight) {
        // Accepts only indices from 0 to size minus 1. An empty list or a stale index from the
        // chart therefore changes nothing.
        if (highlight.getXIndex() >= 0 && viewModel.klineList.size() > highlight.getXIndex()) {
            // Assumes the chart data holds at least one line data set, with the curve in the
            // first.
            LineDataSet dataSet = (LineDataSet) binding.chart.getData().getLineData().getDataSets().get(0);
            List<Integer> colors = new ArrayList<>();
            int count = dataSet.getEntryCount();
            // Builds one circle color per entry, light blue only at the selected index, so only
            // that point's circle is visible. For example, 5 entries with index 2 give
            // transparent, transparent, blue, transparent, transparent.
            for (int i = 0; i < count; i++) {
                if (i == highlight.getXIndex()) {
                    colors.add(viewModel.lightBlueColor);
                } else {
                    colors.add(viewModel.transparentColor);
                }
            }
            dataSet.setCircleColors(colors);
            // Without this call the chart keeps drawing the old circle colors.
            binding.chart.notifyDataSetChanged();

            FundKlineData.ListBean item = viewModel.klineList.get(highlight.getXIndex());
            viewModel.timeRangeText.set(viewModel.investLabel + fundUtils.formatXLabel("" + item.getCreate_time(), viewModel.timeRangeType.get()));
            // For a non-fund the K-line value is shown as a percent, so 0.0523 becomes 5.23 before
            // it is formatted with 2 digits. A fund shows the raw value with 4 digits.
            if ((viewModel.isFund.get() == false)) {
                viewModel.chartTip.set(viewModel.incomeTitle + DigitalAmountFormatter.formatStringFixed("" + DigitalAmountFormatter.parseDecimal(item.getKLineValue()) * 100.0, 2) + "%");
            } else {
                viewModel.chartTip.set(viewModel.priceTitle + DigitalAmountFormatter.formatStringFixed(item.getKLineValue(), 4));
            }
            // The note is the price's gain over 1 as a percent. A price of 1.08 gives (1.08 − 1) ×
            // 100 = 8.
            viewModel.chartNote.set(viewModel.rateLabel + DigitalAmountFormatter.formatFixedNoGrouping((DigitalAmountFormatter.toFloatOrZero(item.getPrice()) - 1.0f) * 100.0f, 2) + "%");
        }
    }

    @Override
    public void initViewObservable() {
        // Sizes the status-bar spacer to the real status bar height and makes the status bar
        // translucent. This is skipped only when the manufacturer equals, ignoring case, the
        // literal compared here.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) binding.statusBar.getLayoutParams();
            params0.height = CommUtils.getStatusBarHeight();
            binding.statusBar.setLayoutParams(params0);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        binding.actionView.setEnabled(false);
        binding.extraActionView.setEnabled(false);
        // Each new progressOffsetLeft becomes the left margin of firstBlock.
        viewModel.progressOffsetLeft.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.firstBlock.getLayoutParams();
                params.setMargins(viewModel.progressOffsetLeft.get(), 0, 0, 0);
                binding.firstBlock.setLayoutParams(params);
            }
        });

        // One offset moves secondBlock and its detail row together. The detail also keeps a 16 dp
        // top margin.
        viewModel.progressMinOffset.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                ConstraintLayout.LayoutParams secondBlockParams = (ConstraintLayout.LayoutParams) binding.secondBlock.getLayoutParams();
                secondBlockParams.setMargins(viewModel.progressMinOffset.get(), 0, 0, 0);
                binding.secondBlock.setLayoutParams(secondBlockParams);

                ConstraintLayout.LayoutParams detailParams = (ConstraintLayout.LayoutParams) binding.secondBlockDetail.getLayoutParams();
                detailParams.setMargins(viewModel.progressMinOffset.get(), CommUtils.dpToPx(16.0f), 0, 0);
                binding.secondBlockDetail.setLayoutParams(detailParams);

                // timeTagOffset is read when the runnable runs, 200 ms after this callback, not
                // when progressMinOffset changed. The log adds 10 dp, but the margin uses the
                // plain offset.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConstraintLayout.LayoutParams thirdBlockParams = (ConstraintLayout.LayoutParams) binding.thirdBlock.getLayoutParams();
                        thirdBlockParams.setMargins(viewModel.timeTagOffset.get(), 0, 0, 0);
                        KLog.d("test", viewModel.timeTagOffset.get() + CommUtils.dpToPx(10.0f));
                        binding.thirdBlock.setLayoutParams(thirdBlockParams);
                    }
                }, 200);

            }
        });

        viewModel.prodSpotCount.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                int index = 0;
                // Adds one inflated row per prod_spot entry to spotContainer, in list order.
                for (FundDetailData.DetailBean.ProdSpotBean itemData : viewModel.fundDetail.getProd_spot()) {

                    // Index 0 uses icon_spot_1, 1 uses icon_spot_2 and 2 uses icon_spot_3. Index 3
                    // and above fall back to icon_spot_1.
                    int drawableId = R.drawable.icon_spot_1;
                    if (index == 1)
                        drawableId = R.drawable.icon_spot_2;
                    else if (index == 2)
                        drawableId = R.drawable.icon_spot_3;

                    // With a null parent the root's XML layout attributes are not applied. The
                    // container's defaults apply when addView runs.
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_spot, null);
                    TextView tv = item.findViewById(R.id.tv);
                    ImageView iv = item.findViewById(R.id.iv);
                    tv.setText(itemData.getDescript());

                    ImageLoadUtils.loadImageWithResource(itemData.getImg_path(), iv, drawableId);

                    binding.spotContainer.addView(item);
                    index++;
                }
            }
        });

        // Uses the time range current at this point. fundUtils must already exist from initData.
        fundUtils.configureChart(binding.chart, viewModel.timeRangeType.get());

        // Percent mode is on for non-funds, matching the percent tip text in updateKlineHighlight.
        // After drawing, the last point is selected.
        viewModel.klineRefresh.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {

                // 画线
                fundUtils.setPercentMode(!viewModel.isFund.get());
                fundUtils.showLineChart(binding.chart, viewModel.klineList, viewModel.timeRangeType.get());

                // 高亮最后一个点
                int lastIndex = viewModel.klineList.size() - 1;
                Highlight highlight = new Highlight(lastIndex, 1.0f, 1, 0);
                binding.chart.highlightValue(highlight);
                updateKlineHighlight(highlight);
            }
        });

        // Tapping a point routes through updateKlineHighlight. Clearing the selection hides every
        // circle and shows the last point's values.
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                updateKlineHighlight(h);
            }

            public void onNothingSelected() {
                // 选中最后一个点
                int lastIndex = viewModel.klineList.size() - 1;
                // An empty list gives lastIndex -1, which this check rejects.
                if (lastIndex >= 0 && viewModel.klineList.size() > lastIndex) {
                    // Unlike updateKlineHighlight, every circle is made transparent here, so no
                    // point stays marked while the texts show the last point.
                    LineDataSet dataSet = (LineDataSet) binding.chart.getData().getLineData().getDataSets().get(0);
                    List<Integer> colors = new ArrayList<>();
                    int count = dataSet.getEntryCount();
                    for (int i = 0; i < count; i++) {
                        colors.add(viewModel.transparentColor);
                    }
                    dataSet.setCircleColors(colors);
                    binding.chart.notifyDataSetChanged();

                    FundKlineData.ListBean item = viewModel.klineList.get(lastIndex);
                    viewModel.timeRangeText.set(viewModel.investLabel + fundUtils.formatXLabel("" + item.getCreate_time(), viewModel.timeRangeType.get()));
                    if (viewModel.isFund.get() == false) {
                        viewModel.chartTip.set(viewModel.incomeTitle + DigitalAmountFormatter.formatStringFixed("" + DigitalAmountFormatter.parseDecimal(item.getKLineValue()) * 100.0, 2) + "%");
                    } else {
                        viewModel.chartTip.set(viewModel.priceTitle + DigitalAmountFormatter.formatStringFixed(item.getKLineValue(), 4));
                    }
                    viewModel.chartNote.set(viewModel.rateLabel + DigitalAmountFormatter.formatFixedNoGrouping((DigitalAmountFormatter.toFloatOrZero(item.getPrice()) - 1.0f) * 100.0f, 2) + "%");
                }
            }
        });

        // Pull-to-refresh is enabled and load-more is turned off.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change of loadingFlag, whatever its value, ends the refresh animation.
        viewModel.loadingFlag.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        // Runs on every change of the flag, whatever its new value, and loads fundDetail's
        // investor image as a bitmap.
        viewModel.hasInvestorImage.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                Glide.with(getContext())
                        .asBitmap()
                        .addListener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target,
                                                           com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                                int originWidth = resource.getWidth();
                                int originHeight = resource.getHeight();

                                // The two 0.1 factors cancel, so the ratio is the target width
                                // over the image width. On a 1080 px screen at density 3, 60 dp is
                                // 180 px, giving a 900 px target. A 600×400 image gets ratio 1.5
                                // and height 600.
                                float scaleRatio = (float) ((CommUtils.getScreenWidth() - CommUtils.dpToPx(60.0f)) * 0.1) / (float) (originWidth * 0.1);

                                int scaledHeight = (int) (originHeight * scaleRatio);
                                ViewGroup.LayoutParams params = binding.investorImage.getLayoutParams();
                                params.height = scaledHeight;
                                binding.investorImage.setLayoutParams(params);

                                // Returning false lets Glide still place the bitmap into
                                // investorImage after the height is set.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's normal path.
                                return false;
                            }
                        })
                        .load(ImageLoadUtils.resolveUrl(viewModel.fundDetail.getInvestor_img()))
                        .into(binding.investorImage);
            }
        });

        // The minimum and maximum collect texts go straight to the top and bottom text views.
        viewModel.minCollectText.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                binding.topTextView.setText(viewModel.minCollectText.get());
            }
        });

        viewModel.maxCollectText.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                binding.bottomTextView.setText(viewModel.maxCollectText.get());
            }
        });

        // Each HTML section is filled only when its flag is set. The investor name is tied to the
        // image flag.
        viewModel.detailRefresh.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if (viewModel.hasDesc.get()) {
                    binding.fundDesc.setHtml(viewModel.fundDetail.getFund_desc());
                }
                if (viewModel.hasStrategy.get()) {
                    binding.strategyDesc.setHtml(viewModel.fundDetail.getStrategy_desc());
                }
                if (viewModel.hasInvestorImage.get()) {
                    binding.investorDesc.setHtml(viewModel.fundDetail.getInvestor_desc());
                    binding.investorName.setText(viewModel.fundDetail.getInvestor_name());

                }
                if (viewModel.hasOtherDesc.get()) {
                    binding.otherDesc.setHtml(viewModel.fundDetail.getOther_desc());
                }
            }
        });

        viewModel.chartVisible.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.descContainer.getLayoutParams();
                // Expanded wraps the content. Collapsed caps the height at 343 dp. The new
                // params are set back on the view here.
                if (viewModel.chartVisible.get()) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = CommUtils.dpToPx(343.0f);
                }
                binding.descContainer.setLayoutParams(params);
            }
        });

        // Reads fundItem without a null check, so the view model must set it before firing
        // summaryRefresh.
        viewModel.summaryRefresh.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                FundListData.ListBean b = viewModel.fundItem;

                // Gives riskText the question icon and routes its taps to onClick, which opens
                // strategyPopup.
                if (b.getRisk_level() != 3) {
                    TextView tv = binding.riskText;
                    if (b.getRisk_level() == 3) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tv.setPadding(0, 0, 0, 0);
                    } else if (b.getFourth() == 1 && b.isApi()) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                        tv.setPadding(iconPadding, 0, 0, 0);
                        binding.riskText.setOnClickListener(FundDetailFragment.this);
                    } else {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                        tv.setPadding(iconPadding, 0, 0, 0);
                        binding.riskText.setOnClickListener(FundDetailFragment.this);
                    }
                }
                // When ratePos is 0, rateView gets the icon and a handler that opens toastPopup 35
                // dp right and 80 dp above the view. It uses the same one-second guard after a
                // dismissal.
                if (b.getRatePos() == 0) {
                    TextView tv = binding.rateView;
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                    tv.setPadding(iconPadding, 0, 0, 0);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FTAutoTrack.trackViewOnClick(v);
                            if (System.currentTimeMillis() - toastDismissTime < 1000) {
                                return;
                            }
                            int slarFee = CommUtils.dpToPx(35.0f);
                            int dip = CommUtils.dpToPx(-80.0f);
                            toastPopup.showAsDropDown(binding.rateView, slarFee, dip);
                        }
                    });
                }
            }
        });

        viewModel.showGuide.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if (System.currentTimeMillis() - upToastDismissTime < 1000) {
                    return;
                }
                // The x offset is the anchor's width minus 165 dp. For a 1000 px anchor at density
                // 3 that is 1000 − 495 = 505 px.
                upToastPopup.showAsDropDown(binding.popupAnchor, binding.popupAnchor.getWidth() - CommUtils.dpToPx(165.0f), 0);
            }
        });

        // Observed with the fragment as lifecycle owner. Any emitted string opens the invite
        // screen, and its value is ignored.
        viewModel.messageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openInviteFriends(getContext());
            }
        });

        // Called last, so every callback above is registered before the data it triggers can
        // arrive.
        viewModel.reloadDetail();
    }

}
