/*
 * Sets up the form for adding or editing a payment method, filling EditPaymentMethodViewModel from
 * the fragment arguments and from cached OTC data. It first fills the view model's pay type names,
 * then reads the BankData and editing flag. It builds three picker lists (bank names, pay types
 * and currency marks), falling back to a bank array from resources when the cache has no banks.
 * Each wheel writes its selection straight into a view model field. A LiveData of allowed pay
 * types can later refill the pay type wheel, and image results are passed to the view model's
 * compress-and-upload step.
 */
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
import com.callalio.app.BR;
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

public class AddBankFragment extends BaseFragment<ContractFormBinding4, EditPaymentMethodViewModel> {
    /**
     * bankNames feeds priceWheel, paymentTypes feeds leverageWheel and currencyMarks feeds
     * amountWheel.
     */
    private ArrayList<String> bankNames = new ArrayList<>();
    private ArrayList<String> paymentTypes = new ArrayList<>();
    private ArrayList<String> currencyMarks = new ArrayList<>();

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_bank;
    }

    @Override
    public void initView() {
        super.initView();
        // One filter array is shared by all three inputs, capping each of them at 100 characters.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(100);
        binding.stopPriceInput.setFilters(filters);
        binding.priceInput.setFilters(filters);
        binding.amountInput.setFilters(filters);
    }

    @Override
    public void initData() {
        // A name's position is its pay type number: the payTypeDetailLiveData observer maps digit
        // i to payTypeNames.get(i), so bank card is 0, Alipay 1, WeChat 2 and so on. Reordering
        // these lines changes which name each code selects.
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));
        viewModel.payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Fps"));
        viewModel.payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Westernunion"));
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Paypal));
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise));
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Uphold));
        viewModel.payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Zelle));


        Bundle arguments = getArguments();
        // The arguments must exist and must hold a BankData under "bundle_value", because both are
        // dereferenced directly.
        viewModel.bankData = (BankData) arguments.getSerializable("bundle_value");
        viewModel.businessFlag.set(viewModel.bankData.isBusiness());
        viewModel.editing = arguments.getBoolean("bundle_type");

        // -1 means no pay type filter. It stays -1 for a record with an empty bank_id, so every
        // country passes the filter below.
        int selectedPayType = -1;
        if (!StringUtils.isEmpty(viewModel.bankData.getBank_id())) {
            selectedPayType = viewModel.bankData.getPay_type();
        }

        // The anonymous TypeToken subclass carries the generic type for the cache lookup. When the
        // result is null, only the resource bank list is used, and the currency and pay type lists
        // stay empty.
        OtcData otcData = CacheManager.getInstance().get("cache_otc_data", new TypeToken<OtcData>() {
        });
        if (otcData != null) {
            viewModel.otcData = otcData;
            // The global bank info map is filled only when it is still empty, so later opens reuse
            // it.
            if (AppGlobals.bankInfoMap.size() == 0) {
                CommUtils.cacheBankInfo(getContext(), otcData);
            }
            for (OtcData.BankConfListBean bankInfo : otcData.getBank_conf_list()) {
                bankNames.add(bankInfo.getBank_name());
            }
            if (otcData.getCountry_list() != null) {
                for (OtcData.CountryListBean entity : otcData.getCountry_list()) {
                    // For example, editing a record whose pay type is 2 keeps only countries whose
                    // paytype list contains "2". The two maps below are still filled for every
                    // country, including those that were filtered out.
                    if (selectedPayType < 0 || entity.getPaytype_list().contains(selectedPayType + "")) {
                        currencyMarks.add(entity.getLegal_currency_mark());
                    }
                    viewModel.countryIdMap.put(entity.getLegal_currency_mark(), entity.getCountry_id());
                    viewModel.paytypeMap.put(entity.getLegal_currency_mark(), entity.getPaytypeListContent(viewModel.payTypeNames));
                }
            }
        }
        // Falls back to R.array.bank when the cache gave no banks, so bankNames.get(0) has an
        // entry as long as that array is not empty.
        if (bankNames.size() == 0) {
            String[] bank = getResources().getStringArray(R.array.bank);
            bankNames.addAll(Arrays.asList(bank));
        }
        // The first bank stays the default until the user picks another on priceWheel.
        viewModel.defaultCollectInfo = bankNames.get(0);

        // Preselection runs only for a record with an empty bank_id and at least one currency. An
        // existing record keeps its own values.
        if (StringUtils.isEmpty(viewModel.bankData.getBank_id()) && currencyMarks.size() > 0) {
            viewModel.defaultCountry = currencyMarks.get(0);
            viewModel.countryName.set(viewModel.defaultCountry);
            viewModel.countryChanged.set(true);
            // paytypeMap has an entry for every currency mark added above, so the lookup for the
            // first mark finds a list.
            paymentTypes.addAll(viewModel.paytypeMap.get(viewModel.defaultCountry));
            if (paymentTypes.size() > 0) {
                viewModel.selectedPayType = paymentTypes.get(0);
                viewModel.restoreSelectedPayType();
            }
        }
        viewModel.loadBankData(getContext());
    }

    @Override
    public void initViewObservable() {
        // The wheels show the same lists filled in initData, so initData must run before this method.
        binding.priceWheel.setOffset(1);
        binding.priceWheel.setItems(bankNames);
        binding.priceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.defaultCollectInfo = item;
            }
        });
        binding.leverageWheel.setOffset(1);
        binding.leverageWheel.setItems(paymentTypes);
        binding.leverageWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.selectedPayType = item;
            }
        });


        binding.amountWheel.setOffset(1);
        binding.amountWheel.setItems(currencyMarks);
        binding.amountWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.defaultCountry = item;
            }
        });
        // Any change of pickerOpen, whatever its new value, opens the image picker with the
        // current picturePath.
        viewModel.pickerOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showImagePicker(AddBankFragment.this, viewModel.picturePath);
            }
        });
        viewModel.payTypeDetailLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String payType) {
                // While hasBankAccount is true, the pay type list set in initData is kept
                // unchanged.
                if (viewModel.hasBankAccount.get()) {
                    return;
                }
                paymentTypes.clear();
                // Name i is kept when payType contains the digit text of i. For example, "0,2"
                // gives the bank card and WeChat names, and the first match becomes the selection.
                for (int i = 0; i < viewModel.payTypeNames.size(); i++) {
                    if (payType.contains("" + i)) {
                        paymentTypes.add(viewModel.payTypeNames.get(i));
                    }
                }
                binding.leverageWheel.setItems(paymentTypes);
                viewModel.selectedPayType = paymentTypes.get(0);
                viewModel.restoreSelectedPayType();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1001 uploads picturePath as it already stands. Code 1002 first resolves a file
            // path from the returned Uri.
            if (requestCode == 1001) {
                viewModel.compressAndUpload(this);
            } else if (requestCode == 1002) {
                Uri uri = data.getData();
                String path = CommUtils.getFilePath(getActivity(), uri);
                // On an empty path or a missing file, it shows a toast and stops, so picturePath
                // keeps its previous value.
                if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                    return;
                }
                viewModel.picturePath = path;
                viewModel.compressAndUpload(this);
            }
        }
    }
}
