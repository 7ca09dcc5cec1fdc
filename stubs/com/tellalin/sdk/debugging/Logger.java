// Stand-in for the ad SDK's logger (the SDK is not part of this project): writes through
// android.util.Log under one tag and keeps the lines it wrote for Debugging.exportLog.
package com.tellalin.sdk.debugging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {

    private static final String TAG = "TellalinSDK";
    private static final List<String> lines = new ArrayList<>();
    private static boolean debugging;

    public static void setDebugging(boolean on) {
        debugging = on;
    }

    public static List<String> lines() {
        return lines;
    }

    public static void d(String message) {
        if (debugging) {
            Log.d(TAG, message);
            lines.add("D " + message);
        }
    }

    public static void e(String message) {
        Log.e(TAG, message);
        lines.add("E " + message);
    }

    public static void printStackTrace(Throwable t) {
        e(Log.getStackTraceString(t));
    }
}
