/*
 * Shows the activity_addsubsidy layout under a title bar whose left button closes the screen.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

public class AddSubsidy extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBarView;

	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addsubsidy);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
	}

	/**
	 * Reads titleBarView, so initView must have run first.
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

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){

		}
	}
}
