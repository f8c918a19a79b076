/*
 * Shows a screen with a title bar, whose left button closes it, and a CountView that is started at
 * the number 0 when data is initialised.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.CountView;
import com.welvozo.app.ui.view.TitleBarView;

public class Reportform extends BaseActivity implements View.OnClickListener {
  private TitleBarView titleBarView;

  private CountView yue;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_reportform);
  }

  @Override protected void initView() {
    super.initView();
    titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    yue = (CountView) findViewById(R.id.yue);
  }

  @Override protected void initData() {
    super.initData();
    titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
      @Override public void leftClick() {
        finish();
      }

      @Override public void rightClick() {
      }
    });
    // The figure is always 0 here; no data is loaded before the counter starts.
    yue.withNumber(0).start();
  }

  @Override public void onClick(View v) {
  }
}
