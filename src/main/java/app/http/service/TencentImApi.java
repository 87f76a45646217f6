/*
 * Declares IM backend endpoints for a user signature, checking, editing and dissolving groups,
 * adding and removing members, muting, sending and withdrawing messages, searching users, adding
 * friends, and listing supported languages. Each Observable issues its request on subscription and
 * emits the BaseResponse envelope. Many calls pass union_id and group_id as form fields, while
 * editGroupInfo sends whatever keys the caller puts in its map.
 */
package app.http.service;

import com.callalio.app.http.api.index.UserIdData;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.im.AddGroupData;
import com.callalio.app.http.api.im.CheckGroupData;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.http.api.lang.LangData;
import com.tencent.qcloud.tim.uikit.modules.search.SearchInfoData;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TencentImApi {


    //获取UserSign
    @POST("tencent/get_usersig")
    Observable<BaseResponse<CommonData>> getUserSig();

    //拉取IM群信息
    @FormUrlEncoded
    @POST("tencent/check_group")
    Observable<BaseResponse<CheckGroupData>> checkGroup(@Field("group_id")String group_id);


    //解散群
    @FormUrlEncoded
    @POST("tencent/destroy_group")
    Observable<BaseResponse<CreateGroupData>> destroyGroup(@Field("union_id")String union_id, @Field("group_id")String group_id);

    //修改群信息
    @FormUrlEncoded
    @POST("tencent/edit_group_info")
    Observable<BaseResponse<CreateGroupData>> editGroupInfo(@FieldMap HashMap<String, String> params);

    //免打扰接口
    @FormUrlEncoded
    @POST("tencent/msg_disturb")
    Observable<BaseResponse<CreateGroupData>> setMsgDisturb(@Field("type")String type,
                                                              @Field("condition")String condition,
                                                              @Field("status")int status,
                                                              @Field("union_id")String union_id);


    //添加群成员
    @FormUrlEncoded
    @POST("tencent/add_group_member")
    Observable<BaseResponse<AddGroupData>> addGroupMember(@Field("union_id")String union_id,
                                                       @Field("group_id")String group_id,
                                                       @Field("users")String users,
                                                       @Field("is_link")int is_link);

    //发送消息
    @FormUrlEncoded
    @POST("tencent/send_message")
    Observable<BaseResponse<CreateGroupData>> sendMessage(@Field("type")String type,
                                                            @Field("union_id")String union_id,
                                                            @Field("group_id")String group_id,
                                                            @Field("reciver_user")String reciver_user);

    //获取后台支持所有语言类型
    @POST("tencent/get_support_lang")
    Observable<BaseResponse<ArrayList<LangData>>> getSupportLang();

    //搜索用户
    @FormUrlEncoded
    @POST("tencent/get_userinfo")
    Observable<BaseResponse<SearchInfoData>> getUserInfo(@Field("condition") String condition);

    //撤回消息
    @FormUrlEncoded
    @POST("tencent/draw_msg")
    Observable<BaseResponse> drawMessage(@Field("union_id") String union_id,
                                           @Field("group_id") String group_id,
                                           @Field("seq") String seq);

    //好友申请
    @FormUrlEncoded
    @POST("tencent/friend/add")
    Observable<BaseResponse<ArrayList<UserIdData>>> addFriend(@Field("from_account") String from_account,
                                         @Field("to_account") String to_account);
    //群成员离开
    @FormUrlEncoded
    @POST("tencent/del_group_member")
    Observable<BaseResponse> removeGroupMember(@Field("union_id")String unionid,
                                                 @Field("group_id")String groupid,
                                                 @Field("users")String user,
                                                 @Field("is_kick")int isKick);
}
