/*
 * Runs the transfer-in screen: it checks each typed amount against limits held in
 * FinanceInvestViewModel and draws an animated bar chart of rates per day range. initData reads
 * the currency from the fragment arguments, installs the amount watcher and then calls
 * viewModel.init with that currency. initViewObservable subscribes to two view-model properties. A
 * change to flag rebuilds the chart from viewModel.listDTO, and a change to img reloads the logo.
 * Both callbacks hop onto the UI thread before touching views. The watcher and the chart share no
 * state; they only read view-model fields.
 */
package com.callalio.app.ui.fragment.finance;

import app.databinding.FragmentFinanceTransferInBinding;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AmountInputWatcher;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.finance.FinanceCurrencyData;

import app.databinding.AssetTransferBinding;
import app.finance.FinanceInvestViewModel;
import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import util.DensityUtils;

public class FinanceTransferInFragment   extends BaseFragment<FragmentFinanceTransferInBinding, FinanceInvestViewModel> {
    public AmountInputWatcher textWatcher;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return R.layout.fragment_finance_transfer_in;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {

        Bundle bundle = this.getArguments();
        // Expects the arguments to carry the key bundle_curreny; the value is only used by the
        // viewModel.init call at the end of this method.
        String curreny = bundle.getString("bundle_curreny");
        // The refresh layout serves only as a container here, so pull-to-refresh, load-more and
        // auto load-more are all switched off.
        binding.refreshLayout.setAutoLoadMore(false);
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(false);
        textWatcher=new AmountInputWatcher(binding.etAmount, 8){
            @Override
            public void afterTextChanged(Editable editable) {
                // The base watcher's own handling of the text runs first, and the limit checks
                // below then read the resulting text back from etAmount.
                super.afterTextChanged(editable);
                try {
                    String temp = binding.etAmount.getText().toString();
                    // Clearing the field resets allow and input_hint, so a hint left over from an
                    // earlier invalid amount disappears.
                    if (TextUtils.isEmpty(temp)) {
                        viewModel.allow.set(false);
                        viewModel.input_hint.set("");
                    } else {
                        double count = DigitalAmountFormatter.parseDecimal(temp);
                        // The minimum check runs before the available check, so when both fail
                        // only the minimum hint shows. Example: min_value 100, user_current_hold
                        // 30 and a typed 50 give 80 < 100, so the minimum hint is shown.
                        if (viewModel.min_value > viewModel.user_current_hold + count) {
                            viewModel.input_hint.set(LangManager.getFormattedString(R.string.Operation_0317_B27,viewModel.min_value));
                            viewModel.allow.set(true);
                        } else if (viewModel.available_all < count) {
                            viewModel.input_hint.set(LangManager.getFormattedString(R.string.Operation_0317_B14,viewModel.available_all));
                            viewModel.allow.set(true);
                        } else {
                            viewModel.allow.set(false);
                            viewModel.input_hint.set("");
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        binding.etAmount.addTextChangedListener(textWatcher);
    viewModel.init(this.getContext(),curreny);
    }

    @Override
    public void initViewObservable() {
        viewModel.flag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable dataBind, int propertyId) {
                // A null activity means the fragment is detached, and the update is dropped.
                if (getActivity() != null) {
                    // Property callbacks may fire off the main thread, so the chart rebuild is
                    // posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderTimeAddRates(viewModel.listDTO.getTimeAddRateList());

                        }
                    });
                }
            }
        });
        viewModel.img.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable dataBind, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.loadCircleImage(viewModel.img.get(),binding.ivLogo);

                        }
                    });
                }
            }
        });


    }



    /**
     * Maps a bar index to its background. Indices 0 to 10 select bar_1 to bar_11 (for example, 3
     * selects bar_4). Any other index, including 11 or above, keeps the initial bar_1.
     */
    private int getBarBackground(int position) {
        int resid = R.drawable.bg_item_finance_transfer_in_bar_1;
        switch (position) {
            case 0:
                resid = R.drawable.bg_item_finance_transfer_in_bar_1;
                break;
            case 1:
                resid = R.drawable.bg_item_finance_transfer_in_bar_2;
                break;
            case 2:
                resid = R.drawable.bg_item_finance_transfer_in_bar_3;
                break;
            case 3:
                resid = R.drawable.bg_item_finance_transfer_in_bar_4;
                break;
            case 4:
                resid = R.drawable.bg_item_finance_transfer_in_bar_5;
                break;
            case 5:
                resid = R.drawable.bg_item_finance_transfer_in_bar_6;
                break;
            case 6:
                resid = R.drawable.bg_item_finance_transfer_in_bar_7;
                break;
            case 7:
                resid = R.drawable.bg_item_finance_transfer_in_bar_8;
                break;
            case 8:
                resid = R.drawable.bg_item_finance_transfer_in_bar_9;
                break;
            case 9:
                resid = R.drawable.bg_item_finance_transfer_in_bar_10;
                break;
            case 10:
                resid = R.drawable.bg_item_finance_transfer_in_bar_11;
                break;
            default:

                break;
        }
        return resid;
    }

    /**
     * Builds one bar view and one day-range label for each rate, then appends a day-unit view to
     * each container. Both containers therefore end with rates.size() + 1 children, or one child
     * each when rates is null.
     */
    private void renderTimeAddRates(List<FinanceCurrencyData.ListDTO.TimeAddRateListDTO> rates) {
        if (rates != null && !rates.isEmpty()) {

        }

        //柱状图
        binding.barContainer.removeAllViews();
        //天数
        binding.dayContainer.removeAllViews();

        // Full scale for a bar: a rate of 1.0 would be 1000dp tall, converted to pixels.
        final int MAX = DensityUtils.dp2px(1000.0F);
        List<View> viewList = new ArrayList<>();
        List<View> textViewList = new ArrayList<>();
        // A null list draws no bars, only the trailing day-unit views.
        for (int i = 0; rates != null && i < rates.size(); i++) {
            FinanceCurrencyData.ListDTO.TimeAddRateListDTO item = rates.get(i);

            View barView = LayoutInflater.from(getActivity()).inflate(R.layout.item_finance_transfer_in_bar, binding.barContainer, false);
            TextView rate = barView.findViewById(R.id.tv_item_bar_rate);
            rate.setText(DigitalAmountFormatter.formatSignedPercent(item.getAllInRate()));
            final TextView bg = barView.findViewById(R.id.tv_item_bar_bg);
            bg.setBackgroundResource(getBarBackground(i));

            int[] data = new int[2];
            data[0] = 0;
            // The rate string is parsed as a fraction of MAX and truncated to int. Example: "0.05"
            // gives 5% of MAX, about 50dp. A non-numeric rate throws here.
            data[1] = (int) (MAX * Double.parseDouble(item.getAllInRate()));
            // Each bar grows from height 0 to its target over one second.
            final ValueAnimator anim = ValueAnimator.ofInt(data);
            anim.setTarget(bg);
            anim.setDuration(1000);
            anim.setRepeatMode(ValueAnimator.RESTART);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int rate = (int) animation.getAnimatedValue();
                    // The layout params are changed in place each frame, and requestLayout is
                    // needed for the new height to be applied.
                    bg.getLayoutParams().height = rate;

                    bg.requestLayout();
                }
            });

            viewList.add(barView);

            View textView = LayoutInflater.from(getActivity()).inflate(R.layout.item_finance_transfer_in_text, binding.dayContainer, false);
            String t = "";
            // A dayEnd of "0" marks an open-ended range. Example: start 30 and end 0 give "30+",
            // while start 7 and end 30 give "7~30".
            if (TextUtils.equals(item.getDayEnd(), "0")) {
                t = item.getDayStart() + "+";
            } else {
                t = item.getDayStart() + "~" + item.getDayEnd();
            }
            TextView tv_time = textView.findViewById(R.id.tv_time);
            tv_time.setText(t);

            textViewList.add(textView);
        }
        //添加天
        View bar = LayoutInflater.from(getActivity()).inflate(R.layout.item_finance_transfer_in_day, binding.barContainer, false);
        ((TextView) bar.findViewById(R.id.tv_day)).setText("("+LangManager.getString2(R.string.Web_Simulation_A7)+")");
        // INVISIBLE, unlike GONE, keeps the view's space, so the bar row carries a spacer that
        // matches the visible day-unit label in dayContainer.
        bar.findViewById(R.id.tv_day).setVisibility(View.INVISIBLE);
        viewList.add(bar);

        View text = LayoutInflater.from(getActivity()).inflate(R.layout.item_finance_transfer_in_day, binding.dayContainer, false);
        ((TextView) text.findViewById(R.id.tv_day)).setText("("+LangManager.getString2(R.string.Web_Simulation_A7)+")");
        textViewList.add(text);

        // Clearing again before adding makes every render replace the previous chart instead of
        // appending to it.
        binding.barContainer.removeAllViews();
        for (View view : viewList) {
            binding.barContainer.addView(view);
        }
        binding.barContainer.requestLayout();

        binding.dayContainer.removeAllViews();
        for (View view : textViewList) {
            binding.dayContainer.addView(view);
        }
        binding.dayContainer.requestLayout();
    }


}
