/*
 * dpToPx rounds dp times the screen density to the nearest integer, so 3 dp at density 1.5 gives
 * 4.5, which rounds to 5; printLog writes at debug level.
 */
package com.utils;

import android.content.Context;
import android.util.Log;

public class Utils {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }
}
