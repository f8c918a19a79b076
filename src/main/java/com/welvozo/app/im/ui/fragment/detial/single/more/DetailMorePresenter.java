/*
 * Handles remark-name saves for the detail "more" view: it sends the request through
 * ImDataRepository, and on a true result it updates the Friends object in place and refreshes the
 * view. Pending subscribers are tracked in a CompositeDisposable so that unsubscribe can drop them
 * along with the view reference.
 */
package com.welvozo.app.im.ui.fragment.detial.single.more;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

public class DetailMorePresenter implements DetailMoreContract.Presenter {

    private static final String TAG = "DetailMorePresenter";
    private DetailMoreContract.View mView;
    private ImDataRepository mRepository;


    private CompositeDisposable mDisposable;

    /**
     * Registers itself with the view and takes the shared repository instance.
     */
    public DetailMorePresenter(DetailMoreContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }
    
    @Override
    public void unsubscribe() {
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void subscribe() {

    }


    @Override
    public void saveRearkName(Friends friends, String name) {
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {

                // The name is stored on friends before setReMarketName, because the view reads the
                // label from that same object. A false result leaves friends as it was.
                if(aBoolean) {
                    friends.remarkName=name;
                    mView.showMsg(R.string.update_nickName_sucess);
                    mView.setReMarketName();
                }
                else {
                    mView.showMsg(R.string.update_nickName_fail);
                }
            }
        };

        mRepository.reMarkUserName(friends,name,subscriber);
        // Added to the composite so that a request still running when unsubscribe is called can be
        // disposed.
        mDisposable.add(subscriber);
	}


}
