/*
 * Generic result envelope with a code, the method name, a message and a typed payload t, all
 * written only through setters.
 */
package com.zalvolin.enterprise.html;

/**
 * 返回给h5的结果
 */
public class ResultBean<T> {
    private int code;//1成功 0失败
    private String method;
    private String message;
    private T t;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setT(T t) {
        this.t = t;
    }
}
