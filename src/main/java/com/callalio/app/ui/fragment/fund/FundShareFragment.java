/*
 * Builds a shareable image of fund details and saves it to a file and the gallery. initData loads
 * arguments and, below Android 13, asks up front for storage write access, finishing the activity
 * if it is refused. initViewObservable sizes the background and text, then subscribes to view
 * model flags. expandedFlag triggers a save, loadingFlag loads the saved file into ivThree,
 * refreshFlag sets the QR image and captures layoutTwo after a delay, and proValue resizes the
 * progress bar. Saving draws layoutTwo into a bitmap, writes it to sharePath, inserts it into the
 * gallery and tells the view model.
 */
package com.callalio.app.ui.fragment.fund;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;

import app.databinding.DetailInfoBinding2;
import app.fund.FundShareViewModel2;
import app.resource.LangManager;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import com.permissionx.guolindev.PermissionX;

import me.goldze.mvvmhabit.base.BaseApplication;

import java.io.File;
import java.io.InputStream;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundShareFragment extends BaseFragment<DetailInfoBinding2, FundShareViewModel2> {
    /**
     * Registered at field initialization, which is before the fragment is created, as
     * registerForActivityResult requires. Results go to onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new RequestPermission(),
            this::onPermissionResult
    );

    private final ActivityResultLauncher<String> settingsLauncher = registerForActivityResult(
            new RequestPermission(),
            this::onSettingsPermissionResult
    );

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and saves only when it is granted. A refusal shows a toast
     * but, unlike the other denial paths, keeps the screen open.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((areAllGranted, grantedList, deniedList) -> {
                    if(areAllGranted) {
                        saveShareImage();
                    } else {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                    }
                });
    }
    private void onPermissionResult(Boolean isGranted) {
        // A grant needs no action here. A refusal closes the host activity.
        if(!isGranted) {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
            getActivity().finish();
        }
    }

    private void onSettingsPermissionResult(Boolean result) {
        if(result) {
            saveShareImage();
        } else {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
            getActivity().finish();
        }
    }

    /**
     * Returns a bitmap of the view at its current size, or null for a null view. The view must
     * already be laid out, because Bitmap.createBitmap throws on zero width or height. RGB_565
     * uses 2 bytes per pixel with no alpha, so a 1080×2338 view takes about 5 MB.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        // Shifting by the negative scroll offsets draws the currently scrolled-to content at the
        // bitmap's origin.
        canvas.translate((float) (-view.getScrollX()),
                (float) (-view.getScrollY()));
        view.draw(canvas);
        return returnedBitmap;
    }
    private void saveShareImage() {
        CommUtils.recycleBitmaps();
        Bitmap bitmap = captureView(binding.layoutTwo);
        // The file at sharePath is written at quality 100 first, then the same bitmap is added to
        // the gallery under shareFileName, and only after both is the view model notified.
        ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.sharePath), bitmap, 100);
        ImageUtils.saveBitmapToGallery(getContext(), bitmap, viewModel.shareFileName, viewModel.sharePath);
        viewModel.saveShareImage(getContext());
    }

    @SuppressLint("CheckResult")
    public void checkStoragePermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((areAllGranted, grantedList, deniedList) -> {
                    // Only a refusal is handled: the user is told and the activity closes. A grant
                    // leaves saving to a later expandedFlag change.
                    if (!areAllGranted) {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        getActivity().finish();
                    }
                });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_share;
    }

    @Override
    public void initData() {

        viewModel.initArguments(getContext(), getArguments());

        // Android 13 (API 33) and later skip this check, so the request only runs on older
        // releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            checkStoragePermission(this);
        }
    }

    @Override
    public void initViewObservable() {
        // setTextSize with a plain number uses sp, so the three values show at 32 sp in Chinese
        // and 22 sp otherwise.
        int textSize = LangManager.isNotChinese() ? 22 : 32;
        binding.tvValue10.setTextSize(textSize);
        binding.tvValue12.setTextSize(textSize);
        binding.tvValue11.setTextSize(textSize);

        // 保存分享图片
        viewModel.expandedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // From Android 13 the save runs without a prompt. Older releases go through the
                // permission request first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    saveShareImage();
                } else {
                    requestStoragePermission();
                }
            }
        });

        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) binding.ivTwo.getLayoutParams();
        lp1.width = CommUtils.getScreenWidth();
        // Height is width × 2.1653333, truncated to an int. For example, a 1080 px screen gives
        // 1080 × 2.1653333 ≈ 2338.56, so the height is 2338 px.
        lp1.height = (int) (lp1.width * 2.1653333F);
        binding.ivTwo.setLayoutParams(lp1);

        AssetManager am = getContext().getAssets();
        // The stream closes automatically, and one decoded bitmap is shared by ivTwo and ivThree.
        // Any failure is swallowed, leaving both images unset.
        try (InputStream in = am.open("fund_bg.webp")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            binding.ivTwo.setImageBitmap(bitmap);
            binding.ivThree.setImageBitmap(bitmap);
        } catch (Exception ignored) {
        }

        // 加载分享图片
         viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                RequestOptions options = new RequestOptions();

                // Using the application instance ties the Glide request to the app's lifetime
                // rather than this fragment's. The empty RequestOptions keeps Glide's defaults.
                Glide.with(BaseApplication.getInstance())
                        .load(viewModel.sharePath)
                        .apply(options)
                        .into(binding.ivThree);
            }
        });

         // 刷新截图
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.ivOne.setImageBitmap(viewModel.qrBitmap);
                // The no-argument Handler posts to the looper of the thread running this callback.
                final Handler handler = new Handler();
                // The 2 s delay lets the QR bitmap and other content render before layoutTwo is
                // captured into ivThree.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This capture replaces whatever ivThree showed before, including an image
                        // loaded through loadingFlag.
                        binding.ivThree.setImageBitmap(captureView(binding.layoutTwo));
                    }
                }, 2000);

            }
        });

        // 进度条宽度变化
        viewModel.proValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
               // proValue is a percentage of a 124 dp bar: 50 on a 3x screen gives 372 × 50 / 100
               // = 186 px. Multiplying before dividing keeps integer precision; requestLayout
               // makes the new width apply on the next layout pass.
               binding.dividerThree.getLayoutParams().width =  CommUtils.dpToPx(124.0F) * viewModel.proValue.get()/ 100;
               binding.dividerThree.requestLayout();
            }
        });

        // Called after all callbacks are registered so changes raised by loadFundData are not missed.
        viewModel.loadFundData(getContext());

    }
}
