package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop part (com.welvozo.app.mall): categories, product lists with sort and filters, brands,
 * product detail, reviews, favourites, cart, order preview and submit, pay rules and payment.
 * Carts, favourites and orders are kept per account for the run. Payment from the wallet
 * (account field "balance", pay password checked) is real; a third-party way (pay_check) gets a
 * pay number and stays unpaid. Also the shops as a buyer sees them (list, hot cities, a shop's
 * home and categories), promotions (flash sale, group buy from seed group_buys, thematic pages,
 * crowdfunding from seed crowdfunding, its orders and free support), delivery-station applications
 * to a shop, and receipt codes with quick pay to a person or an offline shop's cashier (paying the
 * order credits the payee).
 */
public class MallRoutes {
    /** Account id -> (product_ext_id -> count), in the order added. */
    public static final Map<String, LinkedHashMap<String, Integer>> carts = new HashMap<>();
    /** Account id -> "favType:favId". */
    public static final Map<String, Set<String>> favorites = new HashMap<>();
    /** Order id -> order {order_id, user_id, tname, total, status (0 unpaid, 1 paid), items}. */
    public static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Account id -> the lines ("ext ids|nums") of its last group-buy preview (purchaseType shareOrder), charged at the group price at its next submit of them. */
    static final Map<String, String> shareOrders = new HashMap<>();
    /** Pay number of a third-party payment -> order ids (never paid here). */
    static final Map<String, String> payNos = new HashMap<>();
    /** "account id:shop id" -> the account's delivery-station applications to that shop, oldest first. */
    public static final Map<String, List<JsonObject>> deliveries = new HashMap<>();

    public static void register(ShopServer s) {
        // ---- categories ----
        s.route("basic/category/Lists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : children(s, r.get("category_id", "0"))) out.add(category(s, c));
            return out;
        });
        // Sub-categories of a category, each with its own children to pick from (itself when it
        // has none).
        s.route("basic/category/Listss", r -> {
            String id = r.need("category_id", "请选择分类");
            JsonArray out = new JsonArray();
            for (JsonObject c : children(s, id)) {
                JsonObject row = category(s, c);
                JsonArray sub = new JsonArray();
                for (JsonObject g : children(s, ShopServer.str(c, "id"))) sub.add(category(s, g));
                if (sub.size() == 0) sub.add(category(s, c));
                row.add("subdata", sub);
                out.add(row);
            }
            return out;
        });

