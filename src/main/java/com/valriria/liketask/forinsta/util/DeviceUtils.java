/*
 * Writes any message to the debug log under the tag DeviceUtils, in consecutive pieces.
 */
package com.valriria.liketask.forinsta.util;

import android.util.Log;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    // One log entry holds about 4 KB; a longer message is written in pieces of this length.
    private static final int MAX_LOG_LENGTH = 4000;

    public static void logLongMessage(String message) {
        for (int start = 0; start < message.length(); start += MAX_LOG_LENGTH) {
            // A 9000-character message is logged as the pieces 0–4000, 4000–8000 and 8000–9000. An
            // empty message logs nothing.
            Log.d(TAG, message.substring(start, Math.min(message.length(), start + MAX_LOG_LENGTH)));
        }
    }
}
