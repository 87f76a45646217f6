/*
 * Builds the data for a fund share poster and can save the poster image to the phone's camera
 * folder. initArgs must run first: it reads the share type, flag, fund name and fund value from
 * the bundle, loads localized labels and risk labels, and fixes the image file name and path.
 * loadFundInfo then fetches the share info for that fund value, but only for a logged-in user, and
 * fillShareData turns it into observable texts, the share URL and a QR bitmap. saveImage copies
 * the file at imagePath into the camera folder on a background task, showing the loading dialog
 * while it works.
 */
package com.callalio.app.ui.vm.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.fund.FundPostData;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import helper.AppHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

@NBSInstrumented
public class FundShareViewModel extends MyBaseViewModel {

    /**
     * Set first in initArgs from the bundle status and may be set again in fillShareData.
     */
    public ObservableField<String> posterTitle = new ObservableField<>("");
    public String guideTitle;
    public String subtitleText;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> fundNameText = new ObservableField<>("");
    public ObservableField<String> profitRate = new ObservableField<>("");
    public ObservableField<String> maxRetreat = new ObservableField<>("");
    public ObservableField<String> purchaseText = new ObservableField<>("");
    public ObservableInt proPercent = new ObservableInt(0);
    public ObservableField<String> proPercentText = new ObservableField<>("");
    public ObservableField<String> inviteText = new ObservableField<>("");
    public ObservableField<String> monthText = new ObservableField<>("");
    public ObservableField<String> netWorth = new ObservableField<>("");
    public ObservableField<String> riseFallText = new ObservableField<>("");
    public ObservableField<String> netWorthDate = new ObservableField<>("");
    public ObservableField<String> annualReturn = new ObservableField<>("");
    public ObservableField<String> footerText = new ObservableField<>("");
    public ObservableField<String> slogan = new ObservableField<>("");

