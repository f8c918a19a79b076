package com.welvozo.app.im.ui.fragment.pic;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Loads a chat's pictures through the repository singleton, writes them into the list shared with
 * the view, and then tells the view to show them. Each request's subscriber goes into a
 * CompositeDisposable, so unsubscribe can cancel pending loads before it drops the view.
 */
public class PicVpPresenter implements PicVpContract.Presenter {
    private static final String TAG = "PicVpPresenter";
    private ImDataRepository mImDataRepository;
    private PicVpContract.View mView;
    private CompositeDisposable mDisposable;
    private List<ImPic> mImPics;
    /**
     * Stores the caller's list by reference and registers itself on the view, so the view has its
     * presenter before the constructor returns.
     */
    public PicVpPresenter(List<ImPic> data,PicVpContract.View view) {
        mImPics = data;
        mView = view;
        mView.setPresenter(this);
        mImDataRepository =  ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending subscriber but leaves the container usable for later
        // requests.
        mDisposable.clear();
        mView = null;

    }

    @Override
    public void getPic(String chatid) {
        //请求当前会话相关的图片
        NextSubscriber<List<ImPic>> subscriber = new NextSubscriber<List<ImPic>>() {
            @Override
            public void dealData(List<ImPic> pics) {
                LogUtil.i(TAG,pics.size()+"");
                // Refills the list in place rather than replacing it, because the fragment and its
                // adapter read this same list object.
                mImPics.clear();
                mImPics.addAll(pics);
                mView.showData();
            }
        };
        mImDataRepository.getPics(chatid,subscriber);
        // Registers the subscriber so that unsubscribe can dispose it if the load is still
        // running.
        mDisposable.add(subscriber);
    }
}
