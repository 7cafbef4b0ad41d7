/*
 * Counts down a verify-code button on a background thread. onPreExecute disables the view, and
 * doInBackground publishes one number each second, which onProgressUpdate shows on the UI thread.
 * restore puts back the saved text and enables the view, either when the count ends or when
 * setRecovery cancels it early.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * 验证码倒计时：参数为秒数，倒计时期间按钮不可用并显示剩余秒数
 */
public class TickTask extends AsyncTask<Integer, Integer, Void> {

    private final TextView textView;
    // 倒计时前的文字，结束后恢复
    private final CharSequence originalText;

    public TickTask(Context context, TextView textView) {
        this.textView = textView;
        // The text is saved at construction, so the task must be created before the view shows any
        // countdown text.
        this.originalText = textView.getText();
    }

    @Override
    protected void onPreExecute() {
        textView.setEnabled(false);
    }

    @Override
    protected Void doInBackground(Integer... seconds) {
        // Starting from 60 publishes 60 down to 1, one second apart, and the loop also stops on
        // cancel or interrupt.
        for (int i = seconds[0]; i > 0 && !isCancelled(); i--) {
            publishProgress(i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (!isCancelled()) {
            textView.setText(values[0] + "s后重新获取");
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        restore();
    }

    /**
     * 停止倒计时并恢复按钮
     */
    public void setRecovery() {
        // AsyncTask skips onPostExecute after a cancel, so restore is called here directly;
        // cancel(true) also interrupts the sleep.
        cancel(true);
        restore();
    }

    private void restore() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
