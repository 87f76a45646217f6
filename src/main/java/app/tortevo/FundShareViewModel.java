/*
 * Fetches one fund's share data, fills the observable texts and QR bitmap a share screen binds to,
 * and copies a saved image file into the device gallery. Call initFromBundle first. It reads the
 * screen arguments into fundId, fundType, fundFirst and fundName, loads the labels and risk names,
 * and fixes the image file name and path. loadFundInfo then requests the data for fundId, but only
 * when the login flag is set. It passes the response to bindFundInfo, which sets every display
 * field and toggles loadedFlag. saveImage copies the file at imageSavePath into the DCIM Camera
 * folder on a background task.
 */
package app.tortevo;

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
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.fund.FundPostData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import httpdns.HttpDnsManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.FundApi2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FundShareViewModel extends AppBaseViewModel {

   /**
    * Set twice: first from the "bundle_status" argument in initFromBundle, then again from
    * fundType in bindFundInfo.
    */
   public androidx.databinding.ObservableField<String> buttonText = new androidx.databinding.ObservableField<>("");
    /**
     * Bound to the layout; invoking it only calls finish().
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand saveCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public androidx.databinding.ObservableField<String> fundNameText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> profitRateText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> maxRetreatText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> minPurchaseText = new androidx.databinding.ObservableField<>("");
    /**
     * Read from "bundle_name"; it is shown as the fund name unless fundFirst is 2, when the
     * response's own name is used.
     */
    public String fundName;
    public ObservableInt proValue = new ObservableInt(0);
    public androidx.databinding.ObservableField<String> proText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> inviteCodeText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> headerText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> navText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> dailyRateText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> netWorthDateText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> annualizedText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> footerText = new androidx.databinding.ObservableField<>("");
    public androidx.databinding.ObservableField<String> shareText = new androidx.databinding.ObservableField<>("");
    /**
     * Toggled rather than set to true, so every bind changes the value and observers are notified
     * even when data is loaded again.
     */
    public ObservableBoolean loadedFlag = new ObservableBoolean(false);
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleExpandCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Flips the expanded state on each invocation.
            expandedFlag.set(!expandedFlag.get());
        }
    });
    /**
     * Comes from "bundle_value" and can be null when that key is absent, since Bundle.getString
     * returns null for a missing key. It is sent in the request and embedded in the image file
     * name.
     */
    private String fundId = "";
    /**
     * Starts from "bundle_type" (default 0). bindFundInfo resets it to 0 or 1; initFromBundle
     * checks for 2 to pick typeLabel.
     */
    public ObservableInt fundType = new ObservableInt(0);
    /**
     * From "bundle_first" (default 0). Value 0 lets fund status decide fundType, and value 2
     * switches the title, the name source and the risk suffix.
     */
    public ObservableInt fundFirst = new ObservableInt(0);
    /**
     * Null until bindFundInfo has run.
     */
    public Bitmap qrBitmap;
    public String riskLabel, dateLabel;
    public String copyLabel, cancelLabel, retryLabel;
    public String tipLabel, ruleLabel;
    public String titleLabel;
    private String qrContent = "";
    public String typeLabel;
    /**
     * Includes a millisecond timestamp, so each initFromBundle call produces a new name.
     */
    public String imageFileName;
    public String shareLabel, shareTipLabel, shareDoneLabel, fundTypeLabel, amountLabel;
    public String imageSavePath;
    public String saveLabel;
    public String sharePosterLabel;
    public ObservableBoolean posterVisible = new ObservableBoolean(false);
    /**
     * Three localized risk names, filled in initFromBundle and passed to getRiskStr, so
     * bindFundInfo needs initFromBundle to have run.
     */
    private String[] riskLevelNames;

    /**
     * Maps one fund record onto the observable fields. Some fields fall back to profit rate when
     * their own value is empty. The QR bitmap is built on the calling thread.
     */
    private void bindFundInfo(Context context, FundPostData.ListBean fundData) {
        // Only when fundFirst is 0 does the record's status decide the type: "0" gives type 0 and
        // any other value gives 1. Every other fundFirst forces type 0.
        if (fundFirst.get() == 0) {
            if(fundData.getFund_status().equals("0")){
                fundType.set(0);
            }else{
                fundType.set(1);
            }
        } else {
            fundType.set(0);
        }
        // Joins the mainline domain, "/", the current language and the record's QR path. For
        // example, language "en" and path "/f/7" give domain + "/en/f/7".
        qrContent = HttpDnsManager.applyMainlineDomain("https://mobile.exchange.example") + "/" + LangManager.getCurrentLanguage(context) + fundData.getQr_code_url();
        fundData.getStatus();
        buttonText.set(getString(fundType.get() == 0 ? R.string.App_0106_B3 : R.string.App_0117_B2));
        // Header reads typeLabel followed by the record's month and day, formatted through a
        // string resource and wrapped in parentheses.
        headerText.set(typeLabel + "(" + getStringWithArgs(R.string.Web_0615_C0, fundData.getMonth(), fundData.getDay()) + ")");
        if (fundFirst.get() == 2) {
            fundNameText.set(fundData.getFund_name());
        } else {
            fundNameText.set(fundName);
        }
        profitRateText.set(fundData.getProfit_rate());
        maxRetreatText.set(getStringWithArgs(R.string.App_0217_B4, fundData.getMax_retreat()));
        // A " / risk" suffix is added to the minimum purchase line except when fundFirst is 2.
        String riskText = fundFirst.get() != 2 ? " / " + fundData.getRiskStr(riskLevelNames) : "";
        // Amount and currency mark are joined with no space before formatting. For example, "100"
        // and mark "X" give "100X".
        minPurchaseText.set(getStringWithArgs(R.string.App_0217_B5, fundData.getMin_purchase_cmount() + fundData.getCollect_currency_mark()) + riskText);
        proValue.set(fundData.getPro());
        // For example, pro 35 gives "35%".
        proText.set(proValue.get() + "%");
        navText.set(fundData.getNav());
        // Type 2 shows the total rise/fall rate after a prefixed label. Otherwise the daily rate
        // is shown, or the profit rate when the daily rate is empty.
        if (fundType.get() == 2) {
            dailyRateText.set(getStringWithArgs(R.string.App_0302_B14, fundData.getColl_mark()) + fundData.getTotal_risefall_rate());
        } else {
            if (!TextUtils.isEmpty(fundData.getDaily_risefall_rate())) {
                dailyRateText.set(fundData.getDaily_risefall_rate());
            }else{
                dailyRateText.set(fundData.getProfit_rate());
            }
        }
        netWorthDateText.set(fundData.getNet_worth_date());
        if (TextUtils.isEmpty(fundData.getAnnualized_return())) {
            annualizedText.set(fundData.getProfit_rate());
        } else {
            annualizedText.set(fundData.getAnnualized_return());
        }
        footerText.set(getString(R.string.App_0117_B2));
        inviteCodeText.set(getString(R.string.App_0212_B24) + ": " + fundData.getInvite_code());
        // The QR code is a square 65 dp on each side, converted to pixels, with the launcher icon
        // as its centre logo.
        int dpValue = CommUtils.dpToPx(65.0F);
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        qrBitmap = QrCodeUtils.createQrCode(qrContent, dpValue, dpValue, logoBitmap);
        loadedFlag.set(!loadedFlag.get());
    }

    public FundShareViewModel(Application application) {
        super(application);
    }

    /**
     * Copies src to dst in 1 KB chunks. Returns 0 on success and -1 on any exception; the streams
     * are closed on every path.
     */
    public int copyFile(String src, String dst) {
        try (InputStream fis = new FileInputStream(src);
             OutputStream fos = new FileOutputStream(dst)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = fis.read(buffer);
                // Ends at end of stream, where read returns -1; with a non-empty buffer read never
                // returns 0.
                if (count <= 0) {
                    break;
                }
                fos.write(buffer, 0, count);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @SuppressLint({"CheckResult"})
    public void loadFundInfo(Context context) {
        // Without the login flag it returns before any request, so no dialog is shown and nothing
        // is bound.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The second argument is fixed at 0. The call is bound to the lifecycle provider, so it is
        // dropped when that lifecycle ends. The progress dialog opens on subscribe and is closed
        // on both success and error.
        RetrofitClient.getInstance().createService(FundApi2.class).getFundPost(fundId, 0)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FundPostData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FundPostData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            bindFundInfo(context, response.getData().getList());
                        } else {
                            // Failed responses show a toast built from the response and leave all
                            // fields as they were.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }


    /**
     * Reads the screen arguments and prepares labels and file names. A missing "bundle_status"
     * sets the default button text; a null args is read as an empty bundle.
     */
    public void initFromBundle(Context context, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        if (!args.containsKey("bundle_status")) {
            buttonText.set(getString(R.string.App_0106_B3));
        } else {
            int statusValue = args.getInt("bundle_status");
            // Status 10 or any value of 40 and above picks App_0106_B3; every other value picks
            // App_0106_B21. For example, 20 gives B21 and 45 gives B3.
            int statusResId = (statusValue == 10 || statusValue >= 40) ? R.string.App_0106_B3 : R.string.App_0106_B21;
            buttonText.set(getString(statusResId));
        }
        fundTypeLabel = getString(R.string.App_0217_B6);
        amountLabel = getString(R.string.App_0217_B2);
        // The order of these three names is the order getRiskStr receives them in.
        riskLevelNames = new String[3];
        riskLevelNames[0] = LangManager.getString2(R.string.App_0117_B6);
        riskLevelNames[1] = LangManager.getString2(R.string.App_0113_B3);
        riskLevelNames[2] = LangManager.getString2(R.string.App_0302_B24);
        fundType.set(args.getInt("bundle_type", 0));
        fundFirst.set(args.getInt("bundle_first", 0));
        fundName = args.getString("bundle_name", "");
        // fundFirst 2 picks a different title; fundType 2 picks a different type label below.
        titleLabel = getString(fundFirst.get() == 2 ?  R.string.Web_0615_C1: R.string.App_0217_B7);
        typeLabel = getString(fundType.get() == 2 ? R.string.App_0106_B11 : R.string.App_0217_B8);
        dateLabel = getString(R.string.App_0217_B9);
        riskLabel = getString(R.string.App_0217_B10);
        shareLabel = getString(R.string.App_0724_B1);
        saveLabel = getString(R.string.Web_0609_B14);
        copyLabel = getString(R.string.Web_0609_B15);
        cancelLabel = getString(R.string.App_0724_B6);
        retryLabel = getString(R.string.Web_0609_B16);
        tipLabel = getString(R.string.Web_0609_B17);
        ruleLabel = getString(R.string.Web_0609_B18);
        sharePosterLabel = getString(R.string.App_0724_B2);
        shareTipLabel = getString(R.string.App_0724_B7);
        shareDoneLabel = getString(R.string.App_0724_B3);
        shareText.set(getString(R.string.App_0217_B13) + "\n" + getString(R.string.App_0217_B14) + " " + getString(R.string.App_0217_B15));
        fundId = args.getString("bundle_value");
        // Account + "fund" + language + fundId + current millis + "_share.png". A null fundId
        // appears as "null" through string concatenation.
        this.imageFileName = SpUtils.getDefault().getString("sp_account") + "fund" + LangManager.getCurrentLanguage(context) + fundId + System.currentTimeMillis() + "_share.png";
        // The directory and file name are joined with no separator inserted between them.
        this.imageSavePath = AppGlobals.picturesDir + imageFileName;
    }

    public void saveImage(Context context) {
        // The string argument is not read by doInBackground.
        new SaveImageTask(context).execute(new String[]{""});
    }

    /**
     * Inner class that reads imageFileName and imageSavePath from the enclosing view model. It
     * shows the dialog before work starts and dismisses it afterwards.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        private Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String externalStorageDirectory = String.valueOf(Environment.getExternalStorageDirectory());
            String separator = File.separator;

            // Target folder is DCIM/Camera under the external storage root, created when missing.
            File saveDir = new File(externalStorageDirectory + separator + Environment.DIRECTORY_DCIM + separator + "Camera" + separator);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            File targetFile = new File(saveDir, imageFileName);
            // An existing file with the same name is kept and its path is returned as success. The
            // timestamp in the name makes such a clash unlikely.
            if (!targetFile.exists()) {
                if (copyFile(imageSavePath, targetFile.getAbsolutePath()) != 0) {
                    return null;
                }
            }
            // The result is the target path, or null when the copy failed.
            return targetFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String savedPath) {
            super.onPostExecute(savedPath);
            // The success toast appears only for a non-null path. The dialog is dismissed in both
            // cases.
            if (savedPath != null) {
                ToastUtils.showInfo(getString(R.string.App_0302_B1));
            }
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }
    }
}
