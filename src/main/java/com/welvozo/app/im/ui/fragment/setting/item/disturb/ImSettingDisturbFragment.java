/*
 * Lets the user turn do-not-disturb on or off and pick its start and end times. On setup, the
 * switch, the visibility of the time rows and the two time labels come from the settings provider.
 * Every later change writes disturbPattern, beginTime and endTime into the shared ImSetting and
 * passes it straight to the presenter, with no separate save step. Times are held as seconds since
 * midnight and shown with a period-of-day word such as morning or night.
 */
package com.welvozo.app.im.ui.fragment.setting.item.disturb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.Calendar;

public class ImSettingDisturbFragment extends BaseFragment<ImSettingDisturbContract.Presenter> implements ImSettingDisturbContract.View {

    private final static String TAG = "ImSettingDisturbFragment";

    TopBackBar mImSettingDisturbTopbar;
    TextView mImSettingDisturbTips;
    SlideSwitchButton mImSettingDisturbSlide;
    TextView mImSettingDisturbTimeBegin;
    TextView mImSettingDisturbTimeEnd;
    RelativeLayout mImSettingTimeBeginP;
    RelativeLayout mImSettingTimeEndP;

    /**
     * Shared settings object from XsyInitData, changed in place before each save.
     */
    private ImSetting mImSetting;
    /**
     * Seconds since midnight, starting from the saved window. 0 means not set, and a default is
     * filled in on the first pick of the other bound.
     */
    private long mBeginTime;
    /**
     * End of the window, in the same units and with the same zero rule as mBeginTime.
     */
    private long mEndTime;

