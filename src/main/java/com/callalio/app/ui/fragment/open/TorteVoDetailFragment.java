/*
 * A fund detail page. initData builds three tip popups and creates fundUtils, then loads the view
 * model from the fragment arguments. initViewObservable uses fundUtils, so it needs initData to
 * have run first. It then hooks view-model observables to the bound views, sets up a line chart
 * whose selected point drives the time, value and change labels, and ends by calling
 * refreshDetail. The chart callbacks and showHighlightInfo share viewModel.klineList. The three
 * dismiss timestamps are shared between each popup's dismiss listener and the handlers that open
 * it, so a popup does not reopen right after it closes.
 */
package com.callalio.app.ui.fragment.open;

import app.databinding.KlineDetailBinding;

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
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.fragment.fund.FundUtils;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.tortevo.TorteVoDetailViewModel;

import app.databinding.ChartDetailBinding3;
import com.callalio.app.Utils.NumberUtils;

/**
 * Also serves as the click listener for tvTip or tvTipOther, whichever fundInfoChanged wires up.
 * Both open tipPopup.
 */
public class TorteVoDetailFragment extends BaseFragment<KlineDetailBinding, TorteVoDetailViewModel> implements View.OnClickListener {


    /**
     * Created in initData. It configures the chart, draws kline data into it and formats x-axis
     * labels.
     */
    private FundUtils fundUtils;
    /**
     * Pixel padding between a label and its question-mark drawable, read from a dimension resource
     * in initData.
     */
    private int drawRightOffset;
    private PopupWindow tipPopup;
    private PopupWindow upTipPopup;
    private PopupWindow questionTipPopup;
    /**
     * Times of the last dismissal in milliseconds, starting at 0. Each is compared with the
     * current time so that taps within 1000 ms of a dismissal are ignored.
     */
    private long lastTipDismissTime = 0;
    private long questionTipDismissTime = 0;
    private long upTipDismissTime = 0;

    /**
     * Positive change gives colorUpRed, exactly zero gives colorLightBlue, and anything else gives
     * colorBgGreen. NaN also gets colorBgGreen, because both comparisons are false.
     */
    private int getChangeColor(double change) {
        if (change > 0) {
            return viewModel.colorUpRed;
        } else if (change == 0) {
            return viewModel.colorLightBlue;
        }
        return viewModel.colorBgGreen;

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout resource id handed back to BaseFragment as this page's content layout.
        return R.layout.fragment_open_fund_detail;
    }


