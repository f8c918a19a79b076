/*
 * A four-option chooser (all, my, bufen, no) that marks the current option by showing one of four
 * check images and returns the choice to its caller. Choosing bufen or no opens FriendData for a
 * result. The returned "data" string is kept in str and decides whether that option stays marked.
 * The title bar's right button sends select as "pd" and str as "data" with RESULT_OK. The left
 * button just finishes.
 */
package com.welvozo.app.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

public class Whosee extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    /**
     * NO and BUFEN are the request codes given to the FriendData launches, so onActivityResult can
     * tell which option started the picker.
     */
    private final int NO = 2;
    private final int BUFEN = 1;
    private ImageView allimg, myimg, bufenimg, noimg;
    private Intent intent;
    /**
     * Starts empty, so a cancelled picker before any successful pick falls back to option 1.
     */
    private String str = "";
    /** Request code of the picker that last set str, or 0 if none has. */
    private int strFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_whosee);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.my).setOnClickListener(this);
        findViewById(R.id.bufen).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
        allimg = (ImageView) findViewById(R.id.allimg);
        myimg = (ImageView) findViewById(R.id.myimg);
        bufenimg = (ImageView) findViewById(R.id.bufenimg);
        noimg = (ImageView) findViewById(R.id.noimg);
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
                intent = new Intent();
                // Carries the current option number, 1 to 4, as tapped or as reset by
                // onActivityResult.
                intent.putExtra("pd", select);
                intent.putExtra("data", str);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The current option, starting at 1 (all). It is kept in step with the visible check image by
     * passing it to select(int).
     */
    private int select = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                select = 1;
                select(select);
                break;
            case R.id.my:
                select = 2;
                select(select);
                break;
            case R.id.bufen:
                select = 3;
                select(select);
                // The mark moves to bufen before the picker answers; onActivityResult may move it
                // again.
                intent = new Intent(Whosee.this, FriendData.class);
                startActivityForResult(intent, BUFEN);
                break;
            case R.id.no:
                select = 4;
                select(select);
                intent = new Intent(Whosee.this, FriendData.class);
                startActivityForResult(intent, NO);
                break;
        }
    }

    // Falls back to the "all" option when no friends were picked
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BUFEN:
                if (Activity.RESULT_OK == resultCode) {
                    str = data.getStringExtra("data");
                    strFrom = BUFEN;
                    // An empty result still overwrites str and strFrom, then resets the mark to
                    // option 1.
                    if (str.length() == 0) {
                        select = 1;
                        select(select);
                    }
                } else {
                    // On cancel, the option whose picker last gave friends comes back, or "all"
                    // if none did. The bufen and no options share that one str.
                    select = str.length() == 0 ? 1 : strFrom == BUFEN ? 3 : 4;
                    select(select);
                }
                break;
            case NO:
                if (Activity.RESULT_OK == resultCode) {
                    str = data.getStringExtra("data");
                    strFrom = NO;
                    if (str.length() == 0) {
                        select = 1;
                        select(select);
                    }
                } else {
                    // Example: a bufen pick returned "x", then no is tapped and the picker
                    // cancelled. str is non-empty and strFrom is BUFEN, so select becomes 3 and
                    // bufen is marked again.
                    select = str.length() == 0 ? 1 : strFrom == BUFEN ? 3 : 4;
                    select(select);
                }
                break;
        }

    }

    /**
     * Hiding all four images first leaves exactly one visible for 1 to 4. Any other value leaves
     * none shown.
     */
    private void select(int i) {
        allimg.setVisibility(View.GONE);
        myimg.setVisibility(View.GONE);
        bufenimg.setVisibility(View.GONE);
        noimg.setVisibility(View.GONE);
        switch (i) {
            case 1:
                allimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                myimg.setVisibility(View.VISIBLE);
                break;
            case 3:
                bufenimg.setVisibility(View.VISIBLE);
                break;
            case 4:
                noimg.setVisibility(View.VISIBLE);
                break;

        }
    }
}
