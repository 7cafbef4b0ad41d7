/*
 * Background service that downloads a file named by an Intent into the public Downloads folder,
 * shows progress in notification 0, and opens or installs the file when it finishes.
 * onHandleIntent builds the notification, then starts a typed download from the "type"/"path"
 * extras and a named one from the "url"/"fileName" extras. Each download builds a DownloadHelper
 * with a progress listener and a Subscriber whose onCompleted calls downloadCompleted, which picks
 * the action by file type. outputFile and the notification objects are fields shared by all these
 * steps.
 */
package com.zalvolin.enterprise.download.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.download.bean.Download;
import com.zalvolin.enterprise.download.network.DownloadHelper;
import com.zalvolin.enterprise.download.network.download.DownloadProgressListener;
import com.zalvolin.enterprise.download.utils.FileUtils;
import com.zalvolin.enterprise.download.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import rx.Subscriber;

/**
 * 下载服务
 */
public class DownloadService extends IntentService {
    private static final String TAG = "DownloadAPI";
    /**
     * Read by the progress listeners as a threshold; it holds 0 in this class, so their check
     * always passes.
     */
    int downloadCount = 0;
    private String apkUrl = "http://192.168.1.103:8080/files/app.apk";
    private String docUrl = "http://192.168.1.103:8080/files/党员e家.docx";
    private String pdfUrl = "http://192.168.1.103:8080/files/党员e家.pdf";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * The file being written. The download methods set it and the open/install helpers read it
     * later, so a later download replaces it for all of them.
     */
    private File outputFile;
    private String downloadUrl;

    /**
     * Values for the "type" extra; each selects the extension appended to the file name and the
     * action taken when the download finishes.
     */
    public static final int TYPE_APK = 101;
    public static final int TYPE_DOC = 102;
    public static final int TYPE_PDF = 103;
    public static final int TYPE_XLS = 104;

    public DownloadService() {
        // Names the IntentService worker thread on which onHandleIntent runs.
        super("DownloadAPI");
    }

    /**
     * Downloads downloadUrl into Downloads with an extension chosen by fileType, then reports
     * progress and completion through the listener and Subscriber below.
     */
    private void download(final int fileType, String downloadUrl) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

