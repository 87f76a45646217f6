/*
 * Shows a bottom sheet with a share card bound to a PositionShareHelper and reacts to three
 * observable events on that helper. shareEvent captures the card's shareLayout as a bitmap,
 * inserts it into the media store and opens a system share chooser. saveEvent asks for
 * write-storage permission through the host fragment, and the result leads to saveAndShare, which
 * writes the bitmap to a file and to the gallery. refreshEvent reloads the avatar and the share
 * bitmap. The binding exists only after onCreate has run, so every path that draws from the card
 * depends on it.
 */
package com.callalio.app.ui.dialog.copy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import app.databinding.ShareCardBinding2;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.permissionx.guolindev.PermissionX;
import com.callalio.app.Utils.ImageUtils;

@NBSInstrumented
public final class CopySharePopup extends BottomPopupView {
    /**
     * Supplies the image path and name, the share bitmap, the avatar URL and the share, save and
     * refresh events that onCreate subscribes to.
     */
    @NotNull
    private PositionShareHelper viewModel;
    /**
     * Host used by PermissionX when saveEvent fires; it can be swapped through setFragment before
     * that happens.
     */
    @NotNull
    private Fragment fragment;
    /**
     * Null until onCreate inflates the layout; getMBinding returns it unchecked.
     */
    public ShareCardBinding2 mBinding;

    /**
     * Only stores the collaborators; no view work happens until onCreate.
     */
    public CopySharePopup(@NotNull Context context, @NotNull PositionShareHelper viewModel, @NotNull Fragment fragment) {
        super(context);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    /**
     * Receives the PermissionX result. A full grant saves at once. Otherwise the SDK level
     * decides: a denial on API 30 saves anyway, while a denial on API 29 only shows the
     * authorization toast.
     */
    private static final void onPermissionResult(CopySharePopup popup, boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            popup.saveAndShare();
            return;
        }

        // From Android 11 on, saving to the media store does not need the storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            popup.saveAndShare();
        } else {
            ToastUtils.showInfo(AppUtils.getLangText("App_MainlandChinaStep3_NeedAuthorizationToast"));
        }
    }

    /**
     * The two instrumentation calls bracket the dismiss, so the click is recorded as one action.
     */
    private static final void onCloseClick(CopySharePopup popup, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Captures the current card, writes it at quality 100 to the file at viewModel.imagePath,
     * hands the same bitmap, name and path to the gallery saver, and then lets the helper react
     * through onImageSaved with the popup's context.
     */
    private final void saveAndShare() {
        AppUtils.recycleBitmaps();
        Bitmap bitmap = AppUtils.viewToBitmap(getMBinding().shareLayout);
        ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.imagePath), bitmap, 100);
        AppUtils.saveToGallery(getContext(), bitmap, viewModel.imageName, viewModel.imagePath);
        viewModel.onImageSaved(getContext());
    }

    /**
     * The lambda passes the popup itself into the static handler, so the result always acts on
     * this instance even after it has been dismissed.
     */
    @SuppressLint("CheckResult")
    public final void requestStoragePermission(@NotNull Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> onPermissionResult(CopySharePopup.this, allGranted, grantedList, deniedList));
    }

    /**
     * The listeners are attached here rather than in the constructor because they touch views from
     * the freshly inflated binding.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate() {
        super.onCreate();
        // Clearing the container first, then inflating with attachToParent set to true, leaves
        // this layout as the container's only child.
        bottomPopupContainer.removeAllViews();
        setMBinding((ShareCardBinding2) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_copy_share, bottomPopupContainer, true));
        getMBinding().setVariable(13, viewModel);
        getMBinding().closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CopySharePopup.onCloseClick(CopySharePopup.this, view);
            }
        });
        // Each change of shareEvent builds a new capture from the card as it looks at that moment,
        // so edits made after opening are included.
        viewModel.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                Intent intent;
                // Guards against an event arriving when the popup has no context to read a content
                // resolver from or start an activity with.
                if (CopySharePopup.this.getContext() == null) {
                    return;
                }

                try {

                    AppUtils.recycleBitmaps();

                    Bitmap scaleBitMap =
                            AppUtils.viewToBitmap(CopySharePopup.this.getMBinding().shareLayout);

                    // Time-stamped title and description keep each inserted image distinct;
                    // insertImage can return null, and the catch below then reports the failed
                    // share.
                    String imageUri = MediaStore.Images.Media.insertImage(
                            CopySharePopup.this.getContext().getContentResolver(),
                            scaleBitMap,
                            System.currentTimeMillis() + "title",
                            System.currentTimeMillis() + "descrip"
                    );

                    Uri uri = Uri.parse(imageUri);
                    intent = new Intent();

                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");

                    // The chooser lets the user pick the target app; any failure in capture,
                    // insert or launch is reported to the user with a toast.
                    Intent chooser = Intent.createChooser(intent, "");
                    CopySharePopup.this.getContext().startActivity(chooser);

                } catch (Exception ignored) {
                    ToastUtils.showInfo("Share failed");
                }

            }
        });
        // The permission request is asynchronous, so dismiss runs before the result arrives;
        // saveAndShare then draws from the binding still held in mBinding.
        viewModel.saveEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                CopySharePopup copySharePopup = CopySharePopup.this;
                copySharePopup.requestStoragePermission(copySharePopup.getFragment());

                CopySharePopup.this.dismiss();
            }
        });
        // Shows the bitmap only if the helper already has one; a bitmap produced later reaches the
        // card through refreshEvent.
        if (viewModel.shareBitmap != null) {
            getMBinding().shareImage.setImageBitmap(viewModel.shareBitmap);
        }
        // Reloads both the avatar and the share bitmap together, so a refresh keeps the two in
        // step.
        viewModel.refreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                AppUtils.loadImage(CopySharePopup.this.getViewModel().headUrl, CopySharePopup.this.getMBinding().headImage, R.drawable.icon_copy_head_default);
                CopySharePopup.this.getMBinding().shareImage.setImageBitmap(CopySharePopup.this.getViewModel().shareBitmap);
            }
        });
        // Loads the avatar once at creation; the default drawable covers a missing or failing URL.
        AppUtils.loadImage(viewModel.headUrl, getMBinding().headImage, R.drawable.icon_copy_head_default);
    }

    @NotNull
    public final Fragment getFragment() {
        return fragment;
    }

    /**
     * Names the same layout that onCreate inflates itself into the cleared container.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_copy_share;
    }

    @NotNull
    public final ShareCardBinding2 getMBinding() {
        return mBinding;
    }

    @NotNull
    public final PositionShareHelper getViewModel() {
        return viewModel;
    }

    public final void setFragment(@NotNull Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setMBinding(@NotNull ShareCardBinding2 copyShareBinding) {
        this.mBinding = copyShareBinding;
    }

    public final void setViewModel(@NotNull PositionShareHelper positionShareHelper) {
        this.viewModel = positionShareHelper;
    }
}
