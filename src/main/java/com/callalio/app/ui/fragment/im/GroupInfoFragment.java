/*
 * Shows the settings screen of one chat group and lets its owner rename the group, change its
 * notice and replace its avatar. Each change goes first to the app server and then into the local
 * view. onCreateView inflates the layout, and initView wires the edit dialogs, the member router
 * and the language row, with groupId taken from the "group_id" argument. Name and notice edits run
 * from showEditMenu through a ByteLimitEditDialog into updateGroupInfo. An avatar change runs
 * requestStoragePermission, openImagePicker, onActivityResult, uploadGroupFace and updateGroupInfo
 * in that order, ending in updateGroupFace on the IM side. One progressDialog is shared by every
 * network step, so one step can hide a dialog that another step showed.
 */
package com.callalio.app.ui.fragment.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.im.CheckGroupData;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.ui.widget.im.MyGroupInfoLayout;
import com.ft.sdk.FTAutoTrack;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberDeleteFragment;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberManagerFragment;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.modules.search.SearchMoreListActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import dialog.ActionSheetDialog;

import app.http.service.IndexApi;
import app.http.service.TencentImApi;

import listener.DialogClickListener;
import listener.ItemClickListener;

import app.ui.input.ByteLimitEditDialog;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import com.callalio.app.ui.dialog.MyProgressDialog;

import okhttp3.MultipartBody;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import app.storage.SpUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import network.ProgressRequestBody;
import network.UploadProgressListener;

public class GroupInfoFragment extends BaseFragment {
    
    /**
     * Inflated view, set in onCreateView before initView runs, because initView looks up the group
     * layout through it.
     */
    private View rootView;
    private MyGroupInfoLayout groupInfoLayout;
    private GroupMemberManagerFragment memberManagerFragment;
    /**
     * Passed to the group layout; its onSuccess does nothing and its onError shows a toast built
     * from the module, error code and description.
     */
    private IUIKitCallBack uiKitCallBack;
    /**
     * Read from shared preferences in initView with an empty-string default, and sent as union_id
     * with every edit request.
     */
    private String unionId = "";
    /**
     * Created lazily by showProgress and reused afterwards; dismissProgress touches it only while
     * it is showing.
     */
    private MyProgressDialog progressDialog;
    private ByteLimitEditDialog nameDialog;
    private ByteLimitEditDialog noticeDialog;
    private String nameTitle;
    private String noticeTitle;
    private String faceTitle;
    private String cancelText;
    /**
     * Starts empty and is replaced by the "group_id" argument when arguments exist; the layout
     * load, the add-member search and the language lookup all use it.
     */
    private String groupId = "";
    /**
     * Set when the add-member search is launched and cleared in onResume, so the group reloads
     * once per return from that screen rather than on every resume.
     */
    private boolean addMemberPending = false;
    /**
     * Path of the picked image, written by onActivityResult just before uploadGroupFace reads it.
     */
    public String imagePath = "";
    
