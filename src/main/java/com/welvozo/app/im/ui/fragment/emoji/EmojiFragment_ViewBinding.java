/*
 * Binds the nine input-panel views of an EmojiFragment into its fields through ButterKnife and
 * releases them on unbind. These include the voice and emoji toggles, the emoji pager, the
 * horizontal list, the record button, the text field and the send bar. The constructor fills every
 * field at bind time, and unbind sets each one back to null and forgets the target.
 */
package com.welvozo.app.im.ui.fragment.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.welvozo.app.im.ui.view.EmojiViewPager;
import com.welvozo.app.xsyimlibray.R;

public class EmojiFragment_ViewBinding<T extends EmojiFragment> implements Unbinder {
  protected T target;

  /**
   * Every view is looked up as required and cast to its declared type, so if an id is absent or a
   * view has the wrong class, binding fails immediately.
   */
  public EmojiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvTalkKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_talk_keyboard, "field 'mIvTalkKeyboard'", ImageView.class);
    target.mIvMoreSend = Utils.findRequiredViewAsType(source, R.id.iv_more_send, "field 'mIvMoreSend'", TextView.class);
    target.mIvEmojiKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    target.mVpEmotionviewLayout = Utils.findRequiredViewAsType(source, R.id.vp_emotionview_layout, "field 'mVpEmotionviewLayout'", EmojiViewPager.class);
    target.mRecyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'mRecyclerviewHorizontal'", RecyclerView.class);
    target.mLlEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'mLlEmotionLayout'", RelativeLayout.class);
    target.mBtTalk = Utils.findRequiredViewAsType(source, R.id.bt_talk, "field 'mBtTalk'", AudioRecordButton.class);
    target.mEtConsContent = Utils.findRequiredViewAsType(source, R.id.et_cons_content, "field 'mEtConsContent'", EditText.class);
    target.mEmojiTopSend = Utils.findRequiredViewAsType(source, R.id.emoji_top_send, "field 'mEmojiTopSend'", LinearLayout.class);
  }

  /**
   * Nulls every field bound above so the fragment no longer holds the views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTalkKeyboard = null;
    target.mIvMoreSend = null;
    target.mIvEmojiKeyboard = null;
    target.mVpEmotionviewLayout = null;
    target.mRecyclerviewHorizontal = null;
    target.mLlEmotionLayout = null;
    target.mBtTalk = null;
    target.mEtConsContent = null;
    target.mEmojiTopSend = null;

    this.target = null;
  }
}
