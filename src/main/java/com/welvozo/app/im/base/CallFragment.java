/*
 * Empty fragment subclass over a presenter type; it adds no behavior of its own.
 */
package com.welvozo.app.im.base;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.base.BasePresenter;

public class CallFragment <T extends  BasePresenter> extends BaseFragment<T> {

}
