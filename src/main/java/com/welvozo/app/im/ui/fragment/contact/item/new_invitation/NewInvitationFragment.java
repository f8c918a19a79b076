/*
 * Shows the new-invitation screen: a search bar, entries for the user's QR page, a scanner and the
 * phone contacts list, plus QQ and WeChat invite buttons. initViews creates the presenter, which
 * hands itself to this view, wires the search animation and creates the QQ and WeChat clients;
 * initEvents wires the entry taps. Tapping QQ or WeChat opens ShareDialogFragment with that
 * platform's tips, and a ShareNotice delivered to succeed is mapped to a presenter share call.
 * Search slides the whole content up and opens SearchFragment, and a later result slides it back.
 */
package com.welvozo.app.im.ui.fragment.contact.item.new_invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.event.ShareNotice;
import com.welvozo.app.im.ui.dialog.share.ShareDialogFragment;
import com.welvozo.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.im.ui.view.DrawableCenterTextView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewInvitationFragment extends BaseFragment<NewInvitationContract.Presenter> implements NewInvitationContract.View {
    private static final String TAG = "NewInvitationFragment";

    TopBackBar mContactInvitationTopbar;

    View mNewInvitationQr;
    View mNewInvitationScan;
    View mNewInvitationContatc;
    View mNewInvitationQq;
    View mNewInvitationWechat;

    LinearLayout mContactInvitationParent;
    DrawableCenterTextView mSearch;

    ImageView mIcQq;
    TextView mIcQqTv;
    ImageView mIcWechat;
    TextView mIcWechatTv;

    private Tencent mTencent;
    private IWXAPI mApi;

    /**
     * Distance in pixels the content was slid up for search; zero means it is not slid and there
     * is nothing to undo.
     */
    int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_new_invitation, container, false);
        mUnbinder = ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    protected void initViews() {
        // The instance is not kept here, because its constructor hands itself to this view through
        // setPresenter.
        new NewInvitationPresenter(this);
        mContactInvitationTopbar.setLeftTv(view -> mActivity.finish()).setMiddleTv(R.string.new_invation_title, R.color.default_titlebar_title_color);
        setLeftDrawable(mSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));
        mSearch.setText(R.string.search);
        mSearch.setOnClickListener(view -> {
            LogUtil.i(TAG, "=========1========");
            int[] locations = new int[2];
            mSearch.getLocationOnScreen(locations);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSearch.getLayoutParams();
            // Distance from the bar's top margin to just below the status bar. For example, a bar
            // at screen y 300 with a 60 status bar and a 20 top margin gives 220, so the content
            // slides up until the bar sits at the top.
            mHeight = locations[1] - DisplayUtils.getStatusBarHeight() - layoutParams.topMargin;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mHeight);
            translateAnimation.setDuration(100);
            // fillAfter keeps the content at the slid position once the 100 ms animation ends, so
            // the search screen opens from where the bar stopped.
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.i(TAG, "=========3========");
                    // The slide height travels with the Search event, which is tagged with the
                    // contact search type.
                    Search search = new Search(0, mHeight);
                    search.mSearchType = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName(), search);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            LogUtil.i(TAG, "=========2========");
            mContactInvitationParent.startAnimation(translateAnimation);
        });
        reg();
    }

    private void reg() {
        // Both clients must exist before succeed runs, since every share call is passed these
        // handles.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void succeed(Object o) {
        // postion 0 selects WeChat session or QQ cflag 2, and any other postion selects WeChat
        // timeline or QQ cflag 1. type 0 picks WeChat and any other value picks QQ; objects of
        // other classes are ignored.
        if (o instanceof ShareNotice) {
            ShareNotice shareNotice = (ShareNotice) o;
            if (shareNotice.postion == 0) {
                if (shareNotice.type == 0) {
                    mPresenter.share2Wechat(mApi, SendMessageToWX.Req.WXSceneSession);
                } else {
                    mPresenter.share2QQ(mTencent, 2);

                }
            } else {
                if (shareNotice.type == 0) {
                    mPresenter.share2Wechat(mApi, SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    mPresenter.share2QQ(mTencent, 1);
                }
            }
        }
    }

    @Override
    protected void initEvents() {
        mNewInvitationQr.setOnClickListener(view -> ActivityRouter.startActivity(mActivity,"com.welvozo.app.my.MyQR"));
        mNewInvitationScan.setOnClickListener(view -> targetFragment(QRCodeFragment.class.getName()));
        mNewInvitationContatc.setOnClickListener(view -> targetFragment(LocalContactFragment.class.getName()));
        // The dialog is built with 1 for QQ (and 0 for WeChat below), together with that
        // platform's tip strings copied into a new list.
        mNewInvitationQq.setOnClickListener(v -> {
            String[] qq_tips = getResources().getStringArray(R.array.qq_tips);
            List<String> stringList = Arrays.asList(qq_tips);
            ShareDialogFragment fragment = ShareDialogFragment.getFragment(1, new ArrayList<>(stringList));
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        });
        mNewInvitationWechat.setOnClickListener(v -> {
            String[] wx_tips = getResources().getStringArray(R.array.weixin_tips);
            List<String> stringList = Arrays.asList(wx_tips);
            ShareDialogFragment fragment = ShareDialogFragment.getFragment(0, new ArrayList<>(stringList));
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. If the content is still slid, it plays the reverse
        // animation and clears mHeight, so a second result does not slide it again; the super call
        // runs for every code.
        if (requestCode == 1) {
            if (mHeight != 0) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mHeight, 0);
                translateAnimation.setDuration(100);
                translateAnimation.setFillAfter(true);
                mContactInvitationParent.startAnimation(translateAnimation);
                mHeight = 0;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
