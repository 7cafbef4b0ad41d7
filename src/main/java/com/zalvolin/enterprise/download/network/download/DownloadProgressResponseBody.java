/*
 * Wraps an OkHttp ResponseBody so that every read from its body stream reports cumulative progress
 * to a DownloadProgressListener. Content type and length pass straight through. source() lazily
 * wraps the inner source once in a counting ForwardingSource.
 */
package com.zalvolin.enterprise.download.network.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载ResponseBody
 */

public class DownloadProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;
    private DownloadProgressListener progressListener;
    private ResponseBody responseBody;

    public DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Counts bytes across all reads of this one wrapped source.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //read()返回的是-1,表示读完了
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Called after every read, including the final -1 read where done is true. The
                    // total passed is contentLength(), which is -1 when the length is unknown.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached so that repeated source() calls share one counting wrapper and one
        // running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

}
