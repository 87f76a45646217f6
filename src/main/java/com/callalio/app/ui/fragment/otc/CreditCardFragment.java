/*
 * Builds a purchase screen where the user picks a digital currency from a horizontal snapping
 * strip, picks a payment channel and types either a fiat or a digital amount. All state lives in
 * the view model. User taps call its selection methods or toggle its flags, and property callbacks
 * push its changes back into adapter selections, strip scrolling and the two amount fields. Each
 * typed amount toggles a flag that fetches a quote, and a successful quote is written into the
 * fields while the text watchers are detached. The strip is padded with three unselectable
 * positions at each end, so a view-model digital index maps to strip position index + 3.
 */
package com.callalio.app.ui.fragment.otc;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AmountInputWatcher;
import com.callalio.app.Utils.CenterItemDecoration;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.ui.adapter.otc.TextAdapter;
import com.callalio.app.ui.adapter.otc.ChannelAdapter;
import com.callalio.app.ui.adapter.otc.CurrencyAdapter;
import com.callalio.app.ui.adapter.otc.MethodAdapter;
import com.callalio.app.ui.adapter.otc.TextSelectAdapter;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.ArrayList;

import app.databinding.ContractFormBinding3;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.base.BaseFragment;
import com.callalio.app.Utils.LinkSpan;
import app.otc.ThirdPaymentViewModel;

public class CreditCardFragment extends BaseFragment<ContractFormBinding3, ThirdPaymentViewModel> {


    /**
     * Its selectedPosition is a strip position, not a digital index. It is written by the
     * fragment's listeners and by the nested callback classes, and it drives both highlighting and
     * scrollToSelectedCurrency.
     */
    CurrencyAdapter currencyAdapter;
    private MethodAdapter methodAdapter;
    private TextAdapter textAdapter;
    private ChannelAdapter channelAdapter;
    /**
     * This adapter and the next one share a type but wrap the fiat and digital lists. selectedTab
     * swaps them in and out of rvOrders.
     */
    private TextSelectAdapter fiatSelectAdapter;
    private TextSelectAdapter digitalSelectAdapter;

