/*
 * Declares message and note endpoints: paged message and note lists, the unread count, marking all
 * or one message read, notice details, and joining a trade contest. Page and id values travel as
 * form fields, and each method returns an Observable of the BaseResponse envelope.
 */
package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.message.MsgDetailData;
import com.callalio.app.http.api.message.NoteData;
import com.callalio.app.http.api.message.ResData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApi {

    //消息列表
    @FormUrlEncoded
    @POST("msglist")
    Observable<BaseResponse<MsgData>> getMessages(@Field("page")int page);

    //Note列表
    @FormUrlEncoded
    @POST("note/index")
    Observable<BaseResponse<NoteData>> getNotes(@Field("page")int page);

    //未读消息数
    @POST("message/unread-count")
    Observable<BaseResponse<ResData>> getUnreadCount();

    //一键已读
    @POST("message/read-all")
    Observable<BaseResponse<MsgData>> markAllMessagesRead();

    //读取一条消息
    @FormUrlEncoded
    @POST("message/read-one")
    Observable<BaseResponse<MsgData>> markMessageRead(@Field("id")String id);

    //noteDetail消息
    @FormUrlEncoded
    @POST("noticedetails")
    Observable<BaseResponse<MsgDetailData>> getNoticeDetails(@Field("id")String id);

    /**
     * Has no parameters, so it is a plain POST with an empty body, unlike the form-encoded methods
     * above it.
     */
    @POST("trade_contest/join_contest")
    Observable<BaseResponse<CommonData>> joinContest();
}