                // Integer-division percentage: for example, 512 of 2048 bytes gives 25. A length
                // of 0 or -1 (unknown) gives 0, which also avoids dividing by zero.
                int progress = contentLength > 0 ? (int) ((bytesRead * 100) / contentLength) : 0;
                if (downloadCount == 0 || progress > downloadCount) {

                    Download download = new Download();
                    download.setTotalFileSize(contentLength);
                    download.setCurrentFileSize(bytesRead);
                    download.setProgress(progress);
                    sendNotification(download);
                }
            }
        };

        // Takes the text after the last slash and appends the type's extension, so a URL ending in
        // /files/report with TYPE_PDF saves report.pdf. With no slash, lastIndexOf gives -1 and
        // the whole string is used.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File file = null;

        switch (fileType) {
            case TYPE_APK:
                file = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS), fileName + ".apk");
                outputFile = file;
                break;
            case TYPE_DOC:
                file = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS), fileName + ".docx");
                outputFile = file;
                break;
            case TYPE_PDF:
                file = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS), fileName + ".pdf");
                outputFile = file;
                break;
            case TYPE_XLS:
                file = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS), fileName + ".xls");
                outputFile = file;
                break;
        }
        // Removes any earlier copy with the same name before the download begins.
        if (outputFile == null) {
            return;
        } else if (outputFile.exists()) {
            outputFile.delete();
        }

        // DownloadHelper is built with the host part as its base URL and is given the full URL to
        // fetch.
        String baseUrl = StringUtils.getHostName(downloadUrl);
        DownloadHelper downloadHelper = new DownloadHelper(baseUrl, listener);
        downloadHelper.downloadAPK(downloadUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                downloadCompleted(fileType);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failure only shows a toast and logs; the progress notification is left as it
                // was.
                Toast.makeText(getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Downloads to a caller-given file name in Downloads, refuses names that resolve outside that
     * folder, and treats the result as an APK on completion.
     */
    private void downloadApk(String downloadUrl, String fileName) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

                int progress = contentLength > 0 ? (int) ((bytesRead * 100) / contentLength) : 0;
                if (downloadCount == 0 || progress > downloadCount) {

                    Download download = new Download();
                    download.setTotalFileSize(contentLength);
                    download.setCurrentFileSize(bytesRead);
                    download.setProgress(progress);
                    sendNotification(download);
                }
            }
        };

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOWNLOADS);
        File targetFile = new File(downloadDir, fileName);
        // Stops before any network work when fileName (for example "../x.apk") would land outside
        // Downloads.
        if (!isInsideDirectory(downloadDir, targetFile)) {
            return;
        }
        outputFile = targetFile;
        this.downloadUrl = downloadUrl;
        if (outputFile == null) {
            return;
        } else if (outputFile.exists()) {
            outputFile.delete();
        }

        String baseUrl = StringUtils.getHostName(this.downloadUrl);
        DownloadHelper downloadHelper = new DownloadHelper(baseUrl, listener);
        downloadHelper.downloadAPK(this.downloadUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                downloadCompleted(TYPE_APK);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Same steps as downloadApk, with the same name check, completion type and notification
     * handling.
     */
    private void downloadApkFromServer(String downloadUrl, String fileName) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

                int progress = contentLength > 0 ? (int) ((bytesRead * 100) / contentLength) : 0;
                if (downloadCount == 0 || progress > downloadCount) {

                    Download download = new Download();
                    download.setTotalFileSize(contentLength);
                    download.setCurrentFileSize(bytesRead);
                    download.setProgress(progress);
                    sendNotification(download);
                }
            }
        };

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOWNLOADS);
        File targetFile = new File(downloadDir, fileName);
        if (!isInsideDirectory(downloadDir, targetFile)) {
            return;
        }
        outputFile = targetFile;
        this.downloadUrl = downloadUrl;
        if (outputFile == null) {
            return;
        } else if (outputFile.exists()) {
            outputFile.delete();
        }

        String baseUrl = StringUtils.getHostName(this.downloadUrl);
        DownloadHelper downloadHelper = new DownloadHelper(baseUrl, listener);
        downloadHelper.downloadAPK(this.downloadUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                downloadCompleted(TYPE_APK);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. The trailing separator stops a
     * sibling such as Downloads2/x from matching the Downloads prefix. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Swaps the progress bar for a finished message on notification 0, then runs the type's
     * completion action.
     */
    private void downloadCompleted(int fileType) {
        Download download = new Download();
        download.setProgress(100);

        notificationManager.cancel(0);

        // A progress of 0 with a max of 0, not indeterminate, removes the bar.
        notificationBuilder.setProgress(0, 0, false);

        notificationBuilder.setContentText("File Downloaded");
        notificationManager.notify(0, notificationBuilder.build());
        handleCompete(fileType);
    }

    /**
     * Unknown types match no case, so the file is left unopened.
     */
    private void handleCompete(int fileType) {
        switch (fileType) {
            case TYPE_APK:
                installApk();
                break;
            case TYPE_DOC:
                openDoc();
                break;
            case TYPE_PDF:
                openPdf();
                break;
            case TYPE_XLS:
                openXls();
                break;
        }
    }

    private void installApk() {
        // Unlike the open helpers, this leaves the finished notification showing.
        startActivity(FileUtils.getApkFileIntent(this, outputFile));
    }

    private void openDoc() {
        startActivity(FileUtils.getDocFileIntent(this, outputFile));
        notificationManager.cancel(0);
    }

    private void openPdf() {
        startActivity(FileUtils.getPdfFileIntent(this, outputFile));
        notificationManager.cancel(0);
    }

    private void openXls() {
        startActivity(FileUtils.getExcelFileIntent(this, outputFile));
        notificationManager.cancel(0);
    }

    private void sendIntent(Download download) {
    }

    /**
     * Shows the percentage on a 0–100 bar and the sizes as "current/total" text formatted by
     * StringUtils.getDataSize. Reusing id 0 updates the one notification in place.
     */
    private void sendNotification(Download download) {

        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(
                StringUtils.getDataSize(download.getCurrentFileSize()) + "/" + StringUtils.getDataSize(download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Recreated for every intent before any download, so the listeners and completion code
        // always find these fields set.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.logo_launcher)
                .setContentTitle("文件下载")
                .setContentText("正在下载附件...")
                .setAutoCancel(true);
        notificationManager.notify(0, notificationBuilder.build());

        final int type = intent.getIntExtra("type", -1);
        String path = intent.getStringExtra("path");
        // Both extra pairs are checked independently, so one intent carrying both starts two
        // downloads that share outputFile and notification 0.
        if (type != -1 && !TextUtils.isEmpty(path)) {
            download(type, path);
        }

        String downloadUrl = intent.getStringExtra("url");
        String fileName = intent.getStringExtra("fileName");
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(fileName)) {
            downloadApk(downloadUrl, fileName);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears notification 0 when the app's task is removed from recents.
        notificationManager.cancel(0);
    }
}
