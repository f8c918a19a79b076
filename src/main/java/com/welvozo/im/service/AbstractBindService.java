/*
 * Base for Android components that need the XMPP service. Binding starts and binds XMPPService,
 * and one shared connection object forwards connect and disconnect to the subclass hooks and to an
 * optional one-shot callback. Work queued by startWhenBinded runs on the next connect, and the
 * queue is then cleared. getJaxmpp reads the service through the connection and returns null while
 * it is not bound.
 */
package com.welvozo.im.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;

public abstract class AbstractBindService {

	
	 private String TAG = "xuccAbstractBindService";
	 /**
	  * One-shot listener, cleared after the first connect or disconnect it receives.
	  */
	 public interface XmppServiceBindCallBack{
		 public void onXMPPServiceConnected();
		 public void onXMPPServiceDisconnected();
	 }
	 
	 private XmppServiceBindCallBack mXmppServiceBindCallBack;
	 
     
 	/**
 	 * startService comes before bindService so the service keeps running after unbinding; a null
 	 * context does nothing.
 	 */
 	protected void bindService(Context context) {
 		if (context != null) {
 			Intent intent = new Intent(context, XMPPService.class);
 			context.startService(intent);
 			context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
 		}
 	}
	 
	 /**
	  * Stores the callback before binding so onServiceConnected can find it; a second call
	  * replaces a callback that has not fired yet. Unlike the other overload, context must not be
	  * null.
	  */
	 protected void bindService(Context context,XmppServiceBindCallBack XmppServiceBindCallBack){
		 mXmppServiceBindCallBack = XmppServiceBindCallBack;
		 Intent intent = new Intent(context, XMPPService.class);
			context.startService(intent);
			context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	 }
	 
	 protected void unbindService(Context context){
		 
		 context.unbindService(mServiceConnection);
	 }
	 
		public Jaxmpp getJaxmpp(String account) {
			BareJID accountJid = BareJID.bareJIDInstance(account);
			return getJaxmpp(accountJid);
		}

		public Jaxmpp getJaxmpp(BareJID account) {
			Log.d(TAG,"getJaxmpp()"+account);
			XMPPService mXMPPService = mServiceConnection.getService();
			if (mXMPPService == null) {
				Log.d(TAG,"getJaxmpp() service == null");
				return null;
			}
			return mXMPPService.getJaxmpp(account);
		}

	 /**
	  * Tasks waiting for the binding, added only by startWhenBinded and run in insertion order.
	  */
	 private final ArrayList<Runnable> doAfterBind = new ArrayList<Runnable>();
	 private final XMPPServiceConnection mServiceConnection = new XMPPServiceConnection() {
		 
		 @Override
		 	public void onServiceConnected(ComponentName name, IBinder service) {
			 		super.onServiceConnected(name, service);
			 		onXMPPServiceConnected();
			 		if(mXmppServiceBindCallBack!=null){
			 			mXmppServiceBindCallBack.onXMPPServiceConnected();
			 			mXmppServiceBindCallBack = null;
			 		}
			 		// The finally block empties the queue even if a task throws, so the tasks
			 		// after the failing one are dropped and not rerun on a later connect.
			 		try {
						for (Runnable task : doAfterBind) {
							task.run();
						}
					} finally {
						doAfterBind.clear();
					}
		 	}
		 	@Override
		 	public void onServiceDisconnected(ComponentName name) {
			 	// The finally block makes sure the base class's disconnect handling runs even when
			 	// a hook throws.
			 	try {
				 		if(mXmppServiceBindCallBack!=null){
				 			mXmppServiceBindCallBack.onXMPPServiceDisconnected();
				 			mXmppServiceBindCallBack = null;
				 		}
				 	onXMPPServiceDisconnected();
			 	} finally {
				 		super.onServiceDisconnected(name);
			 	}
		 	}
	 };
	 
	 public XMPPServiceConnection getServiceConnection(){
		 return mServiceConnection;
	 }
	 
	 protected abstract void onXMPPServiceConnected();
	 
	 protected abstract void onXMPPServiceDisconnected();
	 
	 protected final void startWhenBinded(Runnable runnable,Context context) {
			// Each call made while unbound queues the task and calls bindService again.
			if (getServiceConnection() == null || getServiceConnection().getService() == null) {
				doAfterBind.add(runnable);
				bindService(context);
			} else {
				runnable.run();
			}
		}
	 
	 
}
