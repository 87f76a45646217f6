/*
 * Prepares a product share screen. initData reads the product id, name, share type and first index
 * from the Bundle, loads the labels and tips, and derives a timestamped PNG file name and its
 * savePath. requestShareInfo runs only when logged in and fetches the product's share post from
 * FundApi2. bindShareInfo turns that post into formatted rate, price and invite-code text plus a
 * QR bitmap of the product URL, then flips qrReady. saveQrImage copies the file at savePath into
 * the DCIM/Camera folder on an AsyncTask, showing a dialog meanwhile, and initData must run first
 * since productId, fileName and savePath are only set there.
 */
package com.callalio.app.ui.vm.dual;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.fund.FundPostData;
import com.callalio.app.ui.vm.BaseViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import httpdns.HttpDnsManager;
import app.resource.LangManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.FundApi2;

public class DualShareViewModel extends BaseViewModel {

    public String shareName;
    /**
     * Plain field set by bindShareInfo. It does not notify, so qrReady is flipped after it is
     * assigned.
     */
    public Bitmap qrBitmap;
    public String label0217B6;
    public String label0217B7;
    public String label0217B2;
    public String typeLabel;
    public String label0217B9;
    public String label0217B10;
    public String label0615C2;
    public String label0311D23;
    public String label0609B14;
    public String label0609B15;
    public String label0724B6;
    public String label0609B16;
    public String label0609B17;
    public String label0609B18;
    public String label0724B2;
    public String label0724B7;
    public String label0615C3;
    public String label1116B66;
    private String[] shareOptions;
    /**
     * Source of the copy in SaveQrImageTask, made by joining AppGlobals.picturesDir directly with
     * fileName.
     */
    public String savePath;
    /**
     * Also used as the destination file name inside DCIM/Camera.
     */
    public String fileName;
    public ObservableField<String> noticeText = new ObservableField<>("");

    public BindingCommand backCommand = new BindingCommand<>(() -> finish());

