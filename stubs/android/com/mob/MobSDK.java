// Stand-in for the MobSDK share SDK (com.mob): start-up only; it keeps nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
