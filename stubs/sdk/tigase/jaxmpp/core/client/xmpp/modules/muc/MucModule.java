// Stand-in for the jaxmpp client library: joins multi-user chat rooms (XEP-0045).
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class MucModule {
    public static final String MUC_NS = "http://jabber.org/protocol/muc";
    private final Context context;
    private final AbstractRoomsManager roomsManager;

    public MucModule(Context context, AbstractRoomsManager roomsManager) {
        this.context = context;
        this.roomsManager = roomsManager;
        roomsManager.setContext(context);
    }

    public AbstractRoomsManager getRoomsManager() {
        return roomsManager;
    }

    public Room getRoom(BareJID roomJid) {
        return roomsManager.get(roomJid);
    }

    public Collection<Room> getRooms() {
        return roomsManager.getRooms();
    }

    /**
     * Sends the join presence to room@server/nickname and returns the room in state requested;
     * it becomes joined when the room answers with our own presence. A room already joined is
     * returned as it is.
     */
    public Room join(String roomName, String mucServer, String nickname) throws JaxmppException {
        BareJID roomJid = BareJID.bareJIDInstance(roomName, mucServer);
        Room room = roomsManager.get(roomJid);
        if (room != null && room.getState() == Room.State.joined) {
            return room;
        }
        if (room == null) {
            room = roomsManager.createRoomInstance(roomJid, nickname, null);
            roomsManager.register(room);
        }
        rejoin(room);
        return room;
    }

    /** Sends the join presence again, e.g. after a reconnection. */
    public void rejoin(Room room) throws JaxmppException {
        Presence presence = Presence.create();
        presence.setTo(JID.jidInstance(room.getRoomJid(), room.getNickname()));
        Element x = new Element("x", null, MUC_NS);
        Element history = new Element("history");
        if (room.getLastMessageDate() != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            history.setAttribute("since", f.format(room.getLastMessageDate()));
        } else {
            history.setAttribute("maxstanzas", "20");
        }
        x.addChild(history);
        presence.addChild(x);
        // The room stays requested in this stub, which handles no incoming presence; jaxmpp's
        // MucModule processes the room's presences and marks the room joined.
        room.setState(Room.State.requested);
        context.write(presence, null);
    }

    public interface RoomClosedHandler extends EventHandler {
        class RoomClosedEvent extends Event<RoomClosedHandler> {
            private final Presence presence;
            private final Room room;

            public RoomClosedEvent(SessionObject sessionObject, Presence presence, Room room) {
                super(sessionObject);
                this.presence = presence;
                this.room = room;
            }

            public Presence getPresence() {
                return presence;
            }

            public Room getRoom() {
                return room;
            }
        }
    }
}
