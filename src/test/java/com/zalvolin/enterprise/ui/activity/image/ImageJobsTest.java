/*
 * Tests ImagePickActivity, CropImageActivity and the two photo pagers over photos placed through
 * PhotoStore. setUp adds three photos, two in DCIM/Camera and one in Pictures/Screenshots, and
 * grants storage and camera. openPicker waits until the grid and album list are loaded, tapCell
 * and click idle the main looper around taps, and picked reads the result list; all four are
 * static helpers. The net viewer test starts the server only for its own addresses.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.imageloader.SelectPhotoAdapter;
import com.zalvolin.enterprise.utils.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42–44: picking photos, cropping, the two photo viewers. */
@RunWith(RobolectricTestRunner.class)
public class ImageJobsTest {
    private Application app;
    private String a, b, c;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static dialog handle is cleared so an earlier test's dialog doesn't count.
        DialogUtil.currentDialog = null;
        PhotoStore.install();
        // The paths returned are what the picker's results are compared with.
        a = PhotoStore.add("DCIM/Camera", "a.jpg");
        b = PhotoStore.add("DCIM/Camera", "b.jpg");
        c = PhotoStore.add("Pictures/Screenshots", "c.jpg");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Opens the picker with these extras and waits for the photos and albums to load. */
    public static ImagePickActivity openPicker(Intent intent, int photos) throws Exception {
        ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class, intent).setup().get();
        GridView grid = pick.findViewById(R.id.gv_photo);
        ListView albums = pick.findViewById(R.id.lv_albumlist);
        // The grid has photos + 1 cells, as cell 0 is the camera: 3 photos give 4 cells, all laid
        // out as children; more than one album means more than the first entry has loaded.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == photos + 1 && albums.getAdapter() != null
                && albums.getAdapter().getCount() > 1 && grid.getChildCount() == photos + 1);
        return pick;
    }

    /** Taps the grid's cell: 0 is the camera, then the photos. */
    public static void tapCell(Activity pick, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt matches the position only while every cell is laid out, which openPicker
        // waited for.
        click(((GridView) pick.findViewById(R.id.gv_photo)).getChildAt(position));
    }

    /** A tap; then the main looper runs what it posted (ButterKnife takes taps again after it). */
    static void click(View view) {
        view.performClick();
        // The idle lets ButterKnife's posted re-enable run, so the next tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ArrayList<String> picked(Activity pick) {
        // The picker's result intent carries the chosen paths as a string list.
        return shadowOf(pick).getResultIntent().getStringArrayListExtra("selectPhotos");
    }

    @Test
    public void pickTwoPhotosOfAnAlbum() throws Exception {
        ImagePickActivity pick = openPicker(new Intent(), 3);
        ListView albums = pick.findViewById(R.id.lv_albumlist);
        assertEquals(3, albums.getAdapter().getCount()); // 最近, Screenshots, Camera
        // Done stays disabled while nothing is picked.
        assertFalse(pick.findViewById(R.id.tv_done).isEnabled());

        // Tapping the title area shows the album list.
        click(pick.findViewById(R.id.rl_center));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.rl_album).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the third entry, Camera.
        albums.performItemClick(albums.getChildAt(2), 2, 2);
        GridView grid = pick.findViewById(R.id.gv_photo);
        // Camera holds two photos, so the grid shows three cells with the camera.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("Camera", ((TextView) pick.findViewById(R.id.tv_album_name)).getText().toString());

        tapCell(pick, 1);
        tapCell(pick, 2);
        click(pick.findViewById(R.id.tv_done));
        assertTrue(pick.isFinishing());
        // Cell 1 holds b and cell 2 holds a, so the result is in tap order: [b, a].
        assertEquals(Arrays.asList(b, a), picked(pick));
    }

    @Test
    public void limitCameraAndReload() throws Exception {
        // With max_photo_size 1, the second tap is refused with a toast.
        ImagePickActivity pick = openPicker(new Intent().putExtra("max_photo_size", 1), 3);
        tapCell(pick, 1);
        tapCell(pick, 2);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());

        // a cancelled camera reloads the photos and albums: no album twice
        ListView albums = pick.findViewById(R.id.lv_albumlist);
        // Kept by identity, so a reload shows as a different adapter object.
        Object before = albums.getAdapter();
        tapCell(pick, 0);
        ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(pick).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        TestServer.waitFor(() -> albums.getAdapter() != before);
        // Still three albums after the reload, none added twice.
        assertEquals(3, albums.getAdapter().getCount());

        // the photo taken goes back and into the media store
        tapCell(pick, 0);
        camera = shadowOf(pick).getNextStartedActivityForResult();
        PhotoStore.shoot(camera.intent);
        // RESULT_OK with no data: the picker returns the shot's path as its result.
        shadowOf(pick).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String shot = picked(pick).get(0);
        // The shot's file name ends with _gooder.jpg and the file is not empty.
        assertTrue(shot.endsWith("_gooder.jpg") && new File(shot).length() > 0);
        // The new photo appears in the media store later, so it is polled for.
        TestServer.waitFor(() -> PhotoStore.paths().contains(shot));
    }

    @Test
    public void cropTheAvatar() throws Exception {
        // as MyInfoActivity asks: one photo, cropped
        Intent avatar = new Intent().putExtra("max_photo_size", 1).putExtra("from", 12);
        ImagePickActivity pick = openPicker(avatar, 3);
        // In the recent view cell 2 is b, as the crop intent shows.
        tapCell(pick, 2);
        click(pick.findViewById(R.id.tv_done));
        // With from 12 and one photo, done starts cropping for a result instead of finishing,
        // passing one path as a plain string.
        Intent cropIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(b, cropIntent.getStringExtra("selectPhotos"));

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        assertEquals("图片裁剪", ((TextView) crop.findViewById(R.id.txt_action_bar)).getText().toString());
        click(crop.findViewById(R.id.img_action_bar_back));
        // Back cancels the crop, and the cancel passed to the picker leaves it open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(pick).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        assertFalse(pick.isFinishing());

        // A new crop screen for the same intent, this time confirmed.
        crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        click(crop.findViewById(R.id.tv_confirm));
        Intent cropped = shadowOf(crop).getResultIntent();
        String path = cropped.getStringExtra("selectPhotos");
        assertTrue(new File(path).length() > 0);
        // The crop's result is forwarded to the picker, which finishes with the cropped path.
        shadowOf(pick).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        assertTrue(pick.isFinishing());
        assertEquals(path, shadowOf(pick).getResultIntent().getStringExtra("selectPhotos"));
    }

    /**
     * Counts the pager's children whose drawable was made from R.mipmap.ic_default.
     */
    private static int defaults(ViewPager pager) {
        int n = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            n += shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_default ? 1 : 0;
        }
        return n;
    }

    @Test
    public void photoViewers() throws Exception {
        ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos = new ArrayList<>();
        for (String path : Arrays.asList(a, b, c)) {
            SelectPhotoAdapter.SelectPhotoEntity photo = new SelectPhotoAdapter.SelectPhotoEntity();
            photo.url = path;
            photos.add(photo);
        }
        // The local viewer takes the entities' paths and opens at position 2.
        Activity local = Robolectric.buildActivity(ImageViewPagerActivity.class, new Intent(app, ImageViewPagerActivity.class)
                .putParcelableArrayListExtra("paths", photos).putExtra("position", 2)).setup().get();
        ViewPager pager = local.findViewById(R.id.pick_net_image_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        String host = "http://127.0.0.1:" + TestServer.start().getPort();
        Activity net = Robolectric.buildActivity(NetImageViewPagerActivity.class, new Intent(app, NetImageViewPagerActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(host + "/img/a", "", host + "/img/b")))
                .putExtra("position", 1)).setup().get();
        ViewPager netPager = net.findViewById(R.id.pick_net_image_viewpager);
        assertEquals(1, netPager.getCurrentItem());
        // the two addresses load their pictures from the server, the empty one shows the default
        // (Picasso batches its results 200 ms apart on the device's clock)
        TestServer.waitFor(() -> {
            // Each poll moves the main looper's clock 250 ms, past one batch interval, so batched
            // results are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Exactly one default, from the empty address; the other two hold server pictures.
            return defaults(netPager) == 1;
        });
        // All three pages are children, as ViewPager keeps one page on each side of position 1.
        assertEquals(3, netPager.getChildCount());
    }
}
