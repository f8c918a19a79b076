/*
 * Fragment form of the category screen: it shows the left category list and, in product_data, one
 * NewCategotyFragment per chosen category id, managed by the child fragment manager. onCreateView
 * inflates the layout and binds back, titlelistview and the click handlers through
 * CategoryFragment_ViewBinding. initViews then adds the first fragment, hides back and calls
 * initData, which creates the presenter and subscribes. Presenter callbacks fill the list and the
 * fragments, and onDestroyView unsubscribes.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.them.Eyes;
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

public class CategoryFragment extends BaseFragment<CategoryContract.Presenter> implements CategoryContract.View {

    // bound in CategoryFragment_ViewBinding
    ImageView back;
    ListView titlelistview;
    /**
     * Not assigned in this class, so the presenter is built with a null id, and both loadCache and
     * subscribe select the first category.
     */
    private String cid;
    private MyProgressDialog myProgressDialog;

    private List<CategoryBean> mCategoryBean = new ArrayList<>();
    private TitleAdapter titleAdapter;
    private CategoryContract.Presenter mPresenter;
    private FragmentManager fm;
    private Map<String, NewCategotyFragment> categotyFragmentMap = new HashMap<>();
    private NewCategotyFragment mCategotyFragment = new NewCategotyFragment();
    /**
     * Always the fragment added in initViews. showDatas fills it for ids with no fragment yet,
     * while mCategotyFragment follows the shown one.
     */
    private final NewCategotyFragment mFirstCategotyFragment = mCategotyFragment;
    private boolean canClick=true;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_category,container,false);
        // The status bar view is added on every API level except 22.
        if (Build.VERSION.SDK_INT != 22) {
            Eyes.addStatusBar(getActivity(), (ViewGroup) view, Color.WHITE);
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "数据加载中...");
        // back and titlelistview stay null until this bind, and the cart and search click handlers
        // are attached here too.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Child fragment manager, so the per-category fragments belong to this fragment rather
        // than to the activity.
        fm = getChildFragmentManager();
        fm.beginTransaction().add(R.id.product_data,mCategotyFragment).commit();
        fm.beginTransaction().show(mCategotyFragment).commit();
        // Hidden because onClick in this class has no back action.
        back.setVisibility(View.GONE);
        // Runs after fm is set and the views are bound, since the click handler and the
        // presenter's callbacks use them.
        initData();
    }

    protected void initData() {
        mPresenter = new CategoryPresenter(getActivity(), this,cid);
        titlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the already chosen item does nothing. Otherwise the mark moves to the
                // clicked item, the shown fragment is hidden, and the fragment for that id is
                // shown, being created and stored in the map on first use.
                if (mCategoryBean.get(position).getIschoose() == 0) {
                    for (int i = 0; i < mCategoryBean.size(); i++) {
                        mCategoryBean.get(i).setIschoose(0);
                    }
                    mCategoryBean.get(position).setIschoose(1);
                    titleAdapter.notifyDataSetChanged();
                    fm.beginTransaction().hide(mCategotyFragment).commit();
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
        // Callbacks can arrive during this call, since loadCache calls showLeftCategoryList
        // synchronously, so the list and listener must be ready first.
        mPresenter.subscribe();

    }

    @Override
    public void showDatas(String cid, List<NewCategoryBean> mCategoryBeanList) {
        // The first data for a cid without a fragment fills the first fragment. It is registered
        // only if showDate returns true.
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
        if (mCategoryBeanList != null) {
            if (mCategoryBeanList.size() > 0) {
                this.mCategoryBean = mCategoryBeanList;
                titleAdapter = new TitleAdapter(getActivity(), mCategoryBeanList);
                // unbind sets titlelistview to null, so the adapter is attached only while views
                // are bound; the list and adapter are kept either way.
                if (titlelistview!=null) {
                    titlelistview.setAdapter(titleAdapter);
                }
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

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shoppingcar) {
            startActivity(ShoppingCartFragment.getIntent(getActivity()));
        } else if (id == R.id.seach_text) {
            Intent intent = new Intent(getActivity(),Search.class);
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the presenter and disposes its CompositeDisposable before
        // super tears the view down.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }


}
