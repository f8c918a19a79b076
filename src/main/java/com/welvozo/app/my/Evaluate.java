/*
 * Collects a review for one order: a free-text comment, four star ratings, a privacy flag and up
 * to nine pictures, then submits one entry per product id received in the launching Intent.
 * Pictures live in tempSelectBitmap, which the grid adapter displays, the camera, gallery and
 * preview results change, and uploadImgs reads at submit time. Submitting runs checkInput to build
 * mEvaluation, then doEvalut uploads the pictures first and sends the evaluation only after that
 * upload reports success. On a successful submit the screen returns RESULT_OK and closes.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.adapter.EvaluateAdapters;
import com.welvozo.app.my.adapter.PublishGridAdapter;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.pojo.Evaluation;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.PictureUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Evaluate extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the order id; callers must also pass a non-empty string list under
     * KEY_PRODUCTES_ID_PARAM or the screen closes at once.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    public static String KEY_PRODUCTES_ID_PARAM = "productIds";

    private PublishGridAdapter adapter = null;
    private TitleBarView titleBarView;
    private EditText ganshoutext;
    private TextView text;
    private NoScrollGridView noScrollgridview;
    private Intent intent;
    private PopupWindow popupWindow;
    private CheckBox is_private;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: camera
     * capture, multi-picture picker, and the preview screen that can remove pictures.
     */
    private final int TAKE_PICTURE = 1;
    private final int TAKE_PICTURES = 2;
    private final int PHOTO = 6;
    private Stars wlstars1, msstars2, fhstars3, fwstars4;
    private List<Order.OrderProduct> data = new ArrayList<>();
    private TextView title;
    private final String IS_SUPPLY = "0";
    private TextView pPrice;
    private ImageView pImg;
    private	String orderId;
    /**
     * Product ids from the launching Intent; checkInput creates one evaluation entry for each id,
     * duplicates included.
     */
    private List<String> mEvaluationInfos;
    /**
     * Built by checkInput on each submit attempt and read by doEvalut, so checkInput must run
     * first.
     */
    private Evaluation mEvaluation;
    private MallDataRepository mRepository = MallDataRepository.getInstance();
    private MyProgressDialog Progress;
    private EvaluateAdapters mEvaluateAdapters;
    private Order.OrderDetail mOrderDetail;
    // 拍照及读写相册所需权限
    private String[] VIDEO_PERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before setView, so a missing order id or an empty product list ends
        // the activity without inflating the layout.
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        mEvaluationInfos = getIntent().getStringArrayListExtra(KEY_PRODUCTES_ID_PARAM);
        if(TextUtils.isEmpty(orderId) || mEvaluationInfos == null || mEvaluationInfos.size() == 0){
            showResult(getString(R.string.order_info_null));
            // The return after finish stops setView from running on an activity that is already
            // closing.
            finish();
            return ;
        }
        setView(R.layout.activity_evaluate);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ganshoutext = (EditText)findViewById(R.id.ganshoutext);
        text = (TextView)findViewById(R.id.text);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        wlstars1 = (Stars) findViewById(R.id.stars1);
        msstars2 = (Stars) findViewById(R.id.stars2);
        fhstars3 = (Stars) findViewById(R.id.stars3);
        fwstars4 = (Stars) findViewById(R.id.stars4);
        is_private = (CheckBox) findViewById(R.id.is_private);
        findViewById(R.id.evaluatebtn).setOnClickListener(this);
        // One progress dialog is shared by the picture upload and the evaluation request; each
        // shows it before its call and dismisses it in the callback.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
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
        ganshoutext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 45; for example, 12 characters typed gives 33.
                text.setText(getString(R.string.mall_398)+String.valueOf(45-s.length())+getString(R.string.mall_399));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter gets the same list object as tempSelectBitmap, so every change to that list
        // is followed by notifyDataSetChanged.
        adapter = new PublishGridAdapter(this,tempSelectBitmap);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                // A position equal to the list size is the slot after the last picture, which
                // opens the camera/gallery chooser once camera and storage permissions are
                // granted; denial does nothing.
                if (position == tempSelectBitmap.size()) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> denyList) {
                        }
                    });
                } else {
                    // Tapping an existing picture opens the preview screen with the whole list and
                    // the tapped index; its result arrives under PHOTO and replaces the list.
                    Intent intent = new Intent(Evaluate.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);   //id为要删除的位置
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) tempSelectBitmap);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });

        // All four ratings start at the maximum of five stars.
        wlstars1.setStarMark(5.0f);
        msstars2.setStarMark(5.0f);
        fhstars3.setStarMark(5.0f);
        fwstars4.setStarMark(5.0f);
        mEvaluateAdapters = new EvaluateAdapters(this,data);
    }

    private interface UploadListener{
        void onSuccess(List<String> imgs);
    }

    /**
     * Builds the list of local paths to upload and hands the server URLs to listener. With no
     * pictures, the listener runs at once with an empty list. On upload failure it is not called,
     * so nothing is submitted.
     */
    private void uploadImgs(UploadListener listener){
        List<String> files = new ArrayList<>();
        if(tempSelectBitmap != null && tempSelectBitmap.size() > 0){
            for(int i = 0 ;i < tempSelectBitmap.size();i++){
                LocalFile mLocalFile = tempSelectBitmap.get(i);
                // A picture with a recorded size under 2097152 bytes is sent from its original
                // path. Otherwise, if it has a bitmap, that bitmap is compressed and saved to a
                // new file. A picture with neither a small size nor a bitmap is left out.
                if(mLocalFile != null && !TextUtils.isEmpty(mLocalFile.getSize()) && Integer.parseInt(mLocalFile.getSize()) < 2097152){
                    files.add(mLocalFile.getOriginalUri());
                }else if(mLocalFile != null && mLocalFile.getBitmap() != null){
                    // 没压缩过的上传需要压缩处理后再上传
                    String name = AllUtils.getTime() + i;
                    // The file name joins the current time with the loop index, so two pictures
                    // compressed in the same pass get different names; the path added below is
                    // built the same way as in onActivityResult, SDPATH plus name plus ".JPEG".
                    FileUtils.saveBitmap(PictureUtil.compress(mLocalFile.getBitmap()), name);
                    files.add(FileUtils.SDPATH + name + ".JPEG");
                }
            }
        }
        List<String> imgs = new ArrayList<>();
        if(files.size() > 0){
            Progress.show();
            mRepository.uploadFiles("evaluation", files, result -> {
                Progress.dismiss();
                if (result != null && result.isSuccess()) {
                    List<String> data = result.getData();
                    if(data != null && data.size() > 0){
                        imgs.addAll(data);
                    }
                    // imgs holds whatever URLs the server returned, possibly none, and is passed
                    // on even when data was empty.
                    listener.onSuccess(imgs);
                } else {
                    showErrorResult(result);
                }
            });
        }else{
            listener.onSuccess(imgs);
        }
    }

    private void doEvalut(){
        // Runs after the uploads finish; every entry of mEvaluation gets the same URL list, so all
        // products share the same pictures.
        uploadImgs(urls ->{
            if(urls != null){
                for(Evaluation.EvaluateContent evaluateContent : mEvaluation.eva){
                    evaluateContent.img = urls;
                }
            }
            Progress.show();
            mRepository.addEvaluation(mEvaluation,result->{
                Progress.dismiss();
                if(result != null && result.isSuccess()){
                    showResult(getString(R.string.evaluate_success));
                    // RESULT_OK tells the caller the order was reviewed.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showErrorResult(result);
                }
            });
        });
    }

    /**
     * Rejects a blank comment (whitespace only counts as blank) and an empty product list, showing
     * a message. Otherwise it rebuilds mEvaluation from scratch, so a retry never keeps entries
     * from an earlier attempt.
     */
    private boolean checkInput(){
        String content = ganshoutext.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            showResult(getString(R.string.evaluate_check_null));
            return false ;
        }
        if(mEvaluationInfos == null || mEvaluationInfos.size() == 0){
            showResult(getString(R.string.evaluate_check_order));
            return false ;
        }
        mEvaluation = new Evaluation();
        mEvaluation.eva = new ArrayList<>();
        mEvaluation.id = orderId;
        for(String id: mEvaluationInfos){
            Evaluation.EvaluateContent evaluateContent = new Evaluation.EvaluateContent();
            evaluateContent.oeid = id;
            evaluateContent.comments = content;
            // Ratings are cut to whole numbers and sent as strings; a 4.5-star mark becomes "4".
            evaluateContent.wl_lev = String.valueOf((int)wlstars1.getStarMark());
            evaluateContent.ms_lev = String.valueOf((int)msstars2.getStarMark());
            evaluateContent.fh_lev = String.valueOf((int)fhstars3.getStarMark());
            evaluateContent.fw_lev = String.valueOf((int)fwstars4.getStarMark());
            // The privacy checkbox maps to "1" when checked and "0" otherwise, the same for every
            // entry.
            if (is_private.isChecked()) {
                evaluateContent.is_private = "1";
            } else {
                evaluateContent.is_private = "0";
            }
            mEvaluation.eva.add(evaluateContent);
        }
        return true;
    }
    /**
     * Pictures chosen for the review; shared by the grid adapter, the result handlers and
     * uploadImgs.
     */
    private List<LocalFile> tempSelectBitmap = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // With no output Uri, the camera returns a small
                // bitmap under "data". It is saved to a file so its size can be recorded, and the
                // bitmap is kept for the compression path in uploadImgs.
                if (tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    // The timestamp names the saved file, and the same path is stored as the
                    // original URI so its length can be read back right after saving.
                    String time = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, time);
                    LocalFile mLocalFile = new LocalFile();
                    mLocalFile.setBitmap(bm);
                    mLocalFile.setOriginalUri(FileUtils.SDPATH + time + ".JPEG");
                    mLocalFile.setSize(String.valueOf(new File(mLocalFile.getOriginalUri()).length()));
                    tempSelectBitmap.add(mLocalFile);
                    adapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURES:
                // data is null when the pick is cancelled. Picked pictures get their paths and
                // size, and large ones also keep a bitmap for the compression path in uploadImgs.
                if (data!=null) {
                    // Unlike the camera branch there is no nine-picture check here; the limit
                    // comes from the count of remaining slots passed to the picker in onClick.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for(int i = 0 ; i < mSelected.size();i++){
                        Uri uriSelected =  mSelected.get(i);
                        LocalFile mLocalFile = new LocalFile();
                        // Both the original and the thumbnail point at the same file path resolved
                        // from the content Uri.
                        mLocalFile.setOriginalUri(Pic.getPicAddress(uriSelected));
                        mLocalFile.setThumbnailUri(Pic.getPicAddress(uriSelected));
                        // If no path could be resolved, the picture is still added but with
                        // neither size nor bitmap, so uploadImgs leaves it out of the upload.
                        if (!TextUtils.isEmpty(mLocalFile.getOriginalUri())) {
                            long length = new File(mLocalFile.getOriginalUri()).length();
                            mLocalFile.setSize(String.valueOf(length));
                            if (length >= 2097152) {
                                mLocalFile.setBitmap(BitmapFactory.decodeFile(mLocalFile.getOriginalUri()));
                            }
                        }
                        tempSelectBitmap.add(mLocalFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    tempSelectBitmap.clear();
                    // The preview screen returns the whole remaining list, so the current list is
                    // cleared and replaced rather than merged.
                    tempSelectBitmap.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shows the bottom chooser with camera, gallery and cancel buttons, all handled by onClick.
     * The window behind is dimmed to half opacity while the chooser is open.
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The dismiss listener restores full opacity whichever way the chooser is closed,
        // including the dismiss calls in onClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn1 starts the camera and btn2 the picker. btn2 asks for at most 9 minus the pictures
        // already chosen; for example, 3 chosen leaves 6.
        if (id == R.id.btn1) {
            /*调用相机*/
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE/*拍照请求*/);
            /*弹窗消失*/
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {
            /*弹窗消失*/
            popupWindow.dismiss();
            /*调用相册库*/
            Pic.from(this).getMatisseLocal(TAKE_PICTURES, 9 - tempSelectBitmap.size());
        } else if (id == R.id.btn_cancel) {
            /*弹窗消失*/
            popupWindow.dismiss();
        } else if (id == R.id.evaluatebtn) {
            // Only a passing checkInput builds mEvaluation, which doEvalut needs.
            if(checkInput()){
                doEvalut();
            }
        }
    }
    /**
     * Shows a dialog listing mEvaluateAdapters; choosing a row passes its index to init and closes
     * the dialog.
     */
    private void myDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.yinhangkalist, null);
        AllDialog mDialog = new AllDialog(this, view, "");
        mDialog.show();
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mEvaluateAdapters.setNotice(new NoticeListener() {

            @Override
            public void setEdit(int i) {
            }

            @Override
            public void setDelete(int i) {

            }

            @Override
            public void setChecked(int i) {
                init(i);
                mDialog.dismiss();
            }
        });
        listView.setAdapter(mEvaluateAdapters);
    }

    private void init(int i) {
    }

}
