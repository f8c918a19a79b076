/*
 * Serves the Me tab's routes from state kept in static in-memory maps and lists, so every address,
 * footprint, post, skill, exchange, binding and feedback entry lasts only while the process runs,
 * where a live shop service would keep them in its database. register installs each route on the
 * ShopServer and adds a profile hook that counts favourites and footprints. Favourites are read
 * from MallRoutes.favorites, and footprints are filled by seen(), which page handlers call for
 * logged-in users only. Every list is paged ten rows at a time by slice.
 */
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's own section: profile counts, order counts and tracking for the Me tab, addresses,
 * real-name verification, mobile/email/third-party bindings, favourites and footprints lists,
 * the friend circle, skills and skill exchanges, customer service, feedback and notices.
 * State is kept per account for the run.
 */
public class MeRoutes {
    static final int PAGE = 10;
    /** Account id -> addresses (the app's Address fields, area parts by name and code). */
    public static final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** Account id -> footprints {id, type "0" product / "1" shop, data_id, w_time}, newest first. */
    public static final Map<String, List<JsonObject>> history = new HashMap<>();
    /** Friend-circle posts, newest first. */
    public static final List<JsonObject> posts = new ArrayList<>();
    /** Account id -> skills the user is good at. */
    public static final Map<String, Set<String>> goodAt = new HashMap<>();
    /** Skill exchanges, newest first. */
    public static final List<JsonObject> exchanges = new ArrayList<>();
    /** Account id -> bound third-party accounts by type ("weixin", "qq"). */
    static final Map<String, Map<String, JsonObject>> social = new HashMap<>();
    /** Account id -> the token MobileValidate gave (proof the old mobile was checked). */
    static final Map<String, String> mobileTokens = new HashMap<>();
    public static final List<JsonObject> feedback = new ArrayList<>();
    static final String[] SKILLS = {"摄影", "烹饪", "吉他", "英语", "编程", "书法", "游泳", "绘画"};

    /** The account's favourites ("favType:favId", offline ones "v1:" first), as the mall's favourite routes keep them. */
    public static Set<String> favorites(String uid) {
        return MallRoutes.favorites.computeIfAbsent(uid, k -> new java.util.HashSet<>());
    }

    /** Records that the asking user opened a product ("0") or shop ("1") page. */
    public static synchronized void seen(ShopServer s, ShopServer.Req r, String type, String id) {
        String uid;
        try {
            uid = uid(r);
        } catch (ShopServer.Fail notLoggedIn) {
            return;
        }
        if (id == null || id.isEmpty()) return;
        List<JsonObject> l = history.computeIfAbsent(uid, k -> new ArrayList<>());
        l.removeIf(h -> ShopServer.str(h, "type").equals(type) && ShopServer.str(h, "data_id").equals(id));
        l.add(0, s.obj("id", String.valueOf(s.nextId()), "type", type, "data_id", id, "w_time", now()));
    }

