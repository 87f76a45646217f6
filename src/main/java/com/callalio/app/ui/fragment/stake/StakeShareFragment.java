/*
 * Builds a staking share image and saves it to storage and the gallery. initData asks for
 * write-storage permission, closing the activity if it is refused, and then lets the view model
 * load its data from the arguments. initViewObservable sizes the centre image to the screen width
 * and loads a background asset into two image views. It then waits for the view model's qrReady
 * signal to fill the highlighted texts and the QR bitmap, and two seconds later snapshots
 * rootLayout into ivEnd. Any change to the visible flag captures rootLayout again and writes it to
 * imagePath and to the gallery.
 */
package com.callalio.app.ui.fragment.stake;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import app.databinding.ListItemBinding2;
import app.resource.LangManager;
import app.stake.StakeShareViewModel;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;

import com.permissionx.guolindev.callback.RequestCallback;

import theme.ThemeUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class StakeShareFragment extends BaseFragment<ListItemBinding2, StakeShareViewModel> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_stake_share;
    }

    @Override
    public void initData() {
        // Permission is requested before the view model loads, and a refusal finishes the activity
        // from the callback; the data load itself does not wait for the answer.
        requestStoragePermission(this);
        viewModel.initData(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        // Every property change on visible, in either direction, starts a save, because the
        // callback never reads the new value.
        viewModel.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                saveShareImage();
            }
        });

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivCenter.getLayoutParams();
        layoutParams.width = CommUtils.getScreenWidth();
        // The height keeps a fixed ratio to the screen width; for example, a width of 1080 gives
        // (int)(1080 × 2.1653333) = 2338 px, with the fraction truncated.
        layoutParams.height = (int) (layoutParams.width * 2.1653333f);
        binding.ivCenter.setLayoutParams(layoutParams);

        AssetManager gAssetManager = getContext().getAssets();
        // The one decoded bitmap is shared by ivCenter and ivEnd, and try-with-resources closes
        // the asset stream. An exception while opening or decoding leaves both views unchanged.
        try (InputStream bgStream = gAssetManager.open("bg_stake_share.webp")) {
            Bitmap bmp = BitmapFactory.decodeStream(bgStream);
            binding.ivCenter.setImageBitmap(bmp);
            binding.ivEnd.setImageBitmap(bmp);
        } catch (Exception e) {
            //do nothing
        }

        viewModel.qrReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When the daily income, read as a double, is above zero, the hint uses labelType
                // and tvTitle highlights the daily income. Otherwise the hint uses labelOrder and
                // tvTitle is not touched.
                setHighlightText(binding.tvHint, viewModel.labelOrder, viewModel.stakeData.getAnnualization());
                if (NumberUtils.toDoubleOrZero(viewModel.stakeData.getIncome_day()) > 0) {
                    setHighlightText(binding.tvHint, viewModel.labelType, viewModel.stakeData.getAnnualization());
                    setHighlightText(binding.tvTitle, viewModel.labelChannel, viewModel.stakeData.getIncome_day());
                } else {
                    setHighlightText(binding.tvHint, viewModel.labelOrder, viewModel.stakeData.getAnnualization());
                }

                binding.ivStart.setImageBitmap(viewModel.qrBitmap);
                // The no-argument Handler posts to the calling thread's Looper. The two-second
                // delay lets the new texts and QR bitmap lay out and draw before the snapshot, and
                // the loading indicator stays up until the snapshot is taken.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivEnd.setImageBitmap(captureViewBitmap(binding.rootLayout));
                        viewModel.dismissLoading();
                    }
                }, 2000);
            }
        });
    }


    /**
     * 保存分享图
     */
    @SuppressLint("CheckResult")
    private void saveShareImage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        //权限申请通过
                        if (granted) {
                            // Bitmaps held by CommUtils are released before a fresh capture. The
                            // new bitmap is written at quality 100 to imagePath, then passed to
                            // the gallery under fileName, and then the view model is told the
                            // image was saved.
                            CommUtils.recycleBitmaps();
                            //直接从UI视图获取
                            Bitmap bmp = captureViewBitmap(binding.rootLayout);

                            File targetFile = new File(viewModel.imagePath);
                            ImageLoadUtils.saveBitmapToFileWithQuality(getContext(), targetFile, bmp, 100);
                            ImageLoadUtils.saveBitmapToGallery(getContext(), bmp, viewModel.fileName, viewModel.imagePath);

                            viewModel.saveImage(getContext());
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * 从任意View获取Bitmap
     *
     * @param targetView 目标View
     * @return 生成的Bitmap
     */
    public static Bitmap captureViewBitmap(View targetView) {
        // A null view yields null instead of a bitmap. The view must already be measured, because
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of zero.
        if (targetView == null) {
            return null;
        }

        // 创建与View尺寸相同的空Bitmap
        Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.RGB_565);
        // The bitmap is RGB_565, which uses 2 bytes per pixel and has no alpha channel, so any
        // part of the view left transparent stays black in the capture.
        Canvas canvas = new Canvas(bitmap);
        // 抵消View的滚动偏移
        canvas.translate(-targetView.getScrollX(), -targetView.getScrollY());

        // 将View内容绘制到Canvas上
        targetView.draw(canvas);

        return bitmap;
    }

    /**
     * Joins pre and text, then applies a 26dp size and the stake_blue_1 colour from the first
     * occurrence of text to the end. For example, pre "APR " and text "12%" give "APR 12%" with
     * start 4, so characters 4–7 are styled. If pre already contains text, indexOf matches inside
     * pre and the styling starts there.
     */
    private void setHighlightText(TextView label, String pre, String text) {
        String str = pre + text;
        int start = str.indexOf(text);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(26, true), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(R.color.stake_blue_1)), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(spannableString);
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is requested. On refusal, a toast is shown and the host activity
     * is finished, which closes the screen.
     */
    @SuppressLint("CheckResult")
    public void requestStoragePermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!granted) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                            getActivity().finish();
                        }
                    }
                });
    }
}
