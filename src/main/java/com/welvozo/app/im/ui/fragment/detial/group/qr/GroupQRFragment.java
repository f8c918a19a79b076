/*
 * Shows a group's avatar, name and QR code, with a note dated seven days ahead. initViews fills
 * the header from the ImGroup passed in the bundle, creates the presenter and asks it for the QR
 * bitmap, which comes back through showQrCode. The title bar's right action opens a bottom sheet
 * that initEvents builds. Its two entries hand the group id to the presenter to save or share the
 * image. Sharing returns a file path to sharQrPath, which launches the share intent.
 */
package com.welvozo.app.im.ui.fragment.detial.group.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GroupQRFragment extends BaseFragment<GroupQRContract.Presenter> implements GroupQRContract.View {


    /**
     * These five views carry no annotations. ButterKnife.bind fills them through
     * GroupQRFragment_ViewBinding, which looks each one up by id.
     */
    TopBackBar mGroupQr;
    RoundImageView mGroupQrIco;
    TextView mGroupQrName;
    RoundImageView mGroupQrContent;
    TextView mGroupQrTips;

    private ImGroup mGroup;

    @Override
    protected void getBundleData(boolean needData) {
        // Passes true whatever the argument is. mGroup stays null unless the parameter is an
        // ImGroup, and initViews needs it set.
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_qr, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        mGroupQrContent.setImageBitmap(bitmap);
    }

    @Override
    public void sharQrPath(String s) {
        // The path names the saved QR file, and ForwardFragment builds the image share intent from
        // it.
        Intent intent = ForwardFragment.getImgShareIntent(mActivity, s);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ShowImageUtils.loadAvatar(mActivity, mGroup.groupLogo, mGroupQrIco);
        mGroupQrName.setText(mGroup.getGroupName());
        mGroupQrTips.setText(String.format(getString(R.string.date_text), getFetureDate()));

        // The right action builds the sheet at click time from mBuilder, which initEvents assigns.
        mGroupQr.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.group_qr, R.color.default_text_color)
                .setRighterTvTextOnclick(R.string.group_action, R.color.default_text_color, v -> mBuilder.build().show());

        // The presenter's constructor registers itself through setPresenter, so mPresenter is
        // ready on the next line. No other reference to it is kept here.
        new GroupQRPresenter(this);
        mPresenter.getQrCode(mGroup.getGroupId());
    }

    /**
     * Adds seven to the day of year on a lenient Calendar, so the date rolls over month and year
     * ends. On 28 Dec of a 365-day year, day 362 becomes 369, which normalises to 4 Jan and is
     * formatted "01-04".
     */
    public static String getFetureDate() {
        Calendar c = Calendar.getInstance();
        //七天后
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 7);
        Date d = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String s = format.format(d);
        return s;
    }


    /**
     * Steps a GMT+8 calendar forward one day per pass and keeps only the last label. It therefore
     * returns the date six days after today as unpadded month and day with 月/日 markers, so 1 March
     * gives "3月7日".
     */
    public static String getSevendate() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        String s = null;
        for (int i = 0; i < 7; i++) {
            String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
            String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
            String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            s = mMonth + "月" + mDay + "日";
            c.add(Calendar.DAY_OF_MONTH, 1);

        }
        return s;
    }

    private BottomSheet.Builder mBuilder;
    private static final int CODE_SAVE_LOCAL = 1;
    private static final int CODE_SHARE = 2;

    @Override
    protected void initEvents() {
        // Sheet ids 1 and 2 arrive as which in the listener, and any other value falls through the
        // switch with no action. Both presenter calls receive the group id, from which the
        // presenter rebuilds the QR image.
        mBuilder = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog)
                .sheet(CODE_SAVE_LOCAL, getString(R.string.code_save_local))
                .sheet(CODE_SHARE, getString(R.string.code_share))
                .listener((dialog, which) -> {
                    switch (which) {
                        case CODE_SAVE_LOCAL:
                            mPresenter.saveQrCode(mGroup.getGroupId());
                            break;
                        case CODE_SHARE:
                            mPresenter.shareQrCode(mGroup.getGroupId());
                            break;
                    }
                });
    }
}
