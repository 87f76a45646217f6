package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LevelData;
import com.callalio.app.http.api.user.OCRData;

import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface for identity verification. Several paths are declared twice: once returning
 * l_2 and once returning Call, so the same request can be made either way. Changing a path means
 * changing both declarations.
 */
public interface KycApi {
    /**
     * This has the same path as getSdkTokenFirstCall.
     */
    @POST("kyc/sdk_token_first")
    l_2<a_2<CommonData>> getSdkTokenFirst();

    /**
     * This has the same path as getSdkTokenSecondCall.
     */
    @POST("kyc/sdk_token_second")
    l_2<a_2<CommonData>> getSdkTokenSecond();

    /**
     * This has the same path as getSdkTokenThirdCall.
     */
    @POST("kyc/sdk_token_third")
    l_2<a_2<CommonData>> getSdkTokenThird();

    /**
     * This has the same path as getSdkTokenFirstCallRetrofit.
     */
    @POST("certify/sdk_token")
    l_2<a_2<CommonData>> getCertifySdkToken();

    /**
     * This returns a Retrofit Call, which must be executed or enqueued by the caller. Declaring
     * the method alone sends nothing.
     */
    @POST("kyc/sdk_token_first")
    Call<a_2<CommonData>> getSdkTokenFirstCall();

    /**
     * This is the Call form of getSdkTokenSecond.
     */
    @POST("kyc/sdk_token_second")
    Call<a_2<CommonData>> getSdkTokenSecondCall();

    /**
     * This is the Call form of getSdkTokenThird.
     */
    @POST("kyc/sdk_token_third")
    Call<a_2<CommonData>> getSdkTokenThirdCall();

    /**
     * Despite its name, this posts to "certify/sdk_token", the same path as getCertifySdkToken,
     * not "kyc/sdk_token_first".
     */
    @POST("certify/sdk_token")
    Call<a_2<CommonData>> getSdkTokenFirstCallRetrofit();

    /**
     * This is a POST with no body.
     */
    @POST("kyc/get_level_status")
    l_2<a_2<LevelData>> getLevelStatus();

    /**
     * This is a POST with no body, returning CommonData.
     */
    @POST("certify/queryStatus")
    l_2<a_2<CommonData>> getCertifyStatus();

    /**
     * All five values are sent as strings in one form body. Any image or video must already be
     * encoded into a string by the caller.
     */
    @FormUrlEncoded
    @POST("detect/v2")
    l_2<a_2<CommonData>> detectIdCard(
            @Field("imageposi") String imageposi,
            @Field("imageside") String imageside,
            @Field("video") String video,
            @Field("idcard") String idcard,
            @Field("name") String name);

    /**
     * This takes the same fields as detectIdCard plus "imagehold". It returns OCRData instead of
     * CommonData.
     */
    @FormUrlEncoded
    @POST("verify/v2")
    l_2<a_2<OCRData>> verifyIdCard(
            @Field("imageposi") String imageposi,
            @Field("imageside") String imageside,
            @Field("imagehold") String imagehold,
            @Field("video") String video,
            @Field("idcard") String idcard,
            @Field("name") String name);

    /**
     * This is the only form field, so the type value alone selects what the server returns.
     */
    @FormUrlEncoded
    @POST("certify/plate")
    l_2<a_2<CommonData>> certifyPlate(@Field("type") String type);
}
