package com.zalvolin.enterprise.view;

/**
 * 视图接口的基类
 */
public interface BaseView {
    // 空接口
}
