package com.zalvolin.enterprise.presenter;

/**
 * 所有presenter的基类接口
 */
public interface Presenter {

    // 取消所有请求
    void destroy();
}
