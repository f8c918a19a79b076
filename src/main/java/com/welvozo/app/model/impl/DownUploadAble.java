package com.welvozo.app.model.impl;

import com.welvozo.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * File download and upload calls; the Im variants go to the IM server.
 */
public interface DownUploadAble {
    /**
     * 单个文件下载
     * @param path
     * @param savePath
     * @return
     */
    Observable<Result<String>> downloadFile(String path, String savePath);

    /**
     *文件上传[单个 type：头像=USERICON 其它=商品]
     * @description: param: file
     */
    Observable<Result<String>> uploadFile(String type, String path);
    /**
     * Same as uploadFile, but sent to the IM server.
     */
    Observable<Result<String>> uploadImFile(String type, String path);

    /**
     * 多文件上传
     *
     * @ param: file[]
     * @param type  头像=USERICON 其它=商品
     * @param pathSet
     * @return
     */
    Observable<Result<List<String>>> uploadFiles(String type, List<String> pathSet);
    /**
     * Same as uploadFiles, but sent to the IM server.
     */
    Observable<Result<List<String>>> uploadImFiles(String type, List<String> pathSet);
}
