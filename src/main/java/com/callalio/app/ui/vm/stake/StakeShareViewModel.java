/*
 * Prepares the text, coin icon, file name and QR code for a staking share screen, and saves the
 * finished share image into the camera folder. The stake record comes either straight from the
 * launch bundle or from a network request, and both routes end in refreshShareImage. The share
 * link is found on a separate route, either a configured value or an invite request, and both
 * routes write the shared fields shareUrl, qrBitmap and qrVisible. The QR bitmap is built at most
 * once, by whichever route first has a non-empty link. Saving copies the file at sourceImagePath
 * on a background task, so refreshShareImage must have set the file name and path before
 * saveShareImage is called.
 */
package com.callalio.app.ui.vm.stake;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import app.http.service.StakeApi;
import app.http.service.UserApi;

import resource.ResourceUtils;

@NBSInstrumented
public class StakeShareViewModel extends MyBaseViewModel {

    /**
     * Starts empty, so refreshShareImage skips the QR code until one of the loadInviteUrl routes
     * supplies a link.
     */
    private String shareUrl = "";
    private String userId;
        /**
         * Launcher icon decoded in initData and handed to the QR builder; it is null until
         * initData reaches that line.
         */
        private Bitmap logoBitmap;

    public StakeData stakeData;

    public String shareButtonText;
    public String shareTitle;
    public String shareContent;
    public String shareOrderText;
    public String shareRewardText;
    public String shareRewardLabel;
    public String shareSubtitle;
    public String shareMessage;
    public String shareFooter;
    public String shareHint;
    public String shareWebsite;
    public String shareFileName;
    public String sourceImagePath;
    /**
     * Built only while null, so a link that arrives later never replaces an existing QR code.
     */
    public Bitmap qrBitmap;
    public ObservableField<Drawable> shareIcon = new ObservableField<>();
        private Drawable solIcon;
        private Drawable atoIcon;
    public ObservableBoolean qrVisible = new ObservableBoolean(false);
    public ObservableBoolean detailExpanded = new ObservableBoolean(false);

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the expanded state; bound views follow through the observable.
            detailExpanded.set(!detailExpanded.get());
        }
    });

    /**
     * Copies the file in 1024-byte chunks and returns 0 on success or -1 on any exception; the
     * streams are closed either way, and on failure a partly written target may remain.
     */
    public int copyFile(String source, String target) {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; a 2500-byte file is written
            // as 1024, 1024 and 452 bytes, and an empty source leaves an empty target and still
            // returns 0.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public StakeShareViewModel(Application application) {
        super(application);
    }

    // Picks the coin icon, builds the share file name and creates the QR code once a link is known.
    private void refreshShareImage() {
        showDialog();
        // A currency mark of exactly "SOL" picks the SOL icon and any other mark picks the ATO
        // icon; stakeData and its mark must be non-null here or this line throws.
        shareIcon.set(stakeData.getCurrency_mark().equals("SOL") ? solIcon : atoIcon);
        // Account, the literal "stake", user id, currency mark and the current time in
        // milliseconds are joined, so each refresh yields a new name and repeated saves do not
        // collide in the camera folder.
        shareFileName = SpHelper.getInstance().getString("sp_account") + "stake" + userId + stakeData.getCurrency_mark() + System.currentTimeMillis() + "_share.png";
        // The cache path and file name are joined with no separator added, so this only points
        // inside the cache folder when cachePath already ends with one.
        sourceImagePath = AppConfig.cachePath + shareFileName;
        if (!TextUtils.isEmpty(shareUrl)) {
            // 60 dp converted to pixels gives both the width and the height of the square code.
            int qrSize = AppUtils.dp2px(60.0f);
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtils.createQrCode(shareUrl, qrSize, qrSize, logoBitmap);
            }
            // Shown whenever a link is known, whichever path finds it.
            qrVisible.set(true);
        }
        dismissDialog();
    }

    @SuppressLint("CheckResult")
    public void loadStakeData(String orderId, String currencyName) {
        ApiClient.getInstance().create(StakeApi.class).getStakeShare(orderId, currencyName).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<StakeData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<StakeData> httpResponse) {
                dismissDialog();
                // On a failed response stakeData stays as it was and nothing is redrawn; the
                // dialog was already closed above.
                if (httpResponse.isSuccess()) {
                    stakeData = httpResponse.getData();
                    refreshShareImage();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors only close the dialog; the screen keeps whatever stake data it had.
                dismissDialog();
            }
        });
    }

    public void initData(Context context, Bundle bundle) {
        // Started first, so the invite response may arrive before or after the stake data.
        // Whichever finishes second sees the QR bitmap already built and only shows it.
        loadInviteUrl();
        // userId and logoBitmap must be set before refreshShareImage runs on the bundle route
        // below, because the file name and the QR code read them.
        userId = ResourceUtils.getUserId(context);
        logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        
        shareButtonText = getString(R.string.App_0217_B2);
        shareTitle = AppUtils.formatText(getString(R.string.App_1108_C0));
        shareContent = getString(R.string.App_1108_C1);
        shareOrderText = getString(R.string.App_1108_C2);
        shareRewardText = getString(R.string.App_1108_C3);
        shareRewardLabel = getString(R.string.App_1108_C51);
        shareSubtitle = getString(R.string.App_1109_C0);
        shareMessage = getString(R.string.App_1108_C4);
        shareFooter = getString(R.string.App_1108_C5);
        // The resource holds a literal backslash followed by n, which is turned into a real line
        // break here.
        shareHint = getString(R.string.App_1108_C6).replace("\\n", "\n");
        shareWebsite = "www.exchange.example";
        
        solIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_coin_sol);
        atoIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_coin_ato);
        
        // A bundle carrying a serialized StakeData under "bundle_value" skips the network;
        // otherwise the order id and type keys feed loadStakeData. A null bundle throws here.
        if (bundle.containsKey("bundle_value")) {
            stakeData = (StakeData) bundle.getSerializable("bundle_value");
            refreshShareImage();
        } else {
            String orderId = bundle.getString("bundle_order");
            String currencyName = bundle.getString("bundle_type");
            loadStakeData(orderId, currencyName);
        }
    }

    // A configured link that does not start with "www" is used directly; otherwise the invite link is fetched for logged-in users.
    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        if (!AppConfig.inviteUrl.startsWith("www")) {
            shareUrl = AppConfig.inviteUrl;
            return;
        }
        // Logged-out users get no request, so shareUrl stays empty and the QR code stays hidden.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class).getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InviteData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InviteData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    InviteData inviteData = httpResponse.getData();
                    shareUrl = inviteData.getAndroidurl();
                    if (!TextUtils.isEmpty(shareUrl)) {
                        int qrSize = AppUtils.dp2px(60.0f);
                        // Same once-only guard as in refreshShareImage, so a QR code that route
                        // already built is kept.
                        if (qrBitmap == null) {
                            qrBitmap = QrCodeUtils.createQrCode(shareUrl, qrSize, qrSize, logoBitmap);
                        }
                        qrVisible.set(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Failures are ignored; shareUrl keeps its previous value.
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    public void saveShareImage(Context context) {
        // A new task is made on each call because an AsyncTask instance can be executed only once;
        // the string argument is not read.
        new ShareImageTask(context).execute("");
    }

    /**
     * Inner, non-static task that reads shareFileName and sourceImagePath from the enclosing view
     * model when it runs; a null shareFileName makes the File constructor below throw.
     */
    @NBSInstrumented
    public class ShareImageTask extends AsyncTask<String, Integer, String> {

        private Context mContext;

        public ShareImageTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String root = String.valueOf(Environment.getExternalStorageDirectory());
            // Target folder is the Camera folder under DCIM on primary external storage.
            String path = root + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File dir = new File(path);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, the copy
                // fails and null is returned.
                dir.mkdirs();
            }
            File file = new File(dir, shareFileName);
            // Nothing is copied when a file with this name already exists. A failed copy returns
            // null, so no success toast is shown.
            if (!file.exists()) {
                if (copyFile(sourceImagePath, file.getAbsolutePath()) != 0) {
                    return null;
                }
            }
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Runs on the main thread; the success message needs a non-null path, while the dialog
            // opened in onPreExecute is closed either way.
            if (path != null) {
                ToastUtils.showInfo(getString(R.string.App_0302_B1));
            }
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts and closed in onPostExecute.
            showDialog();
        }
    }
}
