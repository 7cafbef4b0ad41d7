/*
 * Parcelable holder for one download's progress snapshot: bytes read so far, bytes in total, and a
 * percentage. DownloadService fills one on each progress callback and hands it to its notification
 * code. The Parcel constructor and CREATOR rebuild an instance from a Parcel.
 */
package com.zalvolin.enterprise.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载Bean对象
 */
public class Download implements Parcelable {

    private long totalFileSize;
    private long currentFileSize;
    /**
     * Percentage from 0 to 100 as set by callers; nothing in this class derives it from the byte
     * counts.
     */
    private int progress;

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public Download() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.progress);
        dest.writeLong(this.currentFileSize);
        dest.writeLong(this.totalFileSize);
    }

    protected Download(Parcel in) {
        this.progress = in.readInt();
        this.currentFileSize = in.readLong();
        this.totalFileSize = in.readLong();
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel source) {
            return new Download(source);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
