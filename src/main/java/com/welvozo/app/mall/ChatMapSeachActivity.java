/*
 * Lets the user search for places by name within one city and hands the tapped result back to the
 * caller. Each change to the text field sends a POI search for the whole field text in cityString,
 * and a non-empty answer replaces the rows shown by PoiSearchAdapter. Tapping a row puts latitude,
 * longitude, address and city into a RESULT_OK intent and finishes, which ChatMapActivity reads
 * under request code 1000.
 */
package com.welvozo.app.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatMapSeachActivity extends com.welvozo.app.base.base.BaseActivity {


    ImageView imgBack;
    EditText mainSearchAddress;
    LinearLayout search;
    LinearLayout groupSearchParent;
    ListView mainSearchPois;
    /**
     * Comes from the caller's "cityName" extra; replaced by a default string resource in poiSeach
     * when null.
     */
    private String cityString;

    /**
     * Rows for the result list, passed to the adapter; replaced only when a search returns at
     * least one POI.
     */
    private List<PoiInfo> seachpoiInfos = new ArrayList<>();

    private PoiSearchAdapter seachAdapter;

    private PoiInfo poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_seach_map);
        ButterKnife.bind(this);
        mSwipeHelper.setSwipeBackEnable(false);

        // Exceptions while reading the intent or wiring views are swallowed, leaving the screen
        // without listeners.
        try {
            cityString = getIntent().getStringExtra("cityName");
            initView();
        } catch (Exception e) {

        }
    }

    private void initView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        seachAdapter = new PoiSearchAdapter(this, seachpoiInfos);
        mainSearchPois.setAdapter(seachAdapter);

        mainSearchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Assumes the tapped POI has a location; a null location would throw before any
                // result is set.
                poiSearch = seachpoiInfos.get(i);
                Intent intent = new Intent();
                LogUtil.d("shop", getString(R.string.common_3_7_string_47) + new Gson().toJson(poiSearch));
                intent.putExtra("latitude", poiSearch.location.latitude);
                intent.putExtra("longitude", poiSearch.location.longitude);
                // Concatenation turns a null name into the text "null".
                intent.putExtra("address", "" + poiSearch.name);
                // A null city is returned as an empty string.
                intent.putExtra("city", poiSearch.city == null ? "" : poiSearch.city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mainSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the full field text, so each keystroke searches the whole current query.
                String s1 = mainSearchAddress.getText().toString();
                poiSeach(s1);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void poiSeach(String address) {
        // An empty field sends no search and leaves the previous results listed.
        if (address == null || TextUtils.isEmpty(address)) {
            return;
        }
        if (cityString == null) {
            cityString = getString(R.string.common_3_7_string_48);
        }
        LocationUtil.setPoi(new LocationUtil.poiSeach() {
            @Override
            public void getPoi(List<PoiInfo> pois) {
                // A null or empty answer keeps the old rows and only shows a toast naming the city
                // and the query.
                if (pois != null && pois.size() > 0) {
                    seachpoiInfos.clear();
                    seachpoiInfos.addAll(pois);
                    seachAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("很抱歉,在" + cityString + getString(R.string.common_3_7_string_49) + address + getString(R.string.common_3_7_string_50));
                }
            }
        }, cityString, address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only hides the keyboard; this screen does not release the static LocationUtil objects.
        closeKeyboard();
    }

    //关闭键盘
    private void closeKeyboard() {
        View view = ChatMapSeachActivity.this.getWindow().peekDecorView();
        if (view != null) {
            //得到InputMethodManager的实例
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
