package shopapi;

import com.google.gson.JsonObject;

/**
 * Paths the chat tabs and the chat window call: fans/fetch, the profile of a chat partner (the
 * app's Friends) by chat account (innerAccount), for the names and avatars of the conversation
 * lists and of the chat window. assist/up/fileUpload: the chat's own file upload (pictures, voice,
 * files of messages; XsyImConfig's upload address), part "file", answering the file's address in
 * data.url.
 */
public class ChatScreenRoutes {

    public static void register(ShopServer s) {
        s.route("assist/up/fileUpload", r -> {
            java.util.List<ShopServer.Part> f = r.files.get("file");
            if (f == null) throw new ShopServer.Fail("请选择要上传的文件");
            return s.obj("url", s.saveUpload(f.get(0)));
        });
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
            return ChatRoutes.friendOf(s, r, u);
        });
    }
}