    public Bitmap qrBitmap;
    public ObservableBoolean imageReady = new ObservableBoolean(false);
    /**
     * Flipped by toggleCommand; the value only signals a change to the bound view.
     */
    public ObservableBoolean saveToggle = new ObservableBoolean(false);
    public String labelText1;
    public String labelText2;
    public String labelText3;
    private String[] riskLabels;
    /**
     * Source file that saveImage copies from, so the poster must be written there before saveImage
     * is called.
     */
    public String imagePath;
    public String imageFileName;

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            saveToggle.set(!saveToggle.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    private String fundValue = "";

    /**
     * fillShareData handles type 3 on its own path; for every other type it replaces the value
     * with 0, 1 or 2 derived from the response.
     */
    public ObservableInt shareType = new ObservableInt(0);
    /**
     * Sent with the share-info request and used by fillShareData to choose the fund name, the risk
     * suffix and the annual-return source.
     */
    public ObservableInt firstFlag = new ObservableInt(0);

    public FundShareViewModel(Application application) {
        super(application);
    }

    public String titleText;
    public String rightButtonText;
    public String leftButtonText;
    public String cancelText;
    public String saveText;
    public String copyText;
    public String shareText;
    public String qrText;
    public String tipText1;
    public String tipText2;
    public String tipText3;
    public String fundName;

    /**
     * Called only from a successful loadFundInfo response, so every field it reads from initArgs,
     * such as riskLabels, fundName and rightButtonText, must already be set.
     */
    private void fillShareData(Context context, FundPostData.ListBean data) {
        //填充分享数据
        if (shareType.get() == 3) {
            //二维码url链接
            shareUrl = "https://m.exchange.example/" + AppHelper.getLanguage(context) + data.getQr_code_url();
            // Type 3 sets only the share URL here: on the default domain the mainline domain is
            // replaced with a fixed host, otherwise the mainline domain is applied to the URL.
            if (AppHelper.isDefaultDomain()) {
                shareUrl = shareUrl.replaceFirst(HttpDnsManager.getMainlineDomain(), "exchange-main.example");
            } else {
                shareUrl = HttpDnsManager.applyMainlineDomain(shareUrl);
            }
        } else {
            // The share type is recomputed from the response: status 50 gives 2, a subscribed fund
            // gives 1's alternative 0, and anything else gives 1. rightButtonText still reflects
            // the type read in initArgs.
            if (data.getStatus() == 50) {
                shareType.set(2);
            } else if (data.isSubscribe()) {
                shareType.set(0);
            } else {
                shareType.set(1);
            }
            shareUrl = HttpDnsManager.applyMainlineDomain("https://m.exchange.example") + "/" + AppHelper.getLanguage(context)
                    + data.getQr_code_url();
            data.getStatus();
            if (firstFlag.get() == 0) {
                posterTitle.set(getString(R.string.App_0106_B3));
            } else {
                posterTitle.set(getString(R.string.App_0106_B3));
            }
            // Joins the right-button label with the month and day from the response in
            // parentheses.
            monthText.set(rightButtonText + "(" + getString2(R.string.Web_0615_C0, data.getMonth(), data.getDay()) + ")");
            // Flag 2 shows the fund name from the server; other flags show the name passed in the
            // bundle.
            if (firstFlag.get() == 2) {
                fundNameText.set(data.getFund_name());
            } else {
                fundNameText.set(fundName);
            }
            profitRate.set(data.getProfit_rate());
            maxRetreat.set(getString2(R.string.App_0217_B4, data.getMax_retreat()));
            // The risk label, picked from the three riskLabels entries, is added after a " / "
            // only when the flag is not 2.
            String riskText = firstFlag.get() != 2 ? " / " + data.getRiskStr(riskLabels) : "";
            purchaseText.set(getString2(R.string.App_0217_B5, data.getMin_purchase_cmount() + data.getColl_mark()) + riskText);
            proPercent.set(data.getPro());
            // Mirrors the progress value as text, for example 75 becomes "75%".
            proPercentText.set(proPercent.get() + "%");
            netWorth.set(data.getNet_worth());
            // Type 2 shows the total rise/fall with its label; otherwise the daily rate is used if
            // present, and the profit rate is the fallback.
            if (shareType.get() == 2) {
                riseFallText.set(getString2(R.string.App_0302_B14, data.getColl_mark()) + data.getTotal_risefall_rate());
            } else if (!TextUtils.isEmpty(data.getDaily_risefall_rate())) {
                riseFallText.set(data.getDaily_risefall_rate());
            } else {
                riseFallText.set(data.getProfit_rate());
            }
            netWorthDate.set(data.getNet_worth_date());
            // Flag 0 prefers the profit rate and falls back to the annualized return; every other
            // flag does the reverse.
            if (firstFlag.get() == 0) {
                if (!TextUtils.isEmpty(data.getProfit_rate())) {
                    annualReturn.set(data.getProfit_rate());
                } else {
                    annualReturn.set(data.getAnnualized_return());
                }
            } else if (TextUtils.isEmpty(data.getAnnualized_return())) {
                annualReturn.set(data.getProfit_rate());
            } else {
                annualReturn.set(data.getAnnualized_return());
            }
            footerText.set(getString(R.string.App_0117_B2));
        }
        // The invite text is set for every share type, including type 3.
        inviteText.set(getString(R.string.App_0212_B24) + ": " + data.getInvite_code());
        // The QR code is a square 65 dp wide, converted to pixels, with the launcher icon passed
        // as its logo.
        int size = AppUtils.dp2px(65.0F);
        qrBitmap = QrCodeUtils.createQrCode(shareUrl, size, size,
                NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // Flipped so the view knows qrBitmap has been replaced.
        imageReady.set(!imageReady.get());
    }


    /**
     * Copies a file in 1 KB chunks. Returns 0 on success and -1 on any exception. Any stream that
     * was opened is closed either way.
     */
    public int copyFile(String oldPath, String newPath) {
        try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
             OutputStream fs = new FileOutputStream(newPath)) {
            int byteRead = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; the buffer is never empty, so
            // a 0 return never stops it early.
            while ((byteRead = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    @SuppressLint("CheckResult")
    public void loadFundInfo(Context context) {
        // A user who is not logged in gets no request, no dialog and no message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // fundValue and firstFlag come from initArgs; the loading dialog opens when the request is
        // subscribed.
        ApiClient.getInstance().create(FundListApi.class)
                .getFundShareInfo(fundValue, firstFlag.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FundPostData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FundPostData> response) {
                        // The dialog is dismissed in both the success and the error callback, so
                        // it never stays open after the request ends.
                        dismissDialog();
                        if (response.isSuccess()) {
                            fillShareData(context, response.getData().getList());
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

    public ObservableBoolean showQr = new ObservableBoolean(false);
    private String shareUrl = "";

    public void initArgs(Context context, Bundle bundle) {
        if (bundle != null && bundle.containsKey("bundle_status")) {
            int status = bundle.getInt("bundle_status");
            // Status 10 or any status of 40 and above uses one title string; every other status,
            // for example 20, uses the other.
            posterTitle.set(getString((status == 10 || status >= 40) ? R.string.App_0106_B3 : R.string.App_0106_B21));
        } else {
            posterTitle.set(getString(R.string.App_0106_B3));
        }
        guideTitle = getString(R.string.App_0217_B6);
        subtitleText = getString(R.string.App_0217_B2);

        // Three labels in this order are what data.getRiskStr picks from in fillShareData.
        riskLabels = new String[3];
        riskLabels[0] = AppHelper.getString(R.string.App_0117_B6);
        riskLabels[1] = AppHelper.getString(R.string.App_0113_B3);
        riskLabels[2] = AppHelper.getString(R.string.App_0302_B24);

        // Missing type and flag keys default to 0, and a missing name defaults to an empty string.
        shareType.set(bundle.getInt("bundle_type", 0));
        firstFlag.set(bundle.getInt("bundle_first", 0));
        fundName = bundle.getString("bundle_name", "");
        titleText = getString(firstFlag.get() == 2 ? R.string.Web_0615_C1 : R.string.App_0217_B7);
        rightButtonText = getString(shareType.get() == 2 ? R.string.App_0106_B11 : R.string.App_0217_B8);
        leftButtonText = getString(R.string.App_0217_B9);
        cancelText = getString(R.string.App_0217_B10);
        saveText = getString(R.string.App_0724_B1);
        copyText = getString(R.string.Web_0609_B14);
        shareText = getString(R.string.Web_0609_B15);
        qrText = getString(R.string.App_0724_B6);
        tipText1 = getString(R.string.Web_0609_B16);
        tipText2 = getString(R.string.Web_0609_B17);
        tipText3 = getString(R.string.Web_0609_B18);
        labelText1 = getString(R.string.App_0724_B2);
        labelText2 = getString(R.string.App_0724_B7);
        labelText3 = getString(R.string.App_0724_B3);
        slogan.set(getString(R.string.App_0217_B13) + "\n" + getString(R.string.App_0217_B14) + " " + getString(R.string.App_0217_B15));
        fundValue = bundle.getString("bundle_value");
        // Built from the account, "fund", the language, the fund value and the current time in
        // milliseconds, so each initArgs call gives a new name.
        imageFileName = SpHelper.getInstance().getString("sp_account") + "fund"
                + AppHelper.getLanguage(context) + fundValue + System.currentTimeMillis() + "_share.png";
        imagePath = AppConfig.imageDir + imageFileName;
    }

    public void saveImage(Context context) {
        // The task runs in order: onPreExecute shows the dialog, doInBackground copies the file,
        // and onPostExecute reports and closes the dialog.
        new SaveImageTask(context).execute("");
    }

    @NBSInstrumented
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        public transient NBSRunnableInspect nbsHandler;
        private Context mContext;

        public SaveImageTask(Context context) {
            this.nbsHandler = new NBSRunnableInspect();
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {  //第一步：首先操作

            // Runs on the main thread before the background work starts.
            showDialog();
        }

        /**
         * 此处做耗时操作
         **/
        @Override
        protected String doInBackground(String... params) {  //第二步：做耗时操作，它接收输入参数并返回计算结果
            NBSRunnableInstrumentation.preRunMethod(this);

            // Target folder is DCIM/Camera under external storage, built with the platform
            // separator and ending in one.
            String dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File file = new File(dir);
            // Make sure the path directory exists.
            if (!file.exists()) {
                // Make it, if it doesn't exit
                file.mkdirs();
            }
            File file2 = new File(file, imageFileName);
            // An existing file with that name is not overwritten. A failed copy returns null, so no
            // success toast is shown.
            if (!file2.exists()) {
                if (copyFile(imagePath, file2.getAbsolutePath()) != 0) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return null;
                }
            }
            // Reached both after a successful copy and when the file already exists, so both cases
            // count as saved.
            String absolutePath = file2.getAbsolutePath();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return absolutePath;
        }


        /**
         * 提示保存成功并关闭加载框
         **/
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // A non-null path is the only case that shows the saved message.
                ToastUtils.showInfo(FundShareViewModel.this.getString(R.string.App_0302_B1));
            }
            // Dismissed whatever the result, so the dialog from onPreExecute always closes.
            dismissDialog();
        }

    }
}
