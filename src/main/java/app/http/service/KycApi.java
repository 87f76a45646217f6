/*
 * Declares identity-verification endpoints: three numbered SDK-token steps plus a certify token,
 * polling of level and certification status, proof submission, ID detection and verification from
 * image and video fields, and a plate type check. Observable methods run when subscribed. A Call
 * can be run synchronously with execute() or asynchronously with enqueue(), and each Call object
 * runs only once unless cloned.
 */
package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LevelData;
import com.callalio.app.http.api.user.OCRData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface for identity verification. Several paths are declared twice: once returning
 * Observable and once returning Call, so the same request can be made either way. Changing a path means
 * changing both declarations.
 */
public interface KycApi {
    /**
     * First of three numbered token steps; its Call form is getSdkTokenFirstCall.
     */
    @POST("kyc/sdk_token_first")
    Observable<BaseResponse<CommonData>> getSdkTokenFirst();

    @POST("kyc/sdk_token_second")
    Observable<BaseResponse<CommonData>> getSdkTokenSecond();

    @POST("kyc/sdk_token_third")
    Observable<BaseResponse<CommonData>> getSdkTokenThird();

    @POST("certify/sdk_token")
    Observable<BaseResponse<CommonData>> getCertifySdkToken();

    @POST("kyc/sdk_token_first")
    Call<BaseResponse<CommonData>> getSdkTokenFirstCall();

    @POST("kyc/sdk_token_second")
    Call<BaseResponse<CommonData>> getSdkTokenSecondCall();

    @POST("kyc/sdk_token_third")
    Call<BaseResponse<CommonData>> getSdkTokenThirdCall();

    /**
     * This method posts to certify/sdk_token, so it is the Call form of getCertifySdkToken rather
     * than of getSdkTokenFirst.
     */
    @POST("certify/sdk_token")
    Call<BaseResponse<CommonData>> getSdkTokenFirstCallRetrofit();

    @POST("kyc/get_level_status")
    Observable<BaseResponse<LevelData>> getLevelStatus();

    @POST("certify/queryStatus")
    Observable<BaseResponse<CommonData>> getCertifyStatus();

    /**
     * Submits the user's identity proof for review; a POST with no body.
     */
    @POST("certify/submit_prove")
    Observable<BaseResponse<CommonData>> submitProve();

    /**
     * Five url-encoded form fields. Retrofit omits a null argument from the body.
     */
    @FormUrlEncoded
    @POST("detect/v2")
    Observable<BaseResponse<CommonData>> detectIdCard(
            @Field("imageposi") String imageposi,
            @Field("imageside") String imageside,
            @Field("video") String video,
            @Field("idcard") String idcard,
            @Field("name") String name);

    /**
     * Same fields as detectIdCard plus imagehold. The answer is parsed into OCRData instead of
     * CommonData.
     */
    @FormUrlEncoded
    @POST("verify/v2")
    Observable<BaseResponse<OCRData>> verifyIdCard(
            @Field("imageposi") String imageposi,
            @Field("imageside") String imageside,
            @Field("imagehold") String imagehold,
            @Field("video") String video,
            @Field("idcard") String idcard,
            @Field("name") String name);

    @FormUrlEncoded
    @POST("certify/plate")
    Observable<BaseResponse<CommonData>> certifyPlate(@Field("type") String type);
}
