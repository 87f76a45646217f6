/*
 * Loads and saves the user's OTC nickname and mirrors it in merchantName for data binding. Both
 * requests follow the same steps. Each binds to the lifecycle provider given at construction,
 * applies the app's scheduler transformer and calls onStart on subscribe. On an answer it updates
 * merchantName only if the answer succeeded, then calls onResult and onComplete. On a thrown error
 * it calls only onError.
 */
package com.callalio.app.ui.model.user;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.databinding.ObservableField;

import com.callalio.app.http.api.otc.OtcInfoData;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.http.service.OtcApi;
import app.network2.RetrofitClient;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * The user's OTC profile as the merchant-name screen uses it: loads the OTC nickname into
 * merchantName and saves a new one. Each request reports through the given callback.
 */
public class OtcInfoModel extends BaseModel {

    /** The OTC nickname shown as the merchant name; "" until loaded or when none is set. */
    public ObservableField<String> merchantName = new ObservableField<>("");

    /**
     * The provider is what RxUtils.bindToLifecycle uses to tie each request to the owner's
     * lifecycle.
     */
    public OtcInfoModel(LifecycleProvider lifecycle) {
        super(lifecycle);
    }

    /** Loads the OTC profile; the callback gets the nickname. */
    @SuppressLint("CheckResult")
    public void info(Context context, final Callback<String> callback) {
        RetrofitClient.getInstance().createService(OtcApi.class).getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        callback.onStart();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> response) {
                        // nick stays null when the answer failed or carried no data, so the
                        // callback then gets null and merchantName keeps its previous value.
                        String nick = null;
                        if (response.isSuccess() && response.getData() != null) {
                            nick = response.getData().getNick();
                            // A null nickname is stored as "", so bound views never receive null,
                            // but the callback still gets the raw null.
                            merchantName.set(nick == null ? "" : nick);
                        }
                        // onResult also runs for failed answers, with false and the server
                        // message, so callers must check the flag.
                        callback.onResult(response.isSuccess(), nick, response.getMsg());
                        callback.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error skips onResult and onComplete, so a caller that hides its
                        // progress in onComplete has to do it here too.
                        callback.onError(throwable);
                    }
                });
    }

    /** Saves nick as the OTC nickname (nick_type 0); on success merchantName takes it. */
    @SuppressLint("CheckResult")
    public void setNick(final String nick, final Callback<String> callback) {
        // The second argument is the nick_type, and 0 is the only value sent here.
        RetrofitClient.getInstance().createService(OtcApi.class).setNickname(nick, 0)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        callback.onStart();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        if (response.isSuccess()) {
                            // merchantName changes only once the server accepts the name, so a
                            // rejected name leaves the old one on screen.
                            merchantName.set(nick);
                        }
                        callback.onResult(response.isSuccess(), nick, response.getMsg());
                        callback.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }
}
