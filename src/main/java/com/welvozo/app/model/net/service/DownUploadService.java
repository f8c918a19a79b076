/*
 * Declares multipart upload calls for general and IM files, plus one streamed download. Each
 * upload sends every params entry as a part named by its key, alongside the file parts. The
 * download returns a Retrofit Call that the caller must execute or enqueue itself, rather than an
 * Observable.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownUploadService {
    /*上传文件*/
    @Multipart
    @POST("user/file/Upload")
    Observable<Result<String>> uploadFile(@PartMap() Map<String, RequestBody> params, @Part MultipartBody.Part file);


    /*上传文件*/
    @Multipart
    @POST("user/file/Upload")
    Observable<Result<List<String>>> uploadFiles(@PartMap() Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);


    /*上传IM文件*/
    @Multipart
    @POST("file/fileUpload")
    Observable<Result<String>> uploadImFile(@PartMap() Map<String, RequestBody> params, @Part MultipartBody.Part file);


    /*上传IM文件*/
    @Multipart
    @POST("file/fileUploads")
    Observable<Result<List<String>>> uploadImFiles(@PartMap() Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);
    /*IM文件下载*/

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
