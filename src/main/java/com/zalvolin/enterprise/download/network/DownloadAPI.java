package com.zalvolin.enterprise.download.network;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 下载接口
 * <p>
 * 下载大文件请使用@Streaming注解
 */
public interface DownloadAPI {

    /**
     * 下载文件
     */

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

}
