/*
 * Downloads a file through Retrofit with progress reporting and writes it to disk. Every response
 * passing through the client built here has its body wrapped in DownloadProgressResponseBody,
 * using the listener given to the constructor. downloadAPK fetches on an io thread, writes the
 * stream to the file on a computation thread, and delivers the outcome to the subscriber on the
 * main thread.
 */
package com.zalvolin.enterprise.download.network;

import com.zalvolin.enterprise.download.network.download.DownloadProgressListener;
import com.zalvolin.enterprise.download.network.download.DownloadProgressResponseBody;
import com.zalvolin.enterprise.download.network.exception.CustomizeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 带进度的文件下载
 */
public class DownloadHelper {

    /**
     * Built once per helper, so every download shares one client and one progress listener.
     */
    private Retrofit retrofit;

    public DownloadHelper(String baseUrl, final DownloadProgressListener listener) {
        // 拦截响应，包装成带进度的ResponseBody
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Only the body is replaced; the status code and headers are kept.
                        return response.newBuilder()
                                .body(new DownloadProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 下载文件到file，结果在主线程回调
     */
    public void downloadAPK(String url, final File file, Subscriber subscriber) {
        retrofit.create(DownloadAPI.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody body) {
                        // Only hands on the stream; the bytes are read later, inside writeFile.
                        return body.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        try {
                            writeFile(inputStream, file);
                        } catch (IOException e) {
                            // The checked IOException is wrapped in an unchecked exception so it
                            // can leave call(); RxJava then delivers it to the subscriber's
                            // onError.
                            throw new CustomizeException(e.getMessage(), e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void writeFile(InputStream in, File file) throws IOException {
        if (file.getParentFile() != null) {
            // Creates missing parent folders first; the result of mkdirs is ignored, so a folder
            // that cannot be made shows up as the FileOutputStream exception.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed even if a read or write throws; closing the input also
            // releases the response stream.
            out.close();
            in.close();
        }
    }
}
