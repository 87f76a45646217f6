/*
 * Declares the Retrofit HTTP endpoints for passkey registration, passkey login, listing, renaming
 * and deleting passkeys, and the checks and code sending that come before them. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface. Each call returns an RxJava Single or Observable around a BaseResponse, and no
 * request is sent until something subscribes. Two flows take a RequestBody built by the caller:
 * the data from fetchRegistrationJson goes on to register, and the data from start goes on to
 * auth.
 */
package com.callalio.bz_account.data.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.callalio.app.http.api.CommonData;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyValidateData;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PasskeyService {

    /**
     * A GET with no parameters, so each call asks the server for new registration data.
     */
    @GET("account/passkey/v1/register/start")
    Single<BaseResponse<PasskeyData>> fetchRegistrationJson();

    /**
     * The raw RequestBody is sent as given, so the caller chooses its content type and encoding.
     */
    @POST("account/passkey/v1/register/finish")
    Single<BaseResponse<PasskeyData>> register(@Body RequestBody requestBody);

    @POST("account/passkey/v1/login/finish")
    Single<BaseResponse<PasskeyData>> auth(@Body RequestBody requestBody);

    /**
     * Because the method is form-encoded, the account is sent as a URL-encoded "account" field and
     * not as JSON.
     */
    @FormUrlEncoded
    @POST("account/passkey/v1/start")
    Single<BaseResponse<PasskeyData>> start(@Field("account")String account);

    @POST("account/passkey/v1/pre_validate")
    Single<BaseResponse<PasskeyData>> preValidate(@Body RequestBody requestBody);

    /**
     * Retrofit turns the int operation into its decimal string for the form field. This is the
     * only call here that returns PasskeyValidateData.
     */
    @FormUrlEncoded
    @POST("account/member/v1/pre_validate_method")
    Observable<BaseResponse<PasskeyValidateData>> preValidateMethod(@Field("operation") int operation);

    /**
     * Declared with a raw BaseResponse because the caller reads only the status and no payload.
     */
    @FormUrlEncoded
    @POST("account/passkey/v1/delete")
    Single<BaseResponse> delete(@Field("id")String passkeyId);

    /**
     * Sends both the id and the new_name field, so a single request renames one passkey.
     */
    @FormUrlEncoded
    @POST("account/passkey/v1/change_name")
    Single<BaseResponse> update(@Field("id")String passkeyId, @Field("new_name")String name);

    @GET("account/passkey/v1/list")
    Observable<BaseResponse<PasskeyData>> list();

    @FormUrlEncoded
    @POST("account/passkey/v1/delete")
    Observable<BaseResponse<PasskeyData>> delete();

    @FormUrlEncoded
    @POST("account/passkey/v1/pre/sms_email")
    Observable<BaseResponse<PasskeyData>> requestVerificationCode();

    @FormUrlEncoded
    @POST("account/passkey/v1/change_name")
    Observable<BaseResponse<PasskeyData>> changeName();

    /**
     * Uses the same path as requestVerificationCode but sends the account and type fields, and
     * reads the reply as CommonData.
     */
    @FormUrlEncoded
    @POST("account/passkey/v1/pre/sms_email")
    Observable<BaseResponse<CommonData>> sendValidateCode(@Field("account")String account, @Field("type")String type);

}
