// Stand-in for the messenger service's message store (org.tigase.messenger.phone.pro.providers.ChatProvider):
// a ContentProvider over SQLite with the open-chat list and the one-to-one and group histories.
// Addresses: OPEN_CHATS_URI[/<id>], CHAT_HISTORY_URI and MUC_HISTORY_URI[/<account>/<jid>[/<id>]].
// Each history change refreshes the open_chats row of its conversation (last message, unread).
package org.tigase.messenger.phone.pro.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatProvider extends ContentProvider {
    public static final String AUTHORITY = "org.tigase.messenger.phone.pro.providers.ChatProvider";
    public static final Uri OPEN_CHATS_URI = Uri.parse("content://" + AUTHORITY + "/openchat");
    public static final Uri CHAT_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/chat");
    public static final Uri MUC_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/muc");

    static final String OPEN_CHATS = "open_chats";
    static final String CHAT_HISTORY = "chat_history";
    static final String MUC_HISTORY = "muc_history";
    private static final String HISTORY_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, author_jid TEXT,"
            + " author_nickname TEXT, item_type INTEGER DEFAULT 0, body TEXT, data TEXT, jid TEXT, state INTEGER DEFAULT 0,"
            + " thread_id TEXT, content_uri TEXT, timestamp INTEGER, oob_length INTEGER DEFAULT 0, chat_type INTEGER DEFAULT 0,"
            + " latitude REAL, longitude REAL, ext_data TEXT, file_name TEXT, file_size TEXT, stanza_id TEXT, thumb TEXT,"
            + " thumb_content TEXT, ext_body TEXT";
    private static final Pattern TRAILING_LIMIT = Pattern.compile("(?i)^(.*?)\\s+LIMIT\\s+\\?\\s*$", Pattern.DOTALL);

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "chat_provider.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + OPEN_CHATS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, jid TEXT,"
                        + " contact_name TEXT, unread INTEGER DEFAULT 0, type INTEGER DEFAULT 0, contact_presence INTEGER DEFAULT 0,"
                        + " last_message TEXT, last_message_type INTEGER DEFAULT 0, last_message_timestamp INTEGER DEFAULT 0,"
                        + " last_message_state INTEGER DEFAULT 0, last_message_extdata TEXT, last_message_nickname TEXT,"
                        + " last_message_extbody TEXT, ext_data TEXT)");
                db.execSQL("CREATE TABLE " + CHAT_HISTORY + " (" + HISTORY_COLUMNS + ")");
                db.execSQL("CREATE TABLE " + MUC_HISTORY + " (" + HISTORY_COLUMNS + ")");
                db.execSQL("CREATE INDEX chat_conv ON " + CHAT_HISTORY + " (account, jid)");
                db.execSQL("CREATE INDEX muc_conv ON " + MUC_HISTORY + " (account, jid)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Table, and the conditions and values the path adds: [account, jid[, id]] or [id]. */
    private static final class Target {
        String table;
        String account;
        String jid;
        String id;

        String where(String selection, List<String> args, String[] selectionArgs) {
            StringBuilder sb = new StringBuilder();
            if (account != null) {
                sb.append("account=? AND jid=?");
                args.add(account);
                args.add(jid);
            }
            if (id != null) {
                sb.append(sb.length() > 0 ? " AND " : "").append("_id=?");
                args.add(id);
            }
            if (!TextUtils.isEmpty(selection)) {
                sb.append(sb.length() > 0 ? " AND (" + selection + ")" : selection);
                if (selectionArgs != null) {
                    args.addAll(Arrays.asList(selectionArgs));
                }
            }
            return sb.length() == 0 ? null : sb.toString();
        }
    }

    private static Target target(Uri uri) {
        List<String> seg = uri.getPathSegments();
        Target t = new Target();
        String kind = seg.isEmpty() ? "" : seg.get(0);
        if ("openchat".equals(kind)) {
            t.table = OPEN_CHATS;
            if (seg.size() > 1) {
                t.id = seg.get(1);
            }
        } else if ("chat".equals(kind) || "muc".equals(kind)) {
            t.table = "chat".equals(kind) ? CHAT_HISTORY : MUC_HISTORY;
            if (seg.size() > 2) {
                t.account = seg.get(1);
                t.jid = seg.get(2);
            }
            if (seg.size() > 3) {
                t.id = seg.get(3);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return t;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        String limit = null;
        // A selection may end in "LIMIT ?": that last argument becomes the query's limit.
        if (selection != null) {
            Matcher m = TRAILING_LIMIT.matcher(selection);
            if (m.matches() && selectionArgs != null && selectionArgs.length > 0) {
                selection = m.group(1);
                limit = selectionArgs[selectionArgs.length - 1];
                selectionArgs = Arrays.copyOf(selectionArgs, selectionArgs.length - 1);
            }
        }
        List<String> args = new ArrayList<>();
        String where = t.where(selection, args, selectionArgs);
        Cursor c = helper.getReadableDatabase().query(t.table, projection, where, args.toArray(new String[0]),
                null, null, sortOrder, limit);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * A history row takes account and jid from the path; one whose stanza_id is already stored
     * for that conversation is not stored again (null is returned).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues(values);
        if (t.account != null) {
            v.put("account", t.account);
            v.put("jid", t.jid);
            String stanzaId = v.getAsString("stanza_id");
            if (!TextUtils.isEmpty(stanzaId)) {
                Cursor dup = db.query(t.table, new String[]{"_id"}, "account=? AND jid=? AND stanza_id=?",
                        new String[]{t.account, t.jid, stanzaId}, null, null, null);
                boolean exists = dup.moveToFirst();
                dup.close();
                if (exists) {
                    return null;
                }
            }
        }
        long id = db.insert(t.table, null, v);
        if (id < 0) {
            return null;
        }
        if (!OPEN_CHATS.equals(t.table)) {
            refreshOpenChat(db, t.table, v.getAsString("account"), v.getAsString("jid"));
        }
        Uri result = ContentUris.withAppendedId(uri, id);
        notifyChanged(uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> args = new ArrayList<>();
        String where = t.where(selection, args, selectionArgs);
        List<String[]> touched = OPEN_CHATS.equals(t.table) ? null : conversations(db, t.table, where, args);
        int count = db.update(t.table, values, where, args.toArray(new String[0]));
        if (touched != null) {
            for (String[] conv : touched) {
                refreshOpenChat(db, t.table, conv[0], conv[1]);
            }
        }
        if (count > 0) {
            notifyChanged(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> args = new ArrayList<>();
        String where = t.where(selection, args, selectionArgs);
        List<String[]> touched = OPEN_CHATS.equals(t.table) ? null : conversations(db, t.table, where, args);
        int count = db.delete(t.table, where, args.toArray(new String[0]));
        if (touched != null) {
            for (String[] conv : touched) {
                refreshOpenChat(db, t.table, conv[0], conv[1]);
            }
        }
        if (count > 0) {
            notifyChanged(uri);
        }
        return count;
    }

    private static List<String[]> conversations(SQLiteDatabase db, String table, String where, List<String> args) {
        List<String[]> r = new ArrayList<>();
        Cursor c = db.query(true, table, new String[]{"account", "jid"}, where, args.toArray(new String[0]),
                null, null, null, null);
        while (c.moveToNext()) {
            r.add(new String[]{c.getString(0), c.getString(1)});
        }
        c.close();
        return r;
    }

    /**
     * Makes the open_chats row of a conversation (made when missing) show its newest history row
     * and its count of unread rows (state 2, not errors).
     */
    static void refreshOpenChat(SQLiteDatabase db, String table, String account, String jid) {
        if (account == null || jid == null) {
            return;
        }
        int type = MUC_HISTORY.equals(table) ? 1 : 0;
        ContentValues v = new ContentValues();
        Cursor last = db.query(table, new String[]{"body", "item_type", "timestamp", "state", "ext_data",
                "author_nickname", "ext_body"}, "account=? AND jid=?", new String[]{account, jid}, null, null,
                "timestamp DESC, _id DESC", "1");
        if (last.moveToFirst()) {
            v.put("last_message", last.getString(0));
            v.put("last_message_type", last.getInt(1));
            v.put("last_message_timestamp", last.getLong(2));
            v.put("last_message_state", last.getInt(3));
            v.put("last_message_extdata", last.getString(4));
            v.put("last_message_nickname", last.getString(5));
            v.put("last_message_extbody", last.getString(6));
        } else {
            v.putNull("last_message");
            v.put("last_message_type", 0);
            v.putNull("last_message_extdata");
            v.putNull("last_message_nickname");
            v.putNull("last_message_extbody");
        }
        last.close();
        Cursor unread = db.rawQuery("SELECT count(*) FROM " + table + " WHERE account=? AND jid=? AND state=2 AND item_type!=5",
                new String[]{account, jid});
        unread.moveToFirst();
        v.put("unread", unread.getInt(0));
        unread.close();
        if (db.update(OPEN_CHATS, v, "account=? AND jid=?", new String[]{account, jid}) == 0) {
            v.put("account", account);
            v.put("jid", jid);
            v.put("type", type);
            int at = jid.indexOf('@');
            v.put("contact_name", at > 0 ? jid.substring(0, at) : jid);
            db.insert(OPEN_CHATS, null, v);
        }
    }

    /**
     * Id of the open_chats row of a conversation, made when missing (the chat and rooms managers
     * use it as the id of their Chat and Room).
     */
    public static long openChatId(Context context, String account, String jid, int type) {
        Cursor c = context.getContentResolver().query(OPEN_CHATS_URI, new String[]{"_id"}, "account=? AND jid=?",
                new String[]{account, jid}, null);
        try {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        ContentValues v = new ContentValues();
        v.put("account", account);
        v.put("jid", jid);
        v.put("type", type);
        int at = jid.indexOf('@');
        v.put("contact_name", at > 0 ? jid.substring(0, at) : jid);
        Uri u = context.getContentResolver().insert(OPEN_CHATS_URI, v);
        return u == null ? 0 : ContentUris.parseId(u);
    }

    private void notifyChanged(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(OPEN_CHATS_URI, null);
    }
}
