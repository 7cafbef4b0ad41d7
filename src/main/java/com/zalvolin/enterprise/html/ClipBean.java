/*
 * Holds clipboard text, set through its single setter.
 */
package com.zalvolin.enterprise.html;

/**
 * 剪贴板内容
 */
public class ClipBean {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