    public static void register(ShopServer s) {
        // The Me tab's counts come with the profile.
        ShopServer.userInfoParts.add((u, o) -> {
            String id = ShopServer.str(u, "id");
            int products = 0, shops = 0;
            for (String f : MallRoutes.favorites.getOrDefault(id, new LinkedHashSet<>())) {
                if (f.startsWith("v1:")) f = f.substring(3);
                if (f.startsWith("0:")) products++;
                else if (f.startsWith("1:")) shops++;
            }
            o.addProperty("fav_product_num", String.valueOf(products));
            o.addProperty("fav_supply_num", String.valueOf(shops));
            o.addProperty("history_num", String.valueOf(history.getOrDefault(id, new ArrayList<>()).size()));
        });

        // ---- Me tab: shop order counts (orders with products, as GetOrderList lists them) per status (in the order asked) and parcels on the way ----
        s.route("buyer/order/GetStatusCount", r -> {
            String uid = uid(r);
            JsonArray out = new JsonArray();
            for (String st : r.get("status", "0,1,2,3").split(",")) {
                int n = 0;
                for (JsonObject o : MallRoutes.orders.values())
                    if (ShopServer.str(o, "user_id").equals(uid) && ShopServer.str(o, "status").equals(st.trim()) && o.has("items") && o.getAsJsonArray("items").size() > 0) n++;
                out.add(n);
            }
            return out;
        });
        s.route("buyer/order/ExpressCur", r -> {
            String uid = uid(r);
            JsonArray out = new JsonArray();
            for (JsonObject o : MallRoutes.orders.values()) {
                if (!ShopServer.str(o, "user_id").equals(uid) || !ShopServer.str(o, "status").equals("2")) continue;
                JsonArray items = o.getAsJsonArray("items");
                String image = "";
                if (items != null && items.size() > 0) {
                    JsonObject p = MallHomeRoutes.product(s, ShopServer.str(items.get(0).getAsJsonObject(), "product_id"));
                    if (p != null) image = ShopServer.str(p, "logo");
                }
                // Every parcel on the way gets the same fixed status sentence, timed by the
                // order's send time or else its add time, and only the first item's product logo
                // is shown; no carrier is asked for real tracking data, as a live shop service
                // would.
                out.add(s.obj("order_no", ShopServer.str(o, "order_id"), "logistics_info", "您的订单已发货，正在运输途中",
                        "logistics_time", o.has("send_time") ? ShopServer.str(o, "send_time") : ShopServer.str(o, "add_time"),
                        "product_image", image));
            }
            return out;
        });

        // ---- another user's profile (friend circle header) ----
        s.route("user/user/GetOtherInfo", r -> {
            r.user();
            JsonObject u = s.findUser(r.need("username", "用户不存在"));
            if (u == null) throw new ShopServer.Fail("用户不存在");
            return s.userInfo(u);
        });

        // ---- addresses ----
        s.route("user/address/lists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : addrs(r)) out.add(addressOut(s, a));
            return out;
        });
        s.route("user/address/insert", r -> {
            JsonObject a = addressIn(s, r);
            a.addProperty("id", String.valueOf(s.nextId()));
            List<JsonObject> l = addrs(r);
            if (l.isEmpty()) a.addProperty("is_default", 1);
            if (a.get("is_default").getAsInt() == 1) for (JsonObject o : l) o.addProperty("is_default", 0);
            l.add(a);
            return new ShopServer.Msg("添加成功", ShopServer.str(a, "id"));
        });
        s.route("user/address/update", r -> {
            JsonObject old = address(r, r.need("id", "地址不存在"));
            JsonObject a = addressIn(s, r);
            for (Map.Entry<String, JsonElement> e : a.entrySet())
                if (!e.getKey().equals("is_default")) old.add(e.getKey(), e.getValue());
            return new ShopServer.Msg("修改成功", true);
        });
        s.route("user/address/delete", r -> {
            List<JsonObject> l = addrs(r);
            JsonObject a = address(r, r.need("id", "地址不存在"));
            l.remove(a);
            if (a.get("is_default").getAsInt() == 1 && !l.isEmpty()) l.get(0).addProperty("is_default", 1);
            return new ShopServer.Msg("删除成功", true);
        });
        s.route("user/address/setDefault", r -> {
            JsonObject a = address(r, r.need("id", "地址不存在"));
            for (JsonObject o : addrs(r)) o.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            return new ShopServer.Msg("设置成功", true);
        });
        // The order screens read one address with the area by name (AddressBean).
        s.route("user/address/View", r -> addressBean(address(r, r.need("id", "地址不存在"))));
        s.route("user/address/GetDefault", r -> {
            for (JsonObject a : addrs(r)) if (a.get("is_default").getAsInt() == 1) return addressBean(a);
            throw new ShopServer.Fail("暂无默认地址");
        });

        // ---- real-name verification: -1 none, 0 waiting, 1 passed, 2 refused ----
        s.route("user/approve/GetApproveInfo", r -> {
            JsonObject u = r.user();
            JsonObject a = u.has("_approve") ? u.getAsJsonObject("_approve") : new JsonObject();
            JsonObject o = s.obj("status", ShopServer.str(u, "approve_user"), "comment", ShopServer.str(a, "comment"),
                    "username", ShopServer.str(u, "username"), "truename", ShopServer.str(a, "trueName"), "user_id", ShopServer.str(u, "id"),
                    "card_no", ShopServer.str(a, "cardNo"), "detail", "", "province", "", "city", "", "county", "", "town", "",
                    "province_id", "", "city_id", "", "county_id", "", "town_id", "");
            JsonArray imgs = new JsonArray();
            for (String i : ShopServer.str(a, "imgCard").split(",")) if (!i.isEmpty()) imgs.add(i);
            o.add("img_card", imgs);
            o.add("card_types", new JsonArray());
            return o;
        });
        s.route("user/user/UserApprove", r -> {
            JsonObject u = r.user();
            int state = u.get("approve_user").getAsInt();
            if (state == 0 || state == 1) throw new ShopServer.Fail(state == 0 ? "认证资料审核中，请勿重复提交" : "您已通过实名认证");
            String name = r.need("truename", "请填写真实姓名"), card = r.need("idcard", "请填写身份证号");
            String imgs = r.need("img_idcard", "请上传身份证正反面照片");
            if (!card.matches("\\d{15}|\\d{17}[\\dXx]")) throw new ShopServer.Fail("身份证号格式不正确");
            if (imgs.split(",").length < 2) throw new ShopServer.Fail("请上传身份证正反面照片");
            u.add("_approve", s.obj("trueName", name, "cardNo", card, "imgCard", imgs, "comment", ""));
            u.addProperty("approve_user", 0);
            u.addProperty("truename", name);
            return new ShopServer.Msg("提交成功，请等待审核", true);
        });

