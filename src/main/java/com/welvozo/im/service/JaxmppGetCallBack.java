/*
 * Callback with a single method that receives a Jaxmpp instance.
 */
package com.welvozo.im.service;

import tigase.jaxmpp.android.Jaxmpp;

/**
 * JAXMPP获取回调
 * */
public interface JaxmppGetCallBack {
	public void onGet(Jaxmpp jaxmpp);
}
