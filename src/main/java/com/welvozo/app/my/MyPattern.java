/*
 * Lets the user choose between grid and list display by tapping one of two images, storing the
 * choice as the "pattern" preference (true for list, false for grid), returning RESULT_OK and
 * closing. On open, initData reads the same flag to show which mode is current, swapping icons and
 * label colors.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.MySharedPreferences;

public class MyPattern extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private ImageView gridImageView, listImageView;
    private TextView gridTextView, listTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mypattern);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        gridImageView = (ImageView) findViewById(R.id.gridImageView);
        listImageView = (ImageView) findViewById(R.id.listImageView);
        gridTextView = (TextView) findViewById(R.id.gridTextView);
        listTextView = (TextView) findViewById(R.id.listTextView);
        gridImageView.setOnClickListener(this);
        listImageView.setOnClickListener(this);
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

            }
        });
        // True highlights list: the list label gets invitate_ok and the grid label the default
        // text color; the other branch mirrors this.
        boolean pattern = MySharedPreferences.getInstance(this).getBoolean("pattern");
        if (pattern) {
            gridImageView.setImageResource(R.mipmap.pattern_grid);
            listImageView.setImageResource(R.mipmap.pattern_list1);
            gridTextView.setTextColor(getResources().getColor(R.color.default_text_three_color));
            listTextView.setTextColor(getResources().getColor(R.color.invitate_ok));
        } else {
            gridImageView.setImageResource(R.mipmap.pattern_grid1);
            listImageView.setImageResource(R.mipmap.pattern_list);
            gridTextView.setTextColor(getResources().getColor(R.color.invitate_ok));
            listTextView.setTextColor(getResources().getColor(R.color.default_text_three_color));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gridImageView:
                // The result carries no data, so the caller only learns that a choice was made and
                // has to read "pattern" again to apply it.
                MySharedPreferences.getInstance(this).setBoolean("pattern", false);
                setResult(RESULT_OK, null);
                finish();
                break;
            case R.id.listImageView:
                MySharedPreferences.getInstance(this).setBoolean("pattern", true);
                setResult(RESULT_OK, null);
                finish();
                break;
        }
    }
}
