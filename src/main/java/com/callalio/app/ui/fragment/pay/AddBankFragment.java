package com.callalio.app.ui.fragment.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.widget.WheelView;
import com.google.gson.reflect.TypeToken;

import app.resource.LangManager;

import app.databinding.ContractFormBinding4;

import app.evrerix.EditPaymentMethodViewModel;

import cache.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.goldze.mvvmhabit.base.BaseFragment;

import util.StringUtils;

/**
 * Screen for adding or editing a payment method; the view model is handed an existing BankData
 * through the "bundle_value" argument and the "bundle_type" flag marks editing.
 */
public class AddBankFragment extends BaseFragment<ContractFormBinding4, EditPaymentMethodViewModel> {
    private ArrayList<String> bankNames = new ArrayList<>();
    private ArrayList<String> paymentTypes = new ArrayList<>();
    private ArrayList<String> currencyMarks = new ArrayList<>();

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_bank;
    }

    @Override
    public void initView() {
        super.initView();
        // One 100-character cap shared by the three text inputs, so every field accepts the same
        // maximum length.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(100);
        e0.stopPriceInput.setFilters(filters);
        e0.priceInput.setFilters(filters);
        e0.amountInput.setFilters(filters);
    }

    @Override
    public void q0() {
        // The order of these names matters: a pay type code is read as an index into this list, so
        // code 0 maps to the first entry, 2 to the third, and so on.
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));
        f0.payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Fps"));
        f0.payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Westernunion"));
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Paypal));
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise));
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Uphold));
        f0.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Zelle));


        Bundle arguments = getArguments();
        // Arguments and "bundle_value" are required here; a missing bundle or BankData throws on
        // the next line.
        f0.bankData = (BankData) arguments.getSerializable("bundle_value");
        f0.businessFlag.set(f0.bankData.isBusiness());
        f0.editing = arguments.getBoolean("bundle_type");

        // -1 means a new entry with no bank id, and the currency filter below then keeps every
        // country.
        int selectedPayType = -1;
        if (!StringUtils.isEmpty(f0.bankData.getBank_id())) {
            selectedPayType = f0.bankData.getPay_type();
        }

        OtcData otcData = CacheManager.getInstance().get("cache_otc_data", new TypeToken<OtcData>() {
        });
        if (otcData != null) {
            f0.otcData = otcData;
            // Bank info is cached into the global map only on the first pass, when it is still
            // empty.
            if (AppGlobals.bankInfoMap.size() == 0) {
                CommUtils.cacheBankInfo(getContext(), otcData);
            }
            for (OtcData.BankConfListBean bankInfo : otcData.getBank_conf_list()) {
                bankNames.add(bankInfo.getBank_name());
            }
            if (otcData.getCountry_list() != null) {
                for (OtcData.CountryListBean entity : otcData.getCountry_list()) {
                    // The pay type is matched as text inside the country's list, so type 2 keeps
                    // only countries whose list contains "2".
                    if (selectedPayType < 0 || entity.getPaytype_list().contains(selectedPayType + "")) {
                        currencyMarks.add(entity.getLegal_currency_mark());
                    }
                    // Both maps are filled for every country, even ones filtered out of the
                    // picker, so lookups by mark still work.
                    f0.countryIdMap.put(entity.getLegal_currency_mark(), entity.getCountry_id());
                    f0.paytypeMap.put(entity.getLegal_currency_mark(), entity.getPaytypeListContent(f0.payTypeNames));
                }
            }
        }
        // Falls back to the bundled bank array when the cache is missing or has no banks, so
        // bankNames.get(0) below has an entry.
        if (bankNames.size() == 0) {
            String[] bank = getResources().getStringArray(R.array.bank);
            bankNames.addAll(Arrays.asList(bank));
        }
        f0.defaultCollectInfo = bankNames.get(0);

        // Only a new entry gets a preselected country and pay type; an existing one keeps its own
        // values.
        if (StringUtils.isEmpty(f0.bankData.getBank_id()) && currencyMarks.size() > 0) {
            f0.defaultCountry = currencyMarks.get(0);
            f0.countryName.set(f0.defaultCountry);
            f0.countryChanged.set(true);
            // This assumes paytypeMap has an entry for the first mark, which holds because both
            // come from the same country loop.
            paymentTypes.addAll(f0.paytypeMap.get(f0.defaultCountry));
            if (paymentTypes.size() > 0) {
                f0.selectedPayType = paymentTypes.get(0);
                f0.restoreSelectedPayType();
            }
        }
        f0.loadBankData(getContext());
    }

    @Override
    public void u0() {
        // The wheels show the same lists filled in q0, so q0 must run before this method.
        e0.priceWheel.setOffset(1);
        e0.priceWheel.setItems(bankNames);
        e0.priceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                f0.defaultCollectInfo = item;
            }
        });
        e0.leverageWheel.setOffset(1);
        e0.leverageWheel.setItems(paymentTypes);
        e0.leverageWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                f0.selectedPayType = item;
            }
        });


        e0.amountWheel.setOffset(1);
        e0.amountWheel.setItems(currencyMarks);
        e0.amountWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                f0.defaultCountry = item;
            }
        });
        f0.pickerOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showImagePicker(AddBankFragment.this, f0.picturePath);
            }
        });
        f0.payTypeDetailLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String payType) {
                // Once a bank account exists the pay type list stays fixed and country changes no
                // longer rebuild it.
                if (f0.hasBankAccount.get()) {
                    return;
                }
                paymentTypes.clear();
                for (int i = 0; i < f0.payTypeNames.size(); i++) {
                    // Matched by substring, so "1" also matches "10"; this is exact only while
                    // there are fewer than ten types.
                    if (payType.contains("" + i)) {
                        paymentTypes.add(f0.payTypeNames.get(i));
                    }
                }
                e0.leverageWheel.setItems(paymentTypes);
                // Throws when no name matches, because the list is empty.
                f0.selectedPayType = paymentTypes.get(0);
                f0.restoreSelectedPayType();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1001 comes back from the camera, where the path is already in picturePath; 1002
            // comes from the gallery and must be resolved from its Uri first.
            if (requestCode == 1001) {
                f0.compressAndUpload(this);
            } else if (requestCode == 1002) {
                Uri uri = data.getData();
                String path = CommUtils.getFilePath(getActivity(), uri);
                // Stops with a toast when the path cannot be resolved or the file is gone, so no
                // upload starts on a bad path.
                if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                    return;
                }
                f0.picturePath = path;
                f0.compressAndUpload(this);
            }
        }
    }
}
