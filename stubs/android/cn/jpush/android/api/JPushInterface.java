// Stand-in for the JPush Android client (cn.jpush.android.api): no push server. It keeps its state
// (stopped or not, a registration id made at init, alias and tags) in its own SharedPreferences
// file, reports alias/tag results to the app with ACTION_OPERATOR_RESULT, and openNotification
// plays a user opening a notification by broadcasting ACTION_NOTIFICATION_OPENED.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_OPERATOR_RESULT = "cn.jpush.android.intent.OPERATOR_RESULT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    private static final int ERROR_PUSH_STOPPED = 1;
    private static int notificationId;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    /**
     * This stub ignores the flag. The JPush client uses setDebugMode to turn its debug logging on
     * or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("registration_id")) {
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    // keeps the tags of 1 to 40 letters, digits and _ . @ # -
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag != null && tag.matches("[\\p{L}\\p{N}_.@#-]{1,40}")) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        boolean stopped = isPushStopped(context);
        if (!stopped) {
            prefs(context).edit().putString("alias", alias).apply();
        }
        Intent intent = result(context, sequence, stopped).putExtra(EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        boolean stopped = isPushStopped(context);
        if (!stopped) {
            prefs(context).edit().putStringSet("tags", new LinkedHashSet<>(tags)).apply();
        }
        Intent intent = result(context, sequence, stopped).putExtra(EXTRA_TAGS, tags.toArray(new String[0]));
        context.sendBroadcast(intent);
    }

    private static Intent result(Context context, int sequence, boolean stopped) {
        return new Intent(ACTION_OPERATOR_RESULT).setPackage(context.getPackageName())
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ERROR_CODE, stopped ? ERROR_PUSH_STOPPED : 0);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearNotificationById(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    // plays a user opening a notification that carries extrasJson
    public static void openNotification(Context context, String extrasJson) {
        context.sendBroadcast(new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, extrasJson)
                .putExtra(EXTRA_NOTIFICATION_ID, ++notificationId));
    }
}
