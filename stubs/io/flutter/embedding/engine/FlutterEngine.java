/*
 * Stand-in for the Flutter engine's FlutterEngine (no native library): holds a DartExecutor with
 * its in-memory messenger; destroy detaches the messenger so its channels go quiet.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        dartExecutor.getBinaryMessenger().detach();
    }
}
