/*
 * Lets the user leave a text remark with up to three pictures against the refund named by the
 * "refundid" extra. Pictures are kept in checkedItems and shown in the grid. Tapping the cell just
 * past the last picture opens a popup offering camera or gallery, and tapping a picture opens a
 * preview that can return an edited list. Submitting checks the remark is non-empty. If pictures
 * exist, they are uploaded first (response code 1), and the returned addresses, joined by commas,
 * go with the remark in a second post (response code 2). Otherwise only the second post is sent.
 * OnMessageResponse dispatches on the code passed with each request, and a non-empty reply to code
 * 2 returns RESULT_OK and closes the screen.
 */
package com.welvozo.app.merchants;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.PublishGridAdapter;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 */
public class StayWord extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private EditText shuomingEditText;
    /**
     * Holds the launching intent at first, and is later overwritten by the preview intent.
     */
    private Intent intent;
    /**
     * Requested together before the add-picture popup is offered.
     */
    private String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request codes: SHUAXIN for a camera capture, TAKE_PICTURES for the gallery picker, PHOTO for
     * the preview screen.
     */
    private final int SHUAXIN = 4;
    private final int TAKE_PICTURES = 2;
    private final int PHOTO = 6;
    private PublishGridAdapter adapter = null;
    private NoScrollGridView noScrollgridview;
    //图片
    private List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    //发帖网络请求
    private OkHttps httpclient;
    /**
     * Created by pop(); the btn1, btn2 and btn_cancel handlers dismiss it, and those buttons exist
     * only in the popup it shows.
     */
    private PopupWindow popupWindow;
    private String refundid;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setView(R.layout.activity_stayword);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar))
                .setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
                    @Override
                    public void leftClick() {
                        StayWord.this.finish();
                    }

                    @Override
                    public void rightClick() {
                    }
                });
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
    }

    @Override
    protected void initData() {
        super.initData();

        intent = getIntent();
        refundid = intent.getStringExtra("refundid");
        // Without a refund id the screen closes before the adapter and HTTP client are set up.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        adapter = new PublishGridAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cell whose position equals the list size is treated as the add cell; any
                // lower position is an existing picture.
                if (position == checkedItems.size()) {//添加图片
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The three-picture cap is checked here after the grant, and again by
                            // the popup's buttons.
                            if (checkedItems.size() >= 3) {
                                toast("达到上限");
                                return;
                            }
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });


                } else {//查看大图
                    intent = ActivityRouter.getIntent(StayWord.this, "com.welvozo.app.my.GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    // The preview receives the current list and, on RESULT_OK, returns a list
                    // under "list" that replaces checkedItems in the PHOTO case.
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }

        });
        httpclient = new OkHttps(StayWord.this);
        httpclient.addResponseListener(StayWord.this);
    }

    /**
     * 相册选图、拍照及大图预览的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result code is not checked here: any non-null data has its picked Uris resolved
            // to a path, which is used as both the original and the thumbnail.
            case TAKE_PICTURES:
                if (null != data) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (int i = 0; i < mSelected.size(); i++) {
                        Uri uri = mSelected.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(Pic.getPicAddress(uri));
                        localFile.setThumbnailUri(Pic.getPicAddress(uri));
                        checkedItems.add(localFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case SHUAXIN:
                if (checkedItems.size() <= 3 && resultCode == RESULT_OK) {
                    String name = String.valueOf(System.currentTimeMillis());
                    // Without an output Uri, the IMAGE_CAPTURE activity returns only a small
                    // bitmap in the "data" extra; that bitmap is what gets saved and shown.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bitmap, name);//保存图片成功
                    LocalFile localFile = new LocalFile();
                    localFile.setBitmap(bitmap);
                    // The path is rebuilt from SDPATH, the millisecond name and ".JPEG", so it
                    // must match where saveBitmap wrote the file. File.length() gives 0 if nothing
                    // is there.
                    localFile.setOriginalUri(FileUtils.SDPATH + name + ".JPEG");
                    localFile.setIshttp(false);
                    localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                    checkedItems.add(localFile);
                    adapter.notifyDataSetChanged();
                }
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // The whole list is replaced, so pictures removed in the preview disappear
                    // here too.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1) {
            if (checkedItems.size() >= 3) {
                toast("达到上限");
                return;
            }
            startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), SHUAXIN);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {//从相册上传
            if (checkedItems.size() >= 3) {
                toast("达到上限");
                return;
            }
            popupWindow.dismiss();
            // Passes the remaining slots, e.g. with one picture already chosen the gallery allows
            // at most 3 - 1 = 2 more.
            Pic.from(this).getMatisseLocal(TAKE_PICTURES, 3 - checkedItems.size());
        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.tijiaoButton) {
            if (isOk()) {
                addImage();
            }
        }
    }

    @Override
    public void OnMessageResponse(int where, String json) {
        switch (where) {
            case 1:
                if (!TextUtils.isEmpty(json)) {
                    // The upload reply is a JSON array of addresses. With ["a","b"] the loop
                    // builds "a,b,", and the substring drops the trailing comma to give "a,b".
                    List<String> list = httpclient.getGson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                    String image = "";
                    for (int i = 0; i < list.size(); i++) {
                        image += list.get(i) + ",";
                    }
                    setData(image.substring(0, image.length() - 1));
                }
                break;
            case 2:
                // Any non-empty reply to the remark post counts as success.
                if (!TextUtils.isEmpty(json)) {
                    toast("操作成功！");
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    /**
     * 判断说明是否为空
     */
    private boolean isOk() {
        // The check uses trimmed text, but setData sends the remark untrimmed.
        String content = shuomingEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("说明不能为空！");
            return false;
        }
        return true;
    }

    /**
     * 上传图片
     */
    private void addImage() {
        List<String> imageDestinetionPath = new ArrayList<String>();//存放待上传图片的本地路径
        for (int i = 0; i < checkedItems.size(); i++) {
            imageDestinetionPath.add(checkedItems.get(i).getOriginalUri());
        }
        if (imageDestinetionPath.size() > 0) {
            String[] key = {"formname", "type"};
            String[] value = {"file", "feedback"};
            // Builds the request parameters from the parallel key and value arrays, here
            // formname=file and type=feedback, and tags the upload with code 1.
            String doPath = httpclient.getCanshuPaixu(key, value);
            //上传多张图片
            httpclient.postAsynFile(Common.WENJIANSHANGCHUANS, doPath, imageDestinetionPath, true, 1);
        } else {
            // With no pictures, null routes setData to the branch without a "pics" field.
            setData(null);
        }
    }

    /**
     * 发起创建留言
     */
    private void setData(String imagestring) {
        // Both branches post with code 2. The "pics" field is added only when the joined address
        // string is non-empty.
        if (TextUtils.isEmpty(imagestring)) {
            String[] key = {"refund_no", "remark"};
            String[] value = {refundid, shuomingEditText.getText().toString()};
            httpclient.httppost(Common.GUESTBOOK, httpclient.getCanshuPaixu(key, value), true, 2);
        } else {
            String[] key = {"refund_no", "remark", "pics"};
            String[] value = {refundid, shuomingEditText.getText().toString(),
                    imagestring};
            httpclient.httppost(Common.GUESTBOOK, httpclient.getCanshuPaixu(key, value), true, 2);
        }
    }

    /**
     * 弹出选择图片来源的pop
     */
    private void pop() {
        //上传的pop
        View contentView = LayoutInflater.from(StayWord.this).inflate(
                R.layout.personaldata_pop, null);
        contentView.findViewById(R.id.btn1).setOnClickListener(this);
        contentView.findViewById(R.id.btn2).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup is focusable (last argument true), so it takes input until dismissed.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // A transparent background drawable is set; the window behind is dimmed to half alpha, and
        // the dismiss listener restores full alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }
}
