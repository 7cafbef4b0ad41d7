/*
 * Downloads an APK in the background and shows its progress in a notification. onHandleIntent
 * prepares the channel and builder, posts a starting notification and reads the url, fileName and
 * size extras. startDownload then saves the file to the public Downloads directory through
 * DownloadHelper, with a listener that throttles progress updates. On completion the service sends
 * a local download_completed broadcast and shows a finished message; on error it shows a toast and
 * removes the notification. All notifications share notificationId, so each one replaces the last.
 */
package com.zalvolin.enterprise.presenter.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.download.bean.Download;
import com.zalvolin.enterprise.download.network.DownloadHelper;
import com.zalvolin.enterprise.download.network.download.DownloadProgressListener;
import com.zalvolin.enterprise.download.utils.StringUtils;
import com.zalvolin.enterprise.utils.LogUtil;

import java.io.File;

import rx.Subscriber;

/**
 * 安装包下载后台更新服务
 * 包含通知栏更新信息
 */
public class UpdateService extends IntentService{

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private String url;
    private String fileName;
    /**
     * Highest percentage already shown; the listener compares against it to skip repeated updates.
     */
    int lastProgress = 0;

    //android8.0的属性
    private String channelId = "10";
    private String channelName = "enterprise";
    private int notificationId = 101;

    //文件保存本地
    private File apkFile;

    public UpdateService(){
        super("DownloadAPI");
    }

    private void onDownloadComplete(){
        Download download = new Download();
        download.setProgress(100);
        sendCompleteBroadcast();
        LogUtil.info("downCompleted");
        //更新通知栏的状态
        notificationManager.cancel(notificationId);
        // A max and progress of zero, with indeterminate false, removes the progress bar from the
        // notification.
        builder.setProgress(0,0,false);
        builder.setContentText("安装包下载完成");
        notificationManager.notify(notificationId,builder.build());
    }


    private void updateProgress(Download download){
        builder.setProgress(100,download.getProgress(),false);
        // Shows bytes so far over the total, each formatted by StringUtils.getDataSize.
        builder.setContentText(StringUtils.getDataSize(download.getCurrentFileSize())+"/"+StringUtils.getDataSize(download.getTotalFileSize()));
        notificationManager.notify(notificationId,builder.build());
    }

    private void startDownload(String url, String fileName, long size){

        DownloadProgressListener listener = new DownloadProgressListener(){

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Multiplying as a long before dividing keeps the percentage exact and avoids int
                // overflow: 5,242,880 of 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
                int progress = (int) ((bytesRead*100)/contentLength);

                // Only a higher percentage is posted, so several callbacks at 25 produce one
                // update and 26 produces the next. While lastProgress is still 0, every callback
                // posts.
                if (lastProgress == 0 || progress > lastProgress) {
                    lastProgress = progress;
                    Download download = new Download();
                    download.setTotalFileSize(contentLength);
                    download.setCurrentFileSize(bytesRead);
                    download.setProgress(progress);
                    updateProgress(download);
                }
            }

        };

        apkFile = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        this.url =url;
        if (apkFile == null){
            return;
        }
        // An existing file of the same name is removed first so the download writes it anew.
        if (apkFile.exists()){
            apkFile.delete();
        }
        // DownloadHelper takes the host part of the download URL as its base, while the full URL
        // is passed for the request itself.
        String baseUrl = StringUtils.getHostName(this.url);
        DownloadHelper downloadHelper = new DownloadHelper(baseUrl,listener);
        downloadHelper.downloadAPK(this.url,apkFile,new Subscriber() {
            @Override
            public void onCompleted() {
                onDownloadComplete();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"下载失败"+e.getMessage(),Toast.LENGTH_SHORT).show();
                Log.e("DownloadAPI","onError: "+e.getMessage());
                notificationManager.cancel(notificationId);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private void sendCompleteBroadcast(){
        Intent intent = new Intent("download_completed");
        // Receivers registered with LocalBroadcastManager for download_completed read the saved
        // file's name from this extra.
        intent.putExtra("download_file_name",this.fileName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        LogUtil.info("sendCompleteIntent fileName "+this.fileName);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification must belong to a channel, so the channel is created and
        // passed to the builder. Creating it again on later intents does not add a second channel
        // with that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0以上
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this,channelId);
        }else {
            //低于android8.0
            builder = new NotificationCompat.Builder(this);
        }
        notification =  builder.setSmallIcon(R.mipmap.logo_launcher)
                .setContentTitle("成控在线升级")
                .setContentText("正在下载安装包...")
                .setAutoCancel(true)
                .build();

        notificationManager.notify(notificationId,notification);
        String url = intent.getStringExtra("url");
        fileName = intent.getStringExtra("fileName");
        long apkSize = intent.getLongExtra("size",0);
        // Without both a URL and a file name, only the starting notification is shown.
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
            startDownload(url,fileName,apkSize);
        }
    }



    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the download notification when the app's task is removed.
        notificationManager.cancel(notificationId);
    }
}
