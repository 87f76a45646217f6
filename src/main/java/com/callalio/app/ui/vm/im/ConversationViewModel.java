/*
 * Backs the conversation screens with network calls to the IM and index services, and each call is
 * built the same way. The current user's id is read from the sp_union_id preference, results are
 * handled in Rx consumers, and failures mostly end in a toast or in AppUtils.handleError.
 * Screen-wide changes are signalled by flipping ObservableBoolean fields, while per-call results
 * go to a SearchCallback supplied by the caller. The official user list loaded by initConversation
 * is written into the static AppConfig.officeIds and TUIKit.mOfficeIds lists, so the rest of the
 * app shares it. Every call that shows the progress dialog also closes it on both the success and
 * the error path.
 */
package com.callalio.app.ui.vm.im;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.im.AddGroupData;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.http.api.index.UserIdData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.search.SearchFuntionUtils;
import com.tencent.qcloud.tim.uikit.modules.search.SearchInfoData;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.ImApi;
import app.http.service.IndexApi;

public class ConversationViewModel extends MyBaseViewModel {
    /**
     * Screen title, filled from a string resource by initConversation and null until then.
     */
    public String title;

    /**
     * Bound to a view action, and all it does is close the screen through finish().
     */
    public BindingCommand refreshCommand75 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * These flags are toggled rather than set to true because an ObservableBoolean notifies only
     * when its value changes. Flipping makes every update reach observers, so the true or false
     * value itself means nothing. officeListChanged follows both loadOfficeIds and
     * loadGroupMembers.
     */
    public ObservableBoolean officeListChanged = new ObservableBoolean(false);
    /**
     * Flipped after removeMember passes all of its result checks.
     */
    public ObservableBoolean memberChanged = new ObservableBoolean(false);
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public ConversationViewModel(Application application) {
        super(application);
    }

    /**
     * Sets the title and the emoji language, then starts the asynchronous office list load. It
     * returns before the list arrives, so observers learn of the list through officeListChanged.
     */
    public void initConversation(Context context) {
        title = getString3(R.string.Web_0916_C57);

        // FaceManager.isEnglish is static, so this language choice reaches every user of
        // FaceManager, not just this screen.
        FaceManager.isEnglish = !ResourceUtils.isChinese(context);

        loadOfficeIds();


    }

