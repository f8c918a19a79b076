/*
 * Runs message searches for one conversation and keeps the fragment's shared result list up to
 * date. Each search builds an Observable that queries the conversation's local store for at most
 * 50 matches. On a result it replaces the list's contents and calls showData on the view. Every
 * subscription, including the sender lookups for rows, goes into one CompositeDisposable, which
 * unsubscribe clears before dropping the view.
 */
package com.welvozo.app.im.ui.fragment.con_search;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.NameIco;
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
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ConversionSearchPresenter implements ConversionSearchContract.Presenter {

    private ConversionSearchContract.View mView;
    private CompositeDisposable mCompositeDisposable;
    private ImDataRepository mRepository;
    private List<XsyMessage> mEMMessageList;

    /**
     * Registers itself with the view right away and keeps the caller's list by reference, so the
     * results it writes are the ones the fragment's adapter shows.
     */
    public ConversionSearchPresenter(ConversionSearchContract.View mView, List<XsyMessage> emMessageList) {
        this.mView = mView;
        this.mView.setPresenter(this);
        this.mEMMessageList = emMessageList;
        this.mRepository = ImDataRepository.getInstance();
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    /**
     * Clearing disposes pending searches, so their result callbacks no longer run once the view is
     * set to null.
     */
    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
        mView = null;
    }

    /**
     * Fetches up to 50 matches from the anchor time in the UP direction. A result of one message
     * or none leaves the current list and the screen unchanged; only two or more replace it.
     */
    @Override
    public void getUpSearchContent(String id, String key, long time) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                List<XsyMessage> msgs = XsyIMClient.getInstance().chatManager().getConversation(id).searchMsgFromDB(key.trim(), time, 50, null, XsyImConversation.EMSearchDirection.UP);
                emitter.onNext(msgs);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.io_main()).subscribe(list -> {
            if(list.size() > 1) {
                mEMMessageList.clear();
                mEMMessageList.addAll(list);
                mView.showData();
            }
            LogUtil.i("ConversionSearchFragment",list.size() + "");
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Works the same as getUpSearchContent but searches in the DOWN direction. In the fragment,
     * the page-up button is the one that calls this.
     */
    @Override
    public void getDownSearchContent(String id, String key, long time) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                List<XsyMessage> msgs = XsyIMClient.getInstance().chatManager().getConversation(id).searchMsgFromDB(key.trim(), time, 50, null, XsyImConversation.EMSearchDirection.DOWN);
                emitter.onNext(msgs);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.io_main()).subscribe(list -> {
            if(list.size() > 1) {
                mEMMessageList.clear();
                mEMMessageList.addAll(list);
                mView.showData();
            }
            LogUtil.i("ConversionSearchFragment",list.size() + "");
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Anchors the search at the current time in the UP direction. A query that throws becomes an
     * empty list, so a result always arrives and clears what is shown. Unlike paging, even zero or
     * one match replaces the list.
     */
    @Override
    public void getSearchContent(String id, String key) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                List<XsyMessage> msgs;
                try {
                    msgs = XsyIMClient.getInstance().chatManager().getConversation(id).searchMsgFromDB(key.trim(), System.currentTimeMillis(), 50, null, XsyImConversation.EMSearchDirection.UP);
                    emitter.onNext(msgs);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(new ArrayList<>());
                    emitter.onComplete();
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe(list -> {
            mEMMessageList.clear();
            mEMMessageList.addAll(list);
            LogUtil.i("ConversionSearchFragment",list.size() + "");
            mView.showData();
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Looks up the message sender's profile, then fills the row's name and avatar and caches them
     * in map under the message id.
     */
    @Override
    public void showNameIco(TextView text, ImageView img, XsyMessage msg, ArrayMap<String, NameIco> map) {
        NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends friends) {
                // The result applies only while text's tag still equals this message id. A
                // different tag, as on a row now showing another message, means the result is
                // dropped.
                if(msg.getMsgId().equals(text.getTag())) {
                    if (friends == null ) {
                        return;
                    }
                    NameIco nameIco = new NameIco();
                    nameIco.name = friends.getNickName();
                    nameIco.ico = friends.getAvatar();
                    // A non-empty remark name takes the place of the nickname.
                    if (!TextUtils.isEmpty(friends.remarkName)) {
                        nameIco.name = friends.remarkName;
                    }
                    map.put(msg.getMsgId(), nameIco);
                    // With no name the sender id is shown; with no avatar the default head
                    // drawable is used.
                    if (nameIco.name == null || "".equals(nameIco.name)) {
                        text.setText(msg.getFrom());
                    } else {
                        text.setText(nameIco.name);
                    }
                    if (nameIco.ico == null || "".equals(nameIco.ico)) {
                        img.setImageResource(R.drawable.ic_head);
                    } else {
                        ShowImageUtils.loadAvatar(mView.getContext(), nameIco.ico, img);
                    }
                }
            }
        };
        mRepository.getUserInfo(msg.getFrom(), subscriber);
        // Adding the subscriber lets unsubscribe dispose it along with the searches.
        mCompositeDisposable.add(subscriber);
    }
}
