/*
 * Drives the invite share page. It loads the share data, shows the annual rate and invite code,
 * builds a QR code for the invite link, and can save the share image into the device's camera
 * folder. setup stores the context and starts the load; applyShareData needs that context for the
 * language and resources, so setup has to come first. applyShareData also sets imageFileName and
 * cachePath, which saveCommand and SaveShareImageTask both depend on. Saving runs as a background
 * task that copies the file at cachePath to external storage and confirms success with a toast.
 */
package com.callalio.app.ui.vm.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.finance.FinanceRewardData;
import com.callalio.app.http.api.finance.FinanceShareData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.resource.LangManager;

import io.reactivex.disposables.Disposable;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FinanceApi;

import util.StringUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

public class FinanceInviteShareViewModel extends MyBaseViewModel {
    public Drawable shownBalanceIcon;
    public Drawable hiddenBalanceIcon;

    /**
     * Set in setup from LangManager.isChinese(), so it is true only for Chinese.
     */
    public ObservableBoolean balanceVisible = new ObservableBoolean(false);
    public ObservableBoolean shareDialogVisible = new ObservableBoolean(false);
    public ObservableField<String> annualRate = new ObservableField<>();
    public ObservableField<Drawable> qrCode = new ObservableField<>();
    public ObservableField<String> inviteCodeText = new ObservableField<>();
    private int pendingRequests = 0;

    /**
     * Inert until share data has been applied, since cachePath is set only there. After that, each
     * call flips the share dialog's visibility.
     */
    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (StringUtils.isEmpty(cachePath)) {
                return;
            }
            shareDialogVisible.set(!shareDialogVisible.get());
        }
    });

    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        public void call() {
        }
    });

    public BindingCommand copyLinkCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (rewardData == null) {
                return;
            }
            AppUtils.copyToClipboard(rewardData.getInvitation());
        }
    });

    /**
     * Calls finish() from the base view model rather than reloading; refreshData is the reload
     * path.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        public void call() {
        }
    });

    Context appContext;
    FinanceRewardData rewardData;
    public Bitmap qrBitmap;
    /**
     * Both are null before the first successful load and are replaced on every later one, each
     * time with a new timestamp in the name.
     */
    public String imageFileName, cachePath;

    public FinanceInviteShareViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void refreshData() {
        loadShareData();
    }

    /**
     * Runs the copy off the main thread; the task never reads the empty string argument.
     */
    public void saveImage(Context context) {
        new SaveShareImageTask(context).execute("");
    }

    /**
     * Returns 0 on success and -1 on any exception. Any stream that was opened is closed either
     * way.
     */
    public int copyFile(String srcFile, String desFile) {
        try (FileInputStream inputStream = new FileInputStream(srcFile);
             FileOutputStream outputStream = new FileOutputStream(desFile)) {
            byte[] buf = new byte[1024];
            int byteRead;
            // Reads up to 1024 bytes per pass and writes exactly what was read, so a 2500-byte
            // file goes out as 1024, 1024 and 452 bytes. The loop ends when read returns -1 at end
            // of stream.
            while ((byteRead = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, byteRead);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    // hides the loading dialog once no request is pending
    public void onRequestFinished() {
        pendingRequests--;
        if (pendingRequests <= 0) {
            dismissDialog();
        }
    }

    /**
     * A success response with null data is ignored, while a server-side failure shows the message
     * from ApiErrorUtils and thrown errors go to AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void loadShareData() {
        ApiClient.getInstance().create(FinanceApi.class)
                .getShareInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestFinished();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceShareData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceShareData> data) {
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                applyShareData(data.getData());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    private void applyShareData(FinanceShareData data) {
        if (data == null) {
            return;
        }
        // Every shown value comes from this nested object, so when it is missing nothing is
        // updated and the previous QR code and paths stay in place.
        if (data.getList() == null) {
            return;
        }
        annualRate.set(data.getList().getAnnualization());
        inviteCodeText.set(LangManager.getString2(R.string.Operation_0317_B6) + " " + data.getList().getInviteCode());

        // The QR code is 65 dp on each side, converted to pixels for the current screen.
        int logoSize = AppUtils.dp2px(65);
        // The current time in milliseconds makes the name differ on each load, so a reload does
        // not reuse the name of an image already saved.
        imageFileName = "fund" + LangManager.getCurrentLanguage(appContext) + data.getList().getInviteCode() + System.currentTimeMillis() + data.getList().getInviteCode() + "_share.png";
        cachePath = AppConfig.CACHE_DIR + imageFileName;
        // The encoded link holds the current language and the invite code, and the launcher icon
        // is decoded and passed in as the logo bitmap.
        qrBitmap = QrCodeUtils.createQrCode("https://www.exchange.example/" + LangManager.getCurrentLanguage(appContext) + "/from/" + data.getList().getInviteCode() + "?channelCode=68fqsK'", logoSize, logoSize, BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher));
        // Wrapped in a BitmapDrawable so it can bind to an image view, while qrBitmap keeps the
        // raw bitmap.
        qrCode.set(new BitmapDrawable(appContext.getResources(), qrBitmap));
    }

    public void setup(Context context) {
        appContext = context;
        balanceVisible.set(LangManager.isChinese());
        shownBalanceIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        hiddenBalanceIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Non-static inner class, so it reads imageFileName and cachePath from the view model when it
     * runs and uses the view model's showDialog and dismissDialog.
     */
    public class SaveShareImageTask extends AsyncTask<String, Integer, String> {
        private Context mContext;

        public SaveShareImageTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work starts.
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The target is the Camera folder under DCIM on primary external storage, and mkdirs
            // creates any missing level of that path.
            String sdPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File files = new File(sdPath);
            if (!files.exists()) {
                files.mkdirs();
            }
            File localFile = new File(files, imageFileName);
            // If a file with that name already exists, the copy is skipped and its path is still
            // reported as a success.
            if (!localFile.exists()) {
                // A failed copy returns null, so no success toast appears.
                if (copyFile(cachePath, localFile.getAbsolutePath()) != 0) {
                    return null;
                }
            }
            return localFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (path != null) {
                ToastUtils.showInfo(getString(R.string.App_0302_B1));
            }
            // The dialog is dismissed whether or not the copy worked, so a failed save ends with
            // neither a toast nor a dialog.
            dismissDialog();
        }
    }
}
