/*
 * Builds a shareable fund card and saves its image to the camera folder. initFromBundle reads
 * status, type, first flag, name and an id value from the bundle, prepares localized labels and
 * derives a unique image file name and source path. loadShareData, only when the login flag is
 * set, requests the fund post for that id and hands the result to fillFund, which fills the
 * observable fields and draws a QR bitmap. saveImage copies whatever file exists at
 * sourceImagePath into DCIM/Camera on a background task. The three share state through
 * bundleValue, riskLabels, firstFlag, fundType and fileName, so initFromBundle must be called
 * before the other two.
 */
package com.callalio.app.ui.vm.open;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.fund.FundPostData;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

import me.goldze.mvvmhabit.utils.RxUtils;
import resource.ResourceUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

@NBSInstrumented
public class TorteVoShareViewModel extends MyBaseViewModel {

    public String titleText;
    public String headerText;
    public String subtitleText;
    public String ruleText;
    public String noteText;
    public String footerText;
    public String summaryText;
    public ObservableField<String> statusText = new ObservableField<>("");
    /**
     * The id that is both sent to the fund post request and built into the image file name.
     */
    private String bundleValue = "";
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> fundNameText = new ObservableField<>("");
    public ObservableField<String> profitRate = new ObservableField<>("");
    public ObservableField<String> maxRetreat = new ObservableField<>("");
    public ObservableField<String> riskInfo = new ObservableField<>("");
    public ObservableInt proPercent = new ObservableInt(0);
    public ObservableField<String> proText = new ObservableField<>("");
    public ObservableField<String> inviteCode = new ObservableField<>("");
    public ObservableField<String> dateLabel = new ObservableField<>("");
    public ObservableField<String> navValue = new ObservableField<>("");
    public ObservableField<String> dailyRateText = new ObservableField<>("");
    public ObservableField<String> netWorthDate = new ObservableField<>("");
    public ObservableField<String> annualizedReturn = new ObservableField<>("");
    public ObservableField<String> shareCaption = new ObservableField<>("");
    public ObservableField<String> shareHint = new ObservableField<>("");

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    public ObservableBoolean bitmapReady = new ObservableBoolean(false);
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    /**
     * The three labels are filled in initFromBundle and handed to the list bean's getRiskStr in
     * fillFund.
     */
    private String[] riskLabels;
    public ObservableInt fundType = new ObservableInt(0);
    public ObservableInt firstFlag = new ObservableInt(0);
    private String qrCodeUrl = "";
    /**
     * Stays null until fillFund has run.
     */
    public Bitmap qrBitmap;
    public String fundName;
    public String contentText;
    public String riskText;
    public String hintText;
    public String priceText;
    public String valueText;
    public String dateText;
    public String totalText;
    public String rateText;
    public String dailyText;
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Both values are fixed in initFromBundle; saveImage copies from sourceImagePath and keeps the
     * same fileName at the target.
     */
    public String sourceImagePath;
    public String fileName;

    public TorteVoShareViewModel(Application application) {
        super(application);
    }

