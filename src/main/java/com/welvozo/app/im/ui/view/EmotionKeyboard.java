/*
 * Object set up by chained calls after with(activity), then build(). setEmotionView must come
 * before any click or touch, because the listeners read mEmotionLayout without a null check. Every
 * swap between keyboard and panel follows one pattern. lockContentHeight pins the content view at
 * its current pixel height with weight 0. The panel or keyboard is then shown or hidden.
 * unlockContentHeightDelayed restores weight 1 after 200 ms. Keyboard height is measured from the
 * window's visible frame, stored in preferences and reused when the keyboard is not up.
 */
package com.welvozo.app.im.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvozo.app.utils.PreferenceManager;

/**
 * Switches the chat input between the soft keyboard and the emotion panel (emoji and function
 * pages) without the content jumping: the panel takes the keyboard's height, and the content
 * height is held fixed while one replaces the other.
 */
public class EmotionKeyboard {
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;
    /**
     * Locking and unlocking act only when this view's layout params are LinearLayout.LayoutParams;
     * otherwise both do nothing.
     */
    private View mContentView;
    private EButtonOnClick mEButtonOnClick;
    private ESendOnClick mESendOnClick;

    /**
     * The emoji button: isClick is true when the press opened the emotion panel.
     */
    public interface EButtonOnClick {
        void onClick(View view, boolean isClick);
    }

    /**
     * The send / more button: returns true when the press was handled (text sent); false asks for
     * the emotion panel to be shown.
     */
    public interface ESendOnClick {
        boolean onClick(View view);
    }

    /**
     * Instances are made only through with(), which sets the activity and the input manager.
     */
    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor. The unlock is posted after 200 ms and then waits another 200 ms inside
        // unlockContentHeightDelayed, about 400 ms in all.
        mEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                lockContentHeight();
                hideEmotionLayout(true);
                mEditText.postDelayed(this::unlockContentHeightDelayed, 200L);
            }
            return false;
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(v -> {
            boolean open;
            // An open panel is closed in favour of the keyboard. A closed panel is opened, and the
            // listener is told which happened through open.
            if (mEmotionLayout.isShown()) {
                lockContentHeight();
                hideEmotionLayout(true);
                unlockContentHeightDelayed();
                open = false;
            } else {
                showPanel();
                open = true;
            }
            if (mEButtonOnClick != null) {
                mEButtonOnClick.onClick(v, open);
            }
        });
        return this;
    }

    public EmotionKeyboard bindToSend(View sendButton) {
        sendButton.setOnClickListener(v -> {
            // With no listener set, the press counts as unhandled, so it opens the panel when the
            // panel is hidden.
            boolean handled = mESendOnClick != null && mESendOnClick.onClick(v);
            if (!handled && !mEmotionLayout.isShown()) {
                showPanel();
            }
        });
        return this;
    }

    public void setEButtonOnClick(EButtonOnClick eButtonOnClick) {
        mEButtonOnClick = eButtonOnClick;
    }

    public void setESendOnClick(ESendOnClick eSendOnClick) {
        mESendOnClick = eSendOnClick;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE makes the window shrink when the keyboard appears, which is why the
        // content height is pinned during swaps. ALWAYS_HIDDEN keeps the keyboard down when the
        // screen opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Back press: closes the emotion panel if it is open and reports that it did.
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout.isShown()) {
            // Closing on back does not bring the keyboard up.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showPanel() {
        // The height only needs pinning when a visible keyboard is being replaced. Otherwise the
        // panel just appears below the content.
        if (isSoftInputShown()) {
            lockContentHeight();
            showEmotionLayout();
            unlockContentHeightDelayed();
        } else {
            showEmotionLayout();
        }
    }

    private void showEmotionLayout() {
        // Measured before hideSoftInput, because once the keyboard is down the measurement reads
        // 0. The stored height is the fallback.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = PreferenceManager.keyBoardHeight(mActivity.getApplicationContext());
        }
        hideSoftInput();
        // If neither a measured nor a stored height is above 0, the panel keeps the height its
        // layout already has.
        if (softInputHeight > 0) {
            mEmotionLayout.getLayoutParams().height = softInputHeight;
        }
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the emotion panel; showSoftInput brings the keyboard up in its place.
     */
    public void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // These params are changed without requestLayout. They take effect at the next layout
        // pass, such as the one caused by the window resizing for the keyboard.
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null) {
            return;
        }
        // The content stays at its locked height for 200 ms. Weight 1 then lets it take the
        // remaining space again, and requestLayout applies that.
        mEditText.postDelayed(() -> {
            if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
                mContentView.requestLayout();
            }
        }, 200L);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted so the show request runs after the focus change has been processed on the UI
        // thread.
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private boolean isSoftInputShown() {
        // This also runs getSupportSoftInputHeight's side effect, so a visible keyboard's height
        // is stored here too.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * Height of the soft keyboard now shown (0 when hidden); a measured height is remembered under
     * the same preference as the login screens use.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Keyboard height is the screen's real height minus the visible frame's bottom minus the
        // navigation bar. Example: 2340 - 1440 - 126 = 774. With the keyboard hidden the bottom is
        // 2214, giving 0. A negative result is clamped to 0.
        int softInputHeight = dm.heightPixels - r.bottom - getNavigationBarHeight();
        if (softInputHeight < 0) {
            softInputHeight = 0;
        }
        if (softInputHeight > 0) {
            PreferenceManager.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Navigation bar height is the real display height minus the usable height, for example
        // 2340 - 2214 = 126. It is 0 when the two are equal.
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }
}
