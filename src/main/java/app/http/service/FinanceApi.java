package app.http.service;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.manager.WealthTypeData;

import java.util.HashMap;

/**
 * Retrofit endpoints for asset details and finance records. The record queries take a free-form
 * map, so the filter keys are chosen entirely by the caller.
 */
public interface FinanceApi {

    //合约财务记录
    @GET("finance/v1/derive")
    Observable<BaseResponse<FinanceRecordData>> fetchDeriveRecords(@QueryMap HashMap<String, String> map);

    //资产详情
    @FormUrlEncoded
    @POST("asset")
    Observable<BaseResponse<AssetData>> getAssetByType(
            @Field("type") String type
    );

    //理财类型列表
    @GET("finance/v1/finType")
    Observable<BaseResponse<LogData>> fetchFinTypeList();

    //现货财务记录
    @GET("finance/v1/spot")
    Observable<BaseResponse<LogData>> fetchSpotRecords(@QueryMap HashMap<String, String> map);

    // 合约类型
    @GET("finance/v1/deriveType")
    Observable<BaseResponse<WealthTypeData>> fetchDeriveTypeList();


    /**
     * A POST with no parameters and no form encoding, so the request goes out with no fields.
     */
    @POST("newinvite/number")
    Observable<BaseResponse<CommonData>> claimInviteNumber();
}
