/*
 * Runs a buy form with two linked amount fields, priceInput and amountInput, whose values the view
 * model recomputes from a quote and writes back. initData passes the fragment arguments to
 * viewModel.initialize. initViewObservable logs an event, wires a hint dialog, the watchers, help
 * links and flag callbacks, and builds the two drop-down popups last. Each popup opens and closes
 * with one view-model flag, and its dismiss listener clears that flag, so flag and popup agree
 * either way. For quotes, isRefreshNeeded asks fetchQuote for one, and quoteRefreshed writes the
 * result into the fields.
 */
package com.callalio.app.ui.fragment.credit;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContractFormBinding2;
import app.otc.credit.CreditBuyViewModel2;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AmountInputWatcher;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.ui.adapter.otc.TextAdapter;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CreditFragment extends BaseFragment<ContractFormBinding2, CreditBuyViewModel2> {
    /**
     * Lists viewModel.coins and is opened and closed by isFiatListVisible.
     */
    private CustomPopWindow currencyPopup;
    /**
     * Created in initViewObservable but never posted to here.
     */
    private Handler handler;
    private TextAdapter payAdapter;
    private TextAdapter receiveAdapter;
    private AmountInputWatcher digitalWatcher;
    private AmountInputWatcher fiatWatcher;
    /**
     * Lists viewModel.fiatCurrencies and is opened and closed by isCoinListVisible.
     */
    private CustomPopWindow tradeTypePopup;

    private void setupCurrencyPopup() {
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.pop_credit, null);
        RecyclerView rv = popup.findViewById(R.id.rv_content);
        // The dismiss listener clears isFiatListVisible, the flag that opens this popup, so an
        // outside tap also resets the flag.
        currencyPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popup)
                .size(CommUtils.dpToPx(130.0F), CommUtils.dpToPx(262.0F))

                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        viewModel.isFiatListVisible.set(false);
                    }
                }).create();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        receiveAdapter = new TextAdapter(viewModel.coins, null);
        rv.setAdapter(receiveAdapter);
        receiveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes viewModel.coins, the list this adapter shows.
                viewModel.onCoinSelected(position);
            }
        });
        // Both adapters register on the same refreshTrigger, so one change of it redraws both
        // lists.
        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                receiveAdapter.notifyDataSetChanged();
            }
        });

    }


    private void setupPaymentPopup() {
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.pop_credit, null);
        RecyclerView rv = popup.findViewById(R.id.rv_content);
        tradeTypePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popup)
                .size(CommUtils.dpToPx(130.0F), CommUtils.dpToPx(262.0F))

                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clears isCoinListVisible, the flag whose callback shows this popup.
                        viewModel.isCoinListVisible.set(false);
                    }
                }).create();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        payAdapter = new TextAdapter(viewModel.fiatCurrencies, null);

        rv.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes viewModel.fiatCurrencies, the list this adapter shows.
                viewModel.onFiatSelected(position);
            }
        });
        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                payAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Concatenates the two looked-up strings with no separator and spans the first match of
     * linkText. Example: head "Track " (6 chars) and link "here" (4 chars) make 6 to 10 clickable.
     */
    private void setLinkText(String headTextStr, String linkTextStr, String url, TextView textView) {
        String linkText = LangManager.getCrowdinString(linkTextStr);
        String headText = LangManager.getCrowdinString(headTextStr);
        SpannableString seventhTexts = new SpannableString(headText + linkText);
        int index = seventhTexts.toString().indexOf(linkText);
        seventhTexts.setSpan(new LinkSpan(getContext(), url), index, index + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(seventhTexts);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_credit;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // getArguments() is passed through as is, null included.
        viewModel.initialize(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        // Logged with an empty parameter bundle each time initViewObservable runs.
        FirebaseTracker.sendEvent("fiat_deposit", new Bundle());
        handler = new Handler();
        binding.tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The dialog text is centred vertically inside the dialog.
                DialogUtils.showSingleButtonDialog(getContext(), LangManager.getString2(R.string.OTCnew_1218_Z01), LangManager.getString2(R.string.App_Common_Ok)).contentGravity(Gravity.CENTER_VERTICAL);
            }
        });

        // Evaluated once here; the isPaymentExpanded callback and the third link below both
        // capture this value.
        boolean isEn = LangManager.isAvailable(getContext());

        // Each field keeps its own watcher, digitalWatcher on amountInput and fiatWatcher on
        // priceInput. Both stay attached except during the quoteRefreshed write-back.
        digitalWatcher = new AmountInputWatcher(binding.amountInput, 10, 8);
        fiatWatcher = new AmountInputWatcher(binding.priceInput, 5, 2);
        binding.priceInput.addTextChangedListener(fiatWatcher);
        binding.amountInput.addTextChangedListener(digitalWatcher);

        viewModel.isConfirmVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every change of isConfirmVisible, whether to true or to false.
                viewModel.requestQuoteOnSubmit(getContext());
            }
        });

        viewModel.isPaymentExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Called on every change of isPaymentExpanded in either direction, with the
                // article variant chosen by isEn.
                WebViewActivity.startWithEnvDomain(getContext(), isEn ? "https://support.example/hc/en-us/articles/360000236941" : "https://support.example/hc/zh-cn/articles/360000236941", "");

            }
        });
        // The first two links are fixed, and only the third follows isEn.
        setLinkText("Web_CreditCard_B5", "Web_CreditCard_B6", "https://payment-status.simplex.com/#/", binding.tvMinLabel);
        setLinkText("Web_CreditCard_B7", "Web_CreditCard_B8", "https://www.simplex.com/support/", binding.tvTotal);
        setLinkText("Web_CreditCard_B9", "Web_CreditCard_C1", isEn ? "https://support.example/hc/en-us/articles/360000231982" : "https://support.example/hc/zh-cn/articles/360000231982", binding.tvLeverage);

        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);

                // Only isCoinListVisible is cleared on a touch; currencyPopup closes through its
                // own dismiss listener.
                if (viewModel.isCoinListVisible.get()) {
                    viewModel.isCoinListVisible.set(false);
                }
                // Returning false leaves the event unconsumed for the views beneath.
                return false;
            }
        });
        viewModel.isCoinListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isCoinListVisible.get()) {
                    // Both popups drop below their anchor view, shifted up 10 dp.
                    tradeTypePopup.showAsDropDown(binding.tvMargin, 0, CommUtils.dpToPx(-10.0F));
                } else {
                    tradeTypePopup.dissmiss();
                }
            }
        });
        viewModel.isFiatListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isFiatListVisible.get()) {
                    currencyPopup.showAsDropDown(binding.tvLastPrice, 0, CommUtils.dpToPx(-10.0F));
                } else {
                    currencyPopup.dissmiss();
                }
            }
        });

        viewModel.isRefreshNeeded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes true while amountInput holds focus and false otherwise, for example while
                // the user types in priceInput.
                viewModel.fetchQuote(binding.amountInput.hasFocus());
            }
        });
        // Detach the watchers while the quoted amounts are written back.
        viewModel.quoteRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.priceInput.removeTextChangedListener(fiatWatcher);
                binding.amountInput.removeTextChangedListener(digitalWatcher);
                // equals is called on the quoted value, so viewModel.quote and its fiat and
                // digital parts must be non-null whenever quoteRefreshed fires. A field is written
                // only when its text differs from the quote.
                if (!viewModel.quote.getFiat_money().getTotal_amount().equals(viewModel.fiatAmount.get())) {
                    viewModel.fiatAmount.set(viewModel.quote.getFiat_money().getTotal_amount());
                }
                if (!viewModel.quote.getDigital_money().getAmount().equals(viewModel.cryptoAmount.get())) {
                    viewModel.cryptoAmount.set(viewModel.quote.getDigital_money().getAmount());
                }
                // Reattached in the same pairing as at start, so later edits by the user pass
                // through them again.
                binding.priceInput.addTextChangedListener(fiatWatcher);
                binding.amountInput.addTextChangedListener(digitalWatcher);
            }
        });

        // The isCoinListVisible and isFiatListVisible callbacks above call tradeTypePopup and
        // currencyPopup, so neither flag may change before these two calls run.
        setupPaymentPopup();
        setupCurrencyPopup();
        // Puts the cursor after any text already in priceInput; with five characters it sits at
        // index 5.
        binding.priceInput.setSelection(binding.priceInput.getText().length());

    }


}
