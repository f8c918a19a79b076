/*
 * Builds report maps and log-file uploads for the error service. Each report starts from base(),
 * which holds the package, device and OS version, and then adds its own fields. clean() drops the
 * entries whose value is null. Each call creates a new ErrorApi and subscribes straight away.
 * Success is ignored, and a failure only logs a warning.
 */
package com.welvozo.app;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.welvozo.app.base.fragment.mall.api.ErrorApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends error reports and log files to the error-report service (ErrorApi). Sending is
 * fire-and-forget: a failed report is only logged.
 */
public class ErrorPush {
    private static final String TAG = "ErrorPush";

    /**
     * One abnormal-data report: where (position, tag, method), which codes, the interface URL and
     * parameters (or the account), and the message.
     */
    public static void pushAbnormal(Context context, int position, String tag, String method, String codePath,
                                    String code, String url, String param, String msg) {
        // Any argument that is null is put in here, but clean() removes it, so that key is left
        // out of the report entirely.
        Map<String, Object> map = base(context);
        map.put("position", position);
        map.put("tag", tag);
        map.put("method", method);
        map.put("code_path", codePath);
        map.put("code", code);
        map.put("url", url);
        map.put("param", param);
        map.put("msg", msg);
        new ErrorApi().pushAbnormal(clean(map)).subscribe(o -> {
        }, e -> Log.w(TAG, "pushAbnormal failed: " + e));
    }

    /** A crash or error text. */
    public static void pushError(Context context, String msg) {
        Map<String, Object> map = base(context);
        map.put("msg", msg);
        new ErrorApi().pushError(clean(map)).subscribe(o -> {
        }, e -> Log.w(TAG, "pushError failed: " + e));
    }

    /** Uploads a log file. */
    public static void pushXml(Context context, File file) {
        // A null or missing file returns silently, and no request is made.
        if (file == null || !file.exists()) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each non-null base field becomes its own form text part. String.valueOf turns a value
        // such as an Integer into its text.
        for (Map.Entry<String, Object> entry : clean(base(context)).entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), String.valueOf(entry.getValue())));
        }
        // The file goes into a part named "file", keeps its own file name, and is sent as
        // text/xml.
        parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("text/xml"), file)));
        new ErrorApi().upDateFile(parts).subscribe(o -> {
        }, e -> Log.w(TAG, "pushXml failed: " + e));
    }

    /** The stack trace of a throwable as text. */
    public static String getException(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    private static Map<String, Object> base(Context context) {
        Map<String, Object> map = new HashMap<>();
        // A null context leaves out only the "package" key. The device and OS fields are still
        // sent.
        if (context != null) {
            map.put("package", context.getPackageName());
        }
        map.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        map.put("os", Build.VERSION.RELEASE);
        return map;
    }

    /**
     * clean copies the entries into a new map without the null values. For example, {url=null,
     * msg="x"} becomes {msg="x"}.
     */
    private static Map<String, Object> clean(Map<String, Object> map) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                out.put(entry.getKey(), entry.getValue());
            }
        }
        return out;
    }
}
