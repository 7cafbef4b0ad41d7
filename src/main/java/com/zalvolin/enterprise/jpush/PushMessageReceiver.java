/*
 * Routes JPush broadcasts. When a notification is tapped, it opens the main screen or the login
 * screen and passes the push extras along. When a tag or alias operation finishes, it sends the
 * outcome to TagAliasOperatorHelper. The saved login flag decides which screen opens.
 */
package com.zalvolin.enterprise.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.utils.SPUtil;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送广播：打开通知，别名和标签的设置结果
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //已登录打开主页，否则打开登录页，两者都从 jpush 读取消息
            boolean isLogin = (boolean) SPUtil.getValue("is_login", false);
            Intent i = new Intent(context, isLogin ? MainActivity.class : LoginActivity.class);
            // The whole extras bundle goes under "jpush". Whichever screen opens reads the payload
            // from the same key.
            i.putExtra("jpush", bundle);
            // A receiver's context is not an activity, so NEW_TASK is required. CLEAR_TOP brings
            // an existing instance of the target forward instead of stacking another one.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_OPERATOR_RESULT.equals(intent.getAction())) {
            int sequence = bundle.getInt(JPushInterface.EXTRA_SEQUENCE);
            int errorCode = bundle.getInt(JPushInterface.EXTRA_ERROR_CODE);
            String[] tags = bundle.getStringArray(JPushInterface.EXTRA_TAGS);
            // A tags array marks a tag result. Any other operation result is handed over as an
            // alias result.
            if (tags != null) {
                TagAliasOperatorHelper.getInstance().onTagsResult(sequence, new HashSet<>(Arrays.asList(tags)), errorCode);
            } else {
                TagAliasOperatorHelper.getInstance().onAliasResult(sequence, bundle.getString(JPushInterface.EXTRA_ALIAS), errorCode);
            }
        }
    }
}
