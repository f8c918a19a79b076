/*
 * Registers the offline-shop route handlers on a ShopServer, and each handler builds its JSON
 * reply from the seed's offline arrays. Shop lists pass through inCity and the request's filters,
 * then sortBy, then page, which cuts the list into ten-shop pages. shopByUid turns a user_id back
 * into its seed shop for the detail, product, scan and order routes, and it returns null when no
 * shop matches. A created order is added to MallRoutes.orders. A used ticket's number and time go
 * into the static usedTickets map, which every request shares for as long as the process runs.
 * Distances use the haversine formula with an earth radius of 6378.137 km.
 */
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline shops (consumer side): industries and their categories, the home's ads, shops near
 * a point or listed by keyword / industry / category with area and sort filters, a shop's detail,
 * products (also by bar code, for scan-to-buy) and evaluations, the offline order, and the ticket
 * codes a shop redeems. Seeded from
 * seed.json (offline_shops, offline_categories, offline_products, offline_comments, offline_ads,
 * offline_tickets). An offline shop's user_id is 90000 + its id (its favourite id too, type 1, kept as "v1:1:" + it); its
 * owner (a seeded account's mobile, flagged is_offline_shop) checks and uses the shop's tickets.
 * supply/supply/GetSupplyInfo (MerchantRoutes) and buyer/evaluate/GetEvaluationByType (MallRoutes)
 * hand their offline case (a uid / supplyid of an offline shop) to detail() and evaluations().
 */
public class OfflineRoutes {
    static final int PAGE = 10;
    static final int UID_BASE = 90000;
    /** Ticket number -> used time (seconds); absent while unused. */
    static final Map<String, Long> usedTickets = new HashMap<>();

    public static void register(ShopServer s) {
        s.route("supply/industry/Lists", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "industries")) {
                JsonObject in = e.getAsJsonObject();
                JsonArray cats = new JsonArray();
                for (JsonElement c : s.arr(s.seed, "offline_categories"))
                    if (ShopServer.str(c.getAsJsonObject(), "industry_id").equals(ShopServer.str(in, "id"))) cats.add(category(s, c.getAsJsonObject()));
                out.add(s.obj("id", ShopServer.str(in, "id"), "name", ShopServer.str(in, "name"), "image", ShopServer.str(in, "logo"), "category_list", cats));
            }
            return out;
        });
        s.route("atds/index/GetTopGgs", r -> ads(s, "top"));
        s.route("atds/index/GetMiddleGgs", r -> ads(s, "middle"));
        s.route("atds/industry/GetTopGgs", r -> ads(s, "industry"));

        // The home's list: the shops of the city (all with no city or "全国"), nearest first;
        // is_near 1 keeps those within 5 km of user_position.
        s.route("supply/supply/GuessYouLikeLists", r -> {
            double[] at = point(r.get("user_position", ""));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sh : shops(s)) {
                if (!inCity(sh, r.get("city", ""))) continue;
                if (r.get("is_near", "0").equals("1") && !(at != null && km(at, sh) <= 5)) continue;
                found.add(sh);
            }
            sortBy(found, at, "");
            return page(s, found, at, r.get("page", "1"));
        });

        // Lists by keyword (shop, category or industry name), industry, city and the filter
        // {category:{id}, area:{county, town, distance}, sorter:{desc}}.
        s.route("supply/supply/Lists", r -> {
            if (r.form.containsKey("supplyName")) return MallRoutes.shopList(s, r); // the mall's shop list
            double[] at = point(r.get("user_position", ""));
            String keyword = r.get("keyword", "").trim(), industry = r.get("industry", "");
            JsonObject filter = r.get("filter", "").isEmpty() ? new JsonObject() : JsonParser.parseString(r.get("filter")).getAsJsonObject();
            String category = sub(filter, "category", "id"), county = sub(filter, "area", "county"),
                    town = sub(filter, "area", "town"), distance = sub(filter, "area", "distance"), desc = sub(filter, "sorter", "desc");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sh : shops(s)) {
                if (!inCity(sh, r.get("city", ""))) continue;
                if (!industry.isEmpty() && !ShopServer.str(sh, "industry_id").equals(industry)) continue;
                if (!category.isEmpty() && !category.equals("0") && !ShopServer.str(sh, "category_id").equals(category)) continue;
                if (!keyword.isEmpty() && !(ShopServer.str(sh, "name").contains(keyword) || categoryName(s, sh).contains(keyword)
                        || industryName(s, sh).contains(keyword))) continue;
                if (!distance.isEmpty()) {
                    if (at == null || km(at, sh) > Double.parseDouble(distance)) continue;
                } else {
                    if (!county.isEmpty() && !county.equals(ShopServer.str(sh, "county")) && !county.equals(ShopServer.str(sh, "county_code"))) continue;
                    if (!town.isEmpty() && !town.equals(ShopServer.str(sh, "town")) && !town.equals(ShopServer.str(sh, "town_code"))) continue;
                }
                found.add(sh);
            }
            sortBy(found, at, desc);
            return page(s, found, at, r.get("page", "1"));
        });

        // The area popup (distances, then the counties of the city) and the sort orders.
        s.route("supply/supply/GetListsFileterConditions", r -> {
            JsonArray dist = new JsonArray();
            dist.add(s.obj("id", "", "name", "不限", "type", 1, "chose", 0));
            for (String km : new String[]{"1", "3", "5", "10"}) dist.add(s.obj("id", km, "name", km + "千米", "type", 1, "chose", 0));
            JsonArray area = new JsonArray();
            area.add(s.obj("id", "", "name", "附近", "type", 1, "chose", 1, "_child", dist));
            String city = r.get("city", "");
            for (JsonElement e : s.arr(s.seed, "areas")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("level").getAsInt() != 2 || city.isEmpty() || !ShopServer.str(c, "name").startsWith(city)) continue;
                for (JsonElement e2 : s.arr(s.seed, "areas")) {
                    JsonObject county = e2.getAsJsonObject();
                    if (ShopServer.str(county, "pcode").equals(ShopServer.str(c, "code")))
                        area.add(s.obj("id", ShopServer.str(county, "code"), "name", ShopServer.str(county, "name"), "type", 0, "chose", 0, "_child", new JsonArray()));
                }
                break;
            }
            JsonArray sorter = new JsonArray();
            String[] names = {"离我最近", "销量最高", "评分最高"};
            for (int i = 0; i < names.length; i++) sorter.add(s.obj("name", names[i], "ischoose", i == 0 ? 1 : 0));
            return s.obj("area", area, "sorter", sorter);
        });

        s.route("supply/album/GetSupplyAlbumImageCount", r -> {
            JsonObject sh = shopByUid(s, r.need("supplyid", "商家不存在"));
            if (sh == null) throw new ShopServer.Fail("商家不存在");
            return String.valueOf(banners(sh).size());
        });
        s.route("product/product/GuessYouLikeLists", r -> {
            JsonObject sh = shopByUid(s, r.need("supplyid", "商家不存在"));
            if (sh == null) throw new ShopServer.Fail("商家不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "offline_products")) {
                JsonObject p = e.getAsJsonObject();
                if (ShopServer.str(p, "shop_id").equals(ShopServer.str(sh, "id")))
                    out.add(s.obj("product_id", ShopServer.str(p, "id"), "product_name", ShopServer.str(p, "name"), "image_thumb",
                            ShopServer.str(p, "image"), "sell_price", ShopServer.str(p, "price"), "look_num", ShopServer.str(p, "look_num")));
            }
            return s.obj("data", out);
        });

        // Scan-to-buy: the product of the shop (supply_id, its user_id) with the scanned bar_code.
        s.route("product/saomaproduct/GetProductByBarcode", r -> {
            String code = r.need("bar_code", "请扫描商品条码");
            JsonObject sh = shopByUid(s, r.need("supply_id", "商家不存在"));
            if (sh == null) throw new ShopServer.Fail("商家不存在");
            for (JsonElement e : s.arr(s.seed, "offline_products")) {
                JsonObject p = e.getAsJsonObject();
                if (!ShopServer.str(p, "bar_code").equals(code) || !ShopServer.str(p, "shop_id").equals(ShopServer.str(sh, "id"))) continue;
                return s.obj("product_id", ShopServer.str(p, "id"), "product_name", ShopServer.str(p, "name"), "description", "",
                        "sell_price", ShopServer.str(p, "price"), "unit", ShopServer.str(p, "unit"), "category_name", categoryName(s, sh),
                        "picture", ShopServer.str(p, "image"), "product_properties", ShopServer.str(p, "unit"),
                        "supply_id", String.valueOf(UID_BASE + sh.get("id").getAsInt()), "supply_name", ShopServer.str(sh, "name"),
                        "is_del", 0, "suport_waimai", 1, "suport_saoma", 1, "bar_code", code);
            }
            throw new ShopServer.Fail("本店没有该商品");
        });

        // The offline order of the cart: supply_id (the shop's user_id), product_list
        // [{product_id, quantity, product_property}]; paid like any order (MallRoutes.orders).
        s.route("buyer/waimaiorder/Create", r -> {
            JsonObject u = r.user();
            JsonObject sh = shopByUid(s, r.need("supply_id", "商家不存在"));
            if (sh == null) throw new ShopServer.Fail("商家不存在");
            JsonArray lines = JsonParser.parseString(r.need("product_list", "请选择商品")).getAsJsonArray();
            if (lines.size() == 0) throw new ShopServer.Fail("请选择商品");
            BigDecimal total = BigDecimal.ZERO;
            JsonArray items = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject p = null;
                for (JsonElement pe : s.arr(s.seed, "offline_products"))
                    if (ShopServer.str(pe.getAsJsonObject(), "id").equals(ShopServer.str(l, "product_id"))
                            && ShopServer.str(pe.getAsJsonObject(), "shop_id").equals(ShopServer.str(sh, "id"))) p = pe.getAsJsonObject();
                if (p == null) throw new ShopServer.Fail("商品不存在");
                int num = MallHomeRoutes.num(ShopServer.str(l, "quantity"), 0);
                if (num < 1) throw new ShopServer.Fail("数量有误");
                total = total.add(new BigDecimal(ShopServer.str(p, "price")).multiply(new BigDecimal(num)));
                items.add(s.obj("product_id", "offline" + ShopServer.str(p, "id"), "product_ext_id", "", "product_name", ShopServer.str(p, "name"),
                        "spec_name", ShopServer.str(l, "product_property"), "num", num, "sell_price", ShopServer.str(p, "price")));
            }
            String id = String.valueOf(s.nextId());
            MallRoutes.orders.put(id, s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "tname", "waimai_order",
                    "total", total.setScale(2).toPlainString(), "status", 0, "address_id", "", "desc", "", "items", items,
                    "supply_name", ShopServer.str(sh, "name"), "add_time", System.currentTimeMillis() / 1000));
            return s.obj("ids", id, "tname", "waimai_order");
        });

        // Ticket codes, checked and used from the Me tab.
        s.route("supply/order/GetTicketInfo", r -> ticketInfo(s, ticket(s, r, r.need("ticket_no", "请输入券码"))));
        s.route("supply/order/UseTicket", r -> {
            JsonObject t = ticket(s, r, r.need("ticket_no", "请输入券码"));
            if (usedTickets.containsKey(ShopServer.str(t, "ticket_no"))) throw new ShopServer.Fail("该券码已使用");
            if (t.get("expire_time").getAsLong() < System.currentTimeMillis() / 1000) throw new ShopServer.Fail("该券码已过期");
            usedTickets.put(ShopServer.str(t, "ticket_no"), System.currentTimeMillis() / 1000);
            return new ShopServer.Msg("核销成功", null);
        });
    }

    // ---- the offline cases of routes registered elsewhere ----

    /** An offline shop's detail for supply/supply/GetSupplyInfo, or null when uid is none. */
    static JsonObject detail(ShopServer s, ShopServer.Req r, String uid) {
        JsonObject sh = shopByUid(s, uid);
        if (sh == null) return null;
        boolean fav = false;
        String token = r.get("guid", "");
        if (!token.isEmpty() && s.tokens.containsKey(token)) fav = MallRoutes.favs(s, r).contains("v1:1:" + uid);
        return s.obj("user_id", uid, "username", "offline" + ShopServer.str(sh, "id"), "name", ShopServer.str(sh, "name"),
                "logo", ShopServer.str(sh, "logo"), "mobile", ShopServer.str(sh, "mobile"), "province", ShopServer.str(sh, "province"),
                "city", ShopServer.str(sh, "city"), "county", ShopServer.str(sh, "county"), "address", ShopServer.str(sh, "address"),
                "buy_count", ShopServer.str(sh, "sell_num"), "eva", sh.get("eva"), "is_fav", fav ? 1 : 0,
                "is_enable_quickpay", 1, "quick_pay", ShopServer.str(sh, "discount").isEmpty() ? "100"
                        : new BigDecimal(ShopServer.str(sh, "discount")).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString(),
                "banner_wap", ShopServer.str(sh, "banner"), "latitude", ShopServer.str(sh, "lat"), "longitude", ShopServer.str(sh, "lng"));
    }

    /** buyer/evaluate/GetEvaluationByType for a shop (supplyid): its marks and first limit evaluations. */
    static JsonObject evaluations(ShopServer s, ShopServer.Req r) {
        JsonObject sh = shopByUid(s, r.get("supplyid"));
        if (sh == null) throw new ShopServer.Fail("商家不存在");
        int limit = MallHomeRoutes.num(r.get("limit", "10"), 10);
        BigDecimal zl = BigDecimal.ZERO, fw = BigDecimal.ZERO, ws = BigDecimal.ZERO;
        JsonArray data = new JsonArray();
        int n = 0;
        for (JsonElement e : s.arr(s.seed, "offline_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!ShopServer.str(c, "shop_id").equals(ShopServer.str(sh, "id"))) continue;
            n++;
            zl = zl.add(c.get("zl_lev").getAsBigDecimal());
            fw = fw.add(c.get("fw_lev").getAsBigDecimal());
            ws = ws.add(c.get("ws_lev").getAsBigDecimal());
            if (data.size() < limit)
                data.add(s.obj("nickname", ShopServer.str(c, "nickname"), "logo", "", "comments", ShopServer.str(c, "comments"), "pic", "",
                        "w_time", ShopServer.str(c, "w_time"), "zhui_content", "", "zhui_time", "", "zhui_img", "",
                        "reply", ShopServer.str(c, "reply"), "ms_lev", c.get("ms_lev"), "is_private", 0));
        }
        BigDecimal count = new BigDecimal(Math.max(n, 1));
        java.math.RoundingMode half = java.math.RoundingMode.HALF_UP;
        JsonObject eva = s.obj("eva", sh.get("eva").getAsString(), "zl_lev", zl.divide(count, 2, half),
                "fw_lev", fw.divide(count, 2, half), "ws_lev", ws.divide(count, 2, half));
        return s.obj("eva_supply", eva, "product_eva_sum", s.obj("sum", String.valueOf(n)), "eva_product", s.obj("data", data));
    }

    // ---- helpers ----

    static List<JsonObject> shops(ShopServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(s.seed, "offline_shops")) out.add(e.getAsJsonObject());
        return out;
    }

    /** An offline favourite as user/favorite/Lists (api/v1) lists it: a product (type 0) or a shop (type 1, its user_id); null when none. */
    static JsonObject favorite(ShopServer s, String type, String id) {
        if (type.equals("1")) {
            JsonObject sh = shopByUid(s, id);
            return sh == null ? null : s.obj("user_id", id, "name", ShopServer.str(sh, "name"), "logo", ShopServer.str(sh, "logo"),
                    "eva", String.valueOf(Math.round(sh.get("eva").getAsDouble())));
        }
        for (JsonElement e : s.arr(s.seed, "offline_products")) {
            JsonObject p = e.getAsJsonObject();
            if (!ShopServer.str(p, "id").equals(id)) continue;
            JsonObject sh = shopByUid(s, String.valueOf(UID_BASE + p.get("shop_id").getAsInt()));
            return s.obj("product_id", id, "product_name", ShopServer.str(p, "name"), "image", ShopServer.str(p, "image"), "sell_price", ShopServer.str(p, "price"),
                    "score", "0", "sell_type", 1, "active", "", "supply_name", sh == null ? "" : ShopServer.str(sh, "name"), "w_time", MeRoutes.now());
        }
        return null;
    }

    static JsonObject shopByUid(ShopServer s, String uid) {
        for (JsonObject sh : shops(s))
            if (String.valueOf(UID_BASE + sh.get("id").getAsInt()).equals(uid)) return sh;
        return null;
    }

    static JsonObject category(ShopServer s, JsonObject c) {
        return s.obj("category_id", ShopServer.str(c, "id"), "category_name", ShopServer.str(c, "name"), "logo", ShopServer.str(c, "logo"),
                "industry_id", ShopServer.str(c, "industry_id"));
    }

    static String categoryName(ShopServer s, JsonObject sh) {
        for (JsonElement c : s.arr(s.seed, "offline_categories"))
            if (ShopServer.str(c.getAsJsonObject(), "id").equals(ShopServer.str(sh, "category_id"))) return ShopServer.str(c.getAsJsonObject(), "name");
        return "";
    }

    static String industryName(ShopServer s, JsonObject sh) {
        for (JsonElement in : s.arr(s.seed, "industries"))
            if (ShopServer.str(in.getAsJsonObject(), "id").equals(ShopServer.str(sh, "industry_id"))) return ShopServer.str(in.getAsJsonObject(), "name");
        return "";
    }

    static JsonArray ads(ShopServer s, String flag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr(s.seed, "offline_ads")) {
            JsonObject a = e.getAsJsonObject();
            if (ShopServer.str(a, "flag").equals(flag))
                out.add(s.obj("name", ShopServer.str(a, "name"), "image", ShopServer.str(a, "image"), "logo", ShopServer.str(a, "image"),
                        "url", ShopServer.str(a, "url"), "link_in", ShopServer.str(a, "link_in"), "link_objid", ShopServer.str(a, "link_objid")));
        }
        return out;
    }

    static List<String> banners(JsonObject sh) {
        List<String> out = new ArrayList<>();
        for (String b : ShopServer.str(sh, "banner").split(",")) if (!b.trim().isEmpty()) out.add(b.trim());
        return out;
    }

    /** A city given as "北京" or "北京市" matches the shop's "北京市"; empty or "全国" matches all. */
    static boolean inCity(JsonObject sh, String city) {
        city = city.trim();
        if (city.isEmpty() || city.equals("全国")) return true;
        String c = ShopServer.str(sh, "city");
        return c.equals(city) || c.startsWith(city) || city.startsWith(c.replaceAll("市$", ""));
    }

    /** The point of a LatLng JSON ({"latitude":..,"longitude":..}), or null (none, or 0,0). */
    static double[] point(String json) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            double la = o.get("latitude").getAsDouble(), lo = o.get("longitude").getAsDouble();
            return la == 0 && lo == 0 ? null : new double[]{la, lo};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double km(double[] at, JsonObject sh) {
        double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(Double.parseDouble(ShopServer.str(sh, "lat")));
        double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(ShopServer.str(sh, "lng")) - at[1]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6378.137 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** desc "1": most sold first, "2": best marked first, else nearest first (by id without a point). */
    static void sortBy(List<JsonObject> list, double[] at, String desc) {
        if ("1".equals(desc)) list.sort(Comparator.comparingInt((JsonObject o) -> o.get("sell_num").getAsInt()).reversed());
        else if ("2".equals(desc)) list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("eva").getAsDouble()).reversed());
        else if (at != null) list.sort(Comparator.comparingDouble(o -> km(at, o)));
    }

    static JsonObject page(ShopServer s, List<JsonObject> found, double[] at, String pageText) {
        int page = Math.max(1, MallHomeRoutes.num(pageText, 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            JsonObject sh = found.get(i);
            data.add(s.obj("user_id", String.valueOf(UID_BASE + sh.get("id").getAsInt()), "name", ShopServer.str(sh, "name"),
                    "logo", ShopServer.str(sh, "logo"), "sell_num", ShopServer.str(sh, "sell_num"), "address", ShopServer.str(sh, "county") + ShopServer.str(sh, "address"),
                    "industry_name", categoryName(s, sh), "distance", at == null ? 0 : new BigDecimal(km(at, sh)).setScale(2, java.math.RoundingMode.HALF_UP),
                    "latitude", ShopServer.str(sh, "lat"), "longitude", ShopServer.str(sh, "lng"), "eva", sh.get("eva")));
        }
        return s.obj("list", s.obj("data", data, "total", found.size()));
    }

    static String sub(JsonObject o, String a, String b) {
        if (!o.has(a) || !o.get(a).isJsonObject()) return "";
        JsonElement e = o.getAsJsonObject(a).get(b);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A ticket of the shop that the logged-in user owns. */
    static JsonObject ticket(ShopServer s, ShopServer.Req r, String no) {
        String mobile = ShopServer.str(r.user(), "mobile");
        for (JsonElement e : s.arr(s.seed, "offline_tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (!ShopServer.str(t, "ticket_no").equals(no)) continue;
            for (JsonObject sh : shops(s))
                if (ShopServer.str(sh, "id").equals(ShopServer.str(t, "shop_id")) && !ShopServer.str(sh, "owner").equals(mobile))
                    throw new ShopServer.Fail("该券码不属于本店");
            return t;
        }
        throw new ShopServer.Fail("券码不存在");
    }

    /** The app's QuanMaInfoBean: ticket, order, product, supply, orderStatus. */
    static JsonObject ticketInfo(ShopServer s, JsonObject t) {
        String no = ShopServer.str(t, "ticket_no");
        JsonObject sh = null, p = null;
        for (JsonObject o : shops(s)) if (ShopServer.str(o, "id").equals(ShopServer.str(t, "shop_id"))) sh = o;
        for (JsonElement e : s.arr(s.seed, "offline_products"))
            if (ShopServer.str(e.getAsJsonObject(), "id").equals(ShopServer.str(t, "product_id"))) p = e.getAsJsonObject();
        Long used = usedTickets.get(no);
        int num = t.get("num").getAsInt();
        String total = new BigDecimal(ShopServer.str(p, "price")).multiply(new BigDecimal(num)).setScale(2).toPlainString();
        String uid = String.valueOf(UID_BASE + sh.get("id").getAsInt());
        JsonObject ticket = s.obj("ticket_no", no, "use_time", used == null ? 0 : used, "expire_time", t.get("expire_time"), "url", "",
                "status", used == null ? 0 : 1);
        JsonObject order = s.obj("id", no, "order_no", "T" + no, "user_id", "", "supply_id", uid, "buyer_mobile", ShopServer.str(t, "buyer"),
                "product_num", num, "product_id", ShopServer.str(p, "id"), "username", ShopServer.str(t, "buyer"), "supply_username",
                "offline" + ShopServer.str(sh, "id"), "product_image_thumb", ShopServer.str(p, "image"), "product_name", ShopServer.str(p, "name"),
                "sell_price_total", total, "use_time", used == null ? 0 : used, "expire_time", t.get("expire_time"), "pay_time", 1714000000,
                "is_eval", 0, "status", used == null ? 1 : 2, "w_time", 1714000000);
        JsonObject product = s.obj("product_id", ShopServer.str(p, "id"), "user_id", uid, "product_name", ShopServer.str(p, "name"),
                "image", ShopServer.str(p, "image"), "image_thumb", ShopServer.str(p, "image"), "sell_type", 0, "category_id", sh.get("category_id"),
                "image_list", "", "market_price", ShopServer.str(p, "price"), "sell_price", ShopServer.str(p, "price"),
                "look_num", p.get("look_num"), "eva", 0, "eva_num", 0);
        JsonObject supply = s.obj("user_id", uid, "truename", "", "name", ShopServer.str(sh, "name"), "tel", ShopServer.str(sh, "mobile"),
                "address", ShopServer.str(sh, "address"), "province", ShopServer.str(sh, "province"), "city", ShopServer.str(sh, "city"),
                "county", ShopServer.str(sh, "county"), "town", ShopServer.str(sh, "town"));
        return s.obj("is_refund", 0, "orderStatus", used == null ? "待使用" : "已使用", "ticket", ticket, "order", order,
                "product", product, "supply", supply, "tname", "waimai_order");
    }
}
