/*
 * Activity that shows top-level categories in a left-hand list and, in the product_data container,
 * one NewCategotyFragment per chosen category id. initView adds the first fragment and sets up the
 * views and fragment manager that initData's click handler later uses. initData builds a
 * CategoryPresenter with the incoming cid and subscribes. The presenter then calls back
 * showLoading, showLeftCategoryList, showDatas and hideLoading. Fragments are kept in
 * categotyFragmentMap by category id, and switching categories hides the shown fragment rather
 * than removing it.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.adapter.TitleAdapter;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.mall.bean.NewCategoryBean;
import com.welvozo.app.mall.fragment.NewCategotyFragment;
import com.welvozo.app.mall.shoppingcart.ShoppingCartFragment;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Category extends BaseActivity implements View.OnClickListener, CategoryContract.View {

    private String cid;
    private MyProgressDialog myProgressDialog;
    private ListView titlelistview;
    private List<CategoryBean> mCategoryBean = new ArrayList<>();
    private TitleAdapter titleAdapter;
    private CategoryContract.Presenter mPresenter;
    private FragmentManager fm;
    /**
     * Fragments already created, keyed by category id. A click looks its id up here, so each
     * category's fragment is created once.
     */
    private Map<String, NewCategotyFragment> categotyFragmentMap = new HashMap<>();
    private NewCategotyFragment mCategotyFragment = new NewCategotyFragment();
    /**
     * Stays bound to the fragment added in initView while mCategotyFragment moves to whichever
     * fragment is shown. showDatas fills this one for ids that have no fragment yet.
     */
    private final NewCategotyFragment mFirstCategotyFragment = mCategotyFragment;
    private boolean canClick=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // The cid extra picks the category to open with. "0" becomes an empty string, which the
        // presenter's subscribe treats as no choice, so it selects the first category.
        cid = this.getIntent().getStringExtra("cid");
        if (cid !=null&&cid.equals("0")){
            cid = "";
        }
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        setView(R.layout.activity_category);
    }
    @Override
    protected void initView(){
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shoppingcar).setOnClickListener(this);
        findViewById(R.id.seach_text).setOnClickListener(this);
        titlelistview = findViewById(R.id.titlelistview);
        fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.product_data,mCategotyFragment).commit();
        fm.beginTransaction().show(mCategotyFragment).commit();
    }
    protected void initData() {
        super.initData();
        mPresenter = new CategoryPresenter(this, this,cid);
        titlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the item already marked chosen (ischoose not 0) does nothing, so the
                // shown fragment is not hidden and shown again.
                if (mCategoryBean.get(position).getIschoose() == 0) {
                    // Only one item is marked at a time: all flags are cleared before the clicked
                    // one is set, then the adapter redraws.
                    for (int i = 0; i < mCategoryBean.size(); i++) {
                        mCategoryBean.get(i).setIschoose(0);
                    }
                    mCategoryBean.get(position).setIschoose(1);
                    titleAdapter.notifyDataSetChanged();
                    fm.beginTransaction().hide(mCategotyFragment).commit();
                    // Example: clicking an id not yet in the map gives null, so a new fragment
                    // with that id is added, shown and stored. Clicking that id again later only
                    // shows the stored fragment.
                    mCategotyFragment = categotyFragmentMap.get(mCategoryBean.get(position).getCategory_id());
                    if (mCategotyFragment ==null){
                        mCategotyFragment = new NewCategotyFragment();
                        mCategotyFragment.setId(mCategoryBean.get(position).getCategory_id());
                        fm.beginTransaction().add(R.id.product_data,mCategotyFragment).commit();
                        fm.beginTransaction().show(mCategotyFragment).commit();
                        categotyFragmentMap.put(mCategoryBean.get(position).getCategory_id(),mCategotyFragment);
                    }else {
                        fm.beginTransaction().show(mCategotyFragment ).commit();
                    }
                }
            }
        });
        // Must follow the presenter's creation. Subscribing shows the loading dialog, draws cached
        // data and starts the network request.
        mPresenter.subscribe();

    }

    @Override
    public void showDatas(String cid, List<NewCategoryBean> mCategoryBeanList) {
        // Data for a cid with no fragment yet goes into the first fragment. It is registered for
        // that cid only when showDate returns true. Later data for a known cid goes to that cid's
        // own fragment.
        if (categotyFragmentMap.get(cid)==null){
            mFirstCategotyFragment.setId(cid);
            if (mFirstCategotyFragment.showDate(mCategoryBeanList)) {
                categotyFragmentMap.put(cid, mFirstCategotyFragment);
            }
        }else {
            categotyFragmentMap.get(cid).showDate(mCategoryBeanList);
        }
        canClick = true;
    }

    @Override
    public void showData(String cid, List<ProductEntity> mData, List<CategoryBean> mCategotyData) {

    }

    @Override
    public void showError() {
        canClick = true;
    }

    @Override
    public void showLeftCategoryList(List<CategoryBean> mCategoryBeanList) {
        // A null or empty list leaves the current list and adapter in place. The list is kept as
        // passed, so the click handler's ischoose changes act on the presenter's same list object.
        if (mCategoryBeanList != null) {
            if (mCategoryBeanList.size() > 0) {
                this.mCategoryBean = mCategoryBeanList;
                titleAdapter = new TitleAdapter(this, mCategoryBeanList);
                titlelistview.setAdapter(titleAdapter);
            }
        }
    }

    @Override
    public void showLoading() {
        if (!myProgressDialog.isShowing()) {
            myProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initView: back closes the activity, while the cart
        // and search views start their screens.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.shoppingcar) {
            startActivity(ShoppingCartFragment.getIntent(this));
        } else if (id == R.id.seach_text) {
            Intent intent = new Intent(this,Search.class);
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if initData never ran. Unsubscribe detaches this view from the
        // presenter and disposes its CompositeDisposable.
        if (null != mPresenter)
            mPresenter.unsubscribe();
    }


}
