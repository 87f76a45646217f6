/*
 * Drives a buy form bound to CreditBuyViewModel: several texts with inline help links, one amount
 * input whose watcher is swapped when amountHint changes, and a currency drop-down popup. initData
 * passes currency to viewModel.initCurrency. initViewObservable sets up the links, the watchers
 * and the observable callbacks, and builds the popup last. The view model holds the shared state.
 * keyboardVisible opens and closes the popup, currencyListChanged refreshes its list, and
 * agreementChecked triggers a quote request.
 */
package com.callalio.app.ui.fragment.credit;

import android.os.Bundle;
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

import app.databinding.EditFormBinding5;
import app.otc.credit.CreditBuyViewModel;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AmountInputWatcher;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.ui.adapter.otc.TextAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CreditContentFragment extends BaseFragment<EditFormBinding5, CreditBuyViewModel> {

    private CustomPopWindow popupWindow;
    private TextAdapter popupAdapter;
    /**
     * Never reassigned in this class, so initCurrency gets its initial value.
     */
    private String currency = "";
    /**
     * Both watchers wrap the same inputText, and fiatWatcher is the one attached first.
     */
    private AmountInputWatcher digitalWatcher;
    private AmountInputWatcher fiatWatcher;

    /**
     * Called at the end of initViewObservable, after the keyboardVisible callback is registered; that callback
     * uses popupWindow, so it must not fire before this runs.
     */
    private void setupPopup() {
        // Inflated with a null parent, so the layout root's own size params are dropped and the
        // popup size comes from the builder below.
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.pop_credit, null);
        RecyclerView rv = popup.findViewById(R.id.rv_content);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popup)
                .size(CommUtils.dpToPx(130.0F), CommUtils.dpToPx(130.0F))

                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Outside taps or back dismiss the popup through here, which keeps
                        // keyboardVisible matching what is on screen. The change to false then
                        // reaches the keyboardVisible callback, which calls dissmiss.
                        viewModel.keyboardVisible.set(false);
                    }
                }).create();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows viewModel.currencyList. Later changes to its contents appear only
        // after currencyListChanged triggers notifyDataSetChanged.
        popupAdapter = new TextAdapter(viewModel.currencyList, null);
        rv.setAdapter(popupAdapter);
        popupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes viewModel.currencyList, the same list the adapter shows.
                viewModel.selectCurrency(position);
            }
        });

        viewModel.currencyListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                popupAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupLinks() {
        // Chooses between two locale variants of the help-article links. The seventh and eighth
        // texts below ignore it and use one fixed link each.
        boolean isEn = LangManager.isAvailable(getContext());

        // Eight leading spaces indent the paragraph, and the link text follows after a single
        // space. indexOf takes the first match, so if the disclaimer itself contains the link
        // text, the span lands inside the disclaimer.
        String disclaimer = "        " + LangManager.getString2(R.string.OTCnew_1023_Z17);
        String disclaimerLinkText = LangManager.getString2(R.string.Web_CreditCard_C6);
        SpannableString disclaimerSpan = new SpannableString(disclaimer + " " + disclaimerLinkText);
        int index1 = disclaimerSpan.toString().indexOf(disclaimerLinkText);
        disclaimerSpan.setSpan(new LinkSpan(getContext(), isEn ? "https://support.example/hc/en-us/articles/360000236941" : "https://support.example/hc/zh-cn/articles/360000236941"), index1, index1 + disclaimerLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.firstText.setText(disclaimerSpan);
        // Without LinkMovementMethod the LinkSpan would be drawn but taps on it would not be
        // dispatched. The transparent highlight hides the colored box Android paints over a
        // pressed link.
        binding.firstText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.firstText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        String disclaimerOld = "        " + LangManager.getString2(R.string.Web_CreditCard_D2);
        String disclaimerOldLinkText = LangManager.getString2(R.string.Web_CreditCard_C1);
        SpannableString disclaimerOldSpan = new SpannableString(disclaimerOld + " " + disclaimerOldLinkText);
        int index2 = disclaimerOldSpan.toString().indexOf(disclaimerOldLinkText);
        disclaimerOldSpan.setSpan(new LinkSpan(getContext(), isEn ? "https://support.example/hc/en-us/articles/360000231982" : "https://support.example/hc/zh-cn/articles/360000231982"), index2, index2 + disclaimerOldLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.eleventhText.setText(disclaimerOldSpan);
        binding.eleventhText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.eleventhText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // These go through setLinkText, which looks strings up by key name through
        // getCrowdinString and joins head and link with no space between them.
        setLinkText("Web_CreditCard_B5", "Web_CreditCard_B6", "https://payment-status.simplex.com/#/", binding.seventhText);
        setLinkText("Web_CreditCard_B7", "Web_CreditCard_B8", "https://www.simplex.com/support/", binding.eighthText);

        setLinkText("OTCnew_0723_Z15", "Web_CreditCard_C1", isEn ? "https://support.example/hc/en-us/articles/360000231982" : "https://support.example/hc/zh-cn/articles/360000231982", binding.ninthText);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_credit_content;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initCurrency(getContext(), currency);
    }

    /**
     * Builds headText + linkText and makes the first occurrence of linkText clickable. Example:
     * head "Check " (6 chars) and link "status" (6 chars) give a span from 6 to 12.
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
    public void initViewObservable() {
        setupLinks();

        digitalWatcher = new AmountInputWatcher(binding.inputText, 10, 8);
        fiatWatcher = new AmountInputWatcher(binding.inputText, 5, 2);
        // Only fiatWatcher is attached at first, so the fiat precision applies until amountHint
        // first changes.
        binding.inputText.addTextChangedListener(fiatWatcher);

        // Switch the input's precision between digital and fiat amounts.
        viewModel.amountHint.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The branch reads isBuy, not amountHint, so isBuy must already hold its new value
                // when amountHint changes. Removing one watcher before adding the other swaps the
                // field between them.
                if (viewModel.isBuy.get()) {
                    binding.inputText.removeTextChangedListener(fiatWatcher);
                    binding.inputText.addTextChangedListener(digitalWatcher);
                } else {
                    binding.inputText.removeTextChangedListener(digitalWatcher);
                    binding.inputText.addTextChangedListener(fiatWatcher);
                }
            }
        });

        viewModel.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every change of agreementChecked, checking and unchecking alike.
                viewModel.requestQuote(getContext());
            }
        });

        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the views beneath still get it.
                // The only side effect is closing the popup through keyboardVisible.
                FTAutoTrack.trackViewOnTouch(v, event);
                if (viewModel.keyboardVisible.get()) {
                    viewModel.keyboardVisible.set(false);
                }
                return false;
            }
        });

        viewModel.keyboardVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.keyboardVisible.get()) {
                    // Drops below tenthText, shifted up 10 dp so that it overlaps that view
                    // slightly.
                    popupWindow.showAsDropDown(binding.tenthText, 0, CommUtils.dpToPx(-10.0F));
                } else {
                    popupWindow.dissmiss();
                }
            }
        });
        setupPopup();
    }


}
