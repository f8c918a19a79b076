/*
 * Lets the user pick a city and returns it to the caller as "cityName" and "cityId" extras with
 * RESULT_OK. Three sources feed that result: the located city passed in through the launching
 * intent, a hot-city grid filled from MallApi.getHotArea, and a city grid filled from
 * CityImpl.queryCityKey after the user taps a letter in the letter grid. Each click listener reads
 * from the list field last bound to its adapter, so these fields are replaced rather than edited
 * when new data arrives. The network subscription is given mCompositeDisposable, which onDestroy
 * disposes.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.adapter.CityListAdapter;
import com.welvozo.app.mall.adapter.LetterAdapter;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ChooseCityActivity extends BaseActivity {

    private TitleBarView titleBar;
    private TextView currentCity;
    private TextView chooseLetter;
    private LinearLayout chooseLetterLin;
    private NoScrollGridView hotCityListView;
    private NoScrollGridView letterListView;
    private NoScrollGridView cityListView;
    private CityListAdapter hotAdapter;
    private CityListAdapter cityAdapter;
    private LetterAdapter letterAdapter;
    private List<City> hotcityList = new ArrayList<>();
    /**
     * Only these 23 letters become buttons; O, U and V have no entry, so no query is ever made for
     * them.
     */
    private String[] letterArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T",  "W", "X", "Y", "Z"};
    private List<City> cityList = new ArrayList<>();
    private List<String> letterList = new ArrayList<>();

    /**
     * Filled from the "LocationCity" and "LocationCityId" extras in onCreate and sent back
     * unchanged when the current-city label is tapped.
     */
    private String mLocationCity = "";
    private String mLocationCityId = "";
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mLocationCity = getIntent().getStringExtra("LocationCity");
        mLocationCityId = getIntent().getStringExtra("LocationCityId");
        setView(R.layout.activity_choose_city);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        currentCity = (TextView) findViewById(R.id.current_city);
        chooseLetter = (TextView) findViewById(R.id.choose_letter);
        chooseLetterLin = (LinearLayout) findViewById(R.id.choose_letter_lin);

        hotCityListView = (NoScrollGridView) findViewById(R.id.hot_city_list);
        letterListView = (NoScrollGridView) findViewById(R.id.letter_list);
        cityListView = (NoScrollGridView) findViewById(R.id.city_list);

        hotAdapter = new CityListAdapter(this);
        cityAdapter = new CityListAdapter(this);
        letterAdapter = new LetterAdapter(this);


        hotCityListView.setAdapter(hotAdapter);
        cityListView.setAdapter(cityAdapter);
        letterListView.setAdapter(letterAdapter);

        currentCity.setText(mLocationCity);
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseCityActivity.this,ShopList.class);
                intent.putExtra("cityName",mLocationCity);
                intent.putExtra("cityId",mLocationCityId);
                setResult(RESULT_OK,intent);
                finish();

            }
        });

        hotCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this,ShopList.class);
                intent.putExtra("cityName",hotcityList.get(position).getName());
                // The code is turned into a string with "" +, so cityId always reaches the caller
                // as a String extra, the same type as the one sent for the located city.
                intent.putExtra("cityId",""+hotcityList.get(position).getCode());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this,ShopList.class);
                intent.putExtra("cityName",cityList.get(position).getName());
                intent.putExtra("cityId",""+cityList.get(position).getCode());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityImpl cityimpl = new CityImpl();
                // The field is reassigned, not refilled, so the city grid's click listener reads
                // the list for the letter currently shown and its positions stay aligned with the
                // adapter.
                cityList = cityimpl.queryCityKey(letterList.get(position));
                cityAdapter.bindData(cityList);
                cityAdapter.notifyDataSetChanged();

                chooseLetter.setText(letterList.get(position));
                // Makes the header holding the chosen letter visible; nothing in this class hides
                // it again.
                chooseLetterLin.setVisibility(View.VISIBLE);
            }
        });



    }

    @Override
    protected void initData() {
        super.initData();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

        });

        // Copies the fixed letters into letterList, which both the letter adapter and the letter
        // click listener index by position.
        for(int i = 0; i < letterArray.length; i++){
           letterList.add(letterArray[i]);
        }

        letterAdapter.bindData(letterList);
        letterAdapter.notifyDataSetChanged();


        MallApi api = new MallApi();
        // The hot-area request is sent with an empty parameter map.
        Observable<BaseEntity> hotod = api.getHotArea(new TreeMap<String, Object>());
        // Results are delivered on the main thread so the adapter can be updated directly; the
        // subscriber is given the composite that onDestroy disposes.
        hotod.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                // Any status other than 1 leaves the hot grid with what it held before, which at
                // start is nothing.
                if (baseEntity.getStatus() == 1) {
                    Gson gson = new Gson();
                    // getData() is serialized to JSON with Gson and parsed back through a
                    // TypeToken, so whatever object it holds becomes a typed List<City> that the
                    // hot-city click listener can index.
                    hotcityList = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<City>>(){}.getType());
                    hotAdapter.bindData(hotcityList);
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is set at construction and never reassigned, so this disposes everything added
        // to the composite when the screen is destroyed.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
