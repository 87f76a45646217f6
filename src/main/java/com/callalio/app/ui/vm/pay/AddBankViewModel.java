/*
 * View model for a form that adds or edits one payment method: a bank card (type 0), Alipay (type
 * 1) or WeChat (type 2). The caller fills bankData, countryCodeMap and paymentTypeNames before
 * initView, which copies the record into the observable fields and calls applyPaymentType to set
 * which sections are visible. Pickers for type and country, and a city picker, update the fields,
 * and refreshCanSubmit enables submit from the bank name alone. submitCommand sends type 0 to
 * submitBankCard and every other type to submitPaymentMethod; a success opens the result screen
 * and finishes, and error 230022 opens the warning screen. A captured QR photo is compressed and
 * uploaded first, and the submit calls send the server path that comes back.
 */
package com.callalio.app.ui.vm.pay;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.pay.AddBankData;
import com.callalio.app.http.api.pay.BankData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.pay.ImageResultFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.OtcApi;
import api.PayApi;

import network.ProgressRequestBody;
import network.UploadProgressListener;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.livedata.SingleLiveEvent;

import resource.ResourceUtils;

import theme.ThemeUtils;

import citypicker.CityPicker;
import citylistener.OnCityItemClickListener;
import cityconfig.CityConfig;
import com.callalio.app.Utils.DateUtils;

/**
 * 编辑支付方式的ViewModel
 */
public class AddBankViewModel extends MyBaseViewModel {

    /**
     * Display names for the payment types, all filled in initView; until it runs they are null.
     */
    public String bankCardLabel;

    public String alipayLabel;

    public String wechatLabel;

    public String fpsLabel;

    public String westernUnionLabel;

    public String paypalLabel;

    public String transferwiseLabel;

    public String upholdLabel;

    public String zelleLabel;

    public String otcC1Label;

    public String otcC2Label;

    /**
     * Record being added or edited. initView reads it without a null check, so it must be assigned
     * first. An empty bank_id marks a new entry; a non-empty one makes initView load the stored
     * values and makes submitPaymentMethod call updatePayment. submitBankCard writes the form back
     * into it and passes it to the next screen.
     */
    public BankData bankData;

    /**
     * Read only by resetFormCommand, which puts it back into bankNameText.
     */
    public String savedBankName; // 保存的银行名称

    /**
     * Local photo path set by captureQrCodeCommand; uploadQrCode does nothing while it is null,
     * and after a successful upload it is shown as the preview.
     */
    public String qrCodeFilePath;

    /**
     * Server-side image path that both submit calls send. In submitBankCard an empty value selects
     * addBank instead of addBankWithImage.
     */
    public String uploadedQrCodePath; // 上传后的二维码图片路径

    /**
     * Country list that confirmPickerCommand searches for the chosen currency's pay types; when
     * null that lookup is skipped.
     */
    public OtcData otcData;

    /**
     * 颜色定义
     */
    public int titleTextColor; // 标题颜色

    public int normalTextColor; // 正常文字颜色

