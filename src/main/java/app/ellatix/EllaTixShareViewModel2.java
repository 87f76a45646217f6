/*
 * Builds a personal share poster and passes it to the system share sheet. initSharePath sets a
 * provisional file path and calls loadBoxData. loadBoxData fetches the user's box data, re-keys
 * sharePath by account, language and candy total, and then either reuses a file already at that
 * path or draws a new one in createShareImage. The drawing puts a QR code, the invite code and the
 * candy total over a language-specific asset background. imagePath is set once a file exists at
 * sharePath. shareImage then copies that file into the DCIM Camera folder on a background task and
 * opens a chooser.
 */
package app.ellatix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.EllaTixService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EllaTixShareViewModel2 extends AppBaseViewModel {
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_EllaTixShare_SaveAndShare));

    // 关闭当前页面
    public BindingCommand saveAndShareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Empty until a poster exists at sharePath; it is set both when an existing file is reused and
     * after a new one is saved, so bound views only receive a path that has a file behind it.
     */
    public ObservableField<String> imagePath = new ObservableField<>("");
    public ObservableBoolean selected = new ObservableBoolean(false);

    // 切换选中状态
    public BindingCommand toggleSelectedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selected.set(!selected.get());
        }
    });

    /**
     * Total from the last box-data response; it stays "0" until updateCandyAmount runs and is part
     * of both the cached poster's name and the DCIM copy's name.
     */
    public String candyAmount = "0";
    /**
     * Target file of the poster; it must be set by initSharePath or updateCandyAmount before
     * createShareImage or the share task runs, since both build File objects from it.
     */
    private String sharePath;
    /**
     * Filled only from a successful box-data response; createShareImage reads the invite code and
     * candy total from it, so drawing can only happen after this is set.
     */
    private BoxData boxData;

    public EllaTixShareViewModel2(Application application) {
        super(application);
    }

    /**
     * Draws the poster and saves it to sharePath, returning true on success. Layout depends on
     * language: non-Chinese puts the QR code at x 62 and centres the amount at x 250 with top y
     * 99, while Chinese moves the QR code to x 142 and the amount to x 248, y 110. Any Exception
     * or OutOfMemoryError dismisses the dialog and returns false with imagePath unchanged, and the
     * caller shows a toast.
     */
    private boolean createShareImage(String qrCodeContent, Context context) {
        try {
            boolean notChinese = LangManager.isNotChinese();
            int qrCodeX;
            int qrCodeY;
            int amountCenterX;
            int amountY;
            if (notChinese) {
                qrCodeX = 62;
                qrCodeY = 62;
                amountCenterX = 250;
                amountY = 99;
            } else {
                qrCodeX = 142;
                qrCodeY = 62;
                amountCenterX = 248;
                amountY = 110;
            }

            int QR_WIDTH = 152;
            int QR_HEIGHT = 152;
            Bitmap logoBm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

            // 1. 生成二维码位图
            Bitmap bitmap = QrCodeUtils.createQrCode(qrCodeContent, QR_WIDTH, QR_HEIGHT, logoBm);

            // The background asset is chosen by the same language flag as the coordinates above,
            // so the two must stay in step.
            InputStream is = null;
            if (notChinese) {
                is = context.getAssets().open("share_img_en.png");
            } else {
                is = context.getAssets().open("share_img.png");
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and no alpha; the decoded background is only used
            // as the bottom layer under everything else.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            //当系统内存不够时候图片自动被回收
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap logo;
            try {
                logo = BitmapFactory.decodeStream(is,null, options);
            } finally {
                // Closing in finally releases the asset stream even when decoding throws, and the
                // exception still reaches the outer catch.
                is.close();
            }

            int width = logo.getWidth();
            int height = logo.getHeight();

            // The output takes the background's own size, so every offset below that is measured
            // from width or height is relative to that asset.
            Bitmap mergeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mergeBitmap);
            Paint paint = new Paint();
            paint.setDither(true); //防抖动
            paint.setFilterBitmap(true);

            // 3. 绘制背景图
            canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), new Rect(0, 0, width, height), paint);

            // 二维码边框宽度
            int borderWidth = QR_WIDTH / 38;
            // 二维码在背景图左下方的位置
            int baseX = qrCodeX;  // x 轴
            int baseY = height - 142 - qrCodeY;   // y 轴

            // 裁掉二维码四周的边框
            Rect sourceRect = new Rect(borderWidth, borderWidth, QR_WIDTH - borderWidth, QR_HEIGHT - borderWidth);
            // borderWidth is 152 / 38 = 4, so the source keeps pixels 4 to 148, a 144-pixel
            // square, and the destination is 142 + 2 = 144 pixels wide. The QR code is therefore
            // drawn at native scale without its outer border. Its top sits 142 + qrCodeY above the
            // bottom edge; for example, a 1000-pixel-tall background with qrCodeY 62 gives y =
            // 796.
            canvas.drawBitmap(bitmap,
                    sourceRect,
                    new Rect(baseX, baseY, baseX + 142 + 2, baseY + 142 + 2),
                    paint);

            // 4. 绘制邀请码
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            textPaint.setTextSize(30);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(ThemeUtils.getAttrColor(context,R.attr.text_orange));
            // Drawn left-aligned, the Paint default, at size 30, starting 250 pixels from the
            // right edge with its baseline 102 pixels above the bottom. textPaint is reused for
            // the amount, so the switch to CENTER alignment below has to come after this call.
            canvas.drawText(boxData.getInvite_code(), width - 250, height - 102, textPaint);

            // 5. 绘制糖果总数
            int margin = 32;
            // drawText below uses only this rectangle's centerY, amountY + 32, for example 131 in
            // the non-Chinese layout; the amount is placed horizontally by amountCenterX with
            // CENTER alignment.
            Rect boundary = new Rect(
                    amountCenterX - (QR_WIDTH+40)  - margin,
                    amountY,
                    amountCenterX + (QR_WIDTH+40) + margin,
                    amountY+64
            );

            textPaint.setTextAlign(Paint.Align.CENTER); //水平居中

            // 计算垂直居中
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float top = fm.top;
            float bottom = fm.bottom;
            // FontMetrics.top is negative and bottom is positive, so subtracting their half-sum
            // moves the baseline down until the middle of the text box lands on boundary's centre.
            int centerY = (int) (boundary.centerY() - top / 2 - bottom / 2);

            textPaint.setTextSize(64);
            canvas.drawText(boxData.getTotal_candy_amount(), amountCenterX, centerY, textPaint);

            canvas.save();
            canvas.restore();

            // The file is written before imagePath is set, so observers are only told about a path
            // that has already been saved.
            ImageUtils.saveBitmapToFile(context, new File(sharePath), mergeBitmap);
            imagePath.set(sharePath);
            dismissDialog();
            return true;
        } catch (Exception e) {
            dismissDialog();
            return false;
        } catch (OutOfMemoryError e) {
            dismissDialog();
            return false;
        }
    }

    /**
     * Returns 0 on success and -1 on any exception. Both streams are closed on every path.
     */
    public int copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        OutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPath);
            // FileOutputStream truncates an existing target, so a previous file at newPath is
            // overwritten.
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead = -1;
            // The loop stops on a read of 0 or -1; an empty source produces an empty target and
            // still returns 0.
            while ((byteRead = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            inStream.close();
            fs.close();
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (inStream != null) inStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (fs != null) fs.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Re-keys sharePath with the new total so that a poster drawn for an older amount is not
     * reused. With the same account, language and total, loadBoxData finds the existing file and
     * skips drawing.
     */
    public void updateCandyAmount(String candyTotal) {
        candyAmount = candyTotal;

        sharePath = AppGlobals.picturesDir + SpUtils.getDefault().getString("sp_account") + LangManager.getCurrentLanguage(BaseApplication.getInstance()) + candyAmount + "_share.png";
    }

    /**
     * Sets a provisional path without the candy total; a successful loadBoxData response replaces
     * it through updateCandyAmount.
     */
    public void initSharePath(Context context) {
        sharePath = AppGlobals.picturesDir + SpUtils.getDefault().getString("sp_account") + LangManager.getCurrentLanguage(context) + "_share.png";
        loadBoxData(context);
    }

    @SuppressLint("CheckResult")
    public void loadBoxData(Context context) {
        // Logged-out users get no request, no dialog and no poster, and imagePath stays empty.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(EllaTixService.class)
                .getBoxData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showDialog())
                .subscribe((Consumer<BaseResponse<BoxData>>) response -> {
                    if (response.isSuccess()) {
                        boxData = response.getData();
                        // Must come before the File check, because it rebuilds sharePath with this
                        // response's total.
                        updateCandyAmount(boxData.getTotal_candy_amount());
                        File file = new File(sharePath);
                        if (file.exists()) {
                            imagePath.set(sharePath);
                            dismissDialog();
                        } else {
                            // The Android URL from the response becomes the QR content. On failure
                            // only a toast is shown, because createShareImage has already
                            // dismissed the dialog.
                            if (!createShareImage(boxData.getAndroidurl(), context)) {
                                ToastUtils.showInfo(getString(R.string.App_EllaTixShare_CreateImageFailToast));
                            }
                        }
                    } else {
                        dismissDialog();
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                });
    }

    /**
     * Relies on a poster at sharePath; the task copies it and shares nothing when no copy exists.
     * The string passed to execute is not read by doInBackground.
     */
    public void shareImage(Context context) {
        SaveAndShareTask saveAndShareTask = new SaveAndShareTask(context);
        saveAndShareTask.execute("");
    }

    // 异步任务类
    public class SaveAndShareTask extends AsyncTask<String, Void, String> {
        private Context context;

        /**
         * As an inner, non-static class, the task reads sharePath and candyAmount and calls
         * dismissDialog on the enclosing view model.
         */
        public SaveAndShareTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... objects) {
            // 保存图片到 DCIM 目录下的 Camera 目录
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File dstDir = new File(dirPath);
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            // The name matches the cached poster's name without its directory, so a copy for the
            // same account, language and total is kept and not copied again.
            File dstFile = new File(dstDir, SpUtils.getDefault().getString("sp_account") + LangManager.getCurrentLanguage(context) + candyAmount + "_share.png");
            if (!dstFile.exists()) {
                // A failed copy deletes any partial file, so onPostExecute finds nothing and skips
                // sharing; the path is returned either way.
                if (copyFile(sharePath, dstFile.getAbsolutePath()) != 0) {
                    dstFile.delete();
                }
            }
            return dstFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            // Runs on the main thread, where startActivity can be called.
            File file = new File(filePath);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                try {
                    // A plain file Uri is tried first; if starting the chooser throws, the catch
                    // retries with the media Uri from ImageUtils.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    context.startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
                } catch (Exception e) {
                    // The failed start has already copied the file URI into the intent's ClipData.
                    intent.setClipData(null);
                    intent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getMediaUri(context, file));
                    context.startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
                }
            }
            // Closes the dialog opened in onPreExecute, including when the copied file is missing.
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }
    }
}
