/*
 * Two parameterless GETs under derive/, one for the operate list and one for the fund list, each
 * emitting a BaseResponse once it is subscribed.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.http.api.manager.OperateListData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.GET;

public interface DeriveService {

    /**
     * 获取运营列表
     */
    @GET("derive/operateList")
    Observable<BaseResponse<OperateListData>> getOperateList();

    /**
     * 获取基金列表
     */
    @GET("derive/fundList")
    Observable<BaseResponse<FundListData>> getDeriveFundList();


}