    /**
     * 命令定义
     */
    // 完成按钮点击事件
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * 头部区域
     */
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_EditBankCard_EditPaymentMethod));

    /**
     * Holder name. initView fills it first from the cached OTC profile, then overwrites it from
     * bankData for existing records or in edit mode; both submit calls send it.
     */
    public ObservableField<String> accountName = new ObservableField<>("");

    /**
     * Bank name for cards. For an existing non-bank method initView puts collect_info here, and
     * updatePayment sends it. Whether it is empty is the only input to canSubmit.
     */
    public ObservableField<String> bankNameText = new ObservableField<>("");

    // 选择银行提示
    public String selectBankHint = getString(R.string.App_EditBankCard_SelectBank);


    // 银行名称Hint
    public String bankNameHint = getString(R.string.OTCnew_1011_Z1);

    public ObservableField<String> bankNameLabel = new ObservableField<>(getString(R.string.App_EditBankCard_BankName));

    public ObservableField<String> branchCityLabel = new ObservableField<>(getString(R.string.App_EditBankCard_BankBranchCity));

    public String branchLabel = getString(R.string.App_EditBankCard_BankBranch);

    public String branchHint = getString(R.string.OTCnew_0711_Z38);

    public ObservableField<String> accountLabel = new ObservableField<>(getString(R.string.App_EditBankCard_BankAccount));

    public ObservableField<String> repeatAccountLabel = new ObservableField<>(getString(R.string.App_EditBankCard_RepeatBankAccount));

    public ObservableField<String> reenterAccountLabel = new ObservableField<>(getString(R.string.App_EditBankCard_ReenterBankAccount));

    public ObservableField<String> submitLabel = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit));

    public ObservableField<String> cancelLabel = new ObservableField<>(getString(R.string.App_Common_Cancel));

    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));

    // 请输入银行支行
    public String enterBranchHint = getString(R.string.App_EditBankCard_EnterBankBranch);

    public String accountHint = getString(R.string.OTCnew_0711_Z39);

    // 请输入银行帐户
    public ObservableField<String> enterAccountHint = new ObservableField<>(getString(R.string.App_EditBankCard_EnterBankAccount));

    // 选择银行
    public ObservableBoolean hasBankName = new ObservableBoolean(false); // 是否选择银行

    // 银行所在地区文本
    public ObservableField<String> regionText = new ObservableField<>("");

    public ObservableBoolean hasRegion = new ObservableBoolean(false); // 是否选择地址

    // 银行地址相关字段
    public ObservableField<String> bankAddress = new ObservableField<>(""); // 银行地址

    public ObservableField<String> cardNumber = new ObservableField<>(""); // 银行账户

    public ObservableField<String> cardNumberConfirm = new ObservableField<>(""); // 再次输入银行账户

    // 提交按钮状态
    public ObservableBoolean canSubmit = new ObservableBoolean(false);

    // 输入框内容监听器，用于实时更新提交按钮状态
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every edit re-evaluates canSubmit, but that check reads only bankNameText, so typing in
        // other fields leaves the result unchanged.
        @Override
        public void afterTextChanged(Editable s) {
            // 当输入框内容变化时，更新提交按钮状态
            refreshCanSubmit();
        }
    };

    // 加载状态
    public ObservableBoolean isLoading = new ObservableBoolean(false);

    // 显示加载状态的命令
    public BindingCommand showLoadingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isLoading.set(true);
        }
    });

    // 隐藏加载状态的命令
    public BindingCommand hideLoadingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isLoading.set(false);
        }
    });

    // 重置表单的命令
    public BindingCommand resetFormCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 恢复UI状态
            isLoading.set(false);

            // 恢复银行名称文本
            bankNameText.set(savedBankName);
            // hasBankName is set to true whatever savedBankName holds; canSubmit below still
            // follows the restored text.
            hasBankName.set(true);

            // 更新按钮状态
            refreshCanSubmit();
        }
    });

    // 支付方式映射
    public ArrayMap<String, String> countryCodeMap = new ArrayMap<>();

    public ArrayMap<String, List<String>> paymentTypesMap = new ArrayMap<>();

    /**
     * Display names indexed by type code. initView reads the entry at the paymentType index. The
     * pickers map a chosen name back to its code with indexOf, which gives -1 when the name is not
     * in the list.
     */
    public ArrayList<String> paymentTypeNames = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param application
     */
    public AddBankViewModel(Application application) {
        super(application);
    }

    /**
     * 手动初始化方法
     *
     * @param context
     */
    public void initView(Context context) {

        // 初始化颜色
        titleTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);

        // 初始化城市选择器
        cityPicker.init(context);

        bankCardLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);

        alipayLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);

        wechatLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);

        fpsLabel = translate("App_OtcOrderDetailBuyWaitPay_Fps");

        westernUnionLabel = translate("App_OtcOrderDetailBuyWaitPay_Westernunion");

        paypalLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Paypal);

        transferwiseLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise);

        upholdLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Uphold);

        zelleLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Zelle);

        otcC1Label = getString(R.string.OTCnew_1112_C1);

        otcC2Label = getString(R.string.OTCnew_1112_C2);

        // The cached OTC profile supplies the default holder name; without a cached entry
        // accountName stays empty here.
        OtcInfoData otcInfoData = CacheManager.get(context).getObject("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        if (otcInfoData != null) {
            accountName.set(otcInfoData.getRealname());
        }

        // From here on bankData must be non-null; every later step reads it.
        idCardNumber.set(bankData.getIdcard());

        // A non-empty bank_id means an existing entry. Editing is turned on, the country is
        // locked, and the name, bank text, country, type and QR image are taken from the record.
        if (!StringUtils.isEmpty(bankData.getBank_id())) {
            isEditable.set(true);
            isCountryEnabled.set(false);
            // Bank cards keep the holder in card_name; the other types keep it in real_name.
            if (bankData.getPay_type() == 0) {
                accountName.set(bankData.getCard_name());
            } else {
                accountName.set(bankData.getReal_name());
            }
            bankNameText.set(bankData.getCollect_info());

            // Reverse lookup: countryCodeMap maps a country label to an id, so the label whose id
            // equals country_id is shown. If several labels match, the last one in iteration order
            // wins; if none match, countryText keeps its value.
            Iterator iter = countryCodeMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String country_sign = (String) entry.getKey();
                if (entry.getValue().equals(bankData.getCountry_id())) {
                    countryText.set(country_sign);
                }
            }

            paymentType.set(bankData.getPay_type());
            // Indexes paymentTypeNames by the type code, so the list must hold at least pay_type +
            // 1 names or get throws.
            selectedPaymentType = paymentTypeNames.get(paymentType.get());
            paymentTypeText.set(selectedPaymentType);
            // The stored picture is resolved to a displayable URL and kept as uploadedQrCodePath.
            // Submitting without a new upload therefore sends this resolved value.
            uploadedQrCodePath = ImageUtils.getImageUrl(bankData.getQr_code_pic());
            qrCodeImage.set(uploadedQrCodePath);

        } else {
            // New entry: placeholders prompt the user to pick a bank and a province.
            bankNameText.set(getString(R.string.App_EditBankCard_SelectBank));
            regionText.set(getString(R.string.App_EditBankCard_SelectProvince));
        }

        // Per-type defaults. Any pay_type other than 0 or 1 falls into the WeChat branch. Both
        // non-bank branches fill alipayAccount and wechatAccount from the single account field.
        if (bankData.getPay_type() == 0) {
            selectedPaymentType = getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
            if (!TextUtils.isEmpty(bankData.getBank_name())) {
                bankNameText.set(bankData.getBank_name());
                hasBankName.set(!TextUtils.isEmpty(bankNameText.get()));
                // The separating space keeps regionText non-empty, so hasRegion becomes true
                // whenever this branch runs. For example, province "X" and city "Y" give "X Y".
                regionText.set(bankData.getBank_province() + " " + bankData.getBank_city());
                hasRegion.set(!TextUtils.isEmpty(regionText.get()));
                bankAddress.set(bankData.getBank_address()); // 银行地址
                cardNumber.set(bankData.getCard_no()); // 银行帐户
                cardNumberConfirm.set(bankData.getCard_no()); // 再次输入银行帐户
                // province and city are kept apart from regionText because submitBankCard writes
                // these fields back into bankData, not the display text.
                province = bankData.getBank_province(); // 省/州
                city = bankData.getBank_city();  // 城市
            }
        } else if (bankData.getPay_type() == 1) {
            selectedPaymentType = getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
            qrCodeImage.set(ImageUtils.getImageUrl(bankData.getQr_code_pic()));
            alipayAccount.set(bankData.getAccount()); // 设置支付宝账户
            wechatAccount.set(bankData.getAccount());
        } else {
            selectedPaymentType = getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
            qrCodeImage.set(ImageUtils.getImageUrl(bankData.getQr_code_pic()));
            alipayAccount.set(bankData.getAccount());
            wechatAccount.set(bankData.getAccount()); // 设置微信账户
        }

        // 设置初始可见性
        String loadedBankName = bankNameText.get();
        // For type 0, applyPaymentType clears bankNameText. The name loaded above is saved first
        // and put back when the record has a bank_id or a bank name, so a new card without one
        // starts blank.
        applyPaymentType(bankData.getPay_type());
        if (!StringUtils.isEmpty(bankData.getBank_id()) || !TextUtils.isEmpty(bankData.getBank_name())) {
            bankNameText.set(loadedBankName);
        }

        // A stored country label overrides the one found by the reverse lookup above.
        if (!TextUtils.isEmpty(bankData.getCountry()))
            countryText.set(bankData.getCountry());
        refreshCanSubmit();
        paymentTypeLabel.set(getString(R.string.App_EditBankCard_Type));

        // isEditMode is only read here. When true, it replaces the holder name with card_name and
        // the country with legalCurrencyMark, and marks both type and country as chosen.
        if (isEditMode) {
            accountName.set(bankData.getCard_name());

            hasPaymentType.set(true);
            paymentTypeText.set(selectedPaymentType);

            isCountrySelected.set(true);
            countryText.set(legalCurrencyMark);
        }
        idCardText.set(getString(R.string.OTCnew_0716_Z18));
        alipayAccountLabel.set(getString(R.string.App_PaymentMethod_AlipayAccount));
        alipayAccountHint.set(getString(R.string.App_EditWechatAlipay_EnterAplipayAccount));
        wechatAccountLabel.set(getString(R.string.App_PaymentMethod_WechatAccount));
        wechatAccountHint.set(getString(R.string.App_EditWechatAlipay_EnterWechatAccount));
        qrCodeLabel.set(getString(R.string.App_EditWechatAlipay_ReceivingQrCode));
        uploadQrCodeLabel.set(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_UploadPic));
        selfTestLabel.set(getString(R.string.App_EditWechatAlipay_SelfTest));
        picFormatHint.set(getString(R.string.App_EditWechatAlipay_PicFormat));

    }

    /**
     * 处理支付类型变更，更新相关UI状态
     *
     * @param type 支付类型：0-银行卡，1-支付宝，2-微信
     */
    private void applyPaymentType(int type) {
        // Only codes 0, 1 and 2 change the visibility flags. Any other value, such as -1 from
        // indexOf, only stores the code and leaves the previous layout in place.
        paymentType.set(type);
        if (type == 0) { // 银行卡
            isNameEditable.set(true);
            // 根据国家代码判断是否显示银行列表
            if (countryCodeMap.containsKey(countryText.get())) {
                // The bank list is shown only when the country's mapped value equals "1". A
                // country missing from the map leaves the flag as it was.
                isBankNameVisible.set(countryCodeMap.get(countryText.get()).equals("1"));
            }
            // The bank name is cleared whether or not the bank list is shown; with the list shown
            // it stays empty until a bank is picked, so refreshCanSubmit keeps submit off.
            bankNameText.set("");

            isAlipayVisible.set(false);
            isWechatVisible.set(false);
        } else if (type == 1) { // 支付宝
            // Alipay and WeChat lock the name field and hide the bank list, showing only their own
            // account section.
            isNameEditable.set(false);
            isBankNameVisible.set(false);
            isAlipayVisible.set(true);
            isWechatVisible.set(false);
        } else if (type == 2) { // 微信
            isNameEditable.set(false);
            isBankNameVisible.set(false);
            isAlipayVisible.set(false);
            isWechatVisible.set(true);
        }
    }

    /**
     * 提交支付方式信息
     */
    @SuppressLint("CheckResult")
    public void submitPaymentMethod() {
        // Without the stored login flag the method returns silently, with no request and no
        // message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // Maps the country label to its id; an unknown label gives null, which is sent as it is.
        String countyId = countryCodeMap.get(countryText.get());

        Observable<me.goldze.mvvmhabit.http.BaseResponse<AddBankData>> observable;
        // No bank_id means a new method. addPayment sends the Alipay account for type 1 and the
        // WeChat account for any other type. Otherwise updatePayment sends bankNameText in that
        // slot, together with the existing id.
        if (TextUtils.isEmpty(bankData.getBank_id())) {
            observable = ApiClient.getInstance().create(OtcApi.class).addPayment(paymentType.get(), accountName.get(), paymentType.get() == 1 ? alipayAccount.get() : wechatAccount.get(), uploadedQrCodePath, countyId);
        } else
            observable = ApiClient.getInstance().create(OtcApi.class).updatePayment(paymentType.get(), accountName.get(), bankNameText.get(), uploadedQrCodePath, bankData.getBank_id(), countyId);

        // The request is tied to the lifecycle and runs on the shared schedulers. The dialog opens
        // on subscribe and is closed in both the success and the error handler.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddBankData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddBankData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            // The result screen receives the current type and the third_status
                            // from the response data, which is read without a null check.
                            bundle.putInt("bundle_type", paymentType.get());
                            bundle.putInt("bundle_value", response.getData().getThird_status());
                            startContainerBar(ImageResultFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else if (response.getErrcode().equals("230022")) {
                            navigateToWarn();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 上传二维码图片
     */
    @SuppressLint("CheckResult")
    public void uploadQrCode(Fragment fragment) {

        // Returns without feedback when no capture path has been set yet.
        Context context = fragment.getContext();
        if (qrCodeFilePath == null) {
            return;
        }
        File file = new File(qrCodeFilePath);
        // Luban compresses the photo into COMPRESS_DIR and leaves files under the 1024 KB
        // threshold uncompressed. onStart opens the dialog, and the upload runs inside onSuccess
        // with the resulting file.
        Luban.with(context)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(AppConfig.COMPRESS_DIR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Progress callbacks post to the UI thread only while the fragment is
                        // still attached to an activity.
                        ProgressRequestBody requestBody = new ProgressRequestBody(file, new UploadProgressListener() {

                            @Override
                            public void onProgress(long bytesWritten, long contentLength, boolean done) {
                                Activity activity = fragment.getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
                        // Single-part multipart form: the field is named image and carries the
                        // compressed file's name.
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", file.getName(),
                                        requestBody).build();
                        ApiClient.getInstance().create(OtcApi.class).uploadImage(body)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PathData>>() {
                                    @Override
                                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<PathData> response) {
                                        dismissDialog();
                                        if (response.isSuccess()) {
                                            // The returned server path is what the submit calls
                                            // send later; the preview shows the local capture path
                                            // instead.
                                            uploadedQrCodePath = response.getData().getPath();
                                            qrCodeImage.set(qrCodeFilePath);
                                            refreshCanSubmit();
                                        } else {
                                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissDialog();
                                        AppUtils.handleErrorWithMessage(throwable, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A compression failure closes the dialog opened in onStart and shows the
                        // same upload-error message as a network failure.
                        dismissDialog();
                        AppUtils.handleErrorWithMessage(throwable, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                    }

                    @Override
                    public void onStart() {
                        showDialog();
                    }
                }).launch();
    }


    /**
     * 恢复已选择的支付类型到选择器
     */
    public void restoreSelectedPaymentType() {
        // Reapplies selectedPaymentType. indexOf gives its code, or -1 if the name is not in
        // paymentTypeNames, and for code 0 applyPaymentType then clears the bank name.
        hasPaymentType.set(true);
        paymentTypeText.set(selectedPaymentType);
        paymentType.set(paymentTypeNames.indexOf(selectedPaymentType));
        applyPaymentType(paymentType.get());
        refreshCanSubmit();
    }

    /**
     * 提交银行卡信息
     */
    @SuppressLint("CheckResult")
    public void submitBankCard() {
        // Same silent return as submitPaymentMethod when the login flag is not set.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // The form is copied into bankData before the request so the same object can go to the
        // result or warning screen. province and city come from the picker fields, not from
        // regionText.
        bankData.setBank_name(bankNameText.get());
        bankData.setBank_province(province);
        bankData.setBank_city(city);

        bankData.setCard_no(cardNumber.get());
        bankData.setBank_address(bankAddress.get());
        bankData.setCard_name(accountName.get());
        bankData.setIdcard(idCardNumber.get());

        String countyId = countryCodeMap.get(countryText.get());

        Observable<me.goldze.mvvmhabit.http.BaseResponse<AddBankData>> observable;
        // A non-empty uploaded path selects addBankWithImage. Both calls send the pay type as the
        // string "0" and the existing bank_id, which is empty for a new card.
        if (!TextUtils.isEmpty(uploadedQrCodePath)) {
            observable = ApiClient.getInstance().create(PayApi.class).addBankWithImage(countyId, accountName.get(), bankNameText.get(), "0", uploadedQrCodePath, bankData.getBank_id());
        } else
            observable = ApiClient.getInstance().create(PayApi.class).addBank(countyId, accountName.get(), bankNameText.get(), "0", bankData.getBank_id());

        // Country id and label are stored after the request is built but before it is subscribed,
        // so they are in bankData when either handler passes it on.
        bankData.setCountry_id(countyId);
        bankData.setCountry(countryText.get());

        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddBankData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddBankData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_value", response.getData().getThird_status());
                            // Stores the bank_id from the response so the result screen receives
                            // the saved record with its id.
                            bankData.setBank_id(response.getData().getBank_id());
                            bundle.putSerializable("bundle_object", bankData);
                            startContainerBar(ImageResultFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else if (response.getErrcode().equals("230007")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_value", 0);
                            bundle.putSerializable("bundle_object", bankData);
                            startContainerBar(ImageResultFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else if (response.getErrcode().equals("230022")) {
                            navigateToWarn();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 根据表单内容更新提交按钮状态
     */
    private void refreshCanSubmit() {
        // Only the bank name counts: any non-empty text enables submit, including the select-bank
        // placeholder when it is left in place for non-bank types.
        boolean canSubmitValue = !TextUtils.isEmpty(bankNameText.get());


        // 更新按钮状态
        canSubmit.set(canSubmitValue);
    }

    /**
     * 跳转到警告页面
     */
    private void navigateToWarn() {
        Bundle bundle = new Bundle();
        // The warning screen gets type 1, the payment-method title, flag true, and bankData
        // carrying the current business flag; this screen then finishes.
        bundle.putInt("bundle_type", 1);
        bundle.putString("bundle_title", getString(R.string.App_My_PaymentMethod));
        bundle.putBoolean("bundle_flag", true);
        bankData.setBusiness(isBusiness.get());
        bundle.putSerializable("bundle_object", bankData);
        startContainerBar(WarnFragment.class.getCanonicalName(), bundle);
        finish();
    }

    /**
     * 提交按钮点击事件
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Type 0 goes to the bank-card call; every other value, including -1 before any type
            // is chosen, goes to submitPaymentMethod.
            if (paymentType.get() == 0)
                submitBankCard();
            else
                submitPaymentMethod();
        }
    });
    // 省，州
    private String province = "";
    // 城市
    private String city = "";

    /**
     * One picker instance, initialised with a context in initView; openCityPicker reconfigures it
     * on every open.
     */
    private CityPicker cityPicker = new CityPicker();

    /**
     * 打开城市选择器
     */
    private void openCityPicker() {
        // 配置城市选择器
        CityConfig cityConfig = new CityConfig.Builder()
                .title(getString(R.string.App_EditBankCard_SelectCity))
                .visibleItemsCount(5)
                .province("广东")
                .city("深圳市")
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .build();

        // 设置回调
        cityPicker.setConfig(cityConfig);
        // The config defaults to Guangdong and Shenzhen and shows only province and city wheels.
        // The listener is replaced on each open, and cancelling keeps the previous selection.
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(ProvinceBean province_, CityBean city_, DistrictBean district) {
                // 设置省份和城市
                province = province_.getName();
                // Stored separately for submitBankCard; regionText is only the display form built
                // from the same two names.
                city = city_.getName();

                // 更新银行所在地区显示文本
                regionText.set(province + " " + city);
                // 设置有地址信息
                hasRegion.set(true);

                // 更新按钮状态
                refreshCanSubmit();
            }
        });

        // 显示城市选择器
        cityPicker.showCityPicker();
    }

    /**
     * 城市选择命令
     */
    public BindingCommand pickCityCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openCityPicker();
        }
    });

    // 控制字段
    public ObservableBoolean isEditable = new ObservableBoolean(false);

    public boolean isEditMode = false; // 是否处于编辑模式

    /**
     * Read only when moving to the warning screen, where it is copied into bankData.
     */
    public ObservableBoolean isBusiness = new ObservableBoolean(false);

    // 支付类型相关
    public ObservableInt paymentType = new ObservableInt(-1); // 支付类型

    // 支付类型标签
    public ObservableField<String> paymentTypeLabel = new ObservableField<>("");

    public ObservableField<String> paymentTypeText = new ObservableField<>("");

    /**
     * Holds a display name, not a code. The confirm and restore paths convert it back to a code
     * with indexOf against paymentTypeNames.
     */
    public String selectedPaymentType = ""; // 已选择支付类型

    public ObservableBoolean hasPaymentType = new ObservableBoolean(false); // 是否选择支付类型

    // Picker控制相关
    public ObservableBoolean isPickerVisible = new ObservableBoolean(false); // 控制选择器显示

    /**
     * One picker serves two purposes; isPickingPaymentType records which one confirmPickerCommand
     * should apply.
     */
    public BindingCommand showPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerVisible.set(true);
            isPickingPaymentType.set(true);
        }
    });

    public BindingCommand hidePickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerVisible.set(false);
        }
    });

    //支付列表
    public MutableLiveData<String> paytypeListLiveData = new SingleLiveEvent<>();

    /**
     * In country mode, the first country whose currency mark equals legalCurrencyMark has its pay
     * type list posted as a string. The current type is then reapplied so bank-list visibility
     * follows the new country, which also clears bankNameText when the type is 0.
     */
    public BindingCommand confirmPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerVisible.set(false);

            if (isPickingPaymentType.get()) {
                paymentTypeText.set(selectedPaymentType);
                hasPaymentType.set(true);
                paymentType.set(paymentTypeNames.indexOf(selectedPaymentType));
                applyPaymentType(paymentType.get());
                refreshCanSubmit();
            } else {
                countryText.set(legalCurrencyMark);
                isCountrySelected.set(true);
                if (otcData != null) {
                    for (OtcData.CountryListBean cl : otcData.getCountry_list()) {
                        if (cl.getLegal_currency_mark().equals(legalCurrencyMark)) {
                            paytypeListLiveData.postValue(cl.getPaytype_list().toString());
                            break;
                        }
                    }
                }
                applyPaymentType(paymentType.get());
            }
        }
    });

    // Picker状态跟踪
    public ObservableBoolean isPickingPaymentType = new ObservableBoolean(false); // 是否正在选择支付类型：true-支付类型，false-国家

    // 支付方式标签
    public ObservableField<String> alipayLabelField = new ObservableField<>(getString(R.string.OTCnew_1112_C0));

    // 国家选择相关
    public ObservableField<String> countryText = new ObservableField<>(""); // 国家文本

    public ObservableBoolean isCountryEnabled = new ObservableBoolean(true); // 国家是否可选择

    /**
     * Currency mark of the chosen country. The confirm and reset commands copy it into
     * countryText, which countryCodeMap then maps to the id sent on submit.
     */
    public String legalCurrencyMark = ""; // 已选择法币标记

    public ObservableBoolean isCountrySelected = new ObservableBoolean(false); // 是否已选择国家

    // 表单验证状态
    public ObservableBoolean isFormValid = new ObservableBoolean(false);

    /**
     * Opens the shared picker in country mode.
     */
    public BindingCommand showBankCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerVisible.set(true);
            isPickingPaymentType.set(false);
        }
    });

    public BindingCommand hideBankCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerVisible.set(false);
        }
    });

    /**
     * Closes the picker and commits legalCurrencyMark as the country, without posting the pay type
     * list or reapplying the type as confirmPickerCommand does.
     */
    public BindingCommand resetCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPickerVisible.set(false);
            countryText.set(legalCurrencyMark);
            isCountrySelected.set(true);
        }
    });

    public ObservableField<String> idCardText = new ObservableField<>("");

    public ObservableField<String> idCardLabel = new ObservableField<>(getString(R.string.App_NonMainlandChinaStep1_IdCard)); // 身份证标签

    public ObservableField<String> idCardHint = new ObservableField<>(getString(R.string.App_MainlandChinaStep1_EnterIdNumber)); // 身份证提示

    public ObservableField<String> idCardNumber = new ObservableField<>(""); // 身份证号码

    // 控制字段
    public ObservableBoolean isNameEditable = new ObservableBoolean(true); // 姓名是否可编辑

    /**
     * Starts true; applyPaymentType hides it for types 1 and 2, and for type 0 it changes only
     * when the country is in countryCodeMap.
     */
    public ObservableBoolean isBankNameVisible = new ObservableBoolean(true); // 是否显示银行名称列表

    public ObservableBoolean isAlipayVisible = new ObservableBoolean(false);

    public ObservableBoolean isWechatVisible = new ObservableBoolean(false); // 是否显示微信部分

    // 支付宝相关字段
    public ObservableField<String> alipayAccountLabel = new ObservableField<>(""); // 支付宝账户标签
    public ObservableField<String> alipayAccountHint = new ObservableField<>(""); // 支付宝账户提示
    public ObservableField<String> alipayAccount = new ObservableField<>(""); // 支付宝账户

    // 微信相关字段
    public ObservableField<String> wechatAccountLabel = new ObservableField<>(""); // 微信账户标签
    public ObservableField<String> wechatAccountHint = new ObservableField<>(""); // 微信账户提示
    public ObservableField<String> wechatAccount = new ObservableField<>(""); // 微信账户

    // 汇款码标签
    public ObservableField<String> qrCodeLabel = new ObservableField<>(""); // 汇款码标签
    public ObservableField<String> uploadQrCodeLabel = new ObservableField<>(""); // 上传汇款码标签
    public ObservableField<String> qrCodeImage = new ObservableField<>(""); // 二维码图片

    // 自测标签
    public ObservableField<String> selfTestLabel = new ObservableField<>(""); // 自测标签

    // 图片格式提示
    public ObservableField<String> picFormatHint = new ObservableField<>(""); // 图片格式提示

    /**
     * Toggled rather than set on each capture, so every press changes the value and observers fire
     * even when the user captures again.
     */
    public ObservableBoolean isQrCodeCaptured = new ObservableBoolean(false);

    // 拍摄二维码
    public BindingCommand captureQrCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Builds a new path from the photo directory, the current timestamp and a .png suffix;
            // uploadQrCode later reads the file from this path.
            qrCodeFilePath = AppConfig.PHOTO_DIR + DateUtils.getTimestamp() + ".png";
            isQrCodeCaptured.set(!isQrCodeCaptured.get());
        }
    });
}
