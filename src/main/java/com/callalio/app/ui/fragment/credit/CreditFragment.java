package com.callalio.app.ui.fragment.credit;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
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
    private CustomPopWindow currencyPopup;
    /**
     * Created in u0 but never posted to here.
     */
    private Handler handler;
    private TextAdapter payAdapter;
    private TextAdapter receiveAdapter;
    private AmountInputWatcher digitalWatcher;
    private AmountInputWatcher fiatWatcher;
    private CustomPopWindow tradeTypePopup;

    private void setupCurrencyPopup() {
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.pop_credit, null);
        RecyclerView rv = popup.findViewById(R.id.rv_content);
        currencyPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(popup)
                .e(CommUtils.dpToPx(130.0F), CommUtils.dpToPx(262.0F))

                .c(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        f0.isFiatListVisible.set(false);
                    }
                }).a();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Despite the name, this adapter lists coins and feeds the popup that isFiatListVisible
        // controls.
        receiveAdapter = new TextAdapter(f0.coins);
        rv.setAdapter(receiveAdapter);
        receiveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                f0.onCoinSelected(position);
            }
        });
        // Both adapters refresh on the same trigger, so one change updates both lists.
        f0.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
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
                .d(popup)
                .e(CommUtils.dpToPx(130.0F), CommUtils.dpToPx(262.0F))

                .c(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The payment popup clears isCoinListVisible on dismiss, pairing it with
                        // the fiat list adapter below.
                        f0.isCoinListVisible.set(false);
                    }
                }).a();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        payAdapter = new TextAdapter(f0.fiatCurrencies);

        rv.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                f0.onFiatSelected(position);
            }
        });
        f0.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                payAdapter.notifyDataSetChanged();
            }
        });
    }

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
    public int s0() {
        return 15;
    }

    @Override
    public void q0() {
        f0.initialize(getContext(), getArguments());
    }

    @Override
    public void u0() {
        FirebaseTracker.sendEvent("fiat_deposit", new Bundle());
        handler = new Handler();
        e0.tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                DialogUtils.showSingleButtonDialog(getContext(), LangManager.getString2(R.string.OTCnew_1218_Z01), LangManager.getString2(R.string.App_Common_Ok)).setType(16);
            }
        });

        boolean isEn = LangManager.isAvailable(getContext());

        // Each field keeps its own watcher for its whole life, unlike the single shared input in
        // CreditContentFragment.
        digitalWatcher = new AmountInputWatcher(e0.amountInput, 10, 8);
        fiatWatcher = new AmountInputWatcher(e0.priceInput, 5, 2);
        e0.priceInput.addTextChangedListener(fiatWatcher);
        e0.amountInput.addTextChangedListener(digitalWatcher);

        f0.isConfirmVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of isConfirmVisible, either way, requests a quote.
                f0.requestQuoteOnSubmit(getContext());
            }
        });

        f0.isPaymentExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                WebViewActivity.start(getContext(), isEn ? "https://support.example/hc/en-us/articles/360000236941" : "https://support.example/hc/zh-cn/articles/360000236941", "");

            }
        });
        setLinkText("Web_CreditCard_B5", "Web_CreditCard_B6", "https://payment-status.simplex.com/#/", e0.tvMinLabel);
        setLinkText("Web_CreditCard_B7", "Web_CreditCard_B8", "https://www.simplex.com/support/", e0.tvTotal);
        setLinkText("Web_CreditCard_B9", "Web_CreditCard_C1", isEn ? "https://support.example/hc/en-us/articles/360000231982" : "https://support.example/hc/zh-cn/articles/360000231982", e0.tvLeverage);

        e0.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);

                // Only the coin list closes on a background touch; the fiat list popup stays open.
                if (f0.isCoinListVisible.get()) {
                    f0.isCoinListVisible.set(false);
                }
                return false;
            }
        });
        f0.isCoinListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (f0.isCoinListVisible.get()) {
                    tradeTypePopup.o(e0.tvMargin, 0, CommUtils.dpToPx(-10.0F));
                } else {
                    tradeTypePopup.m();
                }
            }
        });
        f0.isFiatListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (f0.isFiatListVisible.get()) {
                    currencyPopup.o(e0.tvLastPrice, 0, CommUtils.dpToPx(-10.0F));
                } else {
                    currencyPopup.m();
                }
            }
        });

        f0.isRefreshNeeded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes whether the amount field has focus, so the quote can be based on
                // whichever field the user is editing.
                f0.fetchQuote(e0.amountInput.hasFocus());
            }
        });
        // Detach the watchers while the quoted amounts are written back.
        f0.quoteRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Writing quoted values into the bound fields would otherwise fire the watchers,
                // whose edits could trigger another refresh in a loop.
                e0.priceInput.removeTextChangedListener(fiatWatcher);
                e0.amountInput.removeTextChangedListener(digitalWatcher);
                // Sets a value only when it differs, avoiding needless change events and cursor
                // jumps; a null total_amount or amount would throw here.
                if (!f0.quote.getFiat_money().getTotal_amount().equals(f0.fiatAmount.get())) {
                    f0.fiatAmount.set(f0.quote.getFiat_money().getTotal_amount());
                }
                if (!f0.quote.getDigital_money().getAmount().equals(f0.cryptoAmount.get())) {
                    f0.cryptoAmount.set(f0.quote.getDigital_money().getAmount());
                }
                // Reattached in the same order as at setup so later typing is limited again.
                e0.priceInput.addTextChangedListener(fiatWatcher);
                e0.amountInput.addTextChangedListener(digitalWatcher);
            }
        });

        // Popups are built last, after the visibility callbacks that use them are registered; a
        // visibility change before this point would reach a null popup.
        setupPaymentPopup();
        setupCurrencyPopup();
        // Moves the cursor to the end of any text already in the price field.
        e0.priceInput.setSelection(e0.priceInput.getText().length());

    }


}
