package shopapi;

import com.google.gson.JsonObject;

/**
 * Paths the chat tabs and the chat window call: fans/fetch, the profile of a chat partner (the
 * app's Friends) by chat account (innerAccount), for the names and avatars of the conversation
 * lists and of the chat window.
 */
public class ChatScreenRoutes {

    public static void register(ShopServer s) {
        s.route("fans/fetch", r -> {
            r.user();
            String uid = r.need("uid", "缺少用户");
            JsonObject u = null;
            for (JsonObject x : s.users.values()) {
                if (ShopServer.str(x, "innerAccount").equals(uid) || ShopServer.str(x, "id").equals(uid)) {
                    u = x;
                    break;
                }
            }
            if (u == null) throw new ShopServer.Fail("用户不存在");
            return s.obj("account", ShopServer.str(u, "innerAccount"), "avatar", ShopServer.str(u, "logo"),
                    "nickName", ShopServer.str(u, "nickname"), "remarkName", "", "userName", ShopServer.str(u, "username"),
                    "mobile", ShopServer.str(u, "mobile"), "relation", 0);
        });
    }
}
