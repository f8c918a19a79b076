/*
 * Adds a bank card, or edits one passed in through the intent, and submits it with
 * DataRepository.addBankCard. initData fills the form from the optional card and then getdata
 * loads the bank list into data. The picker dialog from myDialog shows that list and sets bank_id.
 * Picking a bank switches the form between a bank layout, with opening bank and branch address,
 * and an account layout that shows a QR code image. The QR image goes from camera or gallery to a
 * crop step and then an upload, and the server value is kept in qrcodeurl so checkInput can put it
 * on the card.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.YinHangKaAdapters;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.pojo.Bank;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡
 *
 */
public class AddBankCard extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for a Parcelable BankCard.Card; when it is present the screen edits that card
     * instead of adding a new one.
     */
    public static final String KEY_PARAMS_CARD = "card";
    /**
     * Extra key for a boolean; only when it is true does a successful submit call
     * setResult(RESULT_OK) before finishing.
     */
    public static final String KEY_RETURN_RESULT = "returnResult";//取结果标志

    private TitleBarView titleBarView;

    private EditText bankname;
    private EditText bankaddress;
    private EditText bankcard;
    private LinearLayout kaihuhangView;
    private LinearLayout zhihangdizhiView;
    private TextView bankcardname;//持卡人
    private TextView bank;
    private LinearLayout qrcode_lin;

    private LinearLayout bank_detil;
    private TextView bankcardname_tips;
    private TextView bangdingchikaren;
    private TextView bank_detilname;
    private TextView bank_detilstatus;
    private TextView zhanghaoText;

    private ImageView qrcode;//二维码
    private Button add_btn;
    private ImageView bankImg;

    private MyProgressDialog mLoadingProgress;

    /**
     * Bank list filled once by getdata and shared by reference with the picker adapter, so a
     * picker opened before the load returns shows an empty list.
     */
    private List<Bank> data = new ArrayList<>();
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Id of the chosen bank, null until the user picks one or it is copied from the edited card;
     * checkInput rejects the form while it is empty.
     */
    private String bank_id = null;

    private BankCard.Card mCard;
    /**
     * Id of the card being edited; checkInput sends an empty string in its place when adding.
     */
    private String cardid = null;
    /**
     * Both permissions must be granted before the photo source popup opens.
     */
    private String[] VIDEO_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shown while a card is being submitted; mLoadingProgress covers only the bank list load.
     */
    private MyProgressDialog Progress;//圆形进度条
    boolean mSetResult = false;//是否设置结果标志

    private LinearLayout pay_pwd_layout;//支付密码
    private TextView pay_pwd;//支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addbankcard);
    }

    /**
     * Read when the activity object is constructed, before onCreate, so the holder name reflects
     * the account logged in at that moment.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        findViewById(R.id.yinhangleixing).setOnClickListener(this);

        bankcardname = (TextView) findViewById(R.id.bankcardname);
        add_btn = (Button) findViewById(R.id.add);
        bank = (TextView) findViewById(R.id.bank);
        bank_detil = (LinearLayout) findViewById(R.id.bank_detil);
        bankcardname_tips = (TextView) findViewById(R.id.bankcardname_tips);

        bangdingchikaren = (TextView) findViewById(R.id.bangdingchikaren);
        bank_detilname = (TextView) findViewById(R.id.bank_detilname);
        bank_detilstatus = (TextView) findViewById(R.id.bank_detilstatus);
        bankImg = (ImageView) findViewById(R.id.bankImg);

        qrcode = (ImageView) findViewById(R.id.qrcode);
        bankname = (EditText) findViewById(R.id.bankname);
        bankaddress = (EditText) findViewById(R.id.bankaddress);
        bankcard = (EditText) findViewById(R.id.bankcard);
        kaihuhangView = (LinearLayout) findViewById(R.id.kaihuhang);
        zhihangdizhiView = (LinearLayout) findViewById(R.id.zhihangdizhi);
        qrcode_lin = (LinearLayout) findViewById(R.id.qrcode_lin);
        zhanghaoText = (TextView) findViewById(R.id.zhanghao);


        // The holder name is not editable here; it always comes from the logged-in account.
        bankcardname.setText(mLoginAccount.getName());
        add_btn.setOnClickListener(this);
        qrcode.setOnClickListener(this);

        pay_pwd_layout = (LinearLayout) findViewById(R.id.pay_pwd_layout);
        pay_pwd = (TextView) findViewById(R.id.pay_pwd);
    }

    /**
     * Server value of the QR image, taken from the edited card or from a successful upload, and
     * sent by checkInput as the card's qrcode.
     */
    private String qrcodeurl;

    /**
     * Uses views found in initView, so it relies on initView having run first; it ends by starting
     * the bank list load.
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCard = bundle.getParcelable(KEY_PARAMS_CARD);
        }
        mSetResult = getIntent().getBooleanExtra(KEY_RETURN_RESULT, false);

        // Defaults for add mode; the edit branch below swaps which of the two sections is visible.
        bank_detil.setVisibility(View.GONE);
        bangdingchikaren.setVisibility(View.VISIBLE);
        if (mCard != null) {
            bangdingchikaren.setVisibility(View.GONE);
            bank_detil.setVisibility(View.VISIBLE);
            // Copying bank_id here lets getdata later replace the bank label with the matching
            // bank's name once the list arrives.
            bank_id = mCard.getBank_id();
            cardid = mCard.getId();
            bankname.setText(mCard.getBankname());
            bankaddress.setText(mCard.getBankaddress());
            bankcard.setText(mCard.getBankcard());
            titleBarView.setText(getString(R.string.bank_detail));
            add_btn.setText(getString(R.string.pwd_login_update));

            GlideUtil.showImg(this, mCard.getImage(), bankImg);
            qrcodeurl = mCard.getQrcode();
            // A card without a QR value keeps the default image instead of loading an empty
            // address.
            if (!(TextUtils.isEmpty(qrcodeurl))) {
                GlideUtil.showImg(this, qrcodeurl, qrcode);
            }
            bank_detilname.setText(mCard.getBankname());

            // If the card's bank name contains either resource string, the account layout is used:
            // branch fields are hidden and the QR row is shown.
            if (mCard.getBankname().indexOf(getString(R.string.app_string_377)) != -1 || mCard.getBankname().indexOf(getString(R.string.app_string_378)) != -1) {
                kaihuhangView.setVisibility(View.GONE);
                zhihangdizhiView.setVisibility(View.GONE);
                qrcode_lin.setVisibility(View.VISIBLE);
                zhanghaoText.setText(getString(R.string.account));
                bankcardname_tips.setText(R.string.bankcardname_tips_wechat);
                bankcard.setHint(getString(R.string.your_account));
                bank_detilstatus.setVisibility(View.GONE);
            } else {
                bankcardname_tips.setText(getString(R.string.app_3_7_string_3));
                kaihuhangView.setVisibility(View.VISIBLE);
                zhihangdizhiView.setVisibility(View.VISIBLE);
                qrcode_lin.setVisibility(View.GONE);
                zhanghaoText.setText(getString(R.string.bank_account));
                bankcardname_tips.setText(R.string.bankcardname_tips_bank);
                bankcard.setHint(getString(R.string.your_bank_card));
            }

        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The right title button opens the same bank picker as the bank type row.
                myDialog(bank_id);
            }
        });
        Progress = new MyProgressDialog(this, getResources().getString(R.string.post_on));
        mLoadingProgress = new MyProgressDialog(this, getString(R.string.hold_on));
        getdata();
    }

    /**
     * The isShowing check keeps a second tap on the submit button from showing the dialog twice.
     */
    private void showProgress() {
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
        Progress.dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.yinhangleixing:
                myDialog(bank_id);
                break;
            case R.id.qrcode:
                // If either permission is denied, nothing happens and the popup stays closed.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                });
                break;
            case R.id.btn1:
                // The camera writes the full image to this URI, and TAKE_PICTURE then crops it
                // from the same field, so it must be set before the intent starts.
                takePicUri = getSomeUri();
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                startActivityForResult(intent, TAKE_PICTURE);
                // popupWindow is non-null here because btn1, btn2 and btn_cancel exist only inside
                // popView, which pop creates.
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent2, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A successful pick or photo leads to a crop, and a
        // successful crop leads to the upload, so the three request codes form one chain.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    if (takePicUri != null) {
                        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
                        cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    }
                    break;
                case CHOOSE_PICTURE:
                    Uri imgUri = data.getData();
                    cropImageUri(imgUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE);
                    break;
                case CROP_SMALL_PICTURE:
                    setImageToView(data);
                    break;
                default:
                    break;
            }

        }
    }

    private void pop() {
        // The popup and its view are created once and reused; only the first creation sets up the
        // dismiss listener.
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
                popView.findViewById(R.id.btn1).setOnClickListener(this);
                popView.findViewById(R.id.btn2).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }

            // The true argument makes the popup focusable, so touches outside it or back presses
            // can dismiss it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            popupWindow.setBackgroundDrawable(dw);
            // The window is dimmed to half opacity while the popup is shown, and the dismiss
            // listener sets it back to 1.0.
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AllUtils.backgroundAlpha(1.0f, getWindow());
                }
            });
        } else {
            // Reopening dims the window again because the earlier dismiss set alpha back to 1.0.
            AllUtils.backgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    PopupWindow popupWindow;
    private View popView;

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
     */
    private final int TAKE_PICTURE = 1;
    private final int CHOOSE_PICTURE = 2;
    private final int CROP_SMALL_PICTURE = 3;
    private Uri takePicUri;
    /**
     * 400 by 400 output matches the 1:1 aspect set in cropImageUri, so the QR image comes out
     * square.
     */
    private final int CROP_IMG_WIDTH = 400;//裁剪出来图片的宽度
    private final int CROP_IMG_HEIGHT = 400;//裁剪出来图片的高度

    private Uri getSomeUri() {
        // The name is the current millisecond time, so a call at 1700000000000 gives SDPATH +
        // "1700000000000.jpg"; two calls in the same millisecond would share a name.
        String fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        String path = FileUtils.SDPATH;
        File sdcardDir = new File(path);
        // The folder is created on demand so the camera has a place to write the file.
        if (!sdcardDir.exists())
            sdcardDir.mkdirs();
        File fileUri = new File(fileName);
        Uri takePicUri = UriUtil.getFileUri(this, fileUri);
        return takePicUri;
    }

    private Uri cropImageUri;

    /**
     * Starts the system crop activity on orgUri and keeps the output location in the cropImageUri
     * field, which setImageToView later reads.
     */
    private void cropImageUri(Uri orgUri, int width, int height, int requestCode) {
        String fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        String path = FileUtils.SDPATH;
        File sdcardDir = new File(path);
        if (!sdcardDir.exists())
            sdcardDir.mkdirs();
        File fileUri = new File(fileName);
        // Each crop writes to a new timestamped file, so an earlier crop result is not
        // overwritten.
        cropImageUri = Uri.fromFile(fileUri);
        if (orgUri.toString().startsWith("file://")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File f = new File(orgUri.getPath());
                orgUri = UriUtil.getFileUri(this, f);
            }
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        // The read and write grants let the crop app open the source image and write to the output
        // URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);//去黑边
        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // Since return-data is false, the cropper writes to EXTRA_OUTPUT instead of returning a
        // bitmap, which is why setImageToView falls back to cropImageUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    protected void setImageToView(Intent data) {
        // Takes the cropped bitmap from the "data" extra or from cropImageUri, then uploads it.
        // Only a successful upload changes qrcodeurl and the shown image.
        Bitmap photo = null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
        }
        // If there is no inline bitmap, the image is loaded from the file the cropper wrote; a
        // read failure leaves photo null.
        if (photo == null) {
            try {
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (photo == null) {
            return;
        }
        // photo is reassigned above, so it is not effectively final; this final copy lets the
        // lambda use it.
        final Bitmap shownPhoto = photo;
        try {
            String filename = FileUtils.saveBitmap(photo);
            //上传
            Consumer<Result<String>> consumer = result -> {
                if (result != null && result.isSuccess()) {
                    qrcodeurl = (String)result.getData();
                    qrcode.setImageBitmap(shownPhoto);
                } else if (result != null) {
                    showResult(result.getInfo());
                }
            };
            // The upload is sent with the "idcard" type string, and its callback sets qrcodeurl.
            CommonDataRepository.getInstance().uploadFile("idcard", filename, consumer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits only when checkInput returns a card; on a validation failure it has already shown a
     * message.
     */
    private void add() {
        BankCard.Card card = checkInput();
        if (card != null) {
            showProgress();
            mRepository.addBankCard(card, result -> {
                // The progress dialog is hidden first so it closes on both success and failure; a
                // null result only closes it.
                hideProgress();
                if (result != null) {
                    if (result.isSuccess()) {
                        //通知订阅者更新状态
                        RxBus.getInstance().post(new RxNotice(1));
                        if (mSetResult) {
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    } else {
                        showResult(result.getInfo());
                    }
                }
            });
        }
    }

    /**
     * Builds the card from the form, or shows bank_check_error and returns null when the bank
     * name, address, card number or bank_id is empty.
     */
    private BankCard.Card checkInput() {
        String bankName = bankname.getText().toString().trim();
        String address = bankaddress.getText().toString().trim();
        String numberCard = bankcard.getText().toString().trim();
        String paypwd = pay_pwd.getText().toString().trim();

        // The account layout hides the branch fields, so both the bank name and the address are
        // taken from the chosen bank label. With label "X", bankname and address both become "X"
        // and pass the empty check.
        if (getString(R.string.account).equals(zhanghaoText.getText().toString().trim())) {
            bankName = bank.getText().toString().trim();
            address = bankName;
        }

        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(numberCard) || TextUtils.isEmpty(bank_id)) {
            showResult(getString(R.string.bank_check_error));
            return null;
        }
        BankCard.Card card = new BankCard.Card();
        card.setBankname(bankName);
        card.setBankaddress(address);
        card.setBankcard(numberCard);
        card.setBank_id(bank_id);
        // The empty id is what is sent when a new card is added; an edit sends the original card's
        // id.
        card.setId(cardid == null ? "" : cardid);
        card.setQrcode(qrcodeurl == null ? "" : qrcodeurl);

        // The pay password is set only when it was entered, after passing through
        // EAICoderUtil.getRSAPublicCode; an empty field leaves it unset.
        if (!TextUtils.isEmpty(paypwd)) {
            card.setPaypwd(EAICoderUtil.getRSAPublicCode(paypwd));
        }

        return card;
    }


    /**
     * Loads banks once per screen; if a bank_id is already known from the edited card, it also
     * shows that bank's name.
     */
    private void getdata() {
        mLoadingProgress.show();
        mRepository.getBankList(result -> {
            mLoadingProgress.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    List<Bank> list = result.getData();
                    if (list != null && list.size() > 0) {

                        // Results are appended to data, the list the picker adapter also reads.
                        data.addAll(list);
                        if (!TextUtils.isEmpty(bank_id)) {
                            String str = null;
                            // The loop variable bank shadows the TextView field only inside the
                            // loop; after it, bank.setText refers to the field again.
                            for (Bank bank : data) {
                                if (bank.getId().equals(bank_id)) {
                                    str = bank.getName();
                                    break;
                                }
                            }
                            // If no bank matches the id, the label keeps its layout text.
                            if (!TextUtils.isEmpty(str)) {
                                bank.setText(str);
                            }
                        }
                    }
                }
            }
        });
    }


    //银行卡列表
    private void myDialog(String bank_id) {
        // A new dialog and adapter are built on every call. The parameter bank_id shadows the
        // field, and the adapter receives it, which is why the selection handler writes
        // AddBankCard.this.bank_id.
        View view = LayoutInflater.from(this).inflate(R.layout.yinhangkalist, null);
        AllDialog mDialog = new AllDialog(this, view, "");
        mDialog.show();
        ListView listView = (ListView) view.findViewById(R.id.listview);
        YinHangKaAdapters yinHangKaAdapters = new YinHangKaAdapters(this, data, bank_id);
        yinHangKaAdapters.setNotice(new NoticeListener() {

            @Override
            public void setEdit(int i) {

            }

            @Override
            public void setDelete(int i) {

            }

            // Picking a bank switches the form layout the same way initData does for an edited
            // card, using its own pair of resource strings, then records the bank's name and id.
            @Override
            public void setChecked(int i) {
                String name = data.get(i).getName();
                if (name.indexOf(getString(R.string.app_string_379)) != -1 || name.indexOf(getString(R.string.app_string_380)) != -1) {
                    kaihuhangView.setVisibility(View.GONE);
                    zhihangdizhiView.setVisibility(View.GONE);
                    qrcode_lin.setVisibility(View.VISIBLE);
                    zhanghaoText.setText(getString(R.string.account));
                    bankcard.setHint(getString(R.string.your_account));
                    bankcardname_tips.setText(R.string.bankcardname_tips_wechat);

                } else {
                    kaihuhangView.setVisibility(View.VISIBLE);
                    zhihangdizhiView.setVisibility(View.VISIBLE);
                    qrcode_lin.setVisibility(View.GONE);
                    zhanghaoText.setText(getString(R.string.bank_account));
                    bankcard.setHint(getString(R.string.your_bank_card));
                    bankcardname_tips.setText(R.string.bankcardname_tips_bank);
                }


                bank.setText(name);
                // Sets the field, not the parameter; checkInput reads this value.
                AddBankCard.this.bank_id = data.get(i).getId();
                mDialog.dismiss();
            }
        });
        listView.setAdapter(yinHangKaAdapters);
    }

}