    @Override
    public void initData() {
        drawRightOffset = getResources().getDimensionPixelOffset(R.dimen.fund_draw_right);
        View popupToastView = View.inflate(getContext(), R.layout.popup_toast, null);
        // Fixed at 200dp wide and wrapping its height, unlike tipPopup, which wraps both
        // dimensions.
        questionTipPopup = new PopupWindow(popupToastView, CommUtils.dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = popupToastView.findViewById(R.id.tv_info);
        textView.setText(LangManager.getString2(R.string.App_0716_B45));
        // Outside touches are allowed and a transparent background is set, so the popup can close
        // when the user taps elsewhere.
        questionTipPopup.setOutsideTouchable(true);
        questionTipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap on the bubble itself closes it. The click is logged to tracking first.
        popupToastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                questionTipPopup.dismiss();
            }

        });
        // Saves the close time so the tvQuestion handler can skip the tap that closed this popup.
        questionTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                questionTipDismissTime = System.currentTimeMillis();

            }

        });
        // Same shape as questionTipPopup but built from the popup_toast_up layout. It is shown
        // only from the upTipEvent callback.
        View popupToastUpView = View.inflate(getContext(), R.layout.popup_toast_up, null);
        upTipPopup = new PopupWindow(popupToastUpView, CommUtils.dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textUpView = popupToastUpView.findViewById(R.id.tv_info);
        textUpView.setText(LangManager.getString2(R.string.Web_0609_B10));
        upTipPopup.setOutsideTouchable(true);
        upTipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupToastUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                upTipPopup.dismiss();
            }

        });
        upTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Read by the upTipEvent callback to debounce reopening.
                upTipDismissTime = System.currentTimeMillis();
            }

        });


        View popupView = View.inflate(getContext(), R.layout.popup_toast, null);
        // Wraps both dimensions, so its size follows the text.
        tipPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textViewS = popupView.findViewById(R.id.tv_info);
        textViewS.setText(LangManager.getString2(R.string.App_0427_B7));
        tipPopup.setOutsideTouchable(true);
        tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                tipPopup.dismiss();
            }
        });
        // Needs a context. It must exist before initViewObservable calls configureChart.
        fundUtils = new FundUtils(getContext());
        // initData must run before showFlag is read for the page-view event below.
        viewModel.initData(getContext(),getArguments());
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Read by onClick to ignore a tap within 1000 ms of closing.
                lastTipDismissTime = System.currentTimeMillis();

            }

        });
        Bundle bundle = new Bundle();
        // The page-view event reports type "1" when showFlag is true and "0" otherwise.
        bundle.putString("type", viewModel.showFlag.get() ? "1" : "0");
        FirebaseTracker.sendEvent("fund_detailpage_view", bundle);
    }

    @Override
    public int initVariableId() {
        // Data-binding variable id under which the view model is bound to the layout.
        return BR.viewModel;
    }


    @Override
    public void initViewObservable() {
        // The status-bar spacer is sized and the translucent status bar applied unless the
        // manufacturer matches this literal, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.statusBar.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.statusBar.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }
        // The action button starts disabled.
        binding.btnAction.setEnabled(false);
        viewModel.prodSpotCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // rowIndex picks the drawable passed to loadImage with each spot's image path. Row
                // 1 gets icon_spot_2, row 2 gets icon_spot_3, and row 0 and every row from 3 on
                // get icon_spot_1. Four spots give 1, 2, 3, 1.
                int rowIndex = 0;
                for (final FundDetailData.DetailBean.ProdSpotBean data : viewModel.fundDetail.getProd_spot()) {
                    int imgId = 0;
                    if (rowIndex == 1) {
                        imgId = R.drawable.icon_spot_2;
                    } else if (rowIndex == 2) {
                        imgId = R.drawable.icon_spot_3;
                    } else {
                        imgId = R.drawable.icon_spot_1;
                    }
                    final View spotView = LayoutInflater.from(getContext()).inflate(R.layout.item_spot, null);
                    final TextView textView = spotView.findViewById(R.id.tv);
                    final ImageView iv = spotView.findViewById(R.id.iv);
                    textView.setText(data.getDescript());
                    ImageUtils.loadImage(data.getImg_path(), iv, imgId);
                    // Spots are appended to llSpot in list order.
                    binding.llSpot.addView(spotView);
                    rowIndex++;
                }
            }
        });
        // Configured once, with whichever tab is selected at this moment.
        fundUtils.configureChart(binding.chart, viewModel.selectedTab.get());
        viewModel.klineChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Percent mode is on exactly when showFlag is false.
                fundUtils.setPercentMode(!viewModel.showFlag.get());
                fundUtils.showLineChart(binding.chart, viewModel.klineList, viewModel.selectedTab.get());
                // Highlight the latest point once new data arrives
                Highlight highlight = new Highlight(viewModel.klineList.size() - 1, 1.0f, 1, 0);
                // showHighlightInfo is called directly so the point colours and labels match the
                // new highlight. With an empty list the index is -1, and showHighlightInfo ignores
                // it.
                binding.chart.highlightValue(highlight);
                showHighlightInfo(highlight);


            }
        });
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // A user selection goes through the same path as the automatic highlight of the
                // latest point.
                showHighlightInfo(h);

            }

            @Override
            public void onNothingSelected() {

                // With no selection, all circles go back to colorTransparent and the labels show the
                // latest kline point.
                int xIndex = viewModel.klineList.size() - 1;

                // With an empty klineList, nothing is recoloured and the labels keep their current
                // text.
                if (xIndex >= 0) {
                    LineDataSet set = (LineDataSet) binding.chart.getData().getLineData()
                            .getDataSets().get(0);
                    List<Integer> list = new ArrayList<>();

                    // One colour per entry in the chart's first data set, so every circle is
                    // hidden.
                    for (int i = 0, count = set.getEntryCount(); i < count; i++) {
                        list.add(viewModel.colorTransparent);
                    }
                    set.setCircleColors(list);
                    binding.chart.notifyDataSetChanged();

                    FundKlineData.ListBean data = viewModel.klineList.get(xIndex);
                    viewModel.selectTime.set(viewModel.prefixProfit + fundUtils.formatXLabel("" + data.getCreate_time(), viewModel.selectedTab.get()));
                    // When showFlag is false, the kline value is parsed, multiplied by 100 and
                    // shown to 2 places after prefixTerm with a % sign: 0.0523 becomes about 5.23,
                    // shown as 5.23%. Otherwise the raw kline value is shown to 4 places after
                    // prefixFee.
                    if (!viewModel.showFlag.get()) {
                        viewModel.selectValue.set(viewModel.prefixTerm + NumberUtils.formatScale("" + DigitalAmountFormatter.parseDecimal(data.getKLineValue()) * 100, 2 ) + "%");
                    } else {
                        viewModel.selectValue.set(viewModel.prefixFee + NumberUtils.formatScale(data.getKLineValue(), 4));
                    }
                    viewModel.selectChange.set(viewModel.labelTag + NumberUtils.formatPercent(data.getDaily_up_down()));
                    // The text colour follows the sign of the daily change, using the same parsed
                    // value.
                    binding.tvChange.setTextColor(getChangeColor(DigitalAmountFormatter.parseDecimal(data.getDaily_up_down())));
                }
            }
        });
        // Pull-to-refresh only. Load-more is turned off.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        viewModel.loadingDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Any change to loadingDetail, to either value, ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.showInvestor.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Loaded as a Bitmap so the real pixel width and height are known before the view
                // is sized.
                Glide.with(getContext()).asBitmap()
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves Glide's normal failure handling in place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // Scale the image height to fit the screen width minus 60dp of margins
                                int scaleHeight = (int) (height * ((float) ((CommUtils.getScreenWidth() - CommUtils.dp2px(60)) * 0.1) / (float) (width * 0.1)));
                                ViewGroup.LayoutParams lp = binding.ivInvestor.getLayoutParams();
                                lp.height = scaleHeight;
                                binding.ivInvestor.setLayoutParams(lp);
                                // Returning false lets Glide still put the bitmap into ivInvestor
                                // after the height is set.
                                return false;
                            }
                        })
                        .load(ImageUtils.getImageUrl(viewModel.fundDetail.getInvestor_img())).into(binding.ivInvestor);
            }
        });
        viewModel.detailLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Each section's HTML is filled only when its show flag is set at the moment
                // detailLoaded changes.
                if (viewModel.showDesc.get()) {
                    binding.tvFundDesc.setHtml(viewModel.fundDetail.getFund_desc());
                }
                if (viewModel.showStrategy.get()) {
                    binding.tvStrategyDesc.setHtml( viewModel.fundDetail.getStrategy_desc());
                }
                if (viewModel.showInvestor.get()) {
                    binding.tvInvestorDesc.setHtml( viewModel.fundDetail.getInvestor_desc());
                    binding.tvInvestorName.setText( viewModel.fundDetail.getInvestor_name());
                }
                if (viewModel.showOther.get()) {
                    binding.tvOtherDesc.setHtml( viewModel.fundDetail.getOther_desc());
                }
            }
        });
        viewModel.showMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.clContent.getLayoutParams();
                // Expanded, the content wraps its height. Collapsed, it is clipped to 343dp.
                if (viewModel.showMore.get()) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.height = CommUtils.dp2px(343);
                }
                binding.clContent.setLayoutParams(lp);
            }
        });

        viewModel.fundInfoChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {

                // In open mode (isManageFundType), tvQuestion gets its own popup and tvTip opens tipPopup through
                // onClick. Otherwise only tvTipOther opens tipPopup.
                if (viewModel.isManageFundType) {
                    final TextView textViewF = binding.tvQuestion;
                    textViewF.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                    textViewF.setCompoundDrawablePadding(drawRightOffset);
                    textViewF.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FTAutoTrack.trackViewOnClick(v);
                            // Ignore taps right after the popup was dismissed
                            if (System.currentTimeMillis()- questionTipDismissTime < 1000) {
                                return;
                            }
                            // Dropped below tvQuestion, shifted 60dp right and 90dp up.
                            questionTipPopup.showAsDropDown( binding.tvQuestion, CommUtils.dp2px(60), CommUtils.dp2px(-90));
                        }
                    });
                    binding.tvTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                    binding.tvTip.setCompoundDrawablePadding(drawRightOffset);
                    // tvTip routes to onClick, which opens tipPopup.
                    binding.tvTip.setOnClickListener(TorteVoDetailFragment.this);
                } else {
                    final TextView textViewF = binding.tvTipOther;
                    textViewF.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                    textViewF.setCompoundDrawablePadding(drawRightOffset);
                    // Outside open mode, tvTipOther is the only trigger for tipPopup.
                    textViewF.setOnClickListener(TorteVoDetailFragment.this);
                }


            }
        });
        viewModel.upTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A change within 1000 ms of the last close is ignored, so it does not reopen the
                // popup straight away.
                if (System.currentTimeMillis()- upTipDismissTime < 1000) {
                    return;
                }
              // Anchored below vUpAnchor, shifted 50dp to the right.
              upTipPopup.showAsDropDown( binding.vUpAnchor, CommUtils.dp2px(50), 0);
            }
        });

        // Observed with this fragment as lifecycle owner. Whatever the message says, any emitted
        // value opens the invite-friends flow.
        viewModel.messageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                viewModel.openInviteFriends(getContext());
            }
        });
        // refreshDetail is called last, after every callback above is registered, so updates it
        // triggers are not missed.
        viewModel.refreshDetail();
    }

    private void showHighlightInfo(Highlight h) {
        // The index must be a valid position in klineList. Otherwise nothing is recoloured and the
        // labels stay unchanged.
        if (h.getXIndex() >= 0 && viewModel.klineList.size() > h.getXIndex()) {
            LineDataSet set = (LineDataSet) binding.chart.getData().getLineData()
                    .getDataSets().get(0);
            List<Integer> list = new ArrayList<>();
            int xIndex = h.getXIndex();
            // The colour list is sized to the chart data set's entry count, not to klineList.
            for (int i = 0, count = set.getEntryCount(); i < count; i++) {
                // The selected point is drawn in colorLightBlue. Every other point is drawn in
                // colorTransparent.
                if (i == xIndex) {
                    list.add(viewModel.colorLightBlue);
                } else {
                    list.add(viewModel.colorTransparent);
                }
            }
            // Circles are turned on at radius 2. Only the selected one is visible, because every
            // other circle is transparent.
            set.setCircleRadius(2f);
            set.setDrawCircles(true);
            set.setCircleColors(list);
            binding.chart.notifyDataSetChanged();

            FundKlineData.ListBean data = viewModel.klineList.get(xIndex);

            viewModel.selectTime.set(viewModel.prefixProfit + fundUtils.formatXLabel("" + data.getCreate_time(), viewModel.selectedTab.get()));
            // Unlike onNothingSelected, the value label always uses getPrice with prefixFee and 4
            // places, whatever showFlag is.
            viewModel.selectValue.set(viewModel.prefixFee + NumberUtils.formatScale(data.getPrice(), 4));
            viewModel.selectChange.set(viewModel.labelTag + NumberUtils.formatPercent(data.getDaily_up_down()));
            // The change colour comes from the selected point's daily change, through
            // getChangeColor.
            binding.tvChange.setTextColor(getChangeColor(DigitalAmountFormatter.parseDecimal(data.getDaily_up_down())));
        }
    }

    @Override
    public void onClick(View arg0) {
        FTAutoTrack.trackViewOnClick(arg0);
        // Nothing opens until fundDetail is set. A tap within 1000 ms of the last dismissal is
        // ignored, so the tap that closes the popup does not reopen it.
        if (viewModel.fundDetail != null) {
            if (System.currentTimeMillis() - lastTipDismissTime < 1000) return;
            // Dropped below whichever view was tapped, shifted 60dp right and 60dp up.
            tipPopup.showAsDropDown(arg0, CommUtils.dp2px(60),CommUtils.dp2px(-60));
        }
    }


}
