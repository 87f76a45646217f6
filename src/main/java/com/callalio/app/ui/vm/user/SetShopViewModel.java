/*
 * Shows and edits a shop name through ShopModel. initData creates the model with the lifecycle
 * provider and loads the current name; a successful load with an empty result switches into edit
 * mode. clickCommand routes the cancel and confirm views by id: cancel closes the screen when the
 * model holds no name and otherwise leaves edit mode, while confirm saves a non-empty shopName
 * input and shows a dialog during the call. initData must run before any click, since shopModel is
 * created there.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import network.ApiErrorUtils;

import shop.ShopModel;

import androidx.databinding.ObservableField;

public class SetShopViewModel extends MyBaseViewModel {
    public ObservableBoolean isEditing = new ObservableBoolean(false);
    public ObservableField<String> shopName = new ObservableField<>("");
    public ShopModel shopModel;

    public SetShopViewModel(Application application) {
        super(application);
    }


    public void initData(Context context) {
        shopModel = new ShopModel(getLifecycleProvider());
        fetchShop(context);
    }

    private void  fetchShop(Context context){
        shopModel.loadShop(context, new me.goldze.mvvmhabit.base.BaseModel.SimpleCallback<String>(){
            @Override
            public void onResult(boolean success, String result, String fail) {
               if (success) {
                   // A failed load leaves isEditing at its current value, which starts as false.
                   isEditing.set(android.text.TextUtils.isEmpty(result));
               }
            }
        });
    }

    private void saveShop(String shop){
        shopModel.saveShop(shop, new me.goldze.mvvmhabit.base.BaseModel.SimpleCallback<String>(){
            @Override
            public void onResult(boolean success, String result, String fail) {
                // The dialog opened in onStart is dismissed both here and in onError, so it closes
                // whether the call returns a result or fails.
                super.onResult(success, result, fail);
                dismissDialog();
                if (success) {
                    ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                    isEditing.set(false);
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(fail));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissDialog();
                AppUtils.handleError(e);
            }
        });
    }

    public BindingCommand clickCommand = new BindingCommand<View>(view -> onViewClick(view));

    private void onViewClick(View view ){
        if(view.getId() == R.id.tv_eidt_cancel ){
            // Reads the model's shopName, not this view model's input field. Cancel therefore
            // closes the screen only when the model holds no saved name; otherwise it returns to
            // display mode.
            if(shopModel.shopName.get().isEmpty()){
                finish();
            }else {
                isEditing.set(false);
            }
        }else if(view.getId() == R.id.tv_eidt_comfirm ){
            // Null or empty input is rejected with a toast before any request is made.
            String value = shopName.get();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showInfoRes(R.string.OTCnew_1226_Z19);
                return;
            }
            saveShop(value);
        }
    }

    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand editCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isEditing.set(true);
        }
    });
}
