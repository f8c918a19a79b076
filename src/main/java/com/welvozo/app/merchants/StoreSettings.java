/*
 * Lets a merchant view and edit store settings: name, intro, phone, map location, a logo, a
 * background picture and up to five banner pictures. On start it posts the account uid, and the
 * JSON answer fills the form through setUI. Picture choices come back through onActivityResult:
 * banner shots and picks join checkedItems, which the grid adapter shows, while logo and
 * background pictures are cropped and saved locally into logo_img_sd and img_Store. Saving runs as
 * a chain of requests keyed by response tag: background upload (5), logo upload (3) and banner
 * upload (2), each only when needed, then the edit post (4) that closes the screen. Each upload
 * stores its returned URL in a field that EditShopData reads later, so the steps must finish in
 * that order.
 */
package com.welvozo.app.merchants;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.im.utils.Pic;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.MapActivity;
import com.welvozo.app.merchants.adapter.PublishGridAdapter;
import com.welvozo.app.merchants.beans.StoreSettingsBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.GetPhotoPop;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.PictureUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreSettings extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private PopupWindow popupWindow;
    private PublishGridAdapter adapter=null;
    private NoScrollGridView noScrollgridview;
    private CircularImage headCircularImage;
    /**
     * Request codes for startActivityForResult. Each value is distinct so onActivityResult can
     * tell which flow returned: 1 and 2 feed the banner list, 3, 4 and 5 the logo, and 19, 20 and
     * 21 the background picture.
     */
    private final int TAKE_PICTURES = 1, SHUAXIN = 2, TAKE_PICTURE = 3, TAKE_PICTURE_MAIN = 19, CHOOSE_PICTURE = 4, CHOOSE_PICTURE_MAIN = 20, CROP_SMALL_PICTURE = 5, CROP_SMALL_PICTURE_MAIN = 21;
    private EditText nameEditText, phoneEditText, jieshaoEditText;
    private TextView dizhiTextView, dituTextView, hangyeTextView;
    /**
     * Request code for the map picker, whose result fills latitude, longitude and the address
     * label.
     */
    private final int MAP = 6;
    private Intent intent;
    /**
     * Request code for the gallery preview; its result replaces the whole banner list.
     */
    private final int PHOTO = 7;
    /**
     * Target file of the latest crop, set in cutImage and read back in setImageToView when the
     * crop result carries no bitmap.
     */
    private Uri cropImageUri;
    /**
     * Requested before every camera or gallery flow; each onGranted callback opens the matching
     * picker, and each onDenied does nothing.
     */
    private String[] VIDEO_PERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private OkHttps httpclient;
    /**
     * Remote logo URL, loaded from the server and replaced by the upload answer under tag 3.
     */
    private String logo_img = "";//logo
    /**
     * Local path of a newly cropped logo; a non-empty value makes the save chain upload it.
     */
    private String logo_img_sd = "";
    /**
     * Local path of a newly cropped background; a non-empty value makes the save chain start with
     * its upload.
     */
    private String img_Store = "";
    private String img_store_path = "";//店铺主页图片
    private ImageView bgStore;
    /**
     * Comma-joined banner URLs sent to the server; addImage rebuilds it on every save.
     */
    private String shophome_images = "";//轮播地址 拼接
    /**
     * Kept as strings because they are sent as form values; both start empty, and isOk rejects an
     * empty longitude.
     */
    private String latitude = "", longitude = "";
    /**
     * Backing list shared with the grid adapter, holding remote banners (ishttp true) and local
     * ones. Every change here is followed by notifyDataSetChanged so the grid stays in step.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_storesettings);
    }

    /**
     * view初始化
     */
    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        headCircularImage = (CircularImage) findViewById(R.id.headCircularImage);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        dizhiTextView = (TextView) findViewById(R.id.dizhiTextView);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        jieshaoEditText = (EditText) findViewById(R.id.jieshaoEditText);
        // The logo, map label and background picture each open their own flow through onClick.
        headCircularImage.setOnClickListener(this);
        dituTextView = (TextView) findViewById(R.id.dituTextView);
        dituTextView.setOnClickListener(this);
        hangyeTextView = (TextView) findViewById(R.id.hangyeTextView);//行业
        bgStore = (ImageView) findViewById(R.id.img_back_main);
        bgStore.setOnClickListener(this);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        super.initData();

        // The right title button is the save button; the left one closes without saving.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // After validation, the first missing upload starts the chain. A new background
                // goes first, and its answer under tag 5 moves on to the logo or the banners. A
                // new logo goes next, and its answer under tag 3 moves on to the banners. With
                // neither changed, addImage runs at once.
                if (isOk()) {
                    if (!TextUtils.isEmpty(img_Store)) {//更换了首页图片
                        addBgImage();
                    } else if (!TextUtils.isEmpty(logo_img_sd)) {//更换了头像
                        addHeadImage();
                    } else {
                        addImage();
                    }
                }
            }
        });

        // The adapter gets the same list object, so adding to checkedItems is enough for the grid
        // to show the change.
        adapter = new PublishGridAdapter(StoreSettings.this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size lies past the last picture, so it opens the
                // add-picture popup once permissions are granted. Any other position opens the
                // gallery preview with the whole list, and the edited list comes back under PHOTO.
                if (position == checkedItems.size()) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });
                } else {
                    intent = ActivityRouter.getIntent(StoreSettings.this, "com.welvozo.app.my.GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        // The client must exist and have this activity as listener before getShopData posts,
        // because every answer arrives through OnMessageResponse.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

        getShopData();
    }

    /**
     * Fills the form from the server answer. Remote logo and background URLs are kept so that an
     * unchanged picture is sent back as it was.
     */
    private void setUI(StoreSettingsBean storeSettingsBean) {
        logo_img = storeSettingsBean.getLogo();
        img_store_path = storeSettingsBean.getBackgroud();
        GlideUtil.showImg(this, storeSettingsBean.getLogo(), headCircularImage);//店铺logo
        GlideUtil.showImg(this, storeSettingsBean.getBackgroud(), bgStore);//店铺主页图
        if (!TextUtils.isEmpty(storeSettingsBean.getBanner_wap())) {
            // The banner string is comma separated, and empty pieces are skipped: "a,,b" yields
            // two remote entries, "a" and "b", marked ishttp so addImage leaves them out of the
            // upload.
            String[] bannerImgs = storeSettingsBean.getBanner_wap().split(",");
            for (int i = 0, length = bannerImgs.length; i < length; i++) {
                if (bannerImgs[i].length() > 0) {
                    LocalFile file = new LocalFile();
                    file.setIshttp(true);
                    file.setOriginalUri(bannerImgs[i]);
                    checkedItems.add(file);
                }
            }
            adapter.notifyDataSetChanged();
        }
        nameEditText.setText(storeSettingsBean.getName());//店铺名称
        // The four region parts are joined with single spaces for display only; this label is not
        // part of the edit post.
        dizhiTextView.setText(storeSettingsBean.getProvince() + " " + storeSettingsBean.getCity() + " " + storeSettingsBean.getCounty() + " " + storeSettingsBean.getTown());//地区
        phoneEditText.setText(storeSettingsBean.getMobile());//联系方式
        hangyeTextView.setText(storeSettingsBean.getIname());//行业信息
        jieshaoEditText.setText(storeSettingsBean.getDesc());//详情
        latitude = storeSettingsBean.getLatitude();
        longitude = storeSettingsBean.getLongitude();
        // A stored location replaces the map prompt text, so isOk's check against the prompt
        // string passes without reopening the map.
        if (!TextUtils.isEmpty(longitude)) {
            dituTextView.setText(getString(R.string.app_string_359));
        }
    }

    @Override
    public void onClick(View v) {
        // btn1, btn2 and btn_cancel exist only in the popup built by pop(), so popupWindow is set
        // whenever these branches run.
        if (v.getId() == R.id.btn1) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, SHUAXIN);
            popupWindow.dismiss();
        } else if (v.getId() == R.id.btn2) {
            popupWindow.dismiss();
            // The count passed is five minus the held pictures, e.g. 2 when three are held,
            // matching the five-picture limit the camera path checks.
            Pic.from(this).getMatisseLocal(1, 5 - checkedItems.size());
        } else if (v.getId() == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (v.getId() == R.id.headCircularImage) {
            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    showPicDialog();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                }
            });
        } else if (v.getId() == R.id.dituTextView) {
            intent = new Intent(this, MapActivity.class);
            startActivityForResult(intent, MAP);
        } else if (v.getId() == R.id.img_back_main) {
            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    showMainPicDialog();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                }
            });
        }
    }

    /**
     * Same picker as showPicDialog but with background request codes, which later crop at 800 by
     * 400 instead of a square.
     */
    private void showMainPicDialog() {
        GetPhotoPop getPhotoPop = new GetPhotoPop(this, getWindow());
        getPhotoPop.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {//拍照
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, TAKE_PICTURE_MAIN);
            }

            @Override
            public void OnClickPhotoGraph() {//相册
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, CHOOSE_PICTURE_MAIN);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Multi-select results are added as local files with the same resolved path for
            // original and thumbnail. They carry no bitmap or size, so addImage uploads them
            // uncompressed.
            case TAKE_PICTURES://相册多选
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Uri uri;
                    LocalFile localFile;
                    for (int i = 0; i < mSelected.size(); i++) {
                        uri = mSelected.get(i);
                        localFile = new LocalFile();
                        //本地图片
                        localFile.setOriginalUri(Pic.getPicAddress(uri));
                        localFile.setThumbnailUri(Pic.getPicAddress(uri));
                        checkedItems.add(localFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case SHUAXIN://拍照
                // Camera shots are only added while fewer than 5 pictures are held. The thumbnail
                // from the "data" extra is saved under the current time, and its file length is
                // recorded so addImage can decide whether to compress.
                if (resultCode == RESULT_OK && checkedItems.size() < 5) {
                    if (resultCode == RESULT_OK) {
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmap(bitmap, timestamp);
                        LocalFile file = new LocalFile();
                        file.setBitmap(bitmap);
                        file.setOriginalUri(FileUtils.SDPATH + timestamp + ".JPEG");
                        File savedFile = new File(file.getOriginalUri());
                        file.setSize(String.valueOf(savedFile.length()));
                        checkedItems.add(file);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAKE_PICTURE_MAIN:
                if (resultCode == RESULT_OK) {
                    // The camera thumbnail is saved to a file first, because the crop activity
                    // needs a URI to read from; the crop is skipped if the save gave no existing
                    // file.
                    String fName = FileUtils.saveBitmap((Bitmap) data.getExtras().get("data"));
                    if (fName != null) {
                        File file = new File(fName);
                        if (file.exists()) {
                            cutImage(UriUtil.getFileUri(this, file), CROP_SMALL_PICTURE_MAIN, 800, 400);
                        }
                    }
                }
                break;
            case CHOOSE_PICTURE_MAIN:
                if (resultCode == RESULT_OK) {
                    // A gallery pick already has a content URI, so it goes straight to cropping.
                    cutImage(data.getData(), CROP_SMALL_PICTURE_MAIN, 800, 400);
                }
                break;
            case CROP_SMALL_PICTURE_MAIN:
                if (resultCode == RESULT_OK) {
                    // The crop output becomes the background preview and sets img_Store for the
                    // next save.
                    setImageToView(data, bgStore);
                }
                break;
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    String fName = FileUtils.saveBitmap((Bitmap) data.getExtras().get("data"));
                    if (fName != null) {
                        File file = new File(fName);
                        if (file.exists()) {
                            // Logo crops are square at 800 by 800, while the background above uses
                            // 800 by 400.
                            cutImage(UriUtil.getFileUri(this, file), CROP_SMALL_PICTURE, 800, 800);
                        }
                    }
                }
                break;
            case CHOOSE_PICTURE:
                if (resultCode == RESULT_OK) {
                    cutImage(data.getData(), CROP_SMALL_PICTURE, 800, 800);
                }
                break;
            case CROP_SMALL_PICTURE:
                if (resultCode == RESULT_OK) {
                    setImageToView(data, headCircularImage);
                }
                break;
            case MAP:
                if (resultCode == RESULT_OK) {
                    // getDoubleExtra falls back to 0, so a missing extra becomes "0.0". Either way
                    // the string is never empty after concatenation, so the label always takes the
                    // address extra; e.g. 31.2 becomes "31.2".
                    double d = data.getDoubleExtra("latitude", 0);
                    latitude = "" + d;
                    d = data.getDoubleExtra("longitude", 0);
                    longitude = "" + d;
                    if (!TextUtils.isEmpty(longitude)) {
                        dituTextView.setText(data.getStringExtra("address"));
                    }
                }
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // The preview may have removed pictures, so the returned list replaces the
                    // current one instead of being merged into it.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void OnMessageResponse(int tag, String response) {
        // A null answer is ignored, so a failed request leaves the screen as it is and ends any
        // save chain in progress.
        if (response != null) {
            switch (tag) {
                case 1:
                    // Tag 1 is the getShopData answer.
                    StoreSettingsBean storeSettingsBean = httpclient.getGson().fromJson(response, new TypeToken<StoreSettingsBean>() {
                    }.getType());
                    setUI(storeSettingsBean);
                    break;
                case 2:
                    List<String> img_img = httpclient.getGson().fromJson(response, new TypeToken<List<String>>() {
                    }.getType());
                    // Uploaded URLs are appended after the remote ones that addImage already
                    // wrote, each with a trailing comma. Remote "a" plus uploaded ["b"] gives
                    // "a,b," and then "a,b" once the comma is trimmed.
                    for (int i = 0; i < img_img.size(); i++) {
                        shophome_images += img_img.get(i) + ",";
                    }
                    if (shophome_images.length() > 0) {
                        shophome_images = shophome_images.substring(0, shophome_images.length() - 1);
                    }
                    EditShopData();
                    break;
                case 3:
                    List<String> img_imgs = httpclient.getGson().fromJson(response, new TypeToken<List<String>>() {
                    }.getType());
                    // Only the first URL is used, since addHeadImage uploads a single file.
                    logo_img = img_imgs.get(0);
                    addImage();
                    break;
                case 4:
                    // Tag 4 is the edit answer and ends the screen.
                    finish();
                    toast(getResources().getString(R.string.reset_pwd_success));
                    break;
                case 5://上传店铺背景
                    List<String> bg_imgs = httpclient.getGson().fromJson(response, new TypeToken<List<String>>() {
                    }.getType());
                    // The background upload answer provides the remote path. Whether the logo is
                    // uploaded next depends on logo_img_sd, just as in rightClick.
                    img_store_path = bg_imgs.get(0);
                    if (!TextUtils.isEmpty(logo_img_sd)) {
                        addHeadImage();
                    } else {
                        addImage();
                    }
                    break;
            }
        }
    }

    /**
     * Posts the current account's uid under tag 1; the answer reaches setUI.
     */
    private void getShopData() {
        String[] str_key = new String[]{"uid"};
        String[] str_value = new String[]{AppApplication.getInstance().getAccount().getInnerAccount()};
        httpclient.httppost(Common.GETSHOPDATA, httpclient.getCanshuPaixu(str_key, str_value), true, 1);
    }


    /**
     * Keys and values are parallel arrays matched by index, so any new field must be added at the
     * same position in both. The answer comes back under tag 4.
     */
    private void EditShopData() {
        String[] str_key = new String[]{"shop_name", "logo_img", "backgroud", "mobileshophome_images", "longitude", "latitude", "tel", "desc"};
        String[] str_value = new String[]{nameEditText.getText().toString().trim(), logo_img, img_store_path, shophome_images, longitude, latitude, phoneEditText.getText().toString().trim(), jieshaoEditText.getText().toString().trim()};
        httpclient.httppost(Common.EDITSHOPDATA, httpclient.getCanshuPaixu(str_key, str_value), true, 4);
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false: name, intro, at
     * least one banner, phone, a map label that differs from the prompt text, and a non-empty
     * longitude.
     */
    private boolean isOk() {
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {//店铺名称
            toast(getResources().getString(R.string.storesettings_dianpufeikong));
            return false;
        } else if (TextUtils.isEmpty(jieshaoEditText.getText().toString().trim())) {//店铺简介
            toast(getResources().getString(R.string.storesettings_dianpujieshaofeikong));
            return false;
        } else if (checkedItems.size() == 0) {//店铺轮播图
            toast(getResources().getString(R.string.storesettings_dianpuhuandengpian));
            return false;
        } else if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {//店铺电话
            toast(getResources().getString(R.string.storesettings_dianhuano));
            return false;
        } else if (getResources().getString(R.string.storesettings_jieshaono).equals(dituTextView.getText().toString().trim())) {//店铺地址
            toast(getResources().getString(R.string.storesettings_jieshaono));
            return false;
        } else if (TextUtils.isEmpty(longitude)) {//店铺定位
            toast(getResources().getString(R.string.storesettings_jieshaono));
            return false;
        }
        return true;
    }

    /**
     * Splits the banners into remote URLs, kept as text, and local files to upload. With nothing
     * to upload it trims the trailing comma and saves directly; otherwise the upload answer under
     * tag 2 finishes the string and saves.
     */
    private void addImage() {
        List<String> str_img = new ArrayList<String>();
        // Reset on each save so a retried save does not repeat URLs.
        shophome_images = "";
        LocalFile localFile;
        for (int i = 0; i < checkedItems.size(); i++) {//循环添加
            if (!checkedItems.get(i).ishttp()) {//本地
                localFile = checkedItems.get(i);
                if (localFile != null) {
                    // 2 * 1024 * 1024 is 2097152 bytes. Files below that, and files with no
                    // in-memory bitmap, are sent as they are. Otherwise a
                    // missing size or a larger file takes the compression path, which saves a
                    // compressed copy of the in-memory bitmap under the time plus the index, so
                    // names stay distinct within one save.
                    if (localFile.getBitmap() == null || (!TextUtils.isEmpty(localFile.getSize()) && (Integer.parseInt(localFile.getSize()) < 2 * 1024 * 1024))) {//大于2M压缩
                        str_img.add(localFile.getOriginalUri());
                    } else {
                        String str = AllUtils.getTime() + i;
                        FileUtils.saveBitmap(PictureUtil.compress(localFile.getBitmap()), str);
                        str_img.add(FileUtils.SDPATH + str + ".JPEG");
                    }
                }
            } else {
                // Remote banners keep their place in the string ahead of any uploaded ones, each
                // followed by a comma.
                shophome_images += checkedItems.get(i).getOriginalUri() + ",";
            }
        }
        if (str_img.size() > 0) {//图片上传
            String[] str_key = new String[]{"formname", "type"};
            String[] str_value = new String[]{"file", "banner_pc"};
            // All local files go in one request under tag 2.
            httpclient.postAsynFile(com.welvozo.app.model.net.okhttps.Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(str_key, str_value), str_img, true, 2);
        } else {
            if (shophome_images.length() > 0) {
                shophome_images = shophome_images.substring(0, shophome_images.length() - 1);
            }
            EditShopData();
        }
    }

    /**
     * Uploads the cropped logo file under tag 3, whose answer sets logo_img and continues with
     * addImage.
     */
    private void addHeadImage() {
        List<String> list = new ArrayList<>();
        list.add(logo_img_sd);
        String[] keys = new String[]{"formname", "type"};
        String[] values = new String[]{"file", "logo"};
        httpclient.postAsynFile(com.welvozo.app.model.net.okhttps.Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(keys, values), list, true, 3);
    }

    /**
     * Uploads the cropped background file under tag 5, whose answer sets img_store_path and
     * continues the chain.
     */
    private void addBgImage() {
        List<String> list = new ArrayList<>();
        list.add(img_Store);
        String[] keys = new String[]{"formname", "type"};
        String[] values = new String[]{"file", "logo"};
        httpclient.postAsynFile(com.welvozo.app.model.net.okhttps.Common.WENJIANSHANGCHUANS, httpclient.getCanshuPaixu(keys, values), list, true, 5);
    }

    /**
     * Builds the logo picker; results return as TAKE_PICTURE or CHOOSE_PICTURE and are then
     * cropped square.
     */
    private void showPicDialog() {
        GetPhotoPop getPhotoPop = new GetPhotoPop(this, getWindow());
        getPhotoPop.setOnClickPhoto(new GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {//拍照
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, TAKE_PICTURE);
            }

            @Override
            public void OnClickPhotoGraph() {//相册
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, CHOOSE_PICTURE);
            }
        });
    }


    /**
     * 剪切图片
     */
    protected void cutImage(Uri uri, int code, int aspectX, int aspectY) {
        // The output name uses the current time in milliseconds, so each crop writes a new file.
        // The folder is created first because the crop activity writes the result there.
        String fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        String path = FileUtils.SDPATH;
        File traceFile = new File(path);
        if (!traceFile.exists()) {
            traceFile.mkdirs();
        }
        cropImageUri = Uri.fromFile(new File(fileName));
        if (uri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= 24) {
            uri = UriUtil.getFileUri(this, new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The read and write grants let the crop activity open the source and write to the output
        // URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        //裁剪框宽高比
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        //输出图片尺寸
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);
        intent.putExtra("scale", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // With return-data false, the picture is written to cropImageUri instead of being returned
        // in the result, which setImageToView reads back.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, code);
    }

    /**
     * Takes the bitmap from the "data" extra if present, otherwise loads it from cropImageUri. If
     * neither works it returns and the preview stays unchanged.
     */
    protected void setImageToView(Intent data, ImageView imageView) {
        // 从剪切图片返回的数据
        Bitmap bitmap = null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            bitmap = extras.getParcelable("data");
        }
        if (bitmap == null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return;
        }
        // The target view is compared by identity: the background view sets img_Store, and any
        // other view sets logo_img_sd. The path saved here is what the save chain uploads.
        if (imageView == bgStore) {
            img_Store = FileUtils.saveBitmap(bitmap);
            GlideUtil.showImgSD(this, img_Store, imageView);
        } else {
            logo_img_sd = FileUtils.saveBitmap(bitmap);
            GlideUtil.showImgSD(this, logo_img_sd, imageView);
        }
    }

    @SuppressWarnings("deprecation")
    private void pop() {
        // Builds the bottom popup whose three buttons route back through onClick by id.
        final View popWindow = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        popWindow.findViewById(R.id.btn1).setOnClickListener(this);
        popWindow.findViewById(R.id.btn2).setOnClickListener(this);
        popWindow.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The focusable flag lets a touch outside or the back key close the popup.
        popupWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // A transparent background drawable is set so the popup's own layout shows through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the window to half opacity while the popup is shown; the dismiss listener restores
        // it to 1 on every close path, including the buttons' dismiss calls.
        AllUtils.backgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0);//显示在Activity底部
        //设置消失监听同时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }
}
