/*
 * AsyncTask base whose executeDependSDK runs tasks on the shared thread pool, so several can run
 * at once rather than one after another.
 */
package com.zalvolin.enterprise.imageloader;

import android.os.AsyncTask;

/**
 * 并行执行的AsyncTask
 */
public abstract class AlxMultiTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * 放到线程池里执行，多个任务可同时进行
     */
    @SafeVarargs
    public final void executeDependSDK(Params... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
