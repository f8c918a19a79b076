package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant back office (app package merchants): store applications and their review, the
 * dashboard figures, the merchant's products (lists by state, on/off shelf, delete, publish and
 * edit with a specs-and-prices matrix), store categories, the spec library, freight templates,
 * the shop's orders and shipping, refunds as the seller handles them, store settings and the
 * merchant wallet. A merchant is the owner (user_id) of an entry of the seed's "shops"; an
 * application approved by review() makes a shop. Products are the seed's "products" (supply_id =
 * shop id), orders are MallRoutes.orders with items of the shop's products.
 */
public class MerchantRoutes {
    /** Applications by user id: "online" and "offline", each with state 0 review, 1 passed, 2 failed. */
    static final Map<String, Map<String, JsonObject>> applications = new HashMap<>();
    /** Store categories: {category_id, category_name, parent_id, supply}. */
    static final List<JsonObject> categories = new ArrayList<>();
    /** Spec library: {id, name, cid, supply, child:[{id,name}]}. */
    public static final List<JsonObject> specs = new ArrayList<>();
    /** Freight templates: {id, freight_name, supply, ext:[...]}. */
    public static final List<JsonObject> freights = new ArrayList<>();
    /** Refunds by refund number. */
    public static final Map<String, JsonObject> refunds = new LinkedHashMap<>();
    /** Merchant wallet lines by user id: {number, type_name, w_time, remark}. */
    public static final Map<String, List<JsonObject>> wallet = new HashMap<>();
    static final String[][] COMPANIES = {{"1", "顺丰速运"}, {"2", "中通快递"}, {"3", "圆通速递"}};
    static boolean seeded;

