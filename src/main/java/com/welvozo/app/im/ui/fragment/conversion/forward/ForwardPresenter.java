/*
 * Loads the conversations a message can be forwarded to, builds a stored search index for them,
 * resolves each row's display name and avatar, and hands send requests to ImDataRepository. The
 * lists passed to the constructor are shared: getChatData and searchEntity clear and refill them
 * in place, then call showData so the view redraws from those same lists. After loading,
 * getChatData chains saveSearch, getIdsData, getFriends and saveSearData, which look up groups
 * first, then friends, and store one combined SearchEntity list. After unsubscribe the view
 * reference is null, and searchEntity and succeed check for that before calling showData.
 */
package com.welvozo.app.im.ui.fragment.conversion.forward;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ForwardPresenter implements ForwardContract.Presenter {
    private static final String TAG = "ForwardPresenter";
    private ForwardContract.View mView;
    private ImDataRepository mRepository;
    /**
     * Owned by the caller; succeed replaces its contents but never the reference.
     */
    private List<XsyImConversation> mData;
    /**
     * Owned by the caller; searchEntity clears and refills it in place.
     */
    private List<SearchEntity> mSearchEntities;
    /**
     * Holds only the getChatData subscription; the repository callbacks created by the other
     * methods are not added here.
     */
    private CompositeDisposable mDisposable;

    public ForwardPresenter(ForwardContract.View view, List<XsyImConversation> data, List<SearchEntity> searchEntities) {
        mView = view;
        // The view gets its presenter here, so constructing the presenter is what wires the pair
        // together.
        mView.setPresenter(this);
        mData = data;
        mSearchEntities = searchEntities;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void searchEntity(String content) {
        mRepository.searchEntity(content, new NextSubscriber<List<SearchEntity>>() {
            @Override
            public void dealData(List<SearchEntity> searchEntity) {
                // Results replace rather than append: a new query clears the previous hits before
                // the new ones are added.
                mSearchEntities.clear();
                LogUtil.i(TAG, searchEntity.toString());
                mSearchEntities.addAll(searchEntity);
                // The view is null once unsubscribe has run, so late results still update the list
                // but no redraw is requested.
                if (mView != null) {
                    mView.showData();
                }
            }
        });
    }


    @Override
    public void getChatData() {
        // Emits the sorted list once and never completes; Observable.create routes any exception
        // thrown while loading or indexing to failure, which only logs.
        mDisposable.add(Observable.create(new ObservableOnSubscribe<List<XsyImConversation>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyImConversation>> e) throws Exception {
                List<XsyImConversation> xsyImConversations = loadConversations();
                e.onNext(xsyImConversations);

                // Runs after the list has been emitted, so building the search index does not hold
                // back the emission.
                saveSearch(xsyImConversations);

            }
        }).compose(RxSchedulers.io_main())
                .subscribe(this::succeed, this::failure));
    }

    private List<XsyImConversation> loadConversations() {
        Map<String, XsyImConversation> conversationMap = XsyIMClient.getInstance().chatManager().getAllConversations();
        List<XsyImConversation> conversations = new ArrayList<>();
        for (XsyImConversation conversation : conversationMap.values()) {
            // Keeps only conversations with a nonzero message count whose id is not the literal
            // robot.
            if (conversation.getAllMsgCount() != 0 && !"robot".equals(conversation.singleConversationId())) {
                conversations.add(conversation);
            }
        }
        sortConByLastTime(conversations);
        return conversations;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConByLastTime(List<XsyImConversation> conversationList) {
        Collections.sort(conversationList, new Comparator<XsyImConversation>() {
            @Override
            public int compare(XsyImConversation con1, XsyImConversation con2) {
                // Orders newest first: with con1 at time 100 and con2 at 200, con2 is greater, so
                // 1 is returned and con1 sorts after con2. Equal times return 0, and
                // Collections.sort is stable, so such pairs keep their order from the map's
                // values.
                XsyMessage con2LastMessage = con2.getLastMessage();
                XsyMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }


    private void succeed(List<XsyImConversation> conversations) {
        // Clears and refills the shared list rather than assigning a new one, so every holder of
        // the list sees the change.
        mData.clear();
        mData.addAll(conversations);
        if (mView != null) {
            mView.showData();
        }
    }

    private void failure(Throwable e) {
        // Only logs; mData keeps its previous contents, so the view keeps showing what it had.
        LogUtil.e(TAG, Log.getStackTraceString(e));
    }


    @Override
    public void setNameIco(TextView view, ImageView ico, XsyImConversation conversation, ArrayMap<String, NameIco> map) {
        // The callbacks fill the given map keyed by conversation id, so the caller can reuse the
        // result for later rows.
        if (conversation.isGroup()) {
            setGroupInfo(view, ico, conversation, map);
        } else {
            setUserInfo(view, ico, conversation, map);
        }
    }

    private void setUserInfo(TextView view, ImageView ico, XsyImConversation conversation, ArrayMap<String, NameIco> map) {
        mRepository.getUserInfo(conversation.singleConversationId(), new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends friends) {
                // The label's tag holds the conversation id its row was bound to; if the row has
                // since been reused for another conversation, the result is dropped and nothing is
                // cached. A null Friends result is ignored as well.
                if (conversation.singleConversationId().equals(view.getTag()) && friends != null) {
                    String name = friends.nickName;
                    // A non-empty remark name wins over the nickname, and the chosen name then
                    // goes through ConversionUtils.getShowName together with the account.
                    if (!TextUtils.isEmpty(friends.remarkName)) {
                        name = friends.remarkName;
                    }

                    NameIco nameIco = new NameIco();
                    nameIco.name = ConversionUtils.getShowName(friends.account, name);
                    nameIco.ico = friends.getAvatar();
                    map.put(conversation.singleConversationId(), nameIco);
                    // An empty or null display name falls back to the raw conversation id; an
                    // empty avatar falls back to the bundled ic_head drawable.
                    if (nameIco.name == null || "".equals(nameIco.name)) {
                        setName(view, conversation.singleConversationId(), conversation);
                    } else {
                        setName(view, nameIco.name, conversation);
                    }
                    if (nameIco.ico == null || "".equals(nameIco.ico)) {
                        ico.setImageResource(R.drawable.ic_head);
                    } else {
                        ShowImageUtils.loadAvatar(mView.getActivity(), nameIco.ico, ico);
                    }
                }
            }

        });
    }

    private void setGroupInfo(TextView view, ImageView ico, XsyImConversation conversation, ArrayMap<String, NameIco> map) {
        String groupId = conversation.singleConversationId();
        mRepository.getSingleGroupInfo(groupId, new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup group) {
                // Same stale-row check as setUserInfo; unlike there, the group name is shown
                // exactly as returned, with no fallback to the id.
                if (conversation.singleConversationId().equals(view.getTag())) {
                    NameIco nameIco = new NameIco();
                    nameIco.name = group.groupName;
                    nameIco.ico = group.groupLogo;
                    map.put(conversation.singleConversationId(), nameIco);
                    setName(view, nameIco.name, conversation);
                    if (nameIco.ico == null || "".equals(nameIco.ico)) {
                        ico.setImageResource(R.drawable.ic_head);
                    } else {
                        ShowImageUtils.loadAvatar(mView.getActivity(), nameIco.ico, ico);
                    }
                }
            }


        });
    }


    private void setName(TextView view, String name, final XsyImConversation conversation) {
        view.setText(name);
    }

    @Override
    public void sendText(int type, String id, String content) {
        mRepository.sendText(type, id, content);
    }

    @Override
    public void sendShare(int type, String userId, Share2Con share) {
        mRepository.sendShare(type, userId, share);
    }

    @Override
    public void sendImage(int type, String id, String msg) {
        LogUtil.i("ForwardPresenter", id + "\t" + msg);
        mRepository.sendImage(type, id, msg, true);
    }

    @Override
    public void subscribe() {
        getChatData();
    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        // Dropping the view lets searchEntity and succeed detect detachment and skip showData.
        mView = null;
    }


    private void saveSearch(List<XsyImConversation> xsyImConversations) {
        // With no conversations there is nothing to look up, and the stored search list is left as
        // it was.
        if (xsyImConversations.size() == 0) {
            return;
        }

        ArrayList<SearchEntity> entity = new ArrayList();
        StringBuilder account = new StringBuilder();

        // Builds two parenthesised comma lists, one of group ids and one of accounts, each taken
        // from ConversionUtils.getAccount of the conversation id.
        account.append("(");
        StringBuilder groupId = new StringBuilder();
        groupId.append("(");
        for (int i = 0; i < xsyImConversations.size(); i++) {
            XsyImConversation conversation = xsyImConversations.get(i);
            String userAccount = ConversionUtils.getAccount(conversation.singleConversationId());
            if (conversation.isGroup()) {
                groupId.append(userAccount).append(",");
            } else {
                account.append(userAccount).append(",");
            }
        }
        LogUtil.i("Error", groupId.toString() + "\t" + account.toString());
        // Strips the trailing comma and closes the list, while a builder holding only its opening
        // bracket becomes empty. Example: accounts u1 and u2 with no groups give account (u1,u2)
        // and an empty groupId.
        if (1 != groupId.length()) {
            groupId = new StringBuilder(groupId.substring(0, groupId.length() - 1)).append(")");
        } else {
            groupId.setLength(0);
        }
        if (1 != account.length()) {
            account = new StringBuilder(account.substring(0, account.length() - 1)).append(")");
        } else {
            account.setLength(0);
        }

        LogUtil.i("Error", groupId.toString() + "\t" + account.toString());

        // An empty string tells getIdsData to skip that lookup.
        getIdsData(entity, groupId.toString(), account.toString());
    }

    private void getIdsData(List<SearchEntity> entity, String groupIds, String friendIds) {
        // No groups means going straight to the friend lookup, which also does the save.
        if (TextUtils.isEmpty(groupIds)) {
            getFriends(entity, friendIds);
            return;
        }

        mRepository.getGroups(groupIds, new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> imGroups) {
                List<SearchEntity> searchEntities = new ArrayList<>();
                for (int i = 0; i < imGroups.size(); i++) {
                    ImGroup group = imGroups.get(i);
                    // Groups are stored with type 1, which FSearchAdapter labels with its
                    // group-name string.
                    searchEntities.add(new SearchEntity(group.groupId, group.groupLogo, 1, group.groupName));
                }

                entity.addAll(searchEntities);

                // Saves here only when there are no friends to fetch; otherwise getFriends appends
                // them and saves, so the combined list is saved once.
                if (TextUtils.isEmpty(friendIds)) {
                    saveSearData(entity);
                    return;
                }
                getFriends(entity, friendIds);
            }
        });
    }

    private void getFriends(List<SearchEntity> entity, String friendIds) {
        // An empty id list saves nothing.
        if (TextUtils.isEmpty(friendIds)) {
            return;
        }
        mRepository.getFriends(friendIds, new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                List<SearchEntity> searchEntities = new ArrayList<>();
                for (int i = 0; i < friends.size(); i++) {
                    Friends friend = friends.get(i);
                    // Friends are stored with type 0 and their nickname; the remark name used for
                    // row titles is not part of the search entry.
                    searchEntities.add(new SearchEntity(friend.account, friend.avatar, 0, friend.nickName));
                }
                entity.addAll(searchEntities);
                saveSearData(entity);
            }
        });
    }


    private void saveSearData(List<SearchEntity> entity) {
        // The callback does nothing with the save result.
        mRepository.saveSearchEntity(entity, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {

            }
        });
    }
}
