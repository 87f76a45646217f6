/*
 * Lets the user change their avatar and nickname and log out from a profile layout. An avatar
 * change goes click, storage permission, gallery pick under request code 1002, then
 * onActivityResult, which turns the returned URI into a file path, stores it in the view model and
 * starts the upload. When the view model later flips observableBoolean, its callback redraws the
 * icon from avatarUrl and avatarPath. Nickname edits go through a text selection screen and
 * updateProfile, and logout goes through a confirmation dialog and TUIKit.logout.
 */
package com.callalio.app.ui.fragment.tuikit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import app.ui.avatar.AvatarViewModel;

import app.databinding.ProfileBinding;

import com.permissionx.guolindev.callback.RequestCallback;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.ft.sdk.FTAutoTrack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.List;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.permissionx.guolindev.PermissionX;

import util.StringUtils;

public class ProfileFragment extends BaseFragment<ProfileBinding, AvatarViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_profile;
    }

    @Override
    public void initData() {
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Request code 1002 must match the check in onActivityResult. If starting the picker throws,
     * for example when no app handles ACTION_PICK, the exception is dropped and no result arrives.
     */
    private void pickImage(Fragment fragment) {
        try {
            Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intentGallery, 1002);
        } catch (Exception e) {
        }
    }

    /**
     * The picker opens only when allGranted is true; a denial shows the authorization toast and
     * nothing more.
     */
    @SuppressLint("CheckResult")
    private void requestPermissionAndPickImage(Fragment fragment) {
        // 创建 PermissionRequester 并请求权限
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedPermissions, @NonNull List<String> deniedPermissions) {
                        // 权限回调结果，allGranted 表示是否全部权限被授予
                        if (allGranted) {
                            // 权限已经授予，执行选取图片的操作
                            pickImage(fragment);
                        } else {
                            // 权限未授予，显示提示
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当请求代码是 1002 时，表示该请求是从上面调用 startActivityForResult() 时触发的
        // 请求代码 1002 用于标识选择图像操作的请求
        // 当结果代码为 Activity.RESULT_OK 时，表示用户已成功完成选择操作
        // Activity.RESULT_CANCELED 结果代码表示用户取消了操作或者未成功完成操作
        // 这个判断确保只有在用户成功选择图像后才会执行相应的操作
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // 获取选择的图像的 URI
            Uri dataUri = data.getData();
            // 将 URI 转换为文件路径
            String avatarPath = CommUtils.getFilePath(getActivity(), dataUri);
            // An empty path, or one whose file does not exist, shows the load-failure toast and
            // leaves avatarPath as it was.
            if (!StringUtils.isEmpty(avatarPath) && new File(avatarPath).exists()) {
                // 设置 ViewModel 中的头像路径
                viewModel.avatarPath = avatarPath;
                // The path must be set before the upload, because uploadAvatar reads
                // viewModel.avatarPath.
                viewModel.uploadAvatar(this, true);
            } else {
                ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
            }
        }
    }

    @Override
    public void initViewObservable() {
        // Every click handler first reports its view to FTAutoTrack. The avatar click passes this
        // fragment, so both the permission result and the picker result come back here.
        binding.profileLayout.findViewById(R.id.modify_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // 选择头像
                requestPermissionAndPickImage(ProfileFragment.this);
            }
        });

        binding.profileLayout.findViewById(R.id.modify_nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                Bundle extras = new Bundle();
                extras.putString("title", getResources().getString(R.string.modify_nick_name));
                // The current nickname becomes the starting text, and 20 goes to the selection
                // screen under the "limit" key.
                extras.putString("init_content", binding.profileLayout.nickNameView.getContent());
                extras.putInt("limit", 20);
                SelectionActivity.startTextSelection((Activity) getContext(), extras, new SelectionActivity.OnResultReturnListener() {
                    @Override
                    public void onReturn(Object text) {
                        // The returned text is shown at once and sent with the current avatarUrl
                        // unchanged, so only the name changes; refresh then redraws the layout
                        // from its updated fields.
                        binding.profileLayout.nickNameView.setContent(text.toString());
                        viewModel.updateProfile(text.toString(), viewModel.avatarUrl);
                        binding.profileLayout.refresh();
                    }
                });
            }
        });

        // The flag's value is ignored, and any change counts as an avatar update. iconUrl takes
        // the remote avatarUrl, the image view loads the local file last picked from avatarPath,
        // and refresh applies both.
        viewModel.observableBoolean.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.profileLayout.iconUrl = viewModel.avatarUrl;
                GlideEngine.loadImage(binding.profileLayout.userIcon, viewModel.avatarPath);
                binding.profileLayout.refresh();
            }
        });

        binding.profileLayout.findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The dialog closes on back or on a tap outside. The positive button runs the
                // logout, and the negative button only records its click.
                new TUIKitDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.App_Setting_Logout))
                        .setDialogWidth(0.75f)
                        .setPositiveButton(getString(R.string.sure)
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FTAutoTrack.trackViewOnClick(v);
                                        // A failure shows a long toast built from the error code
                                        // and message, so errCode 7 with "x" reads "logout fail:
                                        // 7=x"; success and failure both end in onFinished.
                                        TUIKit.logout(new IUIKitCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                onFinished();
                                            }

                                            @Override
                                            public void onError(String module, int errCode, String errMsg) {
                                                ToastUtil.toastLongMessage("logout fail: " + errCode + "=" + errMsg);
                                                onFinished();
                                            }

                                            private void onFinished() {
                                            }
                                        });
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel)
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FTAutoTrack.trackViewOnClick(v);
                                    }
                                })
                        .show();
            }
        });
    }
}
