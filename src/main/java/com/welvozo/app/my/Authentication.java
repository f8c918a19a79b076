/*
 * Lets the user view and submit real-name identity verification: name, ID card number, region,
 * town, address and photos of the card's front and back. On start it loads the stored verification
 * state, fills the form from it, and unlocks or locks editing by status. Photos from the camera or
 * a picker are kept as local paths. On submit, checkInput validates the form, uploadImgs
 * compresses and uploads each side that has no server URL yet, and doApprove sends the name,
 * number and both URLs only once both URLs exist. The local-path and URL fields are shared by
 * these steps and decide what gets uploaded.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.GetPhotoPop;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.StepProgressView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.IdCardUtils;
import com.zhihu.matisse.Matisse;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Authentication extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLLBack, mLLFront;
    private ImageView zimg, bimg;
    private TitleBarView titleBarView;
    private Button approve;
    private Intent intent;
    private TextView state, comments;
    private EditText name, cardno, address, area, town;
    private MyProgressDialog Progress;
    /**
     * 正、反面
     */
    private String front, back;
    /**
     * Server URLs of the front and back images, set from the loaded state or by an upload. They
     * are cleared when a new local photo replaces that side, which makes uploadImgs upload that
     * side again.
     */
    private String frontUrl, backUrl;

    /**
     * Region and town chosen in the picker or restored from the saved state; the town picker needs
     * mSelectedArea's county id, so it cannot open until a region is set.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea, mSelectedTown;
    /**
     * Request code for the camera capture, matched in onActivityResult; distinct from
     * TAKE_PICTURES (2) and the picker codes 100 and 200.
     */
    public static final int TAKE_CAMERA = 1;

    /**
     * Both photo buttons request these two permissions before the photo source dialog opens.
     */
    private String[] VIDEO_PERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private List<LocalFile> checkedItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_authentication);
    }

    /**
     * intent
     */
    private final String INTENT_DATA = "data";
    /**
     * Upper bound kept by the card number watcher; equals the longer of the two lengths checkInput
     * accepts.
     */
    private final int CARD_NO_MAX_LEN = 18;

    /**
     * Both codes launch AreaSelectActivity, so onActivityResult tells the region and town results
     * apart only by these values.
     */
    private final int REQUEST_CODE_AREA = 100;
    private final int REQUEST_CODE_TOWN = 200;

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        zimg = (ImageView) findViewById(R.id.zimg);
        bimg = (ImageView) findViewById(R.id.bimg);
        approve = (Button) findViewById(R.id.approve);
        mLLFront = (LinearLayout) findViewById(R.id.zimgonclick);
        mLLBack = (LinearLayout) findViewById(R.id.bimgonclick);
        mStepProgressView = (StepProgressView) findViewById(R.id.stepProgressView);
        findViewById(R.id.zimgonclick).setOnClickListener(this);
        findViewById(R.id.bimgonclick).setOnClickListener(this);
        findViewById(R.id.approve).setOnClickListener(this);
        findViewById(R.id.area).setOnClickListener(this);
        findViewById(R.id.town).setOnClickListener(this);

        // 实名认证状态
        state = findViewById(R.id.state);
        comments = findViewById(R.id.comments);

        name = findViewById(R.id.name);
        cardno = findViewById(R.id.cardno);
        address = findViewById(R.id.address);
        area = findViewById(R.id.area);
        town = findViewById(R.id.town);
        // Created once and reused by showProgress and hideProgress for every upload and for the
        // submit.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.post_on));
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        cardno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops only the inserted characters that do not fit, keeping the text before and
                // after the edit point. Typing a 19th character at the end gives start 18 and
                // keeps the first 18. The setText call fires this watcher again, but the length is
                // then at most 18, so it does not loop.
                if (s.length() > CARD_NO_MAX_LEN) {
                    int end = start + count;
                    int keep = Math.max(start, end - (s.length() - CARD_NO_MAX_LEN));
                    cardno.setText(TextUtils.concat(s.subSequence(0, keep), s.subSequence(end, s.length())));
                    cardno.setSelection(Math.min(keep, cardno.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Called last, so the views and the card number watcher are already in place when init
        // fills the form.
        getApproveInfo();
    }

    /**
     * enable and uneable toggle the same eight views; init calls enable for statuses -1 and 2 and
     * uneable for 0 and 1.
     */
    private void enable() {
        approve.setEnabled(true);
        name.setEnabled(true);
        cardno.setEnabled(true);
        area.setEnabled(true);
        town.setEnabled(true);
        address.setEnabled(true);
        mLLFront.setEnabled(true);
        mLLBack.setEnabled(true);
    }

    private void uneable() {
        approve.setEnabled(false);
        name.setEnabled(false);
        cardno.setEnabled(false);
        area.setEnabled(false);
        town.setEnabled(false);
        address.setEnabled(false);
        mLLFront.setEnabled(false);
        mLLBack.setEnabled(false);
    }

    /**
     * Latest state from the server; init reads it only after getApproveInfo has checked that it is
     * non-null.
     */
    private ApproveState mApproveState;
    DataRepository mRepository = DataRepository.getInstance();

    /**
     * Codes the server sends as a string in ApproveState.status; init maps them to steps 1 to 4 of
     * the progress view.
     */
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;

    /**
     * The status sets the step view, the status text and whether the form can be edited. A status
     * outside the four codes, or one that cannot be parsed, leaves these unchanged, but the saved
     * fields below are still copied in.
     */
    private void init() {
        if (!TextUtils.isEmpty(mApproveState.status)) {
            try {
                // NumberFormat parses a leading number, so "-1" gives -1 and "2" gives 2; text
                // that does not start with a number throws ParseException.
                int approveState = NumberFormat.getInstance().parse(mApproveState.status).intValue();

                switch (approveState) {
                    case APPROVE_STATE_NO:
                        state.setText(getString(R.string.user_approve_process_detail));
                        mStepProgressView.initProgress(1);
                        enable();

                        break;
                    case APPROVE_STATE_ING:
                        state.setText(getString(R.string.user_approve_process_ing));
                        mStepProgressView.initProgress(2);

                        uneable();
                        break;
                    case APPROVE_STATE_OVER:
                        state.setText(getString(R.string.user_approve_process_over));
                        mStepProgressView.initProgress(3);
                        uneable();
                        break;
                    case APPROVE_STATE_FAIL:
                        enable();

                        mStepProgressView.initProgress(4);
                        state.setText(getString(R.string.user_approve_process_fial));

                        // The state's comment is shown only for status 2; an empty comment hides
                        // the line.
                        if (!TextUtils.isEmpty(mApproveState.comment)) {
                            comments.setVisibility(View.VISIBLE);
                            comments.setText(String.format(getString(R.string.user_approve_comments),
                                    mApproveState.comment));
                        } else {
                            comments.setVisibility(View.GONE);
                        }

                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Saved fields are copied whatever the status, so a locked form still shows what was
        // submitted.
        if (!TextUtils.isEmpty(mApproveState.truename)) {
            name.setText(mApproveState.truename);
        }
        if (!TextUtils.isEmpty(mApproveState.cardNo)) {
            cardno.setText(mApproveState.cardNo);
        }

        // The area text needs all three names. mSelectedArea is rebuilt only when all three ids
        // are also present, so with an id missing the text shows but the town picker still asks
        // for a region.
        if (!TextUtils.isEmpty(mApproveState.province)
                && !TextUtils.isEmpty(mApproveState.city)
                && !TextUtils.isEmpty(mApproveState.county)) {
            area.setText(String.format(getString(R.string.user_approve_area_detail),
                    mApproveState.province, mApproveState.city, mApproveState.county));

            if (!TextUtils.isEmpty(mApproveState.provinceId)
                    && !TextUtils.isEmpty(mApproveState.cityId)
                    && !TextUtils.isEmpty(mApproveState.countyId)) {
                mSelectedArea = new AreaSelectActivity.SelectedArea();
                mSelectedArea.province = new Area(mApproveState.provinceId,
                        mApproveState.province);
                mSelectedArea.city = new Area(mApproveState.cityId,
                        mApproveState.city);
                mSelectedArea.country = new Area(mApproveState.countyId,
                        mApproveState.county);

            }

        }
        // Likewise, the town text shows from its name alone, but mSelectedTown is set only when
        // the town id is present.
        if (!TextUtils.isEmpty(mApproveState.town)) {
            town.setText(mApproveState.town);
            if (!TextUtils.isEmpty(mApproveState.townId)) {
                mSelectedTown = new AreaSelectActivity.SelectedArea();
                mSelectedTown.town = new Area(mApproveState.townId,
                        mApproveState.town);
            }
        }
        if (!TextUtils.isEmpty(mApproveState.detail)) {
            address.setText(mApproveState.detail);
        }

        if (mApproveState.imgCard != null) {
            List<String> imageCards = mApproveState.imgCard;

            // Images are used only with exactly two entries, front first, then back. Storing them
            // in frontUrl and backUrl lets a resubmit reuse them without new photos.
            if (imageCards != null && imageCards.size() == 2) {
                String imageFront = imageCards.get(0);
                if (!TextUtils.isEmpty(imageFront)) {
                    frontUrl = imageFront;
                    GlideUtil.showImg(this, imageFront, zimg);
                }

                String imageBack = imageCards.get(1);

                if (!TextUtils.isEmpty(imageBack)) {
                    backUrl = imageBack;
                    GlideUtil.showImg(this, imageBack, bimg);
                }
            }
        }
    }

    private void getApproveInfo() {
        // A failed or null result goes to showErrorResult and init is not run.
        mRepository.getApproveState(null, result -> {
            if (result != null && result.isSuccess()) {
                mApproveState = result.getData();
                if (mApproveState != null) {
                    init();
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    private void showProgress() {
        // The isShowing check keeps overlapping uploads from showing the dialog twice.
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
        Progress.dismiss();
    }

    /**
     * Set by the button tapped before the photo dialog opens, and read later in updateImage when
     * the picture returns.
     */
    private boolean isJust = true;// true 选正面，false 选反面

    /**
     * 更新图片
     *
     * @param imageUrl
     */
    private void updateImage(String imageUrl) {
        // Clearing the URL for the side that got a new local file makes checkInput require that
        // file and makes uploadImgs upload it.
        if (isJust) {
            front = imageUrl;
            frontUrl = null;
            GlideUtil.showAllImg(this, front, zimg);
        } else {
            back = imageUrl;
            backUrl = null;
            GlideUtil.showAllImg(this, back, bimg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case TAKE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // mCameraFile is the target file returned when the camera was requested; its
                    // path is used once RESULT_OK arrives.
                    if (mCameraFile != null) {
                        updateImage(mCameraFile.getAbsolutePath());
                    }
                }
                break;
            case TAKE_PICTURES:
                if (resultCode == RESULT_OK) {
                    // Only the first returned Uri is used, turned into a file path by
                    // Pic.getPicAddress.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        updateImage(Pic.getPicAddress(mSelected.get(0)));
                    }
                }
                break;
        }

        // Region and town results are checked outside the switch, since their codes 100 and 200
        // match none of its cases.
        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK) {
            if (data != null) {
                mSelectedArea = data.getParcelableExtra("addressInfo");

                // Names are joined with hyphens; province A, city B and county C give "A-B-C".
                String strAddress = String.format("%s-%s-%s", mSelectedArea.province.getName(),
                        mSelectedArea.city.getName(), mSelectedArea.country.getName());

                area.setText(strAddress);
            }
        }
        if (requestCode == REQUEST_CODE_TOWN && resultCode == RESULT_OK) {
            if (data != null) {
                mSelectedTown = data.getParcelableExtra("addressInfo");

                // Only the town name is shown, while mSelectedTown keeps the full selection.
                String strAddress = String.format("%s", mSelectedTown.town.getName());

                town.setText(strAddress);
            }
        }
    }

    /**
     * Runs before any upload; it returns false after showing a message for the first rule that
     * fails.
     */
    private boolean checkInput() {
        String truename = name.getText().toString().trim();
        String cardNo = cardno.getText().toString().trim();

        if (TextUtils.isEmpty(truename) || TextUtils.isEmpty(cardNo)) {
            showResult(getString(R.string.user_approve_check));
            return false;
        }

        // With no server URLs, both sides need a new local photo; otherwise each side needs its
        // URL or a local photo. Example: frontUrl set and only back picked passes, while frontUrl
        // set, backUrl empty and back null fails.
        if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            if (front == null || back == null) {
                showResult(getString(R.string.user_approve_check_card));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(frontUrl) && front == null) {
                showResult(getString(R.string.user_approve_check_card));
                return false;
            }

            if (TextUtils.isEmpty(backUrl) && back == null) {
                showResult(getString(R.string.user_approve_check_card));
                return false;
            }
        }

        // 15位或者18位
        String strPattern = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        // Matches 14 digits plus one letter or digit, or 17 digits plus one, so 15 or 18
        // characters whose last may be a letter; a 16-character number fails.
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(cardNo);

        if (!m.matches()) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }

        // A number that fits the pattern must also pass IdCardUtils.isValidatedAllIdcard; both
        // failures show the same message.
        if (!IdCardUtils.isValidatedAllIdcard(cardNo)) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }

        return true;
    }

    /**
     * Runs only after uploadImgs has reported both URLs, so imgCard becomes "frontUrl,backUrl",
     * for example "u1,u2". Only the name, number and images go into ApproveInfo here.
     */
    private void doApprove() {
        ApproveInfo approveInfo = new ApproveInfo();
        String truename = name.getText().toString().trim();
        String cardNo = cardno.getText().toString().trim();
        String imgCard = frontUrl + "," + backUrl;

        approveInfo.setTrueName(truename);
        approveInfo.setCardNo(cardNo);
        approveInfo.setImgCard(imgCard);

        approveUser(approveInfo);
    }

    /**
     * Callback pair for the upload step; onFaile covers both a failed upload and an empty returned
     * URL.
     */
    private interface UploadImgsListener {
        void onFinish();

        void onFaile();
    }

    /**
     * Compresses front, uploads it under "idcard" and stores the returned URL in frontUrl before
     * calling onFinish.
     */
    private void uploadFrontImg(final UploadImgsListener listener) {
        Consumer consumerFront = (Consumer<Result>) result -> {
            hideProgress();

            if (result != null && result.isSuccess()) {
                // The result's data is taken as the image URL; an empty one counts as a failure.
                String url = (String) result.getData();
                if (!TextUtils.isEmpty(url)) {
                    frontUrl = url;
                    listener.onFinish();
                } else {
                    listener.onFaile();
                }
            } else {
                listener.onFaile();
            }
        };

        try {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            File file = new File(front);
            // Compression runs before the upload. On success front points at the compressed file;
            // otherwise the original path is sent.
            Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    if (isSuccess && !TextUtils.isEmpty(outfile)) {
                        front = outfile;
                    }
                    showProgress();
                    mRepository.uploadFile("idcard", front, consumerFront);
                }
            });
        } catch (Exception e) {
            // If setting up compression throws, the original file is uploaded directly with the
            // same consumer.
            e.printStackTrace();
            showProgress();
            mRepository.uploadFile("idcard", front, consumerFront);
        }

    }

    /**
     * Same sequence as uploadFrontImg for the back side, writing back and backUrl.
     */
    private void uploadBackImg(final UploadImgsListener listener) {

        Consumer consumerBack = (Consumer<Result>) result -> {
            hideProgress();

            if (result != null && result.isSuccess()) {
                String url = (String) result.getData();
                if (!TextUtils.isEmpty(url)) {
                    backUrl = url;
                    listener.onFinish();
                } else {
                    listener.onFaile();
                }
            } else {
                listener.onFaile();

            }
        };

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
                    showProgress();
                    mRepository.uploadFile("idcard", back, consumerBack);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showProgress();
            mRepository.uploadFile("idcard", back, consumerBack);
        }


    }

    private void uploadImgs(final UploadImgsListener listener) {
        // With both URLs already present there is nothing to upload, so the caller continues at
        // once.
        if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
            listener.onFinish();

            return;
        }

        // Both uploads may run at once. Each finish checks both URLs, so the outer onFinish runs
        // after the later of the two completes, or after the single upload when only one side was
        // missing.
        final UploadImgsListener uploadListener = new UploadImgsListener() {
            @Override
            public void onFinish() {
                if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
                    listener.onFinish();
                }
            }

            @Override
            public void onFaile() {
                listener.onFaile();
            }
        };

        if (TextUtils.isEmpty(frontUrl)) {
            uploadFrontImg(uploadListener);
        }

        if (TextUtils.isEmpty(backUrl)) {
            uploadBackImg(uploadListener);
        }

    }

    /**
     * On success it posts RxNotice(4) on RxBus, shows a message and closes the screen; otherwise
     * it shows the result's info text.
     */
    private void approveUser(ApproveInfo approveInfo) {

        showProgress();

        Consumer consumer = (Consumer<Result>) result -> {
            if (result != null) {
                hideProgress();

                if (result.isSuccess()) {
                    RxBus.getInstance().post(new RxNotice(4));
                    showResult(getString(R.string.user_approve_success));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        mRepository.userApprove(approveInfo, consumer);
    }

    /**
     * Chains upload and then submit; if an upload fails, the card upload failure message is shown
     * and nothing is submitted.
     */
    private void approve() {
        uploadImgs(new UploadImgsListener() {
            @Override
            public void onFinish() {
                doApprove();
            }

            @Override
            public void onFaile() {
                showResult(getString(R.string.user_approve_up_card_fail));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zimgonclick:
                // The side is recorded only after the permissions are granted; a denial does
                // nothing.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {

                    @Override
                    public void onGranted() {
                        isJust = true;
                        showPicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
                break;
            case R.id.bimgonclick:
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
                break;
            case R.id.approve:
                // checkInput runs first, so no upload starts on invalid input.
                if (checkInput()) {
                    approve();
                }
                break;
            case R.id.area:
                intent = new Intent(this, AreaSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.town:
                // The town picker needs a region first. The county id goes in the "countryId"
                // extra, and an empty id does nothing.
                if (mSelectedArea != null) {
                    String id = mSelectedArea.country.getId();

                    if (!TextUtils.isEmpty(id)) {
                        intent = new Intent(this, AreaSelectActivity.class);
                        intent.putExtra("countryId", id);
                        startActivityForResult(intent, REQUEST_CODE_TOWN);

                    }
                } else {
                    showResult(getString(R.string.addr_set_town_suggest));
                }
                break;
        }
    }


    private GetPhotoPop photo;

    private void showPicDialog() {
        // A new popup is built on each call. OnClickGallery requests a camera result with
        // TAKE_CAMERA and keeps its target file in mCameraFile, while OnClickPhotoGraph opens the
        // Matisse picker with TAKE_PICTURES.
        photo = new GetPhotoPop(this, getWindow());
        photo.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {
                mCameraFile = Pic.from(Authentication.this).getCamerResult(Authentication.TAKE_CAMERA);
            }

            @Override
            public void OnClickPhotoGraph() {

                Pic.from(Authentication.this).getMatisseLocal(TAKE_PICTURES, 1);

            }

        });

    }

    /**
     * Set when the camera is requested and read back in onActivityResult for TAKE_CAMERA.
     */
    private File mCameraFile;
    private final int TAKE_PICTURES = 2;
    private StepProgressView mStepProgressView;


}
