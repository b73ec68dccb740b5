/*
 * Stand-in for the Flutter engine's io.flutter.Log (no native library): the engine's log helper,
 * which here writes straight to android.util.Log.
 */
package io.flutter;

public final class Log {
    private Log() {
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
