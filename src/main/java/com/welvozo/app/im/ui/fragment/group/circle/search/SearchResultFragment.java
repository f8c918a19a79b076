/*
 * Shows paged article search results for one group. An ImGroup carries the group id and
 * searchKeyWord. Pulling down requests page 1 and pulling up requests the next page. Through the
 * View interface, the presenter calls showArticles, which replaces the list for page 1 and appends
 * otherwise, and reSetPullState, which ends the pull animations. Tapping a row opens the article
 * page. The per-row button opens a bubble popup to pin, edit or delete that article, with options
 * shown according to group ownership and authorship.
 */
package com.welvozo.app.im.ui.fragment.group.circle.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.article.BaseWebViewNoTitleActivity;
import com.welvozo.app.article.postarticle.PostArticleActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.ui.fragment.group.circle.GroupCircleContract;
import com.welvozo.app.im.ui.fragment.group.circle.GroupCirclePresenter;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.GroupCircleAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.ui.view.bubble.BubblePopupHelper;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.xsyimlibray.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面
 */
public class SearchResultFragment extends BaseFragment<GroupCircleContract.Presenter> implements GroupCircleContract.View {

  TopBackBar mTitleBar;
  PullableListView mListView;
  PullToRefreshLayout mRefreshView;
  GroupCircleAdapter mAdapter;
  private View emptyView;
  private PopupWindow mOperatePopupWindow;
  ImGroup mGroup;
  private List<GroupArticleBean> mDatas = new ArrayList<>();
  private int mNowPage = 1;
  private final int REQUEST_CODE_ARTICLE = 1000;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_search_aritcle_result, container, false);
    mUnbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  protected void getBundleData(boolean isGoBack) {
    super.getBundleData(true);
    if (mParamData instanceof ImGroup) {
      mGroup = (ImGroup)mParamData;
    }
  }

  @Override
  protected void initViews() {
    // The two indices mark the keyword inside the combined text; a 4-character prompt with keyword
    // "cat" gives the range 4 to 7.
    String searchKeyWord = mGroup.searchKeyWord;
    String msg = getString(R.string.g_circle_search_keyword);
    mTitleBar.setLeftTv(msg+searchKeyWord,
      msg.length(),msg.length()+searchKeyWord.length(),
      R.color.default_titlebar_left_color,
      v -> mActivity.finish());

    new GroupCirclePresenter(this);
    // The empty footer is shown before the first load; showArticles later removes it or adds it
    // back.
    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);
    mListView.addFooterView(emptyView);
    mAdapter = new GroupCircleAdapter(mActivity, mDatas, mGroup);
    mListView.setAdapter(mAdapter);
  }

  @Override
  protected void initEvents() {
    mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mNowPage = 1;
        mPresenter.getArticles(mNowPage, mGroup.groupId, mGroup.searchKeyWord);
      }

      @Override
      public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, and showArticles appends whatever that page
        // returns.
        mNowPage++;
        mPresenter.getArticles(mNowPage, mGroup.groupId, mGroup.searchKeyWord);
      }
    });

    mListView.setOnItemClickListener((parent, view, position, id) -> {
      // With a footer added, the list wraps the adapter, so a tap on the footer yields a null item
      // and is ignored by the check below.
      GroupArticleBean articleBean = (GroupArticleBean) parent.getAdapter().getItem(position);
      if (articleBean != null) {
        //跳转到文章详情界面
        Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
        // The page URL combines the base site, the app id, the article id and the article's
        // u_time.
        intent.putExtra("url", HttpMethods.BASE_SITE + "home/article/info/appid/" + SpUtil.getAppid() + "/id/" +
          articleBean.getArticle_id() + "/inapp/" + articleBean.getU_time());
        intent.putExtra("id" , articleBean.getArticle_id());
        intent.putExtra("groupId", mGroup.groupId);
        startActivity(intent);
        //浏览量加一个
        int look_num =articleBean.getIntLook_num()+1;
        articleBean.setLook_num(new BigDecimal(look_num));
      }
    });

    mAdapter.setNewsItemClickListener((v, position) -> {
      showOperatePop(v, position);
    });

    // Initial load uses mNowPage, which starts at 1.
    mPresenter.getArticles(mNowPage, mGroup.groupId, mGroup.searchKeyWord);
  }

  /**
   * 判断用户是否是该群主
   * */
  private boolean isOwner(){
    // Ownership means the account's innerAccount equals groupOwner; a missing group or account
    // gives false.
    Account account = AppApplication.getInstance().getAccount();
    if (mGroup != null && account != null) {
      return account.innerAccount.equals(mGroup.groupOwner);
    }
    return false;
  }

  @Override
  public void showArticles(List<GroupArticleBean> articles, int page) {
    // A page 1 result clears the list even when it is null, so an empty refresh empties the
    // screen. An empty later page only shows the "no more" message.
    if (page == 1) {
      mDatas.clear();
    } else {
      if (articles == null || articles.size() == 0)
        showMsg(R.string.has_no_more);
    }
    if (articles != null && articles.size()>0) {
      mDatas.addAll(articles);
    }
    if (mDatas.size()>0){
      mListView.removeFooterView(emptyView);
    }else{
      // Removing before adding keeps at most one copy of the empty footer in the list.
      mListView.removeFooterView(emptyView);
      mListView.addFooterView(emptyView);
    }
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void setOrCancelTopSuccess(int position) {
    // Toggles the pin flag: 1 becomes 0, and any other value becomes 1.
    int is_top = (mDatas.get(position).getIs_top()==1) ? 0 :1;
    mDatas.get(position).setIs_top(is_top);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void delArticleSuccess(int position) {
    // position is the index captured when the popup opened, and later items shift down by one.
    mDatas.remove(position);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void reSetPullState() {
    if(mRefreshView!=null) {
      mRefreshView.refreshFinish(0);
      mRefreshView.loadmoreFinish(0);
    }
  }

  @Override
  public void setGroupBgSuccess(String bgUrl) {

  }

  @Override
  public void showImGroup(ImGroup group) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK returned from the edit screen triggers a refresh of the list.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_ARTICLE) {
        if (mRefreshView != null) {
          mRefreshView.autoRefresh();
        }
      }
    }
  }

  /**
   * Returns true unless the user is the group owner looking at another member's article. For
   * example, owner "a" with an article by "b" gives false and the edit option is hidden, while
   * non-owner "c" gives true. A missing group, an empty user or an empty author also give true.
   */
  private boolean isEdit(GroupArticleBean articleBean){
    Account account = AppApplication.getInstance().getAccount();
    if (articleBean != null && account != null) {
      String user = account.innerAccount;
      String belong = articleBean.getUser_id();
      return mGroup == null || TextUtils.isEmpty(user) || !user.equals(mGroup.groupOwner)
        || TextUtils.isEmpty(belong) || TextUtils.isEmpty(user) || belong.equals(user);
    }
    return false;
  }

  /**
   * 弹出发布文章的文章列表操作框
   */
  private void showOperatePop(View v, int position) {
    // A new popup is built on every call and replaces the previous mOperatePopupWindow.
    BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);
    mOperatePopupWindow = BubblePopupHelper.create(mActivity, bubbleLayout);
    GroupArticleBean articleBean = mDatas.get(position);
    // The article id and list position are captured here for the pin, edit and delete callbacks.
    final String article_id = articleBean.getArticle_id();
    TextView topView = bubbleLayout.findViewById(R.id.take_top);
    bubbleLayout.findViewById(R.id.take_top).setOnClickListener(view -> {
      mOperatePopupWindow.dismiss();
      mPresenter.setOrCancleTop(mGroup.groupId, article_id, position);
    });

    if (!isEdit(articleBean)) {
      bubbleLayout.findViewById(R.id.take_edit).setVisibility(View.GONE);
    }else{
      bubbleLayout.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
    }
    bubbleLayout.findViewById(R.id.take_edit).setOnClickListener(view -> {
      mOperatePopupWindow.dismiss();
      Intent intent = new Intent(getActivity(), PostArticleActivity.class);
      intent.putExtra("id" , article_id);
      intent.putExtra("groupId", mGroup.groupId);
      startActivityForResult(intent, REQUEST_CODE_ARTICLE);
    });

    bubbleLayout.findViewById(R.id.take_del).setOnClickListener(view -> {
      mOperatePopupWindow.dismiss();
      // Deletion is requested only after the user confirms the dialog.
      MyAlertDialog dialog = new MyAlertDialog(getActivity(), getString(R.string.g_circle_del_alert));
      dialog.setonclick(new MyAlertDialog.Onclick() {
        @Override
        public void Yes() {
          dialog.dismiss();
          mPresenter.delArticle(mGroup.groupId, article_id, position);
        }

        @Override
        public void No() {
          dialog.dismiss();
        }
      });
      dialog.show();
    });

    // The pin option is hidden for non-owners; for the owner its label follows the article's
    // current is_top.
    if (!isOwner()) {
      bubbleLayout.findViewById(R.id.take_top).setVisibility(View.GONE);
    }else{
      if (articleBean.getIs_top() == 1) {
        topView.setText(R.string.g_circle_cancel_top);
      } else {
        topView.setText(R.string.g_circle_take_top);
      }
    }
    // The popup is centred under the tapped view. A view at x=300, y=500, 40 high, with a popup
    // width of 200, gives a popup at (200, 540).
    if (mOperatePopupWindow.isShowing() == false) {
      int[] arr = new int[2];
      v.getLocationInWindow(arr);
      int pop_w = getDimension(R.dimen.group_c_operate_pop_width);
      int ver = arr[1] + v.getHeight();
      mOperatePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
        arr[0] - pop_w / 2, ver);
    }
  }
}
