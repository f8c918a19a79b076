/*
 * Accepts a contact on a background thread: it adds the contact to the roster, sends presence
 * subscribed to them, then blocks until the roster request's callback fires. The monitor handshake
 * is the same as in AddContactTask: every callback sets done under the task's monitor and
 * notifies. The difference is that no subscribe request is sent back, only the approval. The task
 * returns true only on onSuccess; error, timeout or an exception yields false.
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

public class AgreeContactTask extends AsyncTask<Void, Integer, Boolean> {

	private final BareJID account;
	private final BareJID jid;
	private final String name;
	private XMPPException.ErrorCondition error = null;
	private final Jaxmpp jaxmpp;

	private boolean result = false;

	private boolean done = false;

	public AgreeContactTask(Jaxmpp jaxmpp, BareJID account, BareJID jid, String name) {
		this.jid = jid;
		this.name = name;
		this.account = account;
		this.jaxmpp = jaxmpp;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// onSuccess sets result before notifying; error and timeout notify without setting
			// result, leaving it false.
			RosterModule.getRosterStore(jaxmpp.getSessionObject()).add(jid, name, new AsyncCallback() {
				@Override
				public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) throws JaxmppException {
					synchronized (AgreeContactTask.this) {
						done = true;
						AgreeContactTask.this.notify();
					}
				}

				@Override
				public void onSuccess(Stanza responseStanza) throws JaxmppException {
					result = true;
					synchronized (AgreeContactTask.this) {
						done = true;
						AgreeContactTask.this.notify();
					}
				}

				@Override
				public void onTimeout() throws JaxmppException {
					synchronized (AgreeContactTask.this) {
						done = true;
						AgreeContactTask.this.notify();
					}
				}
			});
			// The subscribed stanza is sent without waiting for the roster answer, so it goes out
			// even if the add later fails.
			jaxmpp.getModule(PresenceModule.class).subscribed(JID.jidInstance(jid));
			synchronized (this) {
				// The loop guards against spurious wakeups and against a callback that already ran
				// before this block began.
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
