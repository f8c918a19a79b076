package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The mall home (MallHomeViewModel / ApiMallRepository): adverts by position, the nav icons, the
 * notices, the activity cards, the category floors and the "guess you like" pages. Adverts, navs,
 * notices and activities come from seed "mallhome"; products and categories from the shop's
 * "products" / "categories", read on every request.
 */
public class MallHomeRoutes {
    /** "Guess you like" page size: small, so the seeded products span more than one page. */
    static final int LIKE_PAGE = 2;
    /** Products a floor shows at most. */
    static final int FLOOR_SIZE = 6;

    public static void register(ShopServer s) {
        // flag_str names the positions wanted; the answer has one list per position (BaseAdverEntity).
        s.route("basic/atvert/Lists", r -> {
            Set<String> flags = new HashSet<>(Arrays.asList(r.get("flag_str", "").split(",")));
            JsonObject out = new JsonObject();
            for (String f : flags) if (!f.trim().isEmpty()) out.add(f.trim(), new JsonArray());
            for (JsonElement e : s.arr(home(s), "adverts")) {
                JsonObject a = e.getAsJsonObject();
                String flag = ShopServer.str(a, "flag");
                if (!out.has(flag)) continue;
                JsonObject ad = a.deepCopy();
                ad.remove("flag");
                out.getAsJsonArray(flag).add(ad);
            }
            return out;
        });
        // The nav icons of one place (type), at most limit of them.
        s.route("basic/nav/Lists", r -> {
            String type = r.get("type", "mobile_index");
            int limit = num(r.get("limit", "100"), 100);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(home(s), "navs")) {
                JsonObject n = e.getAsJsonObject();
                if (out.size() < limit && ShopServer.str(n, "type").equals(type)) out.add(n);
            }
            return out;
        });
        // Notices, newest first, a page (limit, default 10) at a time.
        s.route("basic/notice/Lists", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.arr(home(s), "notices")) all.add(e.getAsJsonObject());
            all.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            return page(s, all, num(r.get("page", "1"), 1), num(r.get("limit", "10"), 10));
        });
        // Activity cards (HomeActivityBean) with their products as lists {id, img, sell_price, market_price}.
        s.route("basic/product/SpecialLists", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(home(s), "specials")) {
                JsonObject sp = e.getAsJsonObject().deepCopy();
                JsonArray lists = new JsonArray();
                for (JsonElement id : sp.getAsJsonArray("products")) {
                    JsonObject p = product(s, id.getAsString());
                    if (p != null) lists.add(s.obj("id", ShopServer.str(p, "product_id"), "img", ShopServer.str(p, "logo"),
                            "sell_price", ShopServer.str(p, "sell_price"), "market_price", ShopServer.str(p, "market_price")));
                }
                sp.remove("products");
                sp.add("lists", lists);
                out.add(sp);
            }
            return out;
        });
        // Floors: each top category with the products of its subtree (BaseMall); empty ones left out.
        s.route("basic/product/IndexTwo", r -> {
            JsonArray floors = new JsonArray();
            int total = 0;
            for (JsonElement e : s.arr(s.seed, "categories")) {
                JsonObject c = e.getAsJsonObject();
                if (!ShopServer.str(c, "pid").equals("0")) continue;
                Set<String> tree = subtree(s, ShopServer.str(c, "id"));
                JsonArray subs = new JsonArray();
                int n = 0;
                for (JsonElement pe : s.arr(s.seed, "products")) {
                    JsonObject p = pe.getAsJsonObject();
                    if (!tree.contains(ShopServer.str(p, "category_id"))) continue;
                    n++;
                    if (subs.size() < FLOOR_SIZE) subs.add(entity(s, p));
                }
                total += n;
                if (n > 0) floors.add(s.obj("category_id", ShopServer.str(c, "id"), "category_name", ShopServer.str(c, "name"),
                        "sub_products_total", String.valueOf(n), "sub_products", subs));
            }
            JsonObject out = new JsonObject();
            out.add("list_category", floors);
            out.add("product_count", s.obj("product_total", total, "product_new_total", 0));
            return out;
        });
        // "Guess you like": products with stock, best sellers first, LIKE_PAGE a page; past the end an empty page.
        s.route("basic/product/HomePageList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.arr(s.seed, "products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("stock") || p.get("stock").getAsInt() > 0) all.add(entity(s, p));
            }
            all.sort((a, b) -> Integer.compare(b.get("sell_num").getAsInt(), a.get("sell_num").getAsInt()));
            return page(s, all, num(r.get("page", "1"), 1), LIKE_PAGE);
        });
    }

    static JsonObject home(ShopServer s) {
        return s.seed.has("mallhome") ? s.seed.getAsJsonObject("mallhome") : new JsonObject();
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** One page of a list, as PageData: {data, total, page, limit}. */
    static JsonObject page(ShopServer s, List<JsonObject> all, int page, int limit) {
        JsonArray data = new JsonArray();
        int from = Math.max(page - 1, 0) * Math.max(limit, 1);
        for (int i = from; i < all.size() && i < from + limit; i++) data.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("total", all.size());
        out.addProperty("page", page);
        out.addProperty("limit", limit);
        return out;
    }

    static JsonObject product(ShopServer s, String id) {
        for (JsonElement e : s.arr(s.seed, "products"))
            if (ShopServer.str(e.getAsJsonObject(), "product_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A seeded product as the app's ProductEntity. */
    static JsonObject entity(ShopServer s, JsonObject p) {
        return s.obj("product_id", ShopServer.str(p, "product_id"), "product_name", ShopServer.str(p, "product_name"),
                "image", ShopServer.str(p, "logo"), "sell_price", ShopServer.str(p, "sell_price"),
                "market_price", ShopServer.str(p, "market_price"), "symbol_price", "¥", "active", "",
                "category_id", p.get("category_id").getAsLong(), "sell_num", p.has("sell_num") ? p.get("sell_num").getAsInt() : 0);
    }

    /** A category id and the ids of every category under it. */
    static Set<String> subtree(ShopServer s, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : s.arr(s.seed, "categories")) {
                JsonObject c = e.getAsJsonObject();
                if (ids.contains(ShopServer.str(c, "pid")) && ids.add(ShopServer.str(c, "id"))) grew = true;
            }
        }
        return ids;
    }
}
