/*
 * Loads all groups page by page into a list shared with the view and asks the view to redraw after
 * each response or error. subscribe registers a content observer on the group notify URI and
 * fetches the current page; each change reported there fetches again. The page counter is static,
 * so it is shared by every instance and by the fragment, which resets it on pull-down. unsubscribe
 * unregisters, disposes pending requests and drops the view, and must run while the view is still
 * attached, since unregistering reads the view's context.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.BaseImGroup;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.Share2Con;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class AllGroupPresenter implements GroupContract.Presenter {
  private static final String TAG = "GroupPresenter";
  private GroupContract.View mView;
  private List<ImGroup> mData;
  private ImDataRepository mRepository;
  private CompositeDisposable mDisposable;


  /**
   * Next page to request; starts at 1 and grows only when a response carries at least one group.
   */
  public static int page = 1;

  public AllGroupPresenter(GroupContract.View view, List<ImGroup> datas) {
    this.page = 1;
    this.mData = datas;
    this.mView = view;
    // Clears the shared list so a new presenter does not show rows from an earlier load.
    mData.clear();
    mDisposable = new CompositeDisposable();
    mView.setPresenter(this);
    mRepository = ImDataRepository.getInstance();

  }

  @Override
  public void subscribe() {
    registerContentObserver();
    getData();
  }

  @Override
  public void unsubscribe() {
    unregisterContentObserver();
    mDisposable.clear();
    mView = null;
  }

  private void registerContentObserver() {
    Uri action = Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup");
    // The true flag also watches descendant URIs, so changes under any sub-path trigger a reload.
    mView.getContext()
        .getApplicationContext()
        .getContentResolver()
        .registerContentObserver(action, true, mContentObserver);
  }


  private void unregisterContentObserver() {
    mView.getContext()
        .getApplicationContext()
        .getContentResolver()
        .unregisterContentObserver(mContentObserver);
  }

  /**
   * 群组数据变化时重新加载
   */
  private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange) {

    }

    @Override
    public boolean deliverSelfNotifications() {
      return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      // Reloads the current page, not page 1, so after paging the fetched rows are appended to the
      // list rather than replacing it.
      getData();
    }
  };

  @Override
  public void getData() {
    NextSubscriber<BaseImGroup> subscriber = new NextSubscriber<BaseImGroup>() {
      @Override
      public void dealData(BaseImGroup baseimgroup) {
        // Page 1 replaces the list; later pages append. Example: page 1 returns 20 groups, so the
        // list holds 20 and page becomes 2; page 2 then returns 0, nothing is added and page stays
        // 2.
        if (page == 1) {
          mData.clear();
        }
        if (baseimgroup.getData() != null) {
          if (baseimgroup.getData().size() > 0) {
            page++;
          }
          mData.addAll(baseimgroup.getData());
        }
        // Called even when getData is null, so the view can stop its spinners.
        mView.showData();
      }

      @Override
      public void onError(Throwable throwable) {
        // The view is still told to redraw, so the refresh indicators finish after a failure.
        super.onError(throwable);
        mView.showData();
      }
    };

    mRepository.getAllGroup(page, subscriber);
    // Tracked so that unsubscribe can dispose it.
    mDisposable.add(subscriber);
  }

  @Override
  public void sendText(String target, String content) {
    // Type 1 is passed for each send, the same value both fragments use for their group Chat
    // objects.
    mRepository.sendText(1, target, content);
  }

  @Override
  public void sendImage(String target, String imageUrl) {
    mRepository.sendImage(1, target, imageUrl, false);
  }

  @Override
  public void sendShare(String target, Share2Con share2Con) {
    mRepository.sendShare(1, target, share2Con);
  }
}
