/*
 * Keyword entry screen for searching articles inside one group. It receives an ImGroup as its
 * parameter. On the keyboard's search action it trims the text. A non-empty keyword is written
 * into that same group object, which is then passed to SearchResultFragment. An empty keyword
 * shows a prompt instead.
 */
package com.welvozo.app.im.ui.fragment.group.circle.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.xsyimlibray.R;

/**
 * 搜索圈子
 */
public class SearchArticleFragment extends BaseFragment {

  TopBackBar mTitleBar;
  EditText mSearchText;
  private ImGroup mGroup;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_search_article, container, false);
    mUnbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  protected void getBundleData(boolean isGoBack) {
    super.getBundleData(true);
    // mGroup stays null for any other parameter type, yet the search handler writes to it without
    // a check, so the parameter must be an ImGroup.
    if (mParamData instanceof ImGroup) {
      mGroup = (ImGroup)mParamData;
    }
  }

  @Override
  protected void initViews() {
    mTitleBar.setLeftTv(v -> mActivity.finish())
      .setMiddleTv(R.string.search, R.color.default_titlebar_title_color);
  }

  @Override
  protected void initEvents() {
    mSearchText.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        String key = mSearchText.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
          // The keyword travels inside the group object; SearchResultFragment reads it back from
          // searchKeyWord.
          mGroup.searchKeyWord = key;
          targetFragment4P(SearchResultFragment.class.getName(), mGroup);
        } else {
          showMsg(getString(R.string.g_circle_enter_keyword));
        }
      }
      // Returning false lets the default editor-action handling run as well.
      return false;
    });
  }
}
