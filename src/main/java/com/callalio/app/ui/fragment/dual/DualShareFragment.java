/*
 * Builds a shareable poster image and saves it to the gallery. initData asks for storage write
 * permission, closing the activity if it is refused, then initializes the view model from the
 * arguments. initViewObservable sizes the background, draws a bundled asset into two image views,
 * and registers callbacks before requestShareInfo. Those callbacks let the QR bitmap, the saved
 * image path and save requests from the view model each update the views. A save takes a snapshot
 * of constraintRoot with captureView, writes it to savePath and adds it to the media store.
 */
package com.callalio.app.ui.fragment.dual;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import app.databinding.DualTradeBinding;
import app.resource.LangManager;

import com.permissionx.guolindev.PermissionX;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.dual.DualShareViewModel;

import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.base.BaseApplication;

public class DualShareFragment extends BaseFragment<DualTradeBinding, DualShareViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_share;
    }

    @Override
    public void initData() {
        requestStoragePermission(this);
        viewModel.initData(getContext(), getArguments());
    }

    /**
     * BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Each toggleFlag change is a save request, and permission is checked again every time.
        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                requestPermissionAndShare();
            }
        });

        ConstraintLayout.LayoutParams lpLeft = (ConstraintLayout.LayoutParams)binding.rightIcon.getLayoutParams();
        // Full screen width, with height scaled by the fixed ratio. For example, width 1080 gives
        // (int)(1080 × 2.1653333) = 2338 px, because the cast truncates.
        lpLeft.width = CommUtils.getScreenWidth();
        lpLeft.height = (int)(lpLeft.width*2.1653333f);
        binding.rightIcon.setLayoutParams(lpLeft);
        AssetManager assetManager = getContext().getAssets();

        // The same decoded bitmap goes into both rightIcon and closeIcon, and try-with-resources
        // closes the asset stream on every path.
        try (InputStream inputStream = assetManager.open("fund_bg.webp")) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            binding.rightIcon.setImageBitmap(bitmap);
            binding.closeIcon.setImageBitmap(bitmap);
        }catch (Exception e){}
        // On a visibleFlag change, closeIcon is reloaded through Glide from the file at savePath
        // with default options. Using the application instance means the request is not tied to
        // this fragment's lifecycle.
        viewModel.visibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                RequestOptions options = new RequestOptions();
                Glide.with(BaseApplication.getInstance()).load(viewModel.savePath)
                        .apply(options).into(binding.closeIcon);
            }
        });
        viewModel.qrReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The QR goes into leftIcon first. 2000 ms later, closeIcon is replaced by a
                // snapshot of the whole root, taken after the QR was set.
                binding.leftIcon.setImageBitmap(viewModel.qrBitmap);
                 new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         binding.closeIcon.setImageBitmap(captureView(binding.constraintRoot));
                     }
                 },2000);

            }
        });
        // Called last, so every callback above is registered before any result arrives.
        viewModel.requestShareInfo(getContext());

    }

    @SuppressLint("CheckResult")
    private void requestPermissionAndShare() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean isPermissionGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // The snapshot is written to savePath at quality 100 before it is added to
                        // the media store under fileName, and saveQrImage runs after both.
                        if (isPermissionGranted) {
                            CommUtils.recycleBitmaps();
                            ImageUtils.saveBitmapToFileWithQuality(getContext(),new File(viewModel.savePath),captureView(binding.constraintRoot),100);
                            ImageUtils.insertImageToMediaStore(getContext(),viewModel.fileName);
                            viewModel.saveQrImage(getContext());
                        }else{
                            // A refusal here only shows a toast; unlike requestStoragePermission,
                            // the screen stays open.
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));

                        }
                    }
                });
    }

    // 将控件的绘制过程捕获到 Bitmap 中
    public static Bitmap captureView(View view) {
        // Returns null for a null view. The view must already be laid out, because createBitmap
        // throws for a zero width or height. RGB_565 stores no alpha at 2 bytes per pixel, so a
        // 1080 × 2338 view takes about 5 MB, and transparent areas come out black.
        if (view == null) {
            return null;
        }

        // 创建一个 Bitmap，用于保存截图
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

        // 创建一个画布，并将控件的内容绘制到画布上
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY()); // 滚动的偏移量
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Called from initData. A refusal shows the toast and finishes the host activity, so this
     * screen stays open only with write permission.
     */
    @SuppressLint("CheckResult")
    public void requestStoragePermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean isPermissionGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!isPermissionGranted) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                            getActivity().finish();
                        }
                    }
                });
    }

}
