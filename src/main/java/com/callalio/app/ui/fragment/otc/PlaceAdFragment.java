/*
 * Drives the form for placing an OTC ad, filling a PublishAdViewModel from cached OTC settings and
 * keeping the typed values within the limits that view model holds. initData runs first. It reads
 * the currency options and the country list from two caches, builds the country name lookup and
 * the payment icon table, and then hands the ad to setupAd. initViewObservable then fills the two
 * wheels from those lists. It also attaches text watchers that trim decimals, clamp amounts and
 * rates, and refresh totals, plus focus listeners that enforce minimum, maximum and counterparty
 * limits and property callbacks that submit, open bank binding and redraw the payment icons. The
 * ad type and the ad are kept in fields and survive recreation through the saved-state bundle.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.ui.widget.WheelView;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import app.databinding.WheelFormBinding;

import java.util.ArrayList;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;


import theme.ThemeUtils;

import app.otc.PublishAdViewModel;

public class PlaceAdFragment extends BaseFragment<WheelFormBinding, PublishAdViewModel> {
    // 保存Fragment所需的数据（传递数据方式1）
    public int type = defaultType;
    /**
     * defaultType is given no value here, so it starts at 0, and a fragment not built through
     * newInstance has type 0; only TYPE_BUY (1) turns on the balance cap in the amount watchers.
     */
    public static int defaultType, TYPE_BUY = 1;
    private AdListData.AdsBean ad;
    /**
     * Maps a payment type code (0 to 8) to its icon; it is filled in initData and read when
     * paymentToggle rebuilds the icon row, so a code outside 0 to 8 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] iconResIds = new int[9];

    // 第一个转轮的items
    public ArrayList<String> otcConfigs = new ArrayList<>();
    // 第2个转轮的items
    public ArrayList<String> countryNames = new ArrayList<>();

    // 对外的实例化方法
    public static PlaceAdFragment newInstance(int type, AdListData.AdsBean ad) {
        // The values go straight into fields rather than an arguments Bundle, so
        // onSaveInstanceState is what carries them across recreation.
        PlaceAdFragment fragment = new PlaceAdFragment();
        fragment.type = type;
        fragment.ad = ad;
        return fragment;
    }

    // 限制小数位数并更新输入框
    private void limitDecimalPlaces(CharSequence source, int decimalPlaces, EditText editText) {
        // 已经输入小数点的情况下，限制小数位数
        if (source.toString().contains(".")) {
            // Counts the digits after the first dot; example with decimalPlaces 2: "12.345" has
            // length 6 and the dot at index 2, 6-1-2=3 is more than 2, so it is cut to
            // substring(0, 5) = "12.34".
            if (source.length() - 1 - source.toString().indexOf(".") > decimalPlaces) {
                // 此处一定要小数点位数decimalPlaces+1
                source = source.toString().subSequence(0, source.toString().indexOf(".") + decimalPlaces + 1);
                // setText re-runs the field's TextWatcher, but on that pass the text is already
                // within the limit, so nothing is rewritten again.
                editText.setText("" + source);
                editText.setSelection(editText.length());
            }
        }
        // 只输入小数点时，前面补0
        if (source.toString().trim().equals(".")) {
            // Example: "." becomes "0."; the next check then sees "0" followed by "." and keeps
            // it.
            source = "0" + source;
            editText.setText("" + source);
            editText.setSelection(editText.length());
        }
        // 第一个字符为0时，后面必须是小数点
        if (source.toString().startsWith("0") && source.toString().trim().length() > 1) {
            // Example: "05" is cut back to "0", while "0.5" passes; a lone "0" has length 1 and is
            // left alone.
            if (!source.toString().substring(1, 2).equals(".")) {
                editText.setText("" + source.subSequence(0, 1));
                editText.setSelection(editText.length());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // Restores the type and the ad after a recreation, because the instance made by the system
        // does not pass through newInstance.
        if (savedInstanceState != null) {
            // 恢复保存的type
            type = savedInstanceState.getInt("type");
            ad = (AdListData.AdsBean) savedInstanceState.getSerializable("ad");
        }
    }

    // 保存Fragment的状态（传递数据方式2）
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存Fragment恢复时需要的数据
        outState.putInt("type", type);
        // putSerializable compiles only because AdsBean is Serializable; a null ad is stored and
        // restored as null.
        outState.putSerializable("ad", ad);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_place_ad;
    }

    @Override
    public void initData() {
        //这里可以对ViewModel进行初始化参数传递等工作
        viewModel.adType = type;
        // The currency labels for the left wheel come from the context-bound cache, while the
        // country data below comes from the cache.CacheManager singleton, a different class.
        otcConfigs = app.storage.CacheManager.get(getContext()).getObject("cache_otcConfig", new TypeToken<ArrayList<String>>() {
        });
        OtcData otcData = CacheManager.getInstance().getObject("cache_otc_data", new TypeToken<OtcData>() {
        });
        if (otcData != null) {
            // countryId is set from the default id even when no country in the list matches it.
            viewModel.countryId = DigitalAmountFormatter.toIntOrZero(otcData.getAd_default_country_id());
            if (otcData.getCountry_list() != null) {
                viewModel.countryList = otcData.getCountry_list();
                for (OtcData.CountryListBean countryListBean : otcData.getCountry_list()) {
                    // The country whose id equals the default becomes the preselected entry; if
                    // none matches, countryInfo keeps its previous value and the right wheel falls
                    // back to index 0.
                    if (countryListBean.getCountry_id().equals(otcData.getAd_default_country_id())) {
                        viewModel.countryInfo = countryListBean.getInfo();
                        viewModel.country.set(viewModel.countryInfo);
                    }
                    // countryNames and countryInfoMap are filled in the same pass, so the wheel
                    // entries and the name-to-id lookup agree; two countries with the same info
                    // text would appear twice in the wheel but map to the later id.
                    countryNames.add(countryListBean.getInfo());
                    viewModel.countryInfoMap.put(countryListBean.getInfo(), countryListBean.getCountry_id());
                }
            }
        }
        // Codes 0, 3 and 4 share the bank icon.
        iconResIds[0] = R.drawable.icon_bank;
        iconResIds[1] = R.drawable.ico_zfb_logo;
        iconResIds[2] = R.drawable.ico_wx_logo;
        iconResIds[3] = R.drawable.icon_bank;
        iconResIds[4] = R.drawable.icon_bank;
        iconResIds[5] = R.drawable.icon_paypal;
        iconResIds[6] = R.drawable.icon_transferwise;
        iconResIds[7] = R.drawable.icon_uphold;
        iconResIds[8] = R.drawable.icon_zelle;
        // setupAd runs after the country lists, the map and the icon table are in place.
        viewModel.setupAd(ad, getContext());
    }

    @Override
    public int initVariableId() {
        // Binds the view model to the layout variable named viewModel, so data binding expressions
        // in fragment_place_ad can reach it.
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // 设置显示转轮
        binding.leftWheel.setOffset(1);// 设置左转轮偏移
        binding.leftWheel.setItems(otcConfigs);
        binding.leftWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Scrolling the left wheel only records the chosen currency label on the view
                // model; nothing is recalculated here.
                viewModel.currency = item;
            }

        });
        binding.rightWheel.setItems(countryNames);
        // Example: if the default country's name sits at position 3, index 3 is selected; a
        // default not found in the list selects the first country.
        int currentIndex = countryNames.indexOf(viewModel.countryInfo);
        if (currentIndex != -1) {
            binding.rightWheel.setSeletion(currentIndex);
        } else {
            binding.rightWheel.setSeletion(0);
        }
        binding.rightWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only the display name is stored; countryId keeps the value set in initData, and
                // countryInfoMap holds the id for this name.
                viewModel.countryInfo = item;
            }

        });
        binding.clearInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = binding.clearInput.getText().toString();
                // Runs on the raw text; if it trims, setText re-enters this watcher, so the
                // quantity check and updateTotal run on both passes.
                limitDecimalPlaces(price, 2, binding.clearInput);
                // The quantity cap applies only while hasAd is false.
                if (!viewModel.hasAd.get()) {
                    double priceValue = DigitalAmountFormatter.parseDecimal(viewModel.amountValue.get());
                    if (priceValue > 0) {
                        double inputPrice = DigitalAmountFormatter.parseDecimal(price);
                        if (inputPrice > 0) {
                            // Example: maxAdAmount 10000 and price 8 give maxQty 1250; for a buy
                            // with availableBalance 900 the cap becomes 900, so an amount of 1000
                            // is rewritten to 900 through formatDownMaxDigits with 8 digits.
                            double maxQty = viewModel.maxAdAmount / inputPrice;
                            if (type == TYPE_BUY && viewModel.availableBalance > 0) {
                                // 买入加上可用余额做限制
                                maxQty = Math.min(maxQty, viewModel.availableBalance);
                            }
                            if (priceValue > maxQty) {
                                viewModel.amountValue.set(DigitalAmountFormatter.formatDownMaxDigits(maxQty, 8));
                                // The cursor is moved in clearSearch, the amount field, because
                                // the new amount is written through amountValue rather than into
                                // this field.
                                binding.clearSearch.setSelection(binding.clearSearch.length());
                            }
                        }
                    }
                }
                viewModel.updateTotal();
            }

        });
        binding.clearSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = binding.clearSearch.getText().toString();
                // Here the price comes from priceValue instead of the price field's text, and the
                // cap uses the same division and buy-side balance rule as the price watcher.
                double price = DigitalAmountFormatter.parseDecimal(viewModel.priceValue.get());
                if (price > 0) {
                    double priceValue = DigitalAmountFormatter.parseDecimal(amount);
                    double maxQty = viewModel.maxAdAmount / price;
                    if (type == TYPE_BUY && viewModel.availableBalance > 0) {
                        maxQty = Math.min(maxQty, viewModel.availableBalance);
                    }
                    // When the amount is capped, the decimal trim and updateTotal are skipped in
                    // this pass; otherwise the text is trimmed to 8 decimals and the total is
                    // refreshed.
                    if (priceValue > maxQty) {
                        viewModel.amountValue.set(DigitalAmountFormatter.formatDownMaxDigits(maxQty, 8));
                        binding.clearSearch.setSelection(binding.clearSearch.length());
                    }
                    else {
                    limitDecimalPlaces(amount, 8, binding.clearSearch);
                    viewModel.updateTotal();
                    }
                } else {
                    // Without a positive price no quantity limit can be derived, so only the
                    // decimal rule and the total refresh apply.
                    limitDecimalPlaces(amount, 8, binding.clearSearch);
                    viewModel.updateTotal();
                }
            }
        });
        binding.quantityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = binding.quantityInput.getText().toString();
                double currentValue = DigitalAmountFormatter.parseDecimal(value);
                // With priceType 2 this field is a rate kept between rateMin and rateMax; example:
                // rateMax 1.2 and input 1.5 rewrite rateValue to rateMax with at most 2 digits,
                // while in-range input is only trimmed to 2 decimals.
                if (viewModel.priceType.get() == 2) {
                    if (currentValue > viewModel.rateMax) {
                        viewModel.rateValue.set(DigitalAmountFormatter.formatDownMaxDigits(viewModel.rateMax, 2));
                        binding.quantityInput.setSelection(binding.quantityInput.length());
                    } else if (currentValue < viewModel.rateMin) {
                        viewModel.rateValue.set(viewModel.rateMin + "");
                        binding.quantityInput.setSelection(binding.quantityInput.length());
                    } else {
                        limitDecimalPlaces(value, 2, binding.quantityInput);
                    }
                } else {
                    viewModel.priceType.get();
                }
                // updatePriceFromRate runs for every edit, whatever priceType is.
                viewModel.updatePriceFromRate();
            }
        });
        binding.feeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = binding.feeInput.getText().toString();
                double currentValue = DigitalAmountFormatter.parseDecimal(value);
                // With priceType 3 the value is kept between floatMin and floatMax, and the result
                // is written into the same rateValue observable that the rate field uses.
                if (viewModel.priceType.get() == 3) {
                    if (currentValue > viewModel.floatMax) {
                        viewModel.rateValue.set(DigitalAmountFormatter.formatDownMaxDigits(viewModel.floatMax, 2));
                        binding.feeInput.setSelection(binding.feeInput.length());
                    } else if (currentValue < viewModel.floatMin) {
                        viewModel.rateValue.set(viewModel.floatMin + "");
                        binding.feeInput.setSelection(binding.feeInput.length());
                    } else {
                        limitDecimalPlaces(value, 2, binding.feeInput);
                    }
                }
                viewModel.updatePriceFromRate();
            }
        });
        // 失去焦点时，不足最小金额则改为最小金额
        binding.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Checked only when focus leaves, so partial input such as "1" on the way to
                    // "150" is not overwritten while typing.
                    double inputPrice = DigitalAmountFormatter.parseDecimal(binding.priceInput.getText().toString());
                    double amount = DigitalAmountFormatter.parseDecimal(binding.amountInput.getText().toString());
                    if (inputPrice < viewModel.minAdAmount) {
                        binding.priceInput.setText(viewModel.minAdAmount + "");
                        binding.priceInput.setSelection(binding.priceInput.length());
                    }
                }
            }
        });
        // 失去焦点时，超过最大金额则改为最大金额
        binding.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    double inputPrice = DigitalAmountFormatter.parseDecimal(binding.priceInput.getText().toString());
                    double amount = DigitalAmountFormatter.parseDecimal(binding.amountInput.getText().toString());
                    // Example: with maxAdAmount 50000 and 60000 typed, the field is replaced by
                    // maxAdAmount's string form when it loses focus.
                    if (amount > viewModel.maxAdAmount) {
                        binding.amountInput.setText(viewModel.maxAdAmount + "");
                        binding.amountInput.setSelection(binding.amountInput.length());
                    }
                }
            }
        });
        binding.minInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A non-positive counterpartyMaxRegDays disables the check; the flag is
                    // recomputed each time focus leaves, so it clears once the value is back
                    // within the limit. The value is read from counterpartyRegDays, not from the
                    // field's text.
                    if (viewModel.counterpartyMaxRegDays > 0) {
                        int inputValue = DigitalAmountFormatter.toIntOrZero(viewModel.counterpartyRegDays.get());
                        viewModel.showRegDaysLimit.set(inputValue > viewModel.counterpartyMaxRegDays);
                    }
                }
            }
        });
        binding.totalInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Same rule as the registration-days field, applied to the trade count and
                    // showTradeNumsLimit.
                    if (viewModel.counterpartyMaxTrades > 0) {
                        int inputValue = DigitalAmountFormatter.toIntOrZero(viewModel.counterpartyTradeNums.get());
                        viewModel.showTradeNumsLimit.set(inputValue > viewModel.counterpartyMaxTrades);
                    }
                }
            }
        });


        // Every change of toggleFlag, whichever value it takes, starts validation and submission.
        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.validateAndSubmit(getContext());
            }
        });
        viewModel.tradeConditionOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of tradeConditionOn, in either direction, calls goToBindBank.
                viewModel.goToBindBank(getContext());
            }
        });
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String selectPayMethod = LangManager.getString2(R.string.OTCnew_0711_Z13);

        String annouceText = LangManager.getFormattedString(R.string.OTCnew_0711_Z12, selectPayMethod);
        SpannableString ss = new SpannableString(annouceText);
        int color = ThemeUtils.getAttrColor(getContext(), R.attr.text_blue);
        // Only the first occurrence of the payment-method phrase is coloured with the theme's
        // text_blue; if the formatted template lacks the phrase, labelTwenty's text is not set
        // here.
        int startIndex = annouceText.indexOf(selectPayMethod);
        if (startIndex >= 0) {
            ss.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + selectPayMethod.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.labelTwenty.setText(ss);
        }
        viewModel.paymentToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The row is cleared first, so repeated toggles rebuild the icons rather than
                // append to them.
                binding.llSecond.removeAllViews();
                // Inside this loop type is the payment code and shadows the ad type field.
                for (Integer type : viewModel.paymentTypes) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Each icon gets a 5 dp left margin converted to pixels.
                    params.leftMargin = CommUtils.dpToPx(5.0f);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(iconResIds[type]);
                    binding.llSecond.addView(imageView, params);
                }

            }
        });

    }

}
