/*
 * Holds an error reply made of a numeric code, a message, a request id of unspecified type, and an
 * s_id string.
 */
package com.zalvolin.enterprise.model.login;

public class LoginErrorBean {
    /**
     * This is an int, so an unset code reads as 0 and cannot be told apart from a code that was
     * set to 0.
     */
    private int err_code;
    private String err_msg;
    private Object request_id;
    private String s_id;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public Object getRequest_id() {
        return request_id;
    }

    public String getS_id() {
        return s_id;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setRequest_id(Object request_id) {
        this.request_id = request_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }
}