        // ---- products ----
        s.route("basic/product/Listss", r -> MallHomeRoutes.page(s, search(s, r), MallHomeRoutes.num(r.get("page", "1"), 1), 10));
        s.route("basic/product/GetCategoryPropertySearchConditions", r -> {
            Map<String, JsonObject> props = new LinkedHashMap<>();
            Set<String> brands = new HashSet<>();
            for (JsonObject p : matching(s, r.get("cid", ""), r.get("keyword", ""))) {
                brands.add(ShopServer.str(p, "brand_id"));
                for (JsonElement e : s.arr(p, "specs")) {
                    JsonObject sp = e.getAsJsonObject();
                    JsonObject prop = props.computeIfAbsent(ShopServer.str(sp, "spec_id"), k -> s.obj("pid", k,
                            "name", ShopServer.str(sp, "name"), "ext_prop_values", new JsonArray()));
                    JsonArray vals = prop.getAsJsonArray("ext_prop_values");
                    for (JsonElement v : s.arr(sp, "values")) {
                        boolean had = false;
                        for (JsonElement x : vals) had |= ShopServer.str(x.getAsJsonObject(), "vid").equals(v.getAsString());
                        if (!had) vals.add(s.obj("vid", v.getAsString(), "name", v.getAsString()));
                    }
                }
            }
            JsonArray brandList = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "brands")) {
                JsonObject b = e.getAsJsonObject();
                if (brands.contains(ShopServer.str(b, "brand_id")))
                    brandList.add(s.obj("brand_id", ShopServer.str(b, "brand_id"), "name", ShopServer.str(b, "name"), "image", ShopServer.str(b, "logo")));
            }
            JsonArray propList = new JsonArray();
            props.values().forEach(propList::add);
            return s.obj("props", propList, "brand_list", brandList);
        });
        s.route("basic/brand/Lists", r -> {
            String kw = r.get("keyword", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.arr(s.seed, "brands"))
                if (ShopServer.str(e.getAsJsonObject(), "name").contains(kw)) all.add(e.getAsJsonObject());
            return MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
        });

        // ---- product detail ----
        s.route("supply/product/GetProductDetail", r -> {
            JsonObject p = product(s, r.need("id", "商品不存在"));
            MeRoutes.seen(s, r, "0", ShopServer.str(p, "product_id"));
            return detail(s, r, p);
        });
        s.route("basic/product/Desc", r -> "<p>" + ShopServer.str(product(s, r.need("product_id", "商品不存在")), "description") + "</p>");
        s.route("basic/product/GetDetail", r -> "<p>" + ShopServer.str(product(s, r.need("product_id", "商品不存在")), "description") + "</p>");
        s.route("supply/product/GetSupplyProductInfo", r -> {
            JsonObject shop = shopOf(s, r.need("supply_id", "店铺不存在"));
            MeRoutes.seen(s, r, "1", r.get("supply_id"));
            return shop;
        });
        s.route("supply/product/GetRecommendProductList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "products"))
                if (ShopServer.str(e.getAsJsonObject(), "supply_id").equals(r.get("supply_id", "")))
                    out.add(MallHomeRoutes.entity(s, e.getAsJsonObject()));
            return s.obj("data", out);
        });
        // The rules of the product's promotion (type "group" or "second"), from the seed.
        s.route("user/promotion/Info", r -> {
            JsonObject m = promotion(s, product(s, r.need("id", "商品不存在")));
            if (!ShopServer.str(m, "promotion").equals(r.get("type", ""))) return s.obj("content", "");
            return s.obj("content", "group".equals(r.get("type")) ? "拼团价 ¥" + ShopServer.str(m, "sell_price") + "，" + ShopServer.str(m, "group_min") + "人成团"
                    : "秒杀价 ¥" + ShopServer.str(m, "sell_price") + "，每人限购1件");
        });
        s.route("buyer/evaluate/GetEvaluationByType", r -> {
            if (!r.get("supplyid", "").isEmpty()) return OfflineRoutes.evaluations(s, r);
            return WalletRoutes.page(s, reviews(s, ShopServer.str(product(s, r.need("pid", "商品不存在")), "product_id"), r.get("type", "all")), r);
        });
        // The variant of a spec ("100克", or "" for a product without specs).
        s.route("basic/product_ext/Info", r -> ext(s, product(s, r.need("id", "商品不存在")), r.get("spec", "")));
        s.route("basic/product/GetSpec", r -> {
            JsonObject p = productOfExt(s, r.need("id", "商品不存在"));
            if (p == null) p = product(s, r.get("id"));
            return ext(s, p, r.get("spec", ""));
        });

        // ---- flash sale: the products of the home's flash-sale activity (type 3), on sale from an hour ago for a day ----
        s.route("buyer/groupbuy/Lists", r -> {
            List<JsonObject> all = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : s.arr(MallHomeRoutes.home(s), "specials")) {
                JsonObject sp = e.getAsJsonObject();
                if (sp.get("type").getAsInt() != 3) continue;
                for (JsonElement id : sp.getAsJsonArray("products")) {
                    JsonObject p = product(s, id.getAsString());
                    all.add(s.obj("id", id.getAsString(), "product_id", id.getAsString(), "product_name", ShopServer.str(p, "product_name"),
                            "img", ShopServer.str(p, "logo"), "sell_price", ShopServer.str(p, "sell_price"), "market_price", ShopServer.str(p, "market_price"),
                            "begin_time", now - 3600, "end_time", now + 86400, "num", p.get("stock").getAsInt(), "remain", p.get("stock").getAsInt(),
                            "num_limit", 1, "group_min", 1, "title", ShopServer.str(p, "product_name"), "uid", ShopServer.str(p, "supply_id")));
                }
            }
            return MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
        });

        // ---- favourites (0 product, 1 shop; the offline ones, under api/v1, keyed "v1:" first) ----
        s.route("user/favorite/SetFavorite", r -> {
            String key = (r.base.equals("api/v1") ? "v1:" : "") + r.get("favType", "0") + ":" + r.need("favId", "收藏对象不存在");
            favs(s, r).add(key);
            return new ShopServer.Msg("收藏成功", null);
        });
        s.route("user/favorite/Delete", r -> {
            String key = (r.base.equals("api/v1") ? "v1:" : "") + r.get("favType", "0") + ":" + r.need("favId", "收藏对象不存在");
            favs(s, r).remove(key);
            return new ShopServer.Msg("已取消收藏", null);
        });

        // ---- cart ----
        s.route("buyer/cart/Add", r -> {
            JsonObject p = product(s, r.need("pid", "商品不存在"));
            String extId = r.need("ext_id", "请选择规格");
            JsonObject x = extById(p, extId);
            if (x == null) throw new ShopServer.Fail("请选择规格");
            int num = MallHomeRoutes.num(r.get("num", "1"), 0);
            if (num < 1) throw new ShopServer.Fail("数量有误");
            LinkedHashMap<String, Integer> cart = cart(s, r);
            int total = cart.getOrDefault(extId, 0) + num;
            if (total > x.get("stock").getAsInt()) throw new ShopServer.Fail("库存不足");
            cart.put(extId, total);
            return new ShopServer.Msg("已加入购物车", null);
        });
        s.route("buyer/cart/ClassLists", r -> {
            r.user();
            JsonArray out = new JsonArray();
            out.add(s.obj("name", "普通商品", "type", 0));
            return out;
        });
        s.route("buyer/cart/lists", r -> {
            LinkedHashMap<String, Integer> cart = cart(s, r);
            return cartJson(s, new ArrayList<>(cart.keySet()), new ArrayList<>(cart.values()), false);
        });
        s.route("buyer/cart/Update", r -> {
            LinkedHashMap<String, Integer> cart = cart(s, r);
            String id = r.need("id", "购物车里没有这件商品");
            if (!cart.containsKey(id)) throw new ShopServer.Fail("购物车里没有这件商品");
            int num = MallHomeRoutes.num(r.get("num", ""), 0);
            if (num < 1) throw new ShopServer.Fail("数量有误");
            String newId = r.get("new_peid", id);
            JsonObject p = productOfExt(s, newId);
            if (p == null) throw new ShopServer.Fail("请选择规格");
            if (num > extById(p, newId).get("stock").getAsInt()) throw new ShopServer.Fail("库存不足");
            LinkedHashMap<String, Integer> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> e : cart.entrySet())
                if (e.getKey().equals(id)) copy.put(newId, num);
                else if (!e.getKey().equals(newId)) copy.put(e.getKey(), e.getValue());
            cart.clear();
            cart.putAll(copy);
            return "ok";
        });
        s.route("buyer/cart/Delete", r -> {
            LinkedHashMap<String, Integer> cart = cart(s, r);
            for (String id : r.need("id", "请选择商品").split(",")) cart.remove(id.trim());
            return "ok";
        });

        // ---- order preview, self pickup, submit ----
        s.route("buyer/order/Confirm", r -> {
            JsonObject u = r.user();
            Lines l = lines(s, r.need("ext_ids", "请选择商品"), r.need("nums", "请选择商品"));
            boolean group = "shareOrder".equals(r.get("purchaseType", ""));
            if (group) shareOrders.put(ShopServer.str(u, "id"), l.ids + "|" + l.nums);
            else shareOrders.remove(ShopServer.str(u, "id"));
            JsonObject list = cartJson(s, l.ids, l.nums, group);
            String addr = r.get("address_id", "");
            if (addr.isEmpty()) addr = defaultAddress(u);
            return s.obj("list", list, "address_id", addr, "is_can_invoice", 1);
        });
        s.route("buyer/order/GetSelfPickup", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "shops")) {
                JsonObject sh = e.getAsJsonObject();
                out.add(s.obj("id", ShopServer.str(sh, "id"), "user_id", ShopServer.str(sh, "user_id"), "name", ShopServer.str(sh, "name"),
                        "mobile", ShopServer.str(s.seed.getAsJsonObject("config"), "service_tel"), "province", ShopServer.str(sh, "province"),
                        "city", ShopServer.str(sh, "city"), "county", ShopServer.str(sh, "county"), "town", "", "address", ShopServer.str(sh, "address"), "detail", ""));
            }
            return out;
        });
        // Makes one order a shop of the lines, with the shop's remark (desc: shop id -> remark; the cart
        // lines bought are removed), way of delivery and pickup point (logtype, logtype_duid: shop id ->
        // {delivery uid: logis_id or the point's user_id}); answers their ids joined by ",".
        s.route("buyer/order/Insert", r -> {
            JsonObject u = r.user();
            if (r.get("address_id", "").isEmpty()) throw new ShopServer.Fail("请选择收货地址");
            Lines l = lines(s, r.need("op_ids", "请选择商品"), r.need("num", "请选择商品"));
            boolean group = (l.ids + "|" + l.nums).equals(shareOrders.remove(ShopServer.str(u, "id")));
            Map<String, JsonArray> shops = new LinkedHashMap<>();
            Map<String, BigDecimal> totals = new HashMap<>();
            for (int i = 0; i < l.ids.size(); i++) {
                JsonObject p = productOfExt(s, l.ids.get(i));
                JsonObject x = extById(p, l.ids.get(i));
                if (l.nums.get(i) > x.get("stock").getAsInt()) throw new ShopServer.Fail("库存不足：" + ShopServer.str(p, "product_name"));
                String price = linePrice(s, p, x, group), sid = ShopServer.str(p, "supply_id");
                totals.merge(sid, new BigDecimal(price).multiply(new BigDecimal(l.nums.get(i))), BigDecimal::add);
                shops.computeIfAbsent(sid, k -> new JsonArray()).add(s.obj("product_id", ShopServer.str(p, "product_id"), "product_ext_id", l.ids.get(i), "product_name",
                        ShopServer.str(p, "product_name"), "spec_name", ShopServer.str(x, "spec_name"), "num", l.nums.get(i), "sell_price", price));
            }
            JsonObject desc = com.google.gson.JsonParser.parseString(r.get("desc", "{}")).getAsJsonObject();
            JsonObject way = com.google.gson.JsonParser.parseString(r.get("logtype", "{}")).getAsJsonObject();
            JsonObject station = com.google.gson.JsonParser.parseString(r.get("logtype_duid", "{}")).getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : shops.entrySet()) {
                String id = String.valueOf(s.nextId());
                JsonObject o = s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "tname", "orders", "total", totals.get(e.getKey()).setScale(2).toPlainString(),
                        "status", 0, "address_id", r.get("address_id"), "desc", ShopServer.str(desc, e.getKey()), "items", e.getValue(), "add_time", System.currentTimeMillis() / 1000,
                        "logistics_type", first(way, e.getKey(), "1"), "delivery_id", first(station, e.getKey(), ""));
                if (r.get("is_invoice", "0").equals("1")) SharePayRoutes.invoice(s, r, "D" + id, o);
                orders.put(id, o);
                ids.add(id);
            }
            LinkedHashMap<String, Integer> cart = cart(s, r);
            for (String e : l.ids) cart.remove(e);
            return String.join(",", ids);
        });

        // ---- shops (the seed's shops as a buyer sees them; a shop's "uid" is its id) ----
        // Reached through OfflineRoutes' supply/supply/Lists when the mall list asks (supplyName).
        // Hot cities: the cities that have a shop.
        s.route("basic/area/GetHotArea", r -> {
            Set<String> names = new HashSet<>();
            for (JsonElement e : s.arr(s.seed, "shops")) names.add(ShopServer.str(e.getAsJsonObject(), "city"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("level").getAsInt() == 2 && names.contains(ShopServer.str(a, "name")))
                    out.add(s.obj("code", ShopServer.str(a, "code"), "pcode", ShopServer.str(a, "pcode"), "name", ShopServer.str(a, "name"), "type", "city"));
            }
            return out;
        });
        // The shop's home: its info, favourite state and count, and one floor per category of its products.
        s.route("supply/supply/GetSupplyIndex", r -> {
            JsonObject sh = shopOfUid(s, r.need("uid", "店铺不存在"));
            if (sh == null) throw new ShopServer.Fail("店铺不存在");
            String sid = ShopServer.str(sh, "id");
            JsonArray floors = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : shopProducts(s, sid).entrySet()) {
                JsonArray ps = new JsonArray();
                for (JsonObject p : e.getValue()) {
                    JsonObject en = MallHomeRoutes.entity(s, p);
                    en.addProperty("image_thumb", ShopServer.str(p, "logo"));
                    ps.add(en);
                }
                floors.add(s.obj("id", e.getKey(), "name", categoryName(s, e.getKey()), "product_arr", ps));
            }
            int favNum = 0;
            for (Set<String> f : favorites.values()) if (f.contains("1:" + sid)) favNum++;
            return s.obj("supplyInfo", s.obj("id", sid, "user_id", ShopServer.str(sh, "user_id"), "name", ShopServer.str(sh, "name"),
                    "logo", ShopServer.str(sh, "logo"), "banner_wap", ShopServer.str(sh, "banner_wap"), "backgroud", ShopServer.str(sh, "backgroud"), "fav_num", String.valueOf(favNum)),
                    "supplyAdvert", new JsonArray(), "supplyProduct", floors, "is_fav", shopFav(s, r, sid) ? 1 : 0, "is_apply_deliver", sh.has("deliver_conditions") ? 1 : 0);
        });
        // The shop's pickup vouchers (seed shops' elect_voucher): its figures and rules (null for a shop
        // without them), and its voucher orders, newest first, each priced from its product.
        s.route("supply/electvoucher/GetSupplyBonusInfo", r -> {
            JsonObject sh = shopOfUid(s, r.need("uid", "店铺不存在"));
            if (sh == null) throw new ShopServer.Fail("店铺不存在");
            return sh.get("elect_voucher");
        });
        s.route("supply/electvoucher/GetSupplyOrderList", r -> {
            JsonObject sh = shopOfUid(s, r.need("uid", "店铺不存在"));
            if (sh == null) throw new ShopServer.Fail("店铺不存在");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.arr(sh, "elect_voucher_orders")) {
                JsonObject o = e.getAsJsonObject(), p = product(s, ShopServer.str(o, "product_id")), u = s.findUser(ShopServer.str(o, "mobile"));
                int num = o.get("product_num").getAsInt();
                all.add(s.obj("name", ShopServer.str(p, "product_name"), "nickname", u == null ? "" : ShopServer.str(u, "nickname"),
                        "sell_price_total", String.format("%.2f", Double.parseDouble(ShopServer.str(p, "sell_price")) * num),
                        "pay_time", o.get("pay_time").getAsLong(), "product_num", String.valueOf(num)));
            }
            all.sort((a, b) -> Long.compare(b.get("pay_time").getAsLong(), a.get("pay_time").getAsLong()));
            return MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
        });
        // Delivery stations: a shop with deliver_conditions takes them; an account applies up to three
        // times a shop, again only after a refusal (status 0 waiting, 1 passed, 2 refused).
        s.route("user/user/ApplyDeliveryInfo", r -> {
            JsonObject sh = deliverShop(s, r.need("id", "店铺不存在"));
            List<JsonObject> mine = deliveries(r, sh);
            return s.obj("apply_num", 3 - mine.size(), "delivery", mine.isEmpty() ? null : mine.get(mine.size() - 1),
                    "supply", s.obj("name", ShopServer.str(sh, "name"), "industry_name", industryName(s, sh), "province", ShopServer.str(sh, "province"),
                            "city", ShopServer.str(sh, "city"), "county", ShopServer.str(sh, "county"), "address", ShopServer.str(sh, "address"), "desc", ShopServer.str(sh, "desc"),
                            "conditions", sh.get("deliver_conditions")));
        });
        s.route("user/user/ApplyDelivery", r -> {
            List<JsonObject> mine = deliveries(r, deliverShop(s, r.need("suid", "店铺不存在")));
            if (!mine.isEmpty() && mine.get(mine.size() - 1).get("status").getAsInt() != 2) throw new ShopServer.Fail("您已申请过本店配送站");
            if (mine.size() >= 3) throw new ShopServer.Fail("您的申请次数已用完");
            JsonObject d = s.obj("status", 0, "remark", r.get("remark", ""));
            for (String k : new String[]{"name", "contact", "mobile", "province", "city", "county", "province_code", "city_code", "county_code", "detail"})
                d.addProperty(k, r.need(k, "请填写完整的申请资料"));
            mine.add(d);
            return new ShopServer.Msg("申请已提交", true);
        });

        // ---- promotions ----
        // Group buys (seed group_buys: product, group price, least members, hours from now).
        s.route("supply/shareorder/Lists", r -> {
            List<JsonObject> all = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : s.arr(s.seed, "group_buys")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject p = product(s, ShopServer.str(g, "product_id"));
                all.add(s.obj("id", ShopServer.str(p, "product_id"), "product_id", ShopServer.str(p, "product_id"), "product_name", ShopServer.str(p, "product_name"),
                        "title", ShopServer.str(p, "product_name"), "img", ShopServer.str(p, "logo"), "sell_price", ShopServer.str(g, "price"),
                        "market_price", ShopServer.str(p, "sell_price"), "begin_time", now - 60, "end_time", now + g.get("hours").getAsLong() * 3600,
                        "num", p.get("stock").getAsInt(), "remain", p.get("stock").getAsInt(), "num_limit", 1, "group_min", g.get("group_min").getAsInt(),
                        "uid", ShopServer.str(p, "supply_id")));
            }
            return MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
        });
        // A thematic page of a category (params cid; all top categories without): its seed special_images, one
        // section per sub-category.
        s.route("basic/product/SpecialList", r -> {
            String cid = r.get("cid", "0");
            JsonObject top = null;
            for (JsonElement e : s.arr(s.seed, "categories")) if (ShopServer.str(e.getAsJsonObject(), "id").equals(cid)) top = e.getAsJsonObject();
            if (top == null && !cid.equals("0")) throw new ShopServer.Fail("专题不存在");
            JsonArray names = new JsonArray(), special = new JsonArray();
            for (JsonObject c : children(s, cid)) {
                JsonArray ps = new JsonArray();
                for (JsonObject p : matching(s, ShopServer.str(c, "id"), "")) ps.add(MallHomeRoutes.entity(s, p));
                names.add(ShopServer.str(c, "name"));
                special.add(s.obj("title", ShopServer.str(c, "name"), "product", ps));
            }
            return s.obj("name", top == null ? "专题" : ShopServer.str(top, "name"), "shophome_images",
                    top != null && top.has("special_images") ? top.get("special_images") : new JsonArray(), "category_arr", names, "special", special);
        });
        // Crowdfunding (seed crowdfunding): categories and sorts, a page of a category, a project.
        s.route("collect/product/Category", r -> {
            JsonArray cats = new JsonArray(), sorts = new JsonArray();
            for (JsonElement e : s.arr(s.seed.getAsJsonObject("crowdfunding"), "categories"))
                cats.add(s.obj("id", ShopServer.str(e.getAsJsonObject(), "id"), "name", ShopServer.str(e.getAsJsonObject(), "name")));
            sorts.add(s.obj("name", "最新", "type", "1"));
            sorts.add(s.obj("name", "人气", "type", "2"));
            return s.obj("coll_category", cats, "sort_type", sorts);
        });
        s.route("collect/product/NewLists", r -> {
            String cat = r.get("collect_category_id", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.arr(s.seed.getAsJsonObject("crowdfunding"), "products")) {
                JsonObject c = e.getAsJsonObject();
                if (cat.isEmpty() || ShopServer.str(c, "category_id").equals(cat)) all.add(collect(s, c));
            }
            if ("2".equals(r.get("type"))) all.sort(Comparator.comparingInt((JsonObject c) -> c.get("sell_num").getAsInt()).reversed());
            JsonObject page = MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
            return s.obj("lists", page, "first_product", all.isEmpty() || !"1".equals(r.get("page", "1")) ? null : all.get(0));
        });
        s.route("collect/product/Detail", r -> {
            String id = r.need("product_id", "项目不存在");
            for (JsonElement e : s.arr(s.seed.getAsJsonObject("crowdfunding"), "products")) {
                JsonObject c = e.getAsJsonObject();
                if (!ShopServer.str(c, "product_id").equals(id)) continue;
                JsonObject d = collect(s, c);
                d.addProperty("description", ShopServer.str(c, "desc"));
                d.addProperty("desc", "<p>" + ShopServer.str(c, "description") + "</p>");
                d.add("price_list", c.getAsJsonArray("price_list").deepCopy());
                return d;
            }
            throw new ShopServer.Fail("项目不存在");
        });
        // A crowdfunding order: nums of one price tier (ext_ids), sent to an address; paying it adds its backers.
        s.route("collect/order/Confirm", r -> {
            JsonObject u = r.user();
            JsonObject t = tier(s, r.need("ext_ids", "请选择档位"));
            int n = MallHomeRoutes.num(r.need("nums", "请输入数量"), 0);
            if (n < 1) throw new ShopServer.Fail("数量有误");
            String addr = r.get("address_id", "");
            JsonArray list = new JsonArray();
            list.add(s.obj("total_num", n, "symbol_price", "¥", "collect_price", new BigDecimal(ShopServer.str(t, "price")).multiply(new BigDecimal(n)).toPlainString()));
            return s.obj("list", list, "address_id", addr.isEmpty() ? defaultAddress(u) : addr, "need_address", 1);
        });
        // Free support (a project's is_dashang tier): the preset amounts, and an order of the amount chosen.
        s.route("collect/product/CollectReward", r -> s.seed.getAsJsonObject("crowdfunding").get("rewards"));
        s.route("collect/order/Createl", r -> {
            JsonObject u = r.user();
            String pid = r.need("product_id", "项目不存在"), total = amount(r.need("price", "请输入打赏金额"));
            JsonObject t = null;
            for (JsonElement e : s.arr(s.seed.getAsJsonObject("crowdfunding"), "products"))
                if (ShopServer.str(e.getAsJsonObject(), "product_id").equals(pid))
                    for (JsonElement x : e.getAsJsonObject().getAsJsonArray("price_list")) if (x.getAsJsonObject().get("is_dashang").getAsInt() == 1) t = x.getAsJsonObject();
            if (t == null) throw new ShopServer.Fail("该项目不接受无偿支持");
            String id = String.valueOf(s.nextId());
            orders.put(id, s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "tname", "collect_orders", "status", 0, "total", total,
                    "items", new JsonArray(), "add_time", System.currentTimeMillis() / 1000, "_tier", ShopServer.str(t, "product_price_id"), "_num", 1));
            return s.obj("order_id", id);
        });
        s.route("collect/order/Insert", r -> {
            JsonObject u = r.user();
            if (r.get("address_id", "").isEmpty()) throw new ShopServer.Fail("请选择收货地址");
            JsonObject t = tier(s, r.need("op_ids", "请选择档位"));
            int n = MallHomeRoutes.num(r.need("num", "请输入数量"), 0);
            if (n < 1) throw new ShopServer.Fail("数量有误");
            String id = String.valueOf(s.nextId());
            orders.put(id, s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "tname", "collect_orders", "status", 0,
                    "total", new BigDecimal(ShopServer.str(t, "price")).multiply(new BigDecimal(n)).setScale(2).toPlainString(),
                    "address_id", r.get("address_id"), "items", new JsonArray(), "add_time", System.currentTimeMillis() / 1000,
                    "_tier", ShopServer.str(t, "product_price_id"), "_num", n));
            return s.obj("order_id", id);
        });

        // ---- receipt codes and quick pay ----
        // The account's poster code, and its receipt code with an amount (a quick-pay link that the app's scanner opens).
        s.route("basic/qrcode/CreatePoster", r -> s.qrcodeTransfer(r.user()));
        s.route("user/quickorder/CreateQrcode", r -> {
            JsonObject u = r.user();
            String total = amount(r.need("total", "请输入金额"));
            return s.baseUrl() + "wap/#/download/share?qrtype=userquickpay&id=" + ShopServer.str(u, "id") + "&intro=" + ShopServer.str(u, "username")
                    + "&total=" + total + "&remark=" + r.get("remark", "");
        });
        // An unpaid order of pay_total to the account named supply_name; paying it credits that account.
        // A scanned shop quick-pay code (uid of an offline shop): the shop as its cashier shows it.
        s.route("buyer/quickorder/GetQuickOrderInfo", r -> {
            JsonObject d = OfflineRoutes.detail(s, r, r.need("uid", "商家不存在"));
            if (d == null) throw new ShopServer.Fail("商家不存在");
            return d;
        });
        s.route("buyer/quickorder/CreateQuickOrder", r -> {
            JsonObject u = r.user();
            String name = r.need("supply_name", "收款人不存在");
            JsonObject payee = s.findUser(name), shop = null;
            // an offline shop's cashier ("offline" + its id): the shop's discount on the part above price_fixed; its owner is paid
            for (JsonObject sh : OfflineRoutes.shops(s)) if (name.equals("offline" + ShopServer.str(sh, "id"))) shop = sh;
            if (shop != null) payee = s.findUser(ShopServer.str(shop, "owner"));
            if (payee == null) throw new ShopServer.Fail("收款人不存在");
            if (payee == u) throw new ShopServer.Fail("不能向自己付款");
            String total = amount(r.need("pay_total", "请输入金额")), price = total;
            if (shop != null) {
                BigDecimal all = new BigDecimal(total), fixed = new BigDecimal(r.get("price_fixed", "0")).min(all);
                String discount = ShopServer.str(shop, "discount");
                BigDecimal rate = discount.isEmpty() ? BigDecimal.ONE : new BigDecimal(discount).divide(BigDecimal.TEN);
                total = fixed.add(all.subtract(fixed).multiply(rate)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            String id = String.valueOf(s.nextId());
            orders.put(id, s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "tname", "quick_orders", "total", total, "status", 0,
                    "desc", r.get("remark", ""), "items", new JsonArray(), "add_time", System.currentTimeMillis() / 1000, "_payee", ShopServer.str(payee, "id")));
            WalletRoutes.quickOrders.add(s.obj("order_id", id, "user_id", ShopServer.str(u, "id"), "supply_user_id", ShopServer.str(payee, "id"),
                    "name", ShopServer.str(shop == null ? payee : shop, shop == null ? "nickname" : "name"), "nickname", ShopServer.str(u, "nickname"), "price_total", price,
                    "price_discount", new BigDecimal(price).subtract(new BigDecimal(total)).toPlainString(), "price_pay", total, "pay_no", id, "remark", r.get("remark", ""),
                    "status", "0", "add_time", System.currentTimeMillis() / 1000));
            return s.obj("order_id", id, "table_name", "quick_orders");
        });

        // ---- payment ----
        s.route("user/cashier/GetPrePayConf", r -> {
            JsonObject u = r.user();
            String ids = r.need("ids", "订单不存在");
            BigDecimal total = unpaidTotal(u, ids);
            String money = total.setScale(2).toPlainString();
            JsonObject detail = s.obj("wallet_en", "money", "wallet_cn", "余额", "logo", "", "balance", balance(u).toPlainString(),
                    "ratio", "1", "limit_min", "0", "limit_max", money, "is_edit", 0, "status", 1);
            JsonArray confDetail = new JsonArray();
            confDetail.add(detail);
            JsonArray conf = new JsonArray();
            conf.add(s.obj("rule_id", "1", "title", "钱包支付", "number", money, "is_deduct", 0, "is_elect_voucher", 0, "conf_detail", confDetail));
            JsonArray ways = new JsonArray();
            ways.add(s.obj("type", "WeiXinApp", "name", "微信支付", "memo", "", "logo", ""));
            ways.add(s.obj("type", "ZhiFuBaoApp", "name", "支付宝", "memo", "", "logo", ""));
            ways.add(s.obj("type", "UnionPayApp", "name", "银联支付", "memo", "", "logo", ""));
            ways.add(s.obj("type", "Tianfubao", "name", "天付宝", "memo", "", "logo", ""));
            ways.add(s.obj("type", "WebPay", "name", "网页支付", "memo", "", "logo", ""));
            return s.obj("ids", ids, "tname", r.get("tname", "orders"), "number_all", money, "online_only", 1,
                    "auto_recive_day", "7", "conf_all", conf, "pay_method", ways, "is_daifu", 0);
        });
        s.route("user/cashier/Pay", r -> {
            JsonObject u = r.user();
            String ids = r.need("payids", "订单不存在");
            BigDecimal total = unpaidTotal(u, ids);
            String third = r.get("pay_check", "");
            boolean wallet = r.get("wallet_check_1", "").length() > 0 || r.get("wallet_money_check_1", "").length() > 0;
            if (!third.isEmpty() && !wallet) {
                String no = "P" + s.nextId();
                payNos.put(no, ids);
                // WeChat Pay's app payment needs an appid, partnerid, prepayid and sign that are
                // issued and signed for a real prepay order, but this stub leaves all four empty
                // and fills noncestr with random hex.
                return s.obj("out_trade_no", no, "pay_link", SharePayRoutes.payPage(s, no), "url", SharePayRoutes.payPage(s, no), "appid", "", "partnerid", "", "prepayid", "", "noncestr", s.randomHex(8),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "tn", third.equals("UnionPayApp") ? no : "", "serverMode", "01",
                        "orderInfo", third.equals("ZhiFuBaoApp") ? SharePayRoutes.alipayOrder(no, total.setScale(2).toPlainString()) : "");
            }
            if (!wallet) throw new ShopServer.Fail("请选择支付方式");
            String pwd = s.rsa(r.need("pay_pwd_set", "请输入支付密码"));
            if (!u.has("_paypwd")) throw new ShopServer.Fail("请先设置支付密码");
            if (!ShopServer.str(u, "_paypwd").equals(pwd)) throw new ShopServer.Fail("支付密码错误");
            BigDecimal bal = balance(u);
            if (bal.compareTo(total) < 0) throw new ShopServer.Fail("余额不足");
            u.addProperty("balance", bal.subtract(total).setScale(2).toPlainString());
            WalletRoutes.log(s, u, "money", total.negate(), "order_pay", "订单支付，订单号" + ids);
            for (String id : ids.split(",")) {
                JsonObject o = orders.get(id.trim());
                o.addProperty("status", 1);
                if (o.has("_tier")) {
                    JsonObject t = tier(s, ShopServer.str(o, "_tier"));
                    t.addProperty("collect_num", t.get("collect_num").getAsInt() + o.get("_num").getAsInt());
                    if (t.get("is_dashang").getAsInt() == 1) t.addProperty("tips", new BigDecimal(t.has("tips") ? ShopServer.str(t, "tips") : "0").add(new BigDecimal(ShopServer.str(o, "total"))).toPlainString());
                }
                // a quick-pay order: the money goes to its payee
                JsonObject payee = s.users.get(ShopServer.str(o, "_payee"));
                if (payee == null) continue;
                payee.addProperty("balance", balance(payee).add(new BigDecimal(ShopServer.str(o, "total"))).setScale(2).toPlainString());
                WalletRoutes.log(s, payee, "money", new BigDecimal(ShopServer.str(o, "total")), "order_pay", "订单收款，订单号" + id.trim());
                for (JsonObject q : WalletRoutes.quickOrders) if (ShopServer.str(q, "order_id").equals(id.trim())) {
                    q.addProperty("status", "1");
                    q.addProperty("pay_time", System.currentTimeMillis() / 1000);
                }
            }
            return s.obj("out_trade_no", "W" + s.nextId(), "pay_data", s.obj("active_id", ""));
        });
        s.route("buyer/order/GetPayStatus", r -> {
            r.user();
            String no = r.get("pay_no", r.get("out_trade_no", ""));
            String ids = payNos.get(no);
            if (ids == null) throw new ShopServer.Fail("支付单不存在");
            for (String id : ids.split(","))
                if (orders.get(id.trim()).get("status").getAsInt() != 1) throw new ShopServer.Fail("订单未支付");
            return "paid";
        });
    }

    // ---- helpers ----

    /** The mall's shop list (supply/supply/Lists with supplyName): shops whose name holds the keyword, with a few products each. */
    static JsonObject shopList(ShopServer s, ShopServer.Req r) {
        String kw = r.get("supplyName", r.get("name", "")).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.arr(s.seed, "shops")) {
            JsonObject sh = e.getAsJsonObject();
            if (!ShopServer.str(sh, "name").contains(kw)) continue;
            String sid = ShopServer.str(sh, "id");
            JsonArray ps = new JsonArray();
            int sold = 0, count = 0;
            for (List<JsonObject> l : shopProducts(s, sid).values())
                for (JsonObject p : l) {
                    count++;
                    sold += p.has("sell_num") ? p.get("sell_num").getAsInt() : 0;
                    if (ps.size() < 3) ps.add(MallHomeRoutes.entity(s, p));
                }
            found.add(s.obj("id", sid, "user_id", sid, "name", ShopServer.str(sh, "name"), "logo", ShopServer.str(sh, "logo"), "distance", "",
                    "isFav", shopFav(s, r, sid) ? 1 : 0, "sell_num", String.valueOf(sold), "product_num", String.valueOf(count), "products", ps));
        }
        return s.obj("list", MallHomeRoutes.page(s, found, MallHomeRoutes.num(r.get("page", "1"), 1), 10));
    }

    /** A shop's categories (supply/category/Lists with the shop's id): the categories of its products, a level at a time. */
    static JsonObject shopCategories(ShopServer s, ShopServer.Req r) {
        JsonObject sh = shopOfUid(s, r.get("id"));
        if (sh == null) throw new ShopServer.Fail("店铺不存在");
        String sid = ShopServer.str(sh, "id"), pid = r.get("parent_id", "0");
        Set<String> used = new HashSet<>();
        for (String leaf : shopProducts(s, sid).keySet())
            for (JsonElement e : s.arr(s.seed, "categories"))
                if (MallHomeRoutes.subtree(s, ShopServer.str(e.getAsJsonObject(), "id")).contains(leaf)) used.add(ShopServer.str(e.getAsJsonObject(), "id"));
        JsonArray data = new JsonArray();
        for (JsonObject c : children(s, pid))
            if (used.contains(ShopServer.str(c, "id")))
                data.add(s.obj("category_id", ShopServer.str(c, "id"), "category_name", ShopServer.str(c, "name"), "ceng", pid.equals("0") ? 0 : 1));
        return s.obj("data", data);
    }

    /** A shop named by its id, or by its owner's user id, username or chat account (the merchant's own "shop home"). */
    static JsonObject shopOfUid(ShopServer s, String uid) {
        if (shopRaw(s, uid).has("id")) return shopRaw(s, uid);
        String owner = uid;
        for (JsonObject u : s.users.values())
            if (ShopServer.str(u, "innerAccount").equals(uid) || ShopServer.str(u, "username").equals(uid)) owner = ShopServer.str(u, "id");
        for (JsonElement e : s.arr(s.seed, "shops"))
            if (!owner.isEmpty() && ShopServer.str(e.getAsJsonObject(), "user_id").equals(owner)) return e.getAsJsonObject();
        return null;
    }

    /** A shop's products by category id, in seed order. */
    static Map<String, List<JsonObject>> shopProducts(ShopServer s, String sid) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonElement e : s.arr(s.seed, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (ShopServer.str(p, "supply_id").equals(sid)) out.computeIfAbsent(ShopServer.str(p, "category_id"), k -> new ArrayList<>()).add(p);
        }
        return out;
    }

    static String categoryName(ShopServer s, String id) {
        for (JsonElement e : s.arr(s.seed, "categories"))
            if (ShopServer.str(e.getAsJsonObject(), "id").equals(id)) return ShopServer.str(e.getAsJsonObject(), "name");
        return "";
    }

    /** Whether the asking account (if any) keeps the shop among its favourites. */
    static boolean shopFav(ShopServer s, ShopServer.Req r, String sid) {
        String t = r.get("guid", "");
        Set<String> f = t.isEmpty() ? null : favorites.get(s.tokens.get(t));
        return f != null && f.contains("1:" + sid);
    }

    /** A crowdfunding project as listed: backers and progress from its price tiers. */
    static JsonObject collect(ShopServer s, JsonObject c) {
        int backers = 0;
        BigDecimal raised = BigDecimal.ZERO, low = null;
        for (JsonElement e : c.getAsJsonArray("price_list")) {
            JsonObject t = e.getAsJsonObject();
            BigDecimal price = new BigDecimal(ShopServer.str(t, "price"));
            backers += t.get("collect_num").getAsInt();
            // free support (is_dashang) raises what its backers gave (tips)
            if (t.get("is_dashang").getAsInt() == 1) {
                raised = raised.add(new BigDecimal(t.has("tips") ? ShopServer.str(t, "tips") : "0"));
                continue;
            }
            raised = raised.add(price.multiply(new BigDecimal(t.get("collect_num").getAsInt())));
            if (low == null || price.compareTo(low) < 0) low = price;
        }
        BigDecimal progress = raised.multiply(new BigDecimal(100)).divide(new BigDecimal(ShopServer.str(c, "target")), 0, BigDecimal.ROUND_DOWN);
        return s.obj("product_id", ShopServer.str(c, "product_id"), "product_name", ShopServer.str(c, "product_name"), "image", ShopServer.str(c, "image"),
                "collect_price", low == null ? "0.00" : low.toPlainString(), "sell_price", raised.setScale(2).toPlainString(), "sell_num", backers,
                "progress", progress, "symbol_price", "¥");
    }

    static List<JsonObject> children(ShopServer s, String pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(s.seed, "categories"))
            if (ShopServer.str(e.getAsJsonObject(), "pid").equals(pid)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject category(ShopServer s, JsonObject c) {
        return s.obj("category_id", ShopServer.str(c, "id"), "category_name", ShopServer.str(c, "name"), "logo", ShopServer.str(c, "logo"));
    }

    static JsonObject product(ShopServer s, String id) {
        JsonObject p = MallHomeRoutes.product(s, id);
        if (p == null) throw new ShopServer.Fail("商品不存在");
        return p;
    }

    static JsonObject extById(JsonObject p, String extId) {
        for (JsonElement e : p.getAsJsonArray("ext"))
            if (ShopServer.str(e.getAsJsonObject(), "product_ext_id").equals(extId)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject productOfExt(ShopServer s, String extId) {
        for (JsonElement e : s.arr(s.seed, "products"))
            if (extById(e.getAsJsonObject(), extId) != null) return e.getAsJsonObject();
        return null;
    }

    static JsonObject ext(ShopServer s, JsonObject p, String spec) {
        spec = specNames(p, spec);
        for (JsonElement e : p.getAsJsonArray("ext")) {
            JsonObject x = e.getAsJsonObject();
            if (ShopServer.str(x, "spec_name").equals(spec) || p.getAsJsonArray("ext").size() == 1)
                return s.obj("product_ext_id", ShopServer.str(x, "product_ext_id"), "sell_price", ShopServer.str(x, "sell_price"),
                        "stock_virtual", x.get("stock").getAsInt(), "stock", x.get("stock").getAsInt(), "symbol_price", "¥", "sell_type", 1);
        }
        throw new ShopServer.Fail("请选择规格");
    }

    /**
     * The app names a choice as "spec_id:spec_value_id;..." (value ids as detail() makes them,
     * spec_id + "_" + index); the variants are named by the chosen value names, space-separated.
     */
    static String specNames(JsonObject p, String spec) {
        if (!spec.contains(":")) return spec;
        List<String> names = new ArrayList<>();
        for (String part : spec.split(";")) {
            String[] kv = part.split(":", 2);
            for (JsonElement e : p.getAsJsonArray("specs")) {
                JsonObject sp = e.getAsJsonObject();
                if (!ShopServer.str(sp, "spec_id").equals(kv[0]) || kv.length < 2) continue;
                int i = MallHomeRoutes.num(kv[1].substring(kv[1].lastIndexOf('_') + 1), -1);
                JsonArray vals = sp.getAsJsonArray("values");
                if (i >= 0 && i < vals.size()) names.add(vals.get(i).getAsString());
            }
        }
        return String.join(" ", names);
    }

    static JsonObject shopOf(ShopServer s, String id) {
        for (JsonElement e : s.arr(s.seed, "shops")) {
            JsonObject sh = e.getAsJsonObject();
            if (ShopServer.str(sh, "id").equals(id))
                return s.obj("id", ShopServer.str(sh, "id"), "user_id", ShopServer.str(sh, "user_id"), "name", ShopServer.str(sh, "name"),
                        "logo", ShopServer.str(sh, "logo"), "desc", ShopServer.str(sh, "desc"));
        }
        throw new ShopServer.Fail("店铺不存在");
    }

    /** Products of a category subtree and/or containing a keyword. */
    static List<JsonObject> matching(ShopServer s, String cid, String keyword) {
        Set<String> tree = cid.isEmpty() ? null : MallHomeRoutes.subtree(s, cid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(s.seed, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (tree != null && !tree.contains(ShopServer.str(p, "category_id"))) continue;
            if (!keyword.isEmpty() && !ShopServer.str(p, "product_name").contains(keyword)) continue;
            out.add(p);
        }
        return out;
    }

    /** basic/product/Listss: filters, then the sort (_order field, _sort 1 ascending). */
    static List<JsonObject> search(ShopServer s, ShopServer.Req r) {
        String uid = r.get("uid", ""), brands = r.get("brand_id", ""), ppath = r.get("ppath", "");
        JsonObject shop = uid.isEmpty() ? null : shopOfUid(s, uid);
        if (shop != null) uid = ShopServer.str(shop, "id");
        String from = r.get("priceStart", ""), to = r.get("priceEnd", "");
        List<JsonObject> out = new ArrayList<>();
        Set<String> scate = r.get("scateId", "").isEmpty() ? null : MallHomeRoutes.subtree(s, r.get("scateId"));
        for (JsonObject p : matching(s, r.get("cid", ""), r.get("keyword", ""))) {
            if (!uid.isEmpty() && !uid.equals(ShopServer.str(p, "supply_id"))) continue;
            if (scate != null && !scate.contains(ShopServer.str(p, "category_id"))) continue;
            if (!brands.isEmpty() && !("," + brands + ",").contains("," + ShopServer.str(p, "brand_id") + ",")) continue;
            if ("2".equals(r.get("type")) && p.get("score").getAsInt() <= 0) continue;
            BigDecimal price = new BigDecimal(ShopServer.str(p, "sell_price"));
            try {
                if (!from.isEmpty() && price.compareTo(new BigDecimal(from)) < 0) continue;
                if (!to.isEmpty() && price.compareTo(new BigDecimal(to)) > 0) continue;
            } catch (NumberFormatException e) {
                throw new ShopServer.Fail("价格区间有误");
            }
            if (!ppath.isEmpty() && !hasProps(p, ppath)) continue;
            out.add(p);
        }
        String order = r.get("_order", "product_id");
        Comparator<JsonObject> c = Comparator.comparing(p -> new BigDecimal(p.has(order) ? ShopServer.str(p, order) : ShopServer.str(p, "product_id")));
        out.sort("1".equals(r.get("_sort")) ? c : c.reversed());
        List<JsonObject> ents = new ArrayList<>();
        for (JsonObject p : out) ents.add(MallHomeRoutes.entity(s, p));
        return ents;
    }

    /** Every "pid:vid;" of the path names a value the product has. */
    static boolean hasProps(JsonObject p, String ppath) {
        for (String pv : ppath.split(";")) {
            if (pv.trim().isEmpty()) continue;
            String[] kv = pv.split(":", 2);
            boolean ok = false;
            for (JsonElement e : p.getAsJsonArray("specs")) {
                JsonObject sp = e.getAsJsonObject();
                if (ShopServer.str(sp, "spec_id").equals(kv[0]))
                    for (JsonElement v : sp.getAsJsonArray("values")) ok |= kv.length > 1 && v.getAsString().equals(kv[1]);
            }
            if (!ok) return false;
        }
        return true;
    }

    /** The ProductDetailBean of a product for the asking account (favourite flag). */
    static JsonObject detail(ShopServer s, ShopServer.Req r, JsonObject p) {
        JsonArray specs = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("specs")) {
            JsonObject sp = e.getAsJsonObject();
            JsonArray vals = new JsonArray();
            int i = 0;
            for (JsonElement v : sp.getAsJsonArray("values"))
                vals.add(s.obj("spec_value_id", ShopServer.str(sp, "spec_id") + "_" + (i++), "spec_value_name", v.getAsString()));
            specs.add(s.obj("spec_id", ShopServer.str(sp, "spec_id"), "spec_name", ShopServer.str(sp, "name"), "spec_value", vals));
        }
        JsonObject first = p.getAsJsonArray("ext").get(0).getAsJsonObject();
        JsonObject info = s.obj("product_id", ShopServer.str(p, "product_id"), "product_name", ShopServer.str(p, "product_name"),
                "product_ext_id", ShopServer.str(first, "product_ext_id"), "image", ShopServer.str(p, "logo"), "image_list", ShopServer.str(p, "logo"),
                "sell_price", ShopServer.str(p, "sell_price"), "market_price", ShopServer.str(p, "market_price"), "symbol_price", "¥",
                "score", ShopServer.str(p, "score"), "sell_type", 1, "stock_virtual", p.get("stock").getAsInt(), "look_num", "0",
                "category_id", p.get("category_id").getAsInt(), "coupon", 0, "eva", 5, "spec", specs);
        JsonObject shop = shopOf(s, ShopServer.str(p, "supply_id"));
        String id = ShopServer.str(p, "product_id");
        List<JsonObject> all = reviews(s, id, "all");
        JsonArray top = new JsonArray();
        for (JsonObject e : all.subList(0, Math.min(2, all.size()))) top.add(e);
        int fav = 0;
        String t = r.get("guid", "");
        if (!t.isEmpty() && s.tokens.containsKey(t)) {
            Set<String> f = favorites.get(s.tokens.get(t));
            fav = f != null && f.contains("0:" + ShopServer.str(p, "product_id")) ? 1 : 0;
        }
        return s.obj("productInfo", info, "supplyInfo", shop, "isFavorite", fav, "productQrcode",
                s.baseUrl() + "wap/#/product/detail?qrtype=product&id=" + ShopServer.str(p, "product_id"), "sendAddress", ShopServer.str(shopRaw(s, ShopServer.str(p, "supply_id")), "city"),
                "productEvaSum", s.obj("sum", String.valueOf(all.size()), "img", String.valueOf(reviews(s, id, "img").size()), "good", String.valueOf(reviews(s, id, "good").size()),
                        "normal", String.valueOf(reviews(s, id, "normal").size()), "bad", String.valueOf(reviews(s, id, "bad").size())),
                "productEvaluation", top, "showfield", new JsonArray(), "promotion", promotion(s, p),
                "supplyEvaluation", s.obj("wl_lev", s.obj("score", 5), "ms_lev", s.obj("score", 5), "fh_lev", s.obj("score", 5), "fw_lev", s.obj("score", 5)));
    }

    /** A product's reviews (WalletRoutes.reviews, keyed order id-item) of a type (all, img, good 4-5 stars, normal 3, bad 1-2), newest first, as ProductCommandBean. */
    static List<JsonObject> reviews(ShopServer s, String productId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : WalletRoutes.reviews.entrySet()) {
            String[] k = e.getKey().split("-");
            JsonObject o = orders.get(k[0]), rv = e.getValue();
            if (o == null || !ShopServer.str(o.getAsJsonArray("items").get(Integer.parseInt(k[1])).getAsJsonObject(), "product_id").equals(productId)) continue;
            List<String> pics = new ArrayList<>();
            if (rv.has("img") && rv.get("img").isJsonArray()) for (JsonElement i : rv.getAsJsonArray("img")) pics.add(i.getAsString());
            int lev = MallHomeRoutes.num(ShopServer.str(rv, "ms_lev"), 5);
            if (type.equals("img") ? pics.isEmpty() : type.equals("good") ? lev < 4 : type.equals("normal") ? lev != 3 : type.equals("bad") && lev > 2) continue;
            JsonObject u = s.users.get(ShopServer.str(rv, "user_id"));
            out.add(0, s.obj("nickname", u == null ? "" : ShopServer.str(u, "nickname"), "logo", u == null ? "" : ShopServer.str(u, "logo"),
                    "comments", ShopServer.str(rv, "comments"), "pic", String.join(",", pics), "w_time", ShopServer.str(rv, "w_time"), "ms_lev", lev,
                    "is_private", MallHomeRoutes.num(ShopServer.str(rv, "is_private"), 0), "reply", "", "zhui_content", ShopServer.str(rv, "zhui_content"),
                    "zhui_time", ShopServer.str(rv, "zhui_time"), "zhui_img", ShopServer.str(rv, "zhui_img")));
        }
        return out;
    }

    /** The product's promotion: its seed group buy ("group"), else the home's flash sale (type 3, "second"), else none; times as the lists give them. */
    static JsonObject promotion(ShopServer s, JsonObject p) {
        String id = ShopServer.str(p, "product_id");
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : s.arr(s.seed, "group_buys")) {
            JsonObject g = e.getAsJsonObject();
            if (ShopServer.str(g, "product_id").equals(id))
                return s.obj("promotion", "group", "sell_price", ShopServer.str(g, "price"), "market_price", ShopServer.str(p, "sell_price"), "begin_time", now - 60,
                        "end_time", now + g.get("hours").getAsLong() * 3600, "num_groupbuy", 0, "remain", p.get("stock").getAsInt(), "group_min", g.get("group_min").getAsInt());
        }
        for (JsonElement e : s.arr(MallHomeRoutes.home(s), "specials")) {
            JsonObject sp = e.getAsJsonObject();
            if (sp.get("type").getAsInt() != 3) continue;
            for (JsonElement x : sp.getAsJsonArray("products"))
                if (x.getAsString().equals(id)) return s.obj("promotion", "second", "sell_price", ShopServer.str(p, "sell_price"), "market_price", ShopServer.str(p, "market_price"),
                        "begin_time", now - 3600, "end_time", now + 86400, "num_groupbuy", 0, "remain", p.get("stock").getAsInt());
        }
        return s.obj("promotion", "");
    }

    static JsonObject shopRaw(ShopServer s, String id) {
        for (JsonElement e : s.arr(s.seed, "shops"))
            if (ShopServer.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return new JsonObject();
    }

    static String uid(ShopServer.Req r) {
        return ShopServer.str(r.user(), "id");
    }

    static LinkedHashMap<String, Integer> cart(ShopServer s, ShopServer.Req r) {
        return carts.computeIfAbsent(uid(r), k -> new LinkedHashMap<>());
    }

    static Set<String> favs(ShopServer s, ShopServer.Req r) {
        return favorites.computeIfAbsent(uid(r), k -> new HashSet<>());
    }

    static class Lines {
        final List<String> ids = new ArrayList<>();
        final List<Integer> nums = new ArrayList<>();
    }

    /** Comma lists of ext ids and counts, checked. */
    static Lines lines(ShopServer s, String extIds, String nums) {
        String[] a = extIds.split(","), b = nums.split(",");
        if (a.length != b.length) throw new ShopServer.Fail("商品数量有误");
        Lines l = new Lines();
        for (int i = 0; i < a.length; i++) {
            if (productOfExt(s, a[i].trim()) == null) throw new ShopServer.Fail("商品不存在");
            int n = MallHomeRoutes.num(b[i], 0);
            if (n < 1) throw new ShopServer.Fail("商品数量有误");
            l.ids.add(a[i].trim());
            l.nums.add(n);
        }
        return l;
    }

    /**
     * Lines grouped by shop, as the cart (ShoppingCartBean) and the order preview
     * (ConfirmOrderBean_list) read them: totals, then products -> delivery_list -> product_list.
     * A group buy's lines (group) are priced at their product's group price.
     */
    static JsonObject cartJson(ShopServer s, List<String> ids, List<Integer> nums, boolean group) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        BigDecimal all = BigDecimal.ZERO;
        int count = 0;
        for (int i = 0; i < ids.size(); i++) {
            JsonObject p = productOfExt(s, ids.get(i));
            if (p == null) continue;
            JsonObject x = extById(p, ids.get(i));
            String sid = ShopServer.str(p, "supply_id");
            JsonObject shop = shopRaw(s, sid);
            JsonObject g = shops.computeIfAbsent(sid, k -> {
                JsonArray logis = new JsonArray();
                logis.add(s.obj("logis_id", "1", "logis_name", "快递", "isselect", true));
                logis.add(s.obj("logis_id", "2", "logis_name", "上门自提", "isselect", false));
                JsonObject d = s.obj("uid", sid, "name", ShopServer.str(shop, "name"), "yunfei_total", "0", "product_list", new JsonArray(), "logis_type", logis);
                JsonArray dl = new JsonArray();
                dl.add(d);
                return s.obj("supply_id", sid, "sup_uid", ShopServer.str(shop, "user_id"), "sup_name", ShopServer.str(shop, "name"),
                        "sup_uname", ShopServer.str(shop, "name"), "yunfei_total", "0", "total_num", "0", "total_sell_price", "0", "total_score", "0", "delivery_list", dl);
            });
            BigDecimal price = new BigDecimal(linePrice(s, p, x, group));
            BigDecimal line = price.multiply(new BigDecimal(nums.get(i)));
            JsonArray specs = new JsonArray();
            g.getAsJsonArray("delivery_list").get(0).getAsJsonObject().getAsJsonArray("product_list").add(s.obj(
                    "product_id", ShopServer.str(p, "product_id"), "product_ext_id", ids.get(i), "product_name", ShopServer.str(p, "product_name"),
                    "image", ShopServer.str(p, "logo"), "spec_name", ShopServer.str(x, "spec_name"), "spec_value", ShopServer.str(x, "spec_name"),
                    "sell_price", price.setScale(2).toPlainString(), "market_price", ShopServer.str(p, "market_price"), "symbol_price", "¥",
                    "score", "0", "stock_virtual", ShopServer.str(x, "stock"), "stock", ShopServer.str(x, "stock"), "total_num", String.valueOf(nums.get(i)),
                    "total_sell_price", line.setScale(2).toPlainString(), "sell_type", 1, "active", "", "user_id", ShopServer.str(shop, "user_id"),
                    "sup_name", ShopServer.str(shop, "name"), "spec", specs));
            g.addProperty("total_num", String.valueOf(Integer.parseInt(g.get("total_num").getAsString()) + nums.get(i)));
            g.addProperty("total_sell_price", new BigDecimal(g.get("total_sell_price").getAsString()).add(line).setScale(2).toPlainString());
            all = all.add(line);
            count += nums.get(i);
        }
        JsonArray products = new JsonArray();
        shops.values().forEach(products::add);
        return s.obj("num_total", String.valueOf(count), "yunfei_total", "0", "sell_price_total", all.setScale(2).toPlainString(),
                "market_price_total", all.setScale(2).toPlainString(), "score_total", "0", "products", products);
    }

    /** A line's price: in a group buy its product's seed group price, else its spec's. */
    static String linePrice(ShopServer s, JsonObject p, JsonObject x, boolean group) {
        if (group)
            for (JsonElement e : s.arr(s.seed, "group_buys"))
                if (ShopServer.str(e.getAsJsonObject(), "product_id").equals(ShopServer.str(p, "product_id"))) return ShopServer.str(e.getAsJsonObject(), "price");
        return ShopServer.str(x, "sell_price");
    }

    /** The account's default address id (the "me" part keeps them in MeRoutes.addresses), else its first, or null. */
    static String defaultAddress(JsonObject u) {
        List<JsonObject> l = MeRoutes.addresses.get(ShopServer.str(u, "id"));
        if (l == null || l.isEmpty()) return null;
        for (JsonObject a : l) if ("1".equals(ShopServer.str(a, "is_default"))) return ShopServer.str(a, "id");
        return ShopServer.str(l.get(0), "id");
    }

    /** A crowdfunding price tier by its product_price_id. */
    static JsonObject tier(ShopServer s, String id) {
        for (JsonElement e : s.arr(s.seed.getAsJsonObject("crowdfunding"), "products"))
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("price_list"))
                if (ShopServer.str(t.getAsJsonObject(), "product_price_id").equals(id)) return t.getAsJsonObject();
        throw new ShopServer.Fail("档位不存在");
    }

    /** A shop that takes delivery stations, by its uid. */
    static JsonObject deliverShop(ShopServer s, String uid) {
        JsonObject sh = shopOfUid(s, uid);
        if (sh == null || !sh.has("deliver_conditions")) throw new ShopServer.Fail("该店铺不招募配送站");
        return sh;
    }

    /** The first value of the object under k (the checkout's {delivery uid: value} of a shop), or dflt. */
    static String first(JsonObject o, String k, String dflt) {
        if (!o.has(k) || !o.get(k).isJsonObject() || o.getAsJsonObject(k).size() == 0) return dflt;
        return o.getAsJsonObject(k).entrySet().iterator().next().getValue().getAsString();
    }

    /** The name of the shop's industry (seed industries by its industry_id), or "". */
    static String industryName(ShopServer s, JsonObject sh) {
        for (JsonElement e : s.arr(s.seed, "industries"))
            if (ShopServer.str(e.getAsJsonObject(), "id").equals(ShopServer.str(sh, "industry_id"))) return ShopServer.str(e.getAsJsonObject(), "name");
        return "";
    }

    /** The asking account's delivery-station applications to a shop. */
    static List<JsonObject> deliveries(ShopServer.Req r, JsonObject sh) {
        return deliveries.computeIfAbsent(ShopServer.str(r.user(), "id") + ":" + ShopServer.str(sh, "id"), k -> new ArrayList<>());
    }

    /** A money amount above zero, with two decimals. */
    static String amount(String v) {
        try {
            BigDecimal b = new BigDecimal(v.trim());
            if (b.signum() > 0) return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // below
        }
        throw new ShopServer.Fail("金额有误");
    }

    static BigDecimal balance(JsonObject u) {
        return new BigDecimal(u.has("balance") ? ShopServer.str(u, "balance") : "0").setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** The sum of the account's unpaid orders among ids; fails on an unknown, foreign or paid one. */
    static BigDecimal unpaidTotal(JsonObject u, String ids) {
        BigDecimal total = BigDecimal.ZERO;
        for (String id : ids.split(",")) {
            JsonObject o = orders.get(id.trim());
            if (o == null || !ShopServer.str(o, "user_id").equals(ShopServer.str(u, "id"))) throw new ShopServer.Fail("订单不存在");
            if (o.get("status").getAsInt() != 0) throw new ShopServer.Fail("订单已支付");
            total = total.add(new BigDecimal(ShopServer.str(o, "total")));
        }
        return total;
    }
}
