package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login part's routes beyond UserRoutes: the registration form's settings, the check and the
 * registration itself, agreements, the mobile check, e-mail codes (the second factor of login) and
 * binding a social account from the login screens.
 */
public class LoginRoutes {
    /** Which registration fields are shown and required (keys as RegisterInfo reads them). */
    public static final JsonObject registerConfig = new JsonObject();
    /** Last e-mail code made for each address. */
    static final Map<String, String> emailCodes = new HashMap<>();
    static final Map<String, String> AGREEMENTS = new LinkedHashMap<>();

    static {
        JsonArray show = new JsonArray(), require = new JsonArray();
        for (String k : new String[]{"mobile", "nickname", "intro", "paypwd"}) show.add(k);
        require.add("mobile");
        registerConfig.add("show", show);
        registerConfig.add("require", require);
        registerConfig.addProperty("edit_intro", 1);
        registerConfig.addProperty("is_show_agreement", 1);
        registerConfig.addProperty("edit_username", 0);
        AGREEMENTS.put("register", "用户注册协议");
        AGREEMENTS.put("user_privacy", "隐私政策");
        AGREEMENTS.put("recharge", "充值协议");
        AGREEMENTS.put("collect_support", "支持者协议");
        AGREEMENTS.put("supply", "商家入驻协议");
        AGREEMENTS.put("electvoucher", "电子券使用规则");
    }

    public static void register(ShopServer s) {
        // The settings, a free username to suggest, and the shop owners (online or offline) as introducers.
        s.route("user/register/GetRegisterInfo", r -> {
            JsonObject o = registerConfig.deepCopy();
            JsonArray introducers = new JsonArray();
            java.util.Set<String> owners = new java.util.HashSet<>();
            for (com.google.gson.JsonElement e : s.arr(s.seed, "shops")) owners.add(ShopServer.str(e.getAsJsonObject(), "user_id"));
            for (JsonObject u : s.users.values())
                if (owners.contains(ShopServer.str(u, "id")) || ShopServer.str(u, "is_offline_shop").equals("1"))
                    introducers.add(ShopServer.str(u, "username"));
            o.add("introducer", introducers);
            o.addProperty("intro", "");
            String name;
            int n = s.users.size();
            do name = "wz" + (++n); while (s.findUser(name) != null);
            o.addProperty("new_username", name);
            return o;
        });
        s.route("user/register/RegisterCheck", r -> {
            check(s, r);
            return true;
        });
        s.route("user/register/Register", r -> {
            String pwd = check(s, r);
            String mobile = r.get("mobile", ""), username = r.get("username", "");
            if (!mobile.isEmpty()) s.checkSms(mobile, r.get("verify"), true);
            String pay = r.get("paypwd", "").isEmpty() ? "" : s.rsa(r.get("paypwd"));
            JsonObject u = s.newUser(mobile.isEmpty() ? username : mobile, pwd, r.get("nickname"), r.get("intro", ""));
            if (!username.isEmpty()) u.addProperty("username", username);
            u.addProperty("_paypwd", pay);
            for (String k : new String[]{"province", "address"}) u.addProperty(k, r.get(k, ""));
            return new ShopServer.Msg("注册成功", s.obj("username", ShopServer.str(u, "username")));
        });
        // Asked after registering, before the login: with a session, (re)makes that account's chat
        // account and answers true; without one there is nothing to check (false).
        s.route("user/user/CheckUserRegIm", r -> {
            String t = r.get("guid", "");
            if (t.isEmpty() || !s.tokens.containsKey(t)) return false;
            JsonObject u = r.user();
            String inner = ShopServer.str(u, "innerAccount");
            for (java.util.function.BiConsumer<String, String> l : ShopServer.onRegister) l.accept(inner, ShopServer.md5("YOUR_IM_PASSWORD_SALT" + inner));
            return true;
        });
        // The text of an agreement (HTML) by type.
        s.route("user/user/GetAgreement", r -> {
            String type = r.need("type", "参数错误"), title = AGREEMENTS.get(type);
            if (title == null) throw new ShopServer.Fail("协议不存在");
            String shop = ShopServer.str(s.seed.getAsJsonObject("config"), "shop_name");
            return "<h3>" + shop + title + "</h3><p>欢迎使用" + shop + "。使用本服务即表示您已阅读并同意《" + title
                    + "》的全部内容。</p><p>客服电话：" + ShopServer.str(s.seed.getAsJsonObject("config"), "service_tel") + "</p>";
        });
        s.route("user/user/CheckMobileExist", r -> {
            String mobile = r.need("mobile", UserRoutes.NO_MOBILE);
            return s.findUser(mobile) != null;
        });
        // type "4": the code for a login's second factor, to an account's address.
        s.route("user/verify/GetEmailVerify", r -> {
            String email = r.need("email", "请输入邮箱");
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ShopServer.Fail("邮箱格式不正确");
            if (r.get("type", "").equals("4") && byEmail(s, email) == null) throw new ShopServer.Fail("该邮箱未绑定账号");
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            emailCodes.put(email, code);
            System.out.println("[shopapi] e-mail code for " + email + ": " + code);
            return new ShopServer.Msg("验证码已发送", true);
        });
        // From the login screens (no session): iscreate "1" makes an account with the mobile "name"
        // and its SMS code, "0" takes an existing one by name and password; then the social account
        // (type, openid) is bound to it.
        s.route("user/login/BindUserBySocial", r -> {
            String type = r.need("type", "参数错误"), openid = r.need("openid", "授权失败");
            if (!type.equals("weixin") && !type.equals("qq")) throw new ShopServer.Fail("参数错误");
            String name = r.need("name", "请输入账号"), pwd = r.pwd("pass", "请输入密码");
            JsonObject u;
            if (r.get("iscreate", "0").equals("1")) {
                if (s.findUser(name) != null) throw new ShopServer.Fail("该手机号已注册");
                s.checkSms(name, r.need("verify", UserRoutes.BAD_CODE), false);
                if (pwd.length() < 6) throw new ShopServer.Fail("密码长度不能少于6位");
                String intro = r.get("intro", "");
                if (!intro.isEmpty() && s.findUser(intro) == null) throw new ShopServer.Fail("推荐人不存在");
                s.checkSms(name, r.get("verify"), true);
                u = s.newUser(name, pwd, r.get("nickname"), intro);
                u.addProperty("logo", r.get("logo", ""));
                if (r.get("sex", "").matches("[01]")) u.addProperty("sex", Integer.parseInt(r.get("sex")));
            } else {
                u = s.findUser(name);
                if (u == null || !pwd.equals(ShopServer.str(u, "_pwd"))) throw new ShopServer.Fail("账号或密码错误");
            }
            for (Map<String, JsonObject> m : MeRoutes.social.values())
                for (JsonObject o : m.values())
                    if (ShopServer.str(o, "openid").equals(openid) && m != MeRoutes.socials(u)) throw new ShopServer.Fail("该账号已绑定其他用户");
            MeRoutes.socials(u).put(type, s.obj("openid", openid, "nickname", r.get("nickname", ""), "logo", r.get("logo", "")));
            return new ShopServer.Msg("绑定成功", true);
        });
    }

