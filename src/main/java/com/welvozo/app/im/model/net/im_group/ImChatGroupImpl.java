/*
 * Implements the group chat network calls. Each method maps its arguments onto a path from
 * IGroupConstant plus parallel key and value arrays, or a caller-built map, and returns the
 * RequstData Observable. The path group/groupUpdate serves several settings: invite permission
 * through auth, the avatar, the name and a free-form map. The path group/groupSet serves the
 * shield, do-not-disturb and nickname calls. Article calls pass raw maps to
 * getArticleResponseBody, and only getGroupIMemberbyId reshapes a result before returning it.
 */
package com.welvozo.app.im.model.net.im_group;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.model.entity.BaseImGroup;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class ImChatGroupImpl implements ImNetContract.ImChatGroup {
    /**
     * Log tag, used only by addGroupMembers.
     */
    private static final String TAG = "ImChatGroupImpl";

    @Override
    public Observable<ImGroup> groupQrInfo(String id) {
        return RequstData.getImResponseBody(IGroupConstant.G_INVITATE_QR, new String[]{"id"}, new String[]{id}, ImGroup.class);
    }

    /**
     * 审核
     *
     * @param inviteId
     * @param isAllow
     * @return
     */
    @Override
    public Observable<ImGroup> groupAudit(String inviteId, int isAllow) {
        // isAllow becomes text by string concatenation, so 1 is sent as "1". This call goes
        // through getResponseBody rather than getImResponseBody.
        return RequstData.getResponseBody(IGroupConstant.G_INVITATE_CONFIRM_AUDIT, new String[]{"invite_id", "is_allow"}, new String[]{inviteId, isAllow + ""}, ImGroup.class);
    }

    /**
     * 获取信息
     *
     * @param inviteId
     * @return
     */
    @Override
    public Observable<GroupInvitateInfo> invitateInfo(String inviteId) {
        return RequstData.getImResponseBody(IGroupConstant.G_INVITATE_CONFIRM_DETIAL, new String[]{"invite_id"}, new String[]{inviteId}, GroupInvitateInfo.class);
    }

    /**
     * 群邀请权限设为仅群主
     *
     * @param id
     * @return
     */
    @Override
    public Observable<Boolean> groupInvitateOwner(String id) {
        // auth "0" limits invites to the owner. groupMemberInvitate sends "1" and
        // groupfreeInvitate sends "2" to the same path with the same keys, so the three calls
        // differ only in that value.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_UPDATE, new String[]{"id", "auth"}, new String[]{id, String.valueOf(0)}, Boolean.class);
    }

    @Override
    public Observable<Boolean> groupMemberInvitate(String id) {
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_UPDATE, new String[]{"id", "auth"}, new String[]{id, String.valueOf(1)}, Boolean.class);
    }

    /**
     * 获取全部群聊
     *
     * @param page
     * @return
     */
    @Override
    public Observable<BaseImGroup> getAllGroupOnLine(int page) {
        // page is converted with String.valueOf, so page 2 goes out as "2". The body is decoded as
        // one BaseImGroup rather than a list.
        return RequstData.getImResponseBody(IGroupConstant.G_GET_ALLGROUP, new String[]{"page"}, new String[]{String.valueOf(page)}, new TypeToken<BaseImGroup>() {
        });
    }

    /**
     * 获取单独成员的信息
     *
     * @return
     */
    @Override
    public Observable<GroupMember> updateMemberGroup(String uid, String mid) {
        // The first parameter, uid, is sent under the key id, and mid under the key uid, so
        // callers must pass them in that order.
        return RequstData.getImResponseBody(IGroupConstant.G_MEMBER_SINGLE, new String[]{"id", "uid"}, new String[]{uid, mid}, GroupMember.class);
    }

    /**
     * 更新群主
     *
     * @param gid
     * @param uid
     * @return
     */
    @Override
    public Observable<Boolean> updateMaster4Group(String gid, String uid) {
        // Sends the group id and the new owner's id under keys of the same names.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_OWNER, new String[]{"gid", "uid"}, new String[]{gid, uid}, Boolean.class);
    }

    /**
     * 成员自由邀请
     *
     * @param id
     * @return
     */
    @Override
    public Observable<Boolean> groupfreeInvitate(String id) {
        // auth "2" is the free-invite setting of the trio described at groupInvitateOwner.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_UPDATE, new String[]{"id", "auth"}, new String[]{id, String.valueOf(2)}, Boolean.class);
    }


    @Override
    public Observable<GroupMember> getGroupIMemberbyId(String gid, String uid) {
        // Reuses the member-list path, adds uid as id_str, and decodes the body as a list before
        // picking one member.
        return RequstData.getImResponseBody(IGroupConstant.G_GET_GROUP_ALL_MEMBERS, new String[]{"id", "id_str"}, new String[]{gid, uid}, new TypeToken<List<GroupMember>>() {
        }).flatMap(new Function<List<GroupMember>, ObservableSource<GroupMember>>() {
            @Override
            public ObservableSource<GroupMember> apply(List<GroupMember> groupMembers) throws Exception {
                // A null or empty list yields a new blank GroupMember, never an empty stream or a
                // null, which RxJava 2 refuses to emit. With three members, the first is emitted
                // and the other two are dropped.
                if (groupMembers != null && groupMembers.size() > 0) {
                    return Observable.just(groupMembers.get(0));
                } else {
                    return Observable.just(new GroupMember());
                }
            }
        });

    }

    /**
     * 群ids
     *
     * @param id
     * @return
     */
    @Override
    public Observable<List<String>> getGroupIds(String id) {
        // The body is a list of id strings, decoded through a TypeToken.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_IDS, new String[]{"id"}, new String[]{id}, new TypeToken<List<String>>() {
        });
    }

    /**
     * 更新改变头像
     *
     * @param gid
     * @param ico
     * @return
     */
    @Override
    public Observable<Boolean> updateIco(String gid, String ico) {
        // The new avatar goes to the shared update path under the avatar key.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_UPDATE, new String[]{"id", "avatar"}, new String[]{gid, ico}, Boolean.class);
    }

    @Override
    public Observable<ImGroup> createGroup(String name, String auth, String id_str, String ico) {
        // ico is sent under the avatar key, through getResponseBody.
        return RequstData.getResponseBody(IGroupConstant.G_CREATE_GROUP, new String[]{"name"
                , "auth", "avatar"}, new String[]{name, auth, ico}, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> getSingleGroupInfo(String id) {
        // The only difference from getDetialGroupInfo is is_get_member, "0" here and "1" there.
        return RequstData.getImResponseBody(IGroupConstant.G_GET_SINGLE_GROUP_INFO, new String[]{"id", "is_get_member"}, new String[]{id, String.valueOf(0)}, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> getDetialGroupInfo(String id) {
        return RequstData.getImResponseBody(IGroupConstant.G_GET_SINGLE_GROUP_INFO, new String[]{"id", "is_get_member"}, new String[]{id, String.valueOf(1)}, ImGroup.class);
    }

    @Override
    public Observable<List<ImGroup>> getJionedGroup(String isCreat) {
        // isCreat is forwarded as is_icreate. The overload below sends the same path with no
        // parameters.
        return RequstData.getImResponseBody(IGroupConstant.G_GET_GROUP_JOIN_GROP, new String[]{"is_icreate"}, new String[]{isCreat}, new TypeToken<List<ImGroup>>() {
        });
    }

    @Override
    public Observable<List<ImGroup>> getJionedGroup() {
        return RequstData.getImResponseBody(IGroupConstant.G_GET_GROUP_JOIN_GROP, new TypeToken<List<ImGroup>>() {
        });
    }

    @Override
    public Observable<List<GroupMember>> getAllGroupMembers(String id) {
        // Uses the same path as getGroupIMemberbyId but sends only id, and returns the whole
        // decoded list.
        return RequstData.getImResponseBody(IGroupConstant.G_GET_GROUP_ALL_MEMBERS, new String[]{"id"}, new String[]{id}, new TypeToken<List<GroupMember>>() {
        });
    }


    /**
     * 获取群聊头像
     *
     * @param id 群id
     * @return
     */
    @Override
    public Observable<String> getGroupAvatar(String id) {
        // The body is decoded as a String.
        return RequstData.getResponseBody(IGroupConstant.G_GET_GROUP_AVATAR, new String[]{"id"}, new String[]{id}, String.class);
    }

    @Override
    public Observable<ImGroup> delGroupMembers(String id, String id_str) {
        // id_str is forwarded as given. leaveGroup sends an identical request with the same path
        // and keys.
        return RequstData.getResponseBody(IGroupConstant.G_REMOVE_GROUP_MEMBER, new String[]{"id", "id_str"}, new String[]{id, id_str}, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> addGroupMembers(String id_, String id_str) {
        // Logs both ids under TAG before the request is built.
        LogUtil.i(TAG, id_str + "=========" + id_);
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_ADD_MEMBER, new String[]{"id", "id_str"}, new String[]{id_, id_str}, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> leaveGroup(String id, String id_str) {
        return RequstData.getResponseBody(IGroupConstant.G_REMOVE_GROUP_MEMBER, new String[]{"id", "id_str"}, new String[]{id, id_str}, ImGroup.class);
    }

    /**
     * 群聊主一键解散
     *
     * @param id
     * @return
     */
    @Override
    public Observable<Boolean> destoryGroup(String id) {
        // The group id is the only parameter, and the body is decoded as a boolean.
        return RequstData.getResponseBody(IGroupConstant.G_LEAVE_GROUP, new String[]{"id"}, new String[]{id}, boolean.class);
    }

    @Override
    public Observable<Boolean> doShiled(String gid) {
        // "1" sets is_shield and doUnShiled sends "0" on the same path. Only that flag goes out in
        // each request.
        return RequstData.getImResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, new String[]{"id", "is_shield"}, new String[]{gid, "1"}, boolean.class);
    }

    @Override
    public Observable<Boolean> updateNickName4Group(String gid, String nickName) {
        // This is the same endpoint as the shield and disturb calls, and a nickname change
        // sends only the nickname.
        return RequstData.getImResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, new String[]{"id", "nickname"}, new String[]{gid, nickName}, boolean.class);
    }

    @Override
    public Observable<Boolean> doUnShiled(String gid) {
        return RequstData.getImResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, new String[]{"id", "is_shield"}, new String[]{gid, "0"}, boolean.class);
    }

    @Override
    public Observable<Boolean> doDisturb(String gid) {
        // Do-not-disturb uses is_not_disturb with the same rule: "1" to set, "0" to clear.
        return RequstData.getImResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, new String[]{"id", "is_not_disturb"}, new String[]{gid, "1"}, boolean.class);
    }

    @Override
    public Observable<Boolean> doUnDisturb(String gid) {
        return RequstData.getImResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, new String[]{"id", "is_not_disturb"}, new String[]{gid, "0"}, boolean.class);
    }

    @Override
    public Observable<Boolean> updateGroupName(String id, String name) {
        // The new name goes to the shared update path under the name key.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_UPDATE, new String[]{"id", "name",}, new String[]{id, name}, boolean.class);
    }

    @Override
    public Observable<Boolean> delGroupArticle(Map params) {
        // params goes out unchanged, so the caller supplies every key the article request needs.
        return RequstData.getArticleResponseBody(IGroupConstant.G_DEL_ARTICLE, params, boolean.class);
    }

    @Override
    public Observable<ResultList<GroupArticleBean>> getGroupArticles(Map params) {
        // The paged body is decoded as a ResultList of GroupArticleBean through a TypeToken, since
        // the generic type needs one.
        return RequstData.getArticleResponseBody(IGroupConstant.G_GET_ARTICLES, params, new TypeToken<ResultList<GroupArticleBean>>(){});
    }

    @Override
    public Observable<ResultList<GroupArticleBean>> getMyGroupArticles(Map params) {
        // Same request and result shape as getGroupArticles, on the my-articles path.
        return RequstData.getArticleResponseBody(IGroupConstant.G_GET_MY_ARTICLES, params, new TypeToken<ResultList<GroupArticleBean>>(){});
    }

    @Override
    public Observable<Boolean> doTopGroupArticle(Map params) {
        return RequstData.getArticleResponseBody(IGroupConstant.G_DO_TOP_ARTICLE, params, boolean.class);
    }

    @Override
    public Observable<Boolean> updateGroupSet(Map params) {
        // Sends the caller's map to the shared update path, so the caller can combine keys that
        // the single-setting calls send one at a time.
        return RequstData.getImResponseBody(IGroupConstant.G_GROUP_UPDATE, params, boolean.class);
    }
}
