/*
 * Derives the site, API and IM roots from the stored host setting when the class loads, and keeps
 * a lazily created singleton. The singleton holds one shared OkHttpClient and one lazily built
 * Retrofit per root. getRequest turns caller parameters into the sorted form fields that requests
 * send, adding the account token. After reload(), getInstance builds a fresh instance whose
 * Retrofit objects use the new roots.
 */
package com.welvozo.app.base.model.http.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.AppApplication;
import com.welvozo.app.Injection;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.SpUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Hosts and Retrofit instances of the app. The site root comes from the app's settings
 * (SpUtil.getApiHost); reload() reads it again and drops the built Retrofit instances.
 */
public class HttpMethods {
    /**
     * Connect, read and write timeouts of the shared client, in seconds.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private static final String DEFAULT_SITE = "http://shop.example/";
    private static final String BAIDU_URL = "http://api.map.baidu.com/";

    /**
     * When true, the client logs each request and response in full, bodies included; it is read
     * only when the client is built.
     */
    public static boolean DEBUG = true;
    /** Site root, ending in "/": images, wap pages, QR links. */
    public static String BASE_SITE;
    /** Main API root. */
    public static String BASE_URL;
    /** Second API root (v1). */
    public static String BASE_URL2;
    /** IM HTTP root. */
    public static String BASE_IM_URL;

    /**
     * Volatile so the double-checked read in getInstance sees a fully built object and sees the
     * null that reload writes.
     */
    private static volatile HttpMethods sInstance;

    static {
        // Runs once at class load, so the roots exist before getInstance; without an application
        // context the default site applies until reload().
        loadHost();
    }

    /**
     * Each is built on first use by its getter and kept for this instance's life; all four share
     * mClient.
     */
    private Retrofit mRetrofit;
    private Retrofit mRetrofit2;
    private Retrofit mIMRetrofit;
    private Retrofit mBaiduRetrofit;
    private OkHttpClient mClient;

    private static void loadHost() {
        // The stored host is reachable only through the application context; without it, or when
        // the setting is empty, the default site is used.
        Context context = Injection.mApplication;
        String site = context == null ? null : SpUtil.getApiHost(context);
        if (TextUtils.isEmpty(site)) {
            site = DEFAULT_SITE;
        }
        // Normalises the root so the suffixes join cleanly: a stored value of x becomes x/, giving
        // x/api/, x/api/v1/ and x/imapi/.
        if (!site.endsWith("/")) {
            site = site + "/";
        }
        BASE_SITE = site;
        BASE_URL = site + "api/";
        BASE_URL2 = site + "api/v1/";
        BASE_IM_URL = site + "imapi/";
    }

    /** Reads the host setting again; the Retrofit instances are built anew on next use. */
    public static synchronized void reload() {
        loadHost();
        // Dropping the singleton discards the client and every Retrofit together, so all are
        // rebuilt from the new roots.
        sInstance = null;
    }

    public static HttpMethods getInstance() {
        if (sInstance == null) {
            synchronized (HttpMethods.class) {
                if (sInstance == null) {
                    sInstance = new HttpMethods();
                }
            }
        }
        return sInstance;
    }

    /** Language code of the current setting, e.g. "zh-cn" or "en". */
    public static String getNowSettingLanguage() {
        Locale locale;
        Context context = Injection.mApplication;
        if (context != null) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = Locale.getDefault();
        }
        String lang = locale.getLanguage().toLowerCase(Locale.ROOT);
        // Chinese is split by country: TW or HK gives zh-tw, any other or no country gives zh-cn;
        // other languages return only the language code.
        if ("zh".equals(lang)) {
            String country = locale.getCountry().toLowerCase(Locale.ROOT);
            return "tw".equals(country) || "hk".equals(country) ? "zh-tw" : "zh-cn";
        }
        return lang;
    }

    private synchronized OkHttpClient getClient() {
        // Built lazily under this instance's lock, so every Retrofit here shares one connection
        // pool and one set of timeouts.
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            if (DEBUG) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    public OkHttpClient getOkHttpClient() {
        return getClient();
    }

    private Retrofit build(String baseUrl) {
        // Every root gets the same client, the tolerant converter and the RxJava 2 adapter, so
        // service methods can return Observables.
        return new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = build(BASE_URL);
        }
        return mRetrofit;
    }

    public synchronized Retrofit getRetrofit2() {
        if (mRetrofit2 == null) {
            mRetrofit2 = build(BASE_URL2);
        }
        return mRetrofit2;
    }

    public synchronized Retrofit getIMRetrofit() {
        if (mIMRetrofit == null) {
            mIMRetrofit = build(BASE_IM_URL);
        }
        return mIMRetrofit;
    }

    public synchronized Retrofit getBaiduRetrofit() {
        if (mBaiduRetrofit == null) {
            mBaiduRetrofit = build(BAIDU_URL);
        }
        return mBaiduRetrofit;
    }

    /**
     * The form fields of one request: the given parameters without null values, plus the
     * logged-in user's token as "guid" unless the caller set "guid" itself.
     */
    public Request getRequest(Map params) {
        // A TreeMap orders fields by key, and null keys or values are skipped; for example, {b=1,
        // a=null} yields {b=1}.
        Map<String, Object> map = new TreeMap<>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
        // A guid set by the caller wins; the token is added only when it is non-empty, so a
        // request without an account carries no guid.
        if (!map.containsKey("guid")) {
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                map.put("guid", token);
            }
        }
        Request request = new Request();
        request.map = map;
        return request;
    }

    private static String getToken() {
        try {
            AppApplication app = AppApplication.getInstance();
            Account account = app == null ? null : app.getAccount();
            return account == null ? null : account.getAccessToken();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gson converter that tolerates a "data" value of another shape than the declared one (the
     * server sends [] or "" for an empty object): such an answer is read without its data, so the
     * caller still gets status and info.
     */
    public static class ResponseConvertFactory extends Converter.Factory {
        private final Gson mGson;

        private ResponseConvertFactory(Gson gson) {
            mGson = gson;
        }

        public static ResponseConvertFactory create() {
            return new ResponseConvertFactory(new Gson());
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
            // The body is read fully and closed first, so the text stays available for the
            // fallback and the error message.
            return (Converter<ResponseBody, Object>) value -> {
                String json;
                try {
                    json = value.string();
                } finally {
                    value.close();
                }
                try {
                    return adapter.fromJson(json);
                } catch (JsonParseException | IllegalStateException e) {
                    JsonElement element;
                    try {
                        element = JsonParser.parseString(json);
                    } catch (JsonParseException e2) {
                        // Text that is not JSON becomes an IOException, which reaches the Rx
                        // subscriber as an error.
                        throw new IOException("bad response: " + json, e);
                    }
                    // With data removed, the example above reads as status 0, info x and null
                    // data.
                    if (element.isJsonObject() && element.getAsJsonObject().has("data")) {
                        JsonObject object = element.getAsJsonObject();
                        object.remove("data");
                        return adapter.fromJsonTree(object);
                    }
                    throw new IOException("bad response: " + json, e);
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Any @Body value is sent as its Gson JSON with a UTF-8 JSON content type.
            return (Converter<Object, RequestBody>) value -> RequestBody.create(
                    MediaType.parse("application/json; charset=UTF-8"), mGson.toJson(value));
        }
    }
}
