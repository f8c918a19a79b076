/*
 * Form for creating or editing a shipping address. An Address parcel under KEY_ADDR_PARAMS puts
 * the screen in edit mode and prefills the fields; without it, name and mobile come from the
 * current account. The region is picked in AreaSelectActivity in two steps: province, city and
 * county first, then a town within that county's id. Those picks are kept in mSelectedArea and
 * mSelectedTown and take priority over the passed address. On submit, refreshAddress validates the
 * input and writes it into mAddress, then update or add sends it through DataRepository; on
 * success both post a list-refresh notice and close the screen.
 */
package com.welvozo.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.pickerview.WheelOptions;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 新增收货地址
 */
public class NewAddress extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;

    private TextView dizhi;
    private TextView town;
    private EditText name;
    private EditText mobile;
    private EditText detail;
    private Intent intent;
    private WheelOptions wheelOptions;
    /**
     * Shown while a request runs and dismissed first in each response consumer.
     */
    private MyProgressDialog Progress;
    /**
     * 标记用户传递过来的地址参数
     */
    private Address mAddress;
    /**
     * 传递地址参数的key
     */
    public static final String KEY_ADDR_PARAMS = "addr";

    private Dialog dialog;

    /**
     * 标记用户选中的区域
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    /**
     * 标记用户选中的街道
     */
    private AreaSelectActivity.SelectedArea mSelectedTown = null;
    /**
     * The two request codes tell onActivityResult whether the picker returned an area or a town.
     */
    private final int REQUEST_CODE_AREA = 100;
    private final int REQUEST_CODE_TOWN = 200;

    private JSONObject mJsonObj; //地址json数据
    private ArrayList<String> mListProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCiry = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListArea =
            new ArrayList<>();
    /**
     * 标记当前页面是否处于更新数据的状态
     */
    private boolean edit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_newaddress);
    }


    @Override
    protected void initView() {
        // 得到传递过来的地址参数信息
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAddress = bundle.getParcelable(KEY_ADDR_PARAMS);
        }
        //被编辑过的地址
        if (mAddress != null) {
            edit = true;
        }
        Gson gson = new Gson();
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        dizhi = (TextView) findViewById(R.id.dizhi);
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        town = (TextView) findViewById(R.id.town);
        detail = (EditText) findViewById(R.id.detail);

        //如果是编辑状态
        if (edit) {
            titleBarView.setText(getString(R.string.addr_edit_title));
            // Edit mode shows the region as "province-city-county", the same format
            // onActivityResult uses for a new pick.
            dizhi.setText(mAddress.getProvince().getName() +
                    "-" + mAddress.getCity().getName() +
                    "-" + mAddress.getCounty().getName());

            name.setText(mAddress.getName());
            mobile.setText(mAddress.getMobile());
            if (mAddress.getTown() != null) {
                town.setText(mAddress.getTown().getName());
            }
            detail.setText(mAddress.getDetail());
        } else {
            titleBarView.setText(getString(R.string.addr_add));
            Account account = AppApplication.getInstance().getAccount();
            if (account != null) {
                // Only non-empty account fields are prefilled, and the account's login field is
                // used as the mobile number.
                if (!TextUtils.isEmpty(account.name)) {
                    name.setText(account.name);
                }
                if (!TextUtils.isEmpty(account.account)) {
                    mobile.setText(account.account);
                }
            }
        }

        //加载进度条
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    /**
     * 初始化数据
     */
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

        dizhi.setOnClickListener(this);
        town.setOnClickListener(this);
        findViewById(R.id.xinzeng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dizhi) {
            intent = new Intent(this, AreaSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (id == R.id.town) {
            //保证用户已经选中了区域

            if (mSelectedArea == null) {
                //城镇未选，城镇也未set
                if (mAddress == null || mAddress.getTown() == null) {
                    showResult(getString(R.string.addr_set_town_suggest));
                    return;
                }
            }
            // A fresh pick wins; otherwise the county comes from the passed address.
            Area countryArea = mSelectedArea == null ?
                    mAddress.getCounty() : mSelectedArea.country;
            String countryId = countryArea.getId();
            // An empty county id makes the tap do nothing, without a message.
            if (!TextUtils.isEmpty(countryId)) {
                intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("countryId", countryId);
                startActivityForResult(intent, REQUEST_CODE_TOWN);
            }
        } else if (id == R.id.xinzeng) { // 新增记录处理
            // refreshAddress has already shown its own message when it returns false.
            if (!refreshAddress()) {
                return;
            }
            if (edit) { // 更新地址
                update();
            } else { // 新增地址
                add();
            }
        }

    }

    /**
     * 刷新用户的地址数据，用于更新和添加的POST操作
     */
    private boolean refreshAddress() {
        String name = this.name.getText().toString().trim();
        String mobil = this.mobile.getText().toString().trim();
        String detail = this.detail.getText().toString().trim();

        // Detail text longer than 100 characters is rejected before any other check.
        if (detail.length() > 100) {
            toast("字数超出限制！");
            return false;
        }
        Area province = null;
        Area city = null;
        Area coutry = null;
        Area town = null;

        // 根据选择区域的对象 进行判断处理
        if (mSelectedArea != null) {
            province = mSelectedArea.province;
            city = mSelectedArea.city;
            coutry = mSelectedArea.country;
        } else if (mAddress != null) {
            province = mAddress.getProvince();
            city = mAddress.getCity();
            coutry = mAddress.getCounty();
        }

        //选择街道对象进行判断
        if (mSelectedTown != null) {
            town = mSelectedTown.town;
        } else if (mAddress != null) {
            town = mAddress.getTown();
        }


        // Any missing part, empty text field or empty area id produces the same generic message.
        if (province == null || city == null || coutry == null || town == null ||
                TextUtils.isEmpty(name) || TextUtils.isEmpty(mobil) || TextUtils.isEmpty(detail) ||
                TextUtils.isEmpty(province.getId()) || TextUtils.isEmpty(city.getId()) ||
                TextUtils.isEmpty(coutry.getId()) || TextUtils.isEmpty(town.getId())) {
            showResult(getString(R.string.addr_add_update_suggest));
            return false;
        }
        // The mobile number must be exactly 11 digits starting with 1: "13800000000" passes, while
        // "+8613800000000" and "1380000000" fail.
        Pattern mobilePattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = mobilePattern.matcher(mobil);
        if (!matcher.matches()) {
            showResult(getString(R.string.phone_pattern_err));
            return false;
        }

        // 此时 才是真正的赋值操作
        if (mAddress == null) {
            mAddress = new Address();
        }
        //基本类型数据的赋值
        mAddress.setName(name);
        mAddress.setMobile(mobil);
        mAddress.setDetail(detail);

        //对象类型的数据的赋值
        mAddress.setProvince(province);
        mAddress.setCity(city);
        mAddress.setCounty(coutry);
        mAddress.setTown(town);
        return true;
    }


    /**
     * 更新地址的网络请求
     */
    private void update() {
        DataRepository instance = DataRepository.getInstance();
        // A null result only dismisses the progress dialog; a failed result shows the server's
        // info text and keeps the form open.
        Consumer<Result> consumer = result -> {
            Progress.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.addr_edit_success));
                    //通知地址列表刷新
                    RxBus.getInstance().post(new RxNotice(2));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        Progress.show();
        instance.updateAddr(mAddress, consumer);
    }


    private void add() {
        DataRepository instance = DataRepository.getInstance();
        Consumer<Result> consumer = result -> {
            Progress.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.addr_add_success));
                    //通知地址列表刷新
                    RxBus.getInstance().post(new RxNotice(2));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        Progress.show();
        instance.addAddr(mAddress, consumer);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new area clears the town pick and resets its label, because the old town belonged to
        // the previous county.
        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK && data != null) {
            mSelectedArea = data.getParcelableExtra("addressInfo");
            String test = String.format("%s-%s-%s",
                    mSelectedArea.province.getName(),
                    mSelectedArea.city.getName(),
                    mSelectedArea.country.getName());
            dizhi.setText(test);
            mSelectedTown = null;
            town.setText(R.string.addr_content_hint_town);
        }

        // A town result replaces only the town; the area pick stays.
        if (requestCode == REQUEST_CODE_TOWN && resultCode == RESULT_OK && data != null) {
            mSelectedTown = data.getParcelableExtra("addressInfo");
            String test = String.format("%s",
                    mSelectedTown.town.getName());
            town.setText(test);
        }
    }
}
