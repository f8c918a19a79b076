/*
 * An activity shown as a popup menu of actions for one chat message. A caller builds its extras
 * with getBundle, and onCreate reads them back through doIntent, then picks a layout by matching
 * the type number against XsyMessage.Type ordinals. Each public action method that takes a View
 * returns a distinct result code, with the message position, and finishes the activity. A touch
 * released outside the menu content also finishes it, with no result set.
 */
package com.welvozo.app.im.ui.dialog.conmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

public class ContextMenu extends BaseActivity {

    /**
     * This form puts no emoji flag, so doIntent reads false for it and the text menu keeps its
     * copy entry.
     */
    public static Bundle getBundle(int position, int type, boolean isReceive) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_POSTION, position);
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_ISRECEIVE, isReceive);
        return bundle;
    }

    /**
     * Passing isEmoji true hides the copy entry, and only in the text layout; other layouts ignore
     * the flag.
     */
    public static Bundle getBundle(int position, int type, boolean isReceive, boolean isEmoji) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_POSTION, position);
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_ISRECEIVE, isReceive);
        bundle.putBoolean(PARAM_ISIMOJI, isEmoji);
        return bundle;
    }

    private static String PARAM_POSTION = "PARAM_POSTION";
    private static String PARAM_TYPE = "PARAM_TYPE";
    private static String PARAM_ISRECEIVE = "PARAM_ISRECEIVE";
    private static String PARAM_ISIMOJI = "PARAM_ISIMOJI";
    /**
     * Key of the position extra in every result Intent; the caller reads the position back under
     * this key.
     */
    private static String POSITION = "MSG_POSITION";

    /**
     * Stays -1 when the position extra is absent, and that -1 is then sent back in every result.
     */
    private int mPosition = -1;
    private int mType = 5;
    private boolean isReceive;
    private boolean isEmoji = false;

    private void doIntent() {
        Intent intent = getIntent();
        // The defaults match the field initializers, so a missing extra leaves the same state as
        // before the read.
        mPosition = intent.getIntExtra(PARAM_POSTION, -1);
        mType = intent.getIntExtra(PARAM_TYPE, 5);
        isReceive = intent.getBooleanExtra(PARAM_ISRECEIVE, false);
        isEmoji = intent.getBooleanExtra(PARAM_ISIMOJI, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        doIntent();
        // The type is compared by enum ordinal, so callers must pass XsyMessage.Type ordinals, and
        // reordering that enum changes which layout each number picks.
        if (mType == XsyMessage.Type.TXT.ordinal()) {
            setContentView(R.layout.context_menu_for_text);
            mMenuRevoke = (TextView) findViewById(R.id.text_menu_revoke);
            if (isEmoji) {
                findViewById(R.id.copy_text).setVisibility(View.GONE);
            }

        } else if (mType == XsyMessage.Type.LOCATION.ordinal()) {
            setContentView(R.layout.context_menu_for_location);
            mMenuRevoke = (TextView) findViewById(R.id.location_menu_revoke);
        } else if (mType == XsyMessage.Type.IMAGE.ordinal()) {
            setContentView(R.layout.context_menu_for_image);
            mMenuRevoke = (TextView) findViewById(R.id.img_menu_revoke);
        } else if (mType == XsyMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.context_menu_for_voice);
            mMenuRevoke = (TextView) findViewById(R.id.voice_menu_revoke);
        }
        // The revoke entry is hidden here for every one of the four layouts, whatever isReceive
        // says.
        mMenuRevoke.setVisibility(View.GONE);
        super.onCreate(savedInstanceState);
        // Looked up only after a layout is set; dispatchTouchEvent reads its position and size on
        // every release.
        mContentView = findViewById(R.id.content);
    }

    private TextView mMenuRevoke;
    private View mContentView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release is tested, so down and move events always reach the views. The bottom
        // edge has 50 extra pixels: with content at y=400 and height 200, a release at y=640
        // passes on, while one at y=660 finishes.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float contentViewX = mContentView.getX();
            float contentViewY = mContentView.getY();

            float x = ev.getX();
            float y = ev.getY();

            // Touches outside the menu content close it
            if (x > contentViewX && x < contentViewX + mContentView.getWidth() && y > contentViewY && y < contentViewY + mContentView.getHeight() + 50) {
                return super.dispatchTouchEvent(ev);
            }
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Result codes are copy 1, delete 2, forward 3, download 5, toCloud 6 and revoke 8, each
     * carrying mPosition.
     */
    public void copy(View v) {
        setResult(1, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    public void revoke(View v) {
        setResult(8, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    public void delete(View v) {
        setResult(2, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    public void forward(View v) {
        setResult(3, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    public void download(View v) {
        setResult(5, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    public void toCloud(View v) {
        setResult(6, new Intent().putExtra(POSITION, mPosition));
        finish();
    }
}
