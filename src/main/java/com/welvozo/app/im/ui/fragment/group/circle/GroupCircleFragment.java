/*
 * Shows a group's shared article feed as a pull-to-refresh list with a cover-image header, and
 * lets members open, publish, search, pin, edit and delete articles. Loading starts in initEvents,
 * which asks the presenter for the group. showImGroup then stores it, builds the adapter and both
 * bubble popups, and requests page one. Later pages come from pull gestures. mDatas is the single
 * list shared with the adapter, so every result handler changes it and then notifies the adapter.
 * A cover change runs in order: picker or camera, then onActivityResult, then compress, then
 * upload, then the presenter's setGroupBg.
 */
package com.welvozo.app.im.ui.fragment.group.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.article.BaseWebViewNoTitleActivity;
import com.welvozo.app.article.postarticle.PostArticleActivity;
import com.welvozo.app.article.postarticle.PostArticleListActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.GroupCircleAdapter;
import com.welvozo.app.im.ui.fragment.group.circle.search.SearchArticleFragment;
import com.welvozo.app.im.ui.view.bubble.ArrowDirection;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.ui.view.bubble.BubblePopupHelper;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.im.utils.ScreenUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.view.GetPhotoPop;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.xsyimlibray.R;
import com.zhihu.matisse.Matisse;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 群朋友圈
 */
public class GroupCircleFragment extends BaseFragment<GroupCircleContract.Presenter> implements GroupCircleContract.View{

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult. TAKE_CAMERA is
     * public, while the other two are private.
     */
    private final int REQUEST_CODE_ARTICLE = 1000;
    public static final int TAKE_CAMERA = 1;
    private final int TAKE_PICTURES = 2;

    TopBackBar mTitleBar;
    PullableListView mListView;
    PullToRefreshLayout mRefreshView;

    GroupCircleAdapter mAdapter;

    private ImageView mTopBgView;

    /**
     * The same list instance is handed to GroupCircleAdapter, so edits here show after
     * notifyDataSetChanged.
     */
    private List<GroupArticleBean> mDatas = new ArrayList<>();
    private View headView;
    private View emptyView;
    private String mGroupId;
    /**
     * Stays null until showImGroup runs. Handlers that read groupId assume the group has arrived.
     */
    ImGroup mGroup;
    private PopupWindow mPopupWindow;
    /**
     * The page of the last request. Refresh resets it to 1 and load-more increments it before
     * asking.
     */
    private int mNowPage = 1;
    private PopupWindow mOperatePopupWindow;