    /**
     * Replaces the shared official user lists with the server's list and works out whether the
     * current user is on it.
     */
    private void loadOfficeIds() {

        // bindToLifecycle disposes the request together with the lifecycle provider, so a late
        // response after the screen is gone is dropped rather than written into the shared lists.
        ApiClient.getInstance()
                .create(IndexApi.class)
                .getOfficialUsers()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<UserIdData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<UserIdData>> response) {
                        // A null data list throws here, before anything is cleared. RxJava hands
                        // that exception to the empty error consumer, so the old lists stay as
                        // they were.
                        KLog.d("test", response.getData().size());
                        // Clearing before filling leaves the list holding only the ids from this
                        // response.
                        AppConfig.officeIds.clear();
                        for (UserIdData userData : response.getData()) {
                            AppConfig.officeIds.add(userData.getUnion_id());
                        }
                        // TUIKit keeps its own copy, so both lists are rebuilt together here.
                        // Updating one without the other would leave the UI kit and the app with
                        // different official users.
                        TUIKit.mOfficeIds.clear();
                        TUIKit.mOfficeIds.addAll(AppConfig.officeIds);
                        // For example, officeIds [a, b] with a stored id of b give isGm true,
                        // while a stored id of c gives false. isGm is static and keeps its value
                        // until the next load.
                        FaceManager.isGm = AppConfig.officeIds.contains(SpHelper.getInstance().getString("sp_union_id"));
                        officeListChanged.set(!officeListChanged.get());


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });


    }

    /**
     * Removes a friend of the current user. A failed response is shown as a toast and a network
     * error goes to AppUtils.handleError. Nothing is reported back to the caller, and the call is
     * not bound to the lifecycle.
     */
    public void removeFriend(String friendId) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");

        ApiClient.getInstance()
                .create(ImApi.class)
                .removeFriend(unionId, friendId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });

    }

    /**
     * Adds memberId to groupId using operation flag 0 (removeMember sends 1) and shows the
     * progress dialog while the request runs.
     */
    public void addMember(String groupId, String memberId, SearchFuntionUtils.SearchCallback callback) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");

        ApiClient.getInstance()
                .create(ImApi.class)
                .updateGroupMember(unionId, groupId, memberId, 0)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddGroupData>>() {
                    @Override
                    public void accept(BaseResponse<AddGroupData> response) {
                        // Dismissed before the data is inspected, so the dialog closes on every
                        // delivered response.
                        dismissDialog();
                        if (response.isSuccess()) {
                            AddGroupData data = response.getData();
                            // The callback fires only when four conditions hold: the request
                            // succeeded, the inner errorCode is "0", the member list is not empty,
                            // and the first member's result is non-zero. For example, an empty
                            // member list or a first result of 0 leaves the caller with no
                            // callback and no toast.
                            if ("0".equals(data.getErrorCode())) {
                                if (data.getMemberList().size() > 0 && data.getMemberList().get(0).getResult() != 0) {
                                    callback.onSuccess(response.getData());
                                }
                            }

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);

                    }
                });

    }

    /**
     * Sends operation flag 1, with the current user's id in the first and third positions and
     * memberId in the second, and shows the progress dialog meanwhile. Under the same checks as
     * addMember, it flips memberChanged instead of calling back.
     */
    public void removeMember(String memberId) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");

        ApiClient.getInstance()
                .create(ImApi.class)
                .updateGroupMember(unionId, memberId, unionId, 1)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddGroupData>>() {
                    @Override
                    public void accept(BaseResponse<AddGroupData> response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            AddGroupData data = response.getData();
                            if ("0".equals(data.getErrorCode())) {
                                if (data.getMemberList().size() > 0 && data.getMemberList().get(0).getResult() != 0) {
                                    memberChanged.set(!memberChanged.get());
                                }
                            }

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);

                    }
                });
    }

    /**
     * Asks the server for a conversation with friendId of the given chatType; checkUser passes 1
     * and checkGroup passes 2. The first request argument is always the literal "2". The caller
     * receives onSuccess with the server data, or onError with code 0.
     */
    public void createConversation(String friendId, int chatType, SearchFuntionUtils.SearchCallback callback) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");

        ApiClient.getInstance()
                .create(ImApi.class)
                .createConversation("2", friendId, chatType, unionId)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<CreateGroupData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            // A failure both shows a toast and calls back, so callers need not
                            // show their own message. The message object is turned into text with
                            // toString.
                            callback.onError(0, ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                        // Network errors reach the caller as code 0 with the fixed text
                        // "throwable", not the exception's own message.
                        callback.onError(0, "throwable");

                    }
                });
    }

    /**
     * Creates a group named groupName for the current user, and success hands the created group
     * data to the callback. Failures only show a toast or go to handleError and never reach the
     * callback.
     */
    public void createGroupByName(String groupName, SearchFuntionUtils.SearchCallback callback) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");

        ApiClient.getInstance()
                .create(ImApi.class)
                .createGroupByName(unionId, groupName)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<CreateGroupData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);

                    }
                });


    }

    /**
     * Posts content as a notice, with the current user's id in two argument positions and "0"
     * between them. A failed response shows a toast, and network errors are dropped.
     */
    public void sendNotice(String content) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");

        ApiClient.getInstance()
                .create(IndexApi.class)
                .sendNotice(content, unionId, "0", unionId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * Changes a member state on the server. Success passes the raw response data to the callback,
     * and failure shows a toast without calling back. msgDisturb is the caller in this class.
     */
    public void updateMemberState(String friendId, String targetId, int state, SearchFuntionUtils.SearchCallback callback) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");
        ApiClient.getInstance()
                .create(ImApi.class)
                .updateMemberState(unionId, friendId, targetId, state)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });

    }

    /**
     * Searches users by searchKey without a dialog. Success passes only the user list, and failure
     * passes a message looked up from the response's error code. A network error passes the text
     * "throwable". Because the call is lifecycle-bound, no callback fires after the screen is
     * gone.
     */
    public void searchUsers(String searchKey, SearchFuntionUtils.SearchCallback callback) {

        ApiClient.getInstance()
                .create(ImApi.class)
                .searchUsers(searchKey)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SearchInfoData>>() {
                    @Override
                    public void accept(BaseResponse<SearchInfoData> response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData().getUserList());
                        } else {
                            callback.onError(0, ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onError(0, "throwable");
                    }
                });

    }

    /**
     * Fetches the members of the message's group and sends the message sequence number as a
     * string, so seq 42 becomes "42".
     */
    public void loadGroupMembers(MessageInfo messageInfo) {
        String unionId = SpHelper.getInstance().getString("sp_union_id");
        ApiClient.getInstance()
                .create(ImApi.class)
                .getGroupMembers(unionId, messageInfo.getTimMessage().getGroupID(), "" + messageInfo.getTimMessage().getSeq())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<UserIdData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<UserIdData>> response) {
                        KLog.d("test", response.getData().size());

                        // The member ids replace the contents of AppConfig.officeIds and
                        // TUIKit.mOfficeIds, the same lists that loadOfficeIds fills, and
                        // officeListChanged is flipped. Unlike loadOfficeIds, this leaves
                        // FaceManager.isGm as it was.
                        AppConfig.officeIds.clear();
                        for (UserIdData userData : response.getData()) {
                            AppConfig.officeIds.add(userData.getUnion_id());
                        }
                        TUIKit.mOfficeIds.clear();
                        TUIKit.mOfficeIds.addAll(AppConfig.officeIds);
                        officeListChanged.set(!officeListChanged.get());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Creates a group from a parameter map built by the caller. Only failures reach the callback,
     * as onError with code 0, and a successful response calls nothing.
     */
    public void createGroupByParams(HashMap map, SearchFuntionUtils.SearchCallback callback) {
        ApiClient.getInstance()
                .create(ImApi.class)
                .createGroupByParams(map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<CreateGroupData> response) {
                        if (!response.isSuccess()) {
                            callback.onError(0, ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onError(0, "throwable");

                    }
                });
    }

    /**
     * Flipped when the conversation with the group asked for by checkGroup exists on the server,
     * so the screen opens that chat (it opens a user's chat itself, right after checkUser).
     */
    public ObservableBoolean openGroupChat = new ObservableBoolean(false);
    public ObservableBoolean openUserChat = new ObservableBoolean(false);

    /** Creates (or finds) the group conversation (chat type 2), then flips openGroupChat. */
    public void checkGroup(String groupId) {
        // Errors are ignored here because createConversation has already shown a toast or passed
        // the error to handleError.
        createConversation(groupId, 2, new SearchFuntionUtils.SearchCallback() {
            @Override
            public void onSuccess(Object data) {
                openGroupChat.set(!openGroupChat.get());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Creates (or finds) the one-to-one conversation (chat type 1). */
    public void checkUser(String userId) {
        // Both callbacks are empty, so the only visible effects are createConversation's dialog
        // and its failure handling.
        createConversation(userId, 1, new SearchFuntionUtils.SearchCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Switches message notifications of a group for the current user; switchType is the new state. */
    public void msgDisturb(String groupId, int switchType, SearchFuntionUtils.SearchCallback callback) {
        // Passes the current user's id as friendId and groupId as targetId, and updateMemberState
        // reads the same user id again for its first argument.
        updateMemberState(SpHelper.getInstance().getString("sp_union_id"), groupId, switchType, callback);
    }
}
