/*
 * Builds and sends XEP-0045 multi-user chat stanzas for rooms kept in a rooms manager: discovery
 * queries, invitations, affiliation and role changes, ban-list lookups, leaving and destroying.
 * Methods that take a callback pass it to write, so the reply reaches one of the nested abstract
 * callbacks; these parse the reply's query items into Item objects and hand the list to a subclass
 * hook. The other methods send without waiting for any reply. process has an empty body, so
 * stanzas routed to this module are dropped. leave and destroyGroup send only while the room is
 * joined, but in every case they then remove the room from the manager and fire a room-closed
 * event.
 */
package com.welvozo.im.modul;

import com.welvozo.app.xsylog.LogggerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.AbstractRoomsManager;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * MUC module describes part of protocol implementation for XEP-0045: Multi-User
 * Chat.
 * 
 */
public class XSMucModule extends
		AbstractStanzaModule<Stanza> {
	private final static String TAG = "xuccXSMucModule";

	/**
	 * Set once by the constructor; close, leave and destroyGroup remove rooms from it.
	 */
	private AbstractRoomsManager roomsManager;
    private Map<String,List<JID>> roomOutCasts = new HashMap<String,List<JID>>();
	/**
	 * MUC module constructs MUC module
	 * 
	 * @param roomsManager
	 *        RoomManager object
	 */
	public XSMucModule(AbstractRoomsManager roomsManager) {

		this.roomsManager = roomsManager;

	}

	/**
	 * Holder for one item element of a reply; a field stays null when its attribute is absent, and
	 * GetOutCastCallback fills only jid.
	 */
	public static class Item {
		private JID jid;

		private String name;

		private String node;

		private String action;

		public JID getJid() {
			return jid;
		}

		public void setJid(JID jid) {
			this.jid = jid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNode() {
			return node;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setNode(String node) {
			this.node = node;
		}

		@Override
		public String toString() {
			return "Item{" + "jid=" + jid + ", name=" + name + ", node="
					+ node + ", action=" + action + '}';
		}
	}

	/**
	 * Response handler for getGroups: onSuccess turns the reply into Items and passes them to
	 * onInfoReceived; subclasses supply the remaining AsyncCallback methods.
	 */
	public static abstract class DiscoRoomsAsyncCallback implements
			AsyncCallback {

		public abstract void onInfoReceived(ArrayList<Item> items)
				throws XMLException;

		@Override
		public void onSuccess(Stanza responseStanza) throws XMLException {
			// The reply must carry a query child in the disco#items namespace, because query is
			// used below without a null check.
			Element query = responseStanza.getChildrenNS("query",
					"http://jabber.org/protocol/disco#items");

			List<Element> items = query.getChildren("item");
			ArrayList<Item> list = new ArrayList<Item>();
			for (Element el : items) {
				Item item = new Item();
				// jid is parsed only when the attribute is present, so Item.jid stays null
				// otherwise; name, node and action are copied as raw strings.
				if (el.getAttribute("jid") != null) {
					item.setJid(JID.jidInstance(el.getAttribute("jid")));
				}
				item.setName(el.getAttribute("name"));
				item.setNode(el.getAttribute("node"));
				item.setAction(el.getAttribute("action"));
				list.add(item);
			}

			onInfoReceived(list);
		}
	}

	/**
	 * Same parsing as DiscoRoomsAsyncCallback, used as the handler for getRoomsUsers.
	 */
	public static abstract class DiscoRoomUsersAsyncCallback implements
			AsyncCallback {

		public abstract void onInfoReceived(ArrayList<Item> items)
				throws XMLException;

		@Override
		public void onSuccess(Stanza responseStanza) throws XMLException {
			Element query = responseStanza.getChildrenNS("query",
					"http://jabber.org/protocol/disco#items");

			List<Element> items = query.getChildren("item");
			ArrayList<Item> list = new ArrayList<Item>();
			for (Element el : items) {
				Item item = new Item();
				if (el.getAttribute("jid") != null) {
					item.setJid(JID.jidInstance(el.getAttribute("jid")));
				}
				item.setName(el.getAttribute("name"));
				item.setNode(el.getAttribute("node"));
				item.setAction(el.getAttribute("action"));
				list.add(item);
			}

			onInfoReceived(list);
		}
	}

	/**
	 * Requests the list of rooms from the given service.
	 * 
	 * @param roomjid
	 *        JID of the service to ask
	 * @param responseHandler
	 *        callback to notify about success and errors
	 * @throws JaxmppException
	 */
	public void getGroups(String roomjid, DiscoRoomsAsyncCallback responseHandler)
			throws JaxmppException {
		// Sends a get IQ holding an empty query in the disco#rooms namespace to roomjid, and
		// routes the reply to responseHandler.
		IQ iq = IQ.create();
		iq.setTo(JID.jidInstance(roomjid));
		iq.setType(StanzaType.get);
		final Element query = ElementFactory.create("query", null,
				"http://jabber.org/protocol/disco#rooms");
		iq.addChild(query);
		write(iq, responseHandler);
	}

	public void getRoomsUsers(JID jid,
			DiscoRoomUsersAsyncCallback responseHandler) throws JaxmppException {
		// Same pattern as getGroups, but with the disco#users namespace and addressed to jid as
		// given.
		IQ iq = IQ.create();
		iq.setTo(jid);
		iq.setType(StanzaType.get);
		final Element query = ElementFactory.create("query", null,
				"http://jabber.org/protocol/disco#users");
		iq.addChild(query);
		write(iq, responseHandler);
	}

	@Override
	public Criteria getCriteria() {
		return null;
	}

	@Override
	public String[] getFeatures() {
		return new String[0];
	}

	@Override
	public void process(Stanza element) throws JaxmppException {

	}

	/**
	 * Removes the room from the rooms manager.
	 * 
	 * @param room
	 *        the room
	 */
	public void close(Room room) {
		// Removes the room locally only: no stanza is sent and no event is fired, unlike leave; a
		// null manager makes this a no-op.
		if (roomsManager != null)
			roomsManager.remove(room);
	}

	/**
	 * invite other users to the room
	 * 
	 * @param room
	 *        the room
	 * @param users
	 *        invited users' JIDs
	 * @param message
	 *        optional reason
	 * @throws JaxmppException
	 */
	public void invite(Room room, List<JID> users, String message)
			throws JaxmppException {

		// All invitations go in one message to the room JID, with one invite child per user, and
		// each child gets its own reason element when message is non-null.
		Message msg = Message.create();

		msg.setTo(JID.jidInstance(room.getRoomJid()));
		/**
		 * 移除黑名单
		 * */
		removeFromOutCasts(room, users);
		// The affiliation reset is written just before this message, without waiting for its
		// reply. Unlike removeFromOutCasts, the loop below does not skip null entries, so users
		// must not contain any.
		final Element el = ElementFactory.create("x", null,
				"http://jabber.org/protocol/muc#user");

		for(int i=0; i< users.size(); i++) {
			JID jid = users.get(i);
			Element e3 = ElementFactory.create("invite");
			e3.setAttribute("to", jid.toString());
			if (message != null)
				e3.addChild(ElementFactory.create("reason", message, null));

			el.addChild(e3);
		}

		msg.addChild(el);

		write(msg);
	}

    /**
     * Sets affiliation none for each non-null JID in a single muc#admin set IQ, which lifts an
     * outcast ban. For example, [a@host, null, b@host] yields two items. An empty or all-null list
     * still sends a query with no items, and the reply is not handled.
     */
    public void removeFromOutCasts(Room room, List<JID> outcastsUsers) throws JaxmppException {
        IQ iq = IQ.create();
        iq.setType(StanzaType.set);
        iq.setTo(JID.jidInstance(room.getRoomJid()));
        final Element query = ElementFactory.create("query", null,
                "http://jabber.org/protocol/muc#admin");
        for(int i=0; i< outcastsUsers.size();i++){
            JID outcastsJID=outcastsUsers.get(i);
            if(outcastsJID!=null){
                final Element item = ElementFactory.create("item");
                item.setAttribute("affiliation", "none");
                item.setAttribute("jid", outcastsJID.toString());
                query.addChild(item);
            }
        }
        iq.addChild(query);
        write(iq);
    }
	/**
	 * set other user as owner
	 */
	public void setRoomOwners(Room room, JID jid) throws JaxmppException {
		// Single-item muc#admin set that grants owner affiliation to jid; jid must not be null,
		// and the reply is not handled.
		IQ iq = IQ.create();
		iq.setType(StanzaType.set);
		iq.setTo(JID.jidInstance(room.getRoomJid()));
		final Element query = ElementFactory.create("query", null,
				"http://jabber.org/protocol/muc#admin");
		final Element item = ElementFactory.create("item");
		item.setAttribute("affiliation", "owner");
		item.setAttribute("jid", jid.toString());
		query.addChild(item);
		iq.addChild(query);
		write(iq);
	}

	/**
	 * set other user as member
	 */
	public void setRoomMembers(Room room, JID jid) throws JaxmppException {
		// Same as setRoomOwners, but grants member affiliation.
		IQ iq = IQ.create();
		iq.setType(StanzaType.set);
		iq.setTo(JID.jidInstance(room.getRoomJid()));
		final Element query = ElementFactory.create("query", null,
				"http://jabber.org/protocol/muc#admin");
		final Element item = ElementFactory.create("item");
		item.setAttribute("affiliation", "member");
		item.setAttribute("jid", jid.toString());
		query.addChild(item);
		iq.addChild(query);
		write(iq);
	}

	/**
	 * Handler for getRoomOutCasts: it reads muc#admin query items and keeps only their jid, so
	 * name, node and action stay null on each Item.
	 */
	public static abstract class GetOutCastCallback implements AsyncCallback {

		public abstract void onGetOutcasts(ArrayList<Item> items)
				throws XMLException;

		@Override
		public void onSuccess(Stanza responseStanza) throws XMLException {
			Element query = responseStanza.getChildrenNS("query",
					"http://jabber.org/protocol/muc#admin");

			List<Element> items = query.getChildren("item");
			ArrayList<Item> list = new ArrayList<Item>();
			for (Element el : items) {
				Item item = new Item();
				if (el.getAttribute("jid") != null) {
					item.setJid(JID.jidInstance(el.getAttribute("jid")));
				}
				list.add(item);
			}

			onGetOutcasts(list);
		}
	}

	/**
	 * Get all outcasts on requested MUC.
	 * 
	 * @param room
	 *        the room
	 * @param responseHandler
	 *        callback to notify about success and errors
	 * @throws JaxmppException
	 */
	public void getRoomOutCasts(Room room, GetOutCastCallback responseHandler)
			throws JaxmppException {
		// In XEP-0045, an admin get with one item of affiliation outcast asks the room for its ban
		// list; the reply goes to responseHandler.
		IQ iq = IQ.create();
		iq.setType(StanzaType.get);
		iq.setTo(JID.jidInstance(room.getRoomJid()));
		final Element query = ElementFactory.create("query", null,
				"http://jabber.org/protocol/muc#admin");
		final Element item = ElementFactory.create("item");
		item.setAttribute("affiliation", "outcast");
		query.addChild(item);
		iq.addChild(query);
		write(iq, responseHandler);
	}

	/**
	 * Sets role none for each non-null JID, using the JID's localpart as the occupant nick (a@host
	 * gives nick a). Nothing is sent unless the room is joined, and the reply is not handled.
	 */
	public void removeUserFromGroup(Room room, List<JID> outcastsUsers) throws JaxmppException {
		LogggerUtil.d("xuccXsyGroupManager", "removeUserFromGroup()");
		if (room.getState() == Room.State.joined) {
			IQ iq = IQ.create();
			iq.setType(StanzaType.set);
			iq.setTo(JID.jidInstance(room.getRoomJid()));
			final Element query = ElementFactory.create("query", null,
					"http://jabber.org/protocol/muc#admin");
            for(int i=0; i< outcastsUsers.size();i++){
                JID outcastsJID=outcastsUsers.get(i);
                if(outcastsJID!=null){
                    final Element item = ElementFactory.create("item");
                    item.setAttribute("nick", outcastsJID.getLocalpart());
                    item.setAttribute("role", "none");
                    query.addChild(item);
                }

            }
			iq.addChild(query);
			write(iq);
		}
	}

	/**
	 * Single-JID form; a null jid still sends the set IQ, but with an empty query.
	 */
	public void removeUserFromGroup(Room room, JID jid) throws JaxmppException {
		LogggerUtil.d("xuccXsyGroupManager", "removeUserFromGroup()2");
		if (room.getState() == Room.State.joined) {
			IQ iq = IQ.create();
			iq.setType(StanzaType.set);
			iq.setTo(JID.jidInstance(room.getRoomJid()));
			final Element query = ElementFactory.create("query", null,
					"http://jabber.org/protocol/muc#admin");
			if (jid != null) {
				final Element item = ElementFactory.create("item");
				item.setAttribute("nick", jid.getLocalpart());
				item.setAttribute("role", "none");
				query.addChild(item);
			}
			iq.addChild(query);
			write(iq);
		}
	}

	/**
	 * Unavailable presence to the room JID, with this client's nickname as the resource, is how an
	 * occupant exits. The extra flag attribute is sent as is.
	 */
	public void leave(Room room) throws JaxmppException {
		if (room.getState() == Room.State.joined) {
			Presence presence = Presence.create();
			presence.setType(StanzaType.unavailable);
			presence.setAttribute("flag", "out");
			presence.setTo(JID.jidInstance(room.getRoomJid(),
					room.getNickname()));
			write(presence);
		}

		// Runs whether or not the room was joined, after any presence has been written, so
		// listeners of the closed event already see the room gone from the manager.
		roomsManager.remove(room);
		fireEvent(new MucModule.RoomClosedHandler.RoomClosedEvent(context
				.getSessionObject(), null, room));
	}

	/**
	 * Sends an owner destroy request with an empty destroy element, only while joined. Local
	 * removal and the closed event follow at once without waiting for the reply, so a refused
	 * destroy still closes the room locally.
	 */
	public void destroyGroup(Room room) throws JaxmppException {

		if (room.getState() == Room.State.joined) {
			IQ iq = IQ.create();
			iq.setType(StanzaType.set);
			iq.setTo(JID.jidInstance(room.getRoomJid()));
			final Element query = ElementFactory.create("query", null,
					"http://jabber.org/protocol/muc#owner");

			final Element el = ElementFactory.create("destroy");
			query.addChild(el);

			iq.addChild(query);
			write(iq);
		}
		roomsManager.remove(room);
		fireEvent(new MucModule.RoomClosedHandler.RoomClosedEvent(context
				.getSessionObject(), null, room));
	}

}
