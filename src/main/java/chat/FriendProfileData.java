package chat;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callalio.app.http.api.index.UserIdData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import app.http.service.TencentImApi;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * View model for the friend profile screen. It sends the friend request made when a chat is
 * started with someone who is not a friend yet.
 */
public class FriendProfileData extends MyBaseViewModel {
    public FriendProfileData(@NonNull Application application) {
        super(application);
    }

    /**
     * The current user is the stored union id (empty when none is stored). Both outcomes of the
     * request are ignored; the chat opens without waiting for it.
     */
    public void addFriend(String friendId) {
        String unionID = SpUtils.getDefault().getStringOrEmpty("sp_union_id");
        RetrofitClient.withAccessToken().createService(TencentImApi.class)
                .addFriend(unionID, friendId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<UserIdData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<UserIdData>> r) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable r) {
                    }
                });
    }
}
