/*
 * Backs a screen for creating or editing a payment method: a bank card (pay type 0) or another
 * type sent with collect info and an uploaded picture path. loadBankData fills the observable
 * fields from the bankData handed in, and it needs bankData, countryIdMap and payTypeNames in
 * place first. Binding commands then drive a shared pay-type/country dialog, a collect-info panel
 * and an image picker, and each change ends in updateSubmitState, which recomputes submitEnabled.
 * A picked picture goes through compressAndUpload and then uploadImage, which stores the server
 * path that submits send. Bank cards are saved through PayService and other types through OtcApi;
 * the outcome opens ImageResultFragment or WarnFragment and this screen finishes.
 */
package app.evrerix;

import android.annotation.SuppressLint;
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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.pay.AddBankData;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.fragment.pay.ImageResultFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import app.livedata.SingleLiveEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import resource.ResourceUtils;
import app.http.service.OtcApi;
import app.http.service.PayService;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * State lives in public observable fields bound by the layout. payType is the switch shared by
 * most methods: it is -1 until a type is chosen or loaded, 0 for bank card, and 1 and 2 select the
 * alipay and wechat field groups.
 */
public class EditPaymentMethodViewModel extends AppBaseViewModel {
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> pageTitle = new ObservableField<>(getString( R.string.App_EditBankCard_EditPaymentMethod));
    public ObservableField<String> holderName = new ObservableField<>("");
    public ObservableField<String> collectInfo = new ObservableField<>("");
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> cardNo = new ObservableField<>("");
    /**
     * Separate from holderName: it maps to bankData's hold_name and is sent as its own argument in
     * bank-card saves.
     */
    public ObservableField<String> holdName = new ObservableField<>("");
    public String selectBankHint = getString( R.string.App_EditBankCard_SelectBank);
    public ObservableField<String> submitText = new ObservableField<>(getString( R.string.App_MainlandChinaStep3_Submit));
    public ObservableField<String> cancelText = new ObservableField<>(getString( R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString( R.string.App_Common_Confirm));
    /**
     * True once bank collect info exists; loadBankData then puts the saved collect info back after
     * applyPayType overwrites it.
     */
    public ObservableBoolean bankInfoFilled = new ObservableBoolean(false);
    public ObservableField<String> provinceCity = new ObservableField<>("");
    public ObservableBoolean provinceFilled = new ObservableBoolean(false);
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardNoConfirm = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Only afterTextChanged does work: after every edit of a bound input it reruns
     * updateSubmitState, so submitEnabled follows the typed text.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };
    public ObservableBoolean panelVisible = new ObservableBoolean(false);
    public BindingCommand showPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(true);
        }
    });
    public BindingCommand hidePanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(false);
        }
    });
    /**
     * Accepting the panel copies defaultCollectInfo into collectInfo and marks bankInfoFilled,
     * then rechecks submit, since non-bank types are enabled by collectInfo alone.
     */
    public BindingCommand confirmPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(false);
            collectInfo.set(defaultCollectInfo);
            bankInfoFilled.set(true);
            updateSubmitState();
        }
    });
    /**
     * Maps a country name to its id string. The id is sent with every submit, and for a bank card
     * an id of "1" shows the bank fields.
     */
    public ArrayMap<String, String> countryIdMap = new ArrayMap<>();
    public ArrayMap<String, List<String>> paytypeMap = new ArrayMap<>();
    /**
     * Pay type names in code order: the index of a name is its payType value, which the dialog
     * confirm and restoreSelectedPayType rely on.
     */
    public ArrayList<String> payTypeNames = new ArrayList<>();
    /**
     * Province and city sent by submitBankCard; only loadBankData assigns them, from a saved bank
     * card that has a bank name.
     */
    private String bankProvince = "";
    private String bankCity = "";
    /**
     * Pay type 0 goes to the bank-card endpoint; any other value, including -1, goes to
     * submitPaymentInfo.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (payType.get() == 0) {
                submitBankCard();
            } else {
                submitPaymentInfo();
            }
        }
    });
    private ResourceUtils resourceHelper = ResourceUtils.getInstance();
    public ObservableBoolean hasBankAccount = new ObservableBoolean(false);
    /**
     * Set by the caller before loadBankData; when true, loadBankData ends by taking the holder
     * name from card_name and the country from defaultCountry.
     */
    public boolean editing = false;
    public ObservableBoolean businessFlag = new ObservableBoolean(false);
    public ObservableInt payType = new ObservableInt(-1);
    public ObservableField<String> countryDisplay = new ObservableField<>("");
    public ObservableField<String> payTypeDisplay = new ObservableField<>("");
    public String selectedPayType = "";
    public ObservableBoolean payTypeSelected = new ObservableBoolean(false);
    public ObservableBoolean paytypeDialogVisible = new ObservableBoolean(false);
    /**
     * The pay-type and country pickers share one dialog; payTypeFromList records which one opened
     * it, so confirmPayTypeCommand knows what to apply.
     */
    public BindingCommand openPayTypeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paytypeDialogVisible.set(true);
            payTypeFromList.set(true);
        }
    });
    public BindingCommand closePayTypeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paytypeDialogVisible.set(false);
        }
    });
    /**
     * Receives the pay-type list text of the country picked through the shared dialog.
     */
    public MutableLiveData<String> payTypeDetailLiveData = new SingleLiveEvent<>();
    public BindingCommand confirmPayTypeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paytypeDialogVisible.set(false);
            // Pay type path: the picked name becomes its code through its index in payTypeNames
            // (-1 if absent), and the field groups and submit state follow.
            if (payTypeFromList.get()) {
                payTypeDisplay.set(selectedPayType);
                payTypeSelected.set(true);
                payType.set(payTypeNames.indexOf(selectedPayType));
                applyPayType(payType.get());
                updateSubmitState();
                return;
            }
            // Country path: the country takes defaultCountry, and the current pay type is applied
            // again at the end so bank-field visibility follows the new country's entry in
            // countryIdMap.
            countryName.set(defaultCountry);
            countryChanged.set(true);
            if (otcData != null) {
                // publish the pay types of the first country matching the chosen currency
                for (OtcData.CountryListBean next : otcData.getCountry_list()) {
                    if (next.getLegal_currency_mark().equals(defaultCountry)) {
                        payTypeDetailLiveData.postValue(next.getPaytype_list().toString());
                        break;
                    }
                }
            }
            applyPayType(payType.get());
        }
    });
    public ObservableBoolean payTypeFromList = new ObservableBoolean(false);
    public ObservableField<String> countryName = new ObservableField<>("");
    public ObservableBoolean bankEditable = new ObservableBoolean(true);
    public OtcData otcData;
    public String defaultCountry = "";
    public ObservableBoolean countryChanged = new ObservableBoolean(false);
    public BindingCommand openCountryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paytypeDialogVisible.set(true);
            payTypeFromList.set(false);
        }
    });
    public BindingCommand closeCountryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paytypeDialogVisible.set(false);
        }
    });
    /**
     * Unlike the country path of confirmPayTypeCommand, this neither posts pay types nor reapplies
     * the pay type.
     */
    public BindingCommand confirmCountryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paytypeDialogVisible.set(false);
            countryName.set(defaultCountry);
            countryChanged.set(true);
        }
    });
    public ObservableField<String> bankCodeInput = new ObservableField<>("");
    public ObservableField<String> idCardHint = new ObservableField<>(getString( R.string.App_NonMainlandChinaStep1_IdCard));
    public ObservableField<String> idNumberHint = new ObservableField<>(getString( R.string.App_MainlandChinaStep1_EnterIdNumber));
    public ObservableField<String> idNumber = new ObservableField<>("");
    public ObservableBoolean cardFieldsVisible = new ObservableBoolean(true);
    public ObservableBoolean bankFieldsVisible = new ObservableBoolean(true);
    public ObservableBoolean alipayFieldsVisible = new ObservableBoolean(false);
    public ObservableBoolean wechatFieldsVisible = new ObservableBoolean(false);
    public ObservableField<String> alipayAccountLabel = new ObservableField<>("");
    public ObservableField<String> alipayAccountHint = new ObservableField<>("");
    public ObservableField<String> alipayAccount = new ObservableField<>("");
    public ObservableField<String> wechatAccountLabel = new ObservableField<>("");
    public ObservableField<String> wechatAccountHint = new ObservableField<>("");
    public ObservableField<String> wechatAccount = new ObservableField<>("");
    public ObservableField<String> uploadPicLabel = new ObservableField<>("");
    public ObservableField<String> qrCodePath = new ObservableField<>("");
    public ObservableField<String> selfTestLabel = new ObservableField<>("");
    public ObservableField<String> picFormatLabel = new ObservableField<>("");
    /**
     * Server path of the uploaded picture, sent on submit. qrCodePath holds what is displayed: a
     * local file path after an upload, or a resolved URL for a saved picture.
     */
    public String uploadedImagePath;

    public ObservableBoolean pickerOpen = new ObservableBoolean(false);
    public BindingCommand pickImageCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A fresh timestamped file path is chosen on each tap, so a new picture gets its own
            // file.
            picturePath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png";
            // Toggling rather than setting true changes the value on every tap, and
            // ObservableBoolean notifies observers only when its value changes, so the picker
            // reacts each time.
            pickerOpen.set(!pickerOpen.get());
        }
    });

    public String picturePath;
    /**
     * Copied into collectInfo when the bank panel is confirmed; nothing in this class assigns it.
     */
    public String defaultCollectInfo;
    public String bankCardLabel;
    public String alipayLabel;
    public String wechatLabel;
    public String fpsLabel;
    public String westernUnionLabel;
    public String paypalLabel;
    public String transferwiseLabel;
    public String upholdLabel;
    public String zelleLabel;
    public String otcNewLabel;
    public int titleColor;
    public int normalColor;
    /**
     * The payment method being shown; it must be set before loadBankData, and submitBankCard
     * writes the form back into it before passing it on.
     */
    public BankData bankData;

    public EditPaymentMethodViewModel(Application application) {
        super(application);
    }

    /**
     * Submit rule: a bank card needs a bank name, a card number and the holder's name. Every other type
     * only needs non-empty collectInfo.
     */
    private void updateSubmitState() {
       boolean enabled;
        // Example: with payType 0, a bank name and a card number filled but holderName empty,
        // submit stays disabled.
        if (payType.get() == 0) {
            enabled = !TextUtils.isEmpty(bankName.get())
                    && !TextUtils.isEmpty(cardNo.get())
                    && !TextUtils.isEmpty(holderName.get());
        } else {
            enabled = !TextUtils.isEmpty(collectInfo.get());
        }
        submitEnabled.set(enabled);
    }

    /**
     * Sets payType and the visibility of the three field groups. For type 0 the bank fields show
     * only when countryIdMap maps the current country to "1"; a country missing from the map keeps
     * the previous visibility. Example: a country mapped to "2" hides the bank fields and clears
     * collectInfo, while "1" shows them and puts the select-bank hint in collectInfo. Types other
     * than 0, 1 and 2 change only payType.
     */
    private void applyPayType(int type) {
        payType.set(type);
        if (type == 0) {
            cardFieldsVisible.set(true);
            if (countryIdMap.containsKey(countryName.get())) {
                bankFieldsVisible.set(countryIdMap.get(countryName.get()).equals("1"));
            }
            if (!bankFieldsVisible.get()) {
                collectInfo.set("");
            } else {
                collectInfo.set(selectBankHint);
            }
            alipayFieldsVisible.set(false);
            wechatFieldsVisible.set(false);
        } else if (type == 1) {
            cardFieldsVisible.set(false);
            bankFieldsVisible.set(false);
            alipayFieldsVisible.set(true);
            wechatFieldsVisible.set(false);
        } else if (type == 2) {
            cardFieldsVisible.set(false);
            bankFieldsVisible.set(false);
            alipayFieldsVisible.set(false);
            wechatFieldsVisible.set(true);
        }
    }

    @SuppressLint({"CheckResult"})
    private void uploadImage(File file, Fragment fragment) {
        // The picture is sent as a multipart form with a single part named image, keeping the
        // compressed file's name.
        RequestBody requestBody = RequestBody.create( file, MediaType.parse("image/*"));
        MultipartBody okHttp = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), requestBody).build();
        RetrofitClient.withoutTracking().createService(OtcApi.class).uploadImage(okHttp)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PathData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<PathData> httpResponse) {
                        // Closes the progress dialog that compressAndUpload opened in onStart; the
                        // error consumer closes it too.
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // Submits send the returned server path, while the local picturePath
                            // is displayed so the uploaded copy need not be fetched.
                            uploadedImagePath = httpResponse.getData().getPath();
                            qrCodePath.set(picturePath);
                            updateSubmitState();
                            return;
                        }
                        ToastUtils.showInfo( ErrorMessages.buildErrorMessage(
                                httpResponse));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                    }
                });
    }

    /**
     * Copies businessFlag into bankData, opens WarnFragment with it and closes this screen; both
     * submit methods call it on error code 230022.
     */
    private void openWarnPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", 1);
        bundle.putString("bundle_title", getString( R.string.App_My_PaymentMethod));
        bundle.putBoolean("bundle_flag", true);
        bankData.setBusiness(businessFlag.get());
        bundle.putSerializable("bundle_object", bankData);
        startContainerActivity(WarnFragment.class.getCanonicalName(), bundle);
        finish();
    }

    /**
     * Must run after bankData, countryIdMap and payTypeNames are set. For a saved method,
     * payTypeNames.get needs the saved pay type to be a valid index, or it throws.
     */
    public void loadBankData(Context context) {
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        resourceHelper.loadLanguage(context);
        bankCardLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
        alipayLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
        wechatLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
        fpsLabel = getTranslation("App_OtcOrderDetailBuyWaitPay_Fps");
        westernUnionLabel = getTranslation("App_OtcOrderDetailBuyWaitPay_Westernunion");
        paypalLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Paypal);
        transferwiseLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise);
        upholdLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Uphold);
        zelleLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Zelle);
        otcNewLabel = getString(R.string.OTCnew_1112_C2);
        // The cached real name is only a default: a saved method overrides it below, and editing
        // overrides it again with card_name.
        OtcInfoData otcInfo = CacheManager.get(context).getObject("cache_otcInfo", new TypeToken<OtcInfoData>() {});
        if (otcInfo != null) {
            holderName.set(otcInfo.getRealname());
        }
        idNumber.set(bankData.getIdcard());
        if (!StringUtils.isEmpty(bankData.getBank_id())) {
            // existing payment method: restore its saved values
            hasBankAccount.set(true);
            bankEditable.set(false);
            if (bankData.getPay_type() == 0) {
                holderName.set(bankData.getCard_name());
            } else {
                holderName.set(bankData.getReal_name());
            }
            collectInfo.set(bankData.getCollect_info());
            // No break: if several countries share the saved id, the last one in map order wins.
            for (Map.Entry<String, String> entry : countryIdMap.entrySet()) {
                String country = entry.getKey();
                if (entry.getValue().equals(bankData.getCountry_id())) {
                    countryName.set(country);
                }
            }
            payType.set(bankData.getPay_type());
            // The name from payTypeNames is shown, but selectedPayType is then replaced below by
            // one of three localized labels chosen by pay_type.
            String payTypeName = selectedPayType = payTypeNames.get(payType.get());
            payTypeDisplay.set(payTypeName);
            uploadedImagePath = bankData.getQr_code_pic();
            String qrCodeUrl = ImageLoadUtils.resolveUrl(uploadedImagePath);
            qrCodePath.set(qrCodeUrl);
        } else {
            collectInfo.set(getString(R.string.App_EditBankCard_SelectBank));
            provinceCity.set(getString(R.string.App_EditBankCard_SelectProvince));
        }
        // For pay type 0 the bank-card label is chosen, and bank fields are restored only when a
        // bank name was saved. For pay_type 1 the alipay label is chosen and for every other value
        // the wechat label; both restore the picture URL and the account.
        if (bankData.getPay_type() == 0) {
            selectedPayType = getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
            if (!TextUtils.isEmpty(bankData.getBank_name())) {
                bankName.set(bankData.getBank_name());
                collectInfo.set(bankData.getCollect_info());
                bankInfoFilled.set(!TextUtils.isEmpty(collectInfo.get()));
                // The province and city are joined with a space, so provinceFilled checks the
                // joined text without its surrounding spaces. For example, "" + " " + "" gives " ".
                provinceCity.set(bankData.getBank_province() + " " + bankData.getBank_city());
                provinceFilled.set(!TextUtils.isEmpty(provinceCity.get().trim()));
                bankAddress.set(bankData.getBank_address());
                cardNo.set(bankData.getCard_no());
                cardNoConfirm.set(bankData.getCard_no());
                bankProvince = bankData.getBank_province();
                bankCity = bankData.getBank_city();
            }
        } else {
            if (bankData.getPay_type() == 1) {
                selectedPayType = getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
            } else {
                selectedPayType = getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
            }
            qrCodePath.set(ImageLoadUtils.resolveUrl(bankData.getQr_code_pic()));
            // The same saved account goes into both inputs; applyPayType then shows only the group
            // for this type.
            alipayAccount.set(bankData.getAccount());
            wechatAccount.set(bankData.getAccount());
        }
        holdName.set(bankData.getHold_name());
        // The pay type is applied after the field values are set. For a bank card, applyPayType
        // replaces collectInfo with "" or the select-bank hint, so saved collect info is put back.
        applyPayType(bankData.getPay_type());
        if (bankInfoFilled.get()) {
            collectInfo.set(bankData.getCollect_info());
        }
        // A saved country name takes precedence over the one matched by country id above.
        if (!TextUtils.isEmpty(bankData.getCountry())) {
            countryName.set(bankData.getCountry());
        }
        updateSubmitState();
        // Editing overrides values set above, so this block must stay after them.
        if (editing) {
            holderName.set(bankData.getCard_name());
            payTypeSelected.set(true);
            payTypeDisplay.set(selectedPayType);
            countryChanged.set(true);
            countryName.set(defaultCountry);
        }
        // Labels and hints are set last; they do not depend on bankData.
        alipayAccountLabel.set(getString(R.string.App_PaymentMethod_AlipayAccount));
        alipayAccountHint.set(getString(R.string.App_EditWechatAlipay_EnterAplipayAccount));
        wechatAccountLabel.set(getString(R.string.App_PaymentMethod_WechatAccount));
        wechatAccountHint.set(getString(R.string.App_EditWechatAlipay_EnterWechatAccount));
        uploadPicLabel.set(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_UploadPic));
        selfTestLabel.set(getString(R.string.App_EditWechatAlipay_SelfTest));
        picFormatLabel.set(getString(R.string.App_EditWechatAlipay_PicFormat));
    }

    @SuppressLint({"CheckResult"})
    public void submitPaymentInfo() {
        // When the sp_login preference is false, no request is made and nothing is shown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
        } else {
            // countryId is null when countryName is not a key of countryIdMap, and it is sent as
            // it is.
            String countryId = this.countryIdMap.get(this.countryName.get());
            // a payment method without bank id is new, otherwise it is edited
            (TextUtils.isEmpty(this.bankData.getBank_id()) ? RetrofitClient.withAccessToken().createService(OtcApi.class).addPayment(this.payType.get(), this.holderName.get(), this.collectInfo.get(), this.uploadedImagePath, countryId) : RetrofitClient.withAccessToken().createService(OtcApi.class).editPayment(this.payType.get(), this.holderName.get(), this.collectInfo.get(), this.uploadedImagePath, this.bankData.getBank_id(), countryId))
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddBankData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddBankData> httpResponse) {
                    dismissDialog();
                    if (httpResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_type", payType.get());
                        // The result page gets the pay type and the response's third_status;
                        // bankData is not passed on this path.
                        bundle.putInt("bundle_value", httpResponse.getData().getThird_status());
                        startContainerActivity(ImageResultFragment.class.getCanonicalName(), bundle);
                        finish();
                    } else if (httpResponse.getErrcode().equals("230022")) {
                        openWarnPage();
                    } else {
                        ToastUtils.showInfo( ErrorMessages.buildErrorMessage(
                                httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    // Network and other request errors go to handleLoginError.
                    CommUtils.handleLoginError(throwable);
                }
            });
        }
    }

    @SuppressLint({"CheckResult"})
    public void compressAndUpload(final Fragment fragment) {
        Context context = fragment.getContext();
        String path = this.picturePath;
        // Nothing happens when no picture path was chosen, that is, when pickImageCommand never
        // ran.
        if (path != null) {
            File file = new File(path);
            // Luban writes the compressed copy into storedPicturesDir, with ignoreBy(1024) as its
            // size threshold for skipping compression, and the progress dialog opens when it
            // starts.
            Luban.with(context).load(file).ignoreBy(1024).setTargetDir(AppGlobals.storedPicturesDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // The compressed file, not the original, is uploaded; the dialog stays
                            // open until uploadImage gets its response.
                            uploadImage(file, fragment);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                        }

                        @Override
                        public void onStart() {
                            showDialog();
                        }
                    }).launch();
        }
    }

    /**
     * Reapplies selectedPayType the way a pay-type confirm in the dialog does. Example: if
     * selectedPayType is the label at index 0 of payTypeNames, payType becomes 0 and the bank
     * fields follow the country; a name not in the list gives -1, which changes no field group and
     * ties submit to collectInfo.
     */
    public void restoreSelectedPayType() {
        payTypeDisplay.set(selectedPayType);
        payTypeSelected.set(true);
        payType.set(payTypeNames.indexOf(selectedPayType));
        applyPayType(payType.get());
        updateSubmitState();
    }

    @SuppressLint({"CheckResult"})
    public void submitBankCard() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
        } else {
            // The form is copied into bankData first, so the result or warning page receives the
            // values just submitted.
            bankData.setBank_name(bankName.get());
            bankData.setBank_province(bankProvince);
            bankData.setBank_city(bankCity);
            bankData.setCard_no(cardNo.get());
            bankData.setBank_address(bankAddress.get());
            bankData.setCard_name(holderName.get());
            bankData.setIdcard(idNumber.get());
            bankData.setHold_name(holdName.get());
            // Null when countryName is not in countryIdMap; it is stored and sent as is.
            final String countryId = countryIdMap.get(countryName.get());
            bankData.setCountry_id(countryId);
            bankData.setCountry(countryName.get());
            (!TextUtils.isEmpty(uploadedImagePath) ? RetrofitClient.withAccessToken().createService(PayService.class).saveBankCardWithImage(countryId, holderName.get(), cardNo.get(), bankName.get(), holdName.get(), "0", uploadedImagePath, bankData.getBank_id()) : RetrofitClient.withAccessToken().createService(PayService.class).saveBankCard(countryId, holderName.get(), cardNo.get(), bankName.get(), holdName.get(), "0", bankData.getBank_id())).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddBankData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddBankData> httpResponse) {
                    dismissDialog();
                    if (httpResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_value", httpResponse.getData().getThird_status());
                        // The id returned by the server is stored, so the result page gets a
                        // bankData that names the saved card.
                        bankData.setBank_id(httpResponse.getData().getBank_id());
                        bundle.putSerializable("bundle_object", bankData);
                        startContainerActivity(ImageResultFragment.class.getCanonicalName(), bundle);
                        finish();
                    } else if (httpResponse.getErrcode().equals("230007")) {
                        Bundle imageArgs = new Bundle();
                        imageArgs.putInt("bundle_value", 0);
                        imageArgs.putSerializable("bundle_object", bankData);
                        startContainerActivity(ImageResultFragment.class.getCanonicalName(), imageArgs);
                        finish();
                    } else if (httpResponse.getErrcode().equals("230022")) {
                        openWarnPage();
                    } else {
                        ToastUtils.showInfo( ErrorMessages.buildErrorMessage(
                                httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    CommUtils.handleLoginError(throwable);
                }
            });
        }
    }
}