    public static void register(ShopServer s) {
        applications.clear();
        categories.clear();
        specs.clear();
        freights.clear();
        refunds.clear();
        wallet.clear();
        seeded = false;

        // ---- store application ----
        s.route("user/register/EnterInfo", r -> {
            JsonObject u = r.user();
            if (r.base.equals("api/v1")) {
                JsonObject off = apps(u).get("offline");
                // "-2": no offline record, so the app keeps showing the online one
                if (off == null) return enterInfo(s, u, s.obj("state", "-2"));
                JsonObject o = enterInfo(s, u, off);
                o.addProperty("approve_supply", ShopServer.str(off, "state"));
                return o;
            }
            JsonObject on = apps(u).get("online");
            if (on == null && shopOfUser(s, u) != null) return enterInfo(s, u, s.obj("state", "1"));
            return enterInfo(s, u, on == null ? s.obj("state", "-1") : on);
        });
        s.route("user/register/Enter", r -> {
            JsonObject u = r.user();
            boolean offline = r.base.equals("api/v1");
            JsonObject a = new JsonObject();
            for (Map.Entry<String, String> f : r.form.entrySet()) a.addProperty(f.getKey(), f.getValue());
            r.need("name", "请输入店铺名称");
            r.need("industry_id", "请选择所属行业");
            r.need("truename", "请输入真实姓名");
            if (!r.need("card_no", "请输入身份证号码").matches("\\d{17}[0-9Xx]|\\d{15}")) throw new ShopServer.Fail("身份证号码有误");
            r.need("province", "请选择所在地区");
            if (offline) {
                r.need("fuzeren_mobile", "请输入负责人电话");
                r.need("business_name", "请输入公司名称");
            }
            JsonObject old = apps(u).get(offline ? "offline" : "online");
            if (old != null && !"2".equals(ShopServer.str(old, "state"))) throw new ShopServer.Fail("入驻申请已提交，请勿重复提交");
            a.addProperty("state", "0");
            apps(u).put(offline ? "offline" : "online", a);
            return "true";
        });
        s.route("basic/industry/Lists", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "industries"))
                data.add(s.obj("id", ShopServer.str(e.getAsJsonObject(), "id"), "name", ShopServer.str(e.getAsJsonObject(), "name")));
            return s.obj("data", data);
        });

        // ---- dashboard / report ----
        s.route("supply/report/GetSupplyReport", r -> report(s, shop(s, r)));

        // ---- store settings ----
        s.route("supply/supply/GetSupplyInfo", r -> {
            String uid = r.need("uid", "店铺不存在");
            for (JsonElement e : s.arr(s.seed, "shops")) {
                JsonObject sh = e.getAsJsonObject();
                JsonObject owner = s.users.get(ShopServer.str(sh, "user_id"));
                if (ShopServer.str(sh, "user_id").equals(uid) || (owner != null && ShopServer.str(owner, "innerAccount").equals(uid)))
                    return settings(s, sh, owner);
            }
            JsonObject offline = OfflineRoutes.detail(s, r, uid);
            if (offline != null) return offline;
            throw new ShopServer.Fail("店铺不存在");
        });
        s.route("supply/supply/SetSupplyInfo", r -> {
            JsonObject sh = shop(s, r);
            sh.addProperty("name", r.need("shop_name", "店铺名称不能为空"));
            sh.addProperty("desc", r.need("desc", "店铺简介不能为空"));
            sh.addProperty("mobile", r.need("tel", "请输入联系电话"));
            sh.addProperty("logo", r.get("logo_img", ""));
            sh.addProperty("backgroud", r.get("backgroud", ""));
            sh.addProperty("banner_wap", r.get("mobileshophome_images", ""));
            sh.addProperty("longitude", r.get("longitude", ""));
            sh.addProperty("latitude", r.get("latitude", ""));
            return "true";
        });

        // ---- store categories ----
        s.route("supply/category/Lists", r -> {
            if (!r.get("id", "").isEmpty()) return MallRoutes.shopCategories(s, r); // a buyer viewing a shop's categories
            JsonObject sh = shop(s, r);
            String pid = r.get("parent_id", "0");
            int ceng = pid.equals("0") ? 0 : 1;
            JsonArray data = new JsonArray();
            for (JsonObject c : categories)
                if (ShopServer.str(c, "supply").equals(ShopServer.str(sh, "id")) && ShopServer.str(c, "parent_id").equals(pid))
                    data.add(s.obj("category_id", ShopServer.str(c, "category_id"), "category_name", ShopServer.str(c, "category_name"), "ceng", ceng));
            return s.obj("data", data);
        });
        s.route("supply/category/Insert", r -> {
            JsonObject sh = shop(s, r);
            String name = r.need("category_name", "请输入分类名称");
            String pid = r.get("parent_id", "0");
            if (!pid.equals("0") && category(sh, pid) == null) throw new ShopServer.Fail("上级分类不存在");
            categories.add(s.obj("category_id", String.valueOf(s.nextId()), "category_name", name, "parent_id", pid, "supply", ShopServer.str(sh, "id")));
            return "true";
        });
        s.route("supply/category/Update", r -> {
            JsonObject c = category(shop(s, r), r.need("id", "分类不存在"));
            if (c == null) throw new ShopServer.Fail("分类不存在");
            c.addProperty("category_name", r.need("category_name", "请输入分类名称"));
            return "true";
        });
        s.route("supply/category/Delete", r -> {
            JsonObject sh = shop(s, r);
            for (String id : r.need("id", "请选择分类").split(",")) {
                String cid = id.trim();
                categories.removeIf(c -> ShopServer.str(c, "supply").equals(ShopServer.str(sh, "id"))
                        && (ShopServer.str(c, "category_id").equals(cid) || ShopServer.str(c, "parent_id").equals(cid)));
            }
            return "true";
        });

        // ---- products ----
        s.route("supply/product/Lists", r -> {
            JsonObject sh = shop(s, r);
            String isShow = r.get("is_show", ""), status = r.get("status", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : products(s, sh)) {
                if (!isShow.isEmpty() && !isShow.equals(ShopServer.str(p, "is_show"))) continue;
                if (!status.isEmpty() && !status.equals(ShopServer.str(p, "status"))) continue;
                all.add(productRow(s, p));
            }
            return MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
        });
        s.route("supply/product/Delete", r -> {
            JsonObject sh = shop(s, r);
            for (String id : r.need("id", "请选择商品").split(",")) ownProduct(s, sh, id.trim()).addProperty("_deleted", 1);
            JsonArray keep = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "products")) if (!e.getAsJsonObject().has("_deleted")) keep.add(e);
            s.seed.add("products", keep);
            return "true";
        });
        s.route("supply/product/OnOff", r -> {
            JsonObject sh = shop(s, r);
            String show = r.need("is_show", "参数错误");
            for (String id : r.need("id_str", "请选择商品").split(",")) ownProduct(s, sh, id.trim()).addProperty("is_show", show);
            return "true";
        });
        s.route("supply/product/UpdateScategory", r -> {
            JsonObject sh = shop(s, r);
            String cid = r.need("scategory_id", "请选择分类");
            if (category(sh, cid) == null) throw new ShopServer.Fail("分类不存在");
            for (String id : r.need("id_str", "请选择商品").split(",")) ownProduct(s, sh, id.trim()).addProperty("category_supply_id", cid);
            return "true";
        });
        // The publish settings; with an id also the product's description, sell type and specs.
        s.route("supply/product/Add", r -> {
            JsonObject sh = shop(s, r);
            String id = r.get("id", "");
            JsonObject out = s.obj("sell_type", types(s, "1", "全国销售", "2", "本地销售"), "logistics_type", types(s, "1", "快递配送"));
            if (id.isEmpty()) {
                out.add("product", s.obj("desc", "", "sell_type", ""));
                out.addProperty("edit_spec", "");
                out.addProperty("edit_spec_price", "");
            } else {
                JsonObject p = ownProduct(s, sh, id);
                out.add("product", s.obj("desc", ShopServer.str(p, "description"), "sell_type", p.has("sell_type") ? ShopServer.str(p, "sell_type") : "1"));
                JsonObject prices = new JsonObject();
                for (JsonElement e : p.getAsJsonArray("ext")) {
                    JsonObject x = e.getAsJsonObject();
                    prices.add(ShopServer.str(x, "product_ext_id"), s.obj("spec_group", ShopServer.str(x, "spec_value"), "spec_name", ShopServer.str(x, "spec_name"),
                            "spec_value", ShopServer.str(x, "spec_value"), "product_ext_id", ShopServer.str(x, "product_ext_id"), "product_no", ShopServer.str(x, "product_no"),
                            "sell_price", ShopServer.str(x, "sell_price"), "market_price", ShopServer.str(x, "market_price"), "stock", ShopServer.str(x, "stock")));
                }
                out.addProperty("edit_spec", "");
                out.addProperty("edit_spec_price", prices.toString());
            }
            return out;
        });
        s.route("supply/product/GetPriceField", r -> {
            shop(s, r);
            r.need("sell_type", "请先选择区域");
            boolean edit = "edit".equals(r.get("operate_type"));
            JsonArray field = new JsonArray();
            field.add(s.obj("field", "product_no", "name", "商品编码", "require", "0", "edit", "1", "value", ""));
            field.add(s.obj("field", "sell_price", "name", "销售价", "require", "1", "edit", "1", "value", ""));
            field.add(s.obj("field", "market_price", "name", "市场价", "require", "0", "edit", "1", "value", ""));
            field.add(s.obj("field", "stock", "name", "库存", "require", "1", "edit", edit ? "1" : "1", "value", ""));
            return s.obj("field", field);
        });
        s.route("supply/product/GetSpecByCategory", r -> {
            JsonObject sh = shop(s, r);
            String cid = r.need("category_id", "请先选择类目");
            JsonArray out = new JsonArray();
            for (JsonObject sp : specs)
                if (ShopServer.str(sp, "supply").equals(ShopServer.str(sh, "id")) && ShopServer.str(sp, "cid").equals(cid)) out.add(specOut(s, sp));
            return out;
        });
        s.route("supply/product/Insert", r -> {
            JsonObject sh = shop(s, r);
            JsonObject p = new JsonObject();
            p.addProperty("product_id", s.nextId());
            p.addProperty("supply_id", ShopServer.str(sh, "id"));
            p.addProperty("brand_id", 0);
            p.addProperty("score", 0);
            p.addProperty("sell_num", 0);
            p.addProperty("is_show", "1");
            p.addProperty("status", "0");
            p.addProperty("video", r.get("video", ""));
            p.add("specs", new JsonArray());
            fillProduct(s, sh, p, r);
            s.seed.getAsJsonArray("products").add(p);
            return "true";
        });
        s.route("supply/product/Update", r -> {
            JsonObject sh = shop(s, r);
            JsonObject p = ownProduct(s, sh, r.need("id", "商品不存在"));
            fillProduct(s, sh, p, r);
            p.addProperty("status", "0");
            return "true";
        });
        s.route("supply/product/GetCategoryLower", r -> {
            String name = r.get("cname", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr(s.seed, "categories")) {
                JsonObject c = e.getAsJsonObject();
                if (!"0".equals(ShopServer.str(c, "pid")) && ShopServer.str(c, "name").contains(name))
                    out.add(s.obj("cid", ShopServer.str(c, "id"), "cname", ShopServer.str(c, "name")));
            }
            return out;
        });
        s.route("basic/category/DownLists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : MallRoutes.children(s, "0")) out.add(tree(s, c));
            return out;
        });

        // ---- spec library ----
        s.route("supply/product/GetSpecBySupply", r -> {
            JsonObject sh = shop(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject sp : specs) if (ShopServer.str(sp, "supply").equals(ShopServer.str(sh, "id"))) out.add(specOut(s, sp));
            return out;
        });
        s.route("supply/product/InsertSpecAndSpecValue", r -> {
            JsonObject sh = shop(s, r);
            String name = r.need("spec_name", "请输入规格名称");
            JsonArray child = new JsonArray();
            for (String v : r.need("spec_value_data", "请输入规格值").split(","))
                if (!v.trim().isEmpty()) child.add(s.obj("id", String.valueOf(s.nextId()), "name", v.trim()));
            if (child.size() == 0) throw new ShopServer.Fail("请输入规格值");
            specs.add(s.obj("id", String.valueOf(s.nextId()), "name", name, "cid", r.get("cid", ""), "supply", ShopServer.str(sh, "id"), "child", child));
            return "true";
        });
        s.route("supply/product/UpdateSpecName", r -> {
            spec(s, r).addProperty("name", r.need("spec_name", "请输入规格名称"));
            return "true";
        });
        s.route("supply/product/DeleteSpecAndSpecValue", r -> {
            specs.remove(spec(s, r));
            return "true";
        });
        s.route("supply/product/InsertSpecValue", r -> {
            spec(s, r).getAsJsonArray("child").add(s.obj("id", String.valueOf(s.nextId()), "name", r.need("spec_value_name", "请输入规格值")));
            return "true";
        });
        s.route("supply/product/DeleteSpecValue", r -> {
            JsonObject sp = spec(s, r);
            List<String> ids = new ArrayList<>();
            for (String v : r.need("spec_value_id", "请选择规格值").split(",")) if (!v.trim().isEmpty()) ids.add(v.trim());
            JsonArray keep = new JsonArray();
            for (JsonElement e : sp.getAsJsonArray("child")) if (!ids.contains(ShopServer.str(e.getAsJsonObject(), "id"))) keep.add(e);
            sp.add("child", keep);
            return "true";
        });

        // ---- freight templates ----
        s.route("supply/freight/Lists", r -> {
            JsonObject sh = shop(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject f : freights) if (ShopServer.str(f, "supply").equals(ShopServer.str(sh, "id"))) list.add(ShopServer.pub(f));
            return s.obj("list", list);
        });
        s.route("supply/freight/AddApp", r -> {
            JsonObject sh = shop(s, r);
            String name = r.need("freightName", "请输入模板名称");
            JsonArray rules = JsonParser.parseString(r.need("rules", "请设置配送规则")).getAsJsonArray();
            if (rules.size() == 0) throw new ShopServer.Fail("请设置配送规则");
            String fid = r.get("freightId", "");
            JsonObject f = fid.isEmpty() ? null : freight(sh, fid);
            if (!fid.isEmpty() && f == null) throw new ShopServer.Fail("模板不存在");
            if (f == null) {
                f = s.obj("id", String.valueOf(s.nextId()), "supply", ShopServer.str(sh, "id"));
                freights.add(f);
            }
            f.addProperty("freight_name", name);
            JsonArray ext = new JsonArray();
            for (JsonElement e : rules) {
                JsonObject in = e.getAsJsonObject();
                if (!in.has("allSelectArea")) throw new ShopServer.Fail("请选择配送区域");
                JsonObject area = in.getAsJsonObject("allSelectArea");
                List<String> names = new ArrayList<>();
                for (Map.Entry<String, JsonElement> a : area.entrySet()) names.add(a.getValue().getAsString());
                String eid = in.has("freightExtId") && !ShopServer.str(in, "freightExtId").isEmpty() ? ShopServer.str(in, "freightExtId") : String.valueOf(s.nextId());
                ext.add(s.obj("id", eid, "freight_id", ShopServer.str(f, "id"), "type", ShopServer.str(in, "type"), "area_name", String.join(",", names),
                        "area_data_o", area.toString(), "first", ShopServer.str(in, "first"), "first_weight", ShopServer.str(in, "firstWeight"),
                        "last", ShopServer.str(in, "last"), "last_weight", ShopServer.str(in, "lastWeight"),
                        "full_price", ShopServer.str(in, "fullPrice"), "true_price", ShopServer.str(in, "truePrice")));
            }
            f.add("ext", ext);
            return "true";
        });
        s.route("supply/freight/Delete", r -> {
            JsonObject sh = shop(s, r);
            String fid = r.get("freightId", ""), extId = r.get("freightExtId", "");
            if (!fid.isEmpty()) {
                if (freight(sh, fid) == null) throw new ShopServer.Fail("模板不存在");
                freights.remove(freight(sh, fid));
                return "true";
            }
            if (extId.isEmpty()) throw new ShopServer.Fail("参数错误");
            for (JsonObject f : freights) {
                if (!ShopServer.str(f, "supply").equals(ShopServer.str(sh, "id")) || !f.has("ext")) continue;
                JsonArray keep = new JsonArray();
                for (JsonElement e : f.getAsJsonArray("ext")) if (!ShopServer.str(e.getAsJsonObject(), "id").equals(extId)) keep.add(e);
                f.add("ext", keep);
            }
            return "true";
        });
        s.route("supply/freight/GetRegion", r -> {
            Map<String, JsonArray> regions = new LinkedHashMap<>();
            for (JsonElement e : s.arr(s.seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("level").getAsInt() != 1) continue;
                String code = ShopServer.str(a, "code");
                String region = code.compareTo("11") >= 0 && code.compareTo("16") < 0 ? "华北" : code.startsWith("44") || code.startsWith("45") || code.startsWith("46") ? "华南" : "其他";
                regions.computeIfAbsent(region, k -> new JsonArray()).add(s.obj("code", code, "name", ShopServer.str(a, "name")));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : regions.entrySet()) out.add(s.obj("name", e.getKey(), "province", e.getValue()));
            return out;
        });

        // ---- orders ----
        s.route("supply/sorder/Lists", r -> {
            JsonObject sh = shop(s, r);
            List<String> states = new ArrayList<>();
            for (String st : r.get("_search_aal_status", "").split(",")) if (!st.trim().isEmpty()) states.add(st.trim());
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : shopOrders(s, sh)) {
                String st = String.valueOf(o.get("status").getAsInt());
                // "4" alone is the 退款 tab (the orders with a refund); in the all tab's list it is the done orders
                if (states.size() == 1 && states.contains("4") ? orderRefund(o) != null : states.isEmpty() || states.contains(st)) all.add(orderRow(s, sh, o));
            }
            JsonObject page = MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
            return s.obj("list", page);
        });
        s.route("supply/sorder/GetStatusCount", r -> {
            JsonObject sh = shop(s, r);
            int[] n = new int[5];
            for (JsonObject o : shopOrders(s, sh)) {
                int st = o.get("status").getAsInt();
                if (st >= 0 && st < 5) n[st]++;
            }
            // the app reads a list of strings: the counts by status 0..4 (wait pay, send, receive, rate, done)
            return arr(n[0], n[1], n[2], n[3], n[4]);
        });
        s.route("buyer/order/view", r -> {
            JsonObject u = r.user();
            JsonObject o = MallRoutes.orders.get(r.need("id", "订单不存在"));
            if (o == null) throw new ShopServer.Fail("订单不存在");
            if (!"1".equals(r.get("supply"))) {
                if (!ShopServer.str(o, "user_id").equals(ShopServer.str(u, "id"))) throw new ShopServer.Fail("订单不存在");
                return WalletRoutes.buyerDetail(s, o);
            } else if (shopOrders(s, shop(s, r)).indexOf(o) < 0) throw new ShopServer.Fail("订单不存在");
            return orderDetail(s, o);
        });
        s.route("supply/sorder/Send", r -> {
            JsonObject sh = shop(s, r);
            JsonObject o = ownOrder(s, sh, r.need("order_id", "订单不存在"));
            if (o.get("status").getAsInt() != 1) throw new ShopServer.Fail("该订单不是待发货状态");
            String company = r.need("company_id", "请选择快递公司");
            String name = null;
            for (String[] c : COMPANIES) if (c[0].equals(company)) name = c[1];
            if (name == null) throw new ShopServer.Fail("快递公司不存在");
            o.addProperty("status", 2);
            o.addProperty("logistics_com", name);
            o.addProperty("logistics_no", r.need("com_no", "请输入快递单号"));
            o.addProperty("send_time", System.currentTimeMillis() / 1000);
            // shipping closes a refund still asked (the app reads closed_by_send); the buyer's order then reads as sent
            JsonObject f = orderRefund(o);
            if (f != null && !matches(f, "completed")) {
                f.addProperty("refund_status_en", "closed");
                f.addProperty("close_reason_en", "closed_by_send");
                f.addProperty("close_time", time(System.currentTimeMillis() / 1000));
                o.remove("_refund");
            }
            return "true";
        });
        s.route("supply/sorder/CloseOrder", r -> {
            JsonObject o = ownOrder(s, shop(s, r), r.need("id", "订单不存在"));
            if (o.get("status").getAsInt() != 0) throw new ShopServer.Fail("只能关闭待付款的订单");
            o.addProperty("status", -1);
            return "true";
        });

        // ---- wallet ----
        s.route("user/money/Lists", r -> {
            if (!"s_money".equals(r.get("wallet_type", "s_money"))) return WalletRoutes.moneyLists(s, r);
            JsonObject u = r.user();
            String type = r.get("numtype", "");
            List<JsonObject> all = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject l : walletOf(s, u)) {
                BigDecimal n = new BigDecimal(ShopServer.str(l, "number"));
                total = total.add(n);
                if (type.equals("ru") && n.signum() <= 0 || type.equals("out") && n.signum() > 0) continue;
                all.add(l);
            }
            JsonObject page = MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10);
            return s.obj("totalMoney", total.setScale(2).toPlainString(), "list", page);
        });

        // ---- refunds ----
        s.route("supply/refund/Info", r -> {
            JsonObject sh = shop(s, r);
            int wait = 0;
            JsonObject last = null;
            for (JsonObject f : shopRefunds(s, sh)) {
                if (matches(f, "waitDeal")) wait++;
                if (last == null || f.get("w_time").getAsLong() >= last.get("w_time").getAsLong()) last = f;
            }
            return s.obj("wait_deal_num", String.valueOf(wait), "last_refund", last == null ? null
                    : s.obj("refund_no", ShopServer.str(last, "refund_no"), "format_time", time(last.get("w_time").getAsLong()), "refund_type", ShopServer.str(last, "refund_type")));
        });
        s.route("basic/refund/Lists", r -> {
            JsonObject sh = shop(s, r);
            String status = r.get("_search_status", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : shopRefunds(s, sh)) {
                if (!status.isEmpty() && !matches(f, status)) continue;
                if (!ShopServer.str(f, "refund_no").contains(r.get("_search_refund_no", ""))) continue;
                if (!ShopServer.str(f, "order_no").contains(r.get("_search_order_no", ""))) continue;
                if (!ShopServer.str(f, "buyer_name").contains(r.get("_search_buyer_username", ""))) continue;
                String day = time(f.get("w_time").getAsLong()).substring(0, 10);
                if (!r.get("_search_w_time__start_date", "").isEmpty() && day.compareTo(r.get("_search_w_time__start_date")) < 0) continue;
                if (!r.get("_search_w_time__end_date", "").isEmpty() && day.compareTo(r.get("_search_w_time__end_date")) > 0) continue;
                all.add(s.obj("refund_no", ShopServer.str(f, "refund_no"), "order_no", ShopServer.str(f, "order_no"), "buyer_name", ShopServer.str(f, "buyer_name"),
                        "product_name", ShopServer.str(f, "product_name"), "image", ShopServer.str(f, "image"), "refund_amount", ShopServer.str(f, "amount"),
                        "refund_status_cn", statusCn(f), "w_time", f.get("w_time").getAsString()));
            }
            return s.obj("list", MallHomeRoutes.page(s, all, MallHomeRoutes.num(r.get("page", "1"), 1), 10));
        });
        s.route("basic/refund/View", r -> {
            JsonObject f = refund(s, r, "refund_id");
            JsonObject o = ShopServer.pub(f);
            long left = Math.max(0, f.get("w_time").getAsLong() + 3 * 86400 - System.currentTimeMillis() / 1000);
            o.addProperty("format_remain_time", left / 86400 + "天" + left % 86400 / 3600 + "小时");
            o.addProperty("w_time", time(f.get("w_time").getAsLong()));
            o.add("refund_fee", arr(s.obj("name", "余额", "amount", ShopServer.str(f, "amount"))));
            o.addProperty("can_guestbook", "1");
            return o;
        });
        s.route("basic/refund/ViewInfo", r -> {
            JsonObject f = refund(s, r, "refund_id");
            return s.obj("product_name", ShopServer.str(f, "product_name"), "sell_price_total", ShopServer.str(f, "amount"),
                    "refund_fee_arr", arr(s.obj("name", "余额", "amount", ShopServer.str(f, "amount"))), "sanfang", s.obj("name", "", "numberl", "0", "number", "0"));
        });
        s.route("supply/refund/AgreeOnlyRefund", r -> {
            JsonObject f = refund(s, r, "refund_id");
            if (!"waitAgree".equals(ShopServer.str(f, "refund_status_en")) && !"refuseApply".equals(ShopServer.str(f, "refund_status_en"))
                    && !"refuseConfirm".equals(ShopServer.str(f, "refund_status_en")))
                throw new ShopServer.Fail("当前状态不能退款");
            return pay(s, r, f, "卖家同意退款");
        });
        s.route("supply/refund/Confirm", r -> {
            JsonObject f = refund(s, r, "refund_id");
            String st = ShopServer.str(f, "refund_status_en");
            if (!"waitConfirm".equals(st) && !"waitBack".equals(st) && !"refuseConfirm".equals(st)) throw new ShopServer.Fail("当前状态不能确认收货");
            return pay(s, r, f, "卖家确认收货并退款");
        });
        s.route("supply/refund/AgreeReturnRefund", r -> {
            JsonObject f = refund(s, r, "refund_id");
            if (!"waitAgree".equals(ShopServer.str(f, "refund_status_en")) && !"refuseApply".equals(ShopServer.str(f, "refund_status_en")))
                throw new ShopServer.Fail("当前状态不能同意退货");
            String addr = r.need("name", "收货人不能为空") + " " + r.need("mobile", "手机号不能为空") + " " + r.need("address", "退货地址不能为空");
            f.addProperty("refund_status_en", "waitBack");
            f.addProperty("return_address", addr);
            log(s, r, f, "卖家同意退货，退货地址：" + addr, "");
            return "true";
        });
        s.route("supply/refund/GetRefuseReason", r -> {
            refund(s, r, "refund_id");
            return arr("商品已发出", "买家未退回商品", "退回商品影响二次销售", "其他原因");
        });
        s.route("supply/refund/RefuseRefund", r -> {
            JsonObject f = refund(s, r, "refund_id");
            if (!"waitAgree".equals(ShopServer.str(f, "refund_status_en"))) throw new ShopServer.Fail("当前状态不能拒绝");
            f.addProperty("refund_status_en", "refuseApply");
            f.addProperty("cs_status_en", "");
            log(s, r, f, "卖家拒绝退款：" + r.need("reason", "请选择拒绝原因") + "，" + r.need("remark", "请填写拒绝说明"), "");
            return "true";
        });
        s.route("supply/refund/RefuseConfirm", r -> {
            JsonObject f = refund(s, r, "refund_id");
            if (!"waitConfirm".equals(ShopServer.str(f, "refund_status_en"))) throw new ShopServer.Fail("当前状态不能拒绝");
            f.addProperty("refund_status_en", "refuseConfirm");
            f.addProperty("cs_status_en", "cs_not_need");
            log(s, r, f, "卖家拒绝收货：" + r.need("reason", "请选择拒绝原因") + "，" + r.need("remark", "请填写拒绝说明"), "");
            return "true";
        });
        s.route("supply/refund/SellerSay", r -> {
            JsonObject f = refund(s, r, "refund_id");
            if (!"cs_wait_seller_say".equals(ShopServer.str(f, "cs_status_en"))) throw new ShopServer.Fail("当前无需举证");
            f.addProperty("cs_status_en", "cs_wait_judge");
            log(s, r, f, "卖家举证：" + r.get("remark", ""), r.get("pics", ""));
            return "true";
        });
        s.route("supply/refund/Guestbook", r -> {
            JsonObject f = refund(s, r, "refund_no");
            log(s, r, f, "卖家留言：" + r.need("remark", "请输入留言内容"), r.get("pics", ""));
            return "true";
        });
        s.route("basic/refund/Logs", r -> refund(s, r, "refund_id").getAsJsonArray("_logs"));
    }

    // ---- helpers ----

    static Map<String, JsonObject> apps(JsonObject u) {
        return applications.computeIfAbsent(ShopServer.str(u, "id"), k -> new HashMap<>());
    }

    /** Sets an application's review result (state "1" passed: the user gets a shop; "2" failed with comment). */
    public static synchronized void review(ShopServer s, String userId, boolean offline, String state, String comment) {
        JsonObject a = applications.get(userId).get(offline ? "offline" : "online");
        a.addProperty("state", state);
        a.addProperty("comment", comment);
        if ("1".equals(state) && !offline) {
            JsonObject u = s.users.get(userId);
            if (shopOfUser(s, u) == null)
                s.seed.getAsJsonArray("shops").add(s.obj("id", s.nextId(), "user_id", userId, "name", ShopServer.str(a, "name"), "logo", ShopServer.str(a, "logo"),
                        "industry_id", ShopServer.str(a, "industry_id"), "desc", "", "province", ShopServer.str(a, "province"), "city", ShopServer.str(a, "city"), "county", ShopServer.str(a, "county")));
        }
    }

    static JsonObject enterInfo(ShopServer s, JsonObject u, JsonObject a) {
        String state = ShopServer.str(a, "state");
        String desc = state.startsWith("-") ? "您还没有入驻，请选择入驻方式" : state.equals("0") ? "您的入驻申请正在审核中"
                : state.equals("1") ? "您的店铺已开通" : "您的入驻申请未通过审核";
        JsonArray industry = new JsonArray();
        for (JsonElement e : s.arr(s.seed, "industries"))
            industry.add(s.obj("iid", ShopServer.str(e.getAsJsonObject(), "id"), "iname", ShopServer.str(e.getAsJsonObject(), "name")));
        String[] cards = ShopServer.str(a, "img_card").split(",", -1);
        JsonObject o = s.obj("approve_supply", state, "offline_approve_supply", state, "approve_desc", desc, "comment", ShopServer.str(a, "comment"),
                "disabled", "0", "is_enter_pay", "false", "enter_pay_number", "0", "nickname", ShopServer.str(u, "nickname"),
                "logo", ShopServer.str(a, "logo"), "sname", ShopServer.str(a, "name"), "industry", industry, "industry_id", ShopServer.str(a, "industry_id"),
                "truename", ShopServer.str(a, "truename"), "card_no", ShopServer.str(a, "card_no"),
                "img_card", arr(cards[0], cards.length > 1 ? cards[1] : ""), "detail", either(a, "detail", "address_detail"),
                "address_detail", either(a, "address_detail", "detail"), "img_license", either(a, "img_license", "business_licence_img"),
                "business_licence_img", either(a, "business_licence_img", "img_license"), "img_zuzhi", ShopServer.str(a, "img_zuzhi"));
        for (String k : new String[]{"province", "city", "county", "town"}) {
            o.addProperty(k, ShopServer.str(a, k));
            o.addProperty(k + "_code", ShopServer.str(a, k + "_code"));
        }
        for (String k : new String[]{"fuzeren_name", "fuzeren_mobile", "business_name", "business_entity", "business_entity_mobile", "business_licence_no"})
            o.addProperty(k, ShopServer.str(a, k));
        if (state.equals("1") && shopOfUser(s, u) != null) {
            JsonObject sh = shopOfUser(s, u);
            o.addProperty("sname", ShopServer.str(sh, "name"));
            o.addProperty("logo", ShopServer.str(sh, "logo"));
        }
        return o;
    }

    static String either(JsonObject a, String k, String other) {
        return ShopServer.str(a, k).isEmpty() ? ShopServer.str(a, other) : ShopServer.str(a, k);
    }

    static JsonObject shopOfUser(ShopServer s, JsonObject u) {
        for (JsonElement e : s.arr(s.seed, "shops"))
            if (ShopServer.str(e.getAsJsonObject(), "user_id").equals(ShopServer.str(u, "id"))) return e.getAsJsonObject();
        return null;
    }

    /** The caller's shop; fails for a user without one. Seeds the sample data of the first shop once. */
    static JsonObject shop(ShopServer s, ShopServer.Req r) {
        JsonObject sh = shopOfUser(s, r.user());
        if (sh == null) throw new ShopServer.Fail("您还不是商家，请先申请入驻");
        if (!seeded) seed(s);
        return sh;
    }

    /** Sample back-office data of the seed's first shop: categories, a spec, a freight template, two orders, two refunds, wallet lines. */
    static void seed(ShopServer s) {
        seeded = true;
        JsonObject sh = s.arr(s.seed, "shops").get(0).getAsJsonObject();
        String sid = ShopServer.str(sh, "id"), owner = ShopServer.str(sh, "user_id");
        categories.add(s.obj("category_id", "501", "category_name", "新品上架", "parent_id", "0", "supply", sid));
        categories.add(s.obj("category_id", "502", "category_name", "热销推荐", "parent_id", "0", "supply", sid));
        specs.add(s.obj("id", "601", "name", "规格", "cid", "11", "supply", sid,
                "child", arr(s.obj("id", "611", "name", "100克"), s.obj("id", "612", "name", "250克"))));
        specs.add(s.obj("id", "602", "name", "包装", "cid", "11", "supply", sid,
                "child", arr(s.obj("id", "621", "name", "罐装"), s.obj("id", "622", "name", "袋装"))));
        freights.add(s.obj("id", "701", "supply", sid, "freight_name", "默认运费", "ext", arr(s.obj("id", "711", "freight_id", "701", "type", "2",
                "area_name", "北京市,广东省", "area_data_o", "{\"110000\":\"北京市\",\"440000\":\"广东省\"}", "first", "1", "first_weight", "8",
                "last", "1", "last_weight", "2", "full_price", "", "true_price", ""))));
        long now = System.currentTimeMillis() / 1000;
        JsonObject p1 = MallHomeRoutes.product(s, "1"), p2 = MallHomeRoutes.product(s, "2");
        String[][] os = {{"801", "1", "1", "101"}, {"802", "0", "2", "201"}, {"803", "3", "2", "201"}, {"804", "1", "1", "101"}};
        for (String[] o : os) {
            JsonObject p = o[2].equals("1") ? p1 : p2;
            if (p == null) continue;
            JsonObject x = MallRoutes.extById(p, o[3]);
            MallRoutes.orders.put(o[0], s.obj("order_id", o[0], "user_id", owner, "tname", "orders", "total", ShopServer.str(x, "sell_price"),
                    "status", Integer.parseInt(o[1]), "address_id", "", "desc", "请尽快发货", "add_time", now,
                    "items", arr(s.obj("product_id", o[2], "product_ext_id", o[3], "product_name", ShopServer.str(p, "product_name"),
                            "spec_name", ShopServer.str(x, "spec_name"), "num", 1, "sell_price", ShopServer.str(x, "sell_price")))));
        }
        refunds.put("R9001", refundOf(s, "R9001", "801", owner, p1, "waitAgree", "waitSend", false, "不想要了", now - 7200));
        JsonObject back = refundOf(s, "R9002", "803", owner, p2, "waitConfirm", "success", true, "商品破损", now - 86400);
        back.add("logistics", s.obj("logistics_com", "顺丰速运", "logistics_no", "SF1000000001"));
        refunds.put("R9002", back);
        List<JsonObject> w = new ArrayList<>();
        w.add(s.obj("number", "98.00", "type_name", "货款收入", "w_time", now - 86400 * 2, "remark", "订单货款"));
        w.add(s.obj("number", "69.00", "type_name", "货款收入", "w_time", now - 86400, "remark", "订单货款"));
        w.add(s.obj("number", "-50.00", "type_name", "提现", "w_time", now - 3600, "remark", "提现到银行卡"));
        wallet.put(owner, w);
    }

    static JsonObject refundOf(ShopServer s, String no, String orderId, String buyer, JsonObject p, String status, String orderStatus, boolean goods, String reason, long time) {
        JsonObject u = s.users.get(buyer), o = MallRoutes.orders.get(orderId);
        // the ordered item (its price, option and quantity), as the order holds it
        JsonObject it = o == null ? s.obj("sell_price", ShopServer.str(p, "sell_price"), "num", 1) : o.getAsJsonArray("items").get(0).getAsJsonObject();
        // paid when the order was placed (as the order shows it), no later than the refund (the seed's refunds predate their orders)
        long paid = o == null ? time - 600 : Math.min(o.get("add_time").getAsLong(), time);
        JsonObject f = s.obj("refund_no", no, "order_id", orderId, "order_no", "D" + orderId, "supply_id", ShopServer.str(p, "supply_id"),
                "buyer_id", u == null ? buyer : ShopServer.str(u, "innerAccount"), "_buyer", buyer, "buyer_name", u == null ? buyer : ShopServer.str(u, "nickname"),
                "buyer_tel", u == null ? "" : ShopServer.str(u, "mobile"), "product_name", ShopServer.str(p, "product_name"), "image", ShopServer.str(p, "logo"),
                "sell_price", ShopServer.str(it, "sell_price"), "amount", ShopServer.str(it, "sell_price"), "product_num", ShopServer.str(it, "num"), "spec_name", ShopServer.str(it, "spec_name"),
                "refund_status_en", status, "order_status_en", orderStatus, "cs_status_en", "", "has_goods_return", goods,
                "refund_type", goods ? "退货退款" : "仅退款", "goods_status_cn", goods ? "已收到货" : "未收到货", "refund_reason_cn", reason,
                "refund_reason_desc", reason, "pay_time", time(paid), "close_time", "", "close_reason_en", "", "w_time", time);
        f.add("_logs", arr(s.obj("role", "buyer", "username", ShopServer.str(f, "buyer_name"), "content", "买家申请" + ShopServer.str(f, "refund_type") + "：" + reason,
                "pics", "", "w_time", String.valueOf(time))));
        return f;
    }

    static JsonObject category(JsonObject sh, String id) {
        for (JsonObject c : categories)
            if (ShopServer.str(c, "supply").equals(ShopServer.str(sh, "id")) && ShopServer.str(c, "category_id").equals(id)) return c;
        return null;
    }

    static JsonObject freight(JsonObject sh, String id) {
        for (JsonObject f : freights)
            if (ShopServer.str(f, "supply").equals(ShopServer.str(sh, "id")) && ShopServer.str(f, "id").equals(id)) return f;
        return null;
    }

    static JsonObject spec(ShopServer s, ShopServer.Req r) {
        JsonObject sh = shop(s, r);
        String id = r.need("spec_id", "规格不存在");
        for (JsonObject sp : specs)
            if (ShopServer.str(sp, "supply").equals(ShopServer.str(sh, "id")) && ShopServer.str(sp, "id").equals(id)) return sp;
        throw new ShopServer.Fail("规格不存在");
    }

    static JsonObject specOut(ShopServer s, JsonObject sp) {
        return s.obj("id", ShopServer.str(sp, "id"), "name", ShopServer.str(sp, "name"), "child", sp.getAsJsonArray("child"));
    }

    static JsonArray types(ShopServer s, String... idName) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < idName.length; i += 2) a.add(s.obj("id", idName[i], "name", idName[i + 1]));
        return a;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else a.add(String.valueOf(o));
        }
        return a;
    }

    static List<JsonObject> products(ShopServer s, JsonObject sh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(s.seed, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (!ShopServer.str(p, "supply_id").equals(ShopServer.str(sh, "id"))) continue;
            if (!p.has("is_show")) p.addProperty("is_show", "1");
            if (!p.has("status")) p.addProperty("status", "1");
            out.add(p);
        }
        return out;
    }

    static JsonObject ownProduct(ShopServer s, JsonObject sh, String id) {
        for (JsonObject p : products(s, sh)) if (ShopServer.str(p, "product_id").equals(id)) return p;
        throw new ShopServer.Fail("商品不存在");
    }

    static JsonObject productRow(ShopServer s, JsonObject p) {
        int stock = 0;
        for (JsonElement e : p.getAsJsonArray("ext")) stock += e.getAsJsonObject().get("stock").getAsInt();
        return s.obj("product_id", ShopServer.str(p, "product_id"), "image", ShopServer.str(p, "logo"), "product_name", ShopServer.str(p, "product_name"),
                "sell_price", ShopServer.str(p, "sell_price"), "sell_num", ShopServer.str(p, "sell_num"), "stock_num", String.valueOf(stock),
                "w_time", p.has("w_time") ? ShopServer.str(p, "w_time") : "1712000000", "image_list", p.has("image_list") ? ShopServer.str(p, "image_list") : ShopServer.str(p, "logo"),
                "category_id", ShopServer.str(p, "category_id"), "freight_id", p.has("freight_id") ? ShopServer.str(p, "freight_id") : "0",
                "category_supply_id", ShopServer.str(p, "category_supply_id"));
    }

    /** Name, description, pictures, categories, sell type, freight and the spec price lines from a publish or edit form. */
    static void fillProduct(ShopServer s, JsonObject sh, JsonObject p, ShopServer.Req r) {
        p.addProperty("product_name", r.need("product_name", "请输入商品名称"));
        p.addProperty("description", r.need("desc", "请编辑产品描述"));
        JsonArray images = JsonParser.parseString(r.need("image", "请选择商品图片")).getAsJsonArray();
        if (images.size() == 0) throw new ShopServer.Fail("请选择商品图片");
        List<String> urls = new ArrayList<>();
        for (JsonElement e : images) urls.add(e.getAsString());
        p.addProperty("logo", urls.get(0));
        p.addProperty("image_list", String.join(",", urls));
        String cid = r.need("category_id", "请选择类目");
        if (MallHomeRoutes.num(cid, 0) == 0) throw new ShopServer.Fail("类目不存在");
        p.addProperty("category_id", Integer.parseInt(cid));
        p.addProperty("category_supply_id", r.get("category_supply_id", ""));
        p.addProperty("sell_type", r.need("sell_type", "请先选择区域"));
        p.addProperty("freight_id", r.get("freight_id", "0"));
        p.addProperty("w_time", String.valueOf(System.currentTimeMillis() / 1000));
        JsonArray lines = JsonParser.parseString(r.need("spec_price", "请编辑产品规格")).getAsJsonArray();
        if (lines.size() == 0) throw new ShopServer.Fail("请编辑产品规格");
        JsonArray ext = new JsonArray();
        BigDecimal min = null;
        BigDecimal market = BigDecimal.ZERO;
        int stock = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            String price = ShopServer.str(l, "sell_price");
            if (price.isEmpty() || ShopServer.str(l, "stock").isEmpty()) throw new ShopServer.Fail("请填写销售价和库存");
            BigDecimal sp = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            int st = Integer.parseInt(ShopServer.str(l, "stock"));
            if (min == null || sp.compareTo(min) < 0) min = sp;
            if (!ShopServer.str(l, "market_price").isEmpty()) market = market.max(new BigDecimal(ShopServer.str(l, "market_price")));
            stock += st;
            String value = l.has("spec_value") && !ShopServer.str(l, "spec_value").isEmpty() ? ShopServer.str(l, "spec_value") : ShopServer.str(l, "spec_group");
            ext.add(s.obj("product_ext_id", s.nextId(), "spec_name", ShopServer.str(l, l.has("spec_group_name") ? "spec_group_name" : "spec_name").replace(",", " "), "spec_value", value,
                    "product_no", ShopServer.str(l, "product_no"), "sell_price", sp.toPlainString(), "market_price", ShopServer.str(l, "market_price"), "stock", st));
        }
        p.add("ext", ext);
        p.addProperty("sell_price", min.toPlainString());
        p.addProperty("market_price", market.max(min).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        p.addProperty("stock", stock);
    }

    static JsonObject tree(ShopServer s, JsonObject c) {
        JsonObject o = s.obj("category_id", ShopServer.str(c, "id"), "category_name", ShopServer.str(c, "name"), "parent_id", ShopServer.str(c, "pid"));
        JsonArray kids = new JsonArray();
        for (JsonObject k : MallRoutes.children(s, ShopServer.str(c, "id"))) kids.add(tree(s, k));
        if (kids.size() > 0) o.add("_child", kids);
        return o;
    }

    /** The orders holding a product of the shop, newest first. */
    static List<JsonObject> shopOrders(ShopServer s, JsonObject sh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : MallRoutes.orders.values()) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject p = MallHomeRoutes.product(s, ShopServer.str(e.getAsJsonObject(), "product_id"));
                if (p != null && ShopServer.str(p, "supply_id").equals(ShopServer.str(sh, "id"))) {
                    out.add(0, o);
                    break;
                }
            }
        }
        return out;
    }

    static JsonObject ownOrder(ShopServer s, JsonObject sh, String id) {
        JsonObject o = MallRoutes.orders.get(id);
        if (o == null || !shopOrders(s, sh).contains(o)) throw new ShopServer.Fail("订单不存在");
        return o;
    }

    static final String[] STATUS = {"待付款", "待发货", "待收货", "待评价", "已完成"};

    static JsonObject orderRow(ShopServer s, JsonObject sh, JsonObject o) {
        int st = o.get("status").getAsInt();
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = MallHomeRoutes.product(s, ShopServer.str(it, "product_id"));
            n += it.get("num").getAsInt();
            list.add(s.obj("product_id", ShopServer.str(it, "product_id"), "image", p == null ? "" : ShopServer.str(p, "logo"), "product_name", ShopServer.str(it, "product_name"),
                    "spec_name", ShopServer.str(it, "spec_name"), "sell_price", ShopServer.str(it, "sell_price"), "number", String.valueOf(it.get("num").getAsInt())));
        }
        JsonObject buyer = s.users.get(ShopServer.str(o, "user_id"));
        return s.obj("id", ShopServer.str(o, "order_id"), "status", st, "status_str", st >= 0 && st < STATUS.length ? STATUS[st] : "已关闭",
                "store_name", buyer == null ? "" : ShopServer.str(buyer, "nickname"), "number_total", String.valueOf(n),
                "sell_price_total", ShopServer.str(o, "total"), "yunfei", "0.00", "order_no", "D" + ShopServer.str(o, "order_id"), "product_list", list);
    }

    static JsonObject orderDetail(ShopServer s, JsonObject o) {
        JsonObject row = orderRow(s, null, o);
        JsonObject buyer = s.users.get(ShopServer.str(o, "user_id"));
        JsonObject addr = null;
        List<JsonObject> as = MeRoutes.addresses.get(ShopServer.str(o, "user_id"));
        if (as != null) for (JsonObject a : as) if (ShopServer.str(a, "id").equals(ShopServer.str(o, "address_id"))) addr = a;
        long add = o.get("add_time").getAsLong();
        JsonArray companies = new JsonArray();
        for (String[] c : COMPANIES) companies.add(s.obj("id", c[0], "com_name", c[1]));
        return s.obj("order", s.obj("logistics_type", 1, "order_no", ShopServer.str(row, "order_no"), "username", buyer == null ? "" : ShopServer.str(buyer, "username"),
                        "pay_time", String.valueOf(add), "w_time", String.valueOf(add), "number_total", ShopServer.str(row, "number_total"),
                        "sell_price_total", Double.parseDouble(ShopServer.str(o, "total")), "yunfei", 0.0, "desc", ShopServer.str(o, "desc"),
                        "status", o.get("status").getAsInt(), "logistics_com", ShopServer.str(o, "logistics_com"), "logistics_no", ShopServer.str(o, "logistics_no")),
                "logistics", s.obj("rec_name", addr != null ? ShopServer.str(addr, "name") : buyer == null ? "" : ShopServer.str(buyer, "nickname"),
                        "rec_tel", addr != null ? ShopServer.str(addr, "mobile") : buyer == null ? "" : ShopServer.str(buyer, "mobile"),
                        "rec_addr", addr != null ? ShopServer.str(addr, "province") + ShopServer.str(addr, "city") + ShopServer.str(addr, "county") + ShopServer.str(addr, "town") + ShopServer.str(addr, "detail") : "",
                        "user_id", buyer == null ? "" : ShopServer.str(buyer, "innerAccount")),
                "order_list", row.get("product_list"), "log_companies", companies);
    }

    static JsonObject report(ShopServer s, JsonObject sh) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date()), yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
        Map<String, BigDecimal> week = new LinkedHashMap<>();
        for (int i = 6; i >= 0; i--) week.put(day.format(new Date(System.currentTimeMillis() - 86400000L * i)), BigDecimal.ZERO);
        int orderToday = 0, waitPay = 0, waitSend = 0;
        BigDecimal incomeYesterday = BigDecimal.ZERO;
        for (JsonObject o : shopOrders(s, sh)) {
            int st = o.get("status").getAsInt();
            String d = day.format(new Date(o.get("add_time").getAsLong() * 1000));
            if (d.equals(today)) orderToday++;
            if (st == 0) waitPay++;
            if (st == 1) waitSend++;
            if (st >= 1) {
                BigDecimal t = new BigDecimal(ShopServer.str(o, "total"));
                if (week.containsKey(d)) week.put(d, week.get(d).add(t));
                if (d.equals(yesterday)) incomeYesterday = incomeYesterday.add(t);
            }
        }
        String sid = ShopServer.str(sh, "id");
        int browseProduct = 0, browseShop = 0, favorites = 0, carts = 0;
        for (List<JsonObject> l : MeRoutes.history.values())
            for (JsonObject h : l) {
                if (!day.format(new Date(h.get("w_time").getAsLong() * 1000)).equals(today)) continue;
                if (ShopServer.str(h, "type").equals("1")) browseShop += ShopServer.str(h, "data_id").equals(sid) ? 1 : 0;
                else browseProduct += ofShop(MallHomeRoutes.product(s, ShopServer.str(h, "data_id")), sid) ? 1 : 0;
            }
        // favourites and carts keep no date: the ones held now count
        for (java.util.Set<String> f : MallRoutes.favorites.values())
            for (String k : f) favorites += k.equals("1:" + sid) || k.startsWith("0:") && ofShop(MallHomeRoutes.product(s, k.substring(2)), sid) ? 1 : 0;
        for (Map<String, Integer> c : MallRoutes.carts.values())
            for (String ext : c.keySet()) carts += ofShop(MallRoutes.productOfExt(s, ext), sid) ? 1 : 0;
        JsonObject weekOut = new JsonObject();
        for (Map.Entry<String, BigDecimal> e : week.entrySet()) weekOut.addProperty(e.getKey().substring(5), e.getValue().setScale(2).toPlainString());
        return s.obj("order_today", orderToday, "income_today", week.get(today).floatValue(), "income_yestoday", incomeYesterday.floatValue(),
                "wait_pay", waitPay, "wait_send", waitSend, "browse_product_today", browseProduct, "browse_supply_today", browseShop, "favorite_today", favorites, "cart_today", carts,
                "income_week", weekOut);
    }

    static boolean ofShop(JsonObject p, String sid) {
        return p != null && ShopServer.str(p, "supply_id").equals(sid);
    }

    static JsonObject settings(ShopServer s, JsonObject sh, JsonObject owner) {
        String iname = "";
        for (JsonElement e : s.arr(s.seed, "industries"))
            if (ShopServer.str(e.getAsJsonObject(), "id").equals(ShopServer.str(sh, "industry_id"))) iname = ShopServer.str(e.getAsJsonObject(), "name");
        return s.obj("name", ShopServer.str(sh, "name"), "logo", ShopServer.str(sh, "logo"), "backgroud", ShopServer.str(sh, "backgroud"),
                "banner_wap", ShopServer.str(sh, "banner_wap"), "province", ShopServer.str(sh, "province"), "city", ShopServer.str(sh, "city"),
                "county", ShopServer.str(sh, "county"), "town", ShopServer.str(sh, "town"), "mobile", sh.has("mobile") ? ShopServer.str(sh, "mobile")
                        : owner == null ? "" : ShopServer.str(owner, "mobile"), "iname", iname, "desc", ShopServer.str(sh, "desc"),
                "latitude", ShopServer.str(sh, "latitude"), "longitude", ShopServer.str(sh, "longitude"), "user_id", ShopServer.str(sh, "user_id"),
                "username", owner == null ? "" : ShopServer.str(owner, "innerAccount"));
    }

    static List<JsonObject> walletOf(ShopServer s, JsonObject u) {
        return wallet.computeIfAbsent(ShopServer.str(u, "id"), k -> new ArrayList<>());
    }

    static List<JsonObject> shopRefunds(ShopServer s, JsonObject sh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : refunds.values()) if (ShopServer.str(f, "supply_id").equals(ShopServer.str(sh, "id"))) out.add(f);
        return out;
    }

    /** The order's latest refund, or null. */
    static JsonObject orderRefund(JsonObject o) {
        JsonObject out = null;
        for (JsonObject f : refunds.values()) if (ShopServer.str(f, "order_id").equals(ShopServer.str(o, "order_id"))) out = f;
        return out;
    }

    static JsonObject refund(ShopServer s, ShopServer.Req r, String key) {
        JsonObject sh = shop(s, r);
        JsonObject f = refunds.get(r.need(key, "退款不存在"));
        if (f == null || !ShopServer.str(f, "supply_id").equals(ShopServer.str(sh, "id"))) throw new ShopServer.Fail("退款不存在");
        return f;
    }

    /** Whether a refund belongs to a list of the refund dashboard. */
    static boolean matches(JsonObject f, String status) {
        String st = ShopServer.str(f, "refund_status_en"), cs = ShopServer.str(f, "cs_status_en");
        switch (status) {
            case "waitDeal": return st.equals("waitAgree") || st.equals("waitConfirm") || cs.equals("cs_wait_seller_say");
            case "waitSend": return st.equals("waitAgree") && "waitSend".equals(ShopServer.str(f, "order_status_en"));
            case "refundRefused": return st.equals("refuseApply");
            case "confirmRefused": return st.equals("refuseConfirm");
            case "waitSay": return cs.equals("cs_wait_seller_say");
            case "waitCs": return cs.equals("cs_wait_judge");
            case "completed": return st.equals("success") || st.equals("closed");
            default: return st.equals(status);
        }
    }

    static String statusCn(JsonObject f) {
        switch (ShopServer.str(f, "refund_status_en")) {
            case "waitAgree": return "待处理";
            case "waitBack": return "待买家退货";
            case "waitConfirm": return "待确认收货";
            case "refuseApply": return "已拒绝退款";
            case "refuseConfirm": return "已拒绝收货";
            case "success": return "退款成功";
            case "closed": return "退款关闭";
            default: return "";
        }
    }

    /** Pays the refund back to the buyer's balance, takes it from the merchant wallet and closes it as a success (the whole order's money back closes the order). */
    static Object pay(ShopServer s, ShopServer.Req r, JsonObject f, String text) {
        BigDecimal amount = new BigDecimal(ShopServer.str(f, "amount"));
        String sanfang = r.get("sanfang", "");
        if (!sanfang.isEmpty() && new BigDecimal(sanfang).compareTo(amount) > 0) throw new ShopServer.Fail("退款金额不能超过可退金额");
        JsonObject buyer = s.users.get(ShopServer.str(f, "_buyer"));
        if (buyer != null) {
            buyer.addProperty("balance", MallRoutes.balance(buyer).add(amount).setScale(2).toPlainString());
            WalletRoutes.log(s, buyer, "money", amount, "order_refund", "订单退款，订单号" + ShopServer.str(f, "order_id"));
        }
        walletOf(s, r.user()).add(s.obj("number", amount.negate().setScale(2).toPlainString(), "type_name", "退款", "w_time",
                System.currentTimeMillis() / 1000, "remark", "退款单" + ShopServer.str(f, "refund_no")));
        f.addProperty("refund_status_en", "success");
        f.addProperty("cs_status_en", "");
        JsonObject o = MallRoutes.orders.get(ShopServer.str(f, "order_id"));
        if (o != null && amount.compareTo(new BigDecimal(ShopServer.str(o, "total"))) >= 0) o.addProperty("status", -1);
        log(s, r, f, text + "，退款¥" + amount.setScale(2).toPlainString(), "");
        return "true";
    }

    static void log(ShopServer s, ShopServer.Req r, JsonObject f, String text, String pics) {
        f.getAsJsonArray("_logs").add(s.obj("role", "seller", "username", ShopServer.str(r.user(), "nickname"), "content", text, "pics", pics,
                "w_time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
