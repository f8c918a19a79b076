/*
 * Lets the user type or pick a search keyword and passes it on to the page for the current search
 * type, either by starting that page or by returning it as a result to the caller. onCreate reads
 * the type, source page, preset keyword, business id and popup flag from the intent, and initView
 * fills the views. initData, run again on every resume, reloads the history from shared
 * preferences and attaches the listeners. Search history is a JSON list of up to 20 strings kept
 * oldest first under "seachHistory" and shown newest first. The type popup can switch type between
 * product and shop before seach runs.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.adapter.SeachHistoryListAdapter;
import com.welvozo.app.offlineshop.businesslist.OffLineShopList2;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class Search extends BaseActivity implements View.OnClickListener {
    public static final String KEY_KEYWORDS = "key";
    private String key = "";
    //产品搜索，店铺搜索，线下商家搜索,技能页面商家搜索,技能页面服务搜索，主页的搜索
    private String type = "product";
    //区分搜索来自于哪一个页面
    private String from = "other";
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_OFFLINE = "offline";
    public static final String TYPE_SKILL = "skill";
    public static final String TYPE_SKILL_GOODS = "TYPE_SKILL_goods";
    public static final String KEY_TYPE = "type";
    public static final String KEY_INPUT_KEYWORD = "keyword";
    private String businessId = "";
    private String mIndustryId ;

    public boolean mShowPop = true;
    //传入参数，显示下拉框
    public static final String KEY_SHOW_POP_LAYOUT = "showPop";
    //普通搜索类型，关键字返回给调用页面
    public static final String TYPE_COMMON  = "commonSearch";
    public static final String TYPE_SKILL_GOODS_UP = "TYPE_SKILL_goods_up";

    private TextView seactType;
    private EditText seachEdit;
    private ListView seachHistoryList;
    private SeachHistoryListAdapter mAdapter;
    private SharedPreferences prefs;
    private Gson gson;
    private List<String> seachList = new ArrayList<String>();
    private List<String> showlist = new ArrayList<String>();
    private SeachTypePopWindow mPop;
    private RelativeLayout mPopLayout;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a type extra the defaults product and "other" stay, so a product search then
        // starts a new CommodityList rather than returning a result.
        if (getIntent() != null&&getIntent().getStringExtra(KEY_TYPE)!=null) {
            type = getIntent().getStringExtra(KEY_TYPE);
            if (type != null && type.equals(TYPE_SHOP)) {
                from = "shop";
            }else if(type.equals(TYPE_PRODUCT)){
                from = "productdlist";
            }else if (type.equals(TYPE_OFFLINE)){
                from = "offline";
                // The industry id is read only for offline searches and is forwarded to
                // OffLineShopList2.
                mIndustryId = getIntent().getStringExtra("mIndustryId");
            }
        }else {
            from = "other";
        }
        key = getIntent().getStringExtra(KEY_KEYWORDS);
        businessId = getIntent().getStringExtra("businessId");
        mShowPop= getIntent().getBooleanExtra(KEY_SHOW_POP_LAYOUT,true);
        if(type.equals(TYPE_COMMON)){
            // The common type always hides the type popup, even if the caller asked to show it.
            mShowPop = false;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        mPop = new SeachTypePopWindow(this);
        setView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        super.initView();
        seactType = (TextView) findViewById(R.id.seact_type);
        seachEdit = (EditText) findViewById(R.id.seach_edit);
        // A preset keyword equal to the text "null" is treated as absent.
        if(key!=null&&!"null".equals(key)){
            seachEdit.setText(key);
        }

        seachHistoryList = (ListView) findViewById(R.id.seach_history_list);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.clean_history).setOnClickListener(this);
        findViewById(R.id.seact_type).setOnClickListener(this);
        mAdapter = new SeachHistoryListAdapter(this);
        seachHistoryList.setAdapter(mAdapter);
        // Shop and offline searches change the type label at start; other types keep the layout's
        // label.
        if(type.equals(TYPE_SHOP)||type.equals(TYPE_OFFLINE)){
            seactType.setText(getString(R.string.mall_189));
        }
        mPopLayout = (RelativeLayout) findViewById(R.id.pop_layout);
        if(!mShowPop){
            mPopLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }

    @Override
    protected void initData() {
        super.initData();
        String history = prefs.getString("seachHistory", "");
        showlist.clear();
        // seachList is replaced only when saved history exists; otherwise it keeps its current
        // contents.
        if (history != null && history.trim().length() > 0) {
            seachList = gson.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            // The stored list is oldest first, so it is copied in reverse to put the latest search
            // at the top; for a stored ["a","b","c"] the list shows c, b, a.
            for (int i = seachList.size() - 1; i >= 0; i--) {
                showlist.add(seachList.get(i));
            }
            mAdapter.bindData(showlist);
            mAdapter.notifyDataSetChanged();
        }

        mPop.setItemListener(new SeachTypePopWindow.IOnItemSelectListener() {
            @Override
            public void choose(int where) {
                mPop.dismiss();
                if (where == 0) {
                    type = TYPE_PRODUCT;
                    seactType.setText(getString(R.string.mall_190));
                } else {
                    type = TYPE_SHOP;
                    seactType.setText(getString(R.string.mall_191));
                }

            }
        });

        seachHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int poi, long arg3) {
                // showlist is in display order, so the clicked position maps straight to its
                // keyword.
                String keyword = showlist.get(poi);
                seachEdit.setText(keyword);
                seach();
            }
        });

        seachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, the action id sent for the enter key, runs a search, but true is
                // returned for every action so the editor never does its own handling.
                if (actionId == EditorInfo.IME_NULL) {
                    seach();
                }
                return true;
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            seach();
        } else if (id == R.id.clean_history) {
            // Both lists are cleared and the empty list is saved as JSON, so a later resume finds
            // no history to load.
            seachList.clear();
            showlist.clear();
            mAdapter.notifyDataSetChanged();
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
        } else if (id == R.id.seact_type) {
            // Offline searches keep their type, so the type popup is not opened for them.
            if (from.equals(TYPE_OFFLINE)) {
                return;
            }
            mPop.showPopupWindow(seactType);
        }
    }

    private void seach() {
        String seach = seachEdit.getText().toString().trim();
        if (seach.length() > 0) {
            // Stepping i back after a removal re-checks the same index, which now holds the next
            // element. This removes every copy of the keyword before it is appended as the newest
            // entry; searching "a" in ["a","b","a"] leaves ["b","a"].
            for (int i = 0; i < seachList.size(); i++) {
                if (seachList.get(i).equals(seach)) {
                    seachList.remove(i);
                    i = i - 1;
                }
            }
            seachList.add(seach);
            // The cap drops the oldest entry when a new one pushes the list to 21.
            if (seachList.size() > 20) {
                seachList.remove(0);
            }
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();

        }

        // An empty keyword is still dispatched but is not added to history. A type with no case
        // here, such as TYPE_SKILL_GOODS_UP, leaves the screen open after saving the keyword.
        switch (type) {
            case TYPE_PRODUCT:
                intent = new Intent(this, CommodityList.class);
                intent.putExtra("fromActivity", "keyword");
                intent.putExtra("keyword", seach);
                intent.putExtra("uid", businessId);
                // When the screen was opened from the product list, the intent is returned as the
                // result instead of starting another CommodityList.
                if ("productdlist".equals(from)){
                    setResult(RESULT_OK, intent);
                }else {
                    startActivity(intent);
                }

                finish();
                break;
            case TYPE_SHOP:
                intent = new Intent(this, ShopList.class);
                intent.putExtra("keyword", seach);
                if ("shop".equals(from)) {
                    setResult(RESULT_OK, intent);
                } else {
                    startActivity(intent);
                }
                finish();
                break;

            // Offline searches always start a new OffLineShopList2, whatever page opened this
            // screen.
            case TYPE_OFFLINE:
                intent = new Intent(this, OffLineShopList2.class);
                intent.putExtra(KEY_INPUT_KEYWORD, seach);
                intent.putExtra("mIndustryId", mIndustryId);
                startActivity(intent);
                finish();
                break;
            // The skill, skill goods and common types only return the keyword under
            // KEY_INPUT_KEYWORD to the caller and start nothing.
            case TYPE_SKILL:
                intent = new Intent();
                intent.putExtra(KEY_INPUT_KEYWORD,seach);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case TYPE_SKILL_GOODS:
                intent = new Intent();
                intent.putExtra(KEY_INPUT_KEYWORD,seach);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case TYPE_COMMON:
                intent = new Intent();
                intent.putExtra(KEY_INPUT_KEYWORD,seach);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
