/*
 * Every public overload funnels into request, which picks the main or the IM Retrofit and turns
 * the parameters into the form that HttpMethods builds. It posts the form, reads the body as
 * Result<JsonElement>, and only after the status check turns the data part into the wanted type.
 * The Class and TypeToken variants differ only in how that type is handed over, and the
 * keys/values variants first zip the two arrays into a map. The work is subscribed on the io
 * scheduler, and callers choose where to observe it.
 */
package com.welvozo.app.im.model.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.im.exception.EmptyDataException;
import com.welvozo.app.im.exception.RemoteServerException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Form POSTs whose Result envelope is unwrapped to its data. getResponseBody and
 * getArticleResponseBody go to the main API, getImResponseBody to the IM API. A status other than
 * 1 fails with a RuntimeException whose cause is a RemoteServerException (code = status, mData =
 * the answer's data); a success without data fails with EmptyDataException, except for Boolean
 * (true) and String ("") results.
 */
public class RequstData {
    /**
     * One Gson instance parses both the envelope and the data inside it.
     */
    public static Gson mGson = new Gson();

    /**
     * The URL is given per call and the raw body is returned, so all parsing stays in request.
     */
    interface PostService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, Object> params);

        @POST
        Observable<ResponseBody> post(@Url String path);
    }

    /* ---------- main API ---------- */

    public static <T> Observable<T> getResponseBody(String path, Class<T> cls) {
        return request(main(), path, null, cls);
    }

    public static <T> Observable<T> getResponseBody(String path, TypeToken<T> token) {
        return request(main(), path, null, token.getType());
    }

    public static <T> Observable<T> getResponseBody(String path, String[] keys, String[] values, Class<T> cls) {
        return request(main(), path, toMap(keys, values), cls);
    }

    public static <T> Observable<T> getResponseBody(String path, String[] keys, String[] values, TypeToken<T> token) {
        return request(main(), path, toMap(keys, values), token.getType());
    }

    public static <T> Observable<T> getResponseBody(String path, Map params, Class<T> cls) {
        return request(main(), path, params, cls);
    }

    public static <T> Observable<T> getResponseBody(String path, Map params, TypeToken<T> token) {
        return request(main(), path, params, token.getType());
    }

    /* ---------- IM API ---------- */

    public static <T> Observable<T> getImResponseBody(String path, Class<T> cls) {
        return request(im(), path, null, cls);
    }

    public static <T> Observable<T> getImResponseBody(String path, TypeToken<T> token) {
        return request(im(), path, null, token.getType());
    }

    public static <T> Observable<T> getImResponseBody(String path, String[] keys, String[] values, Class<T> cls) {
        return request(im(), path, toMap(keys, values), cls);
    }

    public static <T> Observable<T> getImResponseBody(String path, String[] keys, String[] values, TypeToken<T> token) {
        return request(im(), path, toMap(keys, values), token.getType());
    }

    public static <T> Observable<T> getImResponseBody(String path, Map params, Class<T> cls) {
        return request(im(), path, params, cls);
    }

    public static <T> Observable<T> getImResponseBody(String path, Map params, TypeToken<T> token) {
        return request(im(), path, params, token.getType());
    }

    /* ---------- group articles (main API) ---------- */

    public static <T> Observable<T> getArticleResponseBody(String path, Map params, Class<T> cls) {
        return request(main(), path, params, cls);
    }

    public static <T> Observable<T> getArticleResponseBody(String path, Map params, TypeToken<T> token) {
        return request(main(), path, params, token.getType());
    }

    private static Retrofit main() {
        return HttpMethods.getInstance().getRetrofit();
    }

    private static Retrofit im() {
        return HttpMethods.getInstance().getIMRetrofit();
    }

    /**
     * Pairs keys[i] with values[i] up to the length of the shorter array, dropping any extra
     * entries on either side. A null array gives an empty map, and a repeated key keeps its last
     * value. The TreeMap keeps the keys sorted, so keys {"b","a","c"} with values {"1","2"} give
     * {a=2, b=1}.
     */
    private static Map<String, Object> toMap(String[] keys, String[] values) {
        Map<String, Object> map = new TreeMap<>();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }

    /**
     * The empty-data checks in request compare against Boolean.class and String.class. Boxing here
     * lets a caller passing boolean.class still get TRUE when the data is empty, instead of
     * EmptyDataException.
     */
    private static Type box(Type type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }

    private static <T> Observable<T> request(Retrofit retrofit, String path, Map params, Type dataType) {
        final Type type = box(dataType);
        // What gets posted is request.map, built by HttpMethods from params, not params itself.
        // params is null for the overloads that take no parameters.
        Request request = HttpMethods.getInstance().getRequest(params);
        PostService service = retrofit.create(PostService.class);
        // An empty form goes to the POST variant that has no form fields.
        Observable<ResponseBody> call = request.map.isEmpty()
                ? service.post(path) : service.post(path, request.map);
        return call.map(body -> {
            // body.string() reads the whole body on the io thread. Keeping the data as a
            // JsonElement means its shape is only checked after the status check has passed.
            Result<JsonElement> result = mGson.fromJson(body.string(),
                    new TypeToken<Result<JsonElement>>() {
                    }.getType());
            // Gson returns null for an empty body, and that is reported as EmptyDataException.
            if (result == null) {
                throw new EmptyDataException();
            }
            // Fails the stream. NextSubscriber.dealError finds the RemoteServerException by
            // walking the cause chain and shows its info.
            if (!result.isSuccess()) {
                RemoteServerException error = new RemoteServerException(result.getInfo(), result.getStatus());
                error.mData = result.getData();
                throw new RuntimeException(result.getInfo(), error);
            }
            JsonElement data = result.getData();
            if (data == null || data.isJsonNull()) {
                if (type == Boolean.class) {
                    return (T) Boolean.TRUE;
                }
                if (type == String.class) {
                    return (T) "";
                }
                throw new EmptyDataException();
            }
            // Data that is present but that Gson turns into null is still treated as empty.
            T value = mGson.fromJson(data, type);
            if (value == null) {
                throw new EmptyDataException();
            }
            return value;
        }).subscribeOn(Schedulers.io());
    }
}
