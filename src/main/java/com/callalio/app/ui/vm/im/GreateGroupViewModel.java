/*
 * Backs a screen that creates a public chat group from four inputs: an avatar image, a name, an
 * intro and a set of languages. The avatar is compressed and uploaded, the name and intro come
 * from two length-limited edit dialogs, and the languages are checked against a list fetched from
 * the server. Each input writes a shared observable field and then calls updateSubmitState, which
 * enables submitting only when all four are filled. initDialogs must run before the name or intro
 * commands fire, because it builds the dialogs they show. On create, the server returns a group
 * id, a "group created" custom message is sent to that group, and the chat screen then opens
 * whether or not the send succeeded.
 */
package com.callalio.app.ui.vm.im;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.SelectionMask;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppKeys;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ChatActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.util.ArrayList;

import resource.ResourceUtils;

import app.ui.input.ByteLimitEditDialog;

import me.goldze.mvvmhabit.base.BaseApplication;

import okhttp3.MultipartBody;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.LangApi;
import app.http.service.IndexApi;

import network.ProgressRequestBody;

public class GreateGroupViewModel extends MyBaseViewModel {

    /**
     * Both stay null until initDialogs runs, so the name and intro commands would throw if bound
     * and clicked before then.
     */
    private ByteLimitEditDialog groupNameDialog;
    private ByteLimitEditDialog groupIntroDialog;

    public String titleLabel;
    public String nameLabel;
    public String introLabel;
    public String tipLabel;
    public String noticeLabel;

    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> groupName = new ObservableField<>("");
    public ObservableField<String> groupIntro = new ObservableField<>("");
    /**
     * Kept in step with the same four-field check that createCommand applies, so the view can grey
     * out the button.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Its value carries no meaning; only its change matters, so observers must react to any flip
     * rather than to true or false.
     */
    public ObservableBoolean langsLoaded = new ObservableBoolean(false);

    // Comma-separated codes of the selected languages.
    private String selectedLangCodes = "";

    public BindingCommand closeCommand = new BindingCommand(() -> { finish(); });
    public BindingCommand nameDialogCommand = new BindingCommand(() -> {
        // Prefills the dialog with the current value so reopening it edits rather than replaces
        // the saved text.
        if (groupNameDialog.editText != null) {
            groupNameDialog.editText.setText(groupName.get());
        }
        groupNameDialog.show();
    });
    public BindingCommand introDialogCommand = new BindingCommand(() -> {
        if (groupIntroDialog.editText != null) {
            groupIntroDialog.editText.setText(groupIntro.get());
        }
        groupIntroDialog.show();
    });
    public BindingCommand createCommand = new BindingCommand(() -> {
        // Repeats the updateSubmitState check so a click that arrives while the button is still
        // shown as enabled cannot start an incomplete request.
        if (TextUtils.isEmpty(avatarUrl.get()) || TextUtils.isEmpty(groupName.get()) || TextUtils.isEmpty(groupIntro.get()) || TextUtils.isEmpty(selectedLangCodes)) {
            return;
        }
        createGroup();
    });

    /**
     * Indexes here line up with the indexes a SelectionMask reports, which onLangsChecked relies
     * on to map checked rows to codes.
     */
    public ArrayList<LangData> langList = new ArrayList<>();
    /**
     * Set by the caller to the picked file's path before uploadAvatar is called.
     */
    public String imagePath = "";

    public GreateGroupViewModel(Application application) {
        super(application);
    }

    /**
     * Builds a group ChatInfo of type "Public" and uses the name as typed here, since the server
     * response does not supply one.
     */
    private void openChat(String groupId) {
        dismissDialog();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setGroupType("Public");
        chatInfo.setId(groupId);
        chatInfo.setChatName(groupName.get());

        Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
        intent.putExtra(AppKeys.CHAT_INFO, chatInfo);
        intent.putExtra("bundle_flag", true);
        // The intent is started from the application context rather than an activity, and Android
        // requires a new task flag in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        // Closes the create screen so going back from the chat does not return to a filled-in
        // form.
        finish();
    }