    /**
     * The file target chosen when the camera was launched, read back once the capture result
     * returns.
     */
    private File mCameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_circle,container,false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isInit) {
        // Passes true upward whatever isInit is, then keeps the bundle parameter only if it is a
        // String group id.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mGroupId = (String) mParamData;
        }
    }

    @Override
    protected void initViews() {
        mTitleBar.setLeftTv(view -> mActivity.finish()).setMiddleTv(R.string.sqpengyouquan, R.color.default_titlebar_title_color)
                .setRighterDrawableListener(R.drawable.group_circle_add,R.drawable.group_circle_add,view -> {
                    showTopRightPop(view);
                });

        // The presenter constructor calls setPresenter on this view, so creating it is enough to
        // wire it up.
        new GroupCirclePresenter(this);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_header, null);
        mTopBgView = (ImageView) headView.findViewById(R.id.topbg);
        // The header and footer are added with no data object, so getItem on their positions gives
        // null, which the click handler skips.
        mListView.addHeaderView(headView);

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);
        mListView.addFooterView(emptyView);

    }

    @Override
    protected void initEvents() {

        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // Before the group has loaded there is nothing to query, so the gesture is closed
                // at once.
                if (mGroup == null) {
                    view.refreshFinish(0);
                    return;
                }
                mNowPage = 1;
                mPresenter.getArticles(mNowPage,mGroup.groupId,null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                if (mGroup == null) {
                    view.loadmoreFinish(0);
                    return;
                }
                mNowPage ++;
                mPresenter.getArticles(mNowPage,mGroup.groupId,null);
            }
        });
        // parent.getAdapter() is the list's wrapping adapter, so position counts the header row,
        // and getItem resolves through it.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            GroupArticleBean item = (GroupArticleBean) parent.getAdapter().getItem(position);
            if (item != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
                String homeUrl = HttpMethods.BASE_SITE + "home";
                // The URL carries the app id, the article id and the article's u_time in its path.
                String url = homeUrl + "/article/info/appid/" + SpUtil.getAppid() + "/id/" + item.getArticle_id() + "/inapp/" + item.getU_time();

                intent.putExtra("url",url);
                intent.putExtra("id",item.getArticle_id());
                intent.putExtra("groupId",mGroup.groupId);
                startActivity(intent);
                //先自加1
                int astNum = item.getIntLook_num();
                // Bumps the view count locally, so 7 becomes 8, without a reload.
                item.setLook_num(new BigDecimal(++ astNum));
            }
        });
        // Starts the chain: the group arrives in showImGroup, which then requests articles.
        mPresenter.getGroupInfo(mGroupId);
    }

    /**
     * True only when both the group and the signed-in account are present and the account's inner
     * id equals the group owner.
     */
    private boolean isOwner() {
        Account account = AppApplication.getInstance().getAccount();
        if (mGroup != null && account != null) {
            return account.innerAccount.equals(mGroup.groupOwner);
        }
        return false;
    }

    @Override
    public void showImGroup(ImGroup group) {
        mGroup = group;
        // The adapter is created only here, so showArticles and the popups depend on this running
        // first.
        mAdapter = new GroupCircleAdapter(mActivity,mDatas,mGroup);
        mListView.setAdapter(mAdapter);
        // Built after mGroup is set, because the popup uses isOwner to hide the cover option.
        initPopuWindow();
        mAdapter.setNewsItemClickListener((view, position) -> showOperatePop(view,position));
        if (!TextUtils.isEmpty(mGroup.background)) {
            GlideUtil.showImg(mActivity, mGroup.background, mTopBgView);
        }
        mPresenter.getArticles(mNowPage,mGroup.groupId,null);
    }

    @Override
    public void showArticles(List<GroupArticleBean> result,int page) {
        // Page 1 replaces the list. For a later page, a null or empty result only shows the
        // no-more message and leaves mDatas unchanged.
        if (page == 1) {
            mDatas.clear();
        } else {
            if (result == null || result.size() == 0) {
                showMsg(R.string.has_no_more);
            }
        }
        if (result != null && result.size() > 0) {
            mDatas.addAll(result);
        }
        //判断是否有数据，没有则显示空白页
        if (mDatas.size() > 0) {
            // The empty footer is removed before any add, so it can never be attached twice. It is
            // re-added only when the list ends up empty.
            mListView.removeFooterView(emptyView);
        } else {
            mListView.removeFooterView(emptyView);
            mListView.addFooterView(emptyView);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOrCancelTopSuccess(int position) {
        // Pinning changes the order, so the list asks the pull layout to refresh instead of moving
        // the single row.
        if (mRefreshView != null) {
            mRefreshView.autoRefresh();
        }
    }

    @Override
    public void delArticleSuccess(int position) {
        // position indexes mDatas directly. It is the adapter position captured when the popup
        // opened.
        mDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGroupBgSuccess(String groupBg) {
        GlideUtil.showImg(mActivity, groupBg, mTopBgView);
    }

    @Override
    public void reSetPullState() {
        if (mRefreshView != null) {
            // Both gestures are closed, since this runs after any page request and which one
            // started it is not tracked.
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
        }
    }

    /**
     * 选择背景图片方式
     */
    private void showPicDialog() {
        new GetPhotoPop(getActivity(), getActivity().getWindow()).setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {
                // Launches the camera and keeps the returned file so onActivityResult can find the
                // capture.
                mCameraFile = Pic.from(GroupCircleFragment.this).getCamerResult(TAKE_CAMERA);
            }

            @Override
            public void OnClickPhotoGraph() {
                // Opens the Matisse picker limited to one image.
                Pic.from(GroupCircleFragment.this).getMatisseLocal(TAKE_PICTURES, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_CAMERA:
                    if (mCameraFile != null) {
                        uploadImg(mCameraFile.getAbsolutePath());
                    }
                    break;
                case TAKE_PICTURES:
                    List<Uri> imgUri = Matisse.obtainResult(data);
                    if (imgUri != null && imgUri.size() > 0) {
                        // Only the first selected Uri is used, converted to a file path.
                        uploadImg(Pic.getPicAddress(imgUri.get(0)));
                    }
                    break;
                case REQUEST_CODE_ARTICLE:
                    //编辑完返回需要刷新
                    if (mRefreshView != null) {
                        mRefreshView.autoRefresh();
                    }
                    break;
            }
        }
    }

    /**
     * Compresses the image with Tiny, uploads it, and hands the server path to the presenter. The
     * loading state begins just before the upload and is hidden in consumerFront.
     */
    private void uploadImg(String mCameraFile) {
        Consumer consumerFront = (Consumer<Result>) fileResult -> {
            hindeLoading();
            // The background is set only when the upload succeeds and returns a non-empty path.
            // Otherwise a failure message is shown.
            if (fileResult != null && fileResult.isSuccess()) {
                String path = (String) fileResult.getData();
                if (!TextUtils.isEmpty(path)) {
                    mPresenter.setGroupBg(mGroup,path);
                } else {
                    showMsg(R.string.g_circle_do_fail);
                }
            } else {
                showMsg(R.string.g_circle_do_fail);
            }
        };
        try {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // ARGB_8888 keeps full colour depth while compressing.
            options.config = Bitmap.Config.ARGB_8888;
            File file = new File(mCameraFile);
            Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    if (isSuccess && !TextUtils.isEmpty(outfile)) {
                        Log.d(GroupCircleFragment.class.getSimpleName(), "compress successful !");
                    } else {
                        // If compression fails or yields no path, the original file is uploaded
                        // instead.
                        outfile = mCameraFile;
                    }
                    setTitle(getString(R.string.hold_on));
                    showLoading();
                    CommonDataRepository.getInstance().uploadImFile("article", outfile, consumerFront);
                }
            });
        } catch (Exception e) {
            // If setting up compression throws, the upload goes ahead with the uncompressed path.
            e.printStackTrace();
            setTitle(getString(R.string.hold_on));
            showLoading();
            CommonDataRepository.getInstance().uploadImFile("article", mCameraFile, consumerFront);
        }
    }

    /**
     * Returns true when an item and an account exist and any of these holds: there is no group,
     * the account id is empty, the account is not the group owner, the item's user id is empty, or
     * the item belongs to this account. With no item or no account it returns false.
     */
    private boolean isEdit(GroupArticleBean item) {
        Account account = AppApplication.getInstance().getAccount();
        if (item != null && account != null) {
            String innerAccount = account.innerAccount;
            String u_id = item.getUser_id();
            if (mGroup == null || TextUtils.isEmpty(innerAccount) || !innerAccount.equals(mGroup.groupOwner)
                    || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(innerAccount) || u_id.equals(innerAccount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分享置顶，编辑，删除
     * @param view
     */
    private void showOperatePop(View view,int position) {
        // A new bubble popup is inflated on each tap, bound to the tapped row's article id and
        // position.
        BubbleLayout popupLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);
        mOperatePopupWindow = BubblePopupHelper.create(mActivity, popupLayout);
        GroupArticleBean item = mDatas.get(position);
        String articleId = item.getArticle_id();
        TextView topTv = (TextView) popupLayout.findViewById(R.id.take_top);
        popupLayout.findViewById(R.id.take_top).setOnClickListener(view12 -> {
            mOperatePopupWindow.dismiss();
            // The presenter receives position but reloads the whole list when it succeeds.
            mPresenter.setOrCancleTop(mGroup.groupId,articleId,position);
        });
        if (!isEdit(item)) {
            popupLayout.findViewById(R.id.take_edit).setVisibility(View.GONE);
        } else {
            popupLayout.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }
        popupLayout.findViewById(R.id.take_edit).setOnClickListener(view1 -> {
            mOperatePopupWindow.dismiss();
            Intent intent = new Intent(getActivity(), PostArticleActivity.class);
            intent.putExtra("id",articleId);
            intent.putExtra("groupId",mGroup.groupId);
            startActivityForResult(intent,REQUEST_CODE_ARTICLE);
        });
        popupLayout.findViewById(R.id.take_del).setOnClickListener(view13 -> {
            mOperatePopupWindow.dismiss();
            MyAlertDialog dialog = new MyAlertDialog(getActivity(), getString(R.string.g_circle_del_alert));
            dialog.setonclick(new MyAlertDialog.Onclick() {
                @Override
                public void Yes() {
                    dialog.dismiss();
                    mPresenter.delArticle(mGroup.groupId,articleId,position);
                }

                @Override
                public void No() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
        // Pinning is hidden from non-owners. For the owner the label follows is_top, where 1 means
        // already pinned.
        if (!isOwner()) {
            popupLayout.findViewById(R.id.take_top).setVisibility(View.GONE);
        } else {
            if (item.getIs_top() == 1) {
                topTv.setText(R.string.g_circle_cancel_top);
            } else {
                topTv.setText(R.string.g_circle_take_top);
            }
        }
        if (!mOperatePopupWindow.isShowing()) {
            int screenHeight = ScreenUtils.realH(getActivity());

            // measure(0, 0) uses unspecified specs, giving the popup's natural size before it is
            // shown.
            popupLayout.measure(0, 0);
            int popHeight = popupLayout.getMeasuredHeight();
            int popWidth = popupLayout.getMeasuredWidth();

            int[] location = new int[2];
            //获取在整个窗口内的绝对坐标
            view.getLocationInWindow(location);
            int y = location[1]+view.getHeight();
            int x = location[0];
            // If the popup would run past the screen bottom, it is placed above the anchor and the
            // arrow flips. For example, a 1920 screen, anchor top 1700 and popup 300 give 2000 >
            // 1920, so y = 1400.
            if (popHeight + location[1] > screenHeight) {
                y = location[1] - popHeight;
                popupLayout.setArrowDirection(ArrowDirection.BOTTOM);
            }
            int operatePopWidth = getDimension(R.dimen.group_c_operate_pop_width);
            // Shifts left by half the configured popup width so the bubble sits around the
            // anchor's left edge.
            mOperatePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x-operatePopWidth/2, y);
        }
    }

    private void showTopRightPop(View view) {
        // The popup exists only after showImGroup. The screen dims to 0.8 here and is restored to
        // 1 by the dismiss listener.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpha(0.8f);
            int[] location = new int[2];
            //获取在整个窗口内的绝对坐标
            view.getLocationInWindow(location);
            int poupwidth = getDimension(R.dimen.group_circle_popu_width);
            // Drops the popup two thirds down the title icon, so a 90 px icon at y 40 gives y =
            // 100.
            int y = location[1]+view.getHeight()*2/3;
            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]-poupwidth/2, y);
        }
    }

    private void initPopuWindow(){
        BubbleLayout popupLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_circle_popup, null);
        mPopupWindow = BubblePopupHelper.create(mActivity, popupLayout);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        popupLayout.findViewById(R.id.publish_article).setOnClickListener(view -> {
            mPopupWindow.dismiss();
            Intent intent = new Intent(getActivity(), PostArticleActivity.class);
            intent.putExtra("groupId",mGroup.groupId);
            startActivityForResult(intent,REQUEST_CODE_ARTICLE);
        });
        popupLayout.findViewById(R.id.search_article).setOnClickListener(view -> {
            mPopupWindow.dismiss();
            // Opens the search fragment with the whole group as its parameter.
            targetFragment4P(SearchArticleFragment.class.getName(),mGroup);
        });
        popupLayout.findViewById(R.id.my_article).setOnClickListener(view -> {
            mPopupWindow.dismiss();
            Intent intent = new Intent(getActivity(), PostArticleListActivity.class);
            intent.putExtra("groupId",mGroup.groupId);
            startActivity(intent);
        });
        popupLayout.findViewById(R.id.change_bg).setOnClickListener(view -> {
            mPopupWindow.dismiss();
            showPicDialog();
        });
        // Only the owner may change the cover image.
        if (!isOwner()) {
            popupLayout.findViewById(R.id.change_bg).setVisibility(View.GONE);
        }
    }

    /**
     * 添加黑色半透明背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The dim flag is added each time, while only the alpha changes between 0.8 and 1.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

}
