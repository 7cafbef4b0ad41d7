/*
 * Wraps JPush alias and tag requests and records their outcome. setAlias and setTags send a
 * request with a caller-chosen sequence. PushMessageReceiver later reports the result to
 * onAliasResult or onTagsResult. On success the value is saved in SPUtil; on failure the sequence
 * and code are logged.
 */
package com.zalvolin.enterprise.jpush;

import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.SPUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置极光推送的别名和标签，成功后保存到本地
 */
public class TagAliasOperatorHelper {

    private static TagAliasOperatorHelper instance;

    /**
     * Creates the shared instance lazily on the first call, and every later caller gets the same
     * one.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void setAlias(int sequence, String alias) {
        JPushInterface.setAlias(App.getContext(), sequence, alias);
    }

    public void setTags(int sequence, Set<String> tags) {
        JPushInterface.setTags(App.getContext(), sequence, tags);
    }

    /**
     * 推送服务返回的别名设置结果
     */
    public void onAliasResult(int sequence, String alias, int errorCode) {
        // An errorCode of 0 means success, and only then is the alias saved under "jalias".
        if (errorCode == 0) {
            SPUtil.putValue("jalias", alias);
        } else {
            LogUtil.warn("set alias failed, sequence:" + sequence + " errorCode:" + errorCode);
        }
    }

    /**
     * 推送服务返回的标签设置结果
     */
    public void onTagsResult(int sequence, Set<String> tags, int errorCode) {
        if (errorCode == 0) {
            // The set is saved as its string form, so two tags become one bracketed text such as
            // "[a, b]", in the set's iteration order.
            SPUtil.putValue("jtag", String.valueOf(tags));
        } else {
            LogUtil.warn("set tags failed, sequence:" + sequence + " errorCode:" + errorCode);
        }
    }
}
