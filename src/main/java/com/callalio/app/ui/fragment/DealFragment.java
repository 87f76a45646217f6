/*
 * Drives a trade entry screen with price, amount and total fields, a percentage slider and lists
 * of buy orders, sell orders and recent trades, all backed by DealViewModel. Each field's
 * TextWatcher is attached only while that field has focus. It trims or caps the typed value and
 * then calls viewModel.applySlider with a source code: 0 for price, 1 for amount, 2 for total and
 * 3 for the slider. initData must run before initViewObservable, because it sets pricePrecision
 * and the adapters take that value when they are built. View-model observables and LiveData then
 * drive adapter refreshes, the fee tip, pull-to-refresh completion, caret placement and two
 * actions.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.DelegateTranAdapter;
import com.callalio.app.ui.adapter.LastAdapter;
import com.callalio.app.ui.vm.transaction.DealViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.xw.repo.BubbleSeekBar;

import me.goldze.mvvmhabit.base.BaseFragment;

import databinding.FragmentDealBinding;

public class DealFragment extends BaseFragment<FragmentDealBinding, DealViewModel> {


    /**
     * Copied into viewModel.side by initData. A value of 1 colors the slider red and any other
     * value green, and a user slider move sets limitOrder to tradeSide != 0.
     */
    public int tradeSide;
    private DelegateTranAdapter buyAdapter;
    private DelegateTranAdapter sellAdapter;
    private LastAdapter lastAdapter;
    private MarketEntity market;
    public boolean resumed = false;
    /**
     * Decimals handed to the three adapters. initData sets it from the pair limit or falls back to
     * 8, and it stays 0 when market is null.
     */
    private int pricePrecision;

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Caps the amount only when a positive maxAmount exists. With maxAmount 5 and input 7,
            // the amount becomes 5 formatted to amountPrecision and the caret moves to the end; a
            // maxAmount of 0 or less turns the cap off.
            if (AppUtils.toDouble(s.toString()) > viewModel.maxAmount && viewModel.maxAmount > 0) {
                double amount = viewModel.maxAmount;
                viewModel.amount.set(AppUtils.formatNumber(amount, viewModel.amountPrecision));
                binding.etAmount.setSelection(binding.etAmount.length());
            } else {
                limitDecimals(s, viewModel.amountPrecision, binding.etAmount);
            }
            // Runs after either branch, so every amount edit recomputes the linked values with
            // source code 1.
            viewModel.applySlider(1);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            limitDecimals(s, viewModel.pricePrecision, binding.etPrice);
            viewModel.applySlider(0);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the valuation once the price text is final, after any trimming done in
            // onTextChanged.
            viewModel.updateValuation();
        }
    };

    public TextWatcher totalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unlike the amount cap, this one has no positive guard. Input above calcSellValue is
            // replaced by that value even when it is 0.
            double sellMax = viewModel.calcSellValue();
            if (AppUtils.toDouble(s.toString()) > sellMax) {
                viewModel.total.set(AppUtils.formatNumber(sellMax, viewModel.pricePrecision));
                binding.etTotal.setSelection(binding.etTotal.length());
            } else {
                limitDecimals(s, viewModel.pricePrecision, binding.etTotal);
            }
            viewModel.applySlider(2);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Watchers are added on focus gain and removed on focus loss, so only edits in the focused
     * field run them. Text set into an unfocused field does not start another round of capping and
     * slider updates.
     */
    private void bindFocusListeners() {
        binding.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.etPrice.addTextChangedListener(priceWatcher);
                } else {
                    binding.etPrice.removeTextChangedListener(priceWatcher);
                }
            }
        });
        binding.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.etAmount.addTextChangedListener(amountWatcher);
                    // Clears an amount that reads as zero when the field gains focus, so new
                    // typing does not append to the shown zero.
                    if (AppUtils.toDouble(viewModel.amount.get()) == 0) {
                        binding.etAmount.setText("");
                    }
                } else {
                    binding.etAmount.removeTextChangedListener(amountWatcher);
                }
            }
        });
        binding.etTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.etTotal.addTextChangedListener(totalWatcher);
                } else {
                    binding.etTotal.removeTextChangedListener(totalWatcher);
                }
            }
        });
        binding.seekBar.setOnProgressChangedListener(seekBarListener);
    }

    public BubbleSeekBar.OnProgressChangedListener seekBarListener = new BubbleSeekBar.OnProgressChangedListener() {
        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            viewModel.progressText.set(progress + "%");
            viewModel.progress.set(progress);
            // Progress text and value are updated for every final progress, but only a user drag
            // changes the form.
            if (fromUser) {
                viewModel.limitOrder = tradeSide != 0;
                viewModel.updateTypeVisibility();
                // Moves focus to the slider and drops the active watcher before applySlider(3)
                // runs, so text written by that call is not capped or trimmed again as typed
                // input. Total is checked first, and at most one field is handled.
                if (binding.etTotal.hasFocus()) {
                    binding.etTotal.clearFocus();
                    binding.seekBar.requestFocus();
                    binding.etTotal.removeTextChangedListener(totalWatcher);
                } else if (binding.etAmount.hasFocus()) {
                    binding.etAmount.clearFocus();
                    binding.seekBar.requestFocus();
                    binding.etAmount.removeTextChangedListener(amountWatcher);
                }
                viewModel.applySlider(3);
            }
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

        }

        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

        }
    };

    // Cuts the input to the allowed number of decimals and normalizes leading "." and "0"
    private void limitDecimals(CharSequence s, int decimals, EditText view) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. For "1.23456" with decimals 2, 7 - 1 - 1 = 5 > 2,
            // so the text is cut at index 1 + 2 + 1 = 4, giving "1.23". setText re-enters the
            // attached watcher with the shorter text, which then passes this check.
            if (s.length() - 1 - s.toString().indexOf(".") > decimals) {
                s = s.toString()
                        .subSequence(0,
                                s.toString().indexOf(".") + decimals + 1);
                view.setText("" + s);
                view.setSelection(view.length());
            }
        }

        // A lone "." becomes "0.", and the caret moves to the end.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            view.setText("" + s);
            view.setSelection(view.length());
        }

        // A leading 0 followed by anything but a dot, such as "05", resets the field to its first
        // character, "0".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                view.setText("" + s.subSequence(0, 1));
                view.setSelection(view.length());
            }
        }
    }

    /**
     * Shows or hides the fee tip and builds its text from two localized parts, the second colored
     * with the theme's text_blue attribute. When AppConfig.dftFeeEnabled is false, the first
     * message is always shown. Otherwise the second message is shown only when dftEnough is false,
     * a market is set and its currency mark is not "DFT". Called at setup and on each refreshFlag
     * change.
     */
    public void updateFeeTip() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!AppConfig.dftFeeEnabled) {
            viewModel.showFeeTip.set(true);
            SpannableString second = new SpannableString(AppUtils.getLocalized("App_TradeLimitPrice_DftForFeeInfo2"));
            second.setSpan(new ForegroundColorSpan(AppUtils.getAttrColor(getContext(), R.attr.text_blue)), 0, second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(AppUtils.getLocalized("App_TradeLimitPrice_DftForFeeInfo1")).append(second);
            binding.tvFeeTip.setText(builder);
        } else {
            if (AppConfig.dftEnough || market == null || "DFT".equals(market.getCurrency_mark())) {
                viewModel.showFeeTip.set(false);
            } else {
                viewModel.showFeeTip.set(true);
                SpannableString second = new SpannableString(AppUtils.getLocalized("App_TradeLimitPriceCopy_DftNotEnoughInfo2"));
                second.setSpan(new ForegroundColorSpan(AppUtils.getAttrColor(getContext(), R.attr.text_blue)), 0, second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(AppUtils.getLocalized("App_TradeLimitPriceCopy_DftNotEnoughInfo1")).append(second);
                binding.tvFeeTip.setText(builder);
            }
        }
    }

    @Override
    public void initData() {
        // Sets market and side on the view model before initMarket runs.
        viewModel.market.set(market);
        viewModel.side = tradeSide;
        viewModel.initMarket(getContext());
        if (market != null) {
            PairLimitEntity t = AppUtils.getPairLimit(market.getPair_trade());
            if (t != null) {
                pricePrecision = t.getPricePrecision();
            } else {
                // Pairs without a stored limit fall back to 8 price decimals.
                pricePrecision = 8;
            }
        }
    }

    /**
     * Installs a layout manager that refuses vertical scrolling and turns off nested scrolling, so
     * the lists never scroll on their own. The lists are also made non-focusable.
     */
    private void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void initViewObservable() {
        updateFeeTip();
        binding.rvBuy.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvSell.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvLast.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapters capture pricePrecision when they are built, so initData must already have set it
        // before initViewObservable runs.
        buyAdapter = new DelegateTranAdapter(getActivity(), viewModel.buyOrders, 2, pricePrecision);
        binding.rvBuy.setAdapter(buyAdapter);
        sellAdapter = new DelegateTranAdapter(getActivity(), viewModel.sellOrders, 1, pricePrecision);
        binding.rvSell.setAdapter(sellAdapter);
        lastAdapter = new LastAdapter(getActivity(), viewModel.lastTrades, pricePrecision);
        binding.rvLast.setAdapter(lastAdapter);
        // Tapping a row selects that order. The second argument tells whether the tapped child was
        // the price cell.
        buyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectOrder((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price);
            }
        });
        sellAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectOrder((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price);
            }
        });
        bindFocusListeners();
        // Sell side (1) uses the red trend color and every other side uses green, for both the
        // track and the thumb.
        int greenColor = AppUtils.getTrendColor(getActivity(), true, 1);
        int redColor = AppUtils.getTrendColor(getActivity(), false, 1);
        if (1 == tradeSide) {
            binding.seekBar.setSecondTrackColor(redColor);
            binding.seekBar.setThumbColor(redColor);
        } else {
            binding.seekBar.setSecondTrackColor(greenColor);
            binding.seekBar.setThumbColor(greenColor);
        }
        // Runs after the adapters are set and replaces the MyLinearLayoutManager instances set
        // above with non-scrolling managers.
        setupRecycler(binding.rvBuy);
        setupRecycler(binding.rvSell);
        setupRecycler(binding.rvLast);

        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateFeeTip();
            }
        });

        // These data-binding flags and the ordersChanged LiveData below all refresh the order
        // adapters, using the current list sizes.
        viewModel.sellChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.notifyAdapter(sellAdapter, viewModel.sellOrders.size());
            }
        });
        viewModel.buyChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.notifyAdapter(buyAdapter, viewModel.buyOrders.size());
            }
        });

        binding.refreshLayout.setHeaderView(AppUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Ends the pull-to-refresh animation whenever the view model flips refreshDone.
        viewModel.refreshDone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Only pull-down refresh is enabled; load-more is off.
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadmore(false);

        // These LiveData observers are tied to this fragment's lifecycle and deliver only while it
        // is active.
        viewModel.lastTradesChanged.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                AppUtils.notifyAdapter(lastAdapter, viewModel.lastTrades.size());
            }
        });
        viewModel.ordersChanged.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                AppUtils.notifyAdapter(buyAdapter, viewModel.buyOrders.size());
                AppUtils.notifyAdapter(sellAdapter, viewModel.sellOrders.size());
            }
        });
        // On each refreshSignal change, moves the caret to the end of whichever field has focus.
        viewModel.refreshSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.etPrice.hasFocus()) {
                    binding.etPrice.setSelection(binding.etPrice.length());
                }
                if (binding.etAmount.hasFocus()) {
                    binding.etAmount.setSelection(binding.etAmount.length());
                }
                if (binding.etTotal.hasFocus()) {
                    binding.etTotal.setSelection(binding.etTotal.length());
                }
            }
        });

        // A change to historyExpanded triggers confirmOrder and a change to expanded triggers
        // onMarketOrderClick. Each callback fires on any change of the value, not only on true.
        viewModel.historyExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirmOrder(getContext());
            }
        });

        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onMarketOrderClick(getContext());
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_deal;
    }

    @Override
    public int initVariableId() {
        return 13;
    }

}
