/*
 * Shows four slide switches for IM notifications. initViews sets each switch from the settings
 * provider. Each switch change writes 0 or 1 into mImSetting and passes it to the presenter. When
 * a save fails, the presenter calls one of the set* methods, which flips the switch and the field
 * back. On every resume the fragment checks the system notification permission and, if it is off,
 * offers to open the app's system settings page or close the activity.
 */
package com.welvozo.app.im.ui.fragment.setting.item.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingNoticeFragment extends BaseFragment<ImSettingNoticeContract.Presenter> implements ImSettingNoticeContract.View {

    /**
     * These view fields are assigned by ImSettingNoticeFragment_ViewBinding when ButterKnife.bind
     * runs, and are set to null again on unbind.
     */
    TopBackBar mImSettingNoticeTopbar;
    SlideSwitchButton mImSettingNoticeReceiveSilde;
    SlideSwitchButton mImSettingNoticeReceiveShowSlide;
    SlideSwitchButton mImSettingNoticeReceiveVoiceSlide;
    TextView mImSettingNoticeReceiveVoiceType;
    SlideSwitchButton mImSettingNoticeReceiveShakeSlide;
    RelativeLayout mImSettingNoticeReceiveVoiceParent;

    /**
     * Read from XsyInitData in getBundleData; the switch listeners and the rollback methods write
     * 0 or 1 into this object, so it stays null until getBundleData has run.
     */
    private ImSetting mImSetting;
    /**
     * Block shown only while the rNotice switch is on; initViews, the switch listener and
     * setrNotice all keep it in step with that switch.
     */
    LinearLayout mCommonItemItem;

    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, ImSettingNoticeFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isRefresh) {
        super.getBundleData(isRefresh);
        mImSetting = XsyInitData.getInstance().getImSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_notice, container, false);
        // The unbinder is kept in mUnbinder so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter(this) on this fragment, so the object is
        // not stored here.
        new ImSettingNoticePresenter(this);
        mImSettingNoticeTopbar.setLeftTv(R.string.im_seeting_msg_notice, R.color.default_text_color, view -> mActivity.finish());
        // Starting states come from the settings provider, not from mImSetting.
        mImSettingNoticeReceiveSilde.setDefaultState(
            XsyInitData.getInstance().getSettingsProvider().isRNoticeOpen());
        mImSettingNoticeReceiveVoiceParent.setVisibility(
            XsyInitData.getInstance().getSettingsProvider().isVoiceOpen() ? View.VISIBLE : View.GONE);
        // Follows the rNotice flag, like the receive switch two lines above.
        mCommonItemItem.setVisibility(XsyInitData.getInstance().getSettingsProvider().isRNoticeOpen() ? View.VISIBLE : View.GONE);
        mImSettingNoticeReceiveVoiceSlide.setDefaultState(
            XsyInitData.getInstance().getSettingsProvider().isVoiceOpen());
        mImSettingNoticeReceiveShakeSlide.setDefaultState(
            XsyInitData.getInstance().getSettingsProvider().isVibrateOpen());
    }

    @Override
    protected void initEvents() {
        // For example, switching on shows mCommonItemItem, sets rNotice to 1 and sends the updated
        // setting. If that save fails, setrNotice reverts all three.
        mImSettingNoticeReceiveSilde.setSlideListener((slide,view) -> {
            mCommonItemItem.setVisibility(slide?View.VISIBLE:View.GONE);
            mImSetting.rNotice = slide ? 1 : 0;
            mPresenter.rNotice(mImSetting);
        });
        mImSettingNoticeReceiveShowSlide.setSlideListener((slide, view) -> {
        });
        // The voice switch also shows or hides the voice row.
        mImSettingNoticeReceiveVoiceSlide.setSlideListener((slide, view) -> {
            mImSettingNoticeReceiveVoiceParent.setVisibility(slide ? View.VISIBLE : View.GONE);
            mImSetting.voiceAvailable = slide ? 1 : 0;
            mPresenter.voiceAvailable(mImSetting);
        });
        // Unlike the voice switch, this one changes no visibility.
        mImSettingNoticeReceiveShakeSlide.setSlideListener((slide, view) -> {
            mImSetting.vibrateAvailable = slide ? 1 : 0;
            // Logs the provider's vibrate and voice flags just before the save request is sent.
            LogUtil.i(XsyInitData.COMMON_TAG,XsyInitData.getInstance().getSettingsProvider().isVibrateOpen()+"====\t\t\t\t\t======"+XsyInitData.getInstance().getSettingsProvider().isVoiceOpen());
            mPresenter.vibrateAvailable(mImSetting);
        });

        mImSettingNoticeReceiveVoiceParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
            }
        });
    }

    @Override
    public void setrNotice() {
        // Inverts the switch's current state. If a failed "on" left the switch open, i becomes 0,
        // so rNotice is 0, the switch is closed and the block is hidden.
        int i = !mImSettingNoticeReceiveSilde.isOpen() ? 1 : 0;
        mImSetting.rNotice = i;
        mImSettingNoticeReceiveSilde.setDefaultState(i == 1);
        mCommonItemItem.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setsNotice() {
        // Only the switch is flipped; no ImSetting field is touched here.
        mImSettingNoticeReceiveShowSlide.setDefaultState(!mImSettingNoticeReceiveShowSlide.isOpen());
    }

    @Override
    public void setvoiceAvailable() {
        // Same inversion as setrNotice, including the voice row's visibility.
        int i = !mImSettingNoticeReceiveVoiceSlide.isOpen() ? 1 : 0;
        mImSetting.voiceAvailable = i;
        mImSettingNoticeReceiveVoiceSlide.setDefaultState( i == 1);
        mImSettingNoticeReceiveVoiceParent.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setvibrateAvailable() {
        // The inverted value goes back into vibrateAvailable; no view visibility depends on it.
        int i = !mImSettingNoticeReceiveShakeSlide.isOpen() ? 1 : 0;
        mImSetting.vibrateAvailable = i;
        mImSettingNoticeReceiveShakeSlide.setDefaultState( i == 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats when the user returns from the system
        // settings page.
        checkSysNotification();

    }


    /**
     * 判定系统是否开启通知权限
     */
    private void checkSysNotification() {
        // Checks whether notifications are enabled for the whole app, not for a single channel.
        boolean isEnabled = NotificationManagerCompat.from(AppApplication.getInstance().getApplicationContext()).areNotificationsEnabled();
        if (!isEnabled){
            MyAlertDialog dialog=new MyAlertDialog(getContext(),"App已被禁用了通知功能，请开启后继续使用");
            dialog.setonclick(new MyAlertDialog.Onclick() {
                @Override
                public void Yes() {
                    Intent intent = new Intent();
                    // Opens this package's details page in the system settings, where the user can
                    // turn notifications on.
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", AppApplication.getInstance().getPackageName(), null));
                    startActivity(intent);
                    dialog.dismiss();
                }

                @Override
                public void No() {
                    dialog.dismiss();
                    // Declining both closes the dialog and finishes the host activity.
                    mActivity.finish();
                }


            });
            dialog.show();
        }
    }
}
