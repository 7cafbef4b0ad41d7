/*
 * Pairs a name with an OkHttp RequestBody; the constructor sets both, either can be replaced
 * later, and neither is checked for null.
 */
package com.zalvolin.enterprise.model;

import okhttp3.RequestBody;

public class MultiPartBean {

    private String name;

    private RequestBody body;

    public MultiPartBean(String name, RequestBody body) {
        this.name = name;
        this.body = body;
    }

    public RequestBody getBody() {
        return body;
    }

    public String getName() {
        return name;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setName(String name) {
        this.name = name;
    }
}
