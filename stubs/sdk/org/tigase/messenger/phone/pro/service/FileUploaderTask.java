// Stand-in for the messenger's file uploader (org.tigase.messenger.phone.pro.service.FileUploaderTask):
// guesses MIME types, and posts a local file (multipart field "file") to the IM upload URL; the
// answer is JSON with the file's address in "url" (or data.url).
package org.tigase.messenger.phone.pro.service;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUploaderTask {

    public static String guessMimeType(String fileName) {
        if (fileName == null) {
            return null;
        }
        String f = fileName;
        int q = f.indexOf('?');
        if (q >= 0) {
            f = f.substring(0, q);
        }
        int dot = f.lastIndexOf('.');
        String ext = dot >= 0 ? f.substring(dot + 1).toLowerCase() : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime != null) {
            return mime;
        }
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "amr": return "audio/amr";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /** Uploads the content and returns its remote address. */
    public static String upload(Context context, Uri content, String uploadUrl) throws IOException {
        String boundary = "----imupload" + System.currentTimeMillis();
        String name = content.getLastPathSegment() == null ? "file" : content.getLastPathSegment();
        HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream(); InputStream in = context.getContentResolver().openInputStream(content)) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: " + guessMimeType(name) + "\r\n\r\n").getBytes("UTF-8"));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        if (c.getResponseCode() / 100 != 2) {
            throw new IOException("Upload failed: HTTP " + c.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        try {
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            String url = json.optString("url", null);
            if (url == null && json.optJSONObject("data") != null) {
                url = json.optJSONObject("data").optString("url", null);
            }
            if (url == null) {
                throw new IOException("Upload answer has no url: " + json);
            }
            return url;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
