/*
 * Loads the transfer target, then creates and completes transfer orders through the
 * ImDataRepository singleton, passing results back to the view. getFriends and sendTransfer each
 * give the repository a NextSubscriber whose dealData forwards the data to the view, and keep it
 * in a CompositeDisposable. unsubscribe clears those subscriptions and drops the view.
 */
package com.welvozo.app.im.ui.fragment.transfer;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

public class TransferSnedPresenter implements TransferSnedContract.Presenter {

    private TransferSnedContract.View mView;
    private ImDataRepository mImDataRepository;
    private static final String TAG = "TransferSnedPresenter";
    private CompositeDisposable mDisposable;

    public TransferSnedPresenter(TransferSnedContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        // Clearing first disposes the pending subscribers, so their dealData does not run against
        // the nulled view.
        mView = null;
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void getFriends(String account) {
        NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends mWhatData) {
                mView.showFriends(mWhatData);
            }
        };

        mImDataRepository.getUserInfo(account, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void sendTransfer(String account, String balance, String transferMsg) {
        LogUtil.i(TAG, account + "\t" + balance + "\t" + transferMsg);
        // Reads the hold_on text through the view's context, so mView must still be set.
        String holdOn = mView.getContext().getString(R.string.hold_on);

        NextSubscriber<RedPaketSBack> subscriber = new NextSubscriber<RedPaketSBack>(mView, holdOn) {
            @Override
            public void dealData(RedPaketSBack mWhatData) {
                mView.showBack(mWhatData);
            }
        };
        // The amount string is parsed to a float and reformatted by CommonUtil.formatBalance
        // before it reaches the repository.
        mImDataRepository.sendTransfer(account, CommonUtil.formatBalance(Float.parseFloat(balance)), transferMsg, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void sendEaseTransfer(String account, String balance, String transferMsg,String id) {

        // Uses a repository overload without a subscriber, so nothing is added to mDisposable and
        // unsubscribe cannot cancel this call.
        mImDataRepository.sendTransfer(0, account, transferMsg, CommonUtil.formatBalance(Float.parseFloat(balance)),id);
    }
}