    /**
     * A null bundle is read as an empty one.
     */
    public void initFromBundle(Context mContext, Bundle bundle) {
        if (null != bundle && bundle.containsKey("bundle_status")) {
            int status = bundle.getInt("bundle_status");
            // Example: status 10 or any status of 40 or more selects App_0106_B3, while 5 or 39
            // selects App_0106_B21.
            statusText.set(getString3(status != 10 && status < 40 ? R.string.App_0106_B21 : R.string.App_0106_B3));
        } else {
            statusText.set(getString3(R.string.App_0106_B3));
        }

        titleText = getString3(R.string.App_0217_B6);
        subtitleText = getString3(R.string.App_0217_B2);
        riskLabels = new String[3];
        riskLabels[0] = ResourceUtils.getString(R.string.App_0117_B6);
        riskLabels[1] = ResourceUtils.getString(R.string.App_0113_B3);
        riskLabels[2] = ResourceUtils.getString(R.string.App_0302_B24);
        // The replacement comes after the status check, so a null bundle yields the default status
        // text and every later read gets its default.
        if (bundle == null) {
            bundle = new Bundle();
        }
        fundType.set(bundle.getInt("bundle_type", 0));
        firstFlag.set(bundle.getInt("bundle_first", 0));
        fundName = bundle.getString("bundle_name", "");

        headerText = getString3(firstFlag.get() == 2 ? R.string.Web_0615_C1 : R.string.App_0217_B7);
        // ruleText is taken from the bundle's type here; fillFund later resets fundType but does
        // not rebuild ruleText.
        ruleText = getString3(fundType.get() == 2 ? R.string.App_0106_B11 : R.string.App_0217_B8);
        noteText = getString3(R.string.App_0217_B9);
        footerText = getString3(R.string.App_0217_B10);
        summaryText = getString3(R.string.App_0724_B1);
        contentText = getString3(R.string.Web_0609_B14);
        riskText = getString3(R.string.Web_0609_B15);
        hintText = getString3(R.string.App_0724_B6);
        priceText = getString3(R.string.Web_0609_B16);
        valueText = getString3(R.string.Web_0609_B17);
        dateText = getString3(R.string.Web_0609_B18);
        totalText = getString3(R.string.App_0724_B2);
        rateText = getString3(R.string.App_0724_B7);
        dailyText = getString3(R.string.App_0724_B3);
        shareHint.set(getString3(R.string.App_0217_B13) + "\n" + getString3(R.string.App_0217_B14) + " " + getString3(R.string.App_0217_B15));

        // Without the key, bundleValue is null, and string concatenation then writes "null" into
        // the file name.
        bundleValue = bundle.getString("bundle_value");
        // Example: account "a1", language "en", value "7" and time 1000 give
        // "a1funden71000_share.png", so each call yields a new name.
        fileName = SpHelper.getInstance().getString("sp_account") + "fund" + ResourceUtils.getLanguage(mContext) + bundleValue + System.currentTimeMillis() + "_share.png";
        sourceImagePath = AppConfig.imageDir + fileName;
    }

