/*
 * Builds a shareable poster image from a laid-out view and saves it. initData requests storage
 * permission and loads the arguments into FundShareViewModel. initViewObservable sets text sizes
 * and sizes the background from the "fund_bg.webp" asset, then calls loadFundInfo. When loadedFlag
 * changes, the QR bitmap is shown and posterLayout is captured into posterImage 2 seconds later. A
 * change on expandedFlag asks for permission again; if granted, a fresh capture is saved to
 * imageSavePath and registered with the media store. posterVisible reloads posterImage from that
 * path with Glide.
 */
package com.callalio.app.ui.fragment.open;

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

import com.permissionx.guolindev.PermissionX;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.ImageUtils;

import com.permissionx.guolindev.callback.RequestCallback;

import app.resource.LangManager;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.tortevo.FundShareViewModel;

import app.databinding.FragmentTorteVoShareBinding;

import me.goldze.mvvmhabit.base.BaseApplication;

public class TorteVoShareFragment extends BaseFragment<FragmentTorteVoShareBinding, FundShareViewModel> {

    /**
     * Draws the view's current content into a new bitmap of the same size. Shifting the canvas by
     * the negative scroll offsets puts the visible area at (0,0). RGB_565 uses 2 bytes per pixel,
     * so 1080×2338 takes about 5 MB. A view not yet laid out has width or height 0, and
     * createBitmap throws for that.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);

        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return returnedBitmap;
    }

    @SuppressLint("CheckResult")
    public void requestPermission(Fragment fragment) {
        PermissionX.init(fragment).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(final boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // On refusal, the user sees a toast and the hosting activity is closed. A grant
                // needs no further action here.
                if (!granted) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                    getActivity().finish();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestPermissionAndShare() {
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(final boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (granted) {
                    // Order matters: old bitmaps are recycled, a fresh capture is written to
                    // imageSavePath at quality 100, that file is registered with the media store
                    // by imageFileName, and only then is the view model told to save.
                    CommUtils.recycleBitmaps();
                    ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.imageSavePath), captureView(binding.posterLayout), 100);
                    ImageUtils.insertImageToMediaStore(getContext(), viewModel.imageFileName);
                    viewModel.saveImage(getContext());
                } else {
                    // Unlike requestPermission, a refusal here only shows the toast and keeps the
                    // screen open.
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_fund_share;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        requestPermission(this);
        viewModel.initFromBundle(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {

        // Non-Chinese languages get 22 and Chinese gets 32, in sp, on all three text views.
        int textSize = LangManager.isNotChinese() ? 22 : 32;
        binding.titleText.setTextSize(textSize);
        binding.descText.setTextSize(textSize);
        binding.subtitleText.setTextSize(textSize);

        viewModel.expandedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                requestPermissionAndShare();
            }
        });

        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) binding.bgImage.getLayoutParams();
        clp.width = CommUtils.getScreenWidth();
        // The height follows the screen width by a fixed factor. For example, a width of 1080
        // gives 2338 px after the int cast drops the fraction.
        clp.height = (int) (clp.width * 2.1653333f);
        binding.bgImage.setLayoutParams(clp);

        AssetManager am = getContext().getAssets();
        // The same decoded bitmap goes to both the background and the poster. Try-with-resources
        // closes the stream. If opening the asset throws, the error is swallowed and both images
        // stay as they were.
        try (InputStream is = am.open("fund_bg.webp")) {
            Bitmap bmp = BitmapFactory.decodeStream(is);
            binding.bgImage.setImageBitmap(bmp);
            binding.posterImage.setImageBitmap(bmp);
        } catch (Exception ignored) {

        }

        viewModel.posterVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                RequestOptions options = new RequestOptions();
                // Loads through the application-level Glide instance, so the request is not
                // cancelled with this fragment's lifecycle.
                Glide.with(BaseApplication.getInstance()).load(viewModel.imageSavePath).
                        apply(options).into(binding.posterImage);
            }
        });

        viewModel.loadedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.qrImage.setImageBitmap(viewModel.qrBitmap);

                // Give the layout time to render before capturing it as the poster
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.posterImage.setImageBitmap(captureView(binding.posterLayout));
                    }
                }, 2000);
            }
        });

        // Called after all callbacks are registered, so the loadedFlag change that comes from this
        // load is observed.
        viewModel.loadFundInfo(getContext());
    }

}
