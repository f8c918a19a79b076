// Stand-in for the messenger's media downloader (org.tigase.messenger.phone.pro.service.FileDownloaderTask):
// fetches a message's remote file into the app's files, points the history row's content_uri at
// it, then tells the message's callback, or announces the received message to the chat manager.
package org.tigase.messenger.phone.pro.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloaderTask extends AsyncTask<Uri, Integer, String> {
    private final Context context;
    private final String url;
    private final String mimeType;
    private final String type;
    private final XsyMessage message;

    public FileDownloaderTask(Context context, String url, String mimeType, String type, XsyMessage message) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.mimeType = mimeType;
        this.type = type;
        this.message = message;
    }

    /** Local path of the row's content when it is downloaded already, else null. */
    public static String isContentDownloaded(Context context, Uri row) {
        Cursor c = context.getContentResolver().query(row, new String[]{"content_uri"}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            if (c.moveToFirst() && !TextUtils.isEmpty(c.getString(0))) {
                Uri u = Uri.parse(c.getString(0));
                String path = "file".equals(u.getScheme()) ? u.getPath() : c.getString(0);
                return new File(path).exists() ? path : null;
            }
            return null;
        } finally {
            c.close();
        }
    }

    @Override
    protected String doInBackground(Uri... rows) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            File dir = new File(context.getFilesDir(), "im/" + type);
            dir.mkdirs();
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "file" : name));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            ContentValues v = new ContentValues();
            v.put("content_uri", Uri.fromFile(file).toString());
            for (Uri row : rows) {
                context.getContentResolver().update(row, v, null, null);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (message == null) {
            return;
        }
        if (path != null && message.getBody() != null) {
            message.getBody().setLocalUrl(path);
        }
        if (message.getMessageStatusCallback() != null) {
            if (path != null) {
                message.getMessageStatusCallback().onSuccess();
            } else {
                message.getMessageStatusCallback().onError(500, "download failed " + url);
            }
        } else if (message.getChatType() == XsyMessage.ChatType.Chat) {
            // one-to-one media is announced only once it is here
            XsyIMClient.getInstance().chatManager().onReceiveMessages(message);
        } else if (message.getType() != XsyMessage.Type.IMAGE) {
            // group images were announced at once; group voice and video wait for the file
            XsyIMClient.getInstance().chatManager().onReceiveMucMessages(message);
        }
    }
}
