/*
 * Pairs an empty Presenter interface with an empty View interface; the View is parameterized with
 * ChatContract.Presenter rather than this Presenter.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.ui.fragment.chat.ChatContract;

public class NewChatContract {
	public interface Presenter extends BasePresenter {
	}

	public interface View extends BaseFragmentView<ChatContract.Presenter> {
	}
}
