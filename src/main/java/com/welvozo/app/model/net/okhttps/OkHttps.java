/*
 * Screens build a parameter text with a getCanshuPaixu overload and pass it, with an absolute url
 * and a request code, to httppost or postAsynFile. toFields parses the text back, HttpMethods adds
 * the common fields, and the call runs on the shared OkHttpClient. The body is read on OkHttp's
 * thread and posted to the main thread, where handle chooses between data and failure and deliver
 * passes the result on. All requests of one instance share the listener list and one progress
 * dialog, counted by mRunning.
 */
package com.welvozo.app.model.net.okhttps;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvozo.app.R;
import com.welvozo.app.base.model.OtherDeviceLoginCheck;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The screens' direct HTTP client: parameters are gathered as a sorted JSON object
 * (getCanshuPaixu), posted as form fields (plus the common ones) to an absolute address, and the
 * answer's data reaches every BusinessResponse listener on the main thread with the caller's
 * request code; a failed request reaches them as null after its message is shown.
 */
public class OkHttps {
    private final Context mContext;
    /**
     * Every answer reaches all listeners, whichever one asked, so each listener must check type.
     * addResponseListener refuses nulls and duplicates, so no listener is called twice.
     */
    private final List<BusinessResponse> mListeners = new ArrayList<>();
    private final Gson mGson = new Gson();
    /**
     * OkHttp calls back on its own thread; the dialog and the listeners are reached only through
     * this main-thread handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mProgressTitle;
    private MyProgressDialog mProgressDialog;
    /**
     * Counts waiting requests that showed progress, and the dialog closes only at 0. For example,
     * two such calls make it 2; the first answer brings it to 1 and keeps the dialog, and the
     * second dismisses it.
     */
    private int mRunning;

    public OkHttps(Context context) {
        mContext = context;
    }

    public void addResponseListener(BusinessResponse listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeResponseListener(BusinessResponse listener) {
        mListeners.remove(listener);
    }

    public Gson getGson() {
        return mGson;
    }

    public void setProgressDialogTitle(String title) {
        mProgressTitle = title;
    }

    /* ---------- parameters ---------- */

    public String getCanshuPaixu() {
        return mGson.toJson(new TreeMap<String, Object>());
    }

    public String getCanshuPaixu(String[] keys, String[] values) {
        Map<String, Object> map = new TreeMap<>();
        if (keys != null && values != null) {
            // Pairs keys and values by index, stopping at the shorter array. A pair with a null
            // side is dropped, a repeated key keeps its last value, and keys come out sorted. For
            // example, keys {"size","page"} with values {"10","2"} give {"page":"2","size":"10"}.
            for (int i = 0; i < keys.length && i < values.length; i++) {
                if (keys[i] != null && values[i] != null) {
                    map.put(keys[i], values[i]);
                }
            }
        }
        return mGson.toJson(map);
    }

    /** The bean's fields as parameters. */
    public String getCanshuPaixu(Object bean) {
        Map<String, Object> map = new TreeMap<>();
        if (bean != null) {
            // Gson's tree turns the field names into keys. Nested objects stay JSON and become
            // text in toFields, and a bean that is not a JSON object yields {}.
            JsonElement tree = mGson.toJsonTree(bean);
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return mGson.toJson(map);
    }

    private Map<String, Object> toFields(String params) {
        Map<String, Object> map = new TreeMap<>();
        if (!TextUtils.isEmpty(params)) {
            // The text is parsed leniently. Anything but a JSON object adds no fields, and text
            // that cannot be parsed at all, such as "{", throws a runtime exception on the
            // caller's thread before anything is sent.
            JsonElement element = JsonParser.parseString(params);
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonNull()) {
                        continue;
                    }
                    // Nulls are skipped, primitives become plain text (5 gives "5", true gives
                    // "true"), and objects and arrays become their JSON text, so every field is
                    // sent as a string.
                    map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        // What gets sent is the map getRequest returns, with its common fields, not the one built
        // here.
        return HttpMethods.getInstance().getRequest(map).map;
    }

    /* ---------- requests ---------- */

    public void httppost(String url, String params, boolean showProgress, int type) {
        httppost(url, params, showProgress, type, true);
    }

    /** As above; showError false leaves a failure's message unshown. */
    public void httppost(String url, String params, boolean showProgress, int type, boolean showError) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : toFields(params).entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // No base is added to url; a url OkHttp cannot parse throws here, before any dialog
        // appears or any request is made.
        send(new Request.Builder().url(url).post(form.build()).build(), showProgress, type, showError);
    }

    /** Uploads one file as the part "file". */
    public void postAsynFile(String url, String params, File file, boolean showProgress, int type) {
        MultipartBody.Builder body = multipart(params, "file");
        // A null or missing file leaves only the fields in the body, and the request is still
        // sent.
        if (file != null && file.exists()) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        send(new Request.Builder().url(url).post(body.build()).build(), showProgress, type, true);
    }

    /** Uploads several files as the parts "file[]"; paths that are no file are skipped. */
    public void postAsynFile(String url, String params, List<String> paths, boolean showProgress, int type) {
        MultipartBody.Builder body = multipart(params, "file[]");
        if (paths != null) {
            for (String path : paths) {
                File file = path == null ? null : new File(path);
                if (file != null && file.isFile()) {
                    body.addFormDataPart("file[]", file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), showProgress, type, true);
    }

    private MultipartBody.Builder multipart(String params, String formName) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, Object> fields = toFields(params);
        // formname defaults to the file part's name unless params already set it; for example,
        // {"formname":"avatar"} is kept. This also gives the body at least one part, which
        // MultipartBody.Builder.build requires.
        if (!fields.containsKey("formname")) {
            fields.put("formname", formName);
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return body;
    }

    private void send(Request request, boolean showProgress, final int type, final boolean showError) {
        // Runs on the caller's thread, so a request that shows progress must start on the main
        // thread.
        if (showProgress) {
            showProgress();
        }
        HttpMethods.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On the main thread: close the progress dialog, show the network message unless
                // showError is false, then deliver null.
                mHandler.post(() -> {
                    if (showProgress) {
                        hideProgress();
                    }
                    if (showError) {
                        ToastUtil.showToast(mContext.getString(R.string.http_net_error));
                    }
                    deliver(type, null);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read here, off the main thread, because string() blocks. A
                    // missing body becomes "", which handle cannot parse and so treats as a server
                    // error. A failure while reading takes the same failure path.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mHandler.post(() -> {
                    if (showProgress) {
                        hideProgress();
                    }
                    handle(type, body, showError);
                });
            }
        });
    }

