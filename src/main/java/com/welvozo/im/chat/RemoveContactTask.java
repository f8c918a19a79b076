/*
 * Removes a contact on a background thread while the connection is up. It sends presence
 * unsubscribe and unsubscribed to the contact, then removes the contact from the roster store.
 * When disconnected it does nothing, and it gives no result either way.
 */
package com.welvozo.im.chat;

import android.os.AsyncTask;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule;

public class RemoveContactTask extends AsyncTask<Void, Void, Void> {

	private final BareJID account;
	private final BareJID jid;
	private final Jaxmpp jaxmpp;

	public RemoveContactTask(Jaxmpp jaxmpp, BareJID account, BareJID jid) {
		this.jid = jid;
		this.account = account;
		this.jaxmpp = jaxmpp;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (jaxmpp.isConnected()) {
				jaxmpp.getModule(PresenceModule.class).unsubscribe(JID.jidInstance(jid));
				jaxmpp.getModule(PresenceModule.class).unsubscribed(JID.jidInstance(jid));
				RosterModule.getRosterStore(jaxmpp.getSessionObject()).remove(jid);
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
}