    private void sendGroupTips(String groupId) {
        Gson gson = new Gson();
        MessageCustom chatCustom = new MessageCustom();
        chatCustom.version = TUIKitConstants.version;
        chatCustom.businessID = MessageCustom.BUSINESS_ID_GROUP_CREATE;
        chatCustom.opUser = V2TIMManager.getInstance().getLoginUser();
        chatCustom.content = TUIKit.getAppContext().getString(R.string.create_group);

        // The custom payload travels as the JSON of MessageCustom, tagged with the group-create
        // business id and the logged-in user as the actor.
        V2TIMMessage v2TIMMessage = MessageInfoUtil.buildGroupCustomMessage(gson.toJson(chatCustom));

        // Receiver is null and the group id is given, so the message is addressed to the group
        // rather than to a single user.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(className, "sendTipsMessage fail:" + code + "=" + desc);
                // A failed notice is only logged; the group already exists, so the user is still
                // taken into it.
                openChat(groupId);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                TUIKitLog.i(className, "sendTipsMessage onSuccess");
                openChat(groupId);
            }
        });
    }

    private void updateSubmitState() {
        submitEnabled.set(!TextUtils.isEmpty(avatarUrl.get()) && !TextUtils.isEmpty(groupName.get()) && !TextUtils.isEmpty(groupIntro.get()) && !TextUtils.isEmpty(selectedLangCodes));
    }

    public void createGroup() {
        // Falls back to an empty string when no union id has been stored, and the request is still
        // sent.
        String unionId = SpHelper.getInstance().getString("sp_union_id","");
        ApiClient.getInstance().create(IndexApi.class).createGroup("Public",groupName.get(),avatarUrl.get(),groupIntro.get(),selectedLangCodes,unionId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog()).subscribe(response -> {
            if (response.isSuccess()) {
                // Success needs both a successful HTTP response and a business error code of "0";
                // comparing from the literal also tolerates a null code.
                if ("0".equals(response.getData().getErrorCode())) {
                    sendGroupTips(response.getData().getGroupId());
                } else {
                    // A nonzero code with no message closes the dialog silently, giving the user
                    // no toast.
                    if (!TextUtils.isEmpty(response.getData().getErrorInfo())) {
                        dismissDialog();
                        ToastUtils.showInfo(response.getData().getErrorInfo());
                    } else {
                        dismissDialog();
                    }
                }
            } else {
                dismissDialog();
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
            }
        }, error -> {
            dismissDialog();
            AppUtils.handleError(error);
        });
    }

    public void loadLangs(Context context) {
        ApiClient.getInstance().create(LangApi.class).getLangList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The list is refilled in place rather than replaced, so anything holding
                        // this same ArrayList sees the new contents.
                        langList.clear();
                        langList.addAll(response.getData());
                        // Flipped so that observers see the language list has changed.
                        langsLoaded.set(!langsLoaded.get());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }, error -> AppUtils.handleError(error));
    }

    /**
     * Fetches the language list as well as building dialogs, so calling this more than once also
     * repeats the network request.
     */
    public void initDialogs(Context context) {
        titleLabel = getString(R.string.Web_0916_C3);
        nameLabel = getString(R.string.Web_0916_C26);
        introLabel = getString(R.string.Web_0916_C27);
        tipLabel = getString(R.string.Web_0916_C28);
        noticeLabel = getString(R.string.Web_0916_C29);
        loadLangs(context);

        // The name dialog is given a limit of 15 and the intro dialog a limit of 150.
        groupNameDialog = new ByteLimitEditDialog(context, nameLabel, 15);
        // The first listener cancels; the second confirms, and empty text keeps the dialog open
        // with the saved value unchanged.
        groupNameDialog.setClickListeners(() -> groupNameDialog.dismiss(), () -> {
            String content = groupNameDialog.editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                groupName.set(content);
                updateSubmitState();
                groupNameDialog.dismiss();
            }
        });

        groupIntroDialog = new ByteLimitEditDialog(context, introLabel, 150);
        groupIntroDialog.setClickListeners(() -> groupIntroDialog.dismiss(), () -> {
            String content = groupIntroDialog.editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                groupIntro.set(content);
                updateSubmitState();
                groupIntroDialog.dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void uploadAvatar(Fragment fragment, boolean isAvatar) {
        Context context = fragment.getContext();
        // A null path returns silently with no dialog or message shown.
        if (imagePath == null) return;
        final File file = new File(imagePath);
        // Luban skips compressing files under the ignoreBy size, given in kilobytes, so images
        // under 1024 KB are uploaded as picked.
        Luban.with(context).load(file).ignoreBy(1 * 1024).setTargetDir(AppConfig.cachePath).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onSuccess(File file) {
                // The progress callback is empty, so the spinner from onStart is the only feedback
                // during upload.
                ProgressRequestBody requestBody = new ProgressRequestBody(file, (bytesWrite, contentLength, done) -> {});
                // The server receives the compressed file as a single multipart form field named
                // "image".
                MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", file.getName(), requestBody).build();
                ApiClient.getInstance().create(IndexApi.class).uploadImage(formBody)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                        .subscribe(imageDataHttpResponse -> {
                            dismissDialog();
                            if (imageDataHttpResponse.isSuccess()) {
                                // The server returns a path, which ImageUtils turns into the full
                                // URL stored and later sent as the group avatar.
                                avatarUrl.set(ImageUtils.getImageUrl(imageDataHttpResponse.getData().getPath()));
                                updateSubmitState();
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(imageDataHttpResponse));
                            }
                        }, error -> {
                            dismissDialog();
                            AppUtils.handleError(error, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                        });
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                AppUtils.handleError(e, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
            }
        }).launch();
    }

    /**
     * Rebuilds the code list from scratch on every change, so unchecking a language removes it;
     * for codes en, fr, de with rows 0 and 2 checked the result is "en,de".
     */
    public void onLangsChecked(SelectionMask mask) {
        selectedLangCodes = "";
        int length = langList.size();

        for (int i = 0; i < length; ++i) {
            if (mask.isSelected(i)) {
                // A comma goes before every code except the first, so the string never starts or
                // ends with one, and no selection leaves it empty, which disables submit.
                if (selectedLangCodes.length() > 0) {
                    selectedLangCodes += ",";
                }
                selectedLangCodes += langList.get(i).getCode();
            }
        }
        updateSubmitState();
    }
}
