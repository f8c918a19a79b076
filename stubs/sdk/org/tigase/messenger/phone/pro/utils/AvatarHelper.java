// Stand-in for the messenger's avatar cache (org.tigase.messenger.phone.pro.utils.AvatarHelper):
// the app shows avatars from its own HTTP data, so only the context is kept.
package org.tigase.messenger.phone.pro.utils;

import android.content.Context;

public class AvatarHelper {
    private static Context context;

    public static void initilize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
