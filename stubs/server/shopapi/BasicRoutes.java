package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** basic/*: shop config, start-up activity, areas, app version, captcha config. */
public class BasicRoutes {
    public static void register(ShopServer s) {
        s.route("basic/config/GetShopConfig", r -> {
            JsonObject c = s.seed.getAsJsonObject("config").deepCopy();
            c.addProperty("im_addr_upload", s.baseUrl() + "imapi/");
            return c;
        });
        // The activity running now, or an empty object (no dialog).
        s.route("basic/atvert/GetActive", r -> {
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : s.arr(s.seed, "active")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("begin_time").getAsLong() <= now && now <= a.get("end_time").getAsLong()) return a;
            }
            return new JsonObject();
        });
        // Provinces, each with its cities, each with its districts ("child" lists).
        s.route("basic/area/GetAllArea", r -> children(s, "0", 3));
        s.route("basic/area/GetChildArea", r -> {
            String code = r.get("code", "0");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                if (ShopServer.str(a, "pcode").equals(code))
                    out.add(s.obj("id", ShopServer.str(a, "code"), "code", ShopServer.str(a, "code"), "name", ShopServer.str(a, "name"), "level", a.get("level")));
            }
            return out;
        });
        // The newest version for the platform asked (android unless told).
        s.route("basic/version/GetVersion", r -> {
            String platform = r.get("platform", "android");
            JsonObject best = null;
            for (JsonElement e : s.arr(s.seed, "versions")) {
                JsonObject v = e.getAsJsonObject();
                if (ShopServer.str(v, "platform").equals(platform)
                        && (best == null || v.get("version_code").getAsInt() > best.get("version_code").getAsInt())) best = v;
            }
            if (best == null) throw new ShopServer.Fail("暂无版本信息");
            return best;
        });
        // A fresh challenge each time; success 0 while the captcha is off in the shop config.
        s.route("basic/geetest/GetConfig", r -> s.obj("success", s.seed.getAsJsonObject("config").get("is_enable_mmverify").getAsInt(),
                "gt", ShopServer.str(s.seed.getAsJsonObject("geetest"), "gt"), "challenge", s.randomHex(16), "new_captcha", true));
    }

    static JsonArray children(ShopServer s, String pcode, int depth) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr(s.seed, "areas")) {
            JsonObject a = e.getAsJsonObject();
            if (!ShopServer.str(a, "pcode").equals(pcode)) continue;
            JsonObject c = a.deepCopy();
            c.add("child", depth > 1 ? children(s, ShopServer.str(a, "code"), depth - 1) : new JsonArray());
            out.add(c);
        }
        return out;
    }
}
