/*
 * Wraps each friend and contact request as one RequstData call and returns the resulting
 * Observable as is. Each call pairs a path from IFriendsConstant with parallel key and value
 * arrays and a target type. Toggle pairs such as shield and unshield differ only in the flag
 * value, "1" to set and "0" to clear. Most calls go through getImResponseBody, while the fans,
 * friends and follow lists use getResponseBody with no parameters.
 */
package com.welvozo.app.im.model.net.im_friends;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.model.protocol.im_contact.PRContactList;
import com.welvozo.app.im.model.protocol.im_contact.PSContactList;

import io.reactivex.Observable;

import java.util.List;

public class ImChatFriendsImpl implements ImNetContract.ImChatFriends {
    //单聊屏蔽
    @Override
    public Observable<Boolean> doSingleShiled(String uid) {
        // Key and value arrays line up by position, so id carries uid and is_shield carries the
        // flag. Each shield call sends only is_shield and leaves the do-not-disturb flag out.
        return RequstData.getImResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, new String[]{"id", "is_shield"},
                new String[]{uid, "1"}, boolean.class);
    }

    //单聊取消屏蔽
    @Override
    public Observable<Boolean> doSingleUnShiled(String uid) {
        return RequstData.getImResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, new String[]{"id", "is_shield"},
                new String[]{uid, "0"}, boolean.class);
    }

    //单聊免打扰
    @Override
    public Observable<Boolean> doSingleDisturb(String uid) {
        // Uses the same path as shielding, but this pair of calls sends is_not_disturb instead of
        // is_shield.
        return RequstData.getImResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, new String[]{"id", "is_not_disturb"},
                new String[]{uid, "1"}, boolean.class);
    }

    //单聊取消免打扰
    @Override
    public Observable<Boolean> doSingleUnDisturb(String uid) {
        return RequstData.getImResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, new String[]{"id", "is_not_disturb"},
                new String[]{uid, "0"}, boolean.class);
    }

    //    2.获取所有的联系人
    @Override
    public Observable<List<Friends>> getAllFriends() {
        // relation is fixed at "0". The list body is decoded through a TypeToken because a generic
        // List cannot be named with a class literal.
        return RequstData.getImResponseBody(IFriendsConstant.F_ALL, new String[]{"relation"}, new String[]{"0"}, new TypeToken<List<Friends>>() {
        });
    }

//    3.获取粉丝列表
    @Override
    public Observable<List<Friends>> getChatFans() {
        // Unlike most calls here, this one uses getResponseBody with no parameters, as do the
        // friends and follow lists below.
        return RequstData.getResponseBody(IFriendsConstant.F_FANS_FRIENDS, new TypeToken<List<Friends>>() {
        });
    }

//    4.获取朋友列表
    @Override
    public Observable<List<Friends>> getChatFriends() {
        return RequstData.getResponseBody(IFriendsConstant.F_FRIENDS, new TypeToken<List<Friends>>() {
        });
    }
//    5.获取自己关注列表
    @Override
    public Observable<List<Friends>> getChatFllowers() {
        return RequstData.getResponseBody(IFriendsConstant.F_FLLOW_FRIENDS, new TypeToken<List<Friends>>() {
        });
    }

//    6.单独获取个人的信息
    @Override
    public Observable<Friends> getUserInfo(String uid) {
        return RequstData.getImResponseBody(IFriendsConstant.F_USER_INFO, new String[]{"uid"}, new String[]{uid}, Friends.class);
    }

    //   10. 关注某人，
    @Override
    public Observable<Boolean> focusSomeOne(String uid) {
        // type "1" follows the user, and unFocusSomeOne sends the same request with type "0".
        return RequstData.getImResponseBody(IFriendsConstant.F_FOCUS_SOMEONE, new String[]{"id","type"}, new String[]{uid,"1"}, boolean.class);
    }

    //    11. 取消关注 , type= 0
    @Override
    public Observable<Boolean> unFocusSomeOne(String uid) {
        return RequstData.getImResponseBody(IFriendsConstant.F_FOCUS_SOMEONE, new String[]{"id","type"}, new String[]{uid,"0"}, boolean.class);
    }
//    12. 根据搜索项，获得用户列表
    @Override
    public Observable<List<Friends>> search(String searchItem) {
        // The search text goes out as given under search_item, and the matches are decoded as a
        // list.
        return RequstData.getImResponseBody(IFriendsConstant.F_SEARCH, new String[]{"search_item"}, new String[]{searchItem}, new TypeToken<List<Friends>>() {
        });
    }
//    13. 为用户设置昵称
    @Override
    public Observable<Boolean> reMarkUserName(String muid, String name) {
        // muid goes under id and the new name under remark.
        return RequstData.getImResponseBody(IFriendsConstant.F_REMARKET_NAME, new String[]{"id", "remark"}, new String[]{muid, name}, boolean.class);
    }
    //14.上传本地通讯录
    @Override
    public Observable<PRContactList> synLocalContact(PSContactList list) {
        // list must be non-null because list.contacts is read directly. The contacts are
        // serialized to one JSON string with a fresh Gson and sent as the single list parameter.
        return RequstData.getImResponseBody(IFriendsConstant.F_UPLOAD_LOCAL_CONTACT, new String[]{"list"}, new String[]{new Gson().toJson(list.contacts)}, new TypeToken<PRContactList>() {});
    }

    //    15，好友的通过或者删除好友
    @Override
    public Observable<Boolean> dealFriendsFocus(String uid, String type) {
        // type is forwarded unchanged, so the caller picks the value that approves or deletes.
        return RequstData.getImResponseBody(IFriendsConstant.DEAL_FRIENDS_FOCUS, new String[]{"id","type"}, new String[]{uid,type}, new TypeToken<Boolean>() {
        });
    }



}
