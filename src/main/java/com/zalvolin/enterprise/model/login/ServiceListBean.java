package com.zalvolin.enterprise.model.login;

import java.io.Serializable;

/**
 * 用户信息中的service_list项，随UserInfoBean缓存
 */
public class ServiceListBean implements Serializable {
}
