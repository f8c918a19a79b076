// Stand-in for the messenger's XMPP service (org.tigase.messenger.phone.pro.service.XMPPService):
// keeps one connection (tigase.jaxmpp Jaxmpp over Smack) per Android account of type
// com.welvozo.bfhsc.messenger, connects while the stored presence is on, and turns what arrives
// into the app's calls: messages into ChatProvider rows (XmppMessageReceiveUtils), room and
// subscription presences into the group and chat managers, connection changes into
// XsyIMClient.onConnected/onDisconnected and the "chat.connect.state.changed" broadcast.
package org.tigase.messenger.phone.pro.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImConfig;
import com.welvozo.im.group.XsyGroup;
import com.welvozo.im.modul.XSMucModule;
import com.welvozo.im.utils.XmppMessageReceiveUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.tigase.messenger.jaxmpp.android.chat.AndroidChatManager;
import org.tigase.messenger.phone.pro.providers.ChatProvider;
import org.tigase.messenger.phone.pro.utils.AccountHelper;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.AbstractRoomsManager;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class XMPPService extends Service {
    private static final String TAG = "XMPPService";
    public static final String ACCOUNT_MODIFIED_MSG = "org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG";
    public static final String PRESENCE_CHANGED = "org.tigase.messenger.phone.pro.PRESENCE_CHANGED";
    public static final String RECONNECT = "org.tigase.messenger.Reconnect";
    public static final String CONNECT_STATE_CHANGED = "chat.connect.state.changed";
    private static final String MUC_USER_NS = "http://jabber.org/protocol/muc#user";
    /** Disconnect codes XsyChatService acts on: signed in elsewhere, account removed; others are network trouble. */
    static final int KICKED = 206, REMOVED = 207, NETWORK = 2;

    private final Map<BareJID, Jaxmpp> accounts = new ConcurrentHashMap<>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public XMPPService getService() {
            return XMPPService.this;
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            worker.execute(XMPPService.this::updateJaxmppInstances);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
        IntentFilter filter = new IntentFilter(ACCOUNT_MODIFIED_MSG);
        filter.addAction(PRESENCE_CHANGED);
        filter.addAction(RECONNECT);
        registerReceiver(receiver, filter);
        worker.execute(this::updateJaxmppInstances);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException goneWithTheOldApplication) {
            // a later run in the same process: the receivers went with the Application before
        }
        for (Jaxmpp j : accounts.values()) {
            j.disconnect();
        }
        accounts.clear();
        worker.shutdownNow();
        super.onDestroy();
    }

    public Jaxmpp getJaxmpp(String account) {
        return getJaxmpp(BareJID.bareJIDInstance(account));
    }

    public Jaxmpp getJaxmpp(BareJID account) {
        if (account == null) {
            return null;
        }
        Jaxmpp j = accounts.get(account);
        if (j == null) {
            // an account just added, before its broadcast came: its rooms and chats can be set up now
            AccountManager am = AccountManager.get(this);
            Account a = AccountHelper.getAccount(am, account.toString());
            if (a != null) {
                j = jaxmppFor(am, a);
                worker.execute(this::updateJaxmppInstances);
            }
        }
        return j;
    }

    /** Brings the connections in line with the stored accounts and the stored presence (0 = off). */
    private void updateJaxmppInstances() {
        AccountManager am = AccountManager.get(this);
        boolean online = PreferenceManager.getDefaultSharedPreferences(this).getLong("presence", 20L) > 0;
        Set<BareJID> present = new HashSet<>();
        for (Account a : am.getAccountsByType(AccountHelper.ACCOUNT_TYPE)) {
            present.add(BareJID.bareJIDInstance(a.name));
            Jaxmpp j = jaxmppFor(am, a);
            if (online) {
                connect(j);
            } else {
                j.disconnect();
            }
        }
        for (BareJID jid : accounts.keySet()) {
            if (!present.contains(jid)) {
                accounts.remove(jid).disconnect();
            }
        }
    }

    /** The connection of the account, made anew when its password or host changed (not opened here). */
    private synchronized Jaxmpp jaxmppFor(AccountManager am, Account a) {
        BareJID jid = BareJID.bareJIDInstance(a.name);
        String password = am.getPassword(a);
        String host = am.getUserData(a, "hostname");
        Jaxmpp j = accounts.get(jid);
        if (j != null && (!TextUtils.equals(password, j.getPassword()) || !TextUtils.equals(host, j.getHost()))) {
            accounts.remove(jid);
            j.disconnect();
            j = null;
        }
        if (j == null) {
            j = createJaxmpp(jid, password, host, am.getUserData(a, "resource"));
            accounts.put(jid, j);
        }
        return j;
    }

    private Jaxmpp createJaxmpp(final BareJID user, String password, String host, String resource) {
        final Jaxmpp j = new Jaxmpp(user, password, host, port(), resource);
        j.registerModule(new MessageModule(j, new AndroidChatManager(getApplicationContext())));
        AbstractRoomsManager rooms = new AbstractRoomsManager() {
            @Override
            protected Room createRoomInstance(BareJID roomJid, String nickname, String password) {
                long id = ChatProvider.openChatId(getApplicationContext(), user.toString(), roomJid.toString(), 1);
                Room room = new Room(id, j, roomJid, nickname);
                room.setLastMessageDate(lastGroupMessageDate(user, roomJid));
                return room;
            }
        };
        j.registerModule(new MucModule(j, rooms));
        j.registerModule(new XSMucModule(rooms));
        j.registerModule(new PresenceModule(j));
        j.setStanzaHandler(this::onStanza);
        try {
            // Connections here go through Smack. prepareConnection returns an object that accepts
            // a Smack ConnectionListener, so session up, close and drop all come from
            // StateListener. The messenger's own service connects with jaxmpp's connectors and
            // follows jaxmpp's connection events instead.
            j.prepareConnection().addConnectionListener(new StateListener(j));
        } catch (Exception e) {
            Log.w(TAG, "bad account " + user, e);
        }
        return j;
    }

    /** The port of the app's IM settings, 5222 by default. */
    private static int port() {
        XsyImConfig config = XsyIMClient.getInstance().getmConfig();
        return config == null ? 5222 : config.getServerPort();
    }

    private Date lastGroupMessageDate(BareJID account, BareJID roomJid) {
        Cursor c = getContentResolver().query(Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/"
                + Uri.encode(roomJid.toString())), new String[]{"max(timestamp)"}, null, null, null);
        try {
            return c != null && c.moveToFirst() && !c.isNull(0) ? new Date(c.getLong(0) + 1) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private void connect(final Jaxmpp j) {
        if (j.isConnected()) {
            return;
        }
        try {
            j.login();
        } catch (SASLErrorException e) {
            Log.w(TAG, "login refused for " + j.getSessionObject().getUserBareJid(), e);
            j.disconnect();
            disconnected(REMOVED);
        } catch (Exception e) {
            Log.w(TAG, "cannot connect " + j.getSessionObject().getUserBareJid(), e);
            disconnected(NETWORK);
            retryLater(j);
        }
    }

    private void retryLater(final Jaxmpp j) {
        worker.schedule(() -> {
            if (accounts.get(j.getSessionObject().getUserBareJid()) == j) {
                updateJaxmppInstances();
            }
        }, 5, TimeUnit.SECONDS);
    }

    private void broadcastState(int state) {
        Intent i = new Intent(CONNECT_STATE_CHANGED);
        i.putExtra("state", state);
        sendBroadcast(i);
    }

    private void disconnected(int code) {
        broadcastState(0);
        try {
            XsyIMClient.getInstance().onDisconnected(code);
        } catch (RuntimeException e) {
            Log.w(TAG, "IM client not ready", e);
        }
    }

    /** Follows one connection: session up (rooms joined again), closed, or dropped. */
    private class StateListener implements ConnectionListener {
        private final Jaxmpp j;
        private boolean added;

        StateListener(Jaxmpp j) {
            this.j = j;
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            j.getSessionObject().setProperty(Jaxmpp.SESSION_ESTABLISHED, true);
            for (Room room : j.getModule(MucModule.class).getRooms()) {
                try {
                    j.getModule(MucModule.class).rejoin(room);
                } catch (Exception e) {
                    Log.w(TAG, "rejoin " + room, e);
                }
            }
            broadcastState(1);
            try {
                XsyIMClient.getInstance().onConnected();
            } catch (RuntimeException e) {
                Log.w(TAG, "IM client not ready", e);
            }
        }

        @Override
        public void connectionClosed() {
            j.getSessionObject().setProperty(Jaxmpp.SESSION_ESTABLISHED, false);
            broadcastState(0);
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            j.getSessionObject().setProperty(Jaxmpp.SESSION_ESTABLISHED, false);
            StreamError.Condition condition = e instanceof XMPPException.StreamErrorException
                    ? ((XMPPException.StreamErrorException) e).getStreamError().getCondition() : null;
            if (condition == StreamError.Condition.conflict) {
                disconnected(KICKED);
            } else if (condition == StreamError.Condition.not_authorized) {
                accounts.remove(j.getSessionObject().getUserBareJid());
                disconnected(REMOVED);
            } else {
                disconnected(NETWORK);
                retryLater(j);
            }
        }
    }

    private void onStanza(Jaxmpp j, Stanza stanza) {
        try {
            if (stanza instanceof Message) {
                onMessage(j, (Message) stanza);
            } else if (stanza instanceof Presence) {
                onPresence(j, (Presence) stanza);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot handle stanza", e);
        }
    }

    private static Date delay(Stanza stanza) throws Exception {
        Element delay = stanza.getChildrenNS("delay", "urn:xmpp:delay");
        if (delay != null && delay.getAttribute("stamp") != null) {
            // XEP-0082 stamps end in Z or in an offset such as +00:00 (as Smack writes them)
            String stamp = delay.getAttribute("stamp").replaceAll("\\.\\d+", "");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(stamp);
        }
        return new Date();
    }

    private void onMessage(Jaxmpp j, Message msg) throws Exception {
        JID from = msg.getFrom();
        MucModule muc = j.getModule(MucModule.class);
        Element mucUser = msg.getChildrenNS("x", MUC_USER_NS);
        Element invite = mucUser == null ? null : mucUser.getFirstChild("invite");
        if (invite != null && from != null) {
            // invitations are accepted at once
            BareJID roomJid = from.getBareJid();
            String nick = j.getSessionObject().getUserBareJid().getLocalpart();
            Room room = muc.join(roomJid.getLocalpart(), roomJid.getDomain(), nick);
            Element reason = invite.getFirstChild("reason");
            String inviter = invite.getAttribute("from") == null ? "" : JID.jidInstance(invite.getAttribute("from")).getLocalpart();
            XsyIMClient.getInstance().groupManager().onAutoAcceptInvitationFromGroup(group(room), inviter,
                    reason == null ? "" : reason.getValue());
            return;
        }
        // Groupchat and chat messages are stored here directly from the raw stanza. In jaxmpp,
        // MucModule and MessageModule read these messages themselves and fire their own
        // message-received events.
        if (msg.getType() == StanzaType.groupchat) {
            Room room = from == null ? null : muc.getRoom(from.getBareJid());
            if (room != null) {
                Date date = delay(msg);
                XmppMessageReceiveUtils.storeMucMessage(this, j.getSessionObject(), msg, room, from.getResource(), date);
                room.setLastMessageDate(new Date(date.getTime() + 1));
            }
            return;
        }
        if (from == null || msg.getType() == StanzaType.error && msg.getBody() == null) {
            return;
        }
        Chat chat = j.getModule(MessageModule.class).getOrCreateChat(from, msg.getThread());
        XmppMessageReceiveUtils.storeChatMessage(this, j.getSessionObject(), chat, msg, delay(msg));
    }

    private static boolean hasStatus(Element mucUser, String code) throws Exception {
        if (mucUser != null) {
            for (Element s : mucUser.getChildren("status")) {
                if (code.equals(s.getAttribute("code"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static XsyGroup group(Room room) {
        XsyGroup g = new XsyGroup();
        g.setGroupId(room.getRoomJid().toString());
        g.setRoom(room);
        return g;
    }

    private void onPresence(Jaxmpp j, Presence p) throws Exception {
        JID from = p.getFrom();
        if (from == null) {
            return;
        }
        StanzaType type = p.getType();
        MucModule muc = j.getModule(MucModule.class);
        // Room state and occupants are kept here from each room presence, using the XEP-0045
        // status codes: 110 marks the user's own presence, and 307, 301 and 321 mark kicked,
        // banned and removed. jaxmpp's MucModule handles room presences itself and fires its own
        // join, occupant and leave events.
        Room room = muc.getRoom(from.getBareJid());
        if (room != null) {
            String nick = from.getResource();
            Element x = p.getChildrenNS("x", MUC_USER_NS);
            boolean self = hasStatus(x, "110") || room.getNickname().equals(nick);
            if (type == StanzaType.error) {
                if (self) {
                    room.setState(Room.State.not_joined);
                }
            } else if (type == StanzaType.unavailable) {
                if (self) {
                    boolean destroyed = x != null && x.getFirstChild("destroy") != null;
                    if (destroyed || hasStatus(x, "307") || hasStatus(x, "301") || hasStatus(x, "321")) {
                        room.setState(Room.State.destroyed);
                        muc.getRoomsManager().remove(room);
                        XsyIMClient.getInstance().groupManager().onLeaveGroup(group(room), destroyed);
                    } else {
                        room.setState(Room.State.not_joined);
                    }
                } else if (room.getOccupants().remove(nick) && room.getState() == Room.State.joined) {
                    XsyIMClient.getInstance().groupManager().onMemberExited(group(room), nick);
                }
            } else if (self) {
                room.setState(Room.State.joined);
            } else if (room.getOccupants().add(nick) && room.getState() == Room.State.joined) {
                XsyIMClient.getInstance().groupManager().onMemberJoined(group(room), nick);
            }
            return;
        }
        // Subscription presences go straight to the chat manager here. jaxmpp's PresenceModule
        // turns a subscribe presence into a subscribe-request event of its own.
        if (type == StanzaType.subscribe) {
            XsyIMClient.getInstance().chatManager().onContactSubcrib(from.getBareJid());
        } else if (type == StanzaType.subscribed) {
            XsyIMClient.getInstance().chatManager().onContactSubscribed(from);
        } else if (type == StanzaType.unsubscribed) {
            XsyIMClient.getInstance().chatManager().onContactUnsubscribed(from.getBareJid());
        }
    }
}