        // ---- mobile, email and third-party bindings ----
        // Sends a code to the account's own mobile (step 1 of changing it).
        s.route("user/login/MobileVerify", r -> {
            String mobile = ShopServer.str(r.user(), "mobile");
            if (mobile.isEmpty()) throw new ShopServer.Fail("您还未绑定手机号");
            s.newSms(mobile);
            return new ShopServer.Msg("验证码已发送", true);
        });
        s.route("user/login/MobileValidate", r -> {
            JsonObject u = r.user();
            s.checkSms(ShopServer.str(u, "mobile"), r.need("verify", UserRoutes.BAD_CODE), true);
            String token = s.randomHex(8);
            mobileTokens.put(ShopServer.str(u, "id"), token);
            return token;
        });
        s.route("user/login/MobileBind", r -> {
            JsonObject u = r.user();
            String mobile = r.need("mobile", UserRoutes.NO_MOBILE), verify = r.need("verify", UserRoutes.BAD_CODE);
            if (!mobile.matches("1\\d{10}")) throw new ShopServer.Fail("手机号格式不正确");
            if (!ShopServer.str(u, "mobile").isEmpty() && !r.get("token", "").equals(mobileTokens.get(ShopServer.str(u, "id"))))
                throw new ShopServer.Fail("请先验证原手机号");
            JsonObject other = s.findUser(mobile);
            if (other != null && other != u) throw new ShopServer.Fail("该手机号已被其他账号绑定");
            s.checkSms(mobile, verify, true);
            mobileTokens.remove(ShopServer.str(u, "id"));
            u.addProperty("mobile", mobile);
            return new ShopServer.Msg("绑定成功", true);
        });
        s.route("user/login/EmailBind", r -> {
            JsonObject u = r.user();
            String pwd = r.pwd("pwd", "请输入登录密码"), email = r.need("email", "请输入邮箱");
            if (!pwd.equals(ShopServer.str(u, "_pwd"))) throw new ShopServer.Fail("登录密码错误");
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ShopServer.Fail("邮箱格式不正确");
            u.addProperty("email", email);
            return new ShopServer.Msg("绑定成功", true);
        });
        s.route("user/login/GetSocialBindList", r -> {
            JsonObject u = r.user();
            Map<String, JsonObject> so = socials(u);
            JsonArray out = new JsonArray();
            out.add(bind(s, "mobile", "手机号", ShopServer.str(u, "mobile")));
            out.add(bind(s, "email", "邮箱", ShopServer.str(u, "email")));
            out.add(bind(s, "weixin", "微信", so.containsKey("weixin") ? ShopServer.str(so.get("weixin"), "nickname") : ""));
            out.add(bind(s, "qq", "QQ", so.containsKey("qq") ? ShopServer.str(so.get("qq"), "nickname") : ""));
            return out;
        });
        s.route("user/login/UnbindUser", r -> {
            String type = r.need("type", "参数错误");
            if (socials(r.user()).remove(type) == null) throw new ShopServer.Fail("该账号未绑定");
            return new ShopServer.Msg("解绑成功", true);
        });
        // A WeChat code can only be exchanged with WeChat itself.
        s.route("user/login/GetBindOrSocialInfo", r -> {
            r.need("code", "微信授权失败");
            throw new ShopServer.Fail("微信授权失败");
        });