    @SuppressLint("CheckResult")
    public void loadShareData(Context mContext) {
        // Without the login flag the method returns at once, so no dialog is shown and no request
        // is sent.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // The request is bound to the view model's lifecycle; the dialog opens on subscribe and is
        // dismissed on both the success and the error path.
        ApiClient.getInstance().create(FundListApi.class).getFundPost(bundleValue, 0).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FundPostData>>() {
                    @Override
                    public void accept(BaseResponse<FundPostData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // A failed response only shows the error message as a toast and leaves
                            // every field unchanged.
                            fillFund(mContext, response.getData().getList());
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

    private void fillFund(Context mContext, FundPostData.ListBean listBean) {
        // Only a first flag of 0 reads the fund status: "0" gives type 0 and any other value type
        // 1, while any other first flag forces type 0.
        if (firstFlag.get() == 0) {
            if (listBean.getFund_status().equals("0")) {
                fundType.set(0);
            } else {
                fundType.set(1);
            }
        } else {
            fundType.set(0);
        }
        // The mainline domain, a slash, the language code and the server's QR path are joined
        // without any further separator.
        qrCodeUrl = HttpDnsManager.applyMainlineDomain("https://m.exchange.example")+ "/" + ResourceUtils.getLanguage(mContext)+ listBean.getQr_code_url();
        listBean.getStatus();
        statusText.set(getString3(fundType.get() == 0 ?
                R.string.App_0106_B3 : R.string.App_0117_B2));
        // The local dateText hides the field of the same name; ruleText is followed by the month
        // and day formatted into the resource string, in parentheses.
        String dateText = ruleText + "(" +
                getString2(R.string.Web_0615_C0, listBean.getMonth(), listBean.getDay()) + ")";
        dateLabel.set(dateText);

        // A first flag of 2 takes the fund name from the server; otherwise the name from the
        // bundle is kept.
        if (firstFlag.get() == 2) {
            fundNameText.set(listBean.getFund_name());
        } else {
            fundNameText.set(fundName);
        }
        profitRate.set(listBean.getProfit_rate());
        maxRetreat.set(getString2(R.string.App_0217_B4, listBean.getMax_retreat()));
        // With first flag 2 the risk part is left out, so riskInfo holds only the minimum purchase
        // text.
        String riskText = firstFlag.get() == 2 ? "" : " / " + listBean.getRiskStr(riskLabels);
        // The minimum amount and the currency mark are joined directly before formatting, for
        // example "100" and "USDT" give "100USDT".
        String minText = getString2(R.string.App_0217_B5,
                listBean.getMin_purchase_cmount() + listBean.getCollect_currency_mark());
        riskInfo.set(minText + riskText);
        proPercent.set(listBean.getPro());
        // Example: a value of 75 from getPro shows as "75%".
        proText.set(proPercent.get() + "%");
        navValue.set(listBean.getNav());
        if (fundType.get() == 2) {
            dailyRateText.set(getString2(R.string.App_0302_B14, listBean.getColl_mark()) + listBean.getTotal_risefall_rate());
        } else {
            // An empty daily rate falls back to the profit rate, and annualizedReturn below uses
            // the same fallback.
            if (!TextUtils.isEmpty(listBean.getDaily_risefall_rate())) {
                dailyRateText.set(listBean.getDaily_risefall_rate());
            } else {
                dailyRateText.set(listBean.getProfit_rate());
            }
        }
        netWorthDate.set(listBean.getNet_worth_date());
        if (TextUtils.isEmpty(listBean.getAnnualized_return())) {
            annualizedReturn.set(listBean.getProfit_rate());
        } else {
            annualizedReturn.set(listBean.getAnnualized_return());
        }
        shareCaption.set(getString3(R.string.App_0117_B2));
        inviteCode.set(getString3(R.string.App_0212_B24) + ": " + listBean.getInvite_code());

        // The QR code is a 65dp square, and the launcher icon is decoded and passed to the QR
        // utility together with the URL.
        int imageSize = AppUtils.dp2px(65.0F);
        qrBitmap = QrCodeUtils.createQrCode(qrCodeUrl,
                imageSize, imageSize, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        // The value is flipped instead of being set to true, because an ObservableBoolean notifies
        // only on a change, and this way a second load still signals a new bitmap.
        bitmapReady.set(!bitmapReady.get());
    }

    public void saveImage(Context mContext) {
        new SaveImageTask(mContext).execute("");
    }

    @NBSInstrumented
    public class SaveImageTask extends AsyncTask<String, Integer, String> {
        private Context mContext;

        public SaveImageTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before doInBackground, so the dialog is already visible
            // during the copy.
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The target is the Camera folder under DCIM on external storage, created when it does
            // not exist.
            String dir = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File file = new File(dir);
            if (!file.exists())
                file.mkdirs();

            String targetImage = file.getAbsolutePath() + File.separator + fileName;
            File targetFile = new File(targetImage);
            // An existing file with the same name is kept as is and is not overwritten. A failed
            // copy returns null, so no success toast is shown.
            if (!targetFile.exists()
                    && copyFile(sourceImagePath, targetFile.getAbsolutePath()) != 0)
                return null;
            return targetFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String imgUrl) {
            // The success toast appears only for a non-null path, and the dialog is dismissed in
            // either case.
            super.onPostExecute(imgUrl);
            if (imgUrl != null)
                ToastUtils.showInfo(getString3(R.string.App_0302_B1));

            dismissDialog();
        }
    }

    // Returns 0 on success, -1 on any failure.
    public int copyFile(String fromFile, String toFile) {
        try (InputStream fosfrom = new FileInputStream(fromFile);
             OutputStream fosto = new FileOutputStream(toFile)) {
            // The file is copied in 1 KB chunks, and each write covers only the c bytes that the
            // read filled.
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
            }
            return 0;
        } catch (Exception ex) {
            // Any exception, including a missing source file, ends up here. Streams opened before
            // the failure are closed by the try.
            return -1;
        }
    }
}
