package shopapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** user/*: SMS codes, registration, login and logout, passwords, profile, file upload. */
public class UserRoutes {
    static final String NO_MOBILE = "请输入手机号", BAD_CODE = "请输入验证码", NOT_REG = "该手机号未注册";

    public static void register(ShopServer s) {
        // type "reg" wants a new mobile; "login" and "findpwd" a registered one.
        s.route("user/verify/GetSmsVerify", r -> {
            String mobile = r.need("mobile", NO_MOBILE);
            if (!mobile.matches("1\\d{10}")) throw new ShopServer.Fail("手机号格式不正确");
            String type = r.get("type", "");
            if (type.equals("reg") && s.findUser(mobile) != null) throw new ShopServer.Fail("该手机号已注册");
            if ((type.equals("login") || type.equals("findpwd")) && s.findUser(mobile) == null) throw new ShopServer.Fail(NOT_REG);
            s.newSms(mobile);
            return new ShopServer.Msg("验证码已发送", true);
        });
        s.route("user/verify/CheckSmsVerifyValid", r -> {
            s.checkSms(r.need("mobile", NO_MOBILE), r.need("verify", BAD_CODE), false);
            return true;
        });
        s.route("user/register/RegisterApp", r -> {
            String mobile = r.need("mobile", NO_MOBILE), verify = r.need("verify", BAD_CODE);
            String pwd = r.pwd("passwd_one", "请输入密码"), intro = r.get("intro", "");
            if (s.findUser(mobile) != null) throw new ShopServer.Fail("该手机号已注册");
            s.checkSms(mobile, verify, false);
            if (pwd.length() < 6) throw new ShopServer.Fail("密码长度不能少于6位");
            if (!intro.isEmpty() && s.findUser(intro) == null) throw new ShopServer.Fail("推荐人不存在");
            s.checkSms(mobile, verify, true);
            JsonObject u = s.newUser(mobile, pwd, r.get("nickname"), intro);
            return new ShopServer.Msg("注册成功", s.obj("username", ShopServer.str(u, "username")));
        });
        s.route("user/login/Login", r -> {
            String name = r.need("name", "请输入账号"), pwd = r.pwd("passwd", "请输入密码");
            JsonObject u = s.findUser(name);
            if (u == null || !pwd.equals(ShopServer.str(u, "_pwd"))) throw new ShopServer.Fail("账号或密码错误");
            // The captcha, when the shop config turns it on (its stand-in never passes it).
            if (s.seed.getAsJsonObject("config").get("is_enable_mmverify").getAsInt() == 1 && r.get("geetest_validate", "").isEmpty()
                    && r.get("mobile", "").isEmpty() && r.get("email", "").isEmpty()) throw new ShopServer.Fail("请完成安全验证");
            LoginRoutes.secondFactor(s, r, u);
            return new ShopServer.Msg("登录成功", s.account(u, s.newToken(u), name));
        });
        s.route("user/login/LoginBySms", r -> {
            String mobile = r.need("name", NO_MOBILE), verify = r.need("verify", BAD_CODE);
            JsonObject u = s.findUser(mobile);
            if (u == null) throw new ShopServer.Fail(NOT_REG);
            s.checkSms(mobile, verify, true);
            return new ShopServer.Msg("登录成功", s.account(u, s.newToken(u), mobile));
        });
        // The token stays valid and is given back.
        s.route("user/login/AutoLogin", r -> r.token());
        s.route("user/login/Logout", r -> {
            s.tokens.remove(r.token());
            return new ShopServer.Msg("已退出登录", true);
        });
        // type "2" resets the pay password, else the login password (which ends every session).
        s.route("user/password/FindPwd", r -> {
            String mobile = r.need("mobile", NO_MOBILE), verify = r.need("verify", BAD_CODE);
            String pwd = r.pwd("password", "请输入新密码");
            JsonObject u = s.findUser(mobile);
            if (u == null) throw new ShopServer.Fail(NOT_REG);
            s.checkSms(mobile, verify, false);
            if (pwd.length() < 6) throw new ShopServer.Fail("密码长度不能少于6位");
            s.checkSms(mobile, verify, true);
            if (r.get("type", "1").equals("2")) u.addProperty("_paypwd", pwd);
            else {
                u.addProperty("_pwd", pwd);
                s.dropTokens(u);
            }
            return new ShopServer.Msg("密码重置成功", true);
        });
        s.route("user/password/CheckPwd", r -> {
            JsonObject u = r.user();
            return r.pwd("password", "请输入密码").equals(ShopServer.str(u, r.get("type", "pwd").equals("pay") ? "_paypwd" : "_pwd"));
        });
        // type "pwd" or "pay"; the old password or an SMS code sent to the account's mobile.
        // A new login password gives a new token (guid) and ends the other sessions.
        s.route("user/password/editPwd", r -> {
            JsonObject u = r.user();
            String type = r.need("type", "参数错误"), field = type.equals("pay") ? "_paypwd" : "_pwd";
            String np = r.pwd("newPwd", "请输入新密码"), rp = r.pwd("rePwd", "请再次输入新密码");
            if (!type.equals("pay") && !type.equals("pwd")) throw new ShopServer.Fail("参数错误");
            if (!np.equals(rp)) throw new ShopServer.Fail("两次输入的密码不一致");
            if (np.length() < 6) throw new ShopServer.Fail("密码长度不能少于6位");
            String sms = r.get("verify_sms", "");
            if (!sms.isEmpty()) s.checkSms(ShopServer.str(u, "mobile"), sms, true);
            else if (!ShopServer.str(u, field).isEmpty() && !ShopServer.str(u, field).equals(r.pwd("oldPwd", "请输入原密码")))
                throw new ShopServer.Fail("原密码错误");
            u.addProperty(field, np);
            String token = r.token();
            if (type.equals("pwd")) {
                s.dropTokens(u);
                token = s.newToken(u);
            }
            return new ShopServer.Msg("密码修改成功", s.obj("guid", token));
        });
        // Another user's profile by username or mobile, else one's own.
        s.route("user/user/getUserInfo", r -> {
            String name = r.get("username", "");
            JsonObject u = name.isEmpty() ? r.user() : s.findUser(name);
            if (u == null) throw new ShopServer.Fail("用户不存在");
            return s.userInfo(u);
        });
        // Only the fields sent change; avatar is kept as logo.
        s.route("user/user/SetUserInfo", r -> {
            JsonObject u = r.user();
            String sex = r.get("sex", "");
            if (!sex.isEmpty()) {
                if (!sex.equals("0") && !sex.equals("1")) throw new ShopServer.Fail("性别参数错误");
                u.addProperty("sex", Integer.parseInt(sex));
            }
            if (r.get("nickname") != null && r.get("nickname").trim().isEmpty()) throw new ShopServer.Fail("昵称不能为空");
            for (String k : new String[]{"avatar", "nickname", "birthday", "province", "city", "county", "town", "province_code",
                    "city_code", "county_code", "town_code", "address"})
                if (!r.get(k, "").isEmpty()) u.addProperty(k.equals("avatar") ? "logo" : k, r.get(k).trim());
            return new ShopServer.Msg("保存成功", true);
        });
        // Parts "file" (one address back) or "file[]" (a list).
        s.route("user/file/Upload", r -> {
            List<ShopServer.Part> many = r.files.get("file[]"), one = r.files.get("file");
            if (many == null && one == null) throw new ShopServer.Fail("请选择要上传的文件");
            if (many == null) return s.saveUpload(one.get(0));
            List<String> urls = new ArrayList<>();
            for (ShopServer.Part p : many) urls.add(s.saveUpload(p));
            return urls;
        });
    }
}
