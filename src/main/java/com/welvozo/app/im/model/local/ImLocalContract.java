/*
 * Groups the contracts for reading and writing the IM app's local data, one nested interface per
 * topic: phone contacts, search entries, friend requests, groups, friends, group members, settings
 * and pictures. Every method returns an RxJava Observable, so results arrive when a caller
 * subscribes. Most writes emit a Boolean, while a few updates emit the updated object instead.
 * Outside IContact, ISearchEntity and three IPic methods, each method takes an account string
 * alongside its other arguments.
 */
package com.welvozo.app.im.model.local;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.model.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;

/*
 * 本地的数据库 访问的协议类
 */
public interface ImLocalContract {
    /**
     * Contact storage takes no account argument, and a single lookup is keyed by phone number.
     */
    interface IContact{
        Observable<Boolean> saveContact(LocalContact localContact);
        Observable<Boolean> saveContacts(List<LocalContact> localContacts);
        Observable<LocalContact> getContact(String phone);
        Observable<List<LocalContact>> getAllContacts();
        Observable<List<LocalContact>> getRegisterContact();
    }
    /**
     * Both methods take rowOwner, the same name as the SearchEntity field, so saving and searching
     * go through the same owner key.
     */
    interface ISearchEntity{
        Observable<Boolean> saveSearchEntity(List<SearchEntity> searchEntities, String rowOwner);
        Observable<List<SearchEntity>> searchEntity(String entity, String rowOwner);
    }
    //有关组和朋友的
    interface IAddNewFrineds{
        Observable<List<AddNewFriends>> getAllNewFriends(String account);//获得所有的新的邀请
        Observable<List<AddNewFriends>> getNewRequestFriends(String account);//获得未通过的新的邀请
        Observable<Boolean> delNewFriend(AddNewFriends addNewFriend, String  account);
        Observable<List<AddNewFriends>> getNewFriends(String addNewFriend, String  account);
        Observable<Boolean>  updateNewFriendList(List<AddNewFriends> addNewFriend, String  account);
        /**
         * Unlike updateNewFriendList, which emits a Boolean, this emits an AddNewFriends object.
         */
        Observable<AddNewFriends>  updateNewFriend(AddNewFriends addNewFriend, String  account);
    }
    interface IGroup{
        Observable<List<ImGroup>> getAllGroup(String account);
        Observable<ImGroup> getGroupById(String gid ,String account);
        Observable<List<ImGroup>> getGroups(String group ,String account);
        Observable<List<ImGroup>> searchImGroup(String group ,String account);
        /**
         * This is the only method here whose result is wrapped in the HTTP Result bean; the other
         * group lookups emit plain lists or objects.
         */
        Observable<Result<List<ImGroup>>> searchGroupOnLine(String group ,String account);
        Observable<Boolean> saveGroup(ImGroup imGroup, String  account);
        Observable<Boolean> saveOnlineGroups(List<ImGroup> imGroups, String  account);
        Observable<Boolean> delGroup(String id, String  account);
    }
    interface IFrineds{
        Observable<List<Friends>> getAllFriends(String account);//获得所有的好友
        Observable<List<Friends>> getAllFocus(String account);//获得所有的关注
        Observable<List<Friends>> getAllFans(String account);//获得所有的粉丝
        Observable<List<Friends>> searchFriends(String nick,String account);//搜索朋友
        Observable<List<Friends>> searchFocus(String focus,String account);//搜索关注
        Observable<List<Friends>> searchFans(String fans,String account);//搜索粉丝
        Observable<List<Friends>> searchUser(String user,String account);//搜索用户
        Observable<List<Friends>> getFriends(String sw,String account);
        Observable<Boolean> saveOnlineFriends(List<Friends> onlineFriends,String account);//保存网络的新的数据
        Observable<Boolean> saveFriend(Friends onlineFriend,String account);//保存网络的操作的最新的数据
        /**
         * Takes the acting account first, the int focus value second and the other user's account
         * last.
         */
        Observable<Boolean> doFocusChange(String account,int isfocus,String accountFriend);//关注与取消关注
        Observable<Friends> getLUserInfo(String account, String userAccount);
        Observable<Friends> updateUserInfo(Friends userInfo, String account);

    }
    interface IGroupMember{
        Observable<List<GroupMember>> getTopGroupMembers(String gid ,String account);//获取群聊用户头像的用户
        Observable<List<GroupMember>> getAllGroupMember(String gid ,String account);//获取群聊用户
        Observable<Boolean> saveGroupMember(GroupMember grMember, String gid ,String account);//添加群成员
        Observable<Boolean> saveGroupMembers(List<GroupMember> grMember, String gid ,String account);//添加群成员
        Observable<Boolean> delMemberByIds(String uid, String gid ,String account);// 通过IDS 删除群成员成员
        Observable<Boolean> delAllMembers(String gid, String account);//删除群全部成员 根据gid
        Observable<GroupMember> getGroupMember(String uid, String gid ,String account); // 通过用户id获取群的成员
        Observable<List<GroupMember>> searchGroupmember(String imGroupIds,String gid, String account);//模糊搜索群组成员
        /**
         * Emits a Friends object, not a GroupMember, and takes only the account.
         */
        Observable<Friends> getUserWalletAddress(String account);//获取用户钱包地址
    }
    //用户设置相关
    interface ISetting{
        Observable<List<BlackUser>> getBlackUser(String account);//获得所有的黑名单
        /**
         * The argument order is account then search term, the reverse of searchFriends and the
         * other search methods, so calls must not swap them.
         */
        Observable<List<BlackUser>> searchBlackUser(String account,String search);//搜索黑名单
        Observable<Boolean> saveBlackUser(List<BlackUser> blackUsers, String account);

        Observable<ImSetting> getImSeeting(String account);//获取im的设置
        Observable<Boolean> updateImSeeting(ImSetting imSeeting,String account);//更新im的设置
    }
    interface IPic{
        Observable<List<ImPic>> getPics(String account,String pid);//获取所有的pic
        /**
         * savePic and savePicBackPack take no account; savePic emits a Boolean, while
         * savePicBackPack emits the ImPic.
         */
        Observable<Boolean> savePic(ImPic pic);//保存一个pic
        Observable<ImPic> savePicBackPack(ImPic pic);//保存一个pic并返回
        /**
         * Deletes by pid and a type string, with no account argument.
         */
        Observable<Boolean> delPics(String pid,String type);//根据相应的pid删除
    }
}
