/*
 * Callback receiving cumulative bytes read, the total length and an end flag.
 */
package com.zalvolin.enterprise.download.network.download;

/**
 * 下载监听器
 */
public interface DownloadProgressListener {

    void update(long read, long total, boolean done);
}
