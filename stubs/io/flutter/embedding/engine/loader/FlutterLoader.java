/*
 * Stand-in for the Flutter engine's FlutterLoader (no native library): nothing is loaded; it only
 * tracks the start/complete steps and names the asset bundle directory.
 */
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    private boolean started = false;
    private boolean initialized = false;

    public void startInitialization(Context applicationContext) {
        started = true;
    }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!started) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }

    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