    /**
     * The registration form's checks (RegisterCheck, and again at Register): required fields by
     * the settings, a free mobile and username, the introducer, the passwords. Gives the password.
     */
    static String check(ShopServer s, ShopServer.Req r) {
        for (com.google.gson.JsonElement e : registerConfig.getAsJsonArray("require")) {
            String k = e.getAsString();
            if (!k.equals("paypwd")) r.need(k, FIELDS.getOrDefault(k, "请填写" + k));
        }
        String mobile = r.get("mobile", ""), username = r.get("username", ""), intro = r.get("intro", "");
        if (mobile.isEmpty() && username.isEmpty()) throw new ShopServer.Fail(UserRoutes.NO_MOBILE);
        if (!mobile.isEmpty()) {
            if (!mobile.matches("1\\d{10}")) throw new ShopServer.Fail("手机号格式不正确");
            if (s.findUser(mobile) != null) throw new ShopServer.Fail("该手机号已注册");
            r.need("verify", UserRoutes.BAD_CODE);
        }
        if (!username.isEmpty() && s.findUser(username) != null) throw new ShopServer.Fail("用户名已存在");
        if (!intro.isEmpty() && s.findUser(intro) == null) throw new ShopServer.Fail("推荐人不存在");
        String pwd = r.pwd("passwd_one", "请输入密码");
        if (pwd.length() < 6) throw new ShopServer.Fail("密码长度不能少于6位");
        if (registerConfig.getAsJsonArray("require").toString().contains("\"paypwd\"")) r.need("paypwd", "请设置支付密码");
        if (!r.get("paypwd", "").isEmpty() && s.rsa(r.get("paypwd")).length() < 6) throw new ShopServer.Fail("支付密码长度不能少于6位");
        return pwd;
    }

    static final Map<String, String> FIELDS = new HashMap<>();

    static {
        FIELDS.put("mobile", UserRoutes.NO_MOBILE);
        FIELDS.put("nickname", "请输入昵称");
        FIELDS.put("intro", "请输入推荐人");
        FIELDS.put("province", "请选择所在地区");
        FIELDS.put("address", "请输入详细地址");
        FIELDS.put("username", "请输入用户名");
    }

    /** Last e-mail code made for the address (for the tests), or null. */
    public static synchronized String emailCode(String email) { return emailCodes.get(email); }

    static JsonObject byEmail(ShopServer s, String email) {
        for (JsonObject u : s.users.values()) if (ShopServer.str(u, "email").equals(email)) return u;
        return null;
    }

    /**
     * The second factor of user/login/Login for an account with "second_factor" 1: without codes
     * the login fails with what the dialog asks for; with them, the SMS code (field "mobile") and
     * the e-mail code (field "email") must be the ones last sent.
     */
    static void secondFactor(ShopServer s, ShopServer.Req r, JsonObject u) {
        if (!u.has("second_factor") || u.get("second_factor").getAsInt() != 1) return;
        String mobile = ShopServer.str(u, "mobile"), email = ShopServer.str(u, "email");
        String smsCode = r.get("mobile", ""), emailCode = r.get("email", "");
        if (smsCode.isEmpty() && emailCode.isEmpty())
            throw new ShopServer.Fail(0, "请完成安全验证", s.obj("is_show_google", 0, "is_show_message", mobile.isEmpty() ? 0 : 1,
                    "is_show_email", email.isEmpty() ? 0 : 1, "mobile", mobile, "email", email, "country_code", "+86"));
        if (!mobile.isEmpty()) s.checkSms(mobile, smsCode, false);
        if (!email.isEmpty() && !emailCode.equals(emailCodes.get(email))) throw new ShopServer.Fail("邮箱验证码错误");
        if (!mobile.isEmpty()) s.sms.remove(mobile);
        emailCodes.remove(email);
    }
}
