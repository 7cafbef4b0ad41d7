/*
 * Holds one scan result string, set only at construction.
 */
package com.zalvolin.enterprise.html;

/**
 * 扫码结果
 */
public class ScanResult {
    private String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
