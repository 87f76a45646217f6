/*
 * Builds and shares a promotional poster. loadShareData fetches box data; unless an image for the
 * current account, app version and candy amount is already on disk, createShareImage draws the QR
 * code, invite code and candy amount onto a bundled template and saves it to sharePath. imagePath
 * is set once the image exists so the view can show it. shareImage then copies that file into the
 * DCIM camera folder on a background task and opens the system share chooser. sharePath, boxData
 * and candyAmount are shared state: initSharePath runs first, and boxData must be loaded before an
 * image is drawn.
 */
package com.callalio.app.ui.vm.box;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import resource.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import service.BoxApi;
import com.callalio.app.Utils.CommUtils;

@NBSInstrumented
public class ShareViewModel extends MyBaseViewModel {
    public ObservableField<String>saveButtonText = new ObservableField(getString(R.string.App_EllaTixShare_SaveAndShare));
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Empty until an image file is ready; after that it holds sharePath.
     */
    public ObservableField<String>imagePath = new ObservableField<String>("");
    public ObservableBoolean loadingVisible = new ObservableBoolean(false);
    public BindingCommand toggleLoadingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadingVisible.set(!loadingVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Local poster file. initSharePath sets it, and prepareSharePath replaces it once the candy
     * amount is known.
     */
    private String sharePath;
    private BoxData boxData;
    /**
     * Forms part of both the cached and the gallery file names; it stays "0" until box data
     * arrives.
     */
    public String candyAmount = "0";
    public ShareViewModel(Application application) {
        super(application);

    }
    /**
     * Draws the poster and saves it to sharePath, returning true on success. boxData must already
     * hold the response, since it supplies the invite code and the candy amount; the dialog opened
     * by loadShareData is dismissed on success as well.
     */
    private boolean createShareImage(String url, Context context) {
        // Default layout for the non-English template: the candy amount is centered at x 248, in a
        // box that starts at y 110.
        int amountX = 248;
        int amountTop = 110;
        try {
            // the English poster places the QR code and the candy amount differently
            boolean english = ResourceUtils.isEnglish();
            int qrLeft;
            if (english) {
                amountTop = 99;
                amountX = 250;
                qrLeft = 62;
            } else {
                qrLeft = 142;
            }
            // Builds a 152 px square QR code for the URL, with the launcher icon passed in.
            Bitmap qrBitmap = QrCodeUtils.createQrCode(url, 152, 152, NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            InputStream bis = context.getAssets().open(english ? "share_img_en.png" : "share_img.png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 lowers the memory used to decode the template; the drawing surface is
            // ARGB_8888 at the same size.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap srcBitmap;
            try {
                srcBitmap = NBSBitmapFactoryInstrumentation.decodeStream(bis, null, options);
            } finally {
                bis.close();
            }
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setFilterBitmap(true);


            // Source and destination both cover the full template, so it is copied 1:1 as the
            // background.
            canvas.drawBitmap(srcBitmap,
                    new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
                    new Rect(0, 0, width, height), paint);

            // Cuts the QR code's 4 px margin off (a 144x144 source) and draws it into a 144x144
            // box whose bottom is 60 px above the poster's bottom. Example: height 1000 with the
            // non-English left of 142 gives the box (142, 796)-(286, 940).
            Rect qrRect = new Rect(qrLeft, height - 142 - 62, qrLeft + 142 + 2, height - 62 + 2);
            canvas.drawBitmap(qrBitmap, new Rect(4, 4, 148, 148), qrRect, paint);
            // anti-alias and kerning flags
            Paint paintNumber = new Paint(257);
            paintNumber.setTextSize(30);
            paintNumber.setTypeface(Typeface.DEFAULT_BOLD);
            paintNumber.setColor(ThemeUtils.getColor(context,R.attr.text_orange));
            // The invite code is drawn left-aligned at 30 px, 250 px from the right edge, with its
            // baseline 102 px above the bottom.
            canvas.drawText(boxData.getInvite_code(), width - 250, height - 102, paintNumber);

            //绘制糖果数量
            Rect numberRect = new Rect(amountX - 192 - 32, amountTop, amountX + 192 + 32, amountTop + 64);
            // Center alignment makes amountX the horizontal middle of the number; numberRect spans
            // 224 px on each side of it and 64 px down from amountTop.
            paintNumber.setTextAlign(Paint.Align.CENTER);
            // The metrics are read while the text size is still 30 px, and the size becomes 64
            // only after the baseline is computed. Example: amountTop 110 gives centerY 142.
            Paint.FontMetrics fontMetrics = paintNumber.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            int baseLineY = (int) (numberRect.centerY() - top/2 - bottom/2);//基线中间点的y轴计算公式
            paintNumber.setTextSize(64);
            canvas.drawText(boxData.getTotal_candy_amount(), amountX, baseLineY, paintNumber);
            canvas.save();
            canvas.restore();
            // Later runs find this file at sharePath and reuse it instead of redrawing.
            ImageUtils.saveBitmap(context,new File(sharePath),bitmap);
            imagePath.set(sharePath);
            dismissDialog();
            return true;
        } catch (Exception e) {
             // On an exception or OutOfMemoryError the loading dialog is closed.
             dismissDialog();
            return false;
        } catch (OutOfMemoryError e) {
            dismissDialog();
            return false;
        }

    }
    /**
     * Copies the poster into the public camera folder off the main thread, then opens a share
     * chooser; the dialog shown before the copy is dismissed when it ends.
     */
    @NBSInstrumented
    public class ShareImageTask extends AsyncTask<String,Void,String> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private Context mContext;
        public ShareImageTask(Context context){
            mContext = context;
        }
        @Override
        protected void onPreExecute() {
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            NBSRunnableInstrumentation.preRunMethod(this);
            //向/DCIM/Camera/目录复制一份图片
            File sdImagePath = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!sdImagePath.exists()) {
                sdImagePath.mkdirs();
            }
            // Uses the same naming as prepareSharePath, so each account, version and candy amount
            // gets one gallery copy.
            File shardPath =  new File(sdImagePath,SpHelper.getInstance().getString("sp_account") + CommUtils.getVersionName(mContext) + candyAmount + "_share.png");
            // An existing copy is reused as it is; a failed copy is deleted so a partial file is
            // never shared.
            if (!shardPath.exists()) {
                if (copyFile(sharePath, shardPath.getAbsolutePath()) != 0) {
                    shardPath.delete();
                }
            }
            // The path is returned even when no file exists; onPostExecute checks that the file
            // exists before sharing.
            String absolutePath = shardPath.getAbsolutePath();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return absolutePath;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            File imageFile = new File(s);
            // When no file exists, only the dialog is dismissed: no chooser and no toast.
            if (imageFile.exists()) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                try {
                    // Falls back to a content URI from ImageUtils if sharing the file URI throws.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    mContext.startActivity(Intent.createChooser(shareIntent,getString(R.string.action_share)));
                } catch (Exception ignored){
                    // The failed start has already copied the file URI into the intent's ClipData.
                    shareIntent.setClipData(null);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getUriForFile(mContext,imageFile));
                    mContext.startActivity(Intent.createChooser(shareIntent,getString(R.string.action_share)));
                }
            }
            dismissDialog();
        }
    }
    /**
     * Returns 0 after a full copy and -1 on any exception; streams are closed either way.
     */
    public int copyFile(String oldPath, String newPath) {
        try (InputStream inStream = new FileInputStream(oldPath);               //读入原文件
             FileOutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks, writing only the bytes read in each pass.
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }

            return 0;

        }
        catch (Exception e) {
            return -1;

        }
    }

    /**
     * Records the amount for ShareImageTask and builds the cache path, so a new amount points to a
     * new file and forces a redraw.
     */
    public void prepareSharePath(String candyAmount){
        this.candyAmount = candyAmount;
        sharePath = AppConfig.imageDir + SpHelper.getInstance().getString("sp_account") + CommUtils.getVersionName(BaseApplication.getInstance()) + candyAmount +"_share.png";
    }
    public void initSharePath(Context context){
        // A provisional path without the amount; loadShareData replaces it once box data arrives
        // and keeps it when the user is not logged in.
        sharePath = AppConfig.imageDir + SpHelper.getInstance().getString("sp_account") + CommUtils.getVersionName(context) +"_share.png";
        loadShareData(context);
    }
    @SuppressLint("CheckResult")
    public void loadShareData(Context context){
        // Without a login nothing is fetched and no dialog is shown.
        if(!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        ApiClient.getInstance().create(BoxApi.class).getBoxData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog shows when the request starts; each branch below dismisses
                        // it, either directly or through createShareImage.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<BoxData>>() {
                    @Override
                    public void accept(BaseResponse<BoxData> boxDataHttpResponse) {
                        if(boxDataHttpResponse.isSuccess()){
                            boxData = boxDataHttpResponse.getData();
                            prepareSharePath(boxData.getTotal_candy_amount());
                            File file = new File(sharePath);
                            // A poster for this account, version and amount already exists, so it
                            // is shown without redrawing.
                            if (file.exists()){
                                imagePath.set(sharePath);
                                dismissDialog();
                            }else {
                                boolean success = createShareImage(boxData.getAndroidurl(),context);
                                if(!success){
                                    ToastUtils.showInfo(ShareViewModel.this.getString(R.string.App_EllaTixShare_CreateImageFailToast));
                                }
                            }
                        }else {
                            dismissDialog();
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(boxDataHttpResponse).toString());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.reportError(throwable);
                    }
                });
    }
    /**
     * sharePath must already point to a saved poster; otherwise the copy fails and nothing is
     * shared.
     */
    public void shareImage(Context context){
        ShareImageTask shareImageTask = new ShareImageTask(context);
        shareImageTask.execute("");
    }
}
