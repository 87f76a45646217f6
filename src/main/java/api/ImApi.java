/*
 * Declares the im endpoints for friend removal, group and conversation creation, member updates,
 * member lists and user search, plus a user-signature fetch. Each method returns an Observable
 * that sends its post when subscribed. Several group-creation variants share CreateGroupData as
 * their reply. createGroupByParams takes its fields from a map instead of fixed parameters.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.im.AddGroupData;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.http.api.index.UserIdData;
import com.tencent.qcloud.tim.uikit.modules.search.SearchInfoData;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ImApi {
    @FormUrlEncoded
    @POST("im/remove_friend")
    Observable<BaseResponse<CommonData>> removeFriend(@Field("union_id") String unionId, @Field("friend_id") String friendId);

    @FormUrlEncoded
    @POST("im/create_group")
    Observable<BaseResponse<CreateGroupData>> createGroup(@Field("code") String code, @Field("union_id") String unionId, @Field("friend_id") String friendId, @Field("group_id") String groupId);

    /**
     * param4 is an int, so it is posted as decimal text; for example, 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("im/update_group_member")
    Observable<BaseResponse<AddGroupData>> updateGroupMember(@Field("union_id") String unionId, @Field("group_id") String groupId, @Field("member_id") String memberId, @Field("param4") int param4);

    @FormUrlEncoded
    @POST("im/create_conversation")
    Observable<BaseResponse<CreateGroupData>> createConversation(@Field("param1") String param1, @Field("friend_id") String friendId, @Field("chat_type") int chatType, @Field("union_id") String unionId);

    @FormUrlEncoded
    @POST("im/create_group_by_name")
    Observable<BaseResponse<CreateGroupData>> createGroupByName(@Field("union_id") String unionId, @Field("group_name") String groupName);

    /**
     * state is posted as decimal text. The three ids are Strings, and any that is null is dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST("im/update_member_state")
    Observable<BaseResponse> updateMemberState(@Field("union_id") String unionId, @Field("friend_id") String friendId, @Field("target_id") String targetId, @Field("state") int state);

    @FormUrlEncoded
    @POST("im/search_users")
    Observable<BaseResponse<SearchInfoData>> searchUsers(@Field("search_key") String searchKey);

    /**
     * seq is sent as a String, so a null seq drops the field from the form instead of posting an
     * empty value.
     */
    @FormUrlEncoded
    @POST("im/get_group_members")
    Observable<BaseResponse<ArrayList<UserIdData>>> getGroupMembers(@Field("union_id") String unionId, @Field("group_id") String groupID, @Field("seq") String seq);

    /**
     * Each map entry becomes one form field named by its key. Retrofit throws
     * IllegalArgumentException if the map, a key or a value is null. Each value is turned into
     * text with the string converter, which by default is toString().
     */
    @FormUrlEncoded
    @POST("im/create_group_by_params")
    Observable<BaseResponse<CreateGroupData>> createGroupByParams(@FieldMap HashMap<String, ?> map);

    @POST("tencent/get_usersig")
    Observable<BaseResponse<CommonData>> getUserSig();
}
