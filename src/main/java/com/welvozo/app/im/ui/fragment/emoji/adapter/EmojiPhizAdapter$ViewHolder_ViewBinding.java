/*
 * Binds the holder's image and name views by id from an inflated item, throwing if either is
 * missing or of the wrong type. Unbind clears both fields and the target.
 */
package com.welvozo.app.im.ui.fragment.emoji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class EmojiPhizAdapter$ViewHolder_ViewBinding<T extends EmojiPhizAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public EmojiPhizAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.emojiImg = Utils.findRequiredViewAsType(source, R.id.emoji_img, "field 'emojiImg'", ImageView.class);
    target.emojiName = Utils.findRequiredViewAsType(source, R.id.emoji_name, "field 'emojiName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emojiImg = null;
    target.emojiName = null;

    this.target = null;
  }
}
