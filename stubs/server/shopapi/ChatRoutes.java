/*
 * One ChatRoutes per ShopServer holds all this state in memory: register() makes it, keeps it in
 * BY_SERVER for the static helpers and wires its routes. A red packet's shares are all fixed when
 * it is sent, an order of the same id goes into MallRoutes.orders, and paid() makes the packet
 * claimable once that order shows status 1. take() then gives out the shares in list order and
 * adds each to the taker's balance; a transfer refused by its target returns the money to the
 * sender.
 */
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat's contacts, groups and settings (imapi/ and api/ paths of the chat screens). Users are
 * named by their chat account (innerAccount). Relations come from who follows whom: both ways
 * friends (1), only I follow (2), only the other follows me (3); a follow is also the other's
 * new-friend request. Entities go out with the app's Java field names (Friends, ImGroup,
 * GroupMember, BlackUser, ImSetting). Group chat rooms themselves live on prosody
 * (conference.localhost); the app makes and joins them after these calls succeed, saying the
 * group notice answered as invitePeople. A request to join a group that needs the owner's approval
 * reaches the owner as a chat message from the account "robot" (the app's RobotNotice).
 */
public class ChatRoutes {

    private final ShopServer s;
    /** "a>b": a follows b. */
    private final Set<String> follows = new LinkedHashSet<>();
    /** "a>b" → a's remark name for b. */
    private final Map<String, String> remarks = new HashMap<>();
    /** "a>b" → {is_shield, is_not_disturb}. */
    private final Map<String, int[]> shields = new HashMap<>();
    /** group id → group (hidden "_" keys are not sent). */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** group id → member account → {role, nickname, is_shield, is_not_disturb}. */
    private final Map<String, Map<String, JsonObject>> members = new HashMap<>();
    /** join request id → {gid, acc} of one asking to join a group that needs the owner's approval (auth 1). */
    private final Map<String, JsonObject> requests = new HashMap<>();
    /** The chat account "robot", through which the app takes the server's notices (join requests). */
    private org.jivesoftware.smack.tcp.XMPPTCPConnection robot;
    /** account → chat settings (ImSetting's fields). */
    private final Map<String, JsonObject> settings = new HashMap<>();

    /** red packet or transfer id → its record (hidden "_" keys: shares left, takers). */
    private final Map<String, JsonObject> packets = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();

    private ChatRoutes(ShopServer s) {
        this.s = s;
    }

    /** Each server's contacts, for the profile route of the chat screens (fans/fetch). */
    private static final Map<ShopServer, ChatRoutes> BY_SERVER = new java.util.WeakHashMap<>();

    public static void register(ShopServer s) {
        ChatRoutes c = new ChatRoutes(s);
        BY_SERVER.put(s, c);
        c.routes();
    }

    /** Whether the account u owns the group gid. */
    static boolean ownsGroup(ShopServer s, String gid, JsonObject u) {
        return BY_SERVER.get(s).isOwner(gid, ShopServer.str(u, "innerAccount"));
    }

    /** The app's Friends for the user u as the caller sees it (relation, remark, shield switches). */
    static JsonObject friendOf(ShopServer s, ShopServer.Req r, JsonObject u) {
        ChatRoutes c = BY_SERVER.get(s);
        return c.friend(c.me(r), u);
    }

    private String me(ShopServer.Req r) {
        return ShopServer.str(r.user(), "innerAccount");
    }

    private JsonObject byAccount(String account) {
        for (JsonObject u : s.users.values()) {
            if (ShopServer.str(u, "innerAccount").equals(account) || ShopServer.str(u, "id").equals(account)) return u;
        }
        return null;
    }

    private JsonObject needUser(String account) {
        JsonObject u = byAccount(account);
        if (u == null) throw new ShopServer.Fail("用户不存在");
        return u;
    }

    private int relation(String me, String other) {
        boolean a = follows.contains(me + ">" + other), b = follows.contains(other + ">" + me);
        return a && b ? 1 : a ? 2 : b ? 3 : 0;
    }

    /** The app's Friends for other, as me sees it. */
    private JsonObject friend(String me, JsonObject u) {
        String acc = ShopServer.str(u, "innerAccount");
        int[] sh = shields.getOrDefault(me + ">" + acc, new int[2]);
        return s.obj("account", acc, "avatar", ShopServer.str(u, "logo"), "nickName", ShopServer.str(u, "nickname"),
                "remarkName", remarks.getOrDefault(me + ">" + acc, ""), "userName", ShopServer.str(u, "username"),
                "mobile", ShopServer.str(u, "mobile"), "relation", relation(me, acc), "isShield", sh[0], "isBother", sh[1]);
    }

    private List<JsonObject> related(String me, int... wanted) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            String acc = ShopServer.str(u, "innerAccount");
            int rel = relation(me, acc);
            if (acc.equals(me) || rel == 0) continue;
            for (int w : wanted) {
                if (w == rel) {
                    out.add(friend(me, u));
                    break;
                }
            }
        }
        return out;
    }

    private JsonObject group(String id) {
        JsonObject g = groups.get(id);
        if (g == null) throw new ShopServer.Fail(404, "社群不存在", null);
        return g;
    }

    private boolean isOwner(String gid, String acc) {
        return ShopServer.str(group(gid), "groupOwner").equals(acc);
    }

    private JsonObject member(String gid, String acc) {
        JsonObject m = members.get(gid).get(acc);
        JsonObject u = byAccount(acc);
        String nick = ShopServer.str(m, "nickname");
        return s.obj("account", acc, "avatar", u == null ? "" : ShopServer.str(u, "logo"),
                "nickName", nick.isEmpty() && u != null ? ShopServer.str(u, "nickname") : nick, "remarkName", "",
                "userName", u == null ? "" : ShopServer.str(u, "username"), "gid", gid, "role", ShopServer.str(m, "role"));
    }

    private JsonArray memberList(String gid) {
        JsonArray a = new JsonArray();
        for (String acc : members.get(gid).keySet()) a.add(member(gid, acc));
        return a;
    }

    /** The app's ImGroup as me sees it (with its members when withMembers). */
    private JsonObject groupFor(String gid, String me, boolean withMembers) {
        JsonObject g = ShopServer.pub(group(gid));
        Map<String, JsonObject> ms = members.get(gid);
        JsonObject mine = ms.get(me);
        g.addProperty("mMemberCount", ms.size());
        g.addProperty("mInGroup", mine == null ? 0 : 1);
        g.addProperty("isShield", mine == null ? 0 : mine.get("is_shield").getAsInt());
        g.addProperty("isBother", mine == null ? 0 : mine.get("is_not_disturb").getAsInt());
        g.addProperty("nickName", mine == null ? "" : ShopServer.str(mine, "nickname"));
        if (withMembers) g.add("mUserList", memberList(gid));
        return g;
    }

    /** Makes acc a member; false when he already was one. */
    private boolean addMember(String gid, String acc, String role) {
        needUser(acc);
        return members.get(gid).putIfAbsent(acc, s.obj("role", role, "nickname", "", "is_shield", 0, "is_not_disturb", 0)) == null;
    }

    private String nick(String acc) {
        return ShopServer.str(needUser(acc), "nickname");
    }

    /** The group as me sees it, with the group notice the app says on opening its chat (invitePeople). */
    private JsonObject joined(String gid, String me, List<String> added) {
        JsonObject g = groupFor(gid, me, true);
        List<String> nicks = new ArrayList<>();
        for (String acc : added) nicks.add(nick(acc));
        if (added.equals(java.util.Collections.singletonList(me))) g.addProperty("invitePeople", nick(me) + "加入了群聊");
        else if (!added.isEmpty()) g.addProperty("invitePeople", nick(me) + "邀请" + String.join("、", nicks) + "加入了群聊");
        return g;
    }

    /** Sends the account a chat message from the chat account "robot" (made on prosody when first needed). */
    private void robotSay(String acc, String body) {
        try {
            if (robot == null || !robot.isConnected()) {
                String pwd = ShopServer.md5("YOUR_IM_PASSWORD_SALT" + "robot");
                ImAccounts.register("robot", pwd);
                robot = new org.jivesoftware.smack.tcp.XMPPTCPConnection(org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.builder()
                        .setXmppDomain(ImAccounts.DOMAIN).setHost("127.0.0.1").setPort(5222).setUsernameAndPassword("robot", pwd)
                        .setResource("shop" + ShopServer.RUN).setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
                robot.connect().login();
            }
            org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message(
                    org.jxmpp.jid.impl.JidCreate.entityBareFrom(acc + "@" + ImAccounts.DOMAIN), org.jivesoftware.smack.packet.Message.Type.chat);
            m.setBody(body);
            robot.sendStanza(m);
        } catch (Exception e) {
            throw new ShopServer.Fail("通知群主失败: " + e);
        }
    }

    private List<String> accounts(String idStr) {
        List<String> out = new ArrayList<>();
        if (idStr != null) {
            for (String a : idStr.split(",")) if (!a.trim().isEmpty()) out.add(a.trim());
        }
        return out;
    }

    private JsonObject setting(String me) {
        return settings.computeIfAbsent(me, k -> s.obj("owner", k, "rNotice", 1, "sNotice", 1, "voiceAvailable", 1,
                "vibrateAvailable", 1, "disturbPattern", 0, "beginTime", 0, "endTime", 0, "receiver2Voice", 0,
                "enter4SendMsg", 0, "canTalkStrange", 1, "autoTransfer", 0));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A time as the red-packet records show it: 刚刚, 5分钟前, 5小时前, else the day. */
    private static String ago(long t) {
        long d = now() - t;
        return d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前"
                : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(t * 1000));
    }

    private JsonObject packet(String id) {
        JsonObject p = packets.get(id);
        if (p == null) throw new ShopServer.Fail("红包不存在");
        return p;
    }

    /**
     * Packets are paid through the shop's cashier (MallRoutes' orders, tname "redpacket"); once the
     * wallet payment went through the packet is live and the payment entry is dropped.
     */
    private boolean paid(JsonObject p) {
        if (p.get("_paid").getAsBoolean()) return true;
        JsonObject o = MallRoutes.orders.get(ShopServer.str(p, "id"));
        if (o != null && o.get("status").getAsInt() == 1) {
            p.addProperty("_paid", true);
            p.addProperty("status", 1);
            MallRoutes.orders.remove(ShopServer.str(p, "id"));
            return true;
        }
        return false;
    }

    private JsonObject newPacket(ShopServer.Req r, boolean transfer) {
        JsonObject u = r.user();
        BigDecimal money;
        try {
            money = new BigDecimal(r.need("money", "请输入金额")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail("金额错误");
        }
        int count = transfer ? 1 : Integer.parseInt(r.get("count", "1"));
        int type = transfer ? 1 : Integer.parseInt(r.get("type", "1"));
        if (count < 1) throw new ShopServer.Fail("请输入红包个数");
        // type 1 (equal split): money is each share; type 2 (random): money is the total
        BigDecimal total = type == 1 ? money.multiply(new BigDecimal(count)) : money;
        if (money.signum() <= 0 || total.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(count))) < 0)
            throw new ShopServer.Fail("金额错误");
        String target = r.need("target_id", "缺少对象");
        int kind = transfer ? 1 : Integer.parseInt(r.get("target", "1"));
        if (kind == 2) {
            group(target);
            if (count > members.get(target).size()) throw new ShopServer.Fail("红包个数不能超过群人数");
        } else {
            needUser(target);
        }
        String id = String.valueOf(s.nextId());
        JsonArray shares = new JsonArray();
        BigDecimal left = total;
        for (int i = 0; i < count; i++) {
            BigDecimal share;
            if (type == 1) share = money;
            else if (i == count - 1) share = left;
            else {
                BigDecimal max = left.subtract(new BigDecimal("0.01").multiply(new BigDecimal(count - i - 1)));
                long cents = max.movePointRight(2).longValue();
                share = new BigDecimal(1 + (long) (random.nextDouble() * Math.max(1, cents * 2 / (count - i) - 1))).movePointLeft(2).min(max);
            }
            left = left.subtract(share);
            shares.add(share.toPlainString());
        }
        JsonObject p = s.obj("id", id, "is_transfer", transfer ? 1 : 0, "target", kind, "target_id", target, "type", type,
                "count", count, "money", total.toPlainString(), "remark", r.get("remark", ""), "send_uid", ShopServer.str(u, "innerAccount"),
                "status", 0, "w_time", now(), "u_time", 0, "_paid", false, "_shares", shares, "_takers", new JsonArray());
        packets.put(id, p);
        MallRoutes.orders.put(id, s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "tname", "redpacket",
                "total", total.toPlainString(), "status", 0, "add_time", now()));
        return s.obj("id", id, "tname", "redpacket");
    }

    private static BigDecimal money(String v) {
        return new BigDecimal(v.isEmpty() ? "0" : v);
    }

    private void pay(JsonObject u, BigDecimal amount) {
        u.addProperty("balance", MallRoutes.balance(u).add(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /** Hands the next share of the packet to the caller; false when none is left or it was taken. */
    private void take(ShopServer.Req r, JsonObject p) {
        JsonObject u = r.user();
        String me = ShopServer.str(u, "innerAccount");
        if (!paid(p)) throw new ShopServer.Fail("红包未支付");
        if (p.get("status").getAsInt() != 1) throw new ShopServer.Fail("红包已失效");
        JsonArray takers = p.getAsJsonArray("_takers");
        for (int i = 0; i < takers.size(); i++) {
            if (ShopServer.str(takers.get(i).getAsJsonObject(), "uid").equals(me)) throw new ShopServer.Fail("你已领取过这个红包");
        }
        boolean single = p.get("target").getAsInt() == 1;
        if (single && (me.equals(ShopServer.str(p, "send_uid")) || !me.equals(ShopServer.str(p, "target_id"))))
            throw new ShopServer.Fail("这不是发给你的");
        if (!single && !members.get(ShopServer.str(p, "target_id")).containsKey(me)) throw new ShopServer.Fail("你不是社群成员");
        JsonArray shares = p.getAsJsonArray("_shares");
        if (takers.size() >= shares.size()) throw new ShopServer.Fail("手慢了，红包派完了");
        String share = shares.get(takers.size()).getAsString();
        takers.add(s.obj("uid", me, "avatar", ShopServer.str(u, "logo"), "nickname", ShopServer.str(u, "nickname"), "money", share,
                "date_rec", String.valueOf(now())));
        pay(u, money(share));
        if (takers.size() == shares.size()) {
            p.addProperty("status", 2);
            p.addProperty("u_time", now());
        }
    }

    private JsonObject info(String me, JsonObject p) {
        paid(p);
        JsonObject sender = byAccount(ShopServer.str(p, "send_uid"));
        JsonArray takers = p.getAsJsonArray("_takers");
        BigDecimal rec = BigDecimal.ZERO, mine = BigDecimal.ZERO;
        boolean received = false;
        for (int i = 0; i < takers.size(); i++) {
            JsonObject t = takers.get(i).getAsJsonObject();
            rec = rec.add(money(ShopServer.str(t, "money")));
            if (ShopServer.str(t, "uid").equals(me)) {
                received = true;
                mine = money(ShopServer.str(t, "money"));
            }
        }
        JsonObject o = ShopServer.pub(p);
        o.addProperty("uid", ShopServer.str(p, "send_uid"));
        o.addProperty("avatar", sender == null ? "" : ShopServer.str(sender, "logo"));
        o.addProperty("nickname", sender == null ? "" : ShopServer.str(sender, "nickname"));
        o.addProperty("is_received", received ? 1 : 0);
        o.addProperty("is_can_rec", !received && p.get("status").getAsInt() == 1 && takers.size() < p.getAsJsonArray("_shares").size() ? 1 : 0);
        o.addProperty("count_rec", takers.size());
        o.addProperty("money_rec", rec.toPlainString());
        o.addProperty("money_me", mine.toPlainString());
        o.add("list", takers);
        return o;
    }

    private JsonObject yearList(ShopServer.Req r, boolean sent) {
        JsonObject u = r.user();
        String me = ShopServer.str(u, "innerAccount");
        int page = Math.max(1, Integer.parseInt(r.get("page", "1")));
        List<JsonObject> items = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        int best = 0;
        for (JsonObject p : packets.values()) {
            if (p.get("is_transfer").getAsInt() == 1 || !paid(p)) continue;
            JsonObject sender = byAccount(ShopServer.str(p, "send_uid"));
            if (sent && ShopServer.str(p, "send_uid").equals(me)) {
                items.add(s.obj("count", p.get("count"), "money", ShopServer.str(p, "money"), "type", p.get("type"),
                        "count_rec", p.getAsJsonArray("_takers").size(), "date_send", ago(p.get("w_time").getAsLong())));
                all = all.add(money(ShopServer.str(p, "money")));
            } else if (!sent) {
                JsonArray takers = p.getAsJsonArray("_takers");
                // 手气最佳: my share was the largest of a 拼手气 packet (type 2) whose shares are all taken
                BigDecimal top = BigDecimal.ZERO;
                for (int i = 0; i < takers.size(); i++) top = top.max(money(ShopServer.str(takers.get(i).getAsJsonObject(), "money")));
                for (int i = 0; i < takers.size(); i++) {
                    JsonObject t = takers.get(i).getAsJsonObject();
                    if (!ShopServer.str(t, "uid").equals(me)) continue;
                    if (p.get("type").getAsInt() == 2 && takers.size() == p.getAsJsonArray("_shares").size()
                            && money(ShopServer.str(t, "money")).compareTo(top) == 0) best++;
                    items.add(s.obj("money", ShopServer.str(t, "money"), "type", p.get("type"), "date_rec", ago(Long.parseLong(ShopServer.str(t, "date_rec"))),
                            "nickname", sender == null ? "" : ShopServer.str(sender, "nickname")));
                    all = all.add(money(ShopServer.str(t, "money")));
                }
            }
        }
        int per = 10;
        JsonObject list = s.obj("total", items.size(), "per_page", per, "current_page", page,
                "data", items.subList(Math.min(items.size(), (page - 1) * per), Math.min(items.size(), page * per)));
        return s.obj("count_all", items.size(), "count_best", best, "money_all", all.toPlainString(), "list", list,
                "nickname", ShopServer.str(u, "nickname"), "avatar", ShopServer.str(u, "logo"));
    }

    private void routes() {
        // ---- chat files (group logos, pictures): part "file", or several parts "file[]" ----
        s.route("file/fileUpload", r -> {
            List<ShopServer.Part> f = r.files.get("file");
            if (f == null) throw new ShopServer.Fail("请选择要上传的文件");
            return s.saveUpload(f.get(0));
        });
        s.route("file/fileUploads", r -> {
            List<ShopServer.Part> f = r.files.get("file[]");
            if (f == null) throw new ShopServer.Fail("请选择要上传的文件");
            List<String> urls = new ArrayList<>();
            for (ShopServer.Part p : f) urls.add(s.saveUpload(p));
            return urls;
        });

        // ---- red packets and transfers (paid from the wallet balance through the cashier) ----
        s.route("user/redpacket/Send", r -> newPacket(r, false));
        s.route("user/redpacket/Transfer", r -> newPacket(r, true));
        s.route("user/redpacket/GetInfo", r -> info(me(r), packet(r.need("id", "红包不存在"))));
        s.route("user/redpacket/GetInfoTransfer", r -> {
            JsonObject p = packet(r.need("id", "转账不存在"));
            JsonObject o = info(me(r), p);
            JsonObject target = byAccount(ShopServer.str(p, "target_id"));
            o.addProperty("nickname", target == null ? "" : ShopServer.str(target, "nickname"));
            return o;
        });
        // group packets are taken by QuickReceive (then UpdateWallet), one-to-one packets and
        // transfers by Receive
        s.route("user/redpacket/QuickReceive", r -> {
            take(r, packet(r.need("id", "红包不存在")));
            return true;
        });
        s.route("user/redpacket/UpdateWallet", r -> {
            r.user();
            return true;
        });
        s.route("user/redpacket/Receive", r -> {
            take(r, packet(r.need("id", "红包不存在")));
            return true;
        });
        s.route("user/redpacket/TransferReturn", r -> {
            JsonObject p = packet(r.need("id", "转账不存在"));
            if (!me(r).equals(ShopServer.str(p, "target_id"))) throw new ShopServer.Fail("这不是发给你的");
            if (!paid(p) || p.get("status").getAsInt() != 1) throw new ShopServer.Fail("转账已处理");
            pay(needUser(ShopServer.str(p, "send_uid")), money(ShopServer.str(p, "money")));
            p.addProperty("status", 3);
            p.addProperty("u_time", now());
            return true;
        });
        s.route("user/redpacket/ConfirmSend", r -> {
            paid(packet(r.need("rid", "红包不存在")));
            return true;
        });
        s.route("user/redpacket/ConfirmReceive", r -> {
            packet(r.need("rid", "红包不存在"));
            return true;
        });
        s.route("user/redpacket/ConfirmList", r -> {
            r.user();
            return new JsonArray();
        });
        s.route("user/redpacket/GetSendList", r -> yearList(r, true));
        s.route("user/redpacket/GetReceiveList", r -> yearList(r, false));

        // ---- contacts ----
        s.route("fans/relationlistsmy", r -> {
            int rel = Integer.parseInt(r.get("relation", "0"));
            return rel == 0 ? related(me(r), 1, 2, 3) : related(me(r), rel);
        });
        s.route("user/fans/FansListsMy", r -> related(me(r), 1, 3));
        s.route("user/fans/FollowListsMy", r -> related(me(r), 1, 2));
        s.route("fans/follow", r -> {
            String me = me(r), other = ShopServer.str(needUser(r.need("id", "缺少用户")), "innerAccount");
            if (other.equals(me)) throw new ShopServer.Fail("不能关注自己");
            if ("1".equals(r.get("type"))) follows.add(me + ">" + other);
            else follows.remove(me + ">" + other);
            return true;
        });
        // a new-friend request is the other's follow: accept follows back, refuse drops it
        s.route("fans/followProcess", r -> {
            String me = me(r), other = ShopServer.str(needUser(r.need("id", "缺少用户")), "innerAccount");
            if (!follows.contains(other + ">" + me)) throw new ShopServer.Fail("好友请求不存在");
            if ("1".equals(r.get("type"))) follows.add(me + ">" + other);
            else follows.remove(other + ">" + me);
            return true;
        });
        s.route("fans/search", r -> {
            String me = me(r), q = r.need("search_item", "请输入搜索内容");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.users.values()) {
                if (ShopServer.str(u, "innerAccount").equals(me)) continue;
                if (ShopServer.str(u, "mobile").contains(q) || ShopServer.str(u, "nickname").contains(q)
                        || ShopServer.str(u, "username").equals(q) || ShopServer.str(u, "innerAccount").equals(q)) {
                    out.add(friend(me, u));
                }
            }
            return out;
        });
        s.route("fans/shield", r -> {
            String me = me(r), other = ShopServer.str(needUser(r.need("id", "缺少用户")), "innerAccount");
            int[] sh = shields.computeIfAbsent(me + ">" + other, k -> new int[2]);
            if (r.get("is_shield") != null) sh[0] = Integer.parseInt(r.get("is_shield"));
            if (r.get("is_not_disturb") != null) sh[1] = Integer.parseInt(r.get("is_not_disturb"));
            return true;
        });
        s.route("member/memberRemark", r -> {
            String me = me(r), other = ShopServer.str(needUser(r.need("id", "缺少用户")), "innerAccount");
            remarks.put(me + ">" + other, r.get("remark", ""));
            return true;
        });
        s.route("user/fans/ShieldLists", r -> {
            String me = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, int[]> e : shields.entrySet()) {
                if (e.getKey().startsWith(me + ">") && e.getValue()[0] == 1) {
                    JsonObject u = byAccount(e.getKey().substring(me.length() + 1));
                    if (u != null) out.add(s.obj("account", ShopServer.str(u, "innerAccount"),
                            "avatar", ShopServer.str(u, "logo"), "nickName", ShopServer.str(u, "nickname")));
                }
            }
            return out;
        });

        // ---- chat settings ----
        s.route("chat/chatUser", r -> setting(me(r)));
        s.route("chat/chatUserSet", r -> {
            JsonObject st = setting(me(r));
            String[][] keys = {{"is_rec_msg", "rNotice"}, {"is_show_msg", "sNotice"}, {"is_voice", "voiceAvailable"},
                    {"is_vibrate", "vibrateAvailable"}, {"is_not_disturb", "disturbPattern"}, {"not_disturb_begin", "beginTime"},
                    {"not_disturb_end", "endTime"}, {"is_receiver_voice", "receiver2Voice"}, {"is_enter_msg", "enter4SendMsg"}};
            for (String[] k : keys) {
                if (r.get(k[0]) != null) st.addProperty(k[1], Long.parseLong(r.get(k[0])));
            }
            return true;
        });

        // ---- groups ----
        s.route("user/groupchat/GroupAdd", r -> {
            String me = me(r), name = r.need("name", "请输入社群名称");
            // the room on the chat server outlives the run: the id is unique over runs
            String id = String.valueOf(Long.parseLong(ShopServer.RUN, 36) % 1_000_000_000L * 100_000L + s.nextId());
            groups.put(id, s.obj("id", Long.parseLong(id), "groupId", id, "groupName", name, "gType", "0",
                    "auth", Integer.parseInt(r.get("auth", "1")), "allowinvites", 1, "invite_need_confirm", 0,
                    "groupLogo", r.get("avatar", ""), "groupDesc", "", "groupOwner", me,
                    "createTime", System.currentTimeMillis() / 1000, "background", "", "auth_see", 0));
            members.put(id, new LinkedHashMap<>());
            addMember(id, me, "0");
            List<String> added = accounts(r.get("id_str"));
            for (String acc : added) addMember(id, acc, "1");
            return joined(id, me, added);
        });
        s.route("group/groupListMy", r -> {
            String me = me(r), which = r.get("is_icreate", "");
            List<JsonObject> out = new ArrayList<>();
            for (String gid : groups.keySet()) {
                if (!members.get(gid).containsKey(me)) continue;
                boolean own = isOwner(gid, me);
                if (which.equals("1") && !own || which.equals("2") && own) continue;
                out.add(groupFor(gid, me, false));
            }
            return out;
        });
        s.route("group/groupInfo", r -> groupFor(r.need("id", "缺少社群"), me(r), "1".equals(r.get("is_get_member"))));
        s.route("group/chkUserInGroup", r -> groupFor(r.need("id", "缺少社群"), me(r), false));
        s.route("member/memberLists", r -> {
            String gid = r.need("id", "缺少社群");
            group(gid);
            List<String> only = accounts(r.get("id_str"));
            JsonArray a = new JsonArray();
            for (String acc : members.get(gid).keySet()) if (only.isEmpty() || only.contains(acc)) a.add(member(gid, acc));
            return a;
        });
        s.route("member/memberListsFlag", r -> {
            String gid = r.need("id", "缺少社群");
            group(gid);
            return new ArrayList<>(members.get(gid).keySet());
        });
        s.route("member/memberSingle", r -> {
            String gid = r.need("id", "缺少社群"), acc = r.need("uid", "缺少用户");
            group(gid);
            if (!members.get(gid).containsKey(acc)) throw new ShopServer.Fail("不是社群成员");
            return member(gid, acc);
        });
        s.route("user/groupchat/MemberAdd", r -> {
            String me = me(r), gid = r.need("id", "缺少社群");
            JsonObject g = group(gid);
            List<String> add = accounts(r.get("id_str"));
            if (add.isEmpty()) add.add(me);
            boolean inviting = !(add.size() == 1 && add.get(0).equals(me));
            if (inviting && !members.get(gid).containsKey(me)) throw new ShopServer.Fail("你不是社群成员");
            if (inviting && g.get("auth").getAsInt() == 0 && !isOwner(gid, me)) throw new ShopServer.Fail("只有群主可以邀请成员");
            // one joining by himself gets in only where anyone may join (auth 2); else the owner's word is needed
            List<String> added = new ArrayList<>();
            if (inviting || g.get("auth").getAsInt() == 2) for (String acc : add) if (addMember(gid, acc, "1")) added.add(acc);
            if (!inviting && g.get("auth").getAsInt() == 1 && !members.get(gid).containsKey(me)) {
                // the request is kept, and the owner hears of it from "robot" with 同意 / 拒绝
                String rid = String.valueOf(s.nextId());
                requests.put(rid, s.obj("gid", gid, "acc", me));
                robotSay(ShopServer.str(g, "groupOwner"), s.obj("title", nick(me) + "申请加入" + ShopServer.str(g, "groupName"),
                        "type_title", "入群申请", "ico", ShopServer.str(r.user(), "logo"), "link_app", "groupadd",
                        "exts", s.obj("status", 0, "invite_id", rid, "uid_str", me, "nick_str", nick(me), "group_id", gid,
                                "group_name", ShopServer.str(g, "groupName"))).toString());
            }
            return joined(gid, me, added);
        });
        // the owner's answer to a join request: 1 lets the user in, 0 refuses
        s.route("user/groupchat/MemberInviteAudit", r -> {
            JsonObject q = requests.get(r.need("invite_id", "申请不存在"));
            if (q == null) throw new ShopServer.Fail("申请不存在");
            String gid = ShopServer.str(q, "gid");
            if (!isOwner(gid, me(r))) throw new ShopServer.Fail("只有群主可以审核");
            requests.remove(r.get("invite_id"));
            if ("1".equals(r.get("is_allow"))) addMember(gid, ShopServer.str(q, "acc"), "1");
            return groupFor(gid, me(r), true);
        });
        s.route("user/groupchat/MemberDelete", r -> {
            String me = me(r), gid = r.need("id", "缺少社群");
            group(gid);
            List<String> del = accounts(r.get("id_str"));
            if (del.isEmpty()) del.add(me);
            for (String acc : del) {
                if (!acc.equals(me) && !isOwner(gid, me)) throw new ShopServer.Fail("只有群主可以移除成员");
                if (isOwner(gid, acc)) throw new ShopServer.Fail("群主不能退出，请先转让或解散社群");
            }
            for (String acc : del) members.get(gid).remove(acc);
            return groupFor(gid, me, true);
        });
        s.route("user/groupchat/GroupDelete", r -> {
            String gid = r.need("id", "缺少社群");
            if (!isOwner(gid, me(r))) throw new ShopServer.Fail("只有群主可以解散社群");
            groups.remove(gid);
            members.remove(gid);
            return true;
        });
        s.route("group/groupUpdate", r -> {
            String gid = r.need("id", "缺少社群");
            JsonObject g = group(gid);
            if (!members.get(gid).containsKey(me(r))) throw new ShopServer.Fail("你不是社群成员");
            boolean ownerOnly = r.get("auth") != null || r.get("auth_see") != null;
            if (ownerOnly && !isOwner(gid, me(r))) throw new ShopServer.Fail("只有群主可以修改");
            if (r.get("name") != null) {
                if (r.get("name").trim().isEmpty()) throw new ShopServer.Fail("群名称不能为空");
                g.addProperty("groupName", r.get("name").trim());
            }
            if (r.get("avatar") != null) g.addProperty("groupLogo", r.get("avatar"));
            if (r.get("background") != null) g.addProperty("background", r.get("background"));
            if (r.get("auth") != null) {
                int auth = Integer.parseInt(r.get("auth"));
                g.addProperty("auth", auth);
                g.addProperty("allowinvites", auth == 0 ? 0 : 1);
                g.addProperty("invite_need_confirm", auth == 1 ? 1 : 0);
            }
            if (r.get("auth_see") != null) g.addProperty("auth_see", Integer.parseInt(r.get("auth_see")));
            return true;
        });
        s.route("group/groupSet", r -> {
            String gid = r.need("id", "缺少社群");
            group(gid);
            JsonObject m = members.get(gid).get(me(r));
            if (m == null) throw new ShopServer.Fail("你不是社群成员");
            if (r.get("is_shield") != null) m.addProperty("is_shield", Integer.parseInt(r.get("is_shield")));
            if (r.get("is_not_disturb") != null) m.addProperty("is_not_disturb", Integer.parseInt(r.get("is_not_disturb")));
            if (r.get("nickname") != null) m.addProperty("nickname", r.get("nickname"));
            return true;
        });
        s.route("group/groupOwner", r -> {
            String gid = r.need("gid", "缺少社群"), acc = r.need("uid", "缺少用户");
            if (!isOwner(gid, me(r))) throw new ShopServer.Fail("只有群主可以转让社群");
            if (!members.get(gid).containsKey(acc)) throw new ShopServer.Fail("不是社群成员");
            members.get(gid).get(me(r)).addProperty("role", "1");
            members.get(gid).get(acc).addProperty("role", "0");
            group(gid).addProperty("groupOwner", acc);
            return true;
        });
        s.route("user/groupchat/ManagerAdd", r -> {
            String gid = r.need("id", "缺少社群");
            if (!isOwner(gid, me(r))) throw new ShopServer.Fail("只有群主可以设置管理员");
            for (String acc : accounts(r.get("id_str"))) {
                JsonObject m = members.get(gid).get(acc);
                if (m != null && !"0".equals(ShopServer.str(m, "role"))) m.addProperty("role", "2");
            }
            return groupFor(gid, me(r), true);
        });
        // public groups: the discover page (paged, 10 a page) and the online search by name
        s.route("group/groupListsFav", r -> {
            int page = Math.max(1, Integer.parseInt(r.get("page", "1")));
            List<JsonObject> all = new ArrayList<>();
            for (String gid : groups.keySet()) all.add(groupFor(gid, me(r), false));
            return s.obj("data", all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        });
        s.route("group/groupList", r -> {
            String q = r.get("groupname", "");
            List<JsonObject> out = new ArrayList<>();
            for (String gid : groups.keySet()) {
                if (ShopServer.str(groups.get(gid), "groupName").contains(q) || gid.equals(q)) out.add(groupFor(gid, me(r), false));
            }
            return out;
        });
    }
}
