/*
 * Shows a screen with only a title bar. Its left button closes the screen and its right button
 * opens MySubsidy. initView must run before initData, because initData attaches the title-bar
 * listener to the view that initView looks up.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

/**  我的 - 托管补贴 - 查看补贴
 */

public class Check extends BaseActivity implements View.OnClickListener{


    private TitleBarView titleBarView;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // initData calls a method on this field, so this lookup has to happen first.
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
    }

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
                //跳转我的补贴
                intent=new Intent(Check.this,MySubsidy.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 0:
                break;
        }
    }
}