    /**
     * Builds an intent for this screen by passing this class's name to the base getEmptyIntent.
     */
    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, ImSettingDisturbFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isNew) {
        super.getBundleData(isNew);
        mImSetting = XsyInitData.getInstance().getImSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_disturb, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter on this view, so this call sets
        // mPresenter, which the listeners below depend on.
        new ImSettingDisturbPresenter(this);
        mImSettingDisturbTopbar.setLeftTv(R.string.im_seeting_msg_not_disturb, R.color.default_titlebar_left_color, v -> mActivity.finish());
        mImSettingDisturbSlide.setDefaultState(XsyInitData.getInstance().getSettingsProvider().isDisturbPattern());
        mImSettingTimeBeginP.setVisibility(XsyInitData.getInstance().getSettingsProvider().isDisturbPattern() ? View.VISIBLE : View.GONE);
        mImSettingTimeEndP.setVisibility(XsyInitData.getInstance().getSettingsProvider().isDisturbPattern() ? View.VISIBLE : View.GONE);
        // Index 0 of getDisturbPatternTime is the start and index 1 is the end, both in seconds
        // since midnight.
        showTime(mImSettingDisturbTimeBegin, XsyInitData.getInstance().getSettingsProvider().getDisturbPatternTime()[0]);
        showTime(mImSettingDisturbTimeEnd, XsyInitData.getInstance().getSettingsProvider().getDisturbPatternTime()[1]);
        mBeginTime = XsyInitData.getInstance().getSettingsProvider().getDisturbPatternTime()[0];
        mEndTime = XsyInitData.getInstance().getSettingsProvider().getDisturbPatternTime()[1];
    }


    @Override
    protected void initEvents() {
        mImSettingDisturbSlide.setSlideListener((enabled, view) -> {
            mImSettingTimeBeginP.setVisibility(enabled ? View.VISIBLE : View.GONE);
            mImSettingTimeEndP.setVisibility(enabled ? View.VISIBLE : View.GONE);
            if (enabled) {
                // Turning the switch on discards any earlier window and saves 9:00 to 21:00, which
                // is 32400 to 75600 seconds.
                mBeginTime = 9 * 3600L;
                mEndTime = 21 * 3600L;
                setTime(mBeginTime, mEndTime);
                showTime(mImSettingDisturbTimeBegin, 9, 0);
                showTime(mImSettingDisturbTimeEnd, 21, 0);
            } else {
                // Turning it off saves only the flag. beginTime and endTime keep their last values
                // in mImSetting.
                mImSetting.disturbPattern = 0;
                mPresenter.setDisturb(mImSetting);
            }
        });
        // The calendar is read once, when the listeners are set up, so the picker opens at that
        // moment's clock time rather than at the saved start.
        final Calendar tc2 = Calendar.getInstance();
        mImSettingTimeBeginP.setOnClickListener(v -> {
            new TimePickerDialog(mActivity, android.R.style.Theme_DeviceDefault_Light_Dialog,
                    (view, hourOfDay, minute) -> {
                        // Example: 22:30 gives (22*60+30)*60 = 81000 seconds.
                        mBeginTime = (hourOfDay * 60 + minute) * 60;
                        // An unset end becomes 21:00, so the saved window always has both bounds.
                        mEndTime = 0 == mEndTime ? 21 * 3600L : mEndTime;
                        setTime(mBeginTime, mEndTime);
                        showTime(mImSettingDisturbTimeBegin, hourOfDay, minute);
                    }, tc2.get(Calendar.HOUR_OF_DAY), tc2.get(Calendar.MINUTE), false).show();
        });
        final Calendar tc = Calendar.getInstance();
        mImSettingTimeEndP.setOnClickListener(v -> {
            new TimePickerDialog(mActivity, android.R.style.Theme_DeviceDefault_Light_Dialog,
                    (view, hourOfDay, minute) -> {
                        mEndTime = (hourOfDay * 60 + minute) * 60;
                        // Likewise, an unset start becomes 9:00 (32400 seconds).
                        mBeginTime = 0 == mBeginTime ? 9 * 3600L : mBeginTime;
                        setTime(mBeginTime, mEndTime);
                        showTime(mImSettingDisturbTimeEnd, hourOfDay, minute);
                        LogUtil.i(TAG, CommonUtil.formatHourMinus(mEndTime));
                    }, tc.get(Calendar.HOUR_OF_DAY), tc.get(Calendar.MINUTE), false).show();
        });
    }

    /**
     * Saving either bound also turns the pattern on and sends both bounds to the presenter.
     */
    private void setTime(long beginTime, long endTime) {
        mImSetting.disturbPattern = 1;
        mImSetting.beginTime = beginTime;
        mImSetting.endTime = endTime;
        mPresenter.setDisturb(mImSetting);
    }

    /**
     * Labels a picked time. Hours 0 to 5 are early morning, 6 to 11 morning, 12 to 17 afternoon
     * and the rest night. Only the last two bands switch to a 12-hour count, so 14:30 shows as
     * afternoon with hour 2 and 21:05 as night with hour 9, while 9:05 stays hour 9.
     */
    private void showTime(TextView tv, int hourOfDay, int minute) {
        String text = "";
        if (hourOfDay < 6) {
            text = getString(R.string.early_morning);
        } else if (hourOfDay >= 6 && hourOfDay < 12) {
            text = getString(R.string.morning);
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            text = getString(R.string.afternoon);
            hourOfDay = hourOfDay - 12;
        } else {
            text = getString(R.string.night);
            hourOfDay = hourOfDay - 12;
        }
        text = String.format(mActivity.getString(R.string.time_format), text, CommonUtil.doubleInt(hourOfDay), CommonUtil.doubleInt(minute));
        tv.setText(text);
    }

    /**
     * Labels a stored seconds-since-midnight value: it turns the value into epoch seconds on the
     * current day, then formats that through CommonUtil.
     */
    private void showTime(TextView tv, long time) {
        // seconds since midnight, placed on today's date in UTC+8
        long now = System.currentTimeMillis() / 1000;
        int utc8 = 3600 * 8;
        int oneday = 3600 * 24;
        long tmpL = now + utc8;
        // now minus (now + 8h) modulo one day is the latest UTC+8 midnight in epoch seconds. For
        // example, adding 32400 gives 9:00 on that day.
        time = time + (now - tmpL % oneday);

        // The period word comes from the hour that CommonUtil.formatHour returns, without the
        // 12-hour shift used in the other overload.
        int hour = Integer.valueOf(CommonUtil.formatHour(time));
        String text = "";
        if (hour < 6) {
            text = getString(R.string.early_morning);
        } else if (hour >= 6 && hour < 12) {
            text = getString(R.string.morning);
        } else if (hour >= 12 && hour < 18) {
            text = getString(R.string.afternoon);
        } else {
            text = getString(R.string.night);
        }
        text = String.format(mActivity.getString(R.string.servertime_format), text, CommonUtil.formatHourMinus(time));
        tv.setText(text);
    }


}
