/*
 * Shows a group's page to a viewer: its background, logo, owner avatar, join policy and article
 * list, and lets them join the group or open articles. Loading runs as a chain. initEvents asks
 * the presenter for the group. showImGroup then builds the adapter over mDatas and, if articles
 * are visible, requests them. showArticles fills mDatas and refreshes the list. The join button
 * sends the group id with the policy code chosen in showImGroup, and joinSuccess routes by the
 * joined group's policy. A row's operations button opens a popup whose edit entry launches the
 * article editor, and a successful edit reloads the list.
 */
package com.welvozo.app.im.ui.fragment.group.circle.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.article.BaseWebViewNoTitleActivity;
import com.welvozo.app.article.postarticle.PostArticleActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.welvozo.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.GroupCircleAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.ui.view.bubble.BubblePopupHelper;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GroupBrowserFragment extends BaseFragment<GroupBrowserContract.Presenter> implements GroupBrowserContract.View {

    private static final String TAG = "GroupBrowserFragment";

    TopBackBar mTitleBar;
    NoScrollListView mListView;
    ImageView mTopBgView;
    ImageView mGroupImg;
    TextView mAuthState;
    ImageView mOwnerAvater;
    RelativeLayout mQrLayout;
    Button mJoinBtn;
    LinearLayout mGroupInfoTitle;

    GroupCircleAdapter mAdapter;
    private List<GroupArticleBean> mDatas = new ArrayList<>();
    private View emptyView;
    private View headView;
    private int mNowPage = 1;
    private ImGroup mGroup;
    private String mGroupId;
    private PopupWindow mOperatePopupWindow;
    /**
     * Request code for the article editor; a RESULT_OK reply carrying it reloads the articles.
     */
    private final int REQUEST_CODE_ARTICLE = 1000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_browse, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void getBundleData(boolean isSaveInstanceStrate) {
        // The argument is not used and true is passed on. The group id arrives as a String
        // parameter, and a parameter of any other type leaves mGroupId null.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mGroupId = (String) mParamData;
        }
    }


    @Override
    protected void initViews() {
        LogUtil.d(TAG, "initViews() " + mGroupId);
        mTitleBar.setLeftTv(v -> {
            mActivity.finish();
        }).setMiddleTv(R.string.shequnxinxi, R.color.default_titlebar_title_color);
        new GroupBrowserPresenter(this);

        //底部显示
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);
        // The empty-state footer starts attached, so the list shows it until articles arrive;
        // showArticles later removes it or re-adds it.
        mListView.addFooterView(emptyView);
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            GroupArticleBean articleBean = (GroupArticleBean) parent.getAdapter().getItem(position);
            if (articleBean!=null){
                // The count is raised by one locally when the article is opened, so the row shows
                // the new count when it is next bound, without a reload: 12 views becomes 13.
                int look_num = articleBean.getIntLook_num()+1;
                Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
                // The article page URL is built from the site base, the app id and the article id.
                intent.putExtra("url", HttpMethods.BASE_SITE + "home/article/info/appid/" + SpUtil.getAppid() + "/id/" + articleBean.getArticle_id() + "/inapp");
                intent.putExtra("id",articleBean.getArticle_id());
                intent.putExtra("groupId",mGroup.groupId);
                startActivity(intent);
                articleBean.setLook_num(new BigDecimal(look_num));
            }
        });
        mQrLayout.setOnClickListener(v->{
            if (mGroup!=null){
                targetFragment4P(GroupQRFragment.class.getName(), mGroup);
            }
        });
        mJoinBtn.setOnClickListener(v->{
            if (mGroup != null) {
                // mAllowedStatused is set from the group's policy in showImGroup, which also sets
                // mGroup, so the null check ensures that step has run.
                mPresenter.addGroup(mGroupId, mAllowedStatused);
            }
        });

        mPresenter.getGroupInfo(mGroupId);
    }

    private boolean isOwner() {
        Account account = AppApplication.getInstance().getAccount();
        if (mGroup==null || account==null){
            return false;
        }
        return account.innerAccount.equals(mGroup.groupOwner);
    }

    @Override
    public void showArticles(List<GroupArticleBean> list, int page) {
        // Page 1 replaces the list; an empty later page leaves the list as it is and only shows
        // the no-more message.
        if (page == 1) {
            mDatas.clear();
        }else if (list == null || list.size() == 0) {
            showMsg(R.string.has_no_more);
        }
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
        }
        // Removing before re-adding keeps the empty footer from being added twice when the list
        // stays empty across loads.
        if (mDatas.size() > 0) {
            mListView.removeFooterView(emptyView);
        } else {
            mListView.removeFooterView(emptyView);
            mListView.addFooterView(emptyView);
        }
        // mAdapter exists here because articles are requested only after showImGroup has created
        // it.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGroupOwner(Friends friends) {
        if (friends != null && !TextUtils.isEmpty(friends.getAvatar())) {
            GlideUtil.showImg(mActivity, friends.getAvatar(), mOwnerAvater);
        }
    }

    @Override
    public void showImGroup(ImGroup imGroup) {
        mGroup = imGroup;
        // A null group stops here and leaves mGroup null, so the join and QR taps, which check it,
        // do nothing.
        if (mGroup == null) return;
        // A new adapter is made on each group load, over the same mDatas list that this fragment
        // fills.
        mAdapter = new GroupCircleAdapter(mActivity, mDatas, mGroup);
        mListView.setAdapter(mAdapter);
        mAdapter.setNewsItemClickListener((itemView, position) -> {
            showOperatePop(itemView,position);
        });
        if (!TextUtils.isEmpty(mGroup.background)) {
            GlideUtil.showImg(mActivity, mGroup.background, mTopBgView);
        }
        if (!TextUtils.isEmpty(mGroup.groupLogo)) {
            GlideUtil.showImg(mActivity, mGroup.groupLogo, mGroupImg);
        }
        // An auth_see of 0 lets the article list load; any other value hides the list and its
        // heading.
        if (mGroup.getAuth_see().intValue() == 0) {
            mPresenter.getArticles(mGroup.groupId);
        } else {
            mGroupInfoTitle.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        // The auth code maps to the join policy. A value of 1 needs owner approval, and 2 lets
        // anyone join. A value of 0 allows only owner invitations, so the join button is disabled
        // and greyed. Any other value keeps the previous policy.
        if (mGroup != null && mGroup.auth == 1){
            mAllowedStatused = AUTH_OWNER_AGREE;
            mJoinBtn.setClickable(true);
            mAuthState.setText(getString(R.string.group_invite_group));
        }else if (mGroup != null && mGroup.auth == 2){
            mAllowedStatused = AUTH_ALL;
            mJoinBtn.setClickable(true);
            mAuthState.setText(getString(R.string.group_invite_open));
        }else if (mGroup != null && mGroup.auth == 0){
            mAllowedStatused = AUTH_ONLY_OWNER_CAN;
            mJoinBtn.setClickable(false);
            mJoinBtn.setBackgroundColor(Color.parseColor("#e6e6e6"));
            mAuthState.setText(getString(R.string.group_invite_only));
        }
        mPresenter.getGroupOwnerInfo(mGroup.groupOwner);
    }

    /**
     * Join policy codes, sent to addGroup and matching the group's auth values.
     */
    private final int AUTH_ONLY_OWNER_CAN = 0;
    private final int AUTH_OWNER_AGREE = 1;
    private final int AUTH_ALL = 2;
    private int mAllowedStatused = 0;
    @Override
    public void joinSuccess(ImGroup info) {
        // Routes by the joined group's auth code. A value of 0 opens the invalid-invitation screen
        // with an owner-invitation message. A value of 1 reports the request as sent. Any other
        // value joins the chat room, opens the conversation and closes this screen.
        if (info.auth == 0){
            //只有群主can invite
            info.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            Intent intent1 = InvitateInvalidFragment.getGroupIntent(mActivity, info);
            startActivity(intent1);
        }else if (info.auth == 1){
            ToastUtil.showToast(R.string.shenqing_push_success);
        }else {
            info.mIsQr = true;
            XsyIMClient.getInstance().groupManager().joinRoom(info.groupId);
            Chat chat;
            // A missing inviter is passed as an empty string rather than null.
            String inviteId = TextUtils.isEmpty(info.invitePeople) ? "" : info.invitePeople;
            chat = new Chat(info.getGroupId(), info.getGroupName(), inviteId, 3, info.mInviteId,info.groupOwner);
            targetFragment4P(ConversionFragment.class.getName(), chat);
            mActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_CODE_ARTICLE:
                    mPresenter.getArticles(mGroup.groupId);
                    break;
            }
        }

    }

    private boolean isEdit(GroupArticleBean bean) {
        Account account = AppApplication.getInstance().getAccount();
        if(bean==null || account==null){
            return false;
        }
        String myAccouunt = account.innerAccount;
        if(mGroup==null || TextUtils.isEmpty(myAccouunt) || !myAccouunt.equals(mGroup.groupOwner)){
            return true;
        }
        String user_id = bean.getUser_id();
        if(TextUtils.isEmpty(user_id) || TextUtils.isEmpty(myAccouunt))
            return true;
        if(user_id.equals(myAccouunt))
            return true;
        return false;
    }

    /**
     * Builds a fresh bubble popup for the row at index i of mDatas. The index matches the adapter
     * position because the list has no header views.
     */
    private void showOperatePop(View itemView, int i) {
        BubbleLayout view = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup,null);
        mOperatePopupWindow = BubblePopupHelper.create(mActivity, view);
        GroupArticleBean entity = mDatas.get(i);
        String id = entity.getArticle_id();
        TextView topView = (TextView) view.findViewById(R.id.take_top);

        //帖子置顶
        view.findViewById(R.id.take_top).setOnClickListener(v->{

        });
        //帖子修改
        if(isEdit(entity) == false){
            view.findViewById(R.id.take_edit).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.take_edit).setOnClickListener(v->{
            mOperatePopupWindow.dismiss();
            Intent intent = new Intent(getActivity(), PostArticleActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("groupId",mGroup.groupId);
            startActivityForResult(intent, REQUEST_CODE_ARTICLE);
        });
        //帖子删除
        view.findViewById(R.id.take_del).setOnClickListener(v->{
            mOperatePopupWindow.dismiss();
        });
        // Only the group owner sees the pin entry, which reads as cancel or pin according to the
        // article's current is_top value.
        if (!isOwner()){
            view.findViewById(R.id.take_top).setVisibility(View.GONE);
        }else {
            if (entity.getIs_top() == 1){
                topView.setText(R.string.g_circle_cancel_top);
            }else {
                topView.setText(R.string.g_circle_take_top);
            }
        }
        // Places the popup just under the row, centred on the row's left edge. Example: a row at x
        // 600 and y 300 that is 120 high, with a 200-wide popup, gives x 500 and y 420.
        if (!mOperatePopupWindow.isShowing()) {
            int[] location = new int[2];
            itemView.getLocationInWindow(location);
            int width = getDimension(R.dimen.group_c_operate_pop_width);
            int height = location[1] + itemView.getHeight();
            mOperatePopupWindow.showAtLocation(itemView,Gravity.NO_GRAVITY,location[0]-(width/2),height);
        }
    }
}
