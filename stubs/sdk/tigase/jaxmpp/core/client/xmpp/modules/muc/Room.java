// Stand-in for the jaxmpp client library: a multi-user chat room (XEP-0045) this account is in
// or joining; its id is the row id the rooms manager gave it.
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class Room {
    public enum State {
        not_joined, requested, joined, destroyed
    }

    private final long id;
    private final Context context;
    private final BareJID roomJid;
    private final String nickname;
    private volatile State state = State.not_joined;
    /** Nicknames of the other occupants present. */
    private final Set<String> occupants = ConcurrentHashMap.newKeySet();
    /** Time of the newest stored message; a join asks the room for history since then. */
    private Date lastMessageDate;

    public Room(long id, Context context, BareJID roomJid, String nickname) {
        this.id = id;
        this.context = context;
        this.roomJid = roomJid;
        this.nickname = nickname;
    }

    public long getId() {
        return id;
    }

    public BareJID getRoomJid() {
        return roomJid;
    }

    public String getNickname() {
        return nickname;
    }

    public SessionObject getSessionObject() {
        return context.getSessionObject();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Set<String> getOccupants() {
        return occupants;
    }

    public Date getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(Date lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public Message createMessage(String body) throws JaxmppException {
        Message msg = Message.create();
        msg.setTo(JID.jidInstance(roomJid));
        msg.setType(StanzaType.groupchat);
        msg.setId(UIDGenerator.next());
        if (body != null) {
            msg.setBody(body);
        }
        return msg;
    }

    public void sendMessage(Message message) throws JaxmppException {
        message.setTo(JID.jidInstance(roomJid));
        message.setType(StanzaType.groupchat);
        context.write(message, null);
    }

    @Override
    public String toString() {
        return "Room{" + roomJid + ", " + nickname + ", " + state + "}";
    }
}
