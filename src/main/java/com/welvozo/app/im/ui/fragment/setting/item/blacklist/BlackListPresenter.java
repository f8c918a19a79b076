/*
 * Loads the blacklist from ImDataRepository, sorts it by initial, writes it into the list the
 * fragment shares with its adapter, and calls showData. subscribe starts the load. Every
 * subscription goes into one CompositeDisposable, so unsubscribe can drop pending results and
 * detach the view.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklist;

import android.text.TextUtils;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.utils.PinyinUtil;
import com.welvozo.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:黑名单列表数据业务处理P层
 */
public class BlackListPresenter implements BlackListFragmentContract.Presenter {
    private BlackListFragmentContract.View mView;
    private ImDataRepository mImDataRepository;
    private List<BlackUser> mBlackUsers;
    private CompositeDisposable mDisposable;

    /**
     * 构造方法，初始化数据
     */
    public BlackListPresenter(BlackListFragmentContract.View view, List<BlackUser> users) {
        this.mView = view;
        // Registers itself on the view first, so the view can call subscribe right after
        // construction.
        mView.setPresenter(this);
        // Kept as the caller's own list: the clear and addAll in getData are how the view and
        // adapter see new data.
        mBlackUsers = users;
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        //初始化时获取黑名单列表数据
        getData();
    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getData() {
        NextSubscriber<List<BlackUser>> subscriber = new NextSubscriber<List<BlackUser>>() {
            @Override
            public void dealData(List<BlackUser> users) {
                //排序后刷新列表数据
                mDisposable.add(sortContact(users).subscribe((User) -> {
                    mBlackUsers.clear();
                    mBlackUsers.addAll(User);
                    mView.showData();
                }));
            }
        };
        mImDataRepository.getBlackUser(subscriber);
        // The repository subscriber is added too, so unsubscribe also disposes a request still in
        // flight.
        mDisposable.add(subscriber);
    }

    private Observable<List<BlackUser>> sortContact(final List<BlackUser> mContacts) {
        return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BlackUser>> e) throws Exception {
                List<BlackUser> siderbarList = new ArrayList();
                ArrayList<BlackUser> poundList = new ArrayList();
                boolean isInPoundList = false;
                for (int i = 0; i < mContacts.size(); ++i) {
                    BlackUser bean = mContacts.get(i);
                    // A user without an initial gets one from the pinyin of their nick name, and
                    // that value is written back onto the user object.
                    if (TextUtils.isEmpty(bean.firstPinYin)) {
                        bean.firstPinYin = PinyinUtil.firstPinYin(PinyinUtil.formatAbbrToPinYin(bean.nickName));
                    }
                    char firstChar = bean.firstPinYin.charAt(0);
                    // Accepts 65–90 and 97–122, i.e. A–Z and a–z; e.g. '1' (49) and '_' (95) fail,
                    // so those users go to the "#" group with firstPinYin overwritten.
                    if (firstChar >= 65 && (firstChar <= 90 || firstChar >= 97) && firstChar <= 122) {
                        siderbarList.add(bean);
                    } else {
                        bean.firstPinYin = "#";
                        poundList.add(bean);
                        isInPoundList = true;
                    }
                }
                // Only lettered users are sorted, by BlackUser's own ordering; the "#" group keeps
                // its input order and is appended after them.
                Collections.sort(siderbarList);
                if (isInPoundList) {
                    siderbarList.addAll(poundList);
                }
                poundList.clear();
                e.onNext(siderbarList);
            }
        }).compose(RxSchedulers.io_main());
    }
}