    /**
     * Only the body decides the outcome. A status of 1, even as the string "1", delivers data:
     * objects and arrays as JSON text, strings and numbers as plain text, and a missing or null
     * data as "" so success stays non-null. Any other status delivers null; for example,
     * {"status":0,"info":"x"} first shows x unless OtherDeviceLoginCheck.check claims it.
     */
    private void handle(int type, String body, boolean showError) {
        String info = null;
        String json = null;
        try {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            JsonElement status = object.get("status");
            JsonElement infoElement = object.get("info");
            info = infoElement == null || infoElement.isJsonNull() ? null : infoElement.getAsString();
            if (status != null && status.getAsInt() == 1) {
                JsonElement data = object.get("data");
                if (data == null || data.isJsonNull()) {
                    json = "";
                } else if (data.isJsonPrimitive()) {
                    json = data.getAsString();
                } else {
                    json = data.toString();
                }
            }
        } catch (RuntimeException e) {
            // Any shape error, such as a body that is not an object, a non-numeric status or an
            // info that is an object, becomes the generic server-error message.
            info = mContext.getString(R.string.http_server_error);
        }
        if (json != null) {
            deliver(type, json);
            return;
        }
        // check runs before showError is looked at, so it also runs for requests that show no
        // errors. When it returns true, or info is empty, no toast appears.
        if (!OtherDeviceLoginCheck.check(info) && showError && !TextUtils.isEmpty(info)) {
            ToastUtil.showToast(info);
        }
        deliver(type, null);
    }

    private void deliver(int type, String json) {
        // Iterates a copy, so a listener may remove itself inside its callback.
        for (BusinessResponse listener : new ArrayList<>(mListeners)) {
            listener.OnMessageResponse(type, json);
        }
    }

    private void showProgress() {
        mRunning++;
        // Only an Activity that isn't finishing gets a dialog, yet the counter still rises, so
        // each hideProgress stays balanced; one dialog serves every running request.
        if (mProgressDialog == null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            String title = mProgressTitle != null ? mProgressTitle : mContext.getString(R.string.http_loading);
            mProgressDialog = new MyProgressDialog(mContext, title);
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        mRunning = Math.max(0, mRunning - 1);
        if (mRunning == 0 && mProgressDialog != null) {
            try {
                // A failing dismiss, for example when the window is already gone, is swallowed so
                // the answer is still delivered afterwards.
                mProgressDialog.dismiss();
            } catch (Exception ignored) {
            }
            // Cleared so the next showProgress builds a new dialog with the current title.
            mProgressDialog = null;
        }
    }
}
