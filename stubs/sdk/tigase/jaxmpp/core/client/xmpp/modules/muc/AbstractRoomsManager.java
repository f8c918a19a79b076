// Stand-in for the jaxmpp client library: keeps the rooms of a connection.
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;

public abstract class AbstractRoomsManager {
    protected final Map<BareJID, Room> rooms = new ConcurrentHashMap<>();
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Room get(BareJID roomJid) {
        return rooms.get(roomJid);
    }

    public Collection<Room> getRooms() {
        return rooms.values();
    }

    public void register(Room room) {
        rooms.put(room.getRoomJid(), room);
    }

    public boolean remove(Room room) {
        return room != null && rooms.remove(room.getRoomJid()) != null;
    }

    protected abstract Room createRoomInstance(BareJID roomJid, String nickname, String password);
}
