/*
 * Uploads a local image in two stages: it first gets an upload token from the server, then posts
 * the file to the upload host named by that token. uploadPicture attaches a one-off callback view
 * to a new token presenter, and on success that callback hands the token to upload(). upload()
 * runs the blocking multipart POST on an IO thread. It reports either the public URL or a failure
 * to the caller's listener on the main thread. The single OkHttpClient is shared by every upload
 * made through the instance.
 */
package com.zalvolin.enterprise.upload;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvolin.enterprise.model.login.QiniuTokenBean;
import com.zalvolin.enterprise.presenter.upload.GetQiniuTokenPresenter;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 七牛图片上传：先取token，再表单上传到token指定的上传地址
 */
public class QiniuUploadManager {

    // 头像上传的业务类型
    private static final int TYPE_HEAD_IMAGE = 1;

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static QiniuUploadManager instance;

    /**
     * A single client is reused for every upload instead of building one per call.
     */
    private OkHttpClient client = new OkHttpClient();

    public static QiniuUploadManager getInstance() {
        if (instance == null) {
            instance = new QiniuUploadManager();
        }
        return instance;
    }

    public interface UploadPicCompletionListener {
        void onUploadSuccess(String imgUrl);

        void onUploadFailure(String error);
    }

    /**
     * Only starts the token request; the listener is called later, either from the presenter's
     * error callback or from upload().
     */
    public void uploadPicture(Context context, final UploadPicCompletionListener listener, final String localPath) {
        GetQiniuTokenPresenter presenter = new GetQiniuTokenPresenter(context);
        presenter.initialize();
        presenter.attachView(new HttpResponseView<QiniuTokenBean>() {
            @Override
            public void onSuccess(QiniuTokenBean token) {
                upload(token, localPath, listener);
            }

            @Override
            public void onError(String error) {
                listener.onUploadFailure(error);
            }
        });
        // TYPE_HEAD_IMAGE (1) is the only type this class asks for, so every token it gets is for
        // a profile picture.
        presenter.requestToken(TYPE_HEAD_IMAGE);
    }

    private void upload(final QiniuTokenBean token, final String localPath, final UploadPicCompletionListener listener) {
        // fromCallable defers the file read and the synchronous execute() call until subscription,
        // and subscribeOn moves that work onto an IO thread.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File file = new File(localPath);
                // A millisecond timestamp prefix keeps repeated uploads of the same file name from
                // sharing one key; for example, file a.jpg at time 123 becomes key 123_a.jpg.
                String key = System.currentTimeMillis() + "_" + file.getName();
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", token.getToken())
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("image/jpeg"), file))
                        .build();
                // Only the first upload URL from the token's zone is used; an empty list makes
                // get(0) throw, which ends in onError.
                String upUrl = token.getQiniu_zone().getUp_urls().get(0);
                if (!upUrl.startsWith("http")) {
                    upUrl = "https://" + upUrl;
                }
                Response response = client.newCall(new Request.Builder().url(upUrl).post(body).build()).execute();
                // The body is read before the status check so that a failed response still puts
                // the server's reply text into the exception.
                String result = response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException(response.code() + " " + result);
                }
                // 返回 {key, hash}
                JsonObject json = new Gson().fromJson(result, JsonObject.class);
                // The returned key is appended to the token's domain; for example, domain D and
                // key 123_a.jpg give D/123_a.jpg.
                return token.getDomain_url() + "/" + json.get("key").getAsString();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure in the callable (a missing file, a network error, a
                        // non-2xx status, bad JSON or a missing key) reaches the listener as the
                        // same fixed message, and only the log keeps the detail.
                        LogUtil.warn("qiniu upload: " + e);
                        listener.onUploadFailure("头像上传失败");
                    }

                    @Override
                    public void onNext(String imgUrl) {
                        listener.onUploadSuccess(imgUrl);
                    }
                });
    }
}
