/*
 * View model for a fund share screen. It turns screen arguments into labels and a share image file
 * name, fetches fund post data when the user is logged in, and fills the bound fields and a QR
 * bitmap from it. It can also copy the share image into the DCIM/Camera folder. initArguments must
 * run before loadFundData and saveShareImage, because it sets shareValue, firstPurchase,
 * riskLabels, labelFundType, shareFileName and sharePath, which both of them read. Results reach
 * the view through observable fields and the refreshFlag toggle; loading and saving both show and
 * dismiss the base dialog.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import httpdns.HttpDnsManager;
import app.http.service.FundApi2;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.fund.FundPostData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FundShareViewModel2 extends AppBaseViewModel {
    public ObservableField<String> statusText = new ObservableField<>("");
    /**
     * Bound command whose only action is finish(), which closes the screen.
     */
    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> fundNameText = new ObservableField<>("");
    public ObservableField<String> profitRateText = new ObservableField<>("");
    public ObservableField<String> maxRetreatText = new ObservableField<>("");
    public ObservableField<String> purchaseText = new ObservableField<>("");
    public ObservableInt proValue = new ObservableInt(0);
    public ObservableField<String> proText = new ObservableField<>("");
    public ObservableField<String> inviteCodeText = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> netWorthText = new ObservableField<>("");
    public ObservableField<String> dailyRateText = new ObservableField<>("");
    public ObservableField<String> netWorthDateText = new ObservableField<>("");
    public ObservableField<String> annualReturnText = new ObservableField<>("");
    public ObservableField<String> footerText = new ObservableField<>("");
    public ObservableField<String> tipText = new ObservableField<>("");
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the expanded state on each call, so two taps restore the original state.
            expandedFlag.set(!expandedFlag.get());
        }
    });
    /**
     * Plain field, not observable: the view learns of a new bitmap only when bindFundDetail
     * toggles refreshFlag after assigning it.
     */
    public Bitmap qrBitmap;
    public String labelPeriod;
    public String labelFundType;
    public String labelRisk;
    public String labelFee;
    public String labelHolding;
    public String labelYield;
    public String labelNetValue;
    public String labelDate;
    public String labelRate;
    public String labelMaxRetreat;
    public String labelPurchase;
    public String labelRedeem;
    public String labelTip;
    public String labelSubscribe;

    /**
     * Taken from "bundle_value". It is sent as the first argument of getFundPost and is also part
     * of shareFileName.
     */
    private String shareValue = "";
    public String shareFileName;
    public ObservableInt fundType = new ObservableInt(0);
    public ObservableInt firstPurchase = new ObservableInt(0);
    private String shareUrl = "";
    public String labelAmount;
    /**
     * Holds three localized strings, filled in initArguments and passed to getRiskStr when the
     * risk suffix is built.
     */
    private String[] riskLabels;
    public String labelTitle;
    public String fundName;
    public String sharePath;
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);

    public FundShareViewModel2(Application application) {
        super(application);
    }

    public void initArguments(Context context, Bundle bundle) {
        // Status 10 or any status of 40 and above gives App_0106_B3, while other statuses give
        // App_0106_B21. For example, 20 gives B21 and 45 gives B3. A missing key also falls back
        // to B3.
        if (bundle != null && bundle.containsKey("bundle_status")) {
            int status = bundle.getInt("bundle_status");
            if (status == 10 || status >= 40) {
                this.statusText.set(getString(R.string.App_0106_B3));
            } else {
                this.statusText.set(getString(R.string.App_0106_B21));
            }
        } else {
            this.statusText.set(getString(R.string.App_0106_B3));
        }
        this.labelTitle = getString(R.string.App_0217_B6);
        this.labelAmount = getString(R.string.App_0217_B2);
        riskLabels = new String[3];
        riskLabels[0] = LangManager.getString2(R.string.App_0117_B6);
        riskLabels[1] = LangManager.getString2(R.string.App_0113_B3);
        riskLabels[2] = LangManager.getString2(R.string.App_0302_B24);
        // Missing type and first-purchase keys default to 0, and a missing name defaults to an
        // empty string.
        fundType.set(bundle.getInt("bundle_type", 0));
        firstPurchase.set(bundle.getInt("bundle_first", 0));
        fundName = bundle.getString("bundle_name", "");
        // Only firstPurchase 2 selects the Web_0615_C1 period label. The fund-type label at the
        // next line is fixed here from the bundle value and is not rebuilt when bindFundDetail
        // later changes fundType.
        this.labelPeriod = getString(firstPurchase.get() == 2 ? R.string.Web_0615_C1 : R.string.App_0217_B7);
        this.labelFundType = getString(fundType.get() == 2 ? R.string.App_0106_B11 : R.string.App_0217_B8);
        this.labelRisk = getString(R.string.App_0217_B9);
        this.labelFee = getString(R.string.App_0217_B10);
        this.labelHolding = getString(R.string.App_0724_B1);
        this.labelYield = getString(R.string.Web_0609_B14);
        this.labelNetValue = getString(R.string.Web_0609_B15);
        this.labelDate = getString(R.string.App_0724_B6);
        this.labelRate = getString(R.string.Web_0609_B16);
        this.labelMaxRetreat = getString(R.string.Web_0609_B17);
        this.labelPurchase = getString(R.string.Web_0609_B18);
        this.labelRedeem = getString(R.string.App_0724_B2);
        this.labelTip = getString(R.string.App_0724_B7);
        this.labelSubscribe = getString(R.string.App_0724_B3);
        tipText.set(getString(R.string.App_0217_B13) + "\n" + getString(R.string.App_0217_B14) + " " + getString(R.string.App_0217_B15));
        shareValue = bundle.getString("bundle_value");
        // The name joins the account, "fund", the language, shareValue and the current millisecond
        // time, then ends with "_share.png". Because of the timestamp, each call to initArguments
        // yields a new name.
        shareFileName = SpUtils.getDefault().getString("sp_account") + "fund" + LangManager.getCurrentLanguage(context) + shareValue + System.currentTimeMillis() + "_share.png";
        // Source path read by SaveImageTask. copyFile only reads it, so a file must already exist
        // here for a save to succeed.
        sharePath = AppGlobals.imageCacheDir + shareFileName;
    }

    public void saveShareImage(Context context) {
        new SaveImageTask(context).execute("");
    }

    /**
     * onPreExecute shows the dialog on the UI thread, and doInBackground copies the file off the
     * UI thread. onPostExecute shows a toast only for a non-null path and dismisses the dialog in
     * every case.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        private Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // Public DCIM/Camera folder on external storage, ending with a separator.
            String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File file = new File(path);
            if (!file.exists()) {
                // The result of mkdirs is ignored. If the folder still cannot be created, the copy
                // fails and the task returns null.
                file.mkdirs();
            }
            File fileImage = new File(file, shareFileName);
            // An existing target with the same name counts as saved and is not copied again. Since
            // names carry a timestamp, this happens only when saving twice after the same
            // initArguments call.
            if (!fileImage.exists()) {
                if (copyFile(sharePath, fileImage.getAbsolutePath()) != 0) {
                    return null;
                }
            }
            return fileImage.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                ToastUtils.showInfo(getString(R.string.App_0302_B1));
            }
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }
    }

    // Returns 0 on success, -1 on any failure.
    public int copyFile(String oldPath$Name, String newPath$Name) {
        // try-with-resources closes both streams on success and on failure. A missing source, or
        // an output path that cannot be opened, ends in the catch and returns -1.
        try (InputStream inStream = new FileInputStream(oldPath$Name);
             OutputStream fs = new FileOutputStream(newPath$Name)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies 1024 bytes at a time until read returns -1. For example, a 2500-byte file is
            // written as 1024, 1024 and 452 bytes.
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @SuppressLint("CheckResult")
    public void loadFundData(Context context) {
        // When the user is not logged in, no request is made and every text field keeps its empty
        // initial value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The request sends shareValue and firstPurchase. The stream is tied to the lifecycle
        // provider and its threads are set by the RxUtils scheduler transformer.
        RetrofitClient.getInstance().createService(FundApi2.class).getFundPost(shareValue, firstPurchase.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog shown here is dismissed in both the success and the error
                        // consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FundPostData>>() {
                    @Override
                    public void accept(BaseResponse<FundPostData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Only getList() is passed on; it is a single ListBean, not a
                            // collection.
                            bindFundDetail(context, response.getData().getList());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    private void bindFundDetail(Context context, FundPostData.ListBean data) {
        // Type 3 only builds the share URL, so the detail text fields stay as they were. The
        // invite code and QR code below are still set for it.
        if (fundType.get() == 3) {
            shareUrl = "https://m.tradeplatform.example/" + LangManager.getCurrentLanguage(context) + data.getQr_code_url();
            // For non-Chinese languages, the first match of the mainline domain is replaced by a
            // fixed host. replaceFirst reads that domain as a regular expression. Chinese uses
            // applyMainlineDomain on the whole URL.
            if (LangManager.isNotChinese()) {
                shareUrl = shareUrl.replaceFirst(HttpDnsManager.getMainlineDomain(), "tradeplatform-main.example");
            } else {
                shareUrl = HttpDnsManager.applyMainlineDomain(shareUrl);
            }
        } else {
            // This overwrites the bundle's fund type. Status 50 gives 2, a subscribable fund gives
            // 0, and any other gives 1. The daily-rate branch below depends on the new value.
            if (data.getStatus() == 50) {
                fundType.set(2);
            } else if (data.isSubscribe()) {
                fundType.set(0);
            } else {
                fundType.set(1);
            }
            // The mainline domain is applied to the bare base before the path is added. With
            // language "en" and a QR path "/x", the result is base + "/en/x".
            shareUrl = HttpDnsManager.applyMainlineDomain("https://m.tradeplatform.example") + "/" + LangManager.getCurrentLanguage(context) + data.getQr_code_url();
            data.getStatus();
            if (firstPurchase.get() == 0) {
                statusText.set(getString(R.string.App_0106_B3));
            } else {
                statusText.set(getString(R.string.App_0106_B3));
            }
            titleText.set(labelFundType + "(" + getStringWithArgs(R.string.Web_0615_C0, data.getMonth(), data.getDay()) + ")");
            if (firstPurchase.get() == 2) {
                fundNameText.set(data.getFund_name());
            } else {
                fundNameText.set(fundName);
            }
            profitRateText.set(data.getProfit_rate());
            maxRetreatText.set(getStringWithArgs(R.string.App_0217_B4, data.getMax_retreat()));
            String risk = "";
            // The risk text is appended after " / " only when firstPurchase is not 2.
            if (firstPurchase.get() != 2) {
                risk = " / " + data.getRiskStr(riskLabels);
            }
            // The minimum purchase amount is followed directly by getColl_mark(), with no
            // separator, before being formatted into App_0217_B5.
            purchaseText.set(getStringWithArgs(R.string.App_0217_B5, data.getMin_purchase_cmount() + data.getColl_mark()) + risk);
            proValue.set(data.getPro());
            // The integer progress is shown as text, so 75 becomes "75%".
            proText.set(proValue.get() + "%");
            netWorthText.set(data.getNet_worth());
            // Type 2 (status 50) shows the total rise/fall rate after a prefix. Other types show
            // the daily rate, or the profit rate when the daily rate is null or empty.
            if (fundType.get() == 2) {
                dailyRateText.set(getStringWithArgs(R.string.App_0302_B14, data.getColl_mark()) + data.getTotal_risefall_rate());
            } else {
                if (!TextUtils.isEmpty(data.getDaily_risefall_rate())) {
                    dailyRateText.set(data.getDaily_risefall_rate());
                } else {
                    dailyRateText.set(data.getProfit_rate());
                }
            }
            netWorthDateText.set(data.getNet_worth_date());
            // When firstPurchase is 0, the profit rate is preferred; otherwise the annualized
            // return is. Each falls back to the other when it is null or empty.
            if (firstPurchase.get() == 0) {
                if (!TextUtils.isEmpty(data.getProfit_rate())) {
                    annualReturnText.set(data.getProfit_rate());
                } else {
                    annualReturnText.set(data.getAnnualized_return());
                }
            } else {
                if (!TextUtils.isEmpty(data.getAnnualized_return())) {
                    annualReturnText.set(data.getAnnualized_return());
                } else {
                    annualReturnText.set(data.getProfit_rate());
                }
            }
            footerText.set(getString(R.string.App_0117_B2));
        }
        // Set for every fund type, including type 3.
        inviteCodeText.set(getString(R.string.App_0212_B24) + ": " + data.getInvite_code());
        // 65dp is converted to pixels to give a square QR code, with the decoded launcher icon
        // passed in as the logo.
        int size = CommUtils.dpToPx(65f);
        qrBitmap = QrCodeUtils.createQrCode(shareUrl, size, size,
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // Toggling instead of setting true changes the value on every call, so the view is
        // notified even on repeated loads.
        refreshFlag.set(!refreshFlag.get());
    }
}
