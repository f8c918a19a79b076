/*
 * Adds a contact to the roster of the given XMPP connection on a background thread and blocks that
 * thread until the server answers the roster request. doInBackground sends the roster add with a
 * callback, then sends presence unsubscribe followed by subscribe to the contact, and then waits
 * on the task's own monitor. Each of the three callback paths sets done under that monitor and
 * notifies. The task returns true only when onSuccess fires; error, timeout or any thrown
 * exception gives false.
 */
package com.welvozo.im.chat;

import android.os.AsyncTask;
import android.util.Log;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public class AddContactTask extends AsyncTask<Void, Integer, Boolean> {

	private static final String TAG = "AddContactTask";
	
	private final BareJID account;
	private final BareJID jid;
	private final String name;
	private XMPPException.ErrorCondition error = null;
	private final Jaxmpp jaxmpp;

	private boolean result = false;
	private boolean done = false;

	public AddContactTask(Jaxmpp jaxmpp, BareJID account, BareJID jid, String name) {
		Log.d(TAG, "AddContactTask()" + account + "," + jid);
		this.jid = jid;
		this.name = name;
		this.account = account;
		this.jaxmpp = jaxmpp;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			Log.d(TAG, "doInBackground()");
			// The callback runs on another thread, and every path ends by setting done and
			// notifying, so the wait below returns however the request finishes.
			RosterModule.getRosterStore(jaxmpp.getSessionObject()).add(jid, name, new AsyncCallback() {
				@Override
				public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) throws JaxmppException {
					synchronized (AddContactTask.this) {
						done = true;
						AddContactTask.this.notify();
					}
				}

				@Override
				public void onSuccess(Stanza responseStanza) throws JaxmppException {
					result = true;
					synchronized (AddContactTask.this) {
						done = true;
						AddContactTask.this.notify();
					}
				}

				@Override
				public void onTimeout() throws JaxmppException {
					synchronized (AddContactTask.this) {
						done = true;
						AddContactTask.this.notify();
					}
				}
			});
			// Both presence stanzas go out straight after the add request is sent, without waiting
			// for the roster answer.
			jaxmpp.getModule(PresenceModule.class).unsubscribe(JID.jidInstance(jid));
			jaxmpp.getModule(PresenceModule.class).subscribe(JID.jidInstance(jid));
			Log.d(TAG, "");
			synchronized (this) {
				// Looping on done covers spurious wakeups and the case where the callback already
				// fired before this block was entered.
				while (!done) {
					this.wait();
				}
			}
			return this.result;
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Can't add contact to roster", e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
