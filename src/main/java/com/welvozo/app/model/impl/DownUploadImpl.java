/*
 * Performs file downloads and multipart uploads through two DownUploadService instances, one built
 * on mRetrofit for general calls and one on mImRetrofit for the IM variants. downloadFile runs a
 * blocking execute() inside Observable.create and streams the body to disk in 4096-byte chunks. It
 * emits percent Results while copying and one final Result at the end. Uploads turn the getRequest
 * parameters into text/plain parts, add one or more file parts and return the service Observable
 * directly.
 */
package com.welvozo.app.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.model.net.service.DownUploadService;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 *@description:  文件下载上传相关网络操作
 */
public class DownUploadImpl extends BaseImpl implements DownUploadAble{

    /**
     * Built on mRetrofit; used by downloadFile, uploadFile and uploadFiles.
     */
    DownUploadService mDownUploadService;
    /**
     * Built on mImRetrofit; used by uploadImFile and uploadImFiles.
     */
    DownUploadService mImDownUploadService;


    public DownUploadImpl() {
        this.mDownUploadService = mRetrofit.create(DownUploadService.class);
        this.mImDownUploadService = mImRetrofit.create(DownUploadService.class);
    }

    @Override
    public Observable<Result<String>> downloadFile(final String url, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<Result<String>>() {
            // Each progress emission is a new Result with status 2 and a percent string; the last
            // emission carries status 1 on completion or 0 on failure.
            @Override
            public void subscribe(ObservableEmitter<Result<String>> emitter) throws Exception {
                LogUtil.d("devlog1","subscribe() "+Thread.currentThread().getName());
                Result result = new Result<String>();
                ResponseBody body;

                // execute() blocks the subscribing thread while the request runs; an IOException
                // thrown here leaves subscribe and reaches the subscriber as onError.
                Response<ResponseBody> response = mDownUploadService.downloadFile(url).execute();
                if (response != null){
                    if (response.isSuccessful()) {
                        Log.d("devlog", "response.isSuccessful()");
                        body = response.body(); //body 为文件体

                        File writtenFile = new File(savePath);
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        try {
                            byte[] fileReader = new byte[4096];
                            // OkHttp reports -1 when the length is unknown, and then no progress
                            // Results are emitted below.
                            long fileSize = body.contentLength();
                            long fileSizeDownloaded = 0;
                            inputStream = body.byteStream();
                            outputStream = new FileOutputStream(writtenFile);
                            while (true) {
                                int read = inputStream.read(fileReader);
                                // End of stream is the only normal exit from the loop and marks
                                // success.
                                if (read == -1) {
                                    result.setStatus(1);
                                    break;
                                }
                                outputStream.write(fileReader, 0, read);
                                fileSizeDownloaded += read;
                                // 2 = 下载中
                                result.setStatus(2);
                                // Example: fileSize 10000 with 4096 bytes read gives 40.96, cast
                                // to 40; after 8192 bytes it gives 81; after all 10000 it gives
                                // 100.
                                if (fileSize > 0) {
                                    int progress = (int) (fileSizeDownloaded * 1.0 / fileSize * 100);
                                    result.setData(String.valueOf(progress).trim());
                                    // Emitted after every 4096-byte chunk when the size is known, so
                                    // subscribers may see the same percent several times.
                                    Result<String> progressResult = new Result<String>();
                                    progressResult.setStatus(2);
                                    progressResult.setData(String.valueOf(progress).trim());
                                    emitter.onNext(progressResult);
                                    Log.d("devlog", "file download: " + String.valueOf(progress).trim());
                                }
                            }
                            outputStream.flush();
                        } catch (IOException e) {
                            // A read or write failure leaves a partial file at savePath and sets
                            // status 0 on the final Result.
                            result.setStatus(0);
                            result.setInfo("IOException hanppend");
                        } finally {
                            // Streams are closed on both paths; an IOException from close escapes
                            // subscribe as onError, so the final Result is never emitted.
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }
                    } else {
                        Log.d("devlog", "server contact failed");
                        result.setStatus(0);
                        result.setInfo("server contact failed");
                    }
                } else {
                    result.setStatus(0);
                    result.setInfo("response == null");
                }
                // The final Result is the object updated in the loop, so on success with a known
                // size its data still holds the last percent.
                emitter.onNext(result);
                emitter.onComplete();
                LogUtil.d("devlog","subscribe() end"+Thread.currentThread().getName());
            }
        });
    }


    /**
     * Runs the same copy loop as downloadFile without emitting anything: returns true after a full
     * copy and flush, and false on any IOException, including one thrown while closing.
     */
    private boolean writeResponseBodyToDisk(String savePath, ResponseBody body) {
        try {
            LogUtil.d("devlog","writeResponseBodyToDisk()"+Thread.currentThread().getName());
            File writtenFile = new File(savePath);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(writtenFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    //下载进度
                    String s = String.valueOf(fileSizeDownloaded / fileSize);

                    Log.d("devlog", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;

            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;

        }
    }

    /**
     * 文件上传$type保存时的文件夹名称
     *
     * @param type $type = 'USERICON';//头像图片 ... . . .
     * @param path 绝对路径
     * @return
     */
    @Override
    public Observable<Result<String>> uploadFile(String type, final String path) {
        // formname is sent as the literal file, the same name as the file part built below.
        Request r = getRequest(new String[]{"type", "formname"}, new String[]{type, "file"});
        File file = new File(path);
        // The path is not checked here; OkHttp opens the file only when the request body is
        // written.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map body2 = new HashMap<String, RequestBody>();
        // Each request-map entry becomes a text/plain part keyed by its name, built from the
        // value's toString().
        for (Map.Entry<String, Object> entry : r.map.entrySet()) {
            RequestBody keyRequsetBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue().toString());
            body2.put(entry.getKey(),keyRequsetBody);
        }
        return mDownUploadService.uploadFile(body2, body);
    }
    @Override
    public Observable<Result<String>> uploadImFile(String type, final String path) {
        Request r = getRequest(new String[]{"type", "formname"}, new String[]{type, "file"});
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map body2 = new HashMap<String, RequestBody>();
        for (Map.Entry<String, Object> entry : r.map.entrySet()) {
            RequestBody keyRequsetBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue().toString());
            body2.put(entry.getKey(),keyRequsetBody);
            LogUtil.d("devlogN",entry.getKey()+"        "+keyRequsetBody);
        }
        // Gson serializes the part map only for this log line; the upload does not use that
        // string.
        LogUtil.d("devlogN",body2.isEmpty()+"  "+body2.size()+"   "+new Gson().toJson(body2));
        // Same parts as uploadFile, but sent through the instance built on mImRetrofit.
        return mImDownUploadService.uploadImFile(body2, body);
    }

    @Override
    public Observable<Result<List<String>>> uploadFiles(String type, List<String> pathSet) {
        Request r = getRequest(new String[]{"type", "formname"}, new String[]{type, "file"});
        Map body2 = new HashMap<String, RequestBody>();
        for (Map.Entry<String, Object> entry : r.map.entrySet()) {
            RequestBody keyRequsetBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue().toString());
            body2.put(entry.getKey(), keyRequsetBody);
        }
        List<MultipartBody.Part> photoList = new ArrayList<MultipartBody.Part>();
        // Paths with no existing file are skipped without notice, so the part list can be shorter
        // than pathSet or empty.
        for (String path : pathSet) {
            File file = new File(path);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every file part shares the name file[] and keeps pathSet order.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file[]", file.getName(), requestFile);
                photoList.add(body);
            }
        }
        return mDownUploadService.uploadFiles(body2, photoList);
    }
    @Override
    public Observable<Result<List<String>>> uploadImFiles(String type, List<String> pathSet) {
        Request r = getRequest(new String[]{"type", "formname"}, new String[]{type, "file"});
        Map body2 = new HashMap<String, RequestBody>();
        for (Map.Entry<String, Object> entry : r.map.entrySet()) {
            RequestBody keyRequsetBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue().toString());
            body2.put(entry.getKey(), keyRequsetBody);
        }
        List<MultipartBody.Part> photoList = new ArrayList<MultipartBody.Part>();
        for (String path : pathSet) {
            File file = new File(path);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file[]", file.getName(), requestFile);
                photoList.add(body);
            }
        }
        // Same parts as uploadFiles, but sent through the instance built on mImRetrofit.
        return mImDownUploadService.uploadImFiles(body2, photoList);
    }


}
