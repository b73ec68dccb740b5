/*
 * Stand-in for the Flutter engine's FlutterEngine (no native library): holds a DartExecutor with
 * its in-memory messenger and a PlatformViewsController that makes platform views in the
 * engine's context; destroy detaches the messenger so its channels go quiet.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();

    public FlutterEngine(Context context) {
        platformViewsController.attach(context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public void destroy() {
        dartExecutor.getBinaryMessenger().detach();
    }
}
