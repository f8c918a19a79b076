/*
 * Shows the transfer records as a paged, pull-to-refresh list. getData asks for page currentPag
 * and passes the data to the adapter through the shared datas list. A refresh resets to page 1 and
 * replaces the list, while loading more moves to the next page and appends to it. The empty view
 * is shown only when nothing could be loaded.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.TransferDataLilstAdapter;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/** 转账记录列表界面
 */
public class TransferAccountsData extends BaseActivity implements View.OnClickListener {

	public static final String KEY_WALLET_INFO = "walletItems";

	private Intent intent;

	private TransferDataLilstAdapter adapter;
	private List<TransferFeeBean.Recode> datas = new ArrayList<TransferFeeBean.Recode>();
	private PullToRefreshLayout ptrl;
	private ListView listview;
	private TitleBarView titleBarView;
	DataRepository mRepository = DataRepository.getInstance();
	/**
	 * Page sent with the next request; it follows the server's current_page after each non-empty
	 * page.
	 */
	private int currentPag = 1;
	private ArrayList<Wallet.WalletItem> mWalletItems;
	private View emptyView = null, dataView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_transferaccountsdata);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listview = (ListView) findViewById(R.id.list_view);
		emptyView = findViewById(R.id.nodata);
		dataView = findViewById(R.id.data);
	}

	@Override
	protected void initData() {
		super.initData();
		if (null != getIntent().getExtras()) {
			mWalletItems = getIntent().getExtras().getParcelableArrayList(KEY_WALLET_INFO);
		}
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void rightClick() {}

			@Override
			public void leftClick() {
				finish();
			}
		});

		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				currentPag = 1;
				getData(pullToRefreshLayout, null);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				currentPag++;
				getData(null, pullToRefreshLayout);
			}
		});

		getData(null, null);
		adapter = new TransferDataLilstAdapter(this,datas);
		listview.setAdapter(adapter);
	}

	/**
	 * The first argument is passed only for a refresh and the second only for loading more; both
	 * are null on the first load. For example, loading more from page 3 asks for page 4, and a
	 * failed or empty reply sets it back to 3.
	 */
	private void getData(final PullToRefreshLayout pullToRefreshLayout, final PullToRefreshLayout pullToRefreshLayout2) {
		mRepository.getTransferRecode(String.valueOf(currentPag), result -> {
			if (null == result) {
				return;
			}
			// Stays true unless a non-empty page arrives; a finished refresh clears it so the
			// empty view is not forced on.
			boolean error = true;
			if (!result.isSuccess()) {
				showResult(result.getInfo());
				error = true;
			} else {
				TransferFeeBean.TransferRecord obtain = result.getData();
				if (obtain != null) {
					List<TransferFeeBean.Recode> data = obtain.list.getData();
					if (null != data && data.size() > 0) {
						error = false;
						currentPag = obtain.list.getCurrent_page();
						// Only a refresh replaces the list; the first load and loading more
						// append.
						if (pullToRefreshLayout != null) {
							datas.clear();
						}
						datas.addAll(data);
						adapter.notifyDataSetChanged();
					}
				}
			}

			if (pullToRefreshLayout != null) {
				error = false;
				pullToRefreshLayout.refreshFinish(0);
			}
			if (pullToRefreshLayout2 != null) {
				if (error) {
					currentPag--;
				}
				error = false;
				// Loading more with no records at all shows a message instead.
				if (datas.size() == 0) {
					showResult(getString(R.string.wallet_change_result));
				}
				pullToRefreshLayout2.loadmoreFinish(0);
			}

			// The empty view is hidden again once data is shown.
			if (error && datas.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				if (datas.size() > 0) {
					emptyView.setVisibility(View.GONE);
				}
				// The data area is shown whenever the error-with-no-records case does not apply.
				dataView.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
