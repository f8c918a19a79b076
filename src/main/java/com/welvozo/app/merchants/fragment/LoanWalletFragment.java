/*
 * Shows a paged list of wallet records, filtered by the kind chosen through newInstance, with
 * pull-to-refresh paging and a total written to a label the host supplies. getData posts the next
 * page with wallet_type "s_money" and numtype taken from myStatus. OnMessageResponse, task id 1,
 * replaces the rows when page is 1 and appends them otherwise. A first page is requested when the
 * view is created, and setUserVisibleHint requests another page each time the fragment becomes
 * visible after onCreate. setTotalMoney must be called before a non-null reply arrives, because
 * the total is written to that label.
 */
package com.welvozo.app.merchants.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.adapter.LoanWalletAdapter;
import com.welvozo.app.merchants.beans.LoanWalletBean;
import com.welvozo.app.merchants.beans.LoanWalletListDataBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanWalletFragment extends Fragment implements LazyFragmentPagerAdapter.Laziable, BusinessResponse {

	private static final String ARG_STATUS = "loanwallet";
	/**
	 * ALL sends an empty numtype, RU sends "ru" and OUT sends "out"; any other value leaves
	 * myStatus null.
	 */
	public static final int ALL = 0, RU = 1, OUT = 2;
	private TextView totalmoneyTextView;

	private PullToRefreshLayout ptrl;
	private ListView listview;
	private List<LoanWalletListDataBean> allitem = new ArrayList<LoanWalletListDataBean>();
	private LoanWalletAdapter adapter;
	private int page = 0;
	private View yes;
	private NoDataView no;
	/**
	 * Set in onCreate; visibility hints that arrive before it are ignored.
	 */
	protected boolean isCreated = false;
	private OkHttps httpclient;
	private String myStatus;

	public static LoanWalletFragment newInstance(int whoisme) {
		LoanWalletFragment fragment = new LoanWalletFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_STATUS, whoisme);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// myStatus is only filled in here, so it stays unset until the view is created.
		if (getArguments() != null) {
			int status = getArguments().getInt(ARG_STATUS);
			switch (status) {
			case ALL:
				myStatus = "";
				break;
			case RU:
				myStatus = "ru";
				break;
			case OUT:
				myStatus = "out";
				break;
			default:
				break;
			}
		}

		View view = inflater.inflate(R.layout.loanwalletfragment, container, false);

		initView(view);
		initData();

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!isCreated) {
			return;
		}
		if (isVisibleToUser) {
			// Calls getData without resetting page, so each time the fragment becomes visible the
			// next page number is requested.
			getData();
		}

	}

	private void initView(View view) {

		ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listview = (ListView) view.findViewById(R.id.list_view);
		yes = view.findViewById(R.id.yes);
		no = (NoDataView) view.findViewById(R.id.no);

	}

	private void initData() {
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Resetting to 0 makes getData ask for page 1, whose reply replaces the list.
				page = 0;
				getData();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

				getData();
			}
		});

		no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				Intent intent = ActivityRouter.getIntent(getActivity(), "com.welvozo.app.mall.Category");
				startActivity(intent);
			}
		});
		adapter = new LoanWalletAdapter(getActivity(), allitem);
		listview.setAdapter(adapter);

		httpclient = new OkHttps(getActivity());
		httpclient.addResponseListener(this);

		getData();// 第一次进来总是刷新一次

	}

	public void setTotalMoney(TextView totalmoneyTextView) {
		this.totalmoneyTextView = totalmoneyTextView;
	}

	private void setmyVisibilitys(boolean isyes) {
		if (isyes) {
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		} else {
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}

	public void getData() {
		// Pre-increment, e.g. page 0 becomes 1 and the request asks for page "1".
		page++;
		// 商家钱包流水数据
		String[] key = { "page", "wallet_type", "numtype" };

		// ( 资金类型【 s_money:商户余额；p_money:平台余额； h_money:货款】)
		String[] vlu = { page + "", "s_money", myStatus };
		httpclient.httppost(Common.HUOKUANJILU, httpclient.getCanshuPaixu(key, vlu), false, 1);
	}

	@Override
	public void OnMessageResponse(int taskId, String json) {
		final int TYPE_GETLIST = 1;
		// Replies that arrive before any view was built are ignored, since the views they would
		// update are not there.
		if (ptrl == null) {
			return;
		}
		switch (taskId) {
		case TYPE_GETLIST:
			if (json == null) {
				// Roll back the increment (never below 1) so a retry asks for the same page again.
				page = Math.max(1, page - 1);
				ptrl.refreshFinish(1);
				ptrl.loadmoreFinish(1);
				return;
			}
			LoanWalletBean datebean = httpclient.getGson().fromJson(json, new TypeToken<LoanWalletBean>() {
			}.getType());

			// Replace or append is decided by the current page value, not by the page the reply
			// was for.
			if (page == 1) {
				allitem.clear();
				ptrl.refreshFinish(0);
			} else {
				ptrl.loadmoreFinish(0);
			}
			// A null bean still closes the spinner above but changes neither the total nor the
			// rows.
			if (datebean != null) {
				totalmoneyTextView.setText(getString(R.string.daikuan) + datebean.getTotalMoney()
						+ getString(R.string.app_string_310));
				if (datebean.getList().getData() != null) {
					allitem.addAll(datebean.getList().getData());
				}
			}
			// The pane depends on the whole list, so an empty later page keeps rows that are
			// already shown.
			if (allitem.size() > 0) {
				setmyVisibilitys(true);
			} else {
				setmyVisibilitys(false);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
