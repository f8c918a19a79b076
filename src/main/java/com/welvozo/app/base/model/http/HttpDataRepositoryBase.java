package com.welvozo.app.base.model.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.base.model.http.config.HttpMethods;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Base of the MVVM repositories: posts form fields to a path of useRetrofit()'s API and reads the
 * Result envelope into the callback's type. The path "execAll" is the batch call: its "payload"
 * field is a JSON map of {key: {path, params}}, and its data a map of {key: Result}.
 */
public class HttpDataRepositoryBase {
    protected Gson mGson = new Gson();

    interface ApiService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, Object> params);

        @POST
        Observable<ResponseBody> post(@Url String path);

        @Multipart
        @POST("user/file/Upload")
        Observable<ResponseBody> upload(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
    }

    /** The API the requests go to; the main one unless a subclass says otherwise. */
    protected Retrofit useRetrofit() {
        return HttpMethods.getInstance().getRetrofit();
    }

    private ApiService service() {
        return useRetrofit().create(ApiService.class);
    }

    protected <T> void toRequestApi(String path, Map params, ApiNetResponse<T> response) {
        Request request = HttpMethods.getInstance().getRequest(params);
        ApiService service = service();
        Observable<ResponseBody> call = request.map.isEmpty()
                ? service.post(path) : service.post(path, request.map);
        deliver(call, response);
    }

    /** Uploads one file (type = name, form field "file"); the answer's data is its URL. */
    public void uploadFile(String name, String path, ApiNetResponse<String> response) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", name);
        params.put("formname", "file");
        Request request = HttpMethods.getInstance().getRequest(params);
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, Object> entry : request.map.entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue().toString()));
        }
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        deliver(service().upload(parts, part), response);
    }

    private <T> void deliver(Observable<ResponseBody> call, ApiNetResponse<T> response) {
        Type type = TypeToken.getParameterized(Result.class, response.getDataType()).getType();
        call.map(body -> {
            String json = body.string();
            Result<T> result;
            try {
                result = mGson.fromJson(json, type);
            } catch (RuntimeException e) {
                // data of another shape than expected (e.g. [] for an empty object): keep status and info
                JsonElement element = JsonParser.parseString(json);
                JsonObject object = element.getAsJsonObject();
                object.remove("data");
                result = mGson.fromJson(object, type);
            }
            if (result == null) {
                throw new IllegalStateException("empty response");
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        response.onSuccess(result.getData());
                    } else {
                        response.onFaile(result.getInfo(), result.getData(), null);
                    }
                }, response::onError);
    }
}
