/*
 * Runs a product management screen of three fragment pages in a LazyViewPager, with header tabs, a
 * sliding underline cursor and a bottom bar shared by all pages. The title's right button toggles
 * edit mode on the current page's fragment; select-all, delete, list or delist, and categorize are
 * confirmed in a dialog and sent to whichever fragment is current when Yes is pressed.
 * Categorizing first opens Classification in select mode under request FENLEI and uses the
 * returned id. Page 0 is Fragments, page 1 Fragment2 and page 2 Fragment1, and tabs view1, view3,
 * view2 select pages 0, 1, 2.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.merchants.fragment.CommodityManagementFragment1;
import com.welvozo.app.merchants.fragment.CommodityManagementFragment2;
import com.welvozo.app.merchants.fragment.CommodityManagementFragment3;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

import java.util.ArrayList;

/**
 * 商品管理
 *
 */
public class CommodityManagementActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private ArrayList<Fragment> fragmentList;

    private CommodityManagementFragment1 Fragments;
    private CommodityManagementFragment2 Fragment1;
    private CommodityManagementFragment3 Fragment2;
    private LazyViewPager mPager;// 页卡内容
    private View image;// 动画图片
    private TextView view1, view2, view3;
    /**
     * Never assigned in this class, so it stays 0 and the cursor step in MyOnPageChangeListener
     * equals bmpW.
     */
    private int offset = 0;// // 动画图片偏移量
    private int currIndex;// 当前页卡编号
    private int bmpW;// 動畫圖片宽度
    private Intent intent;
    /**
     * Edit-mode toggle: true means not editing, so the next right-button tap enters edit mode and
     * swaps the edit bar for the edits bar.
     */
    private boolean pd = true;
    private LinearLayout edit, edits;
    private CheckBox allselectCheckBox;// 全选
    private Button xiajiaButton;// 下架
    private OkHttps httpclient;
    /**
     * Request code for the category pick from Classification, checked in onActivityResult.
     */
    private final int FENLEI = 7;// 分类
    private final int TYEP_SHUAXIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_commoditymanagement);

    }

    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        view1 = findViewById(R.id.tv_guid1);
        view2 = findViewById(R.id.tv_guid2);
        view3 = findViewById(R.id.tv_guid3);
        mPager = findViewById(R.id.viewpager);
        image = findViewById(R.id.cursor);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);
        edit = findViewById(R.id.edit);
        edits = findViewById(R.id.edits);
        allselectCheckBox = findViewById(R.id.allselectCheckBox);
        findViewById(R.id.deleteButton).setOnClickListener(this);
        xiajiaButton = findViewById(R.id.xiajiaButton);
        xiajiaButton.setOnClickListener(this);
        findViewById(R.id.fenleiButton).setOnClickListener(this);
    }

    protected void initData() {
        super.initData();
        // InitImage must run before MyOnPageChangeListener is built below, because that listener
        // fixes its cursor step from bmpW when created.
        InitImage();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The current page's fragment gets pd before it flips; pages 0 and 1 label the bar
                // button with app_string_1154 and page 2 with app_string_305, matching the delist
                // and list prompts in onClick.
                if (mPager.getCurrentItem() == 0) {
                    xiajiaButton.setText(getString(R.string.app_string_1154));
                    Fragments.setEdit(pd);
                } else if (1 == mPager.getCurrentItem()) {
                    xiajiaButton.setText(getString(R.string.app_string_1154));// 下架
                    Fragment2.setEdit(pd);
                } else {
                    xiajiaButton.setText(getString(R.string.app_string_305));// 上架
                    Fragment1.setEdit(pd);
                }
                if (pd) {
                    pd = false;
                    edit.setVisibility(View.GONE);
                    edits.setVisibility(View.VISIBLE);
                } else {
                    pd = true;
                    edits.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                }

            }
        });

        // Tab-to-page mapping: view1 opens page 0, view2 page 2 and view3 page 1, the same pairing
        // used by setAllSecletCheckBox and changeColor.
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(2));
        view3.setOnClickListener(new txListener(1));

        fragmentList = new ArrayList<>();
        Fragments = new CommodityManagementFragment1();
        Fragment1 = new CommodityManagementFragment2();
        Fragment2 = new CommodityManagementFragment3();
        // Insertion order fixes the page indexes: Fragments is page 0, Fragment2 page 1 and
        // Fragment1 page 2.
        fragmentList.add(Fragments);
        fragmentList.add(Fragment2);
        fragmentList.add(Fragment1);

        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
        allselectCheckBox.setOnClickListener(this);
        Fragments.setAllSecletCheckBox(allselectCheckBox, view1);
        Fragment1.setAllSecletCheckBox(allselectCheckBox, view2);
        Fragment2.setAllSecletCheckBox(allselectCheckBox, view3);

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        mPager.setOffscreenPageLimit(3);

    }


    @Override
    public void succeed(Object obj) {
        if (obj instanceof RxNotice) {
            RxNotice eventMsg = (RxNotice) obj;
            // On page 0 or page 1 only page 2 (Fragment1) reloads; on page 2, pages 0 and 1
            // reload.
            if (eventMsg.mType == 14) {//刷新商品数据
                switch (mPager.getCurrentItem()) {
                    case 0:
                        Fragment1.RefreshShangpin();
                        break;
                    case 1:
                        Fragment1.RefreshShangpin();
                        break;
                    case 2:
                        Fragments.RefreshShangpin();
                        Fragment2.RefreshShangpin();
                        break;
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:// 添加新产品
                // Confirming opens Releases and finishes this screen, so it is not kept
                // underneath.
                MyAlertDialog dialog = new MyAlertDialog(this, "确定添加新产品？");
                dialog.setonclick(new MyAlertDialog.Onclick() {

                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        intent = new Intent(CommodityManagementActivity.this, Releases.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();

                    }
                });
                dialog.show();
                break;
            case R.id.fenlei:// 添加分类

                // Started without the "pd" extra, so Classification opens for managing categories
                // rather than picking one.
                intent = new Intent(this, Classification.class);
                startActivity(intent);
                break;
            case R.id.allselectCheckBox://全选
                // The select-all state goes to the fragment of the current page, using the page
                // order of fragmentList.
                switch (mPager.getCurrentItem()) {
                    case 0:
                        Fragments.setSelect(allselectCheckBox.isChecked());
                        break;
                    case 1:
                        Fragment2.setSelect(allselectCheckBox.isChecked());
                        break;
                    case 2:
                        Fragment1.setSelect(allselectCheckBox.isChecked());
                        break;
                }

                break;
            case R.id.deleteButton:// 删除
                // Type 1 deletes the selected products on the current page once confirmed.
                MyDialog(1, "确认删除选中商品?", "");

                break;

            case R.id.xiajiaButton://
                // Pages 0 and 1 ask to delist and page 2 to list; both use type 2, which calls
                // XiaJiaAllShangpin on the current page's fragment.
                if (mPager.getCurrentItem() == 0) {
                    MyDialog(2, "确认下架选中商品?", "");// 下架
                } else if (1 == mPager.getCurrentItem()) {
                    MyDialog(2, "确认下架选中商品?", "");// 下架

                } else {
                    MyDialog(2, "确认上架选中商品?", "");//上架

                }

                break;

            case R.id.fenleiButton://
                intent = new Intent(this, Classification.class);
                // The "pd" extra puts Classification in select mode, so it returns a category id
                // and name.
                intent.putExtra("pd", true);
                startActivityForResult(intent, FENLEI);

                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FENLEI) {
            if (RESULT_OK == resultCode) {
                // The chosen category's name goes into the prompt and its "parent_id" into type 3,
                // which assigns the selected products to that category on confirm.
                Bundle bundle = data.getExtras();
                MyDialog(3, getString(R.string.app_string_306) + bundle.getString("name") + "?", bundle.getString("parent_id"));
            }
        }
    }

    /**
     * 显示dialog
     *
     * @param type        操作方式
     * @param message    显示消息
     * @param parent_id    选中子类分类ID
     */
    private void MyDialog(final int type, String message, final String parent_id) {
        final MyAlertDialog dialog = new MyAlertDialog(this, message);
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                dialog.dismiss();
                // The page is read when Yes is pressed, so the action follows the page showing at
                // that moment rather than when the dialog opened.
                switch (type) {
                    case 1:
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                Fragments.DeleteAllShangpin();// 删除全部商品
                                break;
                            case 1:
                                Fragment2.DeleteAllShangpin();// 删除全部商品
                                break;
                            case 2:
                                Fragment1.DeleteAllShangpin();// 删除全部商品
                                break;
                        }
                        break;
                    case 2:
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                Fragments.XiaJiaAllShangpin();// 下架已选择商品
                                break;
                            case 1:
                                Fragment2.XiaJiaAllShangpin();// 下架已选择商品
                                break;
                            case 2:
                                Fragment1.XiaJiaAllShangpin();// 下架已选择商品
                                break;
                        }

                        break;
                    case 3:
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                Fragments.FenLeiAllShangpin(parent_id);// 分类已选择商品
                                break;

                            case 1:
                                Fragment2.FenLeiAllShangpin(parent_id);// 分类已选择商品
                                break;
                            case 2:
                                Fragment1.FenLeiAllShangpin(parent_id);// 分类已选择商品
                                break;
                        }
                        break;
                }
            }

            @Override
            public void No() {
                dialog.dismiss();

            }
        });
    }

    @Override
    public void OnMessageResponse(int what, String str) {
    }

    /**
     * 頭標的點擊監聽
     */
    private class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // index is a page index, not a tab position; the tab-to-page pairing is set in
            // initData.
            mPager.setCurrentItem(index);
            changeColor(index);
        }

    }

    /**
     * 初始化動畫圖片宽度
     */
    // 1/3 ( bmpW + 2*offset)=屏幕宽度
    private void InitImage() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cursor is a third of the screen width and 2 dp high, e.g. a 1080 px wide screen
        // gives a 360 px cursor.
        bmpW = dm.widthPixels / 3;
        android.view.ViewGroup.LayoutParams para;
        para = image.getLayoutParams();
        para.width = bmpW;
        para.height = AllUtils.dip2px(CommodityManagementActivity.this, 2);
        image.setLayoutParams(para);
    }

    /**
     * 動畫
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Fixed once when the listener is created; with offset 0 it equals bmpW, e.g. 360 px on a
         * 1080 px screen.
         */
        private int one = offset * 2 + bmpW;

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageSelected(int arg0) {
            // Switching pages while editing ends edit mode on the fragments and restores the edit
            // bar; Fragment2 is skipped while its view does not exist yet.
            if (!pd) {
                Fragments.setEdit(pd);
                Fragment1.setEdit(pd);
                if (Fragment2.getView() != null) Fragment2.setEdit(pd); // a lazy page, built when first shown
                pd = true;
                edits.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
            }
            // Slides from the old page's slot to the new one, e.g. page 0 to page 2 on a 1080 px
            // screen moves from 0 to 720 px; fill-after keeps the cursor where it stops.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);
            // Updated only after the animation's start point has been taken from the old value.
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(200);
            image.startAnimation(animation);

            int i = currIndex;
            changeColor(arg0);
        }
    }

    private void changeColor(int i) {
        // Builds colours by page index, then gives page 2's colour to view2 and page 1's to view3
        // to follow the tab mapping, e.g. i = 2 turns view2 light blue and the other two
        // textxiaos.
        int newc[] = new int[3];
        for (int j = 0; j < newc.length; j++) {
            if (j == i) {
                newc[i] = getResources().getColor(R.color.light_blue);
            } else {
                newc[j] = getResources().getColor(
                        R.color.textxiaos);
            }

        }
        view1.setTextColor(newc[0]);
        view2.setTextColor(newc[2]);
        view3.setTextColor(newc[1]);

    }

}
