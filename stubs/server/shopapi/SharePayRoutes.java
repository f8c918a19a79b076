/*
 * Serves in-memory routes for share cards, wallet recharges, invoices and articles with their
 * comments, replies, likes and votes. register empties all six shared collections before seeding
 * them again, so calling it a second time wipes every article, comment, reply, invoice, header and
 * recharge. The routes then read and change those collections directly, using find, page, entity
 * and row as shared helpers.
 */
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share data, invoices and articles (with comments, replies, likes and thumbs up/down).
 * Articles are kept for the run in {@link #articles} (group articles carry "group_id"), comments
 * in {@link #remarks}, replies in {@link #replies}; two articles of the first seeded account
 * (id 10001) start the run. Invoices are kept by order number; an order with one (applied for,
 * or chosen at checkout) gets "is_open_invoice" 1 in MallRoutes.orders. A wallet recharge gets a
 * trade number that is never paid; order payment (wallet balance with the pay password) is in MallRoutes (user/cashier/Pay).
 */
public class SharePayRoutes {
    static final int PAGE = 10;
    public static final List<JsonObject> articles = new ArrayList<>();
    public static final List<JsonObject> remarks = new ArrayList<>();
    public static final List<JsonObject> replies = new ArrayList<>();
    /** Recharges started (status 0: never paid, as outside pay ways answer unpaid). */
    public static final List<JsonObject> recharges = new ArrayList<>();
    /** Order number -> invoice (the app's InvoiceBean fields). */
    public static final Map<String, JsonObject> invoices = new HashMap<>();
    /** Account id -> the last invoice header filled in. */
    static final Map<String, JsonObject> lastHeader = new HashMap<>();

    public static void register(ShopServer s) {
        articles.clear();
        remarks.clear();
        replies.clear();
        invoices.clear();
        lastHeader.clear();
        recharges.clear();
        long now = now();
        articles.add(s.obj("id", "1", "user_id", "10001", "group_id", "", "title", "春茶上市：明前龙井品鉴",
                "content", "今年的明前龙井香气清高，汤色嫩绿，欢迎到店品尝。", "w_time", now - 86400, "u_time", now - 86400,
                "look_num", 12, "is_top", 0, "_votes", new JsonObject()));
        articles.add(s.obj("id", "2", "user_id", "10001", "group_id", "", "title", "如何冲泡一杯好茶",
                "content", "水温八十度左右，先温杯，再投茶，第一泡快出汤。", "w_time", now - 3600, "u_time", now - 3600,
                "look_num", 5, "is_top", 0, "_votes", new JsonObject()));
        remarks.add(s.obj("id", "1", "article_id", "1", "user_id", "10001", "content", "欢迎大家留言交流！",
                "w_time", now - 3000, "_likes", new JsonArray()));

        // ---- share ----
        s.route("user/share/GetShareData", r -> {
            String type = r.need("type", "分享类型不能为空");
            String target = r.get("target", "");
            String title, content = "", logo = "", link;
            String site = s.baseUrl();
            switch (type) {
                case "article": {
                    JsonObject a = article(target);
                    title = ShopServer.str(a, "title");
                    content = ShopServer.str(a, "content");
                    link = site + "home/article/info/id/" + target;
                    break;
                }
                case "product": {
                    JsonObject p = MallHomeRoutes.product(s, target);
                    if (p == null) throw new ShopServer.Fail("商品不存在");
                    title = ShopServer.str(p, "product_name");
                    logo = ShopServer.str(p, "logo");
                    link = site + "wap/#/product/detail?id=" + target + "&qrtype=product";
                    break;
                }
                case "user": {
                    JsonObject u = s.users.get(target);
                    if (u == null) u = r.user();
                    title = ShopServer.str(u, "nickname");
                    content = "邀请你一起来逛商城";
                    logo = ShopServer.str(u, "logo");
                    link = s.qrcode(u);
                    break;
                }
                case "supply": {
                    JsonObject sh = MallRoutes.shopOf(s, target);
                    title = ShopServer.str(sh, "name");
                    content = ShopServer.str(sh, "desc");
                    logo = ShopServer.str(sh, "logo");
                    link = site + "wap/#/download/share?qrtype=supply&id=" + target;
                    break;
                }
                case "offline_supply": {
                    JsonObject sh = OfflineRoutes.shopByUid(s, target);
                    if (sh == null) throw new ShopServer.Fail("商家不存在");
                    title = ShopServer.str(sh, "name");
                    content = ShopServer.str(sh, "city") + ShopServer.str(sh, "county") + ShopServer.str(sh, "address");
                    logo = ShopServer.str(sh, "logo");
                    link = site + "wap/#/download/share?qrtype=offline_supply&id=" + target;
                    break;
                }
                case "download":
                    title = ShopServer.str(s.seed.getAsJsonObject("config"), "shop_name");
                    content = "下载" + title + "App，一起来逛商城";
                    link = site + "wap/#/download/share?qrtype=app";
                    break;
                default:
                    title = "好物分享";
                    content = "快来看看吧";
                    link = site + "wap/#/download/share?qrtype=" + type + (target.isEmpty() ? "" : "&id=" + target);
            }
            return s.obj("title", title, "content", content, "logo", logo, "url", link, "qrcode", link,
                    "data_id", target, "data_table", type, "bg_app_share", site + "share/bg.png");
        });
        // The share poster's background: a plain placeholder picture.
        s.route("share/bg.png", r -> {
            java.awt.image.BufferedImage bg = new java.awt.image.BufferedImage(540, 960, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = bg.createGraphics();
            g.setColor(new java.awt.Color(0xF4EBD9));
            g.fillRect(0, 0, 540, 960);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(bg, "png", png);
            return new ShopServer.Raw(png.toByteArray(), "image/png");
        });

        // ---- payment: a wallet recharge goes through an outside way, so it only gets a trade
        // number and stays unpaid (the app's pay channels report "not paid") ----
        s.route("user/recharge/Insert", r -> {
            String uid = uid(r);
            java.math.BigDecimal amount;
            try {
                amount = new java.math.BigDecimal(r.need("number", "请输入充值金额"));
            } catch (NumberFormatException e) {
                throw new ShopServer.Fail("充值金额格式错误");
            }
            if (amount.signum() <= 0) throw new ShopServer.Fail("充值金额必须大于0");
            String way = r.need("type", "请选择充值方式");
            String no = "R" + s.nextId();
            recharges.add(s.obj("out_trade_no", no, "user_id", uid, "number", amount.setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString(),
                    "type", way, "wallet_type", r.get("wallet_type", "money"), "status", 0, "w_time", now()));
            // The appid, partnerid and prepayid fields and the sign are empty here, whereas WeChat
            // Pay's app SDK needs them filled in and signed by the merchant before it opens a
            // payment.
            return s.obj("out_trade_no", no, "appid", "", "partnerid", "", "prepayid", "", "package", "Sign=WXPay",
                    "noncestr", s.randomHex(8), "timestamp", String.valueOf(now()), "sign", "", "tn", way.equals("UnionPayApp") ? no : "",
                    "serverMode", "01", "url", payPage(s, no), "pay_link", payPage(s, no),
                    "orderInfo", way.equals("ZhiFuBaoApp") ? alipayOrder(no, amount.setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString()) : "");
        });
        // The page that the web and Tianfubao pay links open: it takes no money, the trade stays unpaid.
        s.route("pay/page", r -> {
            String no = r.need("out_trade_no", "支付单不存在").replaceAll("[^A-Za-z0-9]", "");
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>支付单 " + no + "</h3><p>此页不收款，该单未支付。</p></body></html>";
            return new ShopServer.Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // ---- invoices ----
        s.route("user/invoice/HeaderLast", r -> lastHeader.get(uid(r)));
        s.route("user/invoice/InvoiceApply", r -> {
            String uid = uid(r);
            String no = r.need("order_no", "订单号不能为空");
            JsonObject order = order(no, uid);
            if (invoices.containsKey(no)) throw new ShopServer.Fail("该订单已申请过发票");
            invoice(s, r, no, order);
            return new ShopServer.Msg("申请成功", null);
        });
        s.route("user/invoice/InvoiceApplyView", r -> {
            String uid = uid(r);
            String no = r.need("order_no", "订单号不能为空");
            JsonObject order = order(no, uid);
            JsonObject inv = invoices.get(no);
            if (inv == null) throw new ShopServer.Fail("该订单未申请发票");
            return inv;
        });

        // ---- articles ----
        s.route("user/article/Info", r -> {
            JsonObject a = article(r.need("id", "文章不存在"));
            String uid = optUid(r);
            a.addProperty("look_num", a.get("look_num").getAsInt() + 1);
            JsonObject votes = a.getAsJsonObject("_votes");
            int up = 0, down = 0;
            for (Map.Entry<String, JsonElement> v : votes.entrySet()) {
                if (v.getValue().getAsInt() == 1) up++;
                else down++;
            }
            JsonObject author = s.users.get(ShopServer.str(a, "user_id"));
            int remarkNum = 0;
            for (JsonObject m : remarks) if (ShopServer.str(m, "article_id").equals(ShopServer.str(a, "id"))) remarkNum++;
            return s.obj("id", ShopServer.str(a, "id"), "title", ShopServer.str(a, "title"), "content", ShopServer.str(a, "content"),
                    "author", author == null ? "" : ShopServer.str(author, "nickname"), "avatar", author == null ? "" : ShopServer.str(author, "logo"),
                    "w_time", ShopServer.str(a, "w_time"), "remark_num", remarkNum, "up_num", up, "down_num", down,
                    "is_updown", uid != null && votes.has(uid) ? votes.get(uid).getAsInt() : 0);
        });
        s.route("user/article/UpDown", r -> {
            String uid = uid(r);
            JsonObject a = article(r.need("article_id", "文章不存在"));
            String type = r.get("type", ""), operate = r.get("operate", "");
            if (!type.equals("1") && !type.equals("2") || !operate.equals("0") && !operate.equals("1"))
                throw new ShopServer.Fail("参数错误");
            JsonObject votes = a.getAsJsonObject("_votes");
            if (operate.equals("1")) votes.addProperty(uid, Integer.parseInt(type));
            else if (votes.has(uid) && votes.get(uid).getAsString().equals(type)) votes.remove(uid);
            return null;
        });
        s.route("user/article/RemarkLists", r -> {
            String uid = optUid(r);
            String id = ShopServer.str(article(r.need("id", "文章不存在")), "id");
            List<JsonObject> out = new ArrayList<>();
            for (int i = remarks.size() - 1; i >= 0; i--)
                if (ShopServer.str(remarks.get(i), "article_id").equals(id)) out.add(entity(s, remarks.get(i), uid));
            return page(s, out, r);
        });
        s.route("user/article/RemarkInfo", r -> entity(s, remark(r.need("id", "评论不存在")), optUid(r)));
        s.route("user/article/ReplyLists", r -> {
            String uid = optUid(r);
            String id = ShopServer.str(remark(r.need("id", "评论不存在")), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : replies) if (ShopServer.str(p, "remark_id").equals(id)) out.add(entity(s, p, uid));
            return page(s, out, r);
        });
        s.route("user/article/AddRemark", r -> {
            String uid = uid(r);
            String content = r.need("content", "请输入评论内容");
            JsonObject a = article(r.need("id", "文章不存在"));
            remarks.add(s.obj("id", String.valueOf(s.nextId()), "article_id", ShopServer.str(a, "id"), "user_id", uid,
                    "content", content, "w_time", now(), "_likes", new JsonArray()));
            return new ShopServer.Msg("评论成功", null);
        });
        s.route("user/article/AddReply", r -> {
            String uid = uid(r);
            String content = r.need("content", "请输入回复内容");
            JsonObject m = remark(r.need("id", "评论不存在"));
            replies.add(s.obj("id", String.valueOf(s.nextId()), "remark_id", ShopServer.str(m, "id"), "user_id", uid,
                    "content", content, "w_time", now(), "_likes", new JsonArray()));
            return new ShopServer.Msg("回复成功", null);
        });
        s.route("user/article/AddReplyReply", r -> {
            String uid = uid(r);
            String content = r.need("content", "请输入回复内容");
            JsonObject p = find(replies, r.need("id", "回复不存在"), "回复不存在");
            JsonObject to = s.users.get(ShopServer.str(p, "user_id"));
            replies.add(s.obj("id", String.valueOf(s.nextId()), "remark_id", ShopServer.str(p, "remark_id"), "user_id", uid,
                    "content", "回复 " + (to == null ? "" : ShopServer.str(to, "nickname")) + "：" + content, "w_time", now(),
                    "_likes", new JsonArray()));
            return new ShopServer.Msg("回复成功", null);
        });
        s.route("user/article/DelRemark", r -> {
            String uid = uid(r);
            JsonObject m = remark(r.need("id", "评论不存在"));
            if (!ShopServer.str(m, "user_id").equals(uid)) throw new ShopServer.Fail("只能删除自己的评论");
            remarks.remove(m);
            replies.removeIf(p -> ShopServer.str(p, "remark_id").equals(ShopServer.str(m, "id")));
            return null;
        });
        s.route("user/article/DelReply", r -> {
            String uid = uid(r);
            JsonObject p = find(replies, r.need("id", "回复不存在"), "回复不存在");
            if (!ShopServer.str(p, "user_id").equals(uid)) throw new ShopServer.Fail("只能删除自己的回复");
            replies.remove(p);
            return null;
        });
        s.route("user/article/Like", r -> {
            String uid = uid(r);
            String type = r.get("type", "");
            JsonObject o;
            if (type.equals("remark")) o = remark(r.need("id", "评论不存在"));
            else if (type.equals("reply")) o = find(replies, r.need("id", "回复不存在"), "回复不存在");
            else throw new ShopServer.Fail("参数错误");
            JsonArray likes = o.getAsJsonArray("_likes");
            boolean had = false;
            for (int i = likes.size() - 1; i >= 0; i--)
                if (likes.get(i).getAsString().equals(uid)) { likes.remove(i); had = true; }
            if (!had) likes.add(uid);
            return null;
        });
        s.route("user/article/ListsMy", r -> {
            String uid = uid(r);
            List<JsonObject> out = new ArrayList<>();
            for (int i = articles.size() - 1; i >= 0; i--)
                if (ShopServer.str(articles.get(i), "user_id").equals(uid)) out.add(row(s, articles.get(i)));
            return page(s, out, r);
        });
        s.route("user/grouparticle/Lists", r -> {
            String group = r.need("group_id", "社群不存在");
            List<JsonObject> top = new ArrayList<>(), rest = new ArrayList<>();
            for (int i = articles.size() - 1; i >= 0; i--) {
                JsonObject a = articles.get(i);
                if (ShopServer.str(a, "group_id").equals(group)) (a.get("is_top").getAsInt() == 1 ? top : rest).add(row(s, a));
            }
            top.addAll(rest);
            return page(s, top, r);
        });
        s.route("user/grouparticle/ListsMy", r -> {
            String uid = uid(r), group = r.need("group_id", "社群不存在");
            List<JsonObject> out = new ArrayList<>();
            for (int i = articles.size() - 1; i >= 0; i--) {
                JsonObject a = articles.get(i);
                if (ShopServer.str(a, "group_id").equals(group) && ShopServer.str(a, "user_id").equals(uid)) out.add(row(s, a));
            }
            return page(s, out, r);
        });
        s.route("user/grouparticle/Top", r -> {
            JsonObject a = groupArticle(r);
            if (!ChatRoutes.ownsGroup(s, ShopServer.str(a, "group_id"), r.user())) throw new ShopServer.Fail("只有群主可以置顶");
            a.addProperty("is_top", 1 - a.get("is_top").getAsInt());
            return true;
        });
        s.route("user/grouparticle/Del", r -> {
            JsonObject a = groupArticle(r);
            if (!ShopServer.str(a, "user_id").equals(uid(r)) && !ChatRoutes.ownsGroup(s, ShopServer.str(a, "group_id"), r.user()))
                throw new ShopServer.Fail("只能删除自己的文章");
            articles.remove(a);
            remarks.removeIf(m -> ShopServer.str(m, "article_id").equals(ShopServer.str(a, "id")));
            return true;
        });
        // The article's page: home/article/info/appid/{appid}/id/{id}/inapp[/{time}].
        s.route("home/article/info/*", r -> {
            List<String> seg = java.util.Arrays.asList(r.path.split("/"));
            int at = seg.indexOf("id");
            JsonObject a = article(at < 0 || at + 1 >= seg.size() ? "" : seg.get(at + 1));
            String title = html(ShopServer.str(a, "title"));
            String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2><p>"
                    + html(ShopServer.str(a, "content")) + "</p></body></html>";
            return new ShopServer.Raw(page.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        s.route("user/article/Del", r -> {
            String uid = uid(r);
            JsonObject a = article(r.need("id", "文章不存在"));
            if (!ShopServer.str(a, "user_id").equals(uid)) throw new ShopServer.Fail("只能删除自己的文章");
            articles.remove(a);
            remarks.removeIf(m -> ShopServer.str(m, "article_id").equals(ShopServer.str(a, "id")));
            return null;
        });
        s.route("user/article/Save", r -> {
            String uid = uid(r);
            String title = r.need("title", "请输入标题"), content = r.need("content", "请输入正文");
            String id = r.get("id", "");
            if (!id.isEmpty()) {
                JsonObject a = article(id);
                if (!ShopServer.str(a, "user_id").equals(uid)) throw new ShopServer.Fail("只能编辑自己的文章");
                a.addProperty("title", title);
                a.addProperty("content", content);
                a.addProperty("u_time", now());
                return new ShopServer.Msg("保存成功", id);
            }
            id = String.valueOf(s.nextId());
            articles.add(s.obj("id", id, "user_id", uid, "group_id", r.get("group_id", ""), "title", title, "content", content,
                    "w_time", now(), "u_time", now(), "look_num", 0, "is_top", 0, "_votes", new JsonObject()));
            return new ShopServer.Msg("发布成功", id);
        });
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** Keeps the invoice of the request's fields (type, header, tax_no...) for the order numbered no. */
    static void invoice(ShopServer s, ShopServer.Req r, String no, JsonObject order) {
        String type = r.get("type", "");
        if (!type.equals("1") && !type.equals("2")) throw new ShopServer.Fail("请选择发票类型");
        JsonObject inv = s.obj("order_no", no, "type", Integer.parseInt(type), "header", r.need("header", "请填写发票抬头"),
                "order_amount", ShopServer.str(order, "total"));
        if (type.equals("2")) {
            inv.addProperty("tax_no", r.need("tax_no", "请填写税号"));
            inv.addProperty("bank_name", r.need("bank_name", "请输入开户银行"));
            inv.addProperty("bank_account", r.need("bank_account", "请输入银行账号"));
            inv.addProperty("license_address", r.need("license_address", "请输入企业地址"));
            inv.addProperty("company_phone", r.need("company_phone", "请输入企业电话"));
        }
        invoices.put(no, inv);
        order.addProperty("is_open_invoice", 1);
        JsonObject header = inv.deepCopy();
        header.remove("order_no");
        header.remove("order_amount");
        lastHeader.put(uid(r), header);
    }

    /** The address of the pay page of a trade number (web pay's pay_link, Tianfubao's url). */
    static String payPage(ShopServer s, String no) { return s.baseUrl() + "pay/page?out_trade_no=" + no; }

    /** The order string that the Alipay SDK is handed for a trade number and amount. */
    static String alipayOrder(String no, String amount) {
        // This string has no app_id, method, charset or sign, unlike the signed order string that
        // Alipay's app SDK expects to start a payment.
        return "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + no + "&product_code=QUICK_MSECURITY_PAY";
    }

    static String uid(ShopServer.Req r) { return ShopServer.str(r.user(), "id"); }

    static String optUid(ShopServer.Req r) {
        try {
            return uid(r);
        } catch (ShopServer.Fail notLoggedIn) {
            return null;
        }
    }

    static JsonObject find(List<JsonObject> l, String id, String msg) {
        for (JsonObject o : l) if (ShopServer.str(o, "id").equals(id)) return o;
        throw new ShopServer.Fail(msg);
    }

    /** The account's order by its number: the order id, its "orderNo"/"order_no", or "D" + id. */
    static JsonObject order(String no, String uid) {
        JsonObject o = MallRoutes.orders.get(no);
        if (o == null && no.startsWith("D")) o = MallRoutes.orders.get(no.substring(1));
        if (o == null)
            for (JsonObject x : MallRoutes.orders.values())
                if (ShopServer.str(x, "orderNo").equals(no) || ShopServer.str(x, "order_no").equals(no)) o = x;
        if (o == null || !ShopServer.str(o, "user_id").equals(uid)) throw new ShopServer.Fail("订单不存在");
        return o;
    }

    static JsonObject article(String id) { return find(articles, id, "文章不存在"); }

    /** The group's article that the request names (group_id, id). */
    static JsonObject groupArticle(ShopServer.Req r) {
        JsonObject a = article(r.need("id", "文章不存在"));
        if (!ShopServer.str(a, "group_id").equals(r.need("group_id", "社群不存在"))) throw new ShopServer.Fail("文章不存在");
        return a;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static JsonObject remark(String id) { return find(remarks, id, "评论不存在"); }

    /** A comment or reply in the app's CommandEntity fields, seen by uid (may be null). */
    static JsonObject entity(ShopServer s, JsonObject o, String uid) {
        JsonObject u = s.users.get(ShopServer.str(o, "user_id"));
        JsonArray likes = o.getAsJsonArray("_likes");
        boolean liked = false;
        for (JsonElement e : likes) liked |= e.getAsString().equals(uid);
        int replyNum = 0;
        for (JsonObject p : replies) if (ShopServer.str(p, "remark_id").equals(ShopServer.str(o, "id"))) replyNum++;
        return s.obj("id", ShopServer.str(o, "id"), "nickname", u == null ? "" : ShopServer.str(u, "nickname"),
                "logo", u == null ? "" : ShopServer.str(u, "logo"), "is_i", ShopServer.str(o, "user_id").equals(uid) ? 1 : 0,
                "w_time", ShopServer.str(o, "w_time"), "content", ShopServer.str(o, "content"), "is_ilike", liked ? 1 : 0,
                "like_num", likes.size(), "reply_num", o.has("remark_id") ? 0 : replyNum);
    }

    /** An article row: the posted-list fields (id) and the group list's (article_id, author...). */
    static JsonObject row(ShopServer s, JsonObject a) {
        JsonObject u = s.users.get(ShopServer.str(a, "user_id"));
        return s.obj("id", ShopServer.str(a, "id"), "article_id", ShopServer.str(a, "id"), "title", ShopServer.str(a, "title"),
                "author", u == null ? "" : ShopServer.str(u, "nickname"), "imgs", new JsonArray(), "look_num", a.get("look_num"),
                "is_top", a.get("is_top"), "user_id", ShopServer.str(a, "user_id"), "w_time", ShopServer.str(a, "w_time"),
                "u_time", ShopServer.str(a, "u_time"));
    }

    /** {data: [...]} with the asked page (from 1) of PAGE rows. */
    static JsonObject page(ShopServer s, List<JsonObject> all, ShopServer.Req r) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.get("page", "1")));
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail("页码错误");
        }
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return s.obj("data", all.subList(from, Math.min(all.size(), from + PAGE)), "total", all.size());
    }
}
