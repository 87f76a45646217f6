/*
 * Backs a screen that shows the merchant nickname and lets the user switch it to edit mode,
 * cancel, or save a new one. initFromContext must run first: it creates the OtcInfoModel that
 * every later call goes through and fetches the current nickname. The shared editing flag drives
 * the view. The edit command raises it, and a successful save or a cancel with an existing name
 * lowers it.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.model.user.OtcInfoModel;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ErrorMessages;

import com.callalio.app.Utils.CommUtils;

/**
 * 法币商家昵称    可设置界面
 */
public class MerchantNameViewModel extends AppBaseViewModel {

    /**
     * Null until initFromContext runs; loadNickname, the cancel branch and saveNickname all
     * dereference it.
     */
    public OtcInfoModel otcInfo;
    public ObservableBoolean editing = new ObservableBoolean(false);    //可编辑状态
    public ObservableField<String> nickInput = new ObservableField<>("");

    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //编辑
    public BindingCommand editCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            editing.set(true);
        }
    });
    //取消、保存
    public BindingCommand clickCommand;

    public MerchantNameViewModel(Application application) {
        super(application);
        // One handler serves both buttons; onClick tells them apart by view id and ignores any
        // other view.
        clickCommand = new BindingCommand<View>((view) -> {
            onClick(view);
        });
    }

    //刷新
    private void loadNickname(Context context) {
        otcInfo.info(context, new me.goldze.mvvmhabit.base.BaseModel.SimpleCallback<String>() {
            @Override
            public void onResult(boolean ok, String result, String msg) {
                if (ok) {
                    // An empty or null result means no nickname yet, so the screen opens in edit
                    // mode; on failure the flag keeps its current value.
                    editing.set(TextUtils.isEmpty(result));//昵称为空，可编辑
                }
            }
        });
    }

    private void onClick(View view) {
        // Cancelling with no saved merchant name leaves nothing to show in view mode, so the
        // screen closes instead.
        if (view.getId() == R.id.tv_eidt_cancel) {
            //取消
            if (otcInfo.merchantName.get().isEmpty()) {
                finish();
            } else {
                editing.set(false);
            }
        } else if (view.getId() == R.id.tv_eidt_comfirm) {
            //保存
            String nickname = nickInput.get();
            // TextUtils.isEmpty catches only null or zero length, so whitespace-only text still
            // reaches saveNickname.
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showInfoRes(R.string.OTCnew_1226_Z19);
                return;
            }
            saveNickname(nickname);
        }
    }

    //调用昵称修改接口
    private void saveNickname(String nickname) {
        otcInfo.setNick(nickname, new me.goldze.mvvmhabit.base.BaseModel.SimpleCallback<String>() {
            @Override
            public void onResult(boolean isSuccess, String result, String msg) {
                super.onResult(isSuccess, result, msg);
                dismissDialog();
                if (isSuccess) {
                    ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                    // Edit mode ends only on success; after a failure the typed text stays
                    // editable.
                    editing.set(false);
                } else {
                    ToastUtils.showInfo(ErrorMessages.translate(msg));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissDialog();
                CommUtils.handleNetworkError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }
        });
    }


    public void initFromContext(Context context) {
        otcInfo = new OtcInfoModel(getLifecycleProvider());
        loadNickname(context);
    }
}
