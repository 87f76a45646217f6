/*
 * Builds a shareable stake summary: display labels, a coin icon, a file name and path for the
 * share image, and a QR code for an invite or register URL. initData starts the URL lookup, then
 * either takes a StakeData from "bundle_value" or fetches it by order number and type; both paths
 * end in generateShareImage. The QR bitmap is created by generateShareImage or by the invite
 * response, whichever first runs with a non-empty shareUrl, and qrReady flips each time either of
 * them runs with a URL. saveImage copies the file at imagePath into the DCIM Camera folder on a
 * background task and shows a toast on success.
 */
package app.stake;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.ui.vm.BaseViewModel;

import app.http.service.StakeApi;
import app.http.service.UserApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import app.storage.SpUtils;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StakeShareViewModel extends BaseViewModel {
    public StakeData stakeData;
    /**
     * Both are set by generateShareImage; SaveImageTask copies from imagePath to a file with the
     * same fileName.
     */
    public String fileName, imagePath;
    public String titleText, labelAmount, labelRate, labelChannel, labelType, labelDate, labelOrder,
            labelPeriod, labelTip, labelTitle, websiteText;
    /**
     * Set in initData before any StakeData is used, so generateShareImage can choose between them.
     */
    private Drawable solIcon, atoIcon;
    private Bitmap logoBitmap;
    /**
     * The current language code from LangManager; it becomes part of the image file name.
     */
    private String channel;
    /**
     * Starts empty, and no QR code is made while it stays empty.
     */
    private String shareUrl = "";
    public  ObservableField<Drawable> icon= new ObservableField<>();
    public Bitmap qrBitmap;
    /**
     * Flipped rather than set, so that each signal changes the value and notifies observers.
     */
    public ObservableBoolean qrReady = new ObservableBoolean(false);
    public ObservableBoolean visible = new ObservableBoolean(false);

    public StakeShareViewModel(Application application) {
        super(application);
    }

    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            visible.set(!visible.get());
        }
    });

    @SuppressLint("CheckResult")
    public void loadStakeData(String order, String type) {
        RetrofitClient.getInstance()
                .createService(StakeApi.class)
                .getStakeDetail(order, type)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StakeData>>() {
                    @Override
                    public void accept(BaseResponse<StakeData> response) {
                        dismissDialog();
                        // A failed response or an error only closes the dialog; no message is
                        // shown and no image is built.
                        if (response.isSuccess()) {
                            stakeData = response.getData();
                            generateShareImage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }

    private void generateShareImage() {
        // The dialog it opens is dismissed once the image and QR are set up.
        showDialog();
        // Any currency mark other than "SOL" gets atoIcon.
        icon.set(stakeData.getCurrency_mark().equals("SOL") ? solIcon : atoIcon);
        // The name joins the stored account, "stake", the language, the currency mark, the time in
        // milliseconds and "_share.png", e.g. account "u1", language "en", mark "SOL" at time 1000
        // give "u1stakeenSOL1000_share.png"; calls made at different milliseconds therefore get
        // different names.
        fileName = SpUtils.getDefault().getString("sp_account") + "stake" + channel + stakeData.getCurrency_mark() + System.currentTimeMillis() + "_share.png";
        imagePath = AppGlobals.picturesDir + fileName;
        if (!TextUtils.isEmpty(shareUrl)) {
            // The QR size is 60 dp converted to pixels and is used for both width and height.
            int radius = AppUtils.dpToPx(60.0F);
            // Only the first QR bitmap is kept; a later call does not replace it.
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtils.createQrCode(shareUrl, radius, radius, logoBitmap);
            }
            // flipped to notify observers that the QR code is ready
            qrReady.set(!qrReady.get());
        }
        dismissDialog();
    }

    public void initData(Context context, Bundle bundle) {
        loadInviteUrl();
        // Set before generateShareImage runs below, because the file name includes it.
        channel = LangManager.getCurrentLanguage(context);
        // The launcher icon becomes the QR logo; it is set before generateShareImage below can
        // build the QR.
        logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        labelTitle = getString(R.string.App_0217_B2);
        titleText = AppUtils.unescapeNewlines(getString(R.string.App_1108_C0));
        labelAmount = getString(R.string.App_1108_C1);
        labelRate = getString(R.string.App_1108_C2);
        labelChannel = getString(R.string.App_1108_C3);
        labelType = getString(R.string.App_1108_C51);
        labelDate = getString(R.string.App_1109_C0);
        labelOrder = getString(R.string.App_1108_C4);
        labelPeriod = getString(R.string.App_1108_C5);
        // Turns literal backslash-n sequences in the string into real line breaks.
        labelTip = getString(R.string.App_1108_C6).replace("\\n", "\n");
        websiteText = "www.stakeshare.example";
        solIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_coin_sol);
        atoIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_coin_ato);
        // With a record in the bundle the image is built at once; otherwise the record is fetched
        // by "bundle_order" and "bundle_type", the keys StakeDetailViewModel2 sends.
        if (bundle.containsKey("bundle_value")) {
            stakeData = (StakeData) bundle.getSerializable("bundle_value");
            generateShareImage();
        }
        else
            loadStakeData(bundle.getString("bundle_order"), bundle.getString("bundle_type"));
    }

    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        // A register URL that does not start with "www" is used directly with no request; only a
        // "www" URL leads to the invite lookup.
        if (!AppGlobals.registerUrl.startsWith("www")) {
            shareUrl = AppGlobals.registerUrl;
            return;
        }
        // Without the stored login flag, shareUrl stays empty and no QR is made.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance()
                .createService(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> response) {
                        if (response.isSuccess()) {
                            // This repeats the QR step of generateShareImage because the response
                            // can arrive before or after the record; whichever runs first with a
                            // URL creates the bitmap.
                            shareUrl = response.getData().getAndroidurl();
                            if (!TextUtils.isEmpty(shareUrl)) {
                                int radius = AppUtils.dpToPx(60.0F);
                                if (qrBitmap == null) {
                                    qrBitmap = QrCodeUtils.createQrCode(shareUrl, radius, radius, logoBitmap);
                                }
                                qrReady.set(!qrReady.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void saveImage(Context mContext) {
        // The empty string argument is never read by doInBackground.
        new SaveImageTask(mContext).execute("");
    }

    /**
     * An inner class, so it reads fileName and imagePath from the model and uses the model's
     * showDialog and dismissDialog.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        private Context context;
        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The target folder is DCIM/Camera on external storage, and it is created when it does
            // not exist.
            String galleryPath = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator;
            File pictureFolder = new File(galleryPath);
            if (!pictureFolder.exists()) { //如果指定文件夹不存在,则创建当前文件夹
                pictureFolder.mkdirs();
            }
            File file = new File(pictureFolder, fileName);
            // An existing file of that name is kept and never overwritten. A failed copy returns
            // null, so no success toast is shown.
            if (!file.exists()) {
                if (copyFile(imagePath, file.getAbsolutePath()) != 0) {
                    return null;
                }
            }
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the copy failed; the dialog is dismissed in either case.
            if (result != null) {
                ToastUtils.showInfo(getString(R.string.App_0302_B1));
            }
            dismissDialog();
        }
    }

    /**
     * Returns 0 on success and -1 on any exception. Any stream that was opened is closed either
     * way.
     */
    public int copyFile(String oldPath, String newPath) {
        try (InputStream inStream = new FileInputStream(oldPath);
             FileOutputStream fs = new FileOutputStream(newPath)) {

            int byteRead;
            byte[] buffer = new byte[1024];
            // Reads up to 1024 bytes at a time and writes only the count read; the loop ends when
            // read returns -1 at end of file.
            while ((byteRead = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
