/*
 * Unchecked exception carrying a message and a cause; it adds nothing beyond RuntimeException.
 */
package com.zalvolin.enterprise.download.network.exception;

/**
 * 自定义异常
 */
public class CustomizeException extends RuntimeException {
    public CustomizeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
