/*
 * Exposes the passkey endpoints as RxJava Single or Observable streams, and creates a fresh
 * Retrofit service for each call. Plain queries, delete and update go through the access-token
 * client. The register, pre-validate and authenticate calls build a JSON body by hand and go
 * through the tracking client instead. Session keys and credential JSON always come from the
 * caller; none are stored here. Callers must subscribe to the returned stream to get a result.
 */
package app.passkey;

import io.reactivex.Observable;
import io.reactivex.Single;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.network2.RetrofitClient;

import com.callalio.bz_account.data.api.PasskeyService;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyValidateData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PasskeyRepository {

    /**
     * The CheckResult suppression only silences lint about ignored Rx results; each method hands
     * back the service stream unchanged.
     */
    @SuppressLint("CheckResult")
    public Single<BaseResponse<PasskeyData>> startPasskey(String type) {
        return RetrofitClient.withAccessToken().createService(PasskeyService.class).start(type);
    }

    @SuppressLint("CheckResult")
    public Single<BaseResponse<PasskeyData>> getRegistrationJson() {
        return RetrofitClient.withAccessToken().createService(PasskeyService.class).fetchRegistrationJson();
    }

    @SuppressLint("CheckResult")
    public Observable<BaseResponse<PasskeyData>> listPasskeys() {
        return RetrofitClient.withAccessToken().createService(PasskeyService.class).list();
    }

    @SuppressLint("CheckResult")
    public Single<BaseResponse<PasskeyData>> registerPasskey(String sessionKey, String credentialJson, String alias) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("session_key", sessionKey);
        // credentialJson must be a JSON object string. Malformed text makes Gson throw a syntax
        // exception, and an array or a primitive makes getAsJsonObject throw.
        jsonObject.add("credential", JsonParser.parseString(credentialJson).getAsJsonObject());
        jsonObject.addProperty("name", alias);
        // The body is built as raw JSON bytes with an explicit content type, so it is sent exactly
        // as assembled and does not pass through a Retrofit converter.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        return RetrofitClient.withTracking().createService(PasskeyService.class).register(requestBody);
    }

    /**
     * delete and update return a BaseResponse with no payload type, so only the status fields are
     * usable.
     */
    @SuppressLint("CheckResult")
    public Single<BaseResponse> deletePasskey(String id) {
        return RetrofitClient.withAccessToken().createService(PasskeyService.class).delete(id);
    }

    @SuppressLint("CheckResult")
    public Single<BaseResponse> updatePasskey(String id, String alias) {
        return RetrofitClient.withAccessToken().createService(PasskeyService.class).update(id, alias);
    }

    /**
     * This one returns an Observable, while most other calls return a Single.
     */
    @SuppressLint("CheckResult")
    public Observable<BaseResponse<PasskeyValidateData>> listPreValidateData(int type) {
        return RetrofitClient.withAccessToken().createService(PasskeyService.class).preValidateMethod(type);
    }

    @SuppressLint("CheckResult")
    public Single<BaseResponse<PasskeyData>> preValidateWithCaptcha(String sessionKey, String credentialJson, String googleCode, String emailCode, String smsCode, int type) {
        JsonObject jsonObject = new JsonObject();
        // Only type is always sent; every other field is added only when it is non-empty. Example:
        // type 2 with only smsCode "123456" sends {"type":2,"captcha_code_phone":"123456"}.
        jsonObject.addProperty("type", type);
        if (!TextUtils.isEmpty(sessionKey)) {
            jsonObject.addProperty("session_key", sessionKey);
        }
        if (!TextUtils.isEmpty(credentialJson)) {
            // When credentialJson is non-empty, it is parsed under the same rule as in
            // registerPasskey.
            jsonObject.add("credential", JsonParser.parseString(credentialJson).getAsJsonObject());
        }
        if (!TextUtils.isEmpty(googleCode)) {
            jsonObject.addProperty("google_captcha", googleCode);
        }
        if (!TextUtils.isEmpty(emailCode)) {
            jsonObject.addProperty("captcha_code_email", emailCode);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            jsonObject.addProperty("captcha_code_phone", smsCode);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        return RetrofitClient.withTracking().createService(PasskeyService.class).preValidate(requestBody);
    }

    @SuppressLint("CheckResult")
    public Single<BaseResponse<PasskeyData>> authenticatePasskey(String sessionKey, String credentialJson) {
        JsonObject jsonObject = new JsonObject();
        // Unlike registration, this body carries no name field.
        jsonObject.addProperty("session_key", sessionKey);
        jsonObject.add("credential", JsonParser.parseString(credentialJson).getAsJsonObject());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        return RetrofitClient.withTracking().createService(PasskeyService.class).auth(requestBody);
    }

}
