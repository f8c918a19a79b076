package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet and order part of the user's section (com.welvozo.app.my): wallets and their
 * ledgers, recharge records, withdrawals (pay password, fee, review states, revoke), transfers to
 * oneself or another user, bank/receiving accounts, coin addresses and transfers out, quick-pay
 * records; the buyer's order list, detail, cancel, refund, remind, receipt, logistics, return
 * request, rating and follow-up review. Balances: the "money" wallet is the account field
 * "balance" (shared with the shop's payment); the others are "_w_" + wallet fields.
 */
public class WalletRoutes {
    /** field, name, type (0 money, 1 coin), recharge, takecash, opening balance. */
    static final String[][] WALLETS = {{"money", "余额", "0", "1", "1", "0"}, {"score", "积分", "0", "0", "0", "100"},
            {"usdt", "USDT", "1", "0", "0", "20"}};
    static final String[][] TRADE = {{"recharge", "充值"}, {"takecash", "提现"}, {"takecash_back", "提现撤销"},
            {"transfer_out", "转出"}, {"transfer_in", "转入"}, {"coin_out", "链上转出"}, {"order_pay", "订单支付"}, {"order_refund", "订单退款"}};
    static final String[][] BANKS = {{"1", "中国工商银行"}, {"2", "中国建设银行"}, {"3", "微信"}, {"4", "支付宝"}};
    static final String[] REASONS = {"不想要了", "商品与描述不符", "商品破损", "其他原因"};

    /** Ledger lines by account id: {wallet_type, number, remain, type, remark, w_time}. */
    static final Map<String, List<JsonObject>> ledger = new HashMap<>();
    /** Withdrawals by id (status 0 review, 1 passed, 2 refused, 3 revoked). */
    public static final Map<String, JsonObject> takecash = new LinkedHashMap<>();
    /** Transfers, newest last. */
    static final List<JsonObject> transfers = new ArrayList<>();
    /** Receiving accounts by account id. */
    static final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** Coin transfers out. */
    static final List<JsonObject> coinOuts = new ArrayList<>();
    /** Quick-pay orders {user_id (payer), supply_user_id, name, price_total, price_discount, price_pay, pay_no, status, pay_time}. */
    public static final List<JsonObject> quickOrders = new ArrayList<>();
    /** Reviews by order item id (order id + "-" + index). */
    public static final Map<String, JsonObject> reviews = new LinkedHashMap<>();

    public static void register(ShopServer s) {
        ledger.clear();
        takecash.clear();
        transfers.clear();
        cards.clear();
        coinOuts.clear();
        quickOrders.clear();
        reviews.clear();

        // ---- wallets ----
        s.route("user/money/Wallet", r -> {
            JsonObject u = r.user();
            JsonObject conf = new JsonObject(), mine = new JsonObject();
            JsonArray list = new JsonArray();
            for (String[] w : WALLETS) {
                String bal = balance(u, w[0]).toPlainString();
                conf.addProperty(w[0], w[1]);
                mine.addProperty(w[0], bal);
                list.add(s.obj("name", w[1], "field", w[0], "point", scale(w[0]), "type", Integer.parseInt(w[2]),
                        "takecash", Integer.parseInt(w[4]), "recharge", Integer.parseInt(w[3]), "refundreturn", 0, "logo", "", "balance", bal));
            }
            return s.obj("walletConf", conf, "userWallet", mine, "wallets", list);
        });
        s.route("user/money/GetTradeType", r -> {
            JsonArray out = new JsonArray();
            for (String[] t : TRADE) out.add(s.obj("key", t[0], "name", t[1]));
            return out;
        });
        s.route("user/money/GetValidWallet", r -> {
            r.user();
            String flag = r.get("type", "takecash");
            JsonArray out = new JsonArray();
            for (String[] w : WALLETS)
                if (flag.equals("takecash") ? w[4].equals("1") : flag.equals("recharge") ? w[3].equals("1") : true)
                    out.add(s.obj("wallet_flag", w[0], "wallet_name", w[1]));
            return out;
        });

        // ---- recharge (outside pay ways only: the attempt is kept unpaid by user/recharge/Insert) ----
        s.route("user/recharge/Add", r -> {
            r.user();
            JsonObject wallets = new JsonObject();
            for (String[] w : WALLETS) if (w[3].equals("1")) wallets.addProperty(w[0], w[1]);
            JsonArray ways = new JsonArray();
            ways.add(s.obj("type", "WeiXinApp", "name", "微信支付", "memo", "微信安全支付", "logo", ""));
            ways.add(s.obj("type", "ZhiFuBaoApp", "name", "支付宝", "memo", "支付宝安全支付", "logo", ""));
            ways.add(s.obj("type", "UnionPayApp", "name", "银联支付", "memo", "银联在线支付", "logo", ""));
            ways.add(s.obj("type", "Tianfubao", "name", "天付宝", "memo", "天付宝安全支付", "logo", ""));
            ways.add(s.obj("type", "WebPay", "name", "网页支付", "memo", "网页在线支付", "logo", ""));
            return s.obj("payList", ways, "wallet", wallets);
        });
        s.route("user/recharge/Lists", r -> {
            JsonObject u = r.user();
            List<JsonObject> all = new ArrayList<>();
            for (int i = SharePayRoutes.recharges.size() - 1; i >= 0; i--) {
                JsonObject x = SharePayRoutes.recharges.get(i);
                if (!ShopServer.str(x, "user_id").equals(ShopServer.str(u, "id"))) continue;
                all.add(s.obj("id", ShopServer.str(x, "out_trade_no"), "status", x.get("status").getAsInt(), "type", walletName(ShopServer.str(x, "wallet_type")),
                        "w_time", x.get("w_time").getAsLong(), "money", ShopServer.str(x, "number"), "payment", payName(ShopServer.str(x, "type")),
                        "memo", x.get("status").getAsInt() == 0 ? "未支付" : "已到账", "username", ShopServer.str(u, "username")));
            }
            return s.obj("list", page(s, all, r));
        });

        // ---- withdrawals ----
        s.route("user/takecash/Add", r -> {
            JsonObject u = r.user();
            String type = r.need("wallet_type", "请选择钱包");
            String[] w = wallet(type);
            if (!w[4].equals("1")) throw new ShopServer.Fail(w[1] + "不支持提现");
            return s.obj("wallet", balance(u, type).toPlainString(), "wallet_type", type, "set", s.obj("pass2", "1", "taxtype", "1", "tax", "1",
                    "taxlow", "1", "taxtop", "20", "maxnum", "50000", "minnum", "10", "intnum", "0", "nocheck", "0", "noday", "0",
                    "hint_tax", "提现收取1%管理费，最低1元，最高20元", "hint_num", "单笔提现10-50000元", "week", new JsonArray()),
                    "bank", cardsOf(u));
        });
        s.route("user/takecash/Insert", r -> {
            JsonObject u = r.user();
            String type = r.need("wallet_type", "请选择钱包");
            String[] w = wallet(type);
            if (!w[4].equals("1")) throw new ShopServer.Fail(w[1] + "不支持提现");
            BigDecimal n = amount(r.need("number", "请输入提现金额"));
            if (n.compareTo(new BigDecimal("10")) < 0) throw new ShopServer.Fail("单笔提现不能低于10元");
            if (n.compareTo(new BigDecimal("50000")) > 0) throw new ShopServer.Fail("单笔提现不能超过50000元");
            JsonObject card = card(u, r.need("bankcardid", "请选择收款账户"));
            checkPayPwd(s, u, r.get("pass2", ""));
            BigDecimal bal = balance(u, type);
            if (bal.compareTo(n) < 0) throw new ShopServer.Fail("余额不足");
            BigDecimal fee = fee(n, "1", "1", "20");
            setBalance(u, type, bal.subtract(n));
            String id = String.valueOf(s.nextId());
            takecash.put(id, s.obj("id", id, "user_id", ShopServer.str(u, "id"), "wallet_name", w[1], "wallet_type", type, "remark", r.get("remark", ""),
                    "c_remark", "", "w_time", now(), "c_time", 0, "name", ShopServer.str(card, "name"), "taxtype", "1", "poundage", fee.toPlainString(),
                    "number", n.toPlainString(), "receive", n.subtract(fee).toPlainString(), "bankuser", ShopServer.str(card, "bankuser"),
                    "bankcard", ShopServer.str(card, "bankcard"), "bankname", ShopServer.str(card, "bankname"), "bankaddress", ShopServer.str(card, "bankaddress"),
                    "status", 0, "username", ShopServer.str(u, "username")));
            log(s, u, type, n.negate(), "takecash", "提现申请，单号" + id);
            return "true";
        });
        s.route("user/takecash/Lists", r -> {
            JsonObject u = r.user();
            String status = r.get("status", "0"), type = r.get("wallet_type", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : takecash.values()) {
                if (!ShopServer.str(t, "user_id").equals(ShopServer.str(u, "id")) || !ShopServer.str(t, "status").equals(status)) continue;
                if (!type.isEmpty() && !ShopServer.str(t, "wallet_type").equals(type)) continue;
                all.add(0, ShopServer.pub(t));
            }
            return s.obj("list", page(s, all, r));
        });
        s.route("user/takecash/Revoke", r -> {
            JsonObject u = r.user();
            JsonObject t = takecash.get(r.need("id", "提现记录不存在"));
            if (t == null || !ShopServer.str(t, "user_id").equals(ShopServer.str(u, "id"))) throw new ShopServer.Fail("提现记录不存在");
            if (t.get("status").getAsInt() != 0) throw new ShopServer.Fail("只能撤销审核中的提现");
            String type = ShopServer.str(t, "wallet_type");
            BigDecimal n = new BigDecimal(ShopServer.str(t, "number"));
            setBalance(u, type, balance(u, type).add(n));
            t.addProperty("status", 3);
            t.addProperty("c_time", now());
            log(s, u, type, n, "takecash_back", "撤销提现，单号" + ShopServer.str(t, "id"));
            return "true";
        });

        // ---- transfers ----
        s.route("user/transfer/Add", r -> {
            JsonObject u = r.user();
            JsonObject wallets = new JsonObject();
            for (String[] w : WALLETS) wallets.addProperty(w[0], balance(u, w[0]).toPlainString());
            JsonArray sets = new JsonArray();
            for (String[] t : TRANSFER_SETS)
                sets.add(s.obj("id", t[0], "bank", t[1], "tobank", t[2], "bankName", walletName(t[1]), "bankToBankName", walletName(t[1]) + "转" + walletName(t[2]),
                        "tome", t[3], "toyou", t[4], "tax", t[5], "taxlow", t[6], "taxtop", t[7], "intnum", "0", "minnum", "1", "maxnum", "10000",
                        "hint_num", "请输入转账金额（1-10000）", "hint_tax", t[5].equals("0") ? "免手续费" : "手续费" + t[5] + "%"));
            return s.obj("set", sets, "wallet", wallets, "need_pwd", 1);
        });
        s.route("user/transfer/Insert", r -> {
            JsonObject u = r.user();
            String[] set = null;
            for (String[] t : TRANSFER_SETS) if (t[0].equals(r.get("transfer_set"))) set = t;
            if (set == null) throw new ShopServer.Fail("请选择转账方式");
            String to = r.need("transfer_to", "请选择转账类型");
            JsonObject target;
            if (to.equals("1") && set[3].equals("1")) target = u;
            else if (to.equals("2") && set[4].equals("1")) {
                String who = r.need("new_userid", "请输入对方会员ID");
                target = s.users.get(who);
                if (target == null) target = s.findUser(who);
                if (target == null) throw new ShopServer.Fail("对方账号不存在");
                if (target == u) throw new ShopServer.Fail("不能转给自己");
            } else throw new ShopServer.Fail("该方式不支持此转账类型");
            BigDecimal n = amount(r.need("number", "请输入转账金额"));
            if (n.compareTo(BigDecimal.ONE) < 0) throw new ShopServer.Fail("转账金额不能低于1");
            if (n.compareTo(new BigDecimal("10000")) > 0) throw new ShopServer.Fail("转账金额不能超过10000");
            checkPayPwd(s, u, r.get("pass2", ""));
            BigDecimal fee = fee(n, set[5], set[6], set[7]);
            BigDecimal bal = balance(u, set[1]);
            if (bal.compareTo(n.add(fee)) < 0) throw new ShopServer.Fail("余额不足");
            setBalance(u, set[1], bal.subtract(n).subtract(fee));
            log(s, u, set[1], n.add(fee).negate(), "transfer_out", "转给" + ShopServer.str(target, "nickname") + (fee.signum() > 0 ? "，手续费" + fee.toPlainString() : ""));
            setBalance(target, set[2], balance(target, set[2]).add(n));
            log(s, target, set[2], n, "transfer_in", "来自" + ShopServer.str(u, "nickname"));
            transfers.add(s.obj("from_id", ShopServer.str(u, "id"), "to_id", ShopServer.str(target, "id"), "bank", walletName(set[1]), "to_bank", walletName(set[2]),
                    "number", n.toPlainString(), "to_number", n.toPlainString(), "poundage", fee.toPlainString(), "remark", r.get("remark", ""), "c_remark", "",
                    "username", ShopServer.str(u, "username"), "to_username", ShopServer.str(target, "username"), "status", 1, "w_time", now()));
            return "true";
        });
        s.route("user/transfer/Lists", r -> {
            JsonObject u = r.user();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : transfers)
                if (ShopServer.str(t, "from_id").equals(ShopServer.str(u, "id")) || ShopServer.str(t, "to_id").equals(ShopServer.str(u, "id"))) all.add(0, t);
            return s.obj("list", page(s, all, r));
        });

        // ---- receiving accounts ----
        s.route("user/bank/GetBankConf", r -> {
            JsonArray out = new JsonArray();
            for (String[] b : BANKS) out.add(s.obj("id", b[0], "name", b[1]));
            return out;
        });
        s.route("user/bank/Lists", r -> s.obj("list", cardsOf(r.user())));
        s.route("user/bank/Insert", r -> {
            JsonObject u = r.user();
            if (u.get("approve_user").getAsInt() != 1) throw new ShopServer.Fail("请先完成实名认证");
            String bankId = r.need("bank_id", "请选择账户类型");
            String bankName = null;
            for (String[] b : BANKS) if (b[0].equals(bankId)) bankName = b[1];
            if (bankName == null) throw new ShopServer.Fail("账户类型不存在");
            String no = r.need("bankcard", "请输入账号");
            if (!bankName.equals("微信") && !bankName.equals("支付宝") && !no.matches("\\d{12,19}")) throw new ShopServer.Fail("银行卡号格式不正确");
            String bankname = r.need("bankname", "请输入开户行"), address = r.need("bankaddress", "请输入支行地址");
            checkPayPwd(s, u, r.get("paypwd", ""));
            List<JsonObject> list = cards.computeIfAbsent(ShopServer.str(u, "id"), k -> new ArrayList<>());
            JsonObject c = r.get("id", "").isEmpty() ? null : card(u, r.get("id"));
            if (c == null) {
                c = s.obj("id", String.valueOf(s.nextId()), "is_default", list.isEmpty() ? "1" : "0", "image", "");
                list.add(c);
            }
            c.addProperty("bank_id", bankId);
            c.addProperty("name", bankName);
            c.addProperty("bankname", bankname);
            c.addProperty("bankaddress", address);
            c.addProperty("bankcard", no);
            c.addProperty("bankuser", ShopServer.str(u, "truename"));
            c.addProperty("qrcode", r.get("qrcode", ""));
            return "true";
        });
        s.route("user/bank/SetDefault", r -> {
            JsonObject u = r.user();
            JsonObject c = card(u, r.need("id", "账户不存在"));
            for (JsonObject x : cards.get(ShopServer.str(u, "id"))) x.addProperty("is_default", x == c ? "1" : "0");
            return "true";
        });
        s.route("user/bank/Delete", r -> {
            JsonObject u = r.user();
            JsonObject c = card(u, r.need("id", "账户不存在"));
            List<JsonObject> list = cards.get(ShopServer.str(u, "id"));
            list.remove(c);
            if ("1".equals(ShopServer.str(c, "is_default")) && !list.isEmpty()) list.get(0).addProperty("is_default", "1");
            return "true";
        });

        // ---- coins ----
        s.route("user/electvoucher/UserGetRechargeInfo", r -> {
            JsonObject u = r.user();
            String sym = coin(r.need("coin_symbol", "请选择币种"));
            return s.obj("username", ShopServer.str(u, "username"), "chain_type", "TRC20", "address", address(u, sym), "coin_symbol", sym);
        });
        s.route("user/electvoucher/UserWithDraw", r -> {
            JsonObject u = r.user();
            String sym = coin(r.need("coin_symbol", "请选择币种"));
            String to = r.need("address", "请输入目的地址");
            if (!to.matches("T[0-9A-Za-z]{25,40}")) throw new ShopServer.Fail("目的地址格式不正确");
            if (to.equals(address(u, sym))) throw new ShopServer.Fail("不能转给自己的地址");
            BigDecimal n = amount(r.need("amount", "请输入转出数量"));
            BigDecimal bal = balance(u, sym);
            if (bal.compareTo(n) < 0) throw new ShopServer.Fail("余额不足");
            setBalance(u, sym, bal.subtract(n));
            log(s, u, sym, n.negate(), "coin_out", "转出到" + to);
            // The transfer out is recorded as finished at once, with a hash made from MD5 of the
            // target address, amount, time and a new id; no TRC20 transaction is sent, unlike a
            // real chain withdrawal, whose hash comes from the chain.
            coinOuts.add(s.obj("user_id", ShopServer.str(u, "id"), "coin_symbol", sym, "amount", n.toPlainString(), "from", address(u, sym), "to", to,
                    "hash", ShopServer.md5(to + n + now() + s.nextId()), "status", 1, "status_name", "已完成", "w_time", now()));
            return "true";
        });
        s.route("user/electvoucher/UserOutLogs", r -> {
            JsonObject u = r.user();
            String sym = r.get("symbol", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : coinOuts)
                if (ShopServer.str(o, "user_id").equals(ShopServer.str(u, "id")) && (sym.isEmpty() || ShopServer.str(o, "coin_symbol").equals(sym))) all.add(0, ShopServer.pub(o));
            return s.obj("list", page(s, all, r));
        });

        // ---- quick pay: pay=1 what the account paid, otherwise what it received ----
        s.route("user/quickorder/GetQuickOrderList", r -> {
            JsonObject u = r.user();
            boolean paid = "1".equals(r.get("pay"));
            BigDecimal sum = BigDecimal.ZERO;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject q : quickOrders) {
                if (!ShopServer.str(q, paid ? "user_id" : "supply_user_id").equals(ShopServer.str(u, "id"))) continue;
                all.add(0, q);
                if (ShopServer.str(q, "status").equals("1")) sum = sum.add(new BigDecimal(ShopServer.str(q, "price_pay")));
            }
            return s.obj("pay_sum", sum.setScale(2, RoundingMode.HALF_UP).toPlainString(), "list", page(s, all, r));
        });

        // ---- the buyer's orders ----
        s.route("buyer/order/GetOrderList", r -> {
            JsonObject u = r.user();
            String tab = r.get("orderStatus", "-1");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : MallRoutes.orders.values()) {
                // the shop orders: those with products (not quick-pay, crowdfunding or red-packet orders)
                if (!ShopServer.str(o, "user_id").equals(ShopServer.str(u, "id")) || !o.has("items") || o.getAsJsonArray("items").size() == 0) continue;
                int st = o.get("status").getAsInt();
                boolean in;
                switch (tab) {
                    case "waitPay": in = st == 0; break;
                    case "waitSend": in = st == 1; break;
                    case "waitConfirm": in = st == 2; break;
                    case "waitRate": in = st == 3; break;
                    case "success": in = st == 4; break;
                    default: in = true;
                }
                if (in) all.add(0, orderInfo(s, o));
            }
            return s.obj("list", page(s, all, r));
        });
        s.route("buyer/order/CloseOrder", r -> {
            JsonObject o = myOrder(r);
            if (o.get("status").getAsInt() != 0) throw new ShopServer.Fail("只能取消待付款的订单");
            o.addProperty("status", -1);
            return "true";
        });
        s.route("buyer/order/RemindOrderSend", r -> {
            JsonObject o = myOrder(r);
            if (o.get("status").getAsInt() != 1) throw new ShopServer.Fail("该订单不是待发货状态");
            if (o.has("_reminded")) throw new ShopServer.Fail("已经提醒过卖家了，请耐心等待");
            o.addProperty("_reminded", now());
            return "true";
        });
        s.route("buyer/order/Refund", r -> {
            JsonObject u = r.user();
            JsonObject o = myOrder(r);
            if (o.get("status").getAsInt() != 1) throw new ShopServer.Fail("该订单不能退款");
            if (o.has("_refund")) throw new ShopServer.Fail("已申请过退款");
            refund(s, u, o, "不想要了", false, ShopServer.str(o, "total"));
            return "true";
        });
        s.route("buyer/order/Receipt", r -> {
            JsonObject u = r.user();
            JsonObject o = myOrder(r);
            if (o.get("status").getAsInt() != 2) throw new ShopServer.Fail("该订单不是待收货状态");
            checkPayPwd(s, u, r.get("pay_pwd", ""));
            o.addProperty("status", 3);
            o.addProperty("confirm_time", now());
            return "true";
        });
        s.route("buyer/order/Express", r -> {
            JsonObject o = myOrder(r);
            if (o.get("status").getAsInt() < 2) throw new ShopServer.Fail("订单尚未发货");
            long sent = o.has("send_time") ? o.get("send_time").getAsLong() : now();
            JsonObject express = new JsonObject();
            JsonArray lines = new JsonArray();
            lines.add(s.obj("context", "快件已从发货地发出", "js_time", time(sent), "mtime", time(sent).substring(11, 16), "time", sent));
            lines.add(s.obj("context", "卖家已发货：" + ShopServer.str(o, "logistics_com") + " " + ShopServer.str(o, "logistics_no"),
                    "js_time", time(sent), "mtime", time(sent).substring(11, 16), "time", sent));
            express.add(time(sent).substring(0, 10), lines);
            return s.obj("status", o.get("status").getAsInt() >= 3 ? "已签收" : "运输中", "company", ShopServer.str(o, "logistics_com"),
                    "no", ShopServer.str(o, "logistics_no"), "tel", "95338", "express", express);
        });
        // The station of an order sent to a pickup point: delivery_id is the point's user id (a shop's, as
        // buyer/order/GetSelfPickup lists them).
        s.route("buyer/order/Delivery", r -> {
            r.user();
            JsonObject sh = MallRoutes.shopOfUid(s, r.need("delivery_id", "配送站不存在"));
            if (sh == null) throw new ShopServer.Fail("配送站不存在");
            return s.obj("contact", ShopServer.str(sh, "name"), "mobile", ShopServer.str(s.seed.getAsJsonObject("config"), "service_tel"),
                    "address", ShopServer.str(sh, "province") + ShopServer.str(sh, "city") + ShopServer.str(sh, "county") + ShopServer.str(sh, "address"));
        });
        s.route("buyer/order/GetRefundReasonConf", r -> {
            JsonArray out = new JsonArray();
            for (int i = 0; i < REASONS.length; i++) out.add(s.obj("flag", String.valueOf(i + 1), "name", REASONS[i]));
            return out;
        });
        s.route("buyer/order/Reject", r -> {
            JsonObject u = r.user();
            JsonObject o = myOrder(r);
            int st = o.get("status").getAsInt();
            if (st < 1 || st > 4) throw new ShopServer.Fail("该订单不能申请退款");
            if (o.has("_refund")) throw new ShopServer.Fail("已申请过退款");
            int flag = MallHomeRoutes.num(r.need("reason", "请选择退款原因"), 0);
            if (flag < 1 || flag > REASONS.length) throw new ShopServer.Fail("请选择退款原因");
            BigDecimal money = amount(r.need("money", "请输入退款金额"));
            if (money.compareTo(new BigDecimal(ShopServer.str(o, "total"))) > 0) throw new ShopServer.Fail("退款金额不能超过订单金额");
            refund(s, u, o, REASONS[flag - 1] + (r.get("remark", "").isEmpty() ? "" : "：" + r.get("remark")), st >= 2, money.toPlainString());
            return "true";
        });

        // ---- reviews ----
        s.route("buyer/evaluate/GetEvaluation", r -> {
            JsonObject o = myOrder(r);
            JsonArray out = new JsonArray();
            JsonArray items = o.getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                JsonObject it = items.get(i).getAsJsonObject();
                JsonObject rv = reviews.get(ShopServer.str(o, "order_id") + "-" + i);
                out.add(s.obj("id", ShopServer.str(o, "order_id") + "-" + i, "spec_name", ShopServer.str(it, "spec_name"), "product_name", ShopServer.str(it, "product_name"),
                        "sell_price", ShopServer.str(it, "sell_price"), "image", image(s, it), "status", rv == null ? "20" : "30", "product_id", ShopServer.str(it, "product_id"),
                        "comments", rv == null ? "" : ShopServer.str(rv, "comments")));
            }
            return out;
        });
        s.route("buyer/evaluate/AddEvaluation", r -> {
            JsonObject u = r.user();
            JsonObject o = myOrder(r);
            if (o.get("status").getAsInt() != 3) throw new ShopServer.Fail("该订单不能评价");
            JsonArray eva;
            try {
                eva = JsonParser.parseString(r.need("eva", "请填写评价内容")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ShopServer.Fail("评价内容格式错误");
            }
            if (eva.size() == 0) throw new ShopServer.Fail("请填写评价内容");
            for (JsonElement e : eva) {
                JsonObject c = e.getAsJsonObject();
                String oeid = ShopServer.str(c, "oeid");
                if (!oeid.startsWith(ShopServer.str(o, "order_id") + "-")) throw new ShopServer.Fail("订单商品不存在");
                if (ShopServer.str(c, "comments").trim().isEmpty()) throw new ShopServer.Fail("请填写评价内容");
                c.addProperty("eval_id", String.valueOf(s.nextId()));
                c.addProperty("user_id", ShopServer.str(u, "id"));
                c.addProperty("w_time", now());
                reviews.put(oeid, c);
            }
            o.addProperty("status", 4);
            o.addProperty("is_eval", 1);
            return "true";
        });
        s.route("buyer/evaluate/ZhuiEvaluation", r -> {
            JsonObject u = r.user();
            zhui(u, r.need("eval_id", "评价不存在"), r.need("zhui_content", "请填写追评内容"), r.get("zhui_img", ""));
            return "true";
        });
        s.route("buyer/evaluate/ZhuiEvaluations", r -> {
            JsonObject u = r.user();
            JsonArray items;
            try {
                items = JsonParser.parseString(r.need("eva_exts", "请填写追评内容")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ShopServer.Fail("追评内容格式错误");
            }
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                if (ShopServer.str(c, "zhui_content").trim().isEmpty()) throw new ShopServer.Fail("追评内容不能为空");
            }
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                zhui(u, ShopServer.str(c, "eval_id"), ShopServer.str(c, "zhui_content"), ShopServer.str(c, "zhui_img"));
            }
            return "true";
        });
    }

    /** id, from, to, tome, toyou, tax %, tax low, tax top. */
    static final String[][] TRANSFER_SETS = {{"1", "money", "money", "0", "1", "1", "0", "0"}, {"2", "money", "score", "1", "0", "0", "0", "0"}};

    // ---- orders (the shop's MallRoutes.orders: status 0 unpaid, 1 paid, 2 sent, 3 received, 4 rated (answered as 3 with is_eval, as the app keeps 0-3), -1 closed) ----

    static final String[] STATUS = {"待付款", "待发货", "待收货", "待评价", "已完成"};

    static JsonObject myOrder(ShopServer.Req r) {
        JsonObject u = r.user();
        JsonObject o = MallRoutes.orders.get(r.need("id", "订单不存在"));
        if (o == null || !ShopServer.str(o, "user_id").equals(ShopServer.str(u, "id"))) throw new ShopServer.Fail("订单不存在");
        return o;
    }

    static String image(ShopServer s, JsonObject item) {
        JsonObject p = MallHomeRoutes.product(s, ShopServer.str(item, "product_id"));
        return p == null ? "" : ShopServer.str(p, "logo");
    }

    /** An order in the fields of the app's Order.OrderInfo. */
    static JsonObject orderInfo(ShopServer s, JsonObject o) {
        int st = o.get("status").getAsInt();
        String id = ShopServer.str(o, "order_id");
        JsonArray ext = new JsonArray();
        JsonArray items = o.getAsJsonArray("items");
        int n = 0;
        JsonObject supply = null;
        String refundSt = o.has("_refund") ? ShopServer.str(MerchantRoutes.refunds.getOrDefault(ShopServer.str(o, "_refund"), new JsonObject()), "refund_status_en") : null;
        String refundCn = refundSt == null ? "" : refundSt.equals("success") ? "退款成功" : refundSt.equals("closed") ? "退款关闭" : "退款中";
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i).getAsJsonObject();
            JsonObject rv = reviews.get(id + "-" + i);
            n += it.get("num").getAsInt();
            JsonObject p = MallHomeRoutes.product(s, ShopServer.str(it, "product_id"));
            if (supply == null && p != null) supply = supplyOf(s, ShopServer.str(p, "supply_id"));
            BigDecimal price = new BigDecimal(ShopServer.str(it, "sell_price"));
            ext.add(s.obj("id", id + "-" + i, "orderId", id, "productId", ShopServer.str(it, "product_id"), "productExtId", ShopServer.str(it, "product_ext_id"),
                    "productName", ShopServer.str(it, "product_name"), "specName", ShopServer.str(it, "spec_name"), "image", image(s, it),
                    "productNum", String.valueOf(it.get("num").getAsInt()), "sellPrice", ShopServer.str(it, "sell_price"),
                    "sellPriceTotal", price.multiply(new BigDecimal(it.get("num").getAsInt())).toPlainString(), "score", "0", "scoreTotal", "0",
                    "sellType", "1", "active", "", "logisticsType", "1", "eval_id", rv == null ? "" : ShopServer.str(rv, "eval_id"),
                    "is_zhui", rv != null && rv.has("zhui_content") ? 1 : 0, "can_refund", st == 1 ? 1 : 0,
                    "refund_id", o.has("_refund") ? ShopServer.str(o, "_refund") : "", "refund_status_cn", refundCn));
        }
        String sid = supply == null ? "" : ShopServer.str(supply, "id");
        String statusName = st >= 0 && st < STATUS.length ? STATUS[st] : "已取消";
        if (o.has("_refund")) statusName += "（" + refundCn + "）";
        return s.obj("id", id, "orderNo", "D" + id, "status", st == 4 ? 3 : st, "statusname", statusName, "supplyId", sid,
                "supplyName", supply == null ? "" : ShopServer.str(supply, "name"), "supplyTel", supply == null ? "" : ShopServer.str(supply, "mobile"),
                "supplyUsername", supply == null ? "" : ShopServer.str(supply, "_owner_inner"),
                "sellPriceTotal", ShopServer.str(o, "total"), "scoreTotal", "0", "yunfei", "0.00", "numberTotal", String.valueOf(n), "ext", ext,
                "isRefund", st == 1 && !o.has("_refund") ? 1 : 0, "isReject", st >= 2 && st <= 4 && !o.has("_refund") ? 1 : 0,
                "is_eval", o.has("is_eval") ? 1 : 0, "is_open_invoice", o.has("is_open_invoice") ? o.get("is_open_invoice").getAsInt() : 0,
                "logistics_type", o.has("logistics_type") ? o.get("logistics_type").getAsInt() : 1, "fill_price_difference_status", 0, "fill_price_difference_product_id", "", "delivery_id", ShopServer.str(o, "delivery_id"),
                "wTime", o.get("add_time").getAsLong(), "payTime", st >= 1 ? o.get("add_time").getAsLong() : 0,
                "transTime", o.has("send_time") ? o.get("send_time").getAsLong() : 0,
                "confirm_time", o.has("confirm_time") ? o.get("confirm_time").getAsLong() : 0,
                "appTime", o.has("confirm_time") ? o.get("confirm_time").getAsLong() : 0, "returnTime", 0,
                "desc", ShopServer.str(o, "desc"), "pay_info_arr", st >= 1 ? MerchantRoutes.arr(s.obj("name", "余额", "number", ShopServer.str(o, "total"))) : new JsonArray());
    }

    /** The shop of a supply id, with its owner's chat account, or null. */
    static JsonObject supplyOf(ShopServer s, String supplyId) {
        for (JsonElement e : s.arr(s.seed, "shops")) {
            JsonObject sh = e.getAsJsonObject();
            if (!ShopServer.str(sh, "id").equals(supplyId)) continue;
            JsonObject c = sh.deepCopy();
            JsonObject owner = s.users.get(ShopServer.str(sh, "user_id"));
            c.addProperty("_owner_inner", owner == null ? "" : ShopServer.str(owner, "innerAccount"));
            if (!c.has("mobile")) c.addProperty("mobile", ShopServer.str(s.seed.getAsJsonObject("config"), "service_tel"));
            return c;
        }
        return null;
    }

    /** The buyer's order detail (buyer/order/View with supply 0), in the fields of Order.OrderDetail. */
    public static JsonObject buyerDetail(ShopServer s, JsonObject o) {
        JsonObject info = orderInfo(s, o);
        JsonObject addr = null;
        List<JsonObject> as = MeRoutes.addresses.get(ShopServer.str(o, "user_id"));
        if (as != null) for (JsonObject a : as) if (ShopServer.str(a, "id").equals(ShopServer.str(o, "address_id"))) addr = a;
        JsonObject buyer = s.users.get(ShopServer.str(o, "user_id"));
        return s.obj("order", info, "orderStatus", ShopServer.str(info, "statusname"), "order_list", info.get("ext"),
                "supply", s.obj("name", ShopServer.str(info, "supplyName"), "tel", ShopServer.str(info, "supplyTel")),
                "logistics", s.obj("rec_name", addr != null ? ShopServer.str(addr, "name") : buyer == null ? "" : ShopServer.str(buyer, "nickname"),
                        "rec_tel", addr != null ? ShopServer.str(addr, "mobile") : buyer == null ? "" : ShopServer.str(buyer, "mobile"),
                        "rec_addr", addr != null ? ShopServer.str(addr, "province") + ShopServer.str(addr, "city") + ShopServer.str(addr, "county") + ShopServer.str(addr, "town") + ShopServer.str(addr, "detail") : ""));
    }

    /** Makes a refund the merchant's back office handles (MerchantRoutes.refunds). */
    static void refund(ShopServer s, JsonObject u, JsonObject o, String reason, boolean goods, String money) {
        JsonObject it = o.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject p = MallHomeRoutes.product(s, ShopServer.str(it, "product_id"));
        if (p == null) throw new ShopServer.Fail("商品不存在");
        String no = "R" + s.nextId();
        JsonObject f = MerchantRoutes.refundOf(s, no, ShopServer.str(o, "order_id"), ShopServer.str(u, "id"), p, "waitAgree",
                goods ? "success" : "waitSend", goods, reason, now());
        f.addProperty("amount", money);
        MerchantRoutes.refunds.put(no, f);
        o.addProperty("_refund", no);
    }

    static void zhui(JsonObject u, String evalId, String content, String img) {
        for (JsonObject rv : reviews.values()) {
            if (!ShopServer.str(rv, "eval_id").equals(evalId) || !ShopServer.str(rv, "user_id").equals(ShopServer.str(u, "id"))) continue;
            if (rv.has("zhui_content")) throw new ShopServer.Fail("已经追评过了");
            rv.addProperty("zhui_content", content);
            rv.addProperty("zhui_img", img);
            rv.addProperty("zhui_time", now());
            return;
        }
        throw new ShopServer.Fail("评价不存在");
    }

    // ---- wallets ----

    static String[] wallet(String field) {
        for (String[] w : WALLETS) if (w[0].equals(field)) return w;
        throw new ShopServer.Fail("钱包不存在");
    }

    static String walletName(String field) {
        for (String[] w : WALLETS) if (w[0].equals(field)) return w[1];
        return field;
    }

    static String coin(String sym) {
        String[] w = wallet(sym.toLowerCase());
        if (!w[2].equals("1")) throw new ShopServer.Fail("不支持的币种");
        return w[0];
    }

    static String address(JsonObject u, String sym) {
        // The deposit address is "T" followed by the MD5 hex digest of the account id, a colon and
        // the symbol, so it lacks the Base58Check form of a real TRON address and only names this
        // wallet within the server.
        return "T" + ShopServer.md5(ShopServer.str(u, "id") + ":" + sym);
    }

    static String payName(String type) {
        switch (type) {
            case "WeiXinApp": return "微信支付";
            case "ZhiFuBaoApp": return "支付宝";
            case "UnionPayApp": return "银联支付";
            case "Tianfubao": return "天付宝";
            case "WebPay": return "网页支付";
            default: return type;
        }
    }

    /** A wallet's balance: "money" is the account's "balance"; the others start at their opening value. */
    public static BigDecimal balance(JsonObject u, String field) {
        if (field.equals("money")) return MallRoutes.balance(u).setScale(scale(field), RoundingMode.HALF_UP);
        String k = "_w_" + field;
        return new BigDecimal(u.has(k) ? ShopServer.str(u, k) : wallet(field)[5]).setScale(scale(field), RoundingMode.HALF_UP);
    }

    /** A wallet's decimal places: 4 for a coin wallet (type 1), else 2. */
    static int scale(String field) {
        return wallet(field)[2].equals("1") ? 4 : 2;
    }

    static void setBalance(JsonObject u, String field, BigDecimal v) {
        u.addProperty(field.equals("money") ? "balance" : "_w_" + field, v.setScale(scale(field), RoundingMode.HALF_UP).toPlainString());
    }

    static void log(ShopServer s, JsonObject u, String field, BigDecimal n, String type, String remark) {
        ledger.computeIfAbsent(ShopServer.str(u, "id"), k -> new ArrayList<>()).add(s.obj("wallet_type", field, "number",
                n.setScale(scale(field), RoundingMode.HALF_UP).toPlainString(), "remain", balance(u, field).toPlainString(), "type", type, "remark", remark, "w_time", now()));
    }

    /** user/money/Lists for the user's wallets (the merchant's "s_money" ledger stays in MerchantRoutes). */
    public static JsonObject moneyLists(ShopServer s, ShopServer.Req r) {
        JsonObject u = r.user();
        String type = r.need("wallet_type", "请选择钱包");
        String[] w = wallet(type);
        String numtype = r.get("numtype", ""), leixing = r.get("leixing", "");
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> lines = ledger.getOrDefault(ShopServer.str(u, "id"), new ArrayList<>());
        for (int i = lines.size() - 1; i >= 0; i--) {
            JsonObject l = lines.get(i);
            if (!ShopServer.str(l, "wallet_type").equals(type)) continue;
            BigDecimal n = new BigDecimal(ShopServer.str(l, "number"));
            if (n.signum() > 0) in = in.add(n); else out = out.add(n.negate());
            if (numtype.equals("ru") && n.signum() <= 0 || numtype.equals("out") && n.signum() > 0) continue;
            if (!leixing.isEmpty() && !ShopServer.str(l, "type").equals(leixing)) continue;
            JsonObject c = ShopServer.pub(l);
            c.remove("wallet_type");
            all.add(c);
        }
        JsonObject trade = new JsonObject();
        for (String[] t : TRADE) trade.addProperty(t[0], t[1]);
        return s.obj("trade_type", trade, "list", page(s, all, r), "total_remain", balance(u, type).toPlainString(),
                "total_in", in.toPlainString(), "total_out", out.toPlainString(), "recharge_open", w[3], "takecash_open", w[4]);
    }

    static List<JsonObject> cardsOf(JsonObject u) {
        return cards.computeIfAbsent(ShopServer.str(u, "id"), k -> new ArrayList<>());
    }

    static JsonObject card(JsonObject u, String id) {
        for (JsonObject c : cardsOf(u)) if (ShopServer.str(c, "id").equals(id)) return c;
        throw new ShopServer.Fail("收款账户不存在");
    }

    /** The pay password (RSA-encrypted by the app) must be set and match. */
    static void checkPayPwd(ShopServer s, JsonObject u, String enc) {
        if (ShopServer.str(u, "_paypwd").isEmpty()) throw new ShopServer.Fail("请先设置支付密码");
        if (enc == null || enc.isEmpty()) throw new ShopServer.Fail("请输入支付密码");
        if (!s.rsa(enc).equals(ShopServer.str(u, "_paypwd"))) throw new ShopServer.Fail("支付密码错误");
    }

    static BigDecimal amount(String v) {
        try {
            BigDecimal n = new BigDecimal(v.trim());
            if (n.signum() <= 0) throw new ShopServer.Fail("金额必须大于0");
            return n;
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail("金额格式错误");
        }
    }

    /** rate % of n, kept within low and top where they are above 0. */
    static BigDecimal fee(BigDecimal n, String rate, String low, String top) {
        BigDecimal f = n.multiply(new BigDecimal(rate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal l = new BigDecimal(low), t = new BigDecimal(top);
        if (l.signum() > 0 && f.compareTo(l) < 0) f = l;
        if (t.signum() > 0 && f.compareTo(t) > 0) f = t;
        return f.setScale(2, RoundingMode.HALF_UP);
    }

    /** One page of 10 in the app's ResultList fields. */
    static JsonObject page(ShopServer s, List<JsonObject> all, ShopServer.Req r) {
        int page = Math.max(1, MallHomeRoutes.num(r.get("page", "1"), 1));
        JsonObject out = MallHomeRoutes.page(s, all, page, 10);
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (all.size() + 9) / 10));
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
