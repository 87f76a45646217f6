package service;

import com.callalio.app.http.api.stake.StakeListData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface StakeService {
    @POST("stake/get_stake_list")
    Observable<BaseResponse<ArrayList<StakeListData>>> getStakeList();
}
