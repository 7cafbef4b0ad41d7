/*
 * Fakes the device's image media store and camera for Robolectric tests. install() empties the
 * shared path list and registers this provider under the media authority, so later content
 * resolver calls reach it. add() writes a small JPEG on external storage and inserts its path
 * through the resolver, and insert() puts that path at the front of the list. query() reads the
 * list back as a one-column cursor, newest first. shoot() acts as the camera by writing a JPEG
 * where a capture intent's output uri points.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The device's media store and camera in tests: a provider under the media authority that keeps
 * image paths, newest first, and real JPEG files on external storage.
 */
public class PhotoStore extends ContentProvider {
    /**
     * Static, so it is shared by every provider instance and can outlive a single test; every read
     * and write holds its lock.
     */
    private static final List<String> paths = new ArrayList<>();

    /** Registers an empty store. */
    public static void install() throws Exception {
        synchronized (paths) {
            // Cleared before registering so that paths left by an earlier test in the same class
            // loader don't reach the next one.
            paths.clear();
        }
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a photo into external storage's folder and adds it to the store; returns its path. */
    public static String add(String folder, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // The folders must exist first, because ImageIO.write fails when the target's directory is
        // missing.
        file.getParentFile().mkdirs();
        // A 40x30 all-black RGB image, encoded as a real JPEG so that code decoding the file gets
        // a valid image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Goes through the resolver rather than the list, so install() must already have
        // registered the provider.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /**
     * Plays the camera app: writes a photo where the capture intent's FileProvider uri points (its
     * "camera" root is external storage's Enterprise/camera).
     */
    public static void shoot(Intent capture) throws IOException {
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri path keeps its root segment, so /camera/x.jpg becomes Enterprise/camera/x.jpg
        // under external storage. No folders are created here.
        File file = new File(Environment.getExternalStorageDirectory(), "Enterprise" + uri.getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    public static List<String> paths() {
        synchronized (paths) {
            // Returns a copy so that query() and other callers can iterate over it while another
            // thread inserts.
            return new ArrayList<>(paths);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Projection, selection, arguments and sort order are all ignored: every path comes back,
        // newest first.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths()) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (paths) {
            paths.add(0, values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size after the add, so the first insert gets 1 and the second
            // gets 2.
            return ContentUris.withAppendedId(uri, paths.size());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