    public ObservableField<String> nameText = new ObservableField<>("");
    public ObservableField<String> annualizeText = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> subtitleText = new ObservableField<>("");
    public ObservableInt selectedIndex = new ObservableInt(0);
    public ObservableField<String> contentText = new ObservableField<>("");
    public ObservableField<String> inviteCodeText = new ObservableField<>("");
    public ObservableField<String> detailText = new ObservableField<>("");
    public ObservableField<String> extraText = new ObservableField<>("");
    public ObservableField<String> descText = new ObservableField<>("");
    public ObservableField<String> remarkText = new ObservableField<>("");
    public ObservableField<String> headerText = new ObservableField<>("");
    public ObservableField<String> footerText = new ObservableField<>("");
    public ObservableField<String> tipsText = new ObservableField<>("");
    public ObservableField<String> peggedPriceText = new ObservableField<>("");
    public ObservableBoolean qrReady = new ObservableBoolean(false);
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);

    public BindingCommand toggleCommand = new BindingCommand<>(() -> {
        toggleFlag.set(!toggleFlag.get());
    });

    private String productId = "";
    /**
     * Read from "bundle_type". A value of 2 picks the App_0106_B11 type label, and anything else
     * picks App_0217_B8.
     */
    public ObservableInt shareType = new ObservableInt(0);
    public ObservableInt firstIndex = new ObservableInt(0);
    /**
     * Full product URL encoded into the QR code, rebuilt on every successful share-info response.
     */
    private String qrUrl = "";
    public ObservableBoolean visibleFlag = new ObservableBoolean(false);

    public DualShareViewModel(Application application) {
        super(application);
    }

    private void bindShareInfo(Context ctx, FundPostData.ListBean info) {
        // The URL is the main domain from HttpDnsManager, then "/", the language code and the
        // server path. For example, language "en" and path "/p" give <domain>/en/p. No separator
        // is added before the path, so it has to bring its own leading slash.
        qrUrl = HttpDnsManager.applyMainlineDomain("https://m.exchange.example") + "/"
                + LangManager.getCurrentLanguage(ctx) + info.getQr_code_url();
        annualizeText.set(CurrencyFormatter.format(info.getExpected_annualize()));
        peggedPriceText.set(CurrencyFormatter.format(info.getPegged_price()) + " USDT");
        noticeText.set(getString(R.string.App_0106_B3));
        inviteCodeText.set(getString(R.string.App_0212_B24) + ": " + info.getInvite_code());
        // The QR image is square, with 65dp converted to pixels for both sides and the launcher
        // icon passed as its logo.
        int qrSize = AppUtils.dpToPx(65.0F);
        Bitmap logo = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);
        qrBitmap = QrCodeUtils.createQrCode(qrUrl, qrSize, qrSize, logo);
        // Flipped instead of set, because ObservableBoolean notifies only on a change. The flip
        // tells the view that the bitmap and texts are ready.
        qrReady.set(!qrReady.get());
    }

    // 将分享图片复制到相册目录
    public class SaveQrImageTask extends AsyncTask<String, Void, String> {
        private Context context;

        public SaveQrImageTask(Context ctx) {
            context = ctx;
        }

        /**
         * Runs off the main thread. The destination folder is the external storage root plus
         * DCIM/Camera, and it is created together with its parents when missing.
         */
        @Override
        protected String doInBackground(String... params) {
            String dir = Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File destDir = new File(dir);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File dest = new File(destDir, fileName);
            // If a file with the same name is already there it is kept and not copied again. A
            // failed copy returns null, so no success toast is shown.
            if (!dest.exists()) {
                if (copyFile(savePath, dest.getAbsolutePath()) != 0) {
                    return null;
                }
            }
            return dest.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread. A null result skips the toast, but the dialog
            // shown in onPreExecute is still dismissed.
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

    public void saveQrImage(Context ctx) {
        // doInBackground does not read the single empty argument. It takes its paths from fileName
        // and savePath.
        new SaveQrImageTask(ctx).execute("");
    }

    /**
     * Copies src to dst in 1024 byte chunks and returns 0 on success or -1 on any exception; the
     * streams are closed either way.
     */
    public int copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                // read returns -1 at the end of the stream, so a 2500-byte file is written as
                // 1024, 1024 and 452 bytes before that -1 ends the loop.
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }

    @SuppressLint("CheckResult")
    public void requestShareInfo(Context ctx) {
        // When not logged in there is no request and no dialog, and the share fields stay as
        // initData left them.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getFundPost(productId, 3)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disp -> showDialog())
                .subscribe(data -> {
                    // The dialog opened in doOnSubscribe is closed on both the success path and
                    // the error path.
                    dismissDialog();
                    if (data.isSuccess()) {
                        FundPostData.ListBean info = data.getData().getList();
                        bindShareInfo(ctx, info);
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                    }
                }, err -> {
                    dismissDialog();
                    AppUtils.handleNetworkError(err);
                });
    }

    public void initData(Context ctx, Bundle bundle) {
        label0217B6 = getString(R.string.App_0217_B6);
        label0217B2 = getString(R.string.App_0217_B2);
        // Three localized share option titles, fetched through LangManager.getString2 instead of
        // the view model's getString.
        String[] options = {LangManager.getString2(R.string.App_0117_B6),
                LangManager.getString2(R.string.App_0113_B3),
                LangManager.getString2(R.string.App_0302_B24)};
        shareOptions = options;

        // getInt falls back to 0 when the key is missing, so shareType 0 selects the App_0217_B8
        // label below.
        shareType.set(bundle.getInt("bundle_type", 0));
        firstIndex.set(bundle.getInt("bundle_first", 0));
        shareName = bundle.getString("bundle_name", "");
        typeLabel = getString(shareType.get() == 2 ? R.string.App_0106_B11 : R.string.App_0217_B8);
        label0217B9 = getString(R.string.App_0217_B9);
        label0217B10 = getString(R.string.App_0217_B10);
        label0615C2 = getString(R.string.Web_0615_C2);
        label0311D23 = getString(R.string.App_0311_D23);
        label0609B14 = getString(R.string.Web_0609_B14);
        label0609B15 = getString(R.string.Web_0609_B15);
        label0724B6 = getString(R.string.App_0724_B6);
        label0609B16 = getString(R.string.Web_0609_B16);
        label0609B17 = getString(R.string.Web_0609_B17);
        label0609B18 = getString(R.string.Web_0609_B18);
        label0724B2 = getString(R.string.App_0724_B2);
        label0724B7 = getString(R.string.App_0724_B7);
        label0615C3 = getString(R.string.Web_0615_C3);
        tipsText.set(getString(R.string.App_0217_B13) + "\n" + getString(R.string.App_0217_B14) + " " + getString(R.string.App_0217_B15));
        // There is no default here, unlike shareName above, so a missing "bundle_value" leaves
        // productId null.
        productId = bundle.getString("bundle_value");
        // Uses the same "bundle_name" value as shareName, but a missing key gives null instead of
        // an empty string.
        nameText.set(bundle.getString("bundle_name"));
        label0217B7 = getString(R.string.App_0217_B7);
        label1116B66 = getString(R.string.Web_1116_B66);
        // Initial notice text. A successful share-info response replaces it with App_0106_B3 in
        // bindShareInfo.
        noticeText.set(getString(R.string.App_0311_D26));

        // Account, "dual", language, product id and the current time in milliseconds are joined
        // without separators. For example, account "a", language "en", product "7" and time 1000
        // give "adualen71000_share.png". The timestamp gives each initData call a new name, so the
        // save task's exists check does not normally match an earlier save.
        fileName = SpUtils.getDefault().getString("sp_account") + "dual" + LangManager.getCurrentLanguage(ctx) + productId
                + System.currentTimeMillis() + "_share.png";
        // picturesDir is joined without a separator, so it has to end with one for the file to
        // land inside that folder.
        savePath = AppGlobals.picturesDir + fileName;
    }
}
