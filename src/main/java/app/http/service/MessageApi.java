package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.message.MsgDetailData;
import com.callalio.app.http.api.message.NoteData;
import com.callalio.app.http.api.message.ResData;

import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface for messages, notes and the contest join.
 */
public interface MessageApi {

    //消息列表
    @FormUrlEncoded
    @POST("msglist")
    l_2<a_2<MsgData>> getMessages(@Field("page")int page);

    //Note列表
    @FormUrlEncoded
    @POST("note/index")
    l_2<a_2<NoteData>> getNotes(@Field("page")int page);

    //未读消息数
    @POST("message/unread-count")
    l_2<a_2<ResData>> getUnreadCount();

    //一键已读
    @POST("message/read-all")
    l_2<a_2> markAllMessagesRead();

    //读取一条消息
    @FormUrlEncoded
    @POST("message/read-one")
    l_2<a_2> markMessageRead(@Field("id")String id);

    //noteDetail消息
    @FormUrlEncoded
    @POST("noticedetails")
    l_2<a_2<MsgDetailData>> getNoticeDetails(@Field("id")String id);

    /**
     * This is a POST with no body, returning the CommonData result.
     */
    @POST("trade_contest/join_contest")
    l_2<a_2<CommonData>> joinContest();
}
