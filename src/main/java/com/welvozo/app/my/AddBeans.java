/*
 * Shows a note field with a live count of the characters left out of 45, and the title bar's left
 * button closes the screen.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

public class AddBeans extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBarView;

	private EditText beizhu;

	private TextView text;

	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addbeans);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		beizhu = (EditText) findViewById(R.id.beizhu);
		text = (TextView) findViewById(R.id.text);
	}

	/**
	 * Uses titleBarView, beizhu and text, so initView must have looked them up first.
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

		beizhu.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The count is 45 minus the current length, so with 12 characters typed, 33 is
				// shown between the two resource strings. It updates on every change because
				// onTextChanged runs after each edit.
				text.setText(getString(R.string.app_string_381) + String.valueOf(45 - s.length()) + getString(R.string.app_string_382));
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){

		}
	}
}
