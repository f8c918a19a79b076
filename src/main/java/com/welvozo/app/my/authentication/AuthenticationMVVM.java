/*
 * Runs the identity verification form: a name, a card number and photos for the front and back
 * sides. initData asks the view model for the current state. The receiveData observer then calls
 * init, which sets the step progress, enables or locks the form according to the status, and fills
 * in the fields and any image URLs the server already has. On submit, approve compresses each
 * newly picked local photo with Tiny and uploads it through the view model. The upload observers
 * call approveInfo only once both frontUrl and backUrl are set. A successful updateData posts an
 * RxNotice and closes the screen.
 */
package com.welvozo.app.my.authentication;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.AreaSelectActivity;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.view.GetPhotoPop;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.ui.view.LeanTextView;
import com.welvozo.app.ui.view.StepProgressView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.IdCardUtils;
import com.zhihu.matisse.Matisse;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AuthenticationMVVM extends BaseActivity<AuthenticationViewModel> {
    //实名认证
    public static final int TAKE_CAMERA = 1;
    TitleBarView titleBarView;
    StepProgressView mStepProgressView;
    EditText name;
    EditText cardno;
    TextView area;
    TextView town;
    TextView address;
    ImageView zimg;//身份证正面图片
    ImageView bimg;//身份证背面图片
    LeanTextView zimgZhezhao;
    LeanTextView bimgZhezhao;
    Button approve;
    TextView comments;
    /**
     * front and back hold local file paths of newly picked photos that still need uploading.
     * frontUrl and backUrl hold uploaded URLs or ones read from the server. Picking a photo sets
     * the path for that side and clears its URL.
     */
    private String front;//正面图片
    private String back;
    private String backUrl;
    private String frontUrl;
    /**
     * true while a photo is being picked for the front side and false for the back. updateImage
     * reads it to decide which side a result belongs to.
     */
    private boolean isJust;
    private ApproveState mApproveState;
    /**
     * These constants are matched against the number parsed from mApproveState.status in init.
     */
    private final int APPROVE_STATE_NO = -1;//未认证
    private final int APPROVE_STATE_ING = 0;//认证中
    private final int APPROVE_STATE_OVER = 1;//已认证
    private final int APPROVE_STATE_FAIL = 2;//认证失败
    private final int TAKE_PICTURES = 2;
    private final int CARD_NO_MAX_LEN = 18;
    /**
     * Request codes for the area and town pickers. They differ from TAKE_CAMERA (1) and
     * TAKE_PICTURES (2), so onActivityResult can tell the results apart.
     */
    private final int REQUEST_CODE_AREA = 100;//地区
    private final int REQUEST_CODE_TOWN = 200;//小镇
    /**
     * Both permissions are requested before the photo dialog opens, and the dialog opens only if
     * they are granted.
     */
    private String[] VIDEO_PERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private File mCameraFile;
    private AreaSelectActivity.SelectedArea mSelectedArea;
    private AreaSelectActivity.SelectedArea mSelectedTown;
    private GetPhotoPop photo;

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_authentication_mvvm;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        initEvent();
    }

    private void initEvent() {
        getViewModel().observe(getViewModel().receiveData, new Observer<ApproveState>() {
            @Override
            public void onChanged(@Nullable ApproveState approveState) {
                mApproveState = approveState;
                init();
            }
        });
        getViewModel().observe(getViewModel().updateFrontImage, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String url) {
                if (url != null) {
                    frontUrl = url;
                    // Whichever upload finishes second triggers submission. For example, if the
                    // front URL arrives while backUrl is still null, nothing is sent; when the
                    // back URL arrives, frontUrl is set and approveInfo runs. If backUrl still
                    // holds a URL from the server, the front upload alone triggers submission.
                    if (backUrl != null) {//等图片都上传之后才认证数据
                        approveInfo();
                    }
                }
            }
        });
        getViewModel().observe(getViewModel().updateBackImage, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String url) {
                if (url != null) {
                    backUrl = url;
                    if (frontUrl != null) {//等图片都上传之后才认证数据
                        approveInfo();
                    }
                }
            }
        });
        getViewModel().observe(getViewModel().updateData, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object analyzeData) {
                // Posts RxNotice(4) on RxBus before the toast and finish, so subscribers hear of
                // the success before the screen closes.
                RxBus.getInstance().post(new RxNotice(4));
                ToastUtil.showToast(getString(R.string.user_approve_success));
                finish();
            }
        });
    }

    private void approveInfo() {
        ApproveInfo approveInfo = new ApproveInfo();
        String nm = name.getText().toString().trim();
        String cn = cardno.getText().toString().trim();
        // The two URLs are sent as one comma-joined string with the front first. init reads
        // imgCard back in the same order: index 0 to the front and index 1 to the back.
        String cd = frontUrl + "," + backUrl;
        approveInfo.setTrueName(nm);
        approveInfo.setCardNo(cn);
        approveInfo.setImgCard(cd);
        approveUser(approveInfo);
    }

    private void approveUser(ApproveInfo approveInfo) {
        getViewModel().approveUserInfo(approveInfo);
    }

    @Override
    public void initData() {
        super.initData();
        // The state request is sent with an empty parameter map.
        getViewModel().receiveDate(new HashMap<>());
    }

    private void init() {
        if (!TextUtils.isEmpty(mApproveState.status)) {
            try {
                // NumberFormat turns the status text into a number, so "2" becomes 2 and selects
                // the failure case. Text that is not numeric throws ParseException, which is
                // printed; the switch is then skipped, but the field filling below still runs. A
                // number outside -1 to 2 matches no case and leaves the layout unchanged.
                int state = NumberFormat.getInstance().parse(mApproveState.status).intValue();
                switch (state) {
                    case APPROVE_STATE_NO:
                        mStepProgressView.initProgress(1);
                        approve.setVisibility(View.VISIBLE);
                        enable();
                        break;
                    case APPROVE_STATE_ING:
                        mStepProgressView.initProgress(2);
                        uneable();
                        approve.setVisibility(View.GONE);
                        break;
                    case APPROVE_STATE_OVER:
                        mStepProgressView.initProgress(3);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        approve.setVisibility(View.GONE);
                        uneable();
                        break;
                    case APPROVE_STATE_FAIL:
                        enable();
                        approve.setVisibility(View.VISIBLE);
                        // Failure uses step 4 and re-enables the form so the user can submit
                        // again. The reviewer's comment is shown only when it is non-empty.
                        mStepProgressView.initProgress(4);
                        if (!TextUtils.isEmpty(mApproveState.comment)) {
                            comments.setVisibility(View.VISIBLE);
                            comments.setText(String.format(getString(R.string.user_approve_comments), mApproveState.comment));
                        } else {
                            comments.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mApproveState.truename)) {
            name.setText(mApproveState.truename);
        }
        if (!TextUtils.isEmpty(mApproveState.cardNo)) {
            cardno.setText(mApproveState.cardNo);
        }
        // The area text appears only when all three names are present. mSelectedArea is rebuilt
        // only if all three ids are present as well.
        if (!TextUtils.isEmpty(mApproveState.province) && !TextUtils.isEmpty(mApproveState.city) && !TextUtils.isEmpty(mApproveState.county)) {
            area.setText(String.format(getString(R.string.user_approve_area_detail), mApproveState.province, mApproveState.city, mApproveState.county));
            if (!TextUtils.isEmpty(mApproveState.provinceId) && !TextUtils.isEmpty(mApproveState.cityId) && !TextUtils.isEmpty(mApproveState.countyId)) {
                mSelectedArea = new AreaSelectActivity.SelectedArea();
                mSelectedArea.province = new Area(mApproveState.provinceId, mApproveState.province);
                mSelectedArea.city = new Area(mApproveState.cityId, mApproveState.city);
                mSelectedArea.country = new Area(mApproveState.countyId, mApproveState.county);
            }
        }
        if (!TextUtils.isEmpty(mApproveState.town)) {
            town.setText(mApproveState.town);
            if (!TextUtils.isEmpty(mApproveState.townId)) {
                mSelectedTown = new AreaSelectActivity.SelectedArea();
                mSelectedTown.town = new Area(mApproveState.townId, mApproveState.town);
            }
        }
        if (!TextUtils.isEmpty(mApproveState.detail)) {
            address.setText(mApproveState.detail);
        }
        if (mApproveState.imgCard != null) {
            List<String> imgCard = mApproveState.imgCard;
            // Server images are used only when there are exactly two entries. Setting frontUrl and
            // backUrl lets checkInput and approve go ahead without new photos.
            if (imgCard != null && imgCard.size() == 2) {
                String img1 = imgCard.get(0);
                if (!TextUtils.isEmpty(img1)) {
                    frontUrl = img1;
                    GlideUtil.showImg(this, img1, zimg);
                }
                String img2 = imgCard.get(1);
                if (!TextUtils.isEmpty(img2)) {
                    backUrl = img2;
                    GlideUtil.showImg(this, img2, bimg);
                }
            }
        }
    }

    /**
     * Dispatches by view id. Both photo views go through the same permission request and differ
     * only in the isJust value they set. The approve button submits only after checkInput passes.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.zimg) {
            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    isJust = true;
                    showPicDialog();
                }

                // When permission is denied, nothing happens and no dialog opens.
                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        } else if (view.getId() == R.id.bimg) {
            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    isJust = false;
                    showPicDialog();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        } else if (view.getId() == R.id.approve) {
            if (checkInput()) {//正常点击认证之后上传图片=》上传数据
                approve();
            }
        }
    }

    /**
     * Only sides that have a local path are compressed and uploaded. If compression reports
     * failure or returns an empty path, the uncompressed file is uploaded instead. If setting up
     * compression throws, the upload falls back to the original path as well.
     */
    private void approve() {
        //先上传图片，成功之后上传数据给服务器
        if (front != null) {
            try {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                File file = new File(front);
                Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess && !TextUtils.isEmpty(outfile)) {
                            front = outfile;
                        }
                        getViewModel().updateFrontImage("idcard", front);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                getViewModel().updateFrontImage("idcard", front);
            }
        }
        if (back != null) {
            try {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                File file = new File(back);
                Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess && !TextUtils.isEmpty(outfile)) {
                            back = outfile;
                        }
                        getViewModel().updateBackImage("idcard", back);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                getViewModel().updateBackImage("idcard", back);
            }
        }
        // This covers a submission with no new photos, for example a resubmission after failure
        // where only the name changed. Both URLs come from the server, so the data is sent
        // directly without any upload.
        if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl) && front == null && back == null) {//有图片，且本地已经没有这个路径
            approveInfo();
        }
    }

    /**
     * The gallery callback starts the camera capture and keeps its target file in mCameraFile. The
     * photograph callback opens the Matisse picker with request code TAKE_PICTURES.
     */
    private void showPicDialog() {
        photo = new GetPhotoPop(AuthenticationMVVM.this, getWindow());
        photo.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {
                mCameraFile = Pic.from(AuthenticationMVVM.this).getCamerResult(TAKE_CAMERA);
            }

            @Override
            public void OnClickPhotoGraph() {
                Pic.from(AuthenticationMVVM.this).getMatisseLocal(TAKE_PICTURES, TAKE_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result intent is not read. The photo path comes from mCameraFile, which was
        // set when the capture started.
        if (requestCode == TAKE_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (mCameraFile != null) {
                    updateImage(mCameraFile.getAbsolutePath());
                }
            }
        } else if (requestCode == TAKE_PICTURES) {
            if (resultCode == RESULT_OK) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    // Only the first selected image is used, even if several come back.
                    Uri gallery = mSelected.get(0);
                    final String address = Pic.getPicAddress(gallery);
                    updateImage(address);
                }
            }
        }
        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK) {
            if (data != null) {
                mSelectedArea = data.getParcelableExtra("addressInfo");
                // The area label is built as "province-city-county" from the returned names, for
                // example "A-B-C".
                String address = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
                area.setText(address);
            }
        }
        if (requestCode == REQUEST_CODE_TOWN && resultCode == RESULT_OK) {
            if (data != null) {
                mSelectedTown = data.getParcelableExtra("addressInfo");
                String address = String.format("%s", mSelectedTown.town.getName());
                town.setText(address);
            }
        }

    }

    /**
     * Assigns the picked path to the side chosen by isJust and clears that side's URL. This makes
     * checkInput and approve treat the side as needing an upload, and it stops a half-finished
     * earlier upload pair from triggering approveInfo.
     */
    private void updateImage(String address) {
        if (isJust) {
            front = address;
            frontUrl = null;
            GlideUtil.showAllImg(AuthenticationMVVM.this, address, zimg);
        } else {
            back = address;
            backUrl = null;
            GlideUtil.showAllImg(AuthenticationMVVM.this, address, bimg);
        }
    }


    /**
     * Returns false and shows a toast at the first rule that fails. The rules are: name and card
     * number are present, each photo side has either a URL or a local path, and the number passes
     * the pattern check and then IdCardUtils.
     */
    private boolean checkInput() {
        String nm = name.getText().toString().trim();
        String cn = cardno.getText().toString().trim();
        if (TextUtils.isEmpty(nm) || TextUtils.isEmpty(cn)) {
            ToastUtil.showToast(getString(R.string.user_approve_check));
            return false;
        }
        // When neither URL exists, both local photos are required. Otherwise each side needs
        // either a URL or a local path; for example, a front URL from the server plus a newly
        // picked back photo passes.
        if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            if (front == null || back == null) {
                ToastUtil.showToast(getString(R.string.user_approve_check_card));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(frontUrl) && front == null) {
                ToastUtil.showToast(getString(R.string.user_approve_check_card));
                return false;
            }
            if (TextUtils.isEmpty(backUrl) && back == null) {
                ToastUtil.showToast(getString(R.string.user_approve_check_card));
                return false;
            }
        }
        // 身份证验证
        if (!Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])").matcher(cn).matches()) {
            ToastUtil.showToast(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (!IdCardUtils.isValidatedAllIdcard(cn)) {
            ToastUtil.showToast(getString(R.string.user_approve_check_idcard));
            return false;
        }
        return true;
    }

    /**
     * Enables every form input and the approve button together. init calls this for the
     * not-yet-verified and failed states.
     */
    private void enable() {
        approve.setEnabled(true);
        name.setEnabled(true);
        cardno.setEnabled(true);
        area.setEnabled(true);
        town.setEnabled(true);
        address.setEnabled(true);
        zimg.setEnabled(true);
        bimg.setEnabled(true);
    }

    /**
     * Locks every form input and the approve button. init calls this for the in-progress and
     * verified states.
     */
    private void uneable() {
        approve.setEnabled(false);
        name.setEnabled(false);
        cardno.setEnabled(false);
        area.setEnabled(false);
        town.setEnabled(false);
        address.setEnabled(false);
        zimg.setEnabled(false);
        bimg.setEnabled(false);
    }
}
