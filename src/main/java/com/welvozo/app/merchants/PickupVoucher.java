/*
 * Shows the pickup voucher screen. Once the layout is set, the only behaviour wired up is the
 * title bar's left button, which closes the activity.
 */
package com.welvozo.app.merchants;

import android.os.Bundle;
import android.view.View;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

public class PickupVoucher extends BaseActivity implements View.OnClickListener {
	private TitleBarView titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_pickupvoucher);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView=(TitleBarView)findViewById(R.id.title_bar);
	}

	@Override
	protected void initData() {
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void rightClick() {
			}
			
			@Override
			public void leftClick() {
				// Ending the activity returns to the screen that opened it.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}
}
