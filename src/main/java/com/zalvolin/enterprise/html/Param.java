/*
 * Holds a single integer param; with no setter it stays 0 unless filled reflectively.
 */
package com.zalvolin.enterprise.html;

/**
 * h5打开原生页面的参数 {"param": n}
 */
public class Param {
    private int param;

    public int getParam() {
        return param;
    }
}
