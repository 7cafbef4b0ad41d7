package com.zalvolin.enterprise.model.login;

import java.io.Serializable;

/**
 * 用户信息中的user_work_menu项，随UserInfoBean缓存
 */
public class MenuBean implements Serializable {
}