        // ---- favourites (api: online goods and shops; api/v1: offline ones) and footprints ----
        s.route("user/favorite/Lists", r -> {
            String uid = uid(r), type = r.get("favType", "0"), v1 = r.base.equals("api/v1") ? "v1:" : "";
            int page = page(r);
            List<JsonObject> rows = new ArrayList<>();
            List<String> keys = new ArrayList<>(MallRoutes.favorites.getOrDefault(uid, new LinkedHashSet<>()));
            for (String k : keys) {
                if (!k.startsWith(v1 + type + ":")) continue;
                String id = k.substring(v1.length() + 2);
                if (!v1.isEmpty()) {
                    JsonObject o = OfflineRoutes.favorite(s, type, id);
                    if (o != null) rows.add(o);
                } else if (type.equals("0")) {
                    JsonObject p = MallHomeRoutes.product(s, id);
                    if (p != null) rows.add(favProduct(s, p));
                } else {
                    JsonObject sh = shop(s, id);
                    if (sh != null) rows.add(s.obj("user_id", id, "name", ShopServer.str(sh, "name"), "logo", ShopServer.str(sh, "logo"), "eva", "5"));
                }
            }
            JsonObject list = s.obj("data", slice(rows, page));
            return type.equals("0") ? s.obj("alltotal", rows.size(), "list", list) : s.obj("list", list);
        });
        s.route("user/history/Lists", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : history.getOrDefault(uid(r), new ArrayList<>())) {
                JsonObject o = s.obj("id", ShopServer.str(h, "id"), "type", ShopServer.str(h, "type"), "data_id", ShopServer.str(h, "data_id"),
                        "active", "", "w_time", day(h.get("w_time").getAsLong()));
                if (ShopServer.str(h, "type").equals("0")) {
                    JsonObject p = MallHomeRoutes.product(s, ShopServer.str(h, "data_id"));
                    if (p == null) continue;
                    JsonObject sh = shop(s, ShopServer.str(p, "supply_id"));
                    o.addProperty("product_name", ShopServer.str(p, "product_name"));
                    o.addProperty("product_image", ShopServer.str(p, "logo"));
                    o.addProperty("product_price", ShopServer.str(p, "sell_price"));
                    o.addProperty("product_supply_name", sh == null ? "" : ShopServer.str(sh, "name"));
                } else {
                    JsonObject sh = shop(s, ShopServer.str(h, "data_id"));
                    if (sh == null) continue;
                    o.addProperty("supply_id", ShopServer.str(h, "data_id"));
                    o.addProperty("supply_name", ShopServer.str(sh, "name"));
                    o.addProperty("supply_logo", ShopServer.str(sh, "logo"));
                }
                rows.add(o);
            }
            return s.obj("list", s.obj("data", slice(rows, page(r))));
        });
        s.route("user/history/Delete", r -> {
            String ids = "," + r.need("ids", "请选择要删除的记录").replaceAll("\\s", "") + ",";
            List<JsonObject> l = history.getOrDefault(uid(r), new ArrayList<>());
            if (!l.removeIf(h -> ids.contains("," + ShopServer.str(h, "id") + ","))) throw new ShopServer.Fail("记录不存在");
            return true;
        });

        // ---- friend circle ----
        s.route("user/fandom/Lists", r -> {
            JsonObject me = r.user();
            String only = r.get("uid", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : posts) {
                JsonObject author = s.users.get(ShopServer.str(p, "uid"));
                if (author == null) continue;
                if (!only.isEmpty() && !only.equals(ShopServer.str(author, "innerAccount")) && !only.equals(ShopServer.str(author, "id"))
                        && !only.equals(ShopServer.str(author, "username"))) continue;
                if (visible(p, me)) rows.add(postOut(s, p, me));
            }
            return slice(rows, page(r));
        });
        s.route("user/fandom/Insert", r -> {
            JsonObject u = r.user();
            String content = r.get("content", ""), imgs = r.get("imgs", ""), video = r.get("videos", "");
            boolean share = r.get("is_share", "0").equals("1");
            if (content.trim().isEmpty() && imgs.isEmpty() && video.isEmpty() && !share) throw new ShopServer.Fail("请输入内容");
            JsonArray il = new JsonArray();
            for (String i : imgs.split(",")) if (!i.trim().isEmpty()) il.add(i.trim());
            JsonArray vl = new JsonArray();
            if (!video.isEmpty()) vl.add(s.obj("video", video, "img", r.get("videos_img", "")));
            JsonObject p = s.obj("id", String.valueOf(s.nextId()), "uid", ShopServer.str(u, "id"), "content", content, "is_share", share ? "1" : "0",
                    "position", r.get("position", ""), "permit", r.get("permit", "0"), "user_ids", r.get("user_ids", ""),
                    "user_ids_remind", r.get("user_ids_remind", ""), "w_time", now(), "imgs", il, "videos", vl, "likes", new JsonArray(), "reply", new JsonArray());
            // the first picture's size in pixels (the app sizes a lone picture by it)
            ShopServer.Raw first = il.size() == 0 ? null : s.uploads.get(il.get(0).getAsString().replaceAll(".*/", ""));
            java.awt.image.BufferedImage img = first == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(first.bytes));
            if (img != null) p.addProperty("width", String.valueOf(img.getWidth()));
            if (img != null) p.addProperty("height", String.valueOf(img.getHeight()));
            if (share) p.add("share_info", com.google.gson.JsonParser.parseString(r.get("share_info", "{}")));
            posts.add(0, p);
            return new ShopServer.Msg("发布成功", true);
        });
        s.route("user/fandom/Like", r -> {
            JsonObject p = post(r.need("id", "动态不存在"));
            String uid = uid(r);
            for (JsonElement e : p.getAsJsonArray("likes")) if (e.getAsString().equals(uid)) throw new ShopServer.Fail("已赞过");
            p.getAsJsonArray("likes").add(uid);
            return true;
        });
        s.route("user/fandom/Unlike", r -> {
            JsonObject p = post(r.need("id", "动态不存在"));
            JsonArray likes = p.getAsJsonArray("likes");
            String uid = uid(r);
            for (int i = 0; i < likes.size(); i++)
                if (likes.get(i).getAsString().equals(uid)) { likes.remove(i); return true; }
            throw new ShopServer.Fail("还未点赞");
        });
        // A comment on a post (id) or a reply to a comment (reply_id); answers the new comment as the post lists it.
        s.route("user/fandom/Reply", r -> {
            JsonObject u = r.user();
            String content = r.need("content", "请输入评论内容");
            if (content.trim().isEmpty()) throw new ShopServer.Fail("请输入评论内容");
            JsonObject p, to = null;
            if (!r.get("reply_id", "").isEmpty()) {
                p = null;
                for (JsonObject q : posts)
                    for (JsonElement e : q.getAsJsonArray("reply"))
                        if (ShopServer.str(e.getAsJsonObject(), "reply_id").equals(r.get("reply_id"))) { p = q; to = e.getAsJsonObject(); }
                if (p == null) throw new ShopServer.Fail("评论不存在");
            } else {
                p = post(r.need("id", "动态不存在"));
            }
            p.getAsJsonArray("reply").add(s.obj("reply_id", String.valueOf(s.nextId()), "from", ShopServer.str(u, "id"),
                    "to", to == null ? "" : ShopServer.str(to, "from"), "content", content, "w_time", now()));
            JsonArray shown = postOut(s, p, u).getAsJsonArray("reply");
            return shown.get(shown.size() - 1);
        });
        s.route("user/fandom/DeleteReply", r -> {
            String id = r.need("id", "评论不存在"), uid = uid(r);
            for (JsonObject q : posts) {
                JsonArray l = q.getAsJsonArray("reply");
                for (int i = 0; i < l.size(); i++) {
                    JsonObject c = l.get(i).getAsJsonObject();
                    if (!ShopServer.str(c, "reply_id").equals(id)) continue;
                    if (!ShopServer.str(c, "from").equals(uid) && !ShopServer.str(q, "uid").equals(uid)) throw new ShopServer.Fail("无权删除该评论");
                    l.remove(i);
                    return true;
                }
            }
            throw new ShopServer.Fail("评论不存在");
        });
        s.route("user/fandom/Delete", r -> {
            JsonObject p = post(r.need("id", "动态不存在"));
            if (!ShopServer.str(p, "uid").equals(uid(r))) throw new ShopServer.Fail("只能删除自己的动态");
            posts.remove(p);
            return true;
        });
        s.route("user/fandom/SetBg", r -> {
            r.user().addProperty("logo_fandom_bg", r.need("logo_fandom_bg", "请上传背景图"));
            return true;
        });
        s.route("user/file/UploadVideo", r -> {
            r.user();
            List<ShopServer.Part> f = r.files.get("file");
            if (f == null || f.isEmpty()) throw new ShopServer.Fail("请选择视频");
            return s.obj("video", s.saveUpload(f.get(0)), "image", "");
        });
        // The stand-in keeps no friend list: every other account is a friend.
        s.route("user/fans/FriendListsMy", r -> {
            String uid = uid(r);
            JsonArray out = new JsonArray();
            for (JsonObject u : s.users.values())
                if (!ShopServer.str(u, "id").equals(uid))
                    out.add(s.obj("uid", ShopServer.str(u, "id"), "avatar", ShopServer.str(u, "logo"), "nickname", ShopServer.str(u, "nickname")));
            return out;
        });

        // ---- skills ----
        s.route("user/skill/SkillLists", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (String n : SKILLS) out.add(s.obj("name", n, "isHas", 0));
            return out;
        });
        s.route("user/skill/SkillListsGoodAt", r -> {
            JsonArray out = new JsonArray();
            for (String n : skills(r)) out.add(s.obj("name", n, "isHas", 1));
            return out;
        });
        s.route("user/skill/SkillSetGoodAt", r -> {
            Set<String> l = skills(r);
            List<String> names = names(r.need("skill_str", "请至少选择一个技能"));
            if (names.isEmpty()) throw new ShopServer.Fail("请至少选择一个技能");
            l.clear();
            l.addAll(names);
            return new ShopServer.Msg("保存成功", true);
        });
        s.route("user/skill/SkillAdd", r -> {
            skills(r).add(r.need("name", "请输入技能名称"));
            return true;
        });
        s.route("user/skill/ExchangeLists", r -> {
            JsonObject me = r.user();
            String kw = r.get("keywords", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : exchanges) {
                JsonObject o = exchangeOut(s, x, me);
                if (kw.isEmpty() || o.toString().contains(kw)) rows.add(o);
            }
            JsonArray data = slice(rows, page(r));
            return s.obj("current_page", page(r), "data", data);
        });
        s.route("user/skill/ExchangeAdd", r -> {
            JsonObject u = r.user();
            List<String> can = names(r.need("skill_goodat_str", "请选择您擅长的技能")), want = names(r.need("skill_want_str", "请选择您想学的技能"));
            if (can.isEmpty() || want.isEmpty()) throw new ShopServer.Fail("请选择技能");
            if (can.size() > 5 || want.size() > 5) throw new ShopServer.Fail("擅长和想学的技能各最多选择5个");
            JsonObject x = s.obj("id", String.valueOf(s.nextId()), "uid", ShopServer.str(u, "id"), "remark", r.get("remark", ""),
                    "img", r.get("img_str", ""), "goodat", String.join(",", can), "want", String.join(",", want), "w_time", now(),
                    "likes", new JsonArray(), "comment", new JsonArray());
            exchanges.add(0, x);
            return new ShopServer.Msg("发布成功", true);
        });
        s.route("user/skill/ExchangeDelete", r -> {
            JsonObject x = exchange(r.need("skill_exchange_id", r.get("id", "")));
            if (!ShopServer.str(x, "uid").equals(uid(r))) throw new ShopServer.Fail("只能删除自己的技能交换");
            exchanges.remove(x);
            return true;
        });
        // flag 1 likes, 0 takes the like back.
        s.route("user/skill/ExchangeThumbup", r -> {
            JsonObject x = exchange(r.need("skill_exchange_id", "技能交换不存在"));
            JsonArray likes = x.getAsJsonArray("likes");
            String uid = uid(r);
            boolean has = false;
            for (int i = 0; i < likes.size(); i++) if (likes.get(i).getAsString().equals(uid)) { has = true; if (r.get("flag", "1").equals("0")) likes.remove(i); break; }
            if (!has && !r.get("flag", "1").equals("0")) likes.add(uid);
            return true;
        });
        // flag 1 comments (answers the comment's id), 0 deletes comment_id.
        s.route("user/skill/ExchangeComment", r -> {
            JsonObject u = r.user();
            if (r.get("flag", "1").equals("0")) {
                removeComment(r.need("comment_id", "评论不存在"), ShopServer.str(u, "id"));
                return true;
            }
            JsonObject x = exchange(r.need("skill_exchange_id", "技能交换不存在"));
            String content = r.need("content", "请输入评论内容");
            String id = String.valueOf(s.nextId());
            x.getAsJsonArray("comment").add(s.obj("comment_id", id, "type", 1, "user_id", ShopServer.str(u, "id"),
                    "to", ShopServer.str(x, "uid"), "content", content));
            return id;
        });
        // flag 1 replies to comment_id (answers the reply's id), 0 deletes reply_id.
        s.route("user/skill/ExchangeReply", r -> {
            JsonObject u = r.user();
            if (r.get("flag", "1").equals("0")) {
                removeComment(r.need("reply_id", "回复不存在"), ShopServer.str(u, "id"));
                return true;
            }
            String cid = r.need("comment_id", "评论不存在"), content = r.need("content", "请输入回复内容");
            for (JsonObject x : exchanges)
                for (JsonElement e : x.getAsJsonArray("comment"))
                    if (ShopServer.str(e.getAsJsonObject(), "comment_id").equals(cid)) {
                        String id = String.valueOf(s.nextId());
                        x.getAsJsonArray("comment").add(s.obj("comment_id", id, "type", 2, "user_id", ShopServer.str(u, "id"),
                                "to", ShopServer.str(e.getAsJsonObject(), "user_id"), "content", content));
                        return id;
                    }
            throw new ShopServer.Fail("评论不存在");
        });

        // ---- service, feedback, notices ----
        s.route("user/user/Myservice", r -> {
            r.user();
            JsonObject owner = s.users.values().iterator().next();
            JsonArray out = new JsonArray();
            out.add(s.obj("id", ShopServer.str(owner, "innerAccount"), "nickname", "在线客服", "logo", ShopServer.str(owner, "logo"),
                    "mobile", ShopServer.str(s.seed.getAsJsonObject("config"), "service_tel")));
            return out;
        });
        s.route("user/feedback/Add", r -> {
            JsonObject u = r.user();
            String content = r.need("content", "请描述您遇到的问题");
            if (content.trim().length() < 10) throw new ShopServer.Fail("问题描述不能少于10个字");
            feedback.add(s.obj("id", String.valueOf(s.nextId()), "user_id", ShopServer.str(u, "id"), "content", content,
                    "contact", r.get("contact", ""), "file", r.get("file", ""), "w_time", now()));
            return new ShopServer.Msg("提交成功", true);
        });
        s.route("basic/notice/View", r -> {
            String id = r.need("id", "公告不存在");
            for (JsonElement e : s.arr(s.seed.getAsJsonObject("mallhome"), "notices")) {
                JsonObject n = e.getAsJsonObject();
                if (ShopServer.str(n, "id").equals(id))
                    return s.obj("id", id, "title", ShopServer.str(n, "title"), "content", "<p>" + ShopServer.str(n, "content") + "</p>",
                            "w_time", ShopServer.str(n, "add_time"), "u_time", ShopServer.str(n, "add_time"));
            }
            throw new ShopServer.Fail("公告不存在");
        });
    }

    // ---- helpers ----

    static String uid(ShopServer.Req r) {
        return ShopServer.str(r.user(), "id");
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String day(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds * 1000));
    }

    static int page(ShopServer.Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.get("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static JsonArray slice(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) out.add(rows.get(i));
        return out;
    }

    static JsonObject shop(ShopServer s, String id) {
        for (JsonElement e : s.arr(s.seed, "shops")) {
            JsonObject sh = e.getAsJsonObject();
            if (ShopServer.str(sh, "id").equals(id)) return sh;
        }
        return null;
    }

    static JsonObject favProduct(ShopServer s, JsonObject p) {
        JsonObject sh = shop(s, ShopServer.str(p, "supply_id"));
        return s.obj("product_id", ShopServer.str(p, "product_id"), "product_name", ShopServer.str(p, "product_name"),
                "image", ShopServer.str(p, "logo"), "sell_price", ShopServer.str(p, "sell_price"), "score", ShopServer.str(p, "score"),
                "sell_type", 1, "active", "", "supply_name", sh == null ? "" : ShopServer.str(sh, "name"), "w_time", now());
    }

    static List<JsonObject> addrs(ShopServer.Req r) {
        return addresses.computeIfAbsent(uid(r), k -> new ArrayList<>());
    }

    static JsonObject address(ShopServer.Req r, String id) {
        for (JsonObject a : addrs(r)) if (ShopServer.str(a, "id").equals(id)) return a;
        throw new ShopServer.Fail("地址不存在");
    }

    /** The fields the app posts (contact, tel, address, the area by name and code), checked. */
    static JsonObject addressIn(ShopServer s, ShopServer.Req r) {
        String name = r.need("contact", "请输入收货人姓名"), tel = r.need("tel", "请输入手机号");
        String detail = r.need("address", "请输入详细地址");
        if (!tel.matches("1\\d{10}")) throw new ShopServer.Fail("手机号格式不正确");
        if (detail.length() > 100) throw new ShopServer.Fail("详细地址不能超过100个字");
        JsonObject a = s.obj("name", name, "mobile", tel, "detail", detail, "zipcode", r.get("zipcode", ""),
                "is_default", r.get("is_default", "0").equals("1") ? 1 : 0);
        for (String k : new String[]{"province", "city", "county", "town"}) {
            String code = r.get(k + "_code", "");
            if (code.isEmpty() && !k.equals("town")) throw new ShopServer.Fail("请选择所在地区");
            a.addProperty(k, r.get(k, ""));
            a.addProperty(k + "_code", code);
        }
        return a;
    }

    static JsonObject addressOut(ShopServer s, JsonObject a) {
        JsonObject o = s.obj("id", ShopServer.str(a, "id"), "name", ShopServer.str(a, "name"), "mobile", ShopServer.str(a, "mobile"),
                "detail", ShopServer.str(a, "detail"), "zipcode", ShopServer.str(a, "zipcode"), "is_default", a.get("is_default").getAsInt());
        StringBuilder area = new StringBuilder();
        for (String k : new String[]{"province", "city", "county", "town"}) {
            o.add(k, s.obj("id", ShopServer.str(a, k + "_code"), "name", ShopServer.str(a, k)));
            if (!ShopServer.str(a, k).isEmpty()) area.append(area.length() == 0 ? "" : " ").append(ShopServer.str(a, k));
        }
        o.addProperty("area", area.toString());
        return o;
    }

    static JsonObject addressBean(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "mobile", "province", "city", "county", "town", "detail"}) o.addProperty(k, ShopServer.str(a, k));
        return o;
    }

    static Map<String, JsonObject> socials(JsonObject u) {
        return social.computeIfAbsent(ShopServer.str(u, "id"), k -> new LinkedHashMap<>());
    }

    static JsonObject bind(ShopServer s, String type, String name, String target) {
        return s.obj("type", type, "name", name, "status", target.isEmpty() ? 0 : 1, "target", target, "memo", "");
    }

    static JsonObject post(String id) {
        for (JsonObject p : posts) if (ShopServer.str(p, "id").equals(id)) return p;
        throw new ShopServer.Fail("动态不存在");
    }

    /** permit: 0 everyone, 1 only the author, 2 the listed users, 3 all but the listed users. */
    static boolean visible(JsonObject p, JsonObject me) {
        String uid = ShopServer.str(me, "id");
        if (ShopServer.str(p, "uid").equals(uid)) return true;
        boolean listed = ("," + ShopServer.str(p, "user_ids") + ",").contains("," + uid + ",");
        switch (ShopServer.str(p, "permit")) {
            case "1": return false;
            case "2": return listed;
            case "3": return !listed;
            default: return true;
        }
    }

    static JsonObject postOut(ShopServer s, JsonObject p, JsonObject me) {
        JsonObject a = s.users.get(ShopServer.str(p, "uid"));
        String meId = ShopServer.str(me, "id");
        JsonArray zan = new JsonArray();
        boolean liked = false;
        for (JsonElement e : p.getAsJsonArray("likes")) {
            JsonObject u = s.users.get(e.getAsString());
            if (u == null) continue;
            if (e.getAsString().equals(meId)) liked = true;
            zan.add(s.obj("nikename", ShopServer.str(u, "nickname"), "username", ShopServer.str(u, "username")));
        }
        JsonArray reply = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("reply")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject from = s.users.get(ShopServer.str(c, "from")), to = s.users.get(ShopServer.str(c, "to"));
            reply.add(s.obj("reply_id", ShopServer.str(c, "reply_id"), "content", ShopServer.str(c, "content"), "w_time", ShopServer.str(c, "w_time"),
                    "logo", from == null ? "" : ShopServer.str(from, "logo"),
                    "from_nickname", from == null ? "" : ShopServer.str(from, "nickname"), "from_username", from == null ? "" : ShopServer.str(from, "username"),
                    "to_nickname", to == null ? "" : ShopServer.str(to, "nickname"), "to_username", to == null ? "" : ShopServer.str(to, "username"),
                    "is_owner", ShopServer.str(c, "from").equals(meId) ? "1" : "0"));
        }
        JsonObject o = s.obj("topic_id", ShopServer.str(p, "id"), "id", ShopServer.str(p, "id"), "uid", ShopServer.str(a, "innerAccount"),
                "username", ShopServer.str(a, "username"), "nickname", ShopServer.str(a, "nickname"), "avatar", ShopServer.str(a, "logo"),
                "is_owner", ShopServer.str(p, "uid").equals(meId) ? "1" : "0", "content", ShopServer.str(p, "content"),
                "is_share", ShopServer.str(p, "is_share"), "position", ShopServer.str(p, "position"),
                "time", ShopServer.str(p, "w_time"), "w_time", ShopServer.str(p, "w_time"), "is_thumbs_up", liked ? "1" : "0",
                "thumbs_up_number", String.valueOf(zan.size()), "reply_number", String.valueOf(reply.size()), "width", ShopServer.str(p, "width"), "height", ShopServer.str(p, "height"));
        o.add("thumbs_up_users", zan);
        o.add("imgs", p.getAsJsonArray("imgs"));
        o.add("videos", p.getAsJsonArray("videos"));
        o.add("reply", reply);
        if (p.has("share_info")) o.add("share_info", p.get("share_info"));
        return o;
    }

    static Set<String> skills(ShopServer.Req r) {
        return goodAt.computeIfAbsent(uid(r), k -> new LinkedHashSet<>());
    }

    static List<String> names(String csv) {
        List<String> out = new ArrayList<>();
        for (String n : csv.split(",")) if (!n.trim().isEmpty() && !out.contains(n.trim())) out.add(n.trim());
        return out;
    }

    static JsonObject exchange(String id) {
        for (JsonObject x : exchanges) if (ShopServer.str(x, "id").equals(id)) return x;
        throw new ShopServer.Fail("技能交换不存在");
    }

    static void removeComment(String id, String uid) {
        for (JsonObject x : exchanges) {
            JsonArray l = x.getAsJsonArray("comment");
            for (int i = 0; i < l.size(); i++) {
                JsonObject c = l.get(i).getAsJsonObject();
                if (!ShopServer.str(c, "comment_id").equals(id)) continue;
                if (!ShopServer.str(c, "user_id").equals(uid)) throw new ShopServer.Fail("只能删除自己的评论");
                l.remove(i);
                return;
            }
        }
        throw new ShopServer.Fail("评论不存在");
    }

    static JsonObject exchangeOut(ShopServer s, JsonObject x, JsonObject me) {
        JsonObject a = s.users.get(ShopServer.str(x, "uid"));
        JsonArray thumbs = new JsonArray();
        int mine = 0;
        for (JsonElement e : x.getAsJsonArray("likes")) {
            JsonObject u = s.users.get(e.getAsString());
            if (u != null) thumbs.add(ShopServer.str(u, "nickname"));
            if (e.getAsString().equals(ShopServer.str(me, "id"))) mine = 1;
        }
        JsonArray comments = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("comment")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject from = s.users.get(ShopServer.str(c, "user_id")), to = s.users.get(ShopServer.str(c, "to"));
            comments.add(s.obj("comment_id", ShopServer.str(c, "comment_id"), "content", ShopServer.str(c, "content"), "type", c.get("type").getAsInt(),
                    "user_id", from == null ? "" : ShopServer.str(from, "innerAccount"), "nickname", from == null ? "" : ShopServer.str(from, "nickname"),
                    "to_nickanme", to == null ? "" : ShopServer.str(to, "nickname")));
        }
        JsonArray img = new JsonArray();
        for (String i : ShopServer.str(x, "img").split(",")) if (!i.isEmpty()) img.add(i);
        JsonArray can = new JsonArray(), want = new JsonArray();
        for (String n : names(ShopServer.str(x, "goodat"))) can.add(n);
        for (String n : names(ShopServer.str(x, "want"))) want.add(n);
        JsonObject o = s.obj("id", ShopServer.str(x, "id"), "user_id", ShopServer.str(a, "innerAccount"), "nickname", ShopServer.str(a, "nickname"),
                "avatar", ShopServer.str(a, "logo"), "remark", ShopServer.str(x, "remark"), "is_thumbs_up", mine, "w_time", ShopServer.str(x, "w_time"));
        o.add("image", img);
        o.add("skill_goodat", can);
        o.add("skill_want", want);
        o.add("thumbsup", thumbs);
        o.add("comment", comments);
        return o;
    }
}
