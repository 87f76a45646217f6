/*
 * Removes a friend of the current user, whose id is read from the sp_union_id preference, through
 * the IM service.
 */
package com.callalio.app.ui.vm.im;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.app.Application;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import api.ImApi;

public class FriendProfileViewModel extends MyBaseViewModel {
    public FriendProfileViewModel(Application application) {
        super(application);
    }

    /**
     * The response and any error are both dropped, so unlike ConversationViewModel.removeFriend
     * this shows no toast on failure. The call is not tied to the lifecycle and can finish after
     * the screen closes.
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

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }
}
