/*
 * Stand-in for the Flutter engine's PlatformViewsController (no native library): one per engine,
 * it holds the engine's platform view registry and, for a test acting as Dart, creates a platform
 * view by type name with creation params through the registered factory, in the context the
 * engine was made with.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;

public class PlatformViewsController {
    private final HashMap<String, PlatformViewFactory> factories = new HashMap<>();
    private final PlatformViewRegistry registry = new PlatformViewRegistry() {
        @Override
        public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
            if (factories.containsKey(viewTypeId)) return false;
            factories.put(viewTypeId, factory);
            return true;
        }
    };
    private Context context;

    /** The real one also takes the texture registry and Dart executor; views only need the context. */
    public void attach(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /**
     * What Dart's platform view widget does when it is built: the factory of viewType makes view
     * viewId from creationParams (as the codec would decode them). An unregistered type throws.
     */
    public PlatformView createViewFromDart(int viewId, String viewType, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        return factory.create(context, viewId, creationParams);
    }
}
