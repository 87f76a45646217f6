package com.callalio.bz_account.data.api;

import am.l_2;
import am.s_2;

import com.callalio.app.http.api.CommonData;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyValidateData;

import me.goldze.mvvmhabit.http.a_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for passkey registration, sign-in and management. Paths are relative to the
 * client's base URL, so they carry no leading slash.
 */
public interface PasskeyService {

    @GET("account/passkey/v1/register/start")
    s_2<a_2<PasskeyData>> fetchRegistrationJson();

    /**
     * The credential response goes as a raw RequestBody, so its JSON reaches the server unchanged.
     */
    @POST("account/passkey/v1/register/finish")
    s_2<a_2<PasskeyData>> register(@Body RequestBody requestBody);

    @POST("account/passkey/v1/login/finish")
    s_2<a_2<PasskeyData>> auth(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("account/passkey/v1/start")
    s_2<a_2<PasskeyData>> start(@Field("account")String account);

    @POST("account/passkey/v1/pre_validate")
    s_2<a_2<PasskeyData>> preValidate(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("account/member/v1/pre_validate_method")
    l_2<a_2<PasskeyValidateData>> preValidateMethod(@Field("operation") int operation);

    @FormUrlEncoded
    @POST("account/passkey/v1/delete")
    s_2<a_2> delete(@Field("id")String passkeyId);

    @FormUrlEncoded
    @POST("account/passkey/v1/change_name")
    s_2<a_2> update(@Field("id")String passkeyId, @Field("new_name")String name);

    @GET("account/passkey/v1/list")
    l_2<a_2<PasskeyData>> list();

    @FormUrlEncoded
    @POST("account/passkey/v1/delete")
    l_2<a_2<PasskeyData>> delete();

    @FormUrlEncoded
    @POST("account/passkey/v1/pre/sms_email")
    l_2<a_2<PasskeyData>> requestVerificationCode();

    @FormUrlEncoded
    @POST("account/passkey/v1/change_name")
    l_2<a_2<PasskeyData>> changeName();

    /**
     * type is passed through as a plain string and not checked here.
     */
    @FormUrlEncoded
    @POST("account/passkey/v1/pre/sms_email")
    l_2<a_2<CommonData>> sendValidateCode(@Field("account")String account, @Field("type")String type);

}
