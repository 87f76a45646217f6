/*
 * Backs a share screen for a finance invitation. init stores the context and starts getShareData,
 * and a successful load fills the rate and invite-code text and builds a QR code bitmap from the
 * invite code. The same load sets a file name and savePath under the app pictures folder.
 * saveImage runs SaveImageTask, which uses copyFile on a background thread to copy the file at
 * savePath into the DCIM Camera folder. The loading dialog is shown around both the share request
 * and the save task.
 */
package app.finance;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.finance.FinanceRewardData;
import com.callalio.app.http.api.finance.FinanceShareData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.FinanceApi2;
import util.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FinanceShareViewModel extends AppBaseViewModel {
    Context context;
    public ObservableBoolean isLogin = new ObservableBoolean(false);
    public ObservableBoolean showDialog = new ObservableBoolean(false);
    public ObservableField<String> money = new ObservableField<>();
    public ObservableField<Drawable> moneyImg = new ObservableField<>();
    public ObservableField<String> boat = new ObservableField<>();
    public Drawable moneyImgTxt;
    public Drawable moneyImgTxtA;
    /**
     * QR image from the last successful load, also wrapped in moneyImg for display.
     */
    public Bitmap mAlfterBitmap;
    /**
     * Set together with fileName on each load and null before that. While it is null,
     * onShowCommand does not toggle the dialog and SaveImageTask has no source to copy.
     */
    public String savePath;
    public String fileName;
    FinanceRewardData financeRewardData;
    //弹框打开
    public BindingCommand onShowCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The dialog can only be toggled once a load has produced savePath.
            if (StringUtils.isEmpty(savePath))
                return;
            showDialog.set(!showDialog.get());
        }
    });
    private int loadCount = 0;
    public BindingCommand onCLCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public BindingCommand onCopyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (financeRewardData == null)
                return;
            CommUtils.copyToClipboard(financeRewardData.getInvitation());
        }
    });
    /**
     * Despite the name, this closes the screen through finish().
     */
    public BindingCommand onCopyedCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand onAlertCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });


    public FinanceShareViewModel(Application application) {
        super(application);
    }

    /**
     * Returns early when the response or its list object is null, so earlier values stay in place.
     */
    private void setLoadMoreData(FinanceShareData dataBeans) {
        if (dataBeans == null)
            return;
        if (dataBeans.getList() == null)
            return;
        money.set(dataBeans.getList().getAnnualization());
        boat.set(LangManager.getString2(R.string.Operation_0317_B6) + " " + dataBeans.getList().getInviteCode());
        // 65dp converted to pixels. The QR code is a square with this side length.
        int key = CommUtils.dpToPx(65.0F);
        // The name joins a fixed prefix, the language, the invite code, the current time in
        // milliseconds, the invite code again and a fixed suffix. Each load therefore yields a
        // different name and savePath.
        fileName = "fund" + LangManager.getCurrentLanguage(context) + dataBeans.getList().getInviteCode() + System.currentTimeMillis() + dataBeans.getList().getInviteCode() + "_share.png";
        savePath = AppGlobals.picturesDir + fileName;

        // The encoded text combines the current language and the invite code. The launcher icon is
        // decoded and passed to createQrCode together with the size.
        mAlfterBitmap = QrCodeUtils.createQrCode("https://www.exchange.example/" + LangManager.getCurrentLanguage(context) + "/from/" + dataBeans.getList().getInviteCode() + "?channelCode=68fqsK", key, key, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        moneyImg.set(new BitmapDrawable(context.getResources(), mAlfterBitmap));
    }

    /**
     * Decrements loadCount from whatever it holds and dismisses the dialog whenever the result is
     * zero or less.
     */
    public void finishRequest() {
        loadCount--;
        if (loadCount <= 0) {
            dismissDialog();
        }
    }

    /**
     * Streams the file in 1024-byte chunks and returns 0 on success, or -1 if opening, reading or
     * writing throws. read returns -1 at end of file, which ends the loop because of the > 0 test.
     */
    public int copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        OutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            // Closes any stream left open when an exception skipped the close calls in the try
            // block.
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }

    /**
     * Close errors are ignored so that cleanup never changes copyFile's return value.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @SuppressLint("CheckResult")
    public void getShareData() {
        // Runs on a lifecycle-bound background scheduler, and doFinally calls finishRequest after
        // either success or error.
        RetrofitClient.getInstance().createService(FinanceApi2.class)
                .getFinanceShare()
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
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceShareData>>() {
                               @Override
                               public void accept(BaseResponse<FinanceShareData> data) {
                                   // Success with null data changes nothing, and a failure shows
                                   // the server message. Thrown errors show their own
                                   // message.
                                   if (data.isSuccess()) {
                                       if (data.getData() != null) {
                                           setLoadMoreData(data.getData());
                                       }
                                   } else {
                                       ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtils.showInfo(throwable.getMessage());
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void refreshShareData() {
        getShareData();
    }

    public void init(Context context) {
        this.context = context;
        // isLogin here holds the result of the language check.
        isLogin.set(LangManager.isChinese());
        this.moneyImgTxt = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        this.moneyImgTxtA = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        refreshShareData();
    }

    public void saveImage(Context context) {
        // Starts a new task on each call. doInBackground ignores the empty string argument.
        new SaveImageTask(context).execute("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the generated share image into the camera folder.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        private Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the copy. onPostExecute dismisses it whether or not
            // the copy worked.
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The target is the Camera folder under DCIM on external storage, and mkdirs creates
            // any missing parent folders.
            String picPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File file = new File(picPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Uses the fileName from the latest load, so the copy keeps the name built in
            // setLoadMoreData.
            File myFile = new File(file, fileName);
            // An existing file of the same name is kept as it is. A failed copy returns null,
            // and onPostExecute then shows no toast.
            if (!myFile.exists()) {
                if (copyFile(savePath, myFile.getAbsolutePath()) != 0)
                    return null;
            }
            return myFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null)
                ToastUtils.showInfo(getString(R.string.App_0302_B1));
            dismissDialog();
        }
    }
}
