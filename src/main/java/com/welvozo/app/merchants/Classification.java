/*
 * Shows one level of a merchant's product categories, fetched by parent id, and lets the user add,
 * rename and delete them or, when started with a true "pd" extra, pick one and return it. Tapping
 * a row opens another instance of this activity for that row's children with request code 1, and
 * onActivityResult passes any OK result back up, so a pick made levels down reaches the first
 * caller. The four server calls share one OkHttps client and return through OnMessageResponse
 * keyed by request code; codes 2 to 4 re-fetch on success. The pd field and setEdit toggle the
 * adapter between browsing and edit mode.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.ClassificationAdapter1;
import com.welvozo.app.merchants.beans.ClassificationBean1;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.my.view.SettingDialogs;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类 添加分类
 */

public class Classification extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private ListView listview;
    private ClassificationAdapter1 adapter;
    private List<ClassificationBean1.ClassificationDataBean> listData = new ArrayList<>();
    private OkHttps httpclient;
    private Intent intent;
    private TitleBarView titleBarView;
    private Button ok;
    /**
     * Toggle read by setEdit: while true the next setEdit call turns edit mode on, while false it
     * turns it off.
     */
    private boolean pd = true;
    private LinearLayout edit;
    private NoDataView no;
    /**
     * Stays "0" unless the activity was started with a non-empty "parent_id" extra; it filters the
     * fetch and is the parent given to newly added categories.
     */
    private String parent_id = "0";// 上一个id
    /**
     * Refreshed from the first row of every non-empty fetch; an empty result keeps the previous
     * value.
     */
    private int ceng = 0;//0一层，1二层
    private boolean isSelect = false;//是否从商品发布进入，来选择商品分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_classification);

    }

    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        listview = findViewById(R.id.list_view);
        ok = findViewById(R.id.ok);
        edit = findViewById(R.id.edit);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);
        no = findViewById(R.id.no);


    }

    protected void initData() {
        super.initData();
        intent = getIntent();
        // The child screens opened in setChecked carry this screen's "pd" extra, so a category
        // chosen one level down comes back through onActivityResult.
        isSelect = intent.getBooleanExtra("pd", false);//是否从商品发布进入，来选择商品分类

        // The title is replaced only together with a parent id, so a top-level screen keeps the
        // layout's own title.
        if (!TextUtils.isEmpty(intent.getStringExtra("parent_id"))) {
            parent_id = intent.getStringExtra("parent_id");
            titleBarView.setText(intent.getStringExtra("title"));
        }
        ok.setOnClickListener(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                Classification.this.finish();

            }
        });
        // The adapter is given the listData instance itself, so the clear and addAll in
        // OnMessageResponse followed by notifyDataSetChanged are what update the rows.
        adapter = new ClassificationAdapter1(this, listData);
        adapter.setNoticeListener(new NoticeListener() {

            @Override
            public void setDelete(int position) {

            }

            @Override
            public void setEdit(int position) {// 选择分类或编辑分类
                // In select mode the tapped row is the answer: its id and name go back as
                // "parent_id" and "name" and the screen closes; otherwise the row is renamed
                // through a dialog.
                if (isSelect) {
                    intent = new Intent();
                    intent.putExtra("parent_id", listData.get(position).getCategory_id());
                    intent.putExtra("name", listData.get(position).getCategory_name());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showEditAlert(position);
                }


            }

            @Override
            public void setChecked(int position) {// 跳转
                // Both levels open a child screen the same way; a ceng value other than 0 or 1
                // makes the tap do nothing.
                switch (ceng) {
                    case 0://  0 一级展示
                        intent = new Intent(Classification.this, Classification.class);
                        intent.putExtra("parent_id", listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        intent.putExtra("pd", isSelect);
                        startActivityForResult(intent, 1);
                        break;
                    case 1://二级展示
                        intent = new Intent(Classification.this, Classification.class);
                        intent.putExtra("parent_id", listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        intent.putExtra("pd", isSelect);
                        startActivityForResult(intent, 1);

                        break;

                }

            }
        });

        listview.setAdapter(adapter);


        // The client must exist before getData runs below; the list stays hidden behind the
        // no-data view until a response brings rows.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        setmyVisibilitys(false);

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from a child screen are forwarded; a child closed with back leaves this
        // screen open at its own level.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void setmyVisibilitys(boolean b) {
        if (b) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:// 添加分类
                showEditAlert();
                break;
            // Joins the ids of checked rows with commas and drops the trailing one, e.g. checked
            // ids 5 and 9 give "5,9," then "5,9"; with nothing checked the button just leaves edit
            // mode.
            case R.id.ok:// 删除分类
                String id = "";
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).isCheck()) {
                        id += listData.get(i).getCategory_id() + ",";
                    }
                }
                if (id.length() > 0) {
                    DeleteAlert(id.substring(0, id.length() - 1));
                } else {
                    setEdit();
                }


                break;
            case R.id.fenlei:// 编辑分类

                setEdit();
                break;

            default:
                break;
        }

    }

    private void setEdit() {
        // The adapter gets the value before the flip, so true switches rows into edit mode and the
        // ok button replaces the edit bar.
        adapter.setEdit(pd);
        if (pd) {
            ok.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            pd = false;
        } else {
            edit.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            pd = true;
        }
    }

    /**
     * Confirming dismisses first, then posts the typed name as a new category under this screen's
     * parent_id with request code 2.
     */
    private void showEditAlert() {// 添加分类
        final SettingDialogs mDialog = new SettingDialogs(this, getString(R.string.app_string_301));
        mDialog.show();
        mDialog.setOnNegativeClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.setOnPositiveClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                addData(mDialog.getMessge());
            }
        });
    }

    @Override
    public void OnMessageResponse(int what, String str) {
        // An empty response is ignored for every request code, leaving the list as it was.
        if (!TextUtils.isEmpty(str)) {
            switch (what) {

                case 1://根据parent_id获取商家商品分类 接口
                    ClassificationBean1 bean = httpclient.getGson().fromJson(str, new TypeToken<ClassificationBean1>() {
                    }.getType());
                    listData.clear();
                    // The fetched data replaces the whole list; no rows switches to the no-data
                    // view and leaves ceng untouched.
                    listData.addAll(bean.getData());
                    if (listData.size() == 0) {
                        setmyVisibilitys(false);
                    } else {
                        // The first row's level is used for every row when setChecked decides how
                        // to navigate.
                        ceng = listData.get(0).getCeng();
                        setmyVisibilitys(true);//非0 显示数据 0不显示
                    }
                    adapter.notifyDataSetChanged();

                    break;

                case 2://添加商家商品分类
                    // Add, delete and edit answer with the text "true" on success, which triggers
                    // a fresh fetch of this level; any other text changes nothing on screen.
                    if ("true".equals(str)) {
                        getData();
                    }
                    break;
                case 3://删除商家商品分类 接口
                    if ("true".equals(str)) {
                        getData();
                    }
                    break;
                case 4://编辑商家商品分类
                    if ("true".equals(str)) {
                        getData();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    // 获取商品分类/根据parent_id获取商家商品分类 接口
    private void getData() {

        // Posts this screen's parent_id with "tree" set to "no" as request 1, handled by the first
        // case of OnMessageResponse.
        String[] key = {"parent_id", "tree"};

        String[] value = {parent_id, "no"};

        httpclient.httppost(Common.SHANGJIAFENLEI,
                httpclient.getCanshuPaixu(key, value), true, 1);
    }

    // 添加分类
    private void addData(String category_name) {

        String[] key = {"category_name", "parent_id"};

        String[] value = {category_name, parent_id};

        httpclient.httppost(Common.ADDSHANGJIAFENLEI,
                httpclient.getCanshuPaixu(key, value), true, 2);
    }

    // 删除分类 接口
    private void DeleteAlert(final String id) {
        // Confirming leaves edit mode before posting the comma-joined ids as request 3; cancelling
        // keeps edit mode and the checked rows.
        final MyAlertDialog dialog = new MyAlertDialog(this, "确认删除?");
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                dialog.dismiss();
                setEdit();
                String[] key = {"id"};

                String[] value = {id};

                httpclient.httppost(Common.DELETESHANGJIAFENLEI,
                        httpclient.getCanshuPaixu(key, value), true, 3);
            }

            @Override
            public void No() {
                dialog.dismiss();

            }
        });
    }

    private void showEditAlert(final int position) {// 编辑分类
        final SettingDialogs mDialog = new SettingDialogs(this, getString(R.string.app_string_302));
        mDialog.show();
        mDialog.setOnNegativeClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.setOnPositiveClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                String[] key = {"id", "category_name"};

                // The row's id is read when the user confirms, using the position captured when
                // the dialog opened; the new name comes from the dialog text and goes out as
                // request 4.
                String[] value = {listData.get(position).getCategory_id(), mDialog.getMessge()};

                httpclient.httppost(Common.EDITSHANGJIAFENLEI,
                        httpclient.getCanshuPaixu(key, value), true, 4);
            }
        });
    }
}
