/*
 * A dialog for opening a red packet. Its creator passes an id, a RedPacketInfo and a group flag;
 * getArgument reads them back and initViews hides every widget. showInfo then reveals widgets
 * according to the packet state. Tapping the open button starts a frame animation and asks
 * DrawRedPacketPresenter to claim the packet. The presenter answers through toDetial, which stops
 * the animation, dismisses the dialog and reports the outcome to the Draw callback. setDraw must
 * be called before showing, since several paths call mDraw directly.
 */
package com.welvozo.app.im.ui.dialog.readpacket;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

/**
 * 拆红包
 */

public class DrawRedPacketDialog extends BaseDialogFragment<DrawRedPacketContract.Presenter> implements DrawRedPacketContract.View {
    //参数
    private static final String PARAM_DATA = "";
    public static final String PARAM_GROUP = "PARAM_GROUP";
    public static final String PARAM_ID = "PARAM_ID";
    ImageView mOpenRedPacketClosed;
    RoundImageView mOpenRedPacketIco;
    TextView mOpenRedPacketName;
    TextView mOpenRedPacketType;
    TextView mOpenRedPacketGreet;
    ImageView mIvAvatar;
    TextView mOpenRedPacketSee;
    private RedPacketInfo mRedPacketInfo;
    public Draw mDraw;
    String mId;
    private boolean mIsGroup;
    private ImageView mAnimView;//动画控件
    private AnimationDrawable mAnimViewDrawable;

    /**
     * Every value goes into the arguments Bundle so that getArgument can restore it. Callers
     * should build the dialog here rather than with the plain constructor.
     */
    public static DrawRedPacketDialog getInstance(String id, RedPacketInfo redPacketInfo, boolean isgroup) {
        DrawRedPacketDialog redPacketDialog = new DrawRedPacketDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_DATA, redPacketInfo);
        bundle.putString(PARAM_ID, id);
        bundle.putBoolean(PARAM_GROUP, isgroup);
        redPacketDialog.setArguments(bundle);
        return redPacketDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rp_open_exclusive_packet, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // The window takes 80% of the width and 60% of the height, for example 864 × 1152 on a
            // 1080 × 1920 screen.
            window.setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.6));
        }
    }


    @Override
    public void getArgument() {
        // This assumes arguments exist, as getInstance guarantees. The group flag defaults to
        // false if absent.
        Bundle arguments = getArguments();
        mRedPacketInfo = arguments.getParcelable(PARAM_DATA);
        mIsGroup = arguments.getBoolean(PARAM_GROUP, false);
        mId = arguments.getString(PARAM_ID);
    }

    @Override
    protected void initViews() {
        // Everything starts hidden so that showInfo can reveal only the widgets that fit the
        // packet state.
        mOpenRedPacketClosed.setVisibility(View.INVISIBLE);
        mOpenRedPacketIco.setVisibility(View.INVISIBLE);
        mOpenRedPacketName.setVisibility(View.INVISIBLE);
        mOpenRedPacketType.setVisibility(View.INVISIBLE);
        mOpenRedPacketGreet.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        mOpenRedPacketSee.setVisibility(View.GONE);

        mIvAvatar.setVisibility(View.GONE);

        // The presenter's constructor calls setPresenter on this view, which wires mPresenter
        // before the open button can be tapped.
        new DrawRedPacketPresenter(this);
        showInfo();
    }

    /**
     * 界面赋值
     */
    public void showInfo() {
        ShowImageUtils.loadAvatar(mActivity, mRedPacketInfo.mIco, mOpenRedPacketIco);
        mOpenRedPacketName.setText(mRedPacketInfo.mNickname);

        if (mIsGroup) {
            // A packet type of 2 shows the normal label, and any other value shows the average
            // label.
            mOpenRedPacketType.setText(mRedPacketInfo.mPacketType == 2 ? R.string.red_packet_normal : R.string.red_packet_avage);
        } else {
            mOpenRedPacketType.setText(R.string.red_packet_single);
        }

        mOpenRedPacketGreet.setText(mRedPacketInfo.mBlessing);

        //群红包显示查看详情
        mOpenRedPacketSee.setVisibility(mIsGroup ? View.VISIBLE : View.GONE);

        //是否领
        if (mRedPacketInfo.mIsRec == 1) {
            //红包信息显示
            mOpenRedPacketClosed.setVisibility(View.VISIBLE);
            mOpenRedPacketIco.setVisibility(View.VISIBLE);
            mOpenRedPacketName.setVisibility(View.VISIBLE);
            mOpenRedPacketType.setVisibility(View.VISIBLE);
            mOpenRedPacketGreet.setVisibility(View.VISIBLE);

            //红包按钮显示
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
            return;
        }

        //是否已领
        if (1 == mRedPacketInfo.mReceived) {
            mDraw.draw(false);
            return;
        }

        // INVISIBLE hides the open button but keeps its layout space.
        mIvAvatar.setVisibility(View.INVISIBLE);

        mOpenRedPacketGreet.setVisibility(View.VISIBLE);
        // Statuses 0 and 1 keep the blessing as the greeting. Status 2 shows the sender with the
        // "none left" text, status 3 shows the invalid text, and any other value changes nothing.
        switch (mRedPacketInfo.mPacketStaus) {
            case 0:
                break;
            //已领取玩
            case 1:
                break;
            //已领完
            case 2:
                mOpenRedPacketIco.setVisibility(View.VISIBLE);
                mOpenRedPacketName.setVisibility(View.VISIBLE);
                mOpenRedPacketName.setText(mRedPacketInfo.mNickname);

                ShowImageUtils.loadAvatar(mActivity, mRedPacketInfo.mIco, mOpenRedPacketIco);
                mOpenRedPacketGreet.setText(R.string.red_packet_no);
                break;
            //已失效
            case 3:
                mOpenRedPacketGreet.setText(R.string.red_packet_invalid);
                break;
        }
    }


    @Override
    protected void initEvents() {
        mOpenRedPacketClosed.setOnClickListener(v -> dismiss());
        mOpenRedPacketSee.setOnClickListener(v -> {
            // "See" reports false to the callback before dismissing.
            mDraw.draw(false);
            dismiss();
        });

        mIvAvatar.setOnClickListener(v -> {
            // The button is disabled first, so repeated taps cannot send a second claim while the
            // request is pending.
            mIvAvatar.setEnabled(false);
            mAnimView = mIvAvatar;
            mAnimView.setImageResource(R.drawable.rp_anim_draw);
            // The cast requires rp_anim_draw to be an animation-list drawable.
            mAnimViewDrawable = (AnimationDrawable) mAnimView.getDrawable();
            mAnimViewDrawable.start();

            mPresenter.draw(mId, mIsGroup);
        });
    }

    @Override
    public void toDetial(boolean success) {
        // mAnimViewDrawable is set only by the open-button click, and the presenter calls toDetial
        // only after that click starts a claim.
        mAnimViewDrawable.stop();
        dismiss();
        mDraw.draw(success);
    }

    public void setDraw(Draw draw) {
        mDraw = draw;
    }

    /**
     * The callback receives true after a successful claim, and false from the See button, the
     * already-received path, or a failed request.
     */
    public interface Draw {
        void draw(boolean issuccess);
    }
}
