/*
 * Shows a two-column grid of crowdfunding items for one category, with an optional full-width
 * featured product above the grid, and loads more pages as the user pulls up. initView binds the
 * views, builds the header and installs the listeners and view-model observers. initData and
 * setSort_id restart from page 1, while onLoadMore raises the page before loadMore sends the
 * request. The getNewlists observer replaces mDatas on page 1 and extends it on later pages; the
 * adapter reads that list directly. The page counter is stepped back whenever a later page fails
 * or comes back empty, so the next pull-up asks for the same page again.
 */
package com.welvozo.app.mall.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.fragment.mall.adapter.MallCrowdfundingItemAdapter;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.bean.CrowdfundingBean;
import com.welvozo.app.mall.bean.ZhongProductBean;
import com.welvozo.app.mall.zhongchou.CrowdfundingDetailActivity;
import com.welvozo.app.mall.zhongchou.CrowdfundingViewModel;
import com.welvozo.app.mvvm.base.BaseFragment;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CrowdfundingClassFragment extends BaseFragment<CrowdfundingViewModel> {
	/**
	 * Bundle key under which newInstance stores the category id that initView reads back into
	 * id_2.
	 */
	public static final String ARG_TYPE = "type";
	@BindView(R.id.youlike_product_list)
	PullableRecyclerView productsList;
	@BindView(R.id.like_goods_body)
	View likeGoodsBody;
	@BindView(R.id.nodata)
	LinearLayout nodata;
	@BindView(R.id.loading)
	View loading;
	@BindView(R.id.refresh_view)
	PullToRefreshLayout refreshView;
	Unbinder unbinder;
	private List<CrowdfundingBean> mDatas = new ArrayList<>();
	private MallCrowdfundingItemAdapter mAdapter;
	/**
	 * 1-based page number sent with each request; onLoadMore raises it, and it is lowered again
	 * when that page yields nothing.
	 */
	private int page = 1;
	private String id_2 = "";
	private String sort_id = "";
	/**
	 * Set by the scroll listener when item 0 sits exactly at the top of the list; the down
	 * listener reads it.
	 */
	private boolean gotop;

	private RoundImageView product_logo;
	private ProgressBar jindu;
	private TextView crowdfundingUsernum;
	private TextView crowdfundingSummoney;
	private TextView jinduNum;
	private TextView productName;
	private TextView priceUnit;
	private TextView productPrice;
	private TextView xiaoshu;

	/**
	 * Product id of the current featured item; while it is null or empty, taps on the header do
	 * nothing.
	 */
	private String productId;
	/**
	 * Header view inflated once and reused; each response removes and re-adds it rather than
	 * creating a new one.
	 */
	View head;

	public static CrowdfundingClassFragment newInstance(String id_2) {
		Bundle args = new Bundle();
		args.putString(ARG_TYPE, id_2);
		CrowdfundingClassFragment fragment = new CrowdfundingClassFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.mall_youlike_product_fragment;
	}

	@Override
	public void initView(View view) {
		unbinder = ButterKnife.bind(this, view);
		refreshView.onlyPullUp();
		// Expects the fragment to come from newInstance; without arguments getArguments() returns
		// null and this line throws.
		id_2 = getArguments().getString(ARG_TYPE);
		viewModel = getViewModel();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		productsList.setLayoutManager(gridLayoutManager);
		productsList.setNestedScrollingEnabled(true);
		mAdapter = new MallCrowdfundingItemAdapter(getActivity());
		mAdapter.bind(mDatas);
		productsList.setAdapter(mAdapter);

		// Inflated with the list as parent but not attached, so its layout params suit the
		// RecyclerView; it is only added once a response carries a featured product.
		head = LayoutInflater.from(mContext).inflate(R.layout.crowfunding_top_product_item,  productsList,false);

		View itembody=head.findViewById(R.id.item_body);
		product_logo=(RoundImageView)head.findViewById(R.id.product_logo);

		jindu = (ProgressBar)head.findViewById(R.id.jindu);

		crowdfundingUsernum=(TextView)head.findViewById(R.id.crowdfunding_usernum);
		crowdfundingSummoney=(TextView)head.findViewById(R.id.crowdfunding_summoney);
		jinduNum=(TextView)head.findViewById(R.id.jindu_num);
		productName=(TextView)head.findViewById(R.id.product_name);
		priceUnit=(TextView)head.findViewById(R.id.price_unit);
		productPrice=(TextView)head.findViewById(R.id.product_price);
		xiaoshu=(TextView)head.findViewById(R.id.xiaoshu);

		itembody.setOnClickListener(v -> {

			if (TextUtils.isEmpty(productId)){
				return;
			}
			Intent intent=new Intent(getActivity(), CrowdfundingDetailActivity.class);
			intent.putExtra("product_id",productId);
			startActivity(intent);

		});

		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page++;
				loadMore();
			}
		});
		refreshView.setOnDownListener(new PullToRefreshLayout.OnDownListener() {
			@Override
			public void onDowm(int scrollY) {
				// Ignores moves of less than one pixel.
				if (scrollY<1){
					return;
				}
				// Posts notice 17 only while the list is at its top or holds no items.
				if (gotop || mDatas.size() < 1) {
					RxBus.getInstance().post(new RxNotice(17));
				}
			}
		});
		productsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Any scroll of an empty list posts notice 17; otherwise the top check below
				// either sets gotop or posts notice 18.
				if (mDatas == null || mDatas.size() < 1) {
					RxBus.getInstance().post(new RxNotice(17));
				} else {
					int firstItemPos = gridLayoutManager.findFirstVisibleItemPosition();
					// Position 0 can be partly scrolled off, so its top must also be exactly 0 to
					// count as at the top.
					if (firstItemPos == 0 && gridLayoutManager.findViewByPosition(0).getTop() == 0) {
						gotop = true;
					} else {
						gotop = false;
						RxBus.getInstance().post(new RxNotice(18));
					}
				}
			}
		});

		getViewModel().observe(getViewModel().load, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				// Only a false value matters. It undoes the raise made by onLoadMore, so a failed
				// request for page 3 leaves page at 2 and the next pull-up retries page 3.
				if (!aBoolean) {
					if (page > 1) {
						page--;
					}
					refreshView.loadmoreFinish(1);
				}
			}
		});

		getViewModel().observe(getViewModel().getNewlists, new Observer<ZhongProductBean>() {
			@Override
			public void onChanged(@Nullable ZhongProductBean bean) {
				loading.setVisibility(View.GONE);
				if (bean != null) {
					// Page 1 means a fresh load (the first one or one after setSort_id), so old
					// items are dropped. Without a featured product the header and its full-width
					// span go too.
					if (page == 1) {
						mDatas.clear();
						if (bean.getFirst_product()==null){
							productsList.removeHanderView(head);
							gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
							productId=null;
						}
						refreshView.refreshFinish(0);
					} else {
						refreshView.loadmoreFinish(0);
					}
					List<CrowdfundingBean> datasTemp = bean.getLists().getData();
					// An empty later page steps page back, so the list keeps its size and the next
					// pull-up asks for the same page again.
					if (page > 1 && datasTemp.isEmpty()) {
						page--;
					}
					mDatas.addAll(datasTemp);
					// The empty state appears only when there are no items and no featured
					// product; a featured product alone still fills the header.
					if (mDatas == null || mDatas.size() < 1) {
						if (bean.getFirst_product()==null){
							nodata.setVisibility(View.VISIBLE);
							refreshView.setVisibility(View.VISIBLE);
							return;
						}
					}

					if (bean.getFirst_product()!=null){

						// Removing first keeps the header from being added twice when several
						// responses carry a featured product.
						productsList.removeHanderView(head);

						// the header item spans the full row
						gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
							@Override
							public int getSpanSize(int position) {
								// With two spans, position 0 (the header) takes the whole row and
								// every other position takes one column, so items still pair up
								// two per row.
								return position == 0 ? gridLayoutManager.getSpanCount() : 1;
							}
						});

						productsList.addHanderView( head);

						CrowdfundingBean firstBean=bean.getFirst_product();

						GlideUtil.showImg(getActivity(),firstBean.getImage(),product_logo);
						jindu.setProgress((int)firstBean.getProgress());
						crowdfundingUsernum.setText(firstBean.getSell_num()+"");
						crowdfundingSummoney.setText(firstBean.getSell_price());
						jinduNum.setText(firstBean.getProgress()+"%");
						productName.setText(firstBean.getProduct_name());
						priceUnit.setText(firstBean.getSymbol_price());

						// Splits the price into integer and decimal parts for separate text views.
						// For example, 12.5 becomes "12.50" at scale 2; the dot is at index 2,
						// giving "12" and ".50". A scale of 2 guarantees the string contains a
						// dot.
						String price=new BigDecimal(firstBean.getCollect_price()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
						int index=price.indexOf(".");
						String beforePrice=price.substring(0,index);

						String afterPrice=price.substring(index,price.length());

						productId=firstBean.getProduct_id();

						productPrice.setText(beforePrice);
						xiaoshu.setText(afterPrice);
					}

					nodata.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
					mAdapter.notifyDataSetChanged();
				} else {
					// A null bean counts as a failure: page 1 reports a failed refresh, and later
					// pages undo their raise.
					if (page == 1) {
						refreshView.refreshFinish(1);
					} else {
						page--;
						refreshView.loadmoreFinish(1);
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		// Restarts from the first page; the response then clears mDatas because page equals 1.
		page = 1;
		loadMore();
	}

	/**
	 * Changes the sort sent as "type" and reloads from page 1.
	 */
	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
		initData();
	}

	private void loadMore() {
		// Skips the request when the fragment has no activity or no view model.
		if (getActivity() == null || getViewModel() == null) {
			return;
		}
		// TreeMap keeps the parameters ordered by key. Category and type are sent only when
		// non-empty; page is always sent.
		TreeMap<String, String> params = new TreeMap<>();
		if (!TextUtils.isEmpty(id_2)) {
			params.put("collect_category_id", id_2);
		}
		params.put("page", page + "");
		if (!TextUtils.isEmpty(sort_id)) {
			params.put("type", sort_id + "");
		}
		getViewModel().getNewlists(params);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the fields ButterKnife bound in initView; they are null after this.
		unbinder.unbind();
	}
}
