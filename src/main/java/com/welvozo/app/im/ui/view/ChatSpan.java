/*
 * Rewrites links in chat text: checkContent swaps every URLSpan in a Spannable for a ChatSpan over
 * the same range, and a click maps the link's scheme to a coarse type passed to one shared
 * listener. The listener is static, so the latest checkContent call on Spannable text sets it for
 * every existing span.
 */
package com.welvozo.app.im.ui.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.welvozo.app.utils.LogUtil;

/**
 * 聊天内容，tel: 自定义span
 */
public class ChatSpan extends ClickableSpan {

  private static final String TAG = "ChatSpan";
  private String mSpan;
  private static LinkOnClick mLinkOnClick;

  private static final String HTTPS = "https";
  public static final String HTTP = "http";
  public static final String TEL = "tel";
  public static final String MAILTO = "mailto";
  private static final String SMSTO = "smsto";
  private static final String SMS = "sms";
  private static final String MARKET = "market";
  private ChatSpan(String s) {
    mSpan = s;
  }

  public static CharSequence checkContent(CharSequence charSequence,LinkOnClick linkOnClick) {
    if (charSequence instanceof Spannable) {
      mLinkOnClick = linkOnClick;
      int end = charSequence.length();
      Spannable spannable = (Spannable) charSequence;
      URLSpan[] uSpans = spannable.getSpans(0, end, URLSpan.class);
      SpannableStringBuilder simpleText = new SpannableStringBuilder(charSequence);
      // The copy loses every span, not only the URL ones, so any other styling on the input is
      // dropped and only the rebuilt ChatSpans remain.
      simpleText.clearSpans();
      for (URLSpan uspan : uSpans) {
        simpleText.setSpan(new ChatSpan(uspan.getURL()), spannable.getSpanStart(uspan), spannable.getSpanEnd(uspan),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      return simpleText;
    }
    return charSequence;
  }

  @Override
  public void onClick(View widget) {
    // A non-null tag on the clicked view suppresses just this one click and is then cleared, so
    // the next click goes through.
    if (widget.getTag() != null){
      widget.setTag(null);
      return;
    }

    LogUtil.i(TAG,mSpan);
    if (!mSpan.contains(":")){
      return;
    }

    String [] data = mSpan.split(":");
    LogUtil.i(TAG,data[0] + "\t" + mLinkOnClick);
    switch (data[0]){
      case TEL:
      case SMSTO:
      case SMS:
        mLinkOnClick.clickActionItem(TEL,mSpan);
        break;
      case MAILTO:
        mLinkOnClick.clickActionItem(MAILTO,mSpan);
        break;
      case HTTP:
      case HTTPS:
        mLinkOnClick.clickActionItem(HTTP,mSpan);
        break;
      default:
        mLinkOnClick.clickActionItem(null,mSpan);
        break;
    }
  }

  public interface LinkOnClick{
    void clickActionItem(String type,String param);
  }
}
