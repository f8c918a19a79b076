/*
 * Splits a six-character code into six single-character EditText boxes inflated from one layout,
 * and moves focus between them as the user types or deletes. Every box gets a TextWatcher that
 * jumps to the next box once the box goes from empty to one character. Boxes two to six also get a
 * key listener: pressing delete in an empty box clears the box before it and focuses it. All the
 * watchers share one field that holds the text from before an edit, and getAllText joins the six
 * boxes into the code.
 */
package com.welvozo.app.lg4e.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvozo.app.R;

public class InviteCode extends LinearLayout {

    private static final String TAG = "InviteCode";
    private EditText mTvCode1;
    private EditText mTvCode2;
    private EditText mTvCode3;
    private EditText mTvCode4;
    private EditText mTvCode5;
    private EditText mTvCode6;
    /**
     * Shared by all six watchers. It holds the text of whichever box changed last, captured just
     * before the change, so afterTextChanged can tell a first character from an added one.
     */
    private String mBeforetext = null;
    private Context mContext;

    public InviteCode(Context context) {
        this(context, null);
    }

    public InviteCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.mContext = context;
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.invite_code, this);
        mTvCode1 = ((EditText) view.findViewById(R.id.tv_code1));
        mTvCode2 = ((EditText) view.findViewById(R.id.tv_code2));
        mTvCode3 = ((EditText) view.findViewById(R.id.tv_code3));
        mTvCode4 = ((EditText) view.findViewById(R.id.tv_code4));
        mTvCode5 = ((EditText) view.findViewById(R.id.tv_code5));
        mTvCode6 = ((EditText) view.findViewById(R.id.tv_code6));
        // Listeners are attached only after all six boxes are found, because each call links a box
        // to its neighbours.
        iniEvent();
    }

    //ini编辑框状态处理
    private void iniEvent() {
        //为第一个赋予, 后面跟随下一个获取焦点
        getCursor(null, mTvCode1, mTvCode2);
        getCursor(mTvCode1, mTvCode2, mTvCode3);
        getCursor(mTvCode2, mTvCode3, mTvCode4);
        getCursor(mTvCode3, mTvCode4, mTvCode5);
        getCursor(mTvCode4, mTvCode5, mTvCode6);
        // The last box has no next box. getFocus ignores null, so filling this box leaves focus
        // where it is.
        getCursor(mTvCode5, mTvCode6, null);
        //删除
        deleteEmpty(mTvCode1, mTvCode2);
        deleteEmpty(mTvCode2, mTvCode3);
        deleteEmpty(mTvCode3, mTvCode4);
        deleteEmpty(mTvCode4, mTvCode5);
        deleteEmpty(mTvCode5, mTvCode6);
    }

    /**
     * 没有就空；<br>
     * 非空。去下页；<br>
     * 且为最后一页时，执行完成事件；<br>
     */
    private void getCursor(final EditText backView, final EditText middle, final EditText nextEdt) {
        middle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforetext = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etContent = middle.getText().toString().trim();
                // Moves on only when the box was empty before this edit and now holds exactly one
                // non-blank character. For example, typing 7 into empty box 3 moves focus to box
                // 4, but typing into a box that already held 7 does not.
                if (!TextUtils.isEmpty(etContent) && TextUtils.isEmpty(mBeforetext) && etContent.length() == 1) {
                    //把焦点转变到下一个editText
                    getFocus(nextEdt);
                    //完成
                    if (middle == mTvCode6) {
                        getAllText();
                    }
                } else if (TextUtils.isEmpty(etContent)) {
                    // When a box is cleared, focus stays on it.
                    getFocus(middle);
                }
            }
        });
    }




    public void deleteEmpty(final EditText backView, final EditText middle) {
        middle.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText editText = (EditText) v;
                //创建事件（按下）和删除键，执行点击事件
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (backView != null) {
                        backView.requestFocus();
                        // Clearing the previous box also fires that box's watcher, which sees
                        // empty text and keeps focus on it.
                        backView.setText("");
                    }
                    return true;
                }
                return false;
            }

        });
    }


    private void getFocus(EditText edt) {
        if (edt != null) {
            edt.requestFocus();
        }
    }

    /**
     * 获取所填文字
     */
    public String getAllText() {
        // Trimmed texts are joined in box order with no separator. If box 1 holds 1, box 2 holds 2
        // and the rest are empty, the result is 12.
        return mTvCode1.getText().toString().trim() + mTvCode2.getText().toString().trim()
                + mTvCode3.getText().toString().trim() + mTvCode4.getText().toString().trim()
                + mTvCode5.getText().toString().trim() + mTvCode6.getText().toString().trim();
    }
}
