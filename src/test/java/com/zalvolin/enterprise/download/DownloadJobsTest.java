/*
 * Drives DownloadService with the extras a host puts in its intent and checks the file saved, the
 * ACTION_VIEW intent started and the notification. setUp starts the server and puts the public
 * Download folder under external storage, where FileProvider resolves it. start builds and starts
 * the service, opened polls for the intent it starts, and downloaded locates the saved file.
 */
package com.zalvolin.enterprise.download;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.download.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 45: the host starts DownloadService with the extras it reads; the file is fetched and opened. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private Application app;
    private String host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every URL in these tests is built on this host, so they all reach the local server.
        host = "http://127.0.0.1:" + TestServer.start().getPort();
        // as on a device, the public Download folder is in external storage (the FileProvider's "download" root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    private void start(Intent extras) {
        Intent intent = new Intent(app, DownloadService.class).putExtras(extras);
        // startCommand(0, 1) runs with flags 0 and start id 1; the file arrives later, so tests
        // wait through opened.
        Robolectric.buildIntentService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    /** Waits for the service to open the downloaded file. */
    private Intent opened() throws Exception {
        Intent[] open = new Intent[1];
        // A one-element array because the lambda can't assign a local; getNextStartedActivity
        // consumes the intent, so each call to opened takes the next one.
        TestServer.waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        return open[0];
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void downloadTheAppAndInstallIt() throws Exception {
        start(new Intent().putExtra("url", host + "/omp/apk/enterprise-1.2.0.apk").putExtra("fileName", "enterprise-1.2.0.apk"));
        Intent install = opened();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zalvolin.enterprise.fileprovider/download/enterprise-1.2.0.apk", install.getDataString());
        // 153600 bytes, the 150 * 1024 the server serves for this package.
        assertEquals(153600, downloaded("enterprise-1.2.0.apk").length());
        // This service posts its notification under id 0.
        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("File Downloaded", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void documentsOpenInTheirViewers() throws Exception {
        // a name that leaves the Download folder is refused; the next file is still fetched
        start(new Intent().putExtra("url", host + "/omp/apk/enterprise-1.2.0.apk").putExtra("fileName", "../enterprise.apk"));
        // Each row: the code passed as the int extra type, the MIME type expected, and the file
        // name expected in the content URI and in Download.
        String[][] types = {{"102", "application/msword", "report.docx"}, {"103", "application/pdf", "report.pdf"},
                {"104", "application/vnd.ms-excel", "report.xls"}};
        for (String[] type : types) {
            // These starts use the type and path extras instead of url and fileName, and all fetch
            // the same /img/report.
            start(new Intent().putExtra("type", Integer.parseInt(type[0])).putExtra("path", host + "/img/report"));
            Intent view = opened();
            assertEquals(type[1], view.getType());
            assertEquals("content://com.zalvolin.enterprise.fileprovider/download/" + type[2], view.getDataString());
            // The file must exist and hold at least one byte.
            assertEquals(true, downloaded(type[2]).length() > 0);
        }
        // After the three viewers no intent is left, so the refused name started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing was written one level above Download, where the relative name would point.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "enterprise.apk").exists());
    }
}
