/*
 * Shows a titled web page whose title and base address arrive as a two-item string list.
 * getParamData builds that list and getBundleData takes it from the fragment's parameters.
 * initViews then puts the title in the top bar and loads the address, with a fixed path appended,
 * in a JavaScript-enabled WebView.
 */
package com.welvozo.app.im.ui.fragment.rules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class RuleFragment extends BaseFragment {

  private static final String TAG = "RuleFragment";
  TopBackBar mRulesTopbar;
  WebView mRulesContainer;
  private ArrayList<String> mData;

  public RuleFragment() {
  }

  /**
   * Index 0 is the title and index 1 the base address; initViews reads them in that order.
   */
  public static ArrayList<String> getParamData(String title, String url) {

    ArrayList<String> result = new ArrayList<>();
    result.add(title);
    result.add(url);
    return result;
  }

  @Override protected void getBundleData(boolean prepareLoad) {
    // Passes true to the base whatever prepareLoad is.
    super.getBundleData(true);

    // The list is taken only when the string-array flag is set; otherwise mData stays null.
    if (mIsArrayString) {
      mData = (ArrayList<String>) mParamData;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_rule, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void initViews() {

    LogUtil.i(TAG, "" + mData);
    // The left item finishes the whole host activity.
    mRulesTopbar.setMiddleTv(mData.get(0), R.color.default_titlebar_title_color).setLeftTv(v -> {
      mActivity.finish();
    });

    mRulesContainer.getSettings().setJavaScriptEnabled(true);
    // With a WebViewClient set, links open inside this WebView instead of being handed to another
    // app.
    mRulesContainer.setWebViewClient(new WebViewClient());
    // The path is appended to the second item, so a base of X loads X/device/app.
    mRulesContainer.loadUrl(mData.get(1) + "/device/app");
  }

  @Override protected void initEvents() {

  }



}