    /**
     * Popup listing the supported countries. It is shown and hidden by subsidyVisible.
     */
    private CustomPopWindow popupWindow;
    /**
     * Both watchers are kept as fields because the quoteSuccess callback must remove and then
     * re-add these same instances.
     */
    private AmountInputWatcher fiatAmountWatcher;
    private AmountInputWatcher digitalAmountWatcher;



    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_credit_card;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Hands the context and fragment arguments to the view model, which owns every list and
        // flag wired up in initViewObservable.
        viewModel.initialize(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        // Sends an analytics event each time the observers are set up.
        FirebaseTracker.sendEvent("fiat_deposit", new Bundle());
        ArrayList<ThirdConfigData.CurrencyBean> currencyItems = viewModel.digitalCurrencyItems;
        currencyAdapter = new CurrencyAdapter(currencyItems);
        // 每次滑动只吸附到相邻一项
        final CenterItemDecoration centerHelper = new CenterItemDecoration(){

            // Limits a fling to one item from the view nearest the centre: negative velocity goes
            // one back, anything else one forward. For example, centred at 5 with velocityX -300
            // gives 4, and velocityX 0 gives 6. If the layout manager could scroll both ways, the
            // vertical check runs last and its result wins.
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                // With no centre view, for example an empty list, no snap target is reported.
                if (centerView == null) {
                    return RecyclerView.NO_POSITION;
                }
                int position = layoutManager.getPosition(centerView);
                int targetPosition = -1;
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                final int firstItem = 0;
                final int lastItem = layoutManager.getItemCount() - 1;
                // Clamps to the list bounds. With 10 items, centred at 9 and flinging forward, 10
                // becomes 9.
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        };
        binding.rvBuy.setAdapter(currencyAdapter);
        binding.rvBuy.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // A tap is accepted only outside the three padding positions at each end and only for a
        // named item. With 12 items, positions 3 to 8 qualify. The tapped view is scrolled by the
        // horizontal distance that centres it, and the strip position itself goes to
        // selectDisplayCurrency.
        currencyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 首尾各3项不可选
                if(position >= 3 && position < currencyAdapter.getItemCount()-3){
                    if(!TextUtils.isEmpty(viewModel.digitalCurrencyItems.get(position).getName())){
                        currencyAdapter.selectedPosition = position;
                        int[] finalSnap = centerHelper.calculateDistanceToFinalSnap(binding.rvBuy.getLayoutManager(), view);
                        binding.rvBuy.scrollBy(finalSnap[0], 0);
                        currencyAdapter.notifyDataSetChanged();
                        viewModel.selectDisplayCurrency(position);
                    }

                }
            }
        });

        // After a config refresh, defaultDigitalIndex is used as the strip position as is, then
        // the strip is recentred.
        viewModel.configRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                currencyAdapter.selectedPosition = viewModel.defaultDigitalIndex;
                scrollToSelectedCurrency(centerHelper);
                currencyAdapter.notifyDataSetChanged();
            }
        });

        // From here on the snap helper, with its one-step fling rule, governs flings on rvBuy.
        centerHelper.attachToRecyclerView(binding.rvBuy);
        ArrayList<ThirdConfigData.PayChannelListBean> methodItems = viewModel.payChannels;
        methodAdapter = new MethodAdapter(getContext(), methodItems);
        binding.rvSell.setAdapter(methodAdapter);

        methodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only channels with err_code 0 can be selected. Taps on any other channel change
                // nothing.
                if(viewModel.payChannels.get(position).getErr_code() == 0){
                    viewModel.selectPayChannel(position);
                    methodAdapter.selectedPosition = position;
                    methodAdapter.notifyDataSetChanged();
                }
            }
        });
        // When the country picker becomes visible, rvSell is switched to wrap content. The cast
        // requires its parent to be a LinearLayout. The height is not reset when the flag turns
        // false.
        viewModel.countryPickerVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.countryPickerVisible.get()){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rvSell.getLayoutParams();
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    binding.rvSell.setLayoutParams(layoutParams);
                }
            }
        });

        // Both fields get a QuoteWatcher: 10 integer digits with 8 decimals for the digital
        // amount, and 10 with 2 for the fiat amount. Both toggle the same payResultReceived flag.
        digitalAmountWatcher = new QuoteWatcher(binding.etAmount, 10, 8, viewModel.payResultReceived);
        fiatAmountWatcher = new QuoteWatcher(binding.etPrice, 10, 2, viewModel.payResultReceived);
        binding.etPrice.addTextChangedListener(fiatAmountWatcher);
        binding.etAmount.addTextChangedListener(digitalAmountWatcher);
        // Fires once per toggle. Focus on etAmount tells fetchQuote that the digital side was
        // typed; otherwise the fiat side is treated as the input.
        viewModel.payResultReceived.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.fetchQuote(binding.etAmount.hasFocus());
            }
        });


        // Applies a fetched quote to both amounts.
        viewModel.quoteSuccess.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 禁用TextWatcher
                binding.etPrice.removeTextChangedListener(fiatAmountWatcher);
                // With the watchers off, text written into the fields here cannot toggle
                // payResultReceived, so a quote result does not immediately request another quote.
                binding.etAmount.removeTextChangedListener(digitalAmountWatcher);
                // 更新显示值
                if(!viewModel.selectedQuote.getFiatAmountV().equals(viewModel.fiatAmount.get())){
                    viewModel.fiatAmount.set(viewModel.selectedQuote.getFiatAmountV());
                }
                // Each amount is set only when it differs from the current value, so an unchanged
                // side is left alone.
                if(!viewModel.selectedQuote.getDigitalAmountV().equals(viewModel.digitalAmount.get())){
                    viewModel.digitalAmount.set(viewModel.selectedQuote.getDigitalAmountV());
                }
                // 重新启用TextWatcher
                binding.etPrice.addTextChangedListener(fiatAmountWatcher);
                // Re-adds the same instances, so each field again has exactly one QuoteWatcher.
                binding.etAmount.addTextChangedListener(digitalAmountWatcher);
            }
        });

        // Tab 0 shows fiat currencies, tab 1 digital currencies and tab 2 the quote channels, each
        // with its own subtitle. Any other value leaves the list as it is.
        viewModel.selectedTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.selectedTab.get() == 0){
                    viewModel.subtitle.set(viewModel.fiatListTitle);
                    binding.rvOrders.setAdapter(fiatSelectAdapter);
                }else if(viewModel.selectedTab.get() == 1){
                    viewModel.subtitle.set(viewModel.digitalListTitle);
                    binding.rvOrders.setAdapter(digitalSelectAdapter);
                }else if(viewModel.selectedTab.get() == 2){
                    viewModel.subtitle.set(viewModel.channelListTitle);
                    binding.rvOrders.setAdapter(channelAdapter);
                }
            }
        });

        // Each list starts highlighted on the view model's current fiat or digital currency. The
        // boolean marks which of the two lists is the digital one.
        fiatSelectAdapter = new TextSelectAdapter(viewModel.fiatCurrencies, viewModel.fiatCurrency.get(), false);
        digitalSelectAdapter = new TextSelectAdapter(viewModel.digitalCurrencies, viewModel.digitalCurrency.get(), true);
        fiatSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectFiatCurrency(position);
            }
        });
        // Maps the list index to a strip position by adding the three padding slots. Index 0
        // becomes strip position 3, the first selectable one.
        digitalSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectSourceCurrency(position);
                currencyAdapter.selectedPosition = position+3;
                scrollToSelectedCurrency(centerHelper);
                currencyAdapter.notifyDataSetChanged();
            }
        });

        // Each change of selectedDigitalIndex queues, one second later on etPrice's message queue,
        // a resync of source currency, strip selection and scroll. The index is read when that
        // work runs, not when the change fires.
        viewModel.selectedDigitalIndex.addOnPropertyChangedCallback(new PositionChangeCallback(this, centerHelper));


        viewModel.selectedDigitalIndex.addOnPropertyChangedCallback(new DelayedPositionCallback(this, centerHelper));

        // This callback and the next keep the highlight marks in step with the view model,
        // whatever changed the value.
        viewModel.fiatCurrency.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                fiatSelectAdapter.selectedMark = viewModel.fiatCurrency.get();
                fiatSelectAdapter.notifyDataSetChanged();
            }
        });

        viewModel.digitalCurrency.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                digitalSelectAdapter.selectedMark = viewModel.digitalCurrency.get();
                digitalSelectAdapter.notifyDataSetChanged();
            }
        });

        // The digital list is shown before any tab change.
        binding.rvOrders.setAdapter(digitalSelectAdapter);
        // Places the cursor at the end of the fiat amount.
        binding.etPrice.setSelection(binding.etPrice.getText().length());

        // Starts with an empty selected type, so no quote is marked until one is tapped.
        channelAdapter = new ChannelAdapter(viewModel.quotes, "", viewModel.numFocus);

        // When quotes change, the channel selection is cleared and then reset to the first channel
        // whose type matches the first quote and whose err_code is 0. For example, channels [A
        // with err 1, A with err 0] and a first quote of type A give position 1.
        viewModel.quotesUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try{
                    methodAdapter.selectedPosition = -1;
                    methodAdapter.notifyDataSetChanged();
                    int defaultPayChannelPosition = -1;
                    // With no quotes, get(0) throws and the exception is swallowed, so the
                    // position stays -1 and selectPayChannel receives -1.
                    try{
                        for(int i=0; i<viewModel.payChannels.size(); i++){
                            if(viewModel.quotes.get(0).getType().equals(viewModel.payChannels.get(i).getType())
                                    && viewModel.payChannels.get(i).getErr_code() == 0){
                                defaultPayChannelPosition = i;
                                break;
                            }
                        }
                    }catch (Exception e){}
                    methodAdapter.selectedPosition = defaultPayChannelPosition;
                    viewModel.selectPayChannel(defaultPayChannelPosition);
                    methodAdapter.notifyDataSetChanged();
                }catch (Exception e){

                }

            }
        });

        // The highlighted quote is identified by the type of the view model's selectedQuote.
        // isFiat is refreshed from numFocus on each tap.
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectQuote(position);
                channelAdapter.selectedType = viewModel.selectedQuote.getType();
                channelAdapter.isFiat = viewModel.numFocus;
                channelAdapter.notifyDataSetChanged();
            }
        });

        // Every change of quoteLoading rebuilds the terms text from the current label, terms and
        // URL values.
        viewModel.quoteLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setLinkText(viewModel.termsLabel, viewModel.terms.get(), viewModel.termsUrl.get(), binding.tvSide);
            }
        });

        // isNotChinese chooses which of the two agreement URLs backs the link: true takes the
        // first, false the second.
        boolean isCn = LangManager.isNotChinese();
        setLinkText(viewModel.agreementPrefix, viewModel.agreementLinkText, isCn ? "https://support.example/hc/en-us/articles/360000231982":
                "https://support.example/hc/zh-cn/articles/360000231982", binding.tvProfit);

        // Any change of agreementChecked, in either direction, calls createPayment.
        viewModel.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.createPayment(getContext());
            }
        });


        // The popup is built before the subsidyVisible callback below, so popupWindow already
        // exists when that callback first fires.
        initPopupWindow();
        viewModel.subsidyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.subsidyVisible.get()){
                    // Drops the popup below tvVolume, shifted 10 dp left and 5 dp up.
                    popupWindow.showAsDropDown(binding.tvVolume, CommUtils.dpToPx(-10), CommUtils.dpToPx(-5));
                }else{
                    popupWindow.dissmiss();
                }
            }
        });
        // Uses the current thread's looper. One second later the strip is centred on the
        // selection; if the selected view is still not laid out, scrollToSelectedCurrency falls
        // back to its offset estimate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToSelectedCurrency(centerHelper);
            }
        }, 1000);
    }

    /**
     * Builds the 140 by 230 dp country popup. Dismissing it by any route sets subsidyVisible back
     * to false. Since an observable boolean notifies only on change, the next true value then
     * shows the popup again.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_credit, null);
        RecyclerView rvContent = contentView.findViewById(R.id.rv_content);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(CommUtils.dpToPx(140), CommUtils.dpToPx(230))
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        viewModel.subsidyVisible.set(false);
                    }
                })
                .create();
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adapter over the view model's country list, with null as its second argument.
        textAdapter = new TextAdapter(viewModel.supportedCountries, null);
        rvContent.setAdapter(textAdapter);
        textAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectCountry(position);
            }
        });
        // A second configRefresh listener that reloads the country list whenever the config
        // refreshes.
        viewModel.configRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                textAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * If the selected view is laid out, the snap helper's centre offset is used. Otherwise the
     * target scroll is estimated from items taken as 68 dp wide: item centre 68·pos + 34 dp minus
     * half the screen width. For example, if dpToPx gives 68 and 34, position 10 on a 1080 px
     * screen targets 680 + 34 − 540 = 174, scrolled by 174 minus the current offset.
     */
    final void scrollToSelectedCurrency(CenterItemDecoration centerHelper) {
        int arrivePosition = CommUtils.dpToPx(68) * currencyAdapter.selectedPosition + CommUtils.dpToPx(34)
                - CommUtils.getScreenWidth() / 2;

        View root = ((LinearLayoutManager)binding.rvBuy.getLayoutManager()).findViewByPosition(currencyAdapter.selectedPosition);
        // findViewByPosition returns null for positions not currently laid out, which selects the
        // estimate branch.
        if (root != null) {
            KLog.d("test", "root not null");
            int distance = centerHelper.calcCenterOffset(root, binding.rvBuy.getLayoutManager());
            binding.rvBuy.scrollBy(distance, 0);
        }else{
            KLog.d("test", "root null");
            binding.rvBuy.scrollBy(arrivePosition-binding.rvBuy.computeHorizontalScrollOffset(), 0);
        }
    }

    /**
     * The clickable bold span covers the first occurrence of linkText in "prefix linkText". If the
     * prefix already contains linkText, the span lands inside the prefix instead.
     */
    private void setLinkText(String prefix, String linkText, String url, TextView textView){
        SpannableString ss =
                new SpannableString(prefix+" "+linkText);

        int starIndex = ss.toString().indexOf(linkText);
        LinkSpan clickableSpan = new LinkSpan(getContext(), url);
        ss.setSpan(clickableSpan, starIndex, starIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), starIndex, starIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the span would not receive clicks. The transparent highlight
        // hides the pressed background.
        textView.setText(ss);
        //支持网页超链接点击跳转
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * An amount typed by the user asks for a new quote (it flips the flag the fragment fetches a
     * quote on), once the field's own binding has written the text back to the view model; the
     * fragment takes these watchers off while it writes a quote's amounts into the fields.
     */
    static class QuoteWatcher extends AmountInputWatcher {
        /**
         * The field the posted toggle runs on, and the shared flag whose flips trigger fetchQuote.
         */
        private final android.widget.EditText field;
        private final androidx.databinding.ObservableBoolean quoteAsked;

        QuoteWatcher(android.widget.EditText field, int integerDigits, int decimalDigits, androidx.databinding.ObservableBoolean quoteAsked) {
            super(field, integerDigits, decimalDigits);
            this.field = field;
            this.quoteAsked = quoteAsked;
        }

        /**
         * The parent's digit limits run first. Flipping rather than setting true makes every edit
         * a real change, so the observable always notifies.
         */
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            super.afterTextChanged(editable);
            field.post(() -> quoteAsked.set(!quoteAsked.get()));
        }
    }

    /**
     * Holds the fragment and the strip's snap helper so it can rerun the resync delayed work.
     */
    static class PositionChangeCallback extends Observable.OnPropertyChangedCallback {

        final CreditCardFragment fragment;
        final CenterItemDecoration centerHelper;

        PositionChangeCallback(CreditCardFragment fragment, CenterItemDecoration centerHelper) {
            this.fragment = fragment;
            this.centerHelper = centerHelper;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Waits 1000 ms on etPrice's queue, then selects the source currency, maps index + 3
            // to the strip, recentres and redraws.
            fragment.binding.etPrice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.viewModel.selectSourceCurrency(fragment.viewModel.selectedDigitalIndex.get());
                    fragment.currencyAdapter.selectedPosition = fragment.viewModel.selectedDigitalIndex.get()+3;
                    fragment.scrollToSelectedCurrency(centerHelper);
                    fragment.currencyAdapter.notifyDataSetChanged();
                }
            }, 1000);


        }
    }

    /**
     * Same holder of the fragment and snap helper, registered on the same index change.
     */
    static class DelayedPositionCallback extends Observable.OnPropertyChangedCallback {
        final CreditCardFragment fragment;
        final CenterItemDecoration centerHelper;

        DelayedPositionCallback(CreditCardFragment fragment, CenterItemDecoration centerHelper) {
            this.fragment = fragment;
            this.centerHelper = centerHelper;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Queues the same one-second resync: select the source currency, set strip position
            // index + 3, recentre and redraw.
            fragment.binding.etPrice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.viewModel.selectSourceCurrency(fragment.viewModel.selectedDigitalIndex.get());
                    fragment.currencyAdapter.selectedPosition = fragment.viewModel.selectedDigitalIndex.get()+3;
                    fragment.scrollToSelectedCurrency(centerHelper);
                    fragment.currencyAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }
}
