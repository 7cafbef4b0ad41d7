/*
 * Groups the device's photos into albums by folder and loads the photos of an album, both in the
 * background through AlxMultiTask. Listing runs one unlimited query sorted newest first and folds
 * it into one AlbumBean per parent folder, so each album's cover and its place in the list both
 * come from its newest photo. Loading an album queries the photos of its folder, or the newest 500
 * across all folders for the album named 最近.
 */
package com.zalvolin.enterprise.imageloader;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册（照片所在的文件夹）
 */
public class AlbumBean {

    public File albumFolder;
    /**
     * 封面，即最新的一张
     */
    public String topImagePath;
    /**
     * Increased once for each photo found in the folder.
     */
    public int imageCounts;
    public String folderName;

    /**
     * 在后台读取全部相册，按最新照片排序，结果在主线程回调
     */
    public static void getAllAlbumFromLocalStorage(final Context context, final AlbumListCallback callback) {
        new AlxMultiTask<Void, Void, ArrayList<AlbumBean>>() {
            @Override
            protected ArrayList<AlbumBean> doInBackground(Void... params) {
                LinkedHashMap<File, AlbumBean> albums = new LinkedHashMap<>();
                for (SelectPhotoAdapter.SelectPhotoEntity photo : SelectPhotoAdapter.queryPhotos(context, null, Integer.MAX_VALUE)) {
                    File folder = new File(photo.url).getParentFile();
                    // Keyed by the parent File, whose equals compares paths, so all photos of one
                    // folder share an album; a path with no parent gives a null key, which
                    // LinkedHashMap accepts.
                    AlbumBean album = albums.get(folder);
                    if (album == null) {
                        album = new AlbumBean();
                        album.albumFolder = folder;
                        // The first photo met for a folder is its newest, because the query is
                        // sorted newest first.
                        album.topImagePath = photo.url;
                        album.folderName = folder == null ? "" : folder.getName();
                        albums.put(folder, album);
                    }
                    album.imageCounts++;
                }
                // LinkedHashMap keeps the order in which folders were first met, which is the
                // order of their newest photos.
                return new ArrayList<>(albums.values());
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumBean> albums) {
                // Runs on the main thread once doInBackground returns.
                callback.onSuccess(albums);
            }
        }.executeDependSDK();
    }

    /**
     * 在后台读取某相册的照片，结果在主线程回调；“最近”相册为最新的500张
     */
    public static void getAlbumPhotosFromLocalStorage(final Context context, final AlbumBean album, final AlbumPhotosCallback callback) {
        new AlxMultiTask<Void, Void, ArrayList<SelectPhotoAdapter.SelectPhotoEntity>>() {
            @Override
            protected ArrayList<SelectPhotoAdapter.SelectPhotoEntity> doInBackground(Void... params) {
                // An album named 最近 has no folder filter and is capped at 500 photos; any other
                // album gets every photo in its folder.
                if ("最近".equals(album.folderName)) {
                    return SelectPhotoAdapter.queryPhotos(context, null, 500);
                }
                return SelectPhotoAdapter.queryPhotos(context, album.albumFolder, Integer.MAX_VALUE);
            }

            @Override
            protected void onPostExecute(ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos) {
                callback.onSuccess(photos);
            }
        }.executeDependSDK();
    }

    public interface AlbumListCallback {
        void onSuccess(ArrayList<AlbumBean> albums);
    }

    public interface AlbumPhotosCallback {
        void onSuccess(ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos);
    }
}