    /**
     * Must run after rootView is inflated; it loads the localized titles first because the dialogs
     * and the edit menu built later use them.
     */
    private void initView() {
        unionId = SpUtils.getDefault().getStringOr("sp_union_id", "");
        nameTitle = LangManager.getString2(R.string.Web_0916_C35);
        noticeTitle = LangManager.getString2(R.string.Web_0916_C36);
        faceTitle = LangManager.getString2(R.string.Web_0916_C37);
        cancelText = LangManager.getString2(R.string.App_Common_Cancel);
        // The third argument is the limit handed to ByteLimitEditDialog: 15 for the name here and
        // 150 for the notice below.
        nameDialog = new ByteLimitEditDialog(getContext(), nameTitle, 15);
        nameDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                nameDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                // An empty entry returns before dismiss, so the dialog stays open and no request
                // is sent.
                String s = nameDialog.editText.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Only group_name is put here; updateGroupInfo adds the group and union ids and
                // later checks this key to decide which view to refresh.
                HashMap<String, String> params = new HashMap<>();
                params.put("group_name", s);
                updateGroupInfo(params);
                nameDialog.dismiss();
            }
        });

        noticeDialog = new ByteLimitEditDialog(getContext(), noticeTitle, 150);
        noticeDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                noticeDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                // Same flow as the name dialog, but the text travels under the notification key.
                String s = noticeDialog.editText.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("notification", s);
                updateGroupInfo(params);
                noticeDialog.dismiss();
            }
        });

        uiKitCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(module + ", Error code = " + errCode + ", desc = " + errMsg);
            }
        };
        // Setting the group id on the layout starts its load; the UI callback and the member
        // router are attached right after.
        groupInfoLayout = (MyGroupInfoLayout) rootView.findViewById(R.id.group_info_layout);
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
        }
        groupInfoLayout.setGroupId(groupId);
        groupInfoLayout.setUICallback(uiKitCallBack);
        groupInfoLayout.setRouter(new IGroupMemberRouter() {
            // Opens the shared search screen in mode 2 with empty keywords and this group id under
            // add_group; the pending flag makes onResume reload the group afterwards.
            @Override
            public void forwardAddMember(GroupInfo groupInfo) {
                addMemberPending = true;
                Intent intent = new Intent(BaseApplication.getInstance(), SearchMoreListActivity.class);
                intent.putExtra("search_list_type", 2);
                intent.putExtra("search_key_words", "");
                intent.putExtra("add_group", groupId);
                startActivity(intent);
            }

            // Hands the current GroupInfo, serialized in the arguments bundle, to the delete
            // screen and pushes it with forward.
            @Override
            public void forwardDeleteMember(GroupInfo groupInfo) {
                GroupMemberDeleteFragment fragment = new GroupMemberDeleteFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupInfo", groupInfo);
                fragment.setArguments(bundle);
                forward(fragment, false);
            }

            // The listener is attached after forward so the list screen can ask for further pages;
            // each request passes its start index straight to groupInfoLayout.getGroupMembers.
            @Override
            public void forwardListMember(GroupInfo groupInfo) {
                memberManagerFragment = new GroupMemberManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupInfo", groupInfo);
                memberManagerFragment.setArguments(bundle);
                forward(memberManagerFragment, false);
                memberManagerFragment.setGroupMembersListener(new com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoFragment.GroupMembersListener() {
                    @Override
                    public void loadMoreGroupMember(long index) {
                        groupInfoLayout.getGroupMembers(index);
                    }
                });
            }
        });
        // Tapping the header opens the edit menu only after the group info has loaded and only for
        // its owner; for other members the tap does nothing.
        groupInfoLayout.findViewById(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (groupInfoLayout.mGroupInfo != null && groupInfoLayout.mGroupInfo.isOwner()) {
                    showEditMenu(getContext());
                }
            }
        });

        // The language label text is set here, while the value beside it is filled in
        // asynchronously by loadSupportLang.
        TextView tvLang = groupInfoLayout.findViewById(R.id.tv_lang);
        TextView tvLangV = groupInfoLayout.findViewById(R.id.tv_lang_v);
        tvLang.setText(LangManager.getString2(R.string.Web_0916_C28));
        loadSupportLang(tvLangV);
    }

    /**
     * If starting the pick intent throws, the exception is caught here and does not reach the
     * caller.
     */
    private void openImagePicker(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            // Request code 1002 must match the check in onActivityResult. If no app can handle the
            // pick intent, the load-failed toast is shown.
            fragment.startActivityForResult(intent, 1002);

        } catch (Exception e) {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
        }
    }

    /**
     * Asks for write storage access; the picker opens only when every requested permission is
     * granted, otherwise a toast asks for authorization.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            openImagePicker(fragment);
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    private void updateGroupFace(String url) {
        // 腾讯im修改群头像
        V2TIMGroupInfo v2GroupInfo = new V2TIMGroupInfo();
        // Reads the id from the loaded group info; this method is reached only from
        // updateGroupInfo's success path, which already relies on that info.
        v2GroupInfo.setGroupID(groupInfoLayout.mGroupInfo.getId());
        v2GroupInfo.setFaceUrl(url);

        // Success is silent because updateGroupInfo has already loaded the new image into the
        // view; only failures surface, as a toast.
        V2TIMManager.getGroupManager().setGroupInfo(v2GroupInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("setGroupInfo, Error code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Exceptions thrown by dismiss are caught and ignored.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves imagePath and the avatar untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1002) {
            Uri uri = data.getData();
            // The content Uri from the picker is turned into a file path; a blank path or a file
            // that does not exist aborts with the load-failed toast.
            String picPath = CommUtils.getFilePath(getActivity(), uri);
            if (StringUtils.isEmpty(picPath) || !new File(picPath).exists()) {
                ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                return;
            }
            // Stored in the field because uploadGroupFace reads the path from imagePath rather
            // than from a parameter.
            imagePath = picPath;
            uploadGroupFace(this, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_group_info_fragment, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the group after returning from the add-member search
        if (addMemberPending) {
            addMemberPending = false;
            // Calling setGroupId again reloads the group, so members added on the search screen
            // appear.
            groupInfoLayout.setGroupId(groupId);
        }
    }

    /**
     * Requires groupInfoLayout.mGroupInfo to be loaded, since its id is added to the request. The
     * caller's map is changed here: group_id and union_id are added to it, and the same map is
     * read again on success to decide which fields to refresh.
     */
    public void updateGroupInfo(HashMap<String, String> params) {
        params.put("group_id", groupInfoLayout.mGroupInfo.getId());
        params.put("union_id", unionId);
        RetrofitClient.withAccessToken().createService(TencentImApi.class)
                .editGroupInfo(params)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The progress dialog appears when the request is subscribed; both the success
                    // and the error consumer dismiss it.
                    @Override
                    public void accept(Disposable disposable) {
                        showProgress();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CreateGroupData>>() {

                    @Override
                    public void accept(BaseResponse<CreateGroupData> response) {
                        dismissProgress();

                        // Each edit key present in params refreshes both the visible view and the
                        // cached GroupInfo. For example, renaming to "Team" sends group_name,
                        // group_id and union_id, and only the name branch runs.
                        if (response.isSuccess()) {
                            if (params.containsKey("group_name")) {
                                String newName = params.get("group_name");
                                groupInfoLayout.tvName.setText(newName);
                                groupInfoLayout.mGroupInfo.setGroupName(newName);
                            }
                            if (params.containsKey("notification")) {
                                String newNotice = params.get("notification");
                                groupInfoLayout.tvNotice.setText(newNotice);
                                groupInfoLayout.mGroupInfo.setNotice(newNotice);
                            }
                            // The avatar is only changed on the IM side once the app server has
                            // accepted it. If the second call fails, the IM callback shows an
                            // error toast and the two can drift apart.
                            if (params.containsKey("face_url")) {
                                String newFace = params.get("face_url");
                                ImageLoadUtils.loadImage(newFace, groupInfoLayout.avatarView);
                                updateGroupFace(newFace);
                            }
                        } else {
                            // A rejected edit leaves the view and cached info unchanged and shows
                            // the message built from the server response.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * The item order fixes the index handling below: 0 is the name, 1 is the notice, and any other
     * index, in practice 2, starts the avatar flow.
     */
    public void showEditMenu(Context context) {
        final String[] items = {nameTitle, noticeTitle, faceTitle};

        ActionSheetDialog itemDialog = new ActionSheetDialog(context, items, null);
        itemDialog.isTitleShow(false)
                .setCancelText(cancelText)
                .show();
        itemDialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each dialog is shown first and then prefilled with the current value; the null
                // check skips the prefill when the dialog has no edit field.
                if (i == 0) {
                    nameDialog.show();
                    if (nameDialog.editText != null) {
                        nameDialog.editText.setText(groupInfoLayout.mGroupInfo.getGroupName());
                    }
                } else if (i == 1) {
                    noticeDialog.show();
                    if (noticeDialog.editText != null) {
                        noticeDialog.editText.setText(groupInfoLayout.mGroupInfo.getNotice());
                    }
                } else {
                    requestStoragePermission(GroupInfoFragment.this);
                }
                // The sheet closes after any choice, while the chosen dialog or permission request
                // stays up.
                itemDialog.dismiss();
            }
        });
    }

    /**
     * Compresses the picked image, uploads it as the multipart field "image", then passes the
     * returned path to updateGroupInfo under face_url.
     */
    @SuppressLint("CheckResult")
    public void uploadGroupFace(Fragment frag, boolean showLoading) {
        Context context = frag.getContext();
        // Only a null path stops here; an empty path still goes on to Luban.
        if (imagePath == null) {
            return;
        }

        File imageFile = new File(imagePath);
        // ignoreBy(1024) sets the size threshold below which Luban skips compression, and the
        // output goes to AppGlobals.storedPicturesDir.
        Luban.with(context)
                .load(imageFile)
                .ignoreBy(1024)
                .setTargetDir(AppGlobals.storedPicturesDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Progress shows when compression starts and stays up through the upload.
                        // Both upload outcomes dismiss it, and updateGroupInfo then shows it again
                        // for the edit request.
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The progress listener ignores its callbacks, so no upload percentage is
                        // shown.
                        ProgressRequestBody requestFile = new ProgressRequestBody(file, new UploadProgressListener() {
                            @Override
                            public void onProgress(long currentProgress, long totalProgress, boolean done) {

                            }
                        });
                        MultipartBody multipartBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", file.getName(), requestFile)
                                .build();


                        // The upload goes through the withoutTracking client, while the group edit
                        // uses the withAccessToken client.
                        RetrofitClient.withoutTracking()
                                .createService(IndexApi.class)
                                .uploadImage(multipartBody)
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<BaseResponse<PathData>>() {

                                    @Override
                                    public void accept(BaseResponse<PathData> response) {
                                        dismissProgress();

                                        if (response.isSuccess()) {
                                            HashMap<String, String> params = new HashMap<>();
                                            // The server path is passed through
                                            // ImageLoadUtils.resolveUrl before being stored as
                                            // face_url, and that resolved value is what
                                            // updateGroupInfo later loads and sends to IM.
                                            params.put("face_url", ImageLoadUtils.resolveUrl(response.getData().getPath()));
                                            updateGroupInfo(params);
                                        } else {
                                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissProgress();
                                        CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    // Compression failures reuse the upload network error text.
                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        CommUtils.handleRequestError(e, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                    }
                }).launch();
    }

    /**
     * The first call creates the dialog and shows it only if the activity is not finishing; later
     * calls show the existing dialog directly. Exceptions are caught and ignored.
     */
    public void showProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            } else {
                progressDialog = new MyProgressDialog(getContext());
                if (!getActivity().isFinishing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server about this group and writes its supported language into target; a failed
     * response or a network error leaves the text as it was.
     */
    public void loadSupportLang(final TextView target) {
        RetrofitClient.withAccessToken()
                .createService(TencentImApi.class)
                .checkGroup(groupId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CheckGroupData>>() {

                    @Override
                    public void accept(BaseResponse<CheckGroupData> response) {
                        if (response.isSuccess()) {
                            target.setText(response.getData().getSupportLang());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
